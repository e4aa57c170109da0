/*
 * Stand-in for the outside table library's workload hint, which no registry serves: only what this
 * library calls. The stand-in table runs on one thread and ignores it.
 */
package com.solrevex.belt.execution;

/**
 * How much work a table operation is expected to be.
 */
public enum Workload {
	DEFAULT
}
