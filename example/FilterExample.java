import com.solrevex.belt.column.Column;
import com.solrevex.belt.table.Table;
import com.solrevex.filter.exception.FilterException;
import com.solrevex.filter.rows.DataFilter;
import com.solrevex.filter.rows.Filter;
import com.solrevex.filter.rows.FilterOperand;
import com.solrevex.filter.rows.FilterType;
import com.solrevex.filter.rows.RowFilterer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Filters a small table on one column, then on several columns with an operand, and prints the rows
 * it kept. Run it after the build with {@code java -cp target/classes example/FilterExample.java}.
 */
public class FilterExample {

	public static void main(String[] args) throws FilterException {
		Map<String, Column> columns = new LinkedHashMap<>();
		columns.put("fruit", new Column(Column.TypeId.NOMINAL, "apple", "banana", "cherry", "apricot", null));
		columns.put("price", new Column(Column.TypeId.REAL, 1.2, 0.5, 4.0, 2.5, 3.0));
		Table table = new Table(columns);

		// the fruits whose price lies between 1 and 3
		DataFilter oneColumn = new DataFilter(new Filter[]{
				new Filter(FilterType.IS_BETWEEN, "price", new String[]{"1", "3"})}, FilterOperand.AND);
		print("price between 1 and 3:", RowFilterer.filterTable(table, oneColumn));

		// the fruits that start with "a" or cost more than 3.5
		DataFilter severalColumns = new DataFilter(new Filter[]{
				new Filter(FilterType.STARTS_WITH, "fruit", new String[]{"a"}),
				new Filter(FilterType.GREATER, "price", new String[]{"3.5"})}, FilterOperand.OR);
		print("fruit starts with a, or price > 3.5:", RowFilterer.filterTable(table, severalColumns));
	}

	private static void print(String title, Table table) {
		System.out.println(title);
		for (int row = 0; row < table.height(); row++) {
			System.out.println("  " + table.column("fruit").getObject(row, String.class) + " "
					+ table.column("price").getNumeric(row));
		}
	}
}
