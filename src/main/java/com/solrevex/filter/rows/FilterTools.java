package com.solrevex.filter.rows;

import com.solrevex.belt.column.type.RealArray;
import com.solrevex.belt.column.type.TextList;
import com.solrevex.belt.column.type.TextSet;
import com.solrevex.filter.exception.FilterException;
import com.solrevex.filter.exception.IllegalFilterArgumentException;
import com.solrevex.filter.exception.Validation;

import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.DoublePredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Utility class with helper methods for creating filters and filter-related operations on
 * collections. See {@link Filter} and {@link FilterType}.
 *
 */
public final class FilterTools {

	private static final String FILTER_TYPE_NOT_DEFINED = "filter type not defined: ";
	private static final String FILTER_ARGUMENT_MUST_NOT_BE_EMPTY = "filter argument must not be empty";
	private static final String TYPE = " Type: ";
	private static final String FILTER_ARGUMENT_MUST_NOT_BE_NULL = "filter argument must not be null";
	private static final String FILTER_ARGUMENT_NOT_A_DOUBLE_VALUE = "filter argument not a double value: ";
	private static final String FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS = "filters cannot be combined, different columns: ";

	private FilterTools() {
		// Throwing here also stops reflective instantiation, since every member is static.
		throw new IllegalStateException("Static utility class");
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for numeric columns into a
	 * {@link DoublePredicate} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In
	 * particular, the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the double value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for numeric columns (see {@link FilterType#supportsNumeric()});
	 *        must have numeric parse-able filter arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()})
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires parse-able numerical-column
	 * 		arguments and no parse-able numerical-column arguments are given
	 */
	public static DoublePredicate createNumericPredicate(Filter filter) throws FilterException {
		// The type is checked before any argument, so an unsupported type is reported as a column
		// mismatch even if its arguments are also invalid.
		if (!filter.getType().supportsNumeric()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create numerical predicate for non-numerical filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		// Every argument is checked, not just as many as the minimum count. Nulls are rejected
		// before parsing is attempted.
		if (filter.getType().getMinArgumentCount() > 0) {
			for (String arg : filter.getArguments()) {
				String argument = Validation.notNull(arg, "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_NULL);
				try {
					double val = Double.parseDouble(argument);
					// Double.parseDouble accepts the text "NaN", and NaN is how a missing value
					// shows up in IS_MISSING below, so it is refused as an argument. Under
					// primitive comparison a NaN target would never equal anything, and NOT_EQUAL
					// would match every value.
					if (Double.isNaN(val)) {
						throw new IllegalFilterArgumentException("data.filter_invalid_argument",
								FILTER_ARGUMENT_NOT_A_DOUBLE_VALUE + argument, argument);
					}
				} catch (NumberFormatException e) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							FILTER_ARGUMENT_NOT_A_DOUBLE_VALUE + argument, argument);
				}
			}

			// Reversed bounds are rejected when the filter is built. Equal bounds are allowed, and
			// then only that exact value matches.
			if (filter.getType() == FilterType.IS_BETWEEN) {
				double targetValueOne = Double.parseDouble(filter.getArguments()[0]);
				double targetValueTwo = Double.parseDouble(filter.getArguments()[1]);
				if (targetValueOne > targetValueTwo) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							"between filter value one is larger than filter value two, " +
									"so nothing can match: "
									+ targetValueOne + ", " + targetValueTwo, String.valueOf(targetValueOne),
							String.valueOf(targetValueTwo));
				}
			}
		}
		// Every argument was already parsed in the loop above whenever the minimum argument count
		// is positive, so this parse repeats a conversion that has succeeded. NaN is used when the
		// type takes no argument, and IS_MISSING and IS_NOT_MISSING never read it.
		double targetValueOne = filter.getType().getMinArgumentCount() > 0 ?
				Double.parseDouble(filter.getArguments()[0]) : Double.NaN;
		double targetValueTwo = filter.getType().getMinArgumentCount() > 1 ?
				Double.parseDouble(filter.getArguments()[1]) : Double.NaN;

