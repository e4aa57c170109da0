/*
 * Stand-in for the outside table library's table, which no registry serves: only what this library
 * calls, and the smallest way to build a table and read it back. It runs on one thread and ignores
 * the workload and context it is handed.
 */
package com.solrevex.belt.table;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.execution.Context;
import com.solrevex.belt.execution.Workload;
import com.solrevex.belt.reader.MixedRow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoublePredicate;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.stream.IntStream;

/**
 * A table of labelled columns of equal height. Filtering gives a new table with every column and
 * only the rows, in their order, for which the predicate holds.
 */
public final class Table {

	private final Map<String, Column> columns;

	/**
	 * @param columns the columns by label, in their order
	 */
	public Table(Map<String, Column> columns) {
		this.columns = new LinkedHashMap<>(columns);
	}

	/**
	 * @return the number of rows
	 */
	public int height() {
		return columns.isEmpty() ? 0 : columns.values().iterator().next().size();
	}

	public boolean contains(String label) {
		return columns.containsKey(label);
	}

	/**
	 * @param label the column label
	 * @return the column, {@code null} if there is none with that label
	 */
	public Column column(String label) {
		return columns.get(label);
	}

	public Table filterNumeric(String label, DoublePredicate predicate, Workload workload, Context context) {
		Column column = columns.get(label);
		return filterRows(row -> predicate.test(column.getNumeric(row)));
	}

	public <T> Table filterObjects(String label, Class<T> type, Predicate<T> predicate, Workload workload, Context context) {
		Column column = columns.get(label);
		return filterRows(row -> predicate.test(column.getObject(row, type)));
	}

	/**
	 * @param labels    the columns a row is read from; {@link MixedRow} reads them by their position
	 *                  in this list
	 * @param predicate the test of a row
	 */
	public Table filterMixed(List<String> labels, Predicate<MixedRow> predicate, Workload workload, Context context) {
		Column[] read = labels.stream().map(columns::get).toArray(Column[]::new);
		return filterRows(row -> predicate.test(new MixedRow() {
			@Override
			public double getNumeric(int index) {
				return read[index].getNumeric(row);
			}

			@Override
			public <T> T getObject(int index, Class<T> type) {
				return read[index].getObject(row, type);
			}
		}));
	}

	private Table filterRows(IntPredicate keep) {
		int[] kept = IntStream.range(0, height()).filter(keep).toArray();
		Map<String, Column> filtered = new LinkedHashMap<>();
		columns.forEach((label, column) -> filtered.put(label, new Column(column.type().id(),
				IntStream.of(kept).mapToObj(row -> column.getObject(row, Object.class)).toArray())));
		return new Table(filtered);
	}
}
