/*
 * Describes one row filter: a filter type applied to a named column, with string arguments and an
 * ignore-case flag. The full constructor checks that a type is set, that the column has non-blank
 * text and that there are at least as many arguments as the type's minimum, throwing
 * IllegalFilterArgumentException otherwise. Null arguments become an empty array. The no-arg
 * constructor skips every check and leaves all fields unset.
 */
package com.solrevex.filter.rows;

import com.solrevex.filter.exception.ErrorKeys;
import com.solrevex.filter.exception.IllegalFilterArgumentException;
import com.solrevex.filter.exception.Validation;

import java.util.Arrays;
import java.util.Objects;

public class Filter {
	private FilterType type;
	private String column;
	private String[] arguments;
	private boolean ignoreCase;

	public Filter() {
	}

	public Filter(final FilterType type, final String column) throws IllegalFilterArgumentException {
		this(type, column, null);
	}

	public Filter(final FilterType type, final String column, final String[] arguments) throws IllegalFilterArgumentException {
		this(type, column, arguments, false);
	}

	public Filter(final FilterType type, final String column, final String[] arguments, final boolean ignoreCase) throws IllegalFilterArgumentException {
		// The type is validated first because the argument check below dereferences it.
		this.type = Validation.notNull(type, ErrorKeys.DATA_FILTER_NO_TYPE, "no filter type set");
		this.column = Validation.hasText(column, ErrorKeys.DATA_FILTER_NO_COLUMN, "no filter column set");
		this.arguments = arguments != null ? arguments : new String[0];
		this.ignoreCase = ignoreCase;

		final int numberOfArgs = this.arguments.length;
		// With IS_BETWEEN (minimum 2) and arguments {"1"}, numberOfArgs is 1, so this throws
		// "Expected 2 arguments but got 1" with "1" as the format argument.
		if (numberOfArgs < type.getMinArgumentCount()) {
			throw new IllegalFilterArgumentException(ErrorKeys.DATA_FILTER_NOT_ENOUGH_ARGUMENTS, "Expected " + type.getMinArgumentCount() + " arguments but got " + numberOfArgs, String.valueOf(numberOfArgs));
		}
	}

	public FilterType getType() {
		return type;
	}

	public String getColumn() {
		return column;
	}

	public String[] getArguments() {
		return arguments;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}



	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final Filter filter = (Filter) o;
		return ignoreCase == filter.ignoreCase
				&& type == filter.type
				&& Objects.equals(column, filter.column)
				&& Arrays.equals(arguments, filter.arguments);
	}

	@Override
	public int hashCode() {
        int result = Objects.hash(type, column, ignoreCase);
        // Arrays.hashCode hashes the argument contents, matching Arrays.equals in equals, whereas
        // passing the array to Objects.hash would hash its identity.
        result = 31 * result + Arrays.hashCode(arguments);
        return result;
    }

	@Override
	public String toString() {
		return "Filter{"
				+ "type=" + type
				+ ", column='" + column + '\''
				+ ", arguments=" + Arrays.toString(arguments)
				+ ", ignoreCase=" + ignoreCase
				+ '}';
	}
}
