/*
 * Calls the predicate builders, checks and key lookup of FilterTools, Filter and FilterType
 * directly, without a table, and pins down which inputs they accept and which error key each
 * refusal carries. It borrows the filter helper and the key assertion from RowFiltererTest, so a
 * Filter is built the same way in both classes and a refusal is matched by getKey rather than by
 * its message. The empty predicate list is the one case whose message is checked, because it
 * carries no key.
 */
package com.solrevex.filter.rows;

import com.solrevex.belt.column.type.RealArray;
import com.solrevex.filter.exception.FilterException;
import org.junit.jupiter.api.Test;

import java.time.LocalTime;
import java.util.List;
import java.util.function.Predicate;

import static com.solrevex.filter.rows.FilterType.*;
import static com.solrevex.filter.rows.RowFiltererTest.assertKey;
import static com.solrevex.filter.rows.RowFiltererTest.f;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The predicates and checks of FilterTools, Filter and FilterType used on their own.
 */
class FilterToolsTest {

	@Test
	void buildsPredicatesOnTheirOwn() throws FilterException {
		// IS_BETWEEN includes its upper bound: 5 with bounds 1 and 5 passes.
		assertTrue(FilterTools.createNumericPredicate(f(IS_BETWEEN, "a", "1", "5")).test(5));
		// A missing value fails IS_NOT even though null is not x.
		assertFalse(FilterTools.createNominalPredicate(f(IS_NOT, "a", "x")).test(null));
		assertTrue(FilterTools.createTimePredicate(f(IS_AT, "a", "10:15")).test(LocalTime.of(10, 15)));
		// NaN is accepted as the value of an index test and matches a NaN element at index 0,
		// while LESS with NaN is refused further down.
		assertTrue(FilterTools.createRealArrayPredicate(f(COLLECTION_AT_INDEX, "a", "0", "NaN"))
				.test(new RealArray(new double[]{Double.NaN})));
		// The lower-case key is found here, while the upper-case IS further down is reported as
		// unknown.
		assertEquals(IS_NOT_IN, FilterType.fromKey("is_not_in"));
		// One differing column among the filters makes them multi-column; repeats of a single
		// column do not.
		assertTrue(FilterTools.isMultiColumn(f(IS_MISSING, "a"), f(IS_MISSING, "a"), f(IS_MISSING, "b")));
		assertFalse(FilterTools.isMultiColumn(f(IS_MISSING, "a"), f(IS_MISSING, "a")));
	}

	@Test
	void combinesPredicatesUnderEachOperand() throws FilterException {
		// With x > 1 and x > 2, input 1 passes neither, 2 passes only the first and 3 passes both,
		// so each row below lists the results for 1, 2 and 3; EXACTLY_ONE is true only for 2,
		// where one test of the two holds.
		List<Predicate<Integer>> predicates = List.of(value -> value > 1, value -> value > 2);
		assertCombined(predicates, FilterOperand.AND, false, false, true);
		assertCombined(predicates, FilterOperand.OR, false, true, true);
		assertCombined(predicates, FilterOperand.NAND, true, true, false);
		assertCombined(predicates, FilterOperand.NOR, true, false, false);
		assertCombined(predicates, FilterOperand.EXACTLY_ONE, false, true, false);
	}

	private static void assertCombined(List<Predicate<Integer>> predicates, FilterOperand operand, boolean one,
									   boolean two, boolean three) throws FilterException {
		// Tests 1, 2 and 3 in one list comparison, so a failure shows all three results at once.
		Predicate<Integer> combined = FilterTools.createCombinedPredicate(predicates, operand);
		assertEquals(List.of(one, two, three), List.of(combined.test(1), combined.test(2), combined.test(3)));
	}

	@Test
	void refusesArgumentsThatDoNotParse() {
		// Each case breaks one argument: a word for a number, NaN as a numeric bound, hour 25, a
		// date with no time for a date-time, a word or null as a collection value or index, a
		// negative index, and a blank nominal argument.
		assertKey("data.filter_invalid_argument", () -> FilterTools.createNumericPredicate(f(EQUAL, "a", "five")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createNumericPredicate(f(LESS, "a", "NaN")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createTimePredicate(f(IS_AT, "a", "25:00")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createDateTimePredicate(f(IS_AT, "a", "2024-01-01")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_CONTAINS, "a", "x")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_AT_INDEX, "a", "first", "1")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_AT_INDEX, "a", "0", "x")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_AT_INDEX, "a", "0", null)));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_NOT_AT_INDEX, "a", "-1", "1")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createRealArrayPredicate(f(COLLECTION_CONTAINS, "a", "1", null)));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createTextListPredicate(f(COLLECTION_AT_INDEX, "a", "first", "b")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createTextListPredicate(f(COLLECTION_AT_INDEX, "a", "-1", "b")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createNominalPredicate(f(IS, "a", " ")));
	}

	@Test
	void refusesReversedBounds() {
		// A lower bound above the upper one is refused for numbers, times and date-times alike.
		assertKey("data.filter_invalid_argument", () -> FilterTools.createNumericPredicate(f(IS_BETWEEN, "a", "5", "1")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createTimePredicate(f(IS_BETWEEN, "a", "12:00", "11:00")));
		assertKey("data.filter_invalid_argument", () -> FilterTools.createDateTimePredicate(
				f(IS_BETWEEN, "a", "2024-01-02T00:00:00Z", "2024-01-01T00:00:00Z")));
	}

	@Test
	void refusesIncompleteFiltersAndUnknownKeys() {
		// These fail while the Filter is constructed or the key looked up, before any predicate is
		// built.
		assertKey("data.filter_not_enough_arguments", () -> f(IS_BETWEEN, "a", "1"));
		assertKey("data.filter_no_type", () -> f(null, "a"));
		assertKey("data.filter_no_column", () -> f(IS_MISSING, " "));
		assertKey("data.filter_unknown_type", () -> FilterType.fromKey("IS"));
		// A null filter array gets the generic key, not one of the filter keys.
		assertKey("generic.illegal_argument", () -> FilterTools.isMultiColumn((Filter[]) null));
	}

	@Test
	void refusesFiltersThatCannotBeCombined() throws FilterException {
		// Every single-type combined builder refuses filters that name two columns.
		Filter[] twoColumns = {f(IS_MISSING, "a"), f(IS_MISSING, "b")};
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedNumericPredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedNominalPredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedTimePredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedDateTimePredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedRealArrayPredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedTextListPredicate(FilterOperand.OR, twoColumns));
		assertKey("data.filter_illegal_combination", () -> FilterTools.createCombinedTextSetPredicate(FilterOperand.OR, twoColumns));
		// IS is not accepted by the text-set builder, which reports a type mismatch.
		assertKey("data.filter_type_column_mismatch", () -> FilterTools.createTextSetPredicate(f(IS, "a", "x")));

		// An empty predicate list is the one refusal with no key: getKey is null and only the
		// message tells it apart.
		FilterException empty = assertThrows(FilterException.class,
				() -> FilterTools.createCombinedPredicate(List.of(), FilterOperand.AND));
		assertEquals("predicateList must not be empty", empty.getMessage());
		assertNull(empty.getKey());
	}
}
