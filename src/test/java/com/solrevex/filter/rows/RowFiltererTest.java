/*
 * Runs whole DataFilters through RowFilterer.filterTable against one shared five-row table holding
 * a column of each type id, and checks which rows survive by reading back their ids. The id column
 * holds 0 to 4, so each expected list names rows in table order. Every other column leaves one row
 * missing, so each test also shows how a missing value is treated. The static helpers f,
 * ignoringCase and assertKey are used by FilterToolsTest as well.
 */
package com.solrevex.filter.rows;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.column.type.RealArray;
import com.solrevex.belt.column.type.TextList;
import com.solrevex.belt.column.type.TextSet;
import com.solrevex.belt.table.Table;
import com.solrevex.filter.exception.FilterException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.solrevex.filter.rows.FilterOperand.AND;
import static com.solrevex.filter.rows.FilterOperand.EXACTLY_ONE;
import static com.solrevex.filter.rows.FilterOperand.NAND;
import static com.solrevex.filter.rows.FilterOperand.NOR;
import static com.solrevex.filter.rows.FilterOperand.OR;
import static com.solrevex.filter.rows.FilterType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Filters one table that has a column of each type id, and reads back the ids of the rows kept.
 */
class RowFiltererTest {

	/**
	 * Built once and shared by every test.
	 */
	private static final Table TABLE = table();

	/**
	 * Missing values sit in row 3 for real, stamp, reals and list, in row 4 for int, text and set,
	 * and in row 2 for name and time. Row 2's set is empty rather than missing, and the collection
	 * values differ in length so index tests can run past the end.
	 */
	private static Table table() {
		Map<String, Column> columns = new LinkedHashMap<>();
		columns.put("id", new Column(Column.TypeId.INTEGER_53_BIT, 0, 1, 2, 3, 4));
		columns.put("real", new Column(Column.TypeId.REAL, 1.5, -2.0, 3.0, null, 5.0));
		// The longs are read back as doubles through getNumeric, which the numeric filters then
		// compare.
		columns.put("int", new Column(Column.TypeId.INTEGER_53_BIT, 10L, 20L, 30L, 40L, null));
		columns.put("name", new Column(Column.TypeId.NOMINAL, "Apple", "banana", null, "apricot", "Cherry"));
		columns.put("text", new Column(Column.TypeId.TEXT, "y", "x", "y", "y", null));
		columns.put("time", new Column(Column.TypeId.TIME, LocalTime.of(8, 0), LocalTime.of(12, 30), null,
				LocalTime.of(18, 45), LocalTime.of(9, 0)));
		columns.put("stamp", new Column(Column.TypeId.DATE_TIME, Instant.parse("2024-01-01T00:00:00Z"),
				Instant.parse("2024-06-01T12:00:00Z"), Instant.parse("2025-01-01T00:00:00Z"), null,
				Instant.parse("2024-06-01T12:00:00Z")));
		columns.put("reals", new Column(Column.TypeId.REAL_ARRAY, new RealArray(new double[]{1, 2, 3}),
				new RealArray(new double[]{3, 2, 1}), new RealArray(new double[]{1, 2}), null,
				new RealArray(new double[]{2})));
		columns.put("list", new Column(Column.TypeId.TEXT_LIST, new TextList(List.of("a", "B")),
				new TextList(List.of("b", "a")), new TextList(List.of("a")), null, new TextList(List.of("A", "b", "c"))));
		columns.put("set", new Column(Column.TypeId.TEXT_SET, new TextSet(Set.of("x", "y")), new TextSet(Set.of("y")),
				new TextSet(Set.of()), new TextSet(Set.of("X", "z")), null));
		return new Table(columns);
	}

	/**
	 * Builds a case-sensitive filter; the Filter constructor can itself throw, which is why the
	 * helper declares FilterException.
	 */
	static Filter f(FilterType type, String column, String... arguments) throws FilterException {
		return new Filter(type, column, arguments);
	}

	static Filter ignoringCase(FilterType type, String column, String... arguments) throws FilterException {
		return new Filter(type, column, arguments, true);
	}

	/**
	 * Applies the filters under the operand and maps each kept row back to its id; the cast is
	 * needed because the id column is read through getNumeric as a double.
	 */
	private static List<Integer> kept(FilterOperand operand, Filter... filters) throws FilterException {
		Table filtered = RowFilterer.filterTable(TABLE, new DataFilter(filters, operand));
		List<Integer> ids = new ArrayList<>();
		for (int row = 0; row < filtered.height(); row++) {
			ids.add((int) filtered.column("id").getNumeric(row));
		}
		return ids;
	}

	/**
	 * A single filter is run under AND.
	 */
	private static List<Integer> kept(Filter filter) throws FilterException {
		return kept(AND, filter);
	}

