package com.solrevex.filter.rows;

import java.util.Arrays;

public class DataFilter {
	private Filter[] filters;
	private FilterOperand operand;


	public DataFilter() {
	}

	public DataFilter(final Filter[] filters, final FilterOperand operand) {
		// Null inputs become an empty array and AND. The no-arg constructor and the setters skip
		// this, so the getters read a null the same way.
		this.filters = filters != null ? filters : new Filter[0];
		this.operand = operand != null ? operand : FilterOperand.AND;
	}

	public Filter[] getFilters() {
		// A null array reads as no filters here, the same as in the constructor.
		return filters != null ? filters : new Filter[0];
	}

	public void setFilters(final Filter[] filters) {
		this.filters = filters;
	}

	public FilterOperand getOperand() {
		// A null operand reads as AND here, but toString prints the raw null.
		return operand != null ? operand : FilterOperand.AND;
	}

	public void setOperand(final FilterOperand operand) {
		this.operand = operand;
	}

	@Override
	public String toString() {
		return "DataFilter{"
				+ "filters=" + Arrays.toString(filters)
				+ ", operand=" + operand
				+ '}';
	}
}
