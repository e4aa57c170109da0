/*
 * Stand-in for the outside table library's entry class, which no registry serves: only what this
 * library calls.
 */
package com.solrevex.belt.util;

import com.solrevex.belt.execution.Context;

/**
 * Gives the default execution context.
 */
public final class Belt {

	private static final Context DEFAULT_CONTEXT = new Context();

	private Belt() {
		throw new IllegalStateException("Static utility class");
	}

	public static Context defaultContext() {
		return DEFAULT_CONTEXT;
	}
}
