/*
 * Lists the filter kinds, each with a string key, a minimum argument count and the set of column
 * type ids it may be applied to. fromKey maps a key back to its constant by scanning values(), and
 * throws an IllegalFilterArgumentException carrying the unknown key if there is no match. Filter
 * reads getMinArgumentCount to reject too few arguments. isColumnTypeSupported checks a column's
 * type id against the set, and the supports methods report whether any id of a group is in it.
 */
package com.solrevex.filter.rows;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.column.ColumnType;
import com.solrevex.filter.exception.ErrorKeys;
import com.solrevex.filter.exception.IllegalFilterArgumentException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum FilterType {
	//key, minArguments, columnTypes
	// numerical
	EQUAL("=", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),
	NOT_EQUAL("!=", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),
	LESS("<", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),
	LESS_EQUAL("<=", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),
	GREATER(">", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),
	GREATER_EQUAL(">=", 1, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT),

	// nominal
	IS("is",1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	IS_NOT("is_not", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	IS_IN("is_in", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	IS_NOT_IN("is_not_in", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	CONTAINS("contains", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	DOES_NOT_CONTAIN("does_not_contain", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	STARTS_WITH("starts_with", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),
	ENDS_WITH("ends_with", 1, Column.TypeId.NOMINAL, Column.TypeId.TEXT),

	// date and time
	IS_BEFORE("is_before", 1, Column.TypeId.DATE_TIME, Column.TypeId.TIME),
	IS_AFTER("is_after", 1, Column.TypeId.DATE_TIME, Column.TypeId.TIME),
	// numerical, date and time
	IS_BETWEEN("is_between", 2, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT, Column.TypeId.DATE_TIME, Column.TypeId.TIME),
	// date and time
	IS_AT("is_at", 1, Column.TypeId.DATE_TIME, Column.TypeId.TIME),
	IS_NOT_AT("is_not_at", 1, Column.TypeId.DATE_TIME, Column.TypeId.TIME),

	// collections
	COLLECTION_EQUALS_ORDER("collection_equals_order", 1, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_LIST),
	COLLECTION_EQUALS_NO_ORDER("collection_equals_no_order", 1, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_SET, Column.TypeId.TEXT_LIST),
	COLLECTION_CONTAINS("collection_contains", 1, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_SET, Column.TypeId.TEXT_LIST),
	COLLECTION_DOES_NOT_CONTAIN("collection_does_not_contain", 1, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_SET, Column.TypeId.TEXT_LIST),
	COLLECTION_AT_INDEX("collection_at_index", 2, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_LIST),
	COLLECTION_NOT_AT_INDEX("collection_not_at_index", 2, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_LIST),

	// general
	IS_MISSING("is_missing", 0, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT, Column.TypeId.NOMINAL, Column.TypeId.TEXT, Column.TypeId.DATE_TIME, Column.TypeId.TIME, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_LIST, Column.TypeId.TEXT_SET),
	IS_NOT_MISSING("is_not_missing", 0, Column.TypeId.REAL, Column.TypeId.INTEGER_53_BIT, Column.TypeId.NOMINAL, Column.TypeId.TEXT, Column.TypeId.DATE_TIME, Column.TypeId.TIME, Column.TypeId.REAL_ARRAY, Column.TypeId.TEXT_LIST, Column.TypeId.TEXT_SET);

	private final String key;
	private final int minArgumentCount;
	private final Set<Column.TypeId> supportedTypes;

	FilterType(final String key, final int minArgumentCount, final Column.TypeId... supportedTypes) {
		this.key = key;
		this.minArgumentCount = minArgumentCount;
		// The varargs are copied into a new HashSet, so duplicate ids collapse and later changes
		// to the passed array have no effect, and the unmodifiable wrapper blocks changes through
		// the field.
		this.supportedTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(supportedTypes)));
	}

	public int getMinArgumentCount() {
		return minArgumentCount;
	}

	public boolean isColumnTypeSupported(final ColumnType<?> type) {
		// Matches on the type's id alone; a null type throws a NullPointerException at type.id().
		return supportedTypes.contains(type.id());
	}

	public boolean supportsNumeric() {
		// True for the six comparison types, IS_BETWEEN and the two missing checks.
		return supportedTypes.contains(Column.TypeId.REAL) || supportedTypes.contains(Column.TypeId.INTEGER_53_BIT);
	}

	public boolean supportsNominal() {
		return supportedTypes.contains(Column.TypeId.NOMINAL) || supportedTypes.contains(Column.TypeId.TEXT);
	}

	public boolean supportsDateTime() {
		return supportedTypes.contains(Column.TypeId.DATE_TIME);
	}

	public boolean supportsTime() {
		return supportedTypes.contains(Column.TypeId.TIME);
	}

	public boolean supportsRealArray() {
		return supportedTypes.contains(Column.TypeId.REAL_ARRAY);
	}

	public boolean supportsMultiText() {
		// True if either text collection id is present, so COLLECTION_EQUALS_ORDER and the two
		// index types count through TEXT_LIST alone.
		return supportedTypes.contains(Column.TypeId.TEXT_LIST) || supportedTypes.contains(Column.TypeId.TEXT_SET);
	}

	public static FilterType fromKey(final String key) throws IllegalFilterArgumentException {
		for (final FilterType filterType : FilterType.values()) {
			// Comparison is exact and case-sensitive on the key, not the constant name:
			// fromKey("<=") returns LESS_EQUAL, but fromKey("LESS_EQUAL") throws. A null key
			// matches nothing and reaches the exception.
			if (filterType.key.equals(key)) {
				return filterType;
			}
		}
		throw new IllegalFilterArgumentException(ErrorKeys.DATA_FILTER_UNKNOWN_TYPE, "Filter type not known: " + key, key);
	}
}