	@Test
	void filtersNumericColumns() throws FilterException {
		assertEquals(List.of(2), kept(f(EQUAL, "real", "3")));
		// The missing row 3 is kept by NOT_EQUAL, since NaN is not 3, while LESS and the other
		// comparisons drop it.
		assertEquals(List.of(0, 1, 3, 4), kept(f(NOT_EQUAL, "real", "3")));
		assertEquals(List.of(1), kept(f(LESS, "real", "1.5")));
		assertEquals(List.of(0, 1), kept(f(LESS_EQUAL, "real", "1.5")));
		assertEquals(List.of(4), kept(f(GREATER, "real", "3")));
		assertEquals(List.of(2, 4), kept(f(GREATER_EQUAL, "real", "3")));
		// IS_BETWEEN is inclusive at both ends: 1.5 and 5 are both kept.
		assertEquals(List.of(0, 2, 4), kept(f(IS_BETWEEN, "real", "1.5", "5")));
		assertEquals(List.of(3), kept(f(IS_MISSING, "real")));
		assertEquals(List.of(0, 1, 2, 4), kept(f(IS_NOT_MISSING, "real")));
		assertEquals(List.of(1, 2), kept(f(IS_BETWEEN, "int", "20", "30")));
		assertEquals(List.of(4), kept(f(IS_MISSING, "int")));

		// Per row the pair gives 1.5: both, -2.0: only atMost, 3.0: both, missing: neither, 5.0:
		// only atLeast; so NAND keeps 1, 3 and 4 and EXACTLY_ONE keeps 1 and 4.
		Filter atLeast = f(GREATER_EQUAL, "real", "1.5");
		Filter atMost = f(LESS_EQUAL, "real", "3");
		assertEquals(List.of(0, 2), kept(AND, atLeast, atMost));
		assertEquals(List.of(0, 1, 2, 4), kept(OR, atLeast, atMost));
		assertEquals(List.of(1, 3, 4), kept(NAND, atLeast, atMost));
		assertEquals(List.of(3), kept(NOR, atLeast, atMost));
		assertEquals(List.of(1, 4), kept(EXACTLY_ONE, atLeast, atMost));
	}

	@Test
	void filtersNominalColumns() throws FilterException {
		assertEquals(List.of(1), kept(f(IS, "name", "banana")));
		// f is case-sensitive, so apple does not match Apple.
		assertEquals(List.of(), kept(f(IS, "name", "apple")));
		assertEquals(List.of(0), kept(ignoringCase(IS, "name", "APPLE")));
		// IS_NOT drops the missing row 2, unlike numeric NOT_EQUAL above.
		assertEquals(List.of(0, 3, 4), kept(f(IS_NOT, "name", "banana")));
		assertEquals(List.of(1, 3, 4), kept(ignoringCase(IS_NOT, "name", "apple")));
		assertEquals(List.of(0, 4), kept(f(IS_IN, "name", "Apple", "Cherry", "cherry")));
		assertEquals(List.of(0, 4), kept(ignoringCase(IS_IN, "name", "apple", "CHERRY")));
		assertEquals(List.of(1, 3), kept(f(IS_NOT_IN, "name", "Apple", "Cherry")));
		// Ignoring case, the list covers Apple, apricot and Cherry, leaving only banana; the
		// missing row 2 is dropped as well.
		assertEquals(List.of(1), kept(ignoringCase(IS_NOT_IN, "name", "APPLE", "apricot", "cherry")));
		assertEquals(List.of(1), kept(f(CONTAINS, "name", "an")));
		assertEquals(List.of(4), kept(ignoringCase(CONTAINS, "name", "ERR")));
		// DOES_NOT_CONTAIN keeps banana and Cherry but not the missing name in row 2.
		assertEquals(List.of(1, 4), kept(f(DOES_NOT_CONTAIN, "name", "p")));
		assertEquals(List.of(1, 3), kept(ignoringCase(DOES_NOT_CONTAIN, "name", "E")));
		assertEquals(List.of(3), kept(f(STARTS_WITH, "name", "ap")));
		assertEquals(List.of(0, 3), kept(ignoringCase(STARTS_WITH, "name", "AP")));
		assertEquals(List.of(4), kept(f(ENDS_WITH, "name", "y")));
		assertEquals(List.of(0), kept(ignoringCase(ENDS_WITH, "name", "E")));
		assertEquals(List.of(2), kept(f(IS_MISSING, "name")));
		assertEquals(List.of(4), kept(f(IS_MISSING, "text")));
	}

