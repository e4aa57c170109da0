/*
 * Stand-in for the outside table library's column, which no registry serves: only what this
 * library calls, and the smallest way to build a column and read it back.
 */
package com.solrevex.belt.column;

/**
 * A column of values of one type. REAL and INTEGER_53_BIT values are numbers, read as double;
 * NOMINAL and TEXT values are Strings, TIME values LocalTimes, DATE_TIME values Instants, and the
 * collection types hold RealArray, TextList or TextSet values. A missing value is {@code null}.
 */
public final class Column {

	/**
	 * The ids of the column types.
	 */
	public enum TypeId {
		REAL,
		INTEGER_53_BIT,
		NOMINAL,
		TEXT,
		DATE_TIME,
		TIME,
		REAL_ARRAY,
		TEXT_LIST,
		TEXT_SET
	}

	private final ColumnType<?> type;
	private final Object[] values;

	/**
	 * @param id     the id of the column's type
	 * @param values the values, one a row, {@code null} for a missing value
	 */
	public Column(TypeId id, Object... values) {
		this.type = new ColumnType<>(id);
		this.values = values.clone();
	}

	public ColumnType<?> type() {
		return type;
	}

	/**
	 * @return the number of rows
	 */
	public int size() {
		return values.length;
	}

	/**
	 * @param row the row index
	 * @return the numeric value in the given row, NaN if it is missing
	 */
	public double getNumeric(int row) {
		return values[row] == null ? Double.NaN : ((Number) values[row]).doubleValue();
	}

	/**
	 * @param row  the row index
	 * @param type the class of the value
	 * @param <T>  the type of the value
	 * @return the value in the given row, {@code null} if it is missing
	 */
	public <T> T getObject(int row, Class<T> type) {
		return type.cast(values[row]);
	}
}
