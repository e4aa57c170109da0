/*
 * Stand-in for the outside table library's column type, which no registry serves: only what this
 * library calls.
 */
package com.solrevex.belt.column;

/**
 * The type of a {@link Column}, known by its id.
 *
 * @param <T> the type of the column's values
 */
public final class ColumnType<T> {

	private final Column.TypeId id;

	ColumnType(Column.TypeId id) {
		this.id = id;
	}

	public Column.TypeId id() {
		return id;
	}
}
