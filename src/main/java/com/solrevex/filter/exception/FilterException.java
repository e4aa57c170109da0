package com.solrevex.filter.exception;

/**
 * Thrown when a filter cannot be built or applied. It keeps the message key and its format
 * arguments, so a caller can tell the errors apart; the message itself is the fallback text.
 */
public class FilterException extends Exception {

	private final String key;
	private final String[] arguments;

	/**
	 * Constructor for an error that has only a message and no key.
	 *
	 * @param message the message
	 */
	public FilterException(String message) {
		this(null, message);
	}

	/**
	 * Constructor
	 *
	 * @param key      the message key
	 * @param fallback the message to use if message key is not found
	 * @param args     the string format arguments for the message
	 */
	public FilterException(String key, String fallback, String... args) {
		super(fallback);
		this.key = key;
		this.arguments = args;
	}

	/**
	 * @return the message key, one of the {@link ErrorKeys} constants, or {@code null} if the error
	 * has only a message
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the string format arguments for the message
	 */
	public String[] getArguments() {
		return arguments;
	}
}
