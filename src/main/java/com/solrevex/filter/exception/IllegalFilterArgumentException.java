package com.solrevex.filter.exception;

/**
 * Thrown by Validation, Filter and FilterType when a filter's settings are rejected.
 */
public class IllegalFilterArgumentException extends FilterException {

	/**
	 * Constructor
	 *
	 * @param key      the message key
	 * @param fallback the message to use if message key is not found
	 * @param args     the string format arguments for the message
	 */
	public IllegalFilterArgumentException(String key, String fallback, String... args) {
		super(key, fallback, args);
	}
}
