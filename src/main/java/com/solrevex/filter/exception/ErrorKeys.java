/*
 * Holds the message keys handed to the filter exceptions, which look up a message by key and fall
 * back to a given text; the generic keys cover plain argument checks and the data keys name filter
 * validation failures.
 */
package com.solrevex.filter.exception;

public enum ErrorKeys {
	/**
	 * The lone semicolon declares no constants, so the type can never be instantiated and only
	 * holds the string keys below.
	 */
	;

	// generic
	public static final String GENERIC_ILLEGAL_ARGUMENT = "generic.illegal_argument";
	public static final String GENERIC_INTERNAL_ERROR = "generic.internal_error";

	// filters
	public static final String DATA_FILTER_NO_TYPE = "data.filter_no_type";
	public static final String DATA_FILTER_NO_FILTER = "data.filter_no_filter";
	public static final String DATA_FILTER_TYPE_COLUMN_MISMATCH = "data.filter_type_column_mismatch";
	public static final String DATA_FILTER_ILLEGAL_COMBINATION = "data.filter_illegal_combination";
	public static final String DATA_FILTER_UNSUPPORTED_COLUMN_TYPE = "data.filter_type_column_unsupported";
	public static final String DATA_FILTER_UNKNOWN_TYPE = "data.filter_unknown_type";
	public static final String DATA_FILTER_NO_COLUMN = "data.filter_no_column";
	public static final String DATA_FILTER_MISSING_COLUMN = "data.filter_missing_column";
	public static final String DATA_FILTER_NOT_ENOUGH_ARGUMENTS = "data.filter_not_enough_arguments";
	public static final String DATA_FILTER_INVALID_ARGUMENT = "data.filter_invalid_argument";

}