	@Test
	void filtersTimeColumns() throws FilterException {
		// IS_BEFORE and IS_AFTER are strict, so 12:30 itself falls in neither; IS_BETWEEN includes
		// both ends, and IS_AT accepts the time with or without seconds.
		assertEquals(List.of(0, 4), kept(f(IS_BEFORE, "time", "12:30")));
		assertEquals(List.of(3), kept(f(IS_AFTER, "time", "12:30")));
		assertEquals(List.of(0, 1, 4), kept(f(IS_BETWEEN, "time", "08:00", "12:30")));
		assertEquals(List.of(1), kept(f(IS_AT, "time", "12:30:00")));
		assertEquals(List.of(0, 3, 4), kept(f(IS_NOT_AT, "time", "12:30")));
		assertEquals(List.of(2), kept(f(IS_MISSING, "time")));
	}

	@Test
	void filtersDateTimeColumns() throws FilterException {
		// Rows 1 and 4 share one instant, so strict before and after leave them out, and
		// IS_BETWEEN keeps them at its lower bound along with row 2 at its upper bound.
		assertEquals(List.of(0), kept(f(IS_BEFORE, "stamp", "2024-06-01T12:00:00Z")));
		assertEquals(List.of(2), kept(f(IS_AFTER, "stamp", "2024-06-01T12:00:00Z")));
		assertEquals(List.of(1, 2, 4), kept(f(IS_BETWEEN, "stamp", "2024-06-01T12:00:00Z", "2025-01-01T00:00:00Z")));
		assertEquals(List.of(1, 4), kept(f(IS_AT, "stamp", "2024-06-01T12:00:00Z")));
		assertEquals(List.of(0, 2), kept(f(IS_NOT_AT, "stamp", "2024-06-01T12:00:00Z")));
		assertEquals(List.of(3), kept(f(IS_MISSING, "stamp")));
	}

	@Test
	void filtersRealArrayColumns() throws FilterException {
		assertEquals(List.of(0), kept(f(COLLECTION_EQUALS_ORDER, "reals", "1", "2", "3")));
		// Order is ignored but content is not: row 2 lacks 3.
		assertEquals(List.of(0, 1), kept(f(COLLECTION_EQUALS_NO_ORDER, "reals", "3", "1", "2")));
		// CONTAINS needs every argument, so row 4, holding 2 but not 1, fails; DOES_NOT_CONTAIN
		// keeps row 2, which holds 1 but not 3, while the missing row 3 is kept by neither.
		assertEquals(List.of(0, 1, 2), kept(f(COLLECTION_CONTAINS, "reals", "1", "2")));
		assertEquals(List.of(2, 4), kept(f(COLLECTION_DOES_NOT_CONTAIN, "reals", "1", "3")));
		assertEquals(List.of(0), kept(f(COLLECTION_AT_INDEX, "reals", "2", "3")));
		// Rows 2 and 4 are too short to have index 2 and count as not holding 3 there; row 1 has 1
		// at that index.
		assertEquals(List.of(1, 2, 4), kept(f(COLLECTION_NOT_AT_INDEX, "reals", "2", "3")));
		assertEquals(List.of(3), kept(f(IS_MISSING, "reals")));
	}

	@Test
	void filtersTextListColumns() throws FilterException {
		assertEquals(List.of(0), kept(f(COLLECTION_EQUALS_ORDER, "list", "a", "B")));
		assertEquals(List.of(0), kept(ignoringCase(COLLECTION_EQUALS_ORDER, "list", "A", "b")));
		// Without ignoring case, row 0's B differs from b, so only row 1 equals a and b in any
		// order.
		assertEquals(List.of(1), kept(f(COLLECTION_EQUALS_NO_ORDER, "list", "a", "b")));
		assertEquals(List.of(0, 1), kept(ignoringCase(COLLECTION_EQUALS_NO_ORDER, "list", "B", "a")));
		assertEquals(List.of(0, 1, 2), kept(f(COLLECTION_CONTAINS, "list", "a")));
		assertEquals(List.of(0, 1, 2, 4), kept(ignoringCase(COLLECTION_CONTAINS, "list", "A")));
		assertEquals(List.of(0, 2), kept(f(COLLECTION_DOES_NOT_CONTAIN, "list", "b")));
		// Ignoring case, rows 0, 1 and 4 all hold some form of b, leaving row 2.
		assertEquals(List.of(2), kept(ignoringCase(COLLECTION_DOES_NOT_CONTAIN, "list", "B")));
		assertEquals(List.of(0), kept(f(COLLECTION_AT_INDEX, "list", "1", "B")));
		assertEquals(List.of(0, 4), kept(ignoringCase(COLLECTION_AT_INDEX, "list", "1", "b")));
		// Row 1 has a at index 1 and is dropped; row 2, with one element, has no index 1 and is
		// kept.
		assertEquals(List.of(0, 2, 4), kept(f(COLLECTION_NOT_AT_INDEX, "list", "1", "a")));
		assertEquals(List.of(1), kept(ignoringCase(COLLECTION_NOT_AT_INDEX, "list", "0", "a")));
	}

