/*
 * Names the ways several filter results can be combined.
 */
package com.solrevex.filter.rows;

public enum FilterOperand {
	AND,
	OR,
	NAND,
	NOR,
	EXACTLY_ONE,
}
