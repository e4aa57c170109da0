/*
 * Stand-in for the outside table library's row reader, which no registry serves: only what this
 * library calls.
 */
package com.solrevex.belt.reader;

/**
 * One row of several columns of any type. A value is read by the position of its column in the
 * list of labels the row was read from.
 */
public interface MixedRow {

	/**
	 * @param index the position of the column
	 * @return the numeric value of that column, NaN if it is missing
	 */
	double getNumeric(int index);

	/**
	 * @param index the position of the column
	 * @param type  the class of the value
	 * @param <T>   the type of the value
	 * @return the value of that column, {@code null} if it is missing
	 */
	<T> T getObject(int index, Class<T> type);
}
