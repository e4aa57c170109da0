/*
 * Stand-in for the outside table library's execution context, which no registry serves. The
 * stand-in table runs on one thread and ignores it.
 */
package com.solrevex.belt.execution;

/**
 * The context a table operation runs in.
 */
public final class Context {
}