		switch (filter.getType()) {
			case EQUAL:
				// Primitive == is used, so 0.0 and -0.0 match each other and a missing (NaN) value
				// never matches.
				return value -> value == targetValueOne;
			case NOT_EQUAL:
				// A missing value passes NOT_EQUAL, because NaN != x is always true. For 5.0, the
				// predicate returns true for NaN, 4.0 and -1.0.
				return value -> value != targetValueOne;
			case LESS:
				return value -> value < targetValueOne;
			case LESS_EQUAL:
				return value -> value <= targetValueOne;
			case GREATER:
				return value -> value > targetValueOne;
			case GREATER_EQUAL:
				return value -> value >= targetValueOne;
			case IS_BETWEEN:
				// Both bounds are inclusive. For arguments 1 and 5, the values 1, 3 and 5 match,
				// while 0.5, 6 and NaN do not.
				return value -> value == targetValueOne
						|| value == targetValueTwo
						|| (value >= targetValueOne && value <= targetValueTwo);
			case IS_MISSING:
				return Double::isNaN;
			case IS_NOT_MISSING:
				return value -> !Double.isNaN(value);
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for nominal columns into a
	 * {@link Predicate<String>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the string value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for nominal columns (see {@link FilterType#supportsNominal()});
	 *        must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()})
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments
	 * 		and no arguments are given
	 */
	public static Predicate<String> createNominalPredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsNominal()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create nominal predicate for non-nominal filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			// Only the first argument is checked for text. Later ones may be null or empty.
			// Because every predicate below rejects null values first, a null argument can never
			// match.
			Validation.hasText(filter.getArguments()[0], "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_EMPTY);
		}

		// ignoreCase is read once, so the predicate built keeps the case mode the filter had at
		// creation time.
		boolean ignoreCase = filter.isIgnoreCase();
		// Lower-casing uses a fixed locale, so the result does not depend on the platform default
		// locale. The same locale is applied to the tested values. Null arguments are dropped only
		// in this branch. arguments[0] stays first because hasText above already required it to
		// hold text.
		String[] arguments = ignoreCase ? Arrays.stream(filter.getArguments()).filter(Objects::nonNull)
				.map(val -> val.toLowerCase(Locale.ENGLISH)).toArray(String[]::new) :
				filter.getArguments();

		// if ignore case, arguments are in lower case; if not, arguments = filter.getArguments
		String singleTargetValue = filter.getType().getMinArgumentCount() > 0 ? arguments[0] : "unused";
		switch (filter.getType()) {
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case IS:
				if (ignoreCase) {
					// A missing (null) value never matches IS, IS_NOT, IS_NOT_IN or
					// DOES_NOT_CONTAIN. Negated nominal filters therefore exclude missing values,
					// unlike NOT_EQUAL on numbers.
					return value -> value != null && Objects.equals(singleTargetValue, value.toLowerCase(Locale.ENGLISH));
				} else {
					return value -> value != null && Objects.equals(singleTargetValue, value);
				}
			case IS_NOT:
				if (ignoreCase) {
					return value -> value != null && !Objects.equals(singleTargetValue,
							value.toLowerCase(Locale.ENGLISH));
				} else {
					return value -> value != null && !Objects.equals(singleTargetValue, value);
				}
			case IS_IN:
				if (ignoreCase) {
					// A missing (null) value never matches IS_IN or IS_NOT_IN. The lookup is a
					// linear scan over the arguments on every call.
					return value -> value != null
							&& Arrays.asList(arguments)
							.contains(value.toLowerCase(Locale.ENGLISH));
				} else {
					return value -> value != null && Arrays.asList(arguments).contains(value);
				}
			case IS_NOT_IN:
				if (ignoreCase) {
					return value -> value != null &&
							!Arrays.asList(arguments)
									.contains(value.toLowerCase(Locale.ENGLISH));
				} else {
					return value -> value != null && !Arrays.asList(arguments).contains(value);
				}
			case CONTAINS:
				if (ignoreCase) {
					return value -> value != null &&
							value.toLowerCase(Locale.ENGLISH).contains(singleTargetValue);
				} else {
					return value -> value != null && value.contains(singleTargetValue);
				}
			case DOES_NOT_CONTAIN:
				if (ignoreCase) {
					return value -> value != null &&
							!value.toLowerCase(Locale.ENGLISH).contains(singleTargetValue);
				} else {
					return value -> value != null && !value.contains(singleTargetValue);
				}
			case STARTS_WITH:
				if (ignoreCase) {
					return value -> value != null &&
							value.toLowerCase(Locale.ENGLISH).startsWith(singleTargetValue);
				} else {
					return value -> value != null && value.startsWith(singleTargetValue);
				}
			case ENDS_WITH:
				if (ignoreCase) {
					return value -> value != null &&
							value.toLowerCase(Locale.ENGLISH).endsWith(singleTargetValue);
				} else {
					return value -> value != null && value.endsWith(singleTargetValue);
				}
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for time columns into a
	 * {@link Predicate<LocalTime>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the time value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for time columns (see {@link FilterType#supportsTime()});
	 *        must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()}) and parse-able ISO time arguments
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments and no
	 * 		arguments are given, or if the arguments are not parse-able ISO time arguments
	 */
	public static Predicate<LocalTime> createTimePredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsTime()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create time predicate for non-time filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			for (String arg : filter.getArguments()) {
				String argument = Validation.notNull(arg, "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_NULL);
				try {
					// Parsing only validates here. The result is discarded, and the values are
					// parsed again below once all arguments are known to be valid. "10:15" and
					// "10:15:30.5" both parse.
					LocalTime.parse(argument, DateTimeFormatter.ISO_TIME);
				} catch (DateTimeParseException e) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							"filter argument not a LocalTime value: " + argument, argument);
				}
			}

			if (filter.getType() == FilterType.IS_BETWEEN) {
				LocalTime targetValueOne = LocalTime.parse(filter.getArguments()[0], DateTimeFormatter.ISO_TIME);
				LocalTime targetValueTwo = LocalTime.parse(filter.getArguments()[1], DateTimeFormatter.ISO_TIME);

				// Reversed bounds are rejected when the filter is built. Equal bounds are allowed,
				// and then only that exact time matches.
				if (targetValueOne.isAfter(targetValueTwo)) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							"between filter value one is after filter value two," +
									" so nothing can match: "
									+ targetValueOne + ", " + targetValueTwo, targetValueOne.toString(),
							targetValueTwo.toString());
				}
			}
		}
		// Midnight is used when the type takes no argument. IS_MISSING and IS_NOT_MISSING never
		// read it.
		LocalTime targetValueOne = filter.getType().getMinArgumentCount() > 0 ?
				LocalTime.parse(filter.getArguments()[0], DateTimeFormatter.ISO_TIME) :
				LocalTime.MIDNIGHT;
		LocalTime targetValueTwo = filter.getType().getMinArgumentCount() > 1 ?
				LocalTime.parse(filter.getArguments()[1], DateTimeFormatter.ISO_TIME) :
				LocalTime.MIDNIGHT;

