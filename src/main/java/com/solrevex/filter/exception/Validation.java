package com.solrevex.filter.exception;

import java.util.Collection;

public final class Validation {

	private Validation() {
		// Throwing here also blocks construction through reflection, not just through normal
		// calls.
		throw new UnsupportedOperationException("Utility class");
	}

	/**
	 * Checks if the given text has any non-blank character.
	 * @param s the text
	 * @param errKey the error key to use if null or blank; if the key is null, {@value ErrorKeys#GENERIC_ILLEGAL_ARGUMENT} will be used instead
	 * @param errMsg the default error message to use if null or blank
	 * @return the text if it has any non-blank character, never {@code null} or empty
	 * @throws IllegalFilterArgumentException if s is null, empty, or blank
	 */
	public static String hasText(final String s, final String errKey, final String errMsg) throws IllegalFilterArgumentException {
		// Blank means empty or whitespace only, so "  " is rejected the same as null.
		if (s == null || s.isBlank()) {
			// A null key falls back to the generic key. No format arguments are passed, so the
			// message has none.
			throw new IllegalFilterArgumentException(errKey == null ? ErrorKeys.GENERIC_ILLEGAL_ARGUMENT : errKey, errMsg);
		}
		return s;
	}

	/**
	 * Checks if the value is not null
	 * @param o the value
	 * @param errKey the error key to use if null; if the key is null, {@value ErrorKeys#GENERIC_ILLEGAL_ARGUMENT} will be used instead
	 * @param errMsg the default error message to use if null
	 * @return the value if not null
	 * @param <T> the value's type
	 * @throws IllegalFilterArgumentException if the value is null
	 */
	@SuppressWarnings("UnusedReturnValue")
	public static <T> T notNull(final T o, final String errKey, final String errMsg) throws IllegalFilterArgumentException {
		if (o == null) {
			// Same key fallback as hasText.
			throw new IllegalFilterArgumentException(errKey == null ? ErrorKeys.GENERIC_ILLEGAL_ARGUMENT : errKey, errMsg);
		}
		return o;
	}

	/**
	 * Checks if a collection is not null or empty
	 * @param col the collection
	 * @param errMsg the default error message to use if null or empty
	 * @return the collection, never {@code null} or empty
	 * @param <T> the type of the items of the collection
	 * @throws FilterException if the collection is null or empty
	 */
	public static <T> Collection<T> notNullOrEmpty(final Collection<T> col, final String errMsg) throws FilterException {
		// Unlike the other checks, this takes no error key and throws a plain FilterException with
		// only the message.
		if (col == null || col.isEmpty()) {
			throw new FilterException(errMsg);
		}
		return col;
	}

}