	@Test
	void filtersTextSetColumns() throws FilterException {
		// Row 3's X matches x only when case is ignored.
		assertEquals(List.of(0), kept(f(COLLECTION_EQUALS_NO_ORDER, "set", "y", "x")));
		assertEquals(List.of(3), kept(ignoringCase(COLLECTION_EQUALS_NO_ORDER, "set", "z", "x")));
		assertEquals(List.of(0, 1), kept(f(COLLECTION_CONTAINS, "set", "y")));
		assertEquals(List.of(0, 3), kept(ignoringCase(COLLECTION_CONTAINS, "set", "x")));
		// Row 2's empty set is kept by DOES_NOT_CONTAIN, while the missing set in row 4 is not.
		assertEquals(List.of(2, 3), kept(f(COLLECTION_DOES_NOT_CONTAIN, "set", "y")));
		assertEquals(List.of(1, 2), kept(ignoringCase(COLLECTION_DOES_NOT_CONTAIN, "set", "X")));
		assertEquals(List.of(4), kept(f(IS_MISSING, "set")));
	}

	@Test
	void filtersSeveralColumnsRowByRow() throws FilterException {
		// filters on int, text, int, time: each row predicate must read its own column
		Filter[] numericTextTime = {f(GREATER_EQUAL, "int", "20"), f(IS, "text", "x"), f(LESS_EQUAL, "int", "30"),
				f(IS_AFTER, "time", "12:00")};
		// Per row the four tests give 10: F F T F, 20: T T T T, 30: T F T F (time missing), 40: T
		// F F T, and the missing row: all false; so AND keeps row 1, NOR row 4 and EXACTLY_ONE row
		// 0.
		assertEquals(List.of(1), kept(AND, numericTextTime));
		assertEquals(List.of(0, 1, 2, 3), kept(OR, numericTextTime));
		assertEquals(List.of(0, 2, 3, 4), kept(NAND, numericTextTime));
		assertEquals(List.of(4), kept(NOR, numericTextTime));
		assertEquals(List.of(0), kept(EXACTLY_ONE, numericTextTime));

		Filter[] otherKinds = {f(STARTS_WITH, "name", "A"), f(IS_BEFORE, "stamp", "2024-03-01T00:00:00Z"),
				f(COLLECTION_CONTAINS, "reals", "2"), f(COLLECTION_CONTAINS, "list", "a"), f(COLLECTION_CONTAINS, "set", "y")};
		// Passes per row: row 0 all five, row 1 reals, list and set, row 2 reals and list, row 3
		// none because apricot is lower-case and its other values are missing, row 4 only reals;
		// so EXACTLY_ONE keeps row 4 and NOR row 3.
		assertEquals(List.of(0), kept(AND, otherKinds));
		assertEquals(List.of(0, 1, 2, 4), kept(OR, otherKinds));
		assertEquals(List.of(1, 2, 3, 4), kept(NAND, otherKinds));
		assertEquals(List.of(3), kept(NOR, otherKinds));
		assertEquals(List.of(4), kept(EXACTLY_ONE, otherKinds));
	}

	@Test
	void givesTheTableBackWithoutFilters() throws FilterException {
		// A DataFilter with null filters and operand, or one built with no arguments, hands back
		// the very same table instance.
		assertSame(TABLE, RowFilterer.filterTable(TABLE, new DataFilter(null, null)));
		assertSame(TABLE, RowFilterer.filterTable(TABLE, new DataFilter()));
	}

	@Test
	void refusesFiltersTheTableCannotTake() throws FilterException {
		// A missing column is reported even when it is only the second filter under OR.
		assertKey("data.filter_missing_column", () -> kept(f(IS_MISSING, "nothing")));
		assertKey("data.filter_missing_column", () -> kept(OR, f(IS_MISSING, "real"), f(IS_MISSING, "nothing")));
		assertKey("data.filter_type_column_mismatch", () -> kept(f(IS, "real", "3")));
		assertKey("data.filter_type_column_mismatch", () -> kept(OR, f(IS_MISSING, "real"), f(EQUAL, "name", "3")));
		// A type clash is caught even when the first filter fits its column.
		assertKey("data.filter_type_column_mismatch", () -> kept(OR, f(EQUAL, "real", "3"), f(IS, "real", "3")));
	}

	/**
	 * Passes only if the call throws FilterException with exactly this key; a null key, as for the
	 * empty predicate list, fails it.
	 */
	static void assertKey(String key, Executable executable) {
		assertEquals(key, assertThrows(FilterException.class, executable).getKey());
	}
}