		switch (filter.getType()) {
			case IS_BETWEEN:
				// Both bounds are inclusive, tested with compareTo == 0 at the ends and strict
				// isAfter/isBefore in between. Missing (null) values never match.
				return value -> value != null
						&& (value.compareTo(targetValueOne) == 0 || value.compareTo(targetValueTwo) == 0
						|| (value.isAfter(targetValueOne) && value.isBefore(targetValueTwo)));
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case IS_BEFORE:
				return value -> value != null && value.isBefore(targetValueOne);
			case IS_AFTER:
				return value -> value != null && value.isAfter(targetValueOne);
			case IS_AT:
				return value -> value != null && value.compareTo(targetValueOne) == 0;
			case IS_NOT_AT:
				// A missing (null) time never matches IS_NOT_AT, so negation does not pull in
				// missing values.
				return value -> value != null && value.compareTo(targetValueOne) != 0;
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for date-time columns into a
	 * {@link Predicate<Instant>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the date-time value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for date-time columns (see {@link FilterType#supportsDateTime()});
	 *        must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()}) and parse-able ISO date-time arguments
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments and no
	 * 		arguments are given, or if the arguments are not parse-able ISO date-time arguments
	 */
	public static Predicate<Instant> createDateTimePredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsDateTime()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create date-time predicate for non-date-time filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			for (String arg : filter.getArguments()) {
				String argument = Validation.notNull(arg, "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_NULL);
				try {
					// Arguments must be ISO-8601 instant text as accepted by Instant.parse. Only
					// validation happens here, and the parsed result is not kept.
					Instant.parse(argument);
				} catch (DateTimeParseException e) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							"filter argument not an Instant value: " + argument, argument);
				}
			}

			if (filter.getType() == FilterType.IS_BETWEEN) {
				Instant targetValueOne = Instant.parse(filter.getArguments()[0]);
				Instant targetValueTwo = Instant.parse(filter.getArguments()[1]);

				if (targetValueOne.isAfter(targetValueTwo)) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							"between filter value one is after filter value two," +
									" so nothing can match: "
									+ targetValueOne + ", " + targetValueTwo, targetValueOne.toString(),
							targetValueTwo.toString());
				}
			}
		}
		// Instant.MIN is used when the type takes no argument. IS_MISSING and IS_NOT_MISSING never
		// read it.
		Instant targetValueOne = filter.getType().getMinArgumentCount() > 0 ?
				Instant.parse(filter.getArguments()[0]) :
				Instant.MIN;
		Instant targetValueTwo = filter.getType().getMinArgumentCount() > 1 ?
				Instant.parse(filter.getArguments()[1]) :
				Instant.MIN;

		switch (filter.getType()) {
			case IS_BETWEEN:
				// Both bounds are inclusive, the same as the time predicate. Missing (null) values
				// never match.
				return value -> value != null
						&& (value.compareTo(targetValueOne) == 0 || value.compareTo(targetValueTwo) == 0
						|| (value.isAfter(targetValueOne) && value.isBefore(targetValueTwo)));
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case IS_BEFORE:
				return value -> value != null && value.isBefore(targetValueOne);
			case IS_AFTER:
				return value -> value != null && value.isAfter(targetValueOne);
			case IS_AT:
				return value -> value != null && value.compareTo(targetValueOne) == 0;
			case IS_NOT_AT:
				return value -> value != null && value.compareTo(targetValueOne) != 0;
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for real-array columns into a
	 * {@link Predicate<RealArray>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In
	 * particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the real-array value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for real-array columns (see {@link FilterType#supportsRealArray()});
	 * 		must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()}) and parse-able double arguments
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments and no
	 * 		arguments are given, or if the arguments are not parse-able double arguments
	 */
	public static Predicate<RealArray> createRealArrayPredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsRealArray()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create real-array predicate for non-real-array filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			// Only the first argument is checked for text here. The later ones are checked only by
			// the parsing below.
			Validation.hasText(filter.getArguments()[0], "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_EMPTY);
		}
		// The defaults -1 and NaN are replaced only for index filters. The missing/not-missing
		// branches never read them.
		int index = -1;
		double targetValue = Double.NaN;
		double[] argArray = new double[filter.getArguments().length];
		// With two required arguments this is an index filter. The first argument must parse as an
		// int and the second as a double, and argArray is left unfilled.
		if (filter.getType().getMinArgumentCount() == 2) { // index filter
			try {
				index = Integer.parseInt(filter.getArguments()[0]);
				// A negative number is no index, so it is refused like text that is no number.
				if (index < 0) {
					throw new NumberFormatException("negative index: " + index);
				}
			} catch (NumberFormatException e) {
				throw new IllegalFilterArgumentException("data.filter_invalid_argument",
						"first filter argument not an index (integer): "
								+ filter.getArguments()[0], filter.getArguments()[0]);
			}
			try {
				// The value may be "NaN" here. The predicates compare with Double.compare, which
				// treats NaN as equal to NaN, so a NaN target matches NaN entries. It also treats
				// -0.0 and 0.0 as different, which primitive == does not.
				targetValue = Double.parseDouble(Validation.notNull(filter.getArguments()[1], "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_NULL));
			} catch (NumberFormatException e) {
				throw new IllegalFilterArgumentException("data.filter_invalid_argument",
						"second filter argument not a double: "
								+ filter.getArguments()[1], filter.getArguments()[1]);
			}
		} else if (filter.getType().getMinArgumentCount() > 0) { // sub-array filter
			// verify and parse doubles if necessary
			int i = 0;
			for (String arg : filter.getArguments()) {
				try {
					// The counter i walks argArray in step with the arguments, which has the same
					// length, so every slot is filled for sub-array filters.
					argArray[i++] = Double.parseDouble(Validation.notNull(arg, "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_NULL));
				} catch (NumberFormatException e) {
					throw new IllegalFilterArgumentException("data.filter_invalid_argument",
							FILTER_ARGUMENT_NOT_A_DOUBLE_VALUE
									+ arg, arg);
				}
			}
		}
		final double targetSingleValue = targetValue;
		final int targetIndex = index;

		switch (filter.getType()) {
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case COLLECTION_EQUALS_ORDER:
				final RealArray targetValueArray = new RealArray(argArray);
				return value -> value != null && value.equals(targetValueArray);
			case COLLECTION_EQUALS_NO_ORDER:
				// Sorting happens once, when the predicate is built. Each tested array is sorted
				// with the same double ordering before the comparison. With target 3, 1, 2 (sorted
				// to 1, 2, 3), the value [2, 3, 1] matches.
				Arrays.sort(argArray);
				final RealArray sortedTargetValueArray = new RealArray(argArray);
				// The size check runs first, so an array of a different length is rejected without
				// being copied and sorted.
				return value -> value != null && value.size() == sortedTargetValueArray.size()
						&& sortedTargetValueArray.equals(new RealArray(value.stream().sorted().toArray()));
			case COLLECTION_CONTAINS:
				// Every argument must be present. If argArray is empty, allMatch on an empty
				// stream is true, so every non-null array matches.
				return value -> value != null
						&& Arrays.stream(argArray).allMatch(value::contains);
			case COLLECTION_DOES_NOT_CONTAIN:
				// This is the negation of "contains all arguments", so an array holding some but
				// not all of them still matches. With arguments 1 and 2, the value [1, 5] matches
				// and [2, 1] does not.
				return value -> value != null
						&& !Arrays.stream(argArray).allMatch(value::contains);
			case COLLECTION_AT_INDEX:
				// The size guard keeps get() in range. For index 2, an array needs at least 3
				// elements to be compared at all.
				return value -> value != null
						&& value.size() > targetIndex && Double.compare(value.get(targetIndex), targetSingleValue) == 0;
			case COLLECTION_NOT_AT_INDEX:
				// Arrays too short to have the index count as "not at index" and match, while
				// missing (null) arrays never match.
				return value -> value != null
						&& (value.size() <= targetIndex
						|| Double.compare(value.get(targetIndex), targetSingleValue) != 0);
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for multi-category columns into a
	 * {@link Predicate<TextSet>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In
	 * particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the text-set value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for text-set columns (see {@link FilterType#supportsMultiText()});
	 * 		must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()}) and parse-able text set / double arguments / indices
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments and no
	 * 		arguments are given
	 */
	public static Predicate<TextSet> createTextSetPredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsMultiText()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create text-set predicate for non-text-set filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			Validation.hasText(filter.getArguments()[0], "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_EMPTY);
		}
		boolean ignoreCase = filter.isIgnoreCase();
		String[] arguments = ignoreCase ? Arrays.stream(filter.getArguments()).filter(Objects::nonNull)
				.map(val -> val.toLowerCase(Locale.ENGLISH)).toArray(String[]::new) :
				filter.getArguments();

		// An empty argument array yields an empty target set rather than a set built from an empty
		// list view.
		final TextSet targetValueSet = arguments.length > 0 ? new TextSet(Arrays.asList(arguments)) :
				new TextSet(Collections.emptyList());

		switch (filter.getType()) {
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case COLLECTION_EQUALS_NO_ORDER:
				if (ignoreCase) {
					return value -> value != null && value.size() == targetValueSet.size() &&
							targetValueSet.equals(new TextSet(value.stream()
									.map(val -> val.toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet())));
				} else {
					return value -> value != null && value.size() == targetValueSet.size() &&
							targetValueSet.equals(value);
				}
			case COLLECTION_CONTAINS:
				if (ignoreCase) {
					// targetValueSet already holds lower-cased arguments, so only the tested
					// value's elements need lower-casing before containsAll.
					return value -> value != null && new HashSet<>(value.stream()
							.map(val -> val.toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet())).
							containsAll(targetValueSet);
				} else {
					// With an empty target set, containsAll is true, so every non-null set
					// matches.
					return value -> value != null && value.containsAll(targetValueSet);
				}
			case COLLECTION_DOES_NOT_CONTAIN:
				if (ignoreCase) {
					return value -> value != null && !new HashSet<>(value.stream()
							.map(val -> val.toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet()))
							.containsAll(targetValueSet);
				} else {
					return value -> value != null && !value.containsAll(targetValueSet);
				}
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms a {@link Filter} of a {@link FilterType} supported for text-list columns into a
	 * {@link Predicate<TextList>} that can be used for filtering {@link com.solrevex.belt.column.Column}s. In
	 * particular,
	 * the hereby returned predicate returns if and only if the given {@link Filter} matches
	 * the text-list value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param filter
	 * 		a filter of a type supported for text-list columns (see {@link FilterType#supportsMultiText()});
	 * 		must have arguments (see {@link Filter#getArguments()}) if minimum argument count greater zero
	 *        (see {@link FilterType#getMinArgumentCount()}) and parse-able text list / double arguments / indices
	 * @return a predicate that returns true, if and only if the filter returns true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter type is not supported, or if the filter requires arguments and no
	 * 		arguments are given
	 */
	public static Predicate<TextList> createTextListPredicate(Filter filter) throws FilterException {
		if (!filter.getType().supportsMultiText()) {
			throw new IllegalFilterArgumentException("data.filter_type_column_mismatch",
					"Cannot create text-list predicate for non-text-list filter type. Column: "
							+ filter.getColumn() + TYPE + filter.getType(),
					filter.getColumn());
		}

		if (filter.getType().getMinArgumentCount() > 0) {
			Validation.hasText(filter.getArguments()[0], "data.filter_invalid_argument", FILTER_ARGUMENT_MUST_NOT_BE_EMPTY);
		}
		boolean ignoreCase = filter.isIgnoreCase();
		String[] arguments = ignoreCase ? Arrays.stream(filter.getArguments()).filter(Objects::nonNull)
				.map(val -> val.toLowerCase(Locale.ENGLISH)).toArray(String[]::new) :
				filter.getArguments();
		int index = -1;
		if (filter.getType().getMinArgumentCount() == 2) {
			try {
				// With two required arguments the first one is the index. Lower-casing cannot
				// change its digits, so parsing from the lower-cased copy gives the same number.
				index = Integer.parseInt(arguments[0]);
				if (index < 0) {
					throw new NumberFormatException("negative index: " + index);
				}
			} catch (NumberFormatException e) {
				throw new IllegalFilterArgumentException("data.filter_invalid_argument",
						"first filter argument not an index (integer): "
								+ arguments[0], arguments[0]);
			}
		}

		final TextList targetValueList = arguments.length > 0 ? new TextList(Arrays.asList(arguments)) :
				new TextList(Collections.emptyList());
		// For index types the second argument is the element to compare. It is lower case when
		// ignoreCase is set, matching the lower-cased list element it is compared with.
		final String targetSingleValue = arguments.length > 1 ? arguments[1] : "unused";
		final int targetIndex = index;
		switch (filter.getType()) {
			case IS_MISSING:
				return Objects::isNull;
			case IS_NOT_MISSING:
				return value -> !Objects.isNull(value);
			case COLLECTION_EQUALS_ORDER:
				if (ignoreCase) {
					// The size check comes before the element loop, so get(i) stays in range.
					// Elements are lower-cased one by one and compared in order against the
					// already lower-cased targets.
					return value -> value != null && value.size() == targetValueList.size()
							&& IntStream.range(0, targetValueList.size()).allMatch(i -> value.get(i).toLowerCase(Locale.ENGLISH).equals(targetValueList.get(i)));
				} else {
					return value -> value != null && value.equals(targetValueList);
				}
			case COLLECTION_EQUALS_NO_ORDER:
				// The targets are sorted once in natural String order. Tested values are
				// lower-cased (if ignoreCase) before sorting, so both sides are ordered on the
				// same text. With targets "b", "a", the value ["a", "b"] matches.
				final TextList sortedTargetValueList =
						new TextList(targetValueList.stream().sorted().collect(Collectors.toList()));
				if (ignoreCase) {
					return value -> {
						return value != null && value.size() == sortedTargetValueList.size()
								&& sortedTargetValueList.equals(new TextList(value.stream().map(val -> val.toLowerCase(Locale.ENGLISH)).sorted()
								.collect(Collectors.toList())));
					};
				} else {
					return value -> value != null && value.size() == sortedTargetValueList.size()
							&& sortedTargetValueList.equals(new TextList(value.stream().sorted().collect(Collectors.toList())));
				}
			case COLLECTION_CONTAINS:
				if (ignoreCase) {
					return value ->
							value != null && new HashSet<>(value.stream()
									.map(val -> val.toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet())).containsAll(targetValueList);
				} else {
					// Copying into a HashSet makes each lookup a hash lookup, and duplicates stop
					// mattering. A value ["a"] contains all of the targets "a", "a".
					return value -> value != null && new HashSet<>(value).containsAll(targetValueList);
				}
			case COLLECTION_DOES_NOT_CONTAIN:
				if (ignoreCase) {
					return value -> value != null &&
							!new HashSet<>(value.stream().map(val -> val.toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet()))
									.containsAll(targetValueList);
				} else {
					return value -> value != null && !new HashSet<>(value).containsAll(targetValueList);
				}
			case COLLECTION_AT_INDEX:
				if (ignoreCase) {
					// The size guard keeps get() in range. A list shorter than index + 1 never
					// matches here, but it does match COLLECTION_NOT_AT_INDEX.
					return value -> value != null
							&& value.size() > targetIndex
							&& value.get(targetIndex).toLowerCase(Locale.ENGLISH).equals(targetSingleValue)
							;
				} else {
					return value -> value != null
							&& value.size() > targetIndex
							&& value.get(targetIndex).equals(targetSingleValue);
				}
			case COLLECTION_NOT_AT_INDEX:
				if (ignoreCase) {
					return value -> value != null
							&& (value.size() <= targetIndex
							|| !value.get(targetIndex).toLowerCase(Locale.ENGLISH).equals(targetSingleValue));
				} else {
					return value -> value != null
							&& (value.size() <= targetIndex
							|| !value.get(targetIndex).equals(targetSingleValue));
				}
			default:
				throw new FilterException(FILTER_TYPE_NOT_DEFINED + filter.getType());
		}
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for numeric columns into a
	 * {@link DoublePredicate} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for numeric columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined {@link Filter}s match
	 * the double value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of types supported for numeric columns
	 *        (see {@link FilterType#supportsNumeric()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires parse-able numerical-column
	 * 		arguments and no parse-able numerical-column arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static DoublePredicate createCombinedNumericPredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<DoublePredicate> predicateList = new ArrayList<>(filters.length);
		// The filters must be non-empty. The first filter's column is the reference that every
		// other filter must match exactly, compared case-sensitively with equals.
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			// All filters are validated and converted before any predicate is combined. A single
			// invalid filter makes the whole call fail and returns nothing.
			predicateList.add(createNumericPredicate(filter));
		}
		// DoublePredicate is not a Predicate<T>, so the generic combiner cannot be reused here.
		// The operand logic below mirrors createCombinedPredicate for primitive doubles.
		switch (operand) {
			case AND:
				return value -> {
					for (DoublePredicate pred : predicateList) {
						if (!pred.test(value)) return false;
					}
					return true;
				};
			case OR:
				return value -> {
					for (DoublePredicate pred : predicateList) {
						if (pred.test(value)) return true;
					}
					return false;
				};
			// NAND is true as soon as one predicate fails, which means not all of them match.
			case NAND:
				return value -> {
					for (DoublePredicate pred : predicateList) {
						if (!pred.test(value)) return true;
					}
					return false;
				};
			// NOR is true only when no predicate matches.
			case NOR:
				return value -> {
					for (DoublePredicate pred : predicateList) {
						if (pred.test(value)) return false;
					}
					return true;
				};
			// Evaluation stops at the second match. For three predicates giving true, false, true,
			// the third test returns false immediately.
			case EXACTLY_ONE:
				return value -> {
					int matchCount = 0;
					for (DoublePredicate pred : predicateList) {
						if (pred.test(value)) {
							if (++matchCount > 1) {
								return false;
							}
						}
					}
					return matchCount == 1;
				};
			default:
				throw new FilterException("filter operand not defined: " + operand);
		}
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for nominal columns into a
	 * {@link Predicate<String>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for nominal columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined {@link Filter}s match
	 * the string value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of types supported for nominal columns
	 * 		(see {@link FilterType#supportsNominal()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires nominal-column
	 * 		arguments and no nominal-column arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<String> createCombinedNominalPredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<String>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createNominalPredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for time columns into a
	 * {@link Predicate<LocalTime>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for time columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined {@link Filter}s match
	 * the time value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of a type supported for time columns
	 * 		(see {@link FilterType#supportsTime()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires time-column
	 * 		arguments and no time-column, parse-able ISO time arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<LocalTime> createCombinedTimePredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<LocalTime>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createTimePredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for date-time columns into a
	 * {@link Predicate<Instant>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for date-time columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined {@link Filter }s match
	 * the date-time value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of a type supported for date-time columns
	 * 		(see {@link FilterType#supportsDateTime()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires date-time-column
	 * 		arguments and no date-time-column, parse-able ISO date-time arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<Instant> createCombinedDateTimePredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<Instant>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createDateTimePredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}


	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for real-array columns into a
	 * {@link Predicate<RealArray>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for real-array columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined {@link Filter}s match
	 * the real-array value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of a type supported for real-array columns
	 * 		(see {@link FilterType#supportsRealArray()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires real-array-column
	 * 		arguments and no real-array-column, parse-able double arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<RealArray> createCombinedRealArrayPredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<RealArray>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createRealArrayPredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter }s of
	 * {@link FilterType}s supported for text-set columns into a
	 * {@link Predicate<TextSet>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for text-set columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined filters match
	 * the text-set value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of a type supported for text-set columns
	 * 		(see {@link FilterType#supportsMultiText()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires text-set-column
	 * 		arguments and no text-set-column, parse-able text set arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<TextSet> createCombinedTextSetPredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<TextSet>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createTextSetPredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple {@link Filter}s of
	 * {@link FilterType}s supported for text-list columns into a
	 * {@link Predicate<TextList>} that can be used for filtering {@link com.solrevex.belt.column.Column}s.
	 * Note that all filters must be for text-list columns and must be operating on the same column.
	 * In particular, the hereby returned predicate returns if and only if the combined filters match
	 * the text-list value passed to it (assuming that it matches the {@link Filter#getColumn()} value, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param operand
	 * 		the operand by which to combine
	 * @param filters
	 * 		a non-empty list of filters of a type supported for text-list columns
	 * 		(see {@link FilterType#supportsMultiText()}) and filtering the same column
	 * @return a predicate that returns true, if and only if the filters combined by the operand return true
	 * 		for a value matching the column defined by {@link Filter#getColumn()}
	 * @throws FilterException
	 * 		if the filter operand is not defined, or if a filter type is not supported,
	 * 		or if a filter requires text-list-column
	 * 		arguments and no text-list-column, parse-able text list arguments are given; or if
	 * 		all filters are not for the same column
	 */
	public static Predicate<TextList> createCombinedTextListPredicate(FilterOperand operand, Filter... filters) throws FilterException {
		List<Predicate<TextList>> predicateList = new ArrayList<>(filters.length);
		String targetColumn = filters[0].getColumn();
		for (Filter filter : filters) {
			if (!targetColumn.equals(filter.getColumn())) {
				throw new IllegalFilterArgumentException("data.filter_illegal_combination",
						FILTERS_CANNOT_BE_COMBINED_DIFFERENT_COLUMNS + targetColumn + " - " + filter.getColumn(),
						targetColumn, filter.getColumn());
			}
			predicateList.add(createTextListPredicate(filter));
		}
		return createCombinedPredicate(predicateList, operand);
	}

	/**
	 * Transforms, and combines by applying the given operand, multiple predicates
	 * generated with one of the {@code FilterTools.create*Predicate} methods.
	 * Note that all predicates must be for the same column, the predicates cannot test that.
	 * In particular, the hereby returned predicate returns if and only if the given combined predicates match
	 * the values of a column passed to it (assuming that they match the given column, which cannot be
	 * checked within the returned predicate).
	 *
	 * @param predicateList
	 * 		a non-empty list of predicates for one of the supported columns
	 * @param operand
	 * 		the operand by which to combine
	 * @return a predicate that returns true, if and only if the predicates combined by the operand return true
	 * @throws FilterException
	 * 		if the filter operand is not defined or if the predicate list is empty
	 */
	public static <T> Predicate<T> createCombinedPredicate(List<Predicate<T>> predicateList, FilterOperand operand) throws FilterException {
		// This check rejects an empty list before any predicate is built. Otherwise AND and NOR
		// would match everything, and OR and EXACTLY_ONE would match nothing.
		Validation.notNullOrEmpty(predicateList, "predicateList must not be empty");
		switch (operand) {
			case AND:
				return value -> {
					for (Predicate<T> pred : predicateList) {
						if (!pred.test(value)) return false;
					}
					return true;
				};
			case OR:
				return value -> {
					for (Predicate<T> pred : predicateList) {
						if (pred.test(value)) return true;
					}
					return false;
				};
			// NAND is true as soon as one predicate fails, which means not all of them match.
			case NAND:
				return value -> {
					for (Predicate<T> pred : predicateList) {
						if (!pred.test(value)) return true;
					}
					return false;
				};
			case NOR:
				return value -> {
					for (Predicate<T> pred : predicateList) {
						if (pred.test(value)) return false;
					}
					return true;
				};
			// Evaluation stops at the second match, so later predicates are not evaluated once the
			// answer is known to be false.
			case EXACTLY_ONE:
				return value -> {
					int matchCount = 0;
					for (Predicate<T> pred : predicateList) {
						if (pred.test(value)) {
							if (++matchCount > 1) {
								return false;
							}
						}
					}
					return matchCount == 1;
				};
			default:
				throw new FilterException("filter operand not defined: " + operand);
		}
	}

	/**
	 * Check if a given filter list contains filters for different columns.
	 *
	 * @param filters
	 * 		a non-empty list of filters
	 * @throws IllegalFilterArgumentException
	 * 		if the filter array is null
	 * @return {@code true} when the list contains more than one column
	 */
	public static boolean isMultiColumn(Filter... filters) throws IllegalFilterArgumentException {
		String targetColumn = null;
		// An empty or single-filter array returns false. Only a column that differs from the first
		// filter's column makes the result true.
		for (Filter filter : Validation.notNull(filters, null, "filters must not be null")) {
			if (targetColumn == null) {
				targetColumn = filter.getColumn();
			} else if (!targetColumn.equals(filter.getColumn())) {
				return true;
			}
		}
		return false;
	}

}
