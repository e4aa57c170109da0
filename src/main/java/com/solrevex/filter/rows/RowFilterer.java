package com.solrevex.filter.rows;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.column.type.RealArray;
import com.solrevex.belt.column.type.TextList;
import com.solrevex.belt.column.type.TextSet;
import com.solrevex.belt.execution.Workload;
import com.solrevex.belt.reader.MixedRow;
import com.solrevex.belt.table.Table;
import com.solrevex.belt.util.Belt;
import com.solrevex.filter.exception.FilterException;
import com.solrevex.filter.exception.IllegalFilterArgumentException;
import com.solrevex.filter.exception.Validation;
import com.solrevex.tools.container.Pair;

import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoublePredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * RowFilterer class can be used to filter tables using the filters depicted with DataFilter instances.
 * Currently, Numeric, Nominal, Time/DateTime, RealArray, TextList and TextSet filters are supported.
 */
public final class RowFilterer {

    /**
     * Private constructor to prevent instantiation of this utility class.
     */
    private RowFilterer() {
        // Throwing here also stops instantiation through reflection.
        throw new IllegalStateException("Static utility class");
    }

    /**
     * Applies the filters in the given data filter to the given table and returns the filtered table
     * @param table
     *      the table to be filtered
     * @param dataFilter
     *      the DataFilter instance depicting the filters to be applied
     * @return
     *      the table instance containing the rows of the input table which comply with the specified filters
     */
    public static Table filterTable(Table table, DataFilter dataFilter) throws FilterException {
        // Both arguments are checked before any filter is read.
        Validation.notNull(table, null, "table must not be null");
        Validation.notNull(dataFilter, null, "dataFilter must not be null");

        // If there is no filter, return the unchanged table
        if (dataFilter.getFilters().length == 0) {
            // With no filters, the same table instance is returned and not a filtered copy.
            return table;
        }

        // If there are multiple filters for different columns, apply them by row
        if (FilterTools.isMultiColumn(dataFilter.getFilters())) {
            return filterMultipleColumns(table, dataFilter);
        }

        // At this point each filter is on the same column so use the first filter to check its validity
        Filter filterOne = dataFilter.getFilters()[0];
        // The column must exist before table.column is called, so the caller gets a filter
        // exception naming the missing column.
        if (!table.contains(filterOne.getColumn())) {
            // Given filter refers to a column that is not in given table
            throw new IllegalFilterArgumentException("data.filter_missing_column", "column not found in table: " + filterOne.getColumn(), filterOne.getColumn());
        }
        Column filterColumn = table.column(filterOne.getColumn());
        Column.TypeId typeId = filterColumn.type().id();
        if (!filterOne.getType().isColumnTypeSupported(filterColumn.type())) {
            // Given filter is not supported by type of selected column
            throw new IllegalFilterArgumentException("data.filter_type_column_mismatch", "filter type does not support column " + filterOne.getColumn(), filterOne.getColumn());
        }
        // INTEGER_53_BIT and REAL columns both take the numeric path, so they share one double
        // predicate.
        if(typeId == Column.TypeId.INTEGER_53_BIT || typeId == Column.TypeId.REAL) {
            // Get the generic double predicate for the provided filters of this column and apply to numeric column
            DoublePredicate combinedNumPred = FilterTools.createCombinedNumericPredicate(dataFilter.getOperand(), dataFilter.getFilters());
            // The combined predicate already applies the operand across all filters of this
            // column, so a single filterNumeric pass is enough.
            return table.filterNumeric(filterOne.getColumn(), combinedNumPred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.NOMINAL || typeId == Column.TypeId.TEXT) {
            // Get the generic string predicate for the provided filters of this column and apply to nominal column
            Predicate<String> combinedNomPred = FilterTools.createCombinedNominalPredicate(dataFilter.getOperand(), dataFilter.getFilters());
            // NOMINAL and TEXT columns are both read as String, so they share the nominal
            // predicate.
            return table.filterObjects(filterOne.getColumn(), String.class, combinedNomPred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.TIME) {
            // Get the generic local time predicate for the provided filters of this column and apply to time column
            Predicate<LocalTime> combinedTimePred = FilterTools.createCombinedTimePredicate(dataFilter.getOperand(), dataFilter.getFilters());
            return table.filterObjects(filterOne.getColumn(), LocalTime.class, combinedTimePred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.DATE_TIME) {
            // Get the generic instant predicate for the provided filters of this column and apply to date-time column
            Predicate<Instant> combinedDateTimePred = FilterTools.createCombinedDateTimePredicate(dataFilter.getOperand(), dataFilter.getFilters());
            return table.filterObjects(filterOne.getColumn(), Instant.class, combinedDateTimePred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.REAL_ARRAY) {
            // RealArray values are read as objects and tested with a predicate that combines all
            // filters on this column under the operand.
            Predicate<RealArray> combinedRealArrayPred = FilterTools.createCombinedRealArrayPredicate(dataFilter.getOperand(), dataFilter.getFilters());
            return table.filterObjects(filterOne.getColumn(), RealArray.class, combinedRealArrayPred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.TEXT_LIST) {
            // TextList values are read as objects and tested with the combined predicate for this
            // column.
            Predicate<TextList> combinedTextListPred = FilterTools.createCombinedTextListPredicate(dataFilter.getOperand(), dataFilter.getFilters());
            return table.filterObjects(filterOne.getColumn(), TextList.class, combinedTextListPred, Workload.DEFAULT, Belt.defaultContext());
        } else if(typeId == Column.TypeId.TEXT_SET) {
            // TextSet values are read as objects and tested with the combined predicate for this
            // column.
            Predicate<TextSet> combinedTextSetPred = FilterTools.createCombinedTextSetPredicate(dataFilter.getOperand(), dataFilter.getFilters());
            return table.filterObjects(filterOne.getColumn(), TextSet.class, combinedTextSetPred, Workload.DEFAULT, Belt.defaultContext());
        } else {
            // Does not support given column type
            throw new FilterException("data.filter_type_column_unsupported", "Column type not supported: " + filterOne.getColumn() + ", " + typeId, filterOne.getColumn(), typeId.toString());
        }
    }

    /**
     * Applies the filters in the given data filter to the given table on row-basis and returns the filtered table.
     * This way allows for filtering multiple columns based on and/or/nand/nor/logic and also on exactlyOne filters.
     * @param table
     *      the table to be filtered
     * @param dataFilter
     *      the DataFilter instance depicting the filters to be applied
     * @return
     *      the table instance containing the rows of the input table which comply with the specified filters
     */
    private static Table filterMultipleColumns(Table table, DataFilter dataFilter) throws FilterException {
        // Initialize the predicate containers for different column types with empty lists
        List<Pair<Integer,DoublePredicate>> numPredList = new ArrayList<>();
        List<Pair<Integer,Predicate<String>>> nomPredList = new ArrayList<>();
        List<Pair<Integer,Predicate<LocalTime>>> timePredList = new ArrayList<>();
        List<Pair<Integer,Predicate<Instant>>> dateTimePredList = new ArrayList<>();
        List<Pair<Integer,Predicate<RealArray>>> realArrayPredList = new ArrayList<>();
        List<Pair<Integer,Predicate<TextList>>> textListPredList = new ArrayList<>();
        List<Pair<Integer,Predicate<TextSet>>> textSetPredList = new ArrayList<>();

        // These maps are keyed by column name. They group the filters per column and record each
        // column's type and its row position.
        Map<String,ArrayList<Filter>> filterMap = new HashMap<>();
        Map<String,Column.TypeId> typeMap = new HashMap<>();
        Map<String,Integer> indexMap = new HashMap<>();
        // For each filter in data filter
        for (Filter filter : dataFilter.getFilters()) {
            // Check if the column of filter is in the given table
            if (!table.contains(filter.getColumn())) {
                // Given filter refers to a column that is not in given table, throw exception
                throw new IllegalFilterArgumentException("data.filter_missing_column", "column not found in table: " + filter.getColumn(), filter.getColumn());
            }
            Column filterColumn = table.column(filter.getColumn());

            // Every filter is checked against its own column's type before any predicate is built.
            // A mismatch throws before the table is read.
            if (!filter.getType().isColumnTypeSupported(filterColumn.type())) {
                // Given filter is not supported by type of the column it works on, throw exception
                throw new IllegalFilterArgumentException("data.filter_type_column_mismatch", "filter type does not support column " + filter.getColumn(), filter.getColumn());
            }
            // computeIfAbsent keeps the type from the first filter on a column. Later filters on
            // the same column see the same column, so their type is identical.
            typeMap.computeIfAbsent(filter.getColumn(), k -> filterColumn.type().id());
            // The index is taken from the map size before the new key is inserted, so each column
            // gets the position of its first appearance among the filters. For filters on columns
            // a, b, a, c this gives a=0, b=1, c=2. These numbers must match the positions of the
            // column list handed to filterMixed, because the row predicates read values by that
            // position.
            indexMap.computeIfAbsent(filter.getColumn(), k -> indexMap.size());
            // Several filters may target one column. All of them are kept, in the order given,
            // under that column's name.
            filterMap.computeIfAbsent(filter.getColumn(), k -> new ArrayList<Filter>(2)).add(filter);
        }

        // HashMap iteration order is unspecified, so the predicate lists may be filled in any
        // column order. This is harmless because each predicate carries its own column index. The
        // AND, OR, NAND, NOR and count results do not depend on the order in which the predicates
        // are tested.
        for (Map.Entry<String,ArrayList<Filter>> filterEntry : filterMap.entrySet()) {
            Column.TypeId typeId = typeMap.get(filterEntry.getKey());
            ArrayList<Filter> filterList = filterEntry.getValue();
            // INTEGER_53_BIT and REAL columns are both read as doubles, so they share one
            // predicate list. NOMINAL and TEXT columns are both read as String.
            if(typeId == Column.TypeId.INTEGER_53_BIT || typeId == Column.TypeId.REAL) {
                // Get the generic double predicate for the given filter and apply to numeric column
                for (Filter filter : filterList) {
                    // One predicate is created per filter rather than one combined predicate per
                    // column. This lets the row-wise operators see every filter on its own, which
                    // EXACTLY_ONE depends on.
                    numPredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createNumericPredicate(filter)));
                }
            } else if(typeId == Column.TypeId.NOMINAL || typeId == Column.TypeId.TEXT) {
                // Get the generic string predicate for the given filter and apply to nominal column
                for (Filter filter : filterList) {
                    nomPredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createNominalPredicate(filter)));
                }
            }  else if(typeId == Column.TypeId.TIME) {
                // Get the generic local time predicate for the given filter and apply to time column
                for (Filter filter : filterList) {
                    timePredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createTimePredicate(filter)));
                }
            } else if(typeId == Column.TypeId.DATE_TIME) {
                // Get the generic instant predicate for the given filter and apply to date-time column
                for (Filter filter : filterList) {
                    dateTimePredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createDateTimePredicate(filter)));
                }
            } else if(typeId == Column.TypeId.REAL_ARRAY) {
                for (Filter filter : filterList) {
                    realArrayPredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createRealArrayPredicate(filter)));
                }
            } else if(typeId == Column.TypeId.TEXT_LIST) {
                for (Filter filter : filterList) {
                    textListPredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createTextListPredicate(filter)));
                }
            } else if(typeId == Column.TypeId.TEXT_SET) {
                for (Filter filter : filterList) {
                    textSetPredList.add(new Pair<>(indexMap.get(filterEntry.getKey()), FilterTools.createTextSetPredicate(filter)));
                }
            } else {
                // Does not support given column type
                throw new FilterException("data.filter_type_column_unsupported","Column type not supported: " + filterEntry.getKey() + ", " + typeId, filterEntry.getKey(), typeId.toString());
            }

        }

        // The row predicate captures the filled lists, so they must be complete before filterMixed
        // runs.
        Predicate<MixedRow> mixedRowPredicate = row -> {
            // The operand is read inside the lambda, so it is evaluated once for every row.
            switch(dataFilter.getOperand()) {
                case AND:
                    return resultForAnd(numPredList, nomPredList, timePredList, dateTimePredList, realArrayPredList, textListPredList, textSetPredList, row);
                case OR:
                    return resultForOr(numPredList, nomPredList, timePredList, dateTimePredList, realArrayPredList, textListPredList, textSetPredList, row);
                case NAND:
                    return resultForNand(numPredList, nomPredList, timePredList, dateTimePredList, realArrayPredList, textListPredList, textSetPredList, row);
                case NOR:
                    return resultForNor(numPredList, nomPredList, timePredList, dateTimePredList, realArrayPredList, textListPredList, textSetPredList, row);
                case EXACTLY_ONE:
                    return resultForExactlyOne(numPredList, nomPredList, timePredList, dateTimePredList, realArrayPredList, textListPredList, textSetPredList, row);
                // Any operand not listed above removes every row from the result.
                default:
                    return false;
            }
        };

        // The column list is built in first-appearance order because distinct keeps encounter
        // order. It therefore lines up with the indices stored in indexMap: for filters on a, b,
        // a, c the list is [a, b, c] and a MixedRow reads a at 0, b at 1 and c at 2. If either the
        // list order or the index assignment is changed on its own, predicates test the wrong
        // column.
        return table.filterMixed(Arrays.stream(dataFilter.getFilters()).map(Filter::getColumn).distinct().collect(Collectors.toList()), mixedRowPredicate, Workload.DEFAULT, Belt.defaultContext());
    }

    /**
     * Returns result of applying AND to the predicates for different column types
     * @param combinedNumPred
     *      the numeric column predicates paired with the referred column index
     * @param combinedNomPred
     *      the nominal column predicates paired with the referred column index
     * @param combinedTimePred
     *      the time column predicates paired with the referred column index
     * @param combinedDateTimePred
     *      the date_time column predicates paired with the referred column index
     * @param combinedRealArrayPred
     *      the RealArray column predicates paired with the referred column index
     * @param combinedTextListPred
     *      the TextList column predicates paired with the referred column index
     * @param combinedTextSetPred
     *      the TextSet column predicates paired with the referred column index
     * @param row
     *      the row instance to apply the predicates to
     * @return
     *      whether result of applying all predicates is true for the given row
     */
    private static boolean resultForAnd(List<Pair<Integer,DoublePredicate>> combinedNumPred, List<Pair<Integer,Predicate<String>>> combinedNomPred, List<Pair<Integer,Predicate<LocalTime>>> combinedTimePred, List<Pair<Integer,Predicate<Instant>>> combinedDateTimePred, List<Pair<Integer,Predicate<RealArray>>> combinedRealArrayPred, List<Pair<Integer,Predicate<TextList>>> combinedTextListPred, List<Pair<Integer,Predicate<TextSet>>> combinedTextSetPred, MixedRow row) {
        // If there is a single non-matching predicate pair, result of AND is false
        for (Pair<Integer,DoublePredicate> doubleRef : combinedNumPred) {
            // The index passed to getNumeric is the column's position in the list given to
            // filterMixed, not its position in the table.
            if (!doubleRef.getSecond().test(row.getNumeric(doubleRef.getFirst()))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<String>> nomRef : combinedNomPred) {
            // Object values are fetched with the type that matches the predicate list, so the read
            // is typed per column kind.
            if (!nomRef.getSecond().test(row.getObject(nomRef.getFirst(), String.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<LocalTime>> timeRef : combinedTimePred) {
            if (!timeRef.getSecond().test(row.getObject(timeRef.getFirst(), LocalTime.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<Instant>> dateTimeRef : combinedDateTimePred) {
            if (!dateTimeRef.getSecond().test(row.getObject(dateTimeRef.getFirst(), Instant.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<RealArray>> realArrayRef : combinedRealArrayPred) {
            if (!realArrayRef.getSecond().test(row.getObject(realArrayRef.getFirst(), RealArray.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<TextList>> textListRef : combinedTextListPred) {
            if (!textListRef.getSecond().test(row.getObject(textListRef.getFirst(), TextList.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<TextSet>> textSetRef : combinedTextSetPred) {
            if (!textSetRef.getSecond().test(row.getObject(textSetRef.getFirst(), TextSet.class))) {
                return false;
            }
        }
        // If there is no non-matching predicate pair, result of AND is true
        return true;
    }

    /**
     * Returns result of applying OR to the predicates for different column types
     * @param combinedNumPred
     *      the numeric column predicates paired with the referred column index
     * @param combinedNomPred
     *      the nominal column predicates paired with the referred column index
     * @param combinedTimePred
     *      the time column predicates paired with the referred column index
     * @param combinedDateTimePred
     *      the date_time column predicates paired with the referred column index
     * @param combinedRealArrayPred
     *      the RealArray column predicates paired with the referred column index
     * @param combinedTextListPred
     *      the TextList column predicates paired with the referred column index
     * @param combinedTextSetPred
     *      the TextSet column predicates paired with the referred column index
     * @param row
     *      the row instance to apply the predicates to
     * @return
     *      whether result of applying all predicates is true for the given row
     */
    private static boolean resultForOr(List<Pair<Integer,DoublePredicate>> combinedNumPred, List<Pair<Integer,Predicate<String>>> combinedNomPred, List<Pair<Integer,Predicate<LocalTime>>> combinedTimePred, List<Pair<Integer,Predicate<Instant>>> combinedDateTimePred, List<Pair<Integer,Predicate<RealArray>>> combinedRealArrayPred, List<Pair<Integer,Predicate<TextList>>> combinedTextListPred, List<Pair<Integer,Predicate<TextSet>>> combinedTextSetPred, MixedRow row) {
        // If there is a single matching predicate pair, result of OR is true
        for (Pair<Integer,DoublePredicate> doubleRef : combinedNumPred) {
            // OR keeps the row on the first matching predicate. The remaining predicates are not
            // tested.
            if (doubleRef.getSecond().test(row.getNumeric(doubleRef.getFirst()))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<String>> nomRef : combinedNomPred) {
            if (nomRef.getSecond().test(row.getObject(nomRef.getFirst(), String.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<LocalTime>> timeRef : combinedTimePred) {
            if (timeRef.getSecond().test(row.getObject(timeRef.getFirst(), LocalTime.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<Instant>> dateTimeRef : combinedDateTimePred) {
            if (dateTimeRef.getSecond().test(row.getObject(dateTimeRef.getFirst(), Instant.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<RealArray>> realArrayRef : combinedRealArrayPred) {
            if (realArrayRef.getSecond().test(row.getObject(realArrayRef.getFirst(), RealArray.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<TextList>> textListRef : combinedTextListPred) {
            if (textListRef.getSecond().test(row.getObject(textListRef.getFirst(), TextList.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<TextSet>> textSetRef : combinedTextSetPred) {
            if (textSetRef.getSecond().test(row.getObject(textSetRef.getFirst(), TextSet.class))) {
                return true;
            }
        }
        // If there is no matching predicate pair, result of OR is false
        return false;
    }

    /**
     * Returns result of applying NAND to the predicates for different column types
     * @param combinedNumPred
     *      the numeric column predicates paired with the referred column index
     * @param combinedNomPred
     *      the nominal column predicates paired with the referred column index
     * @param combinedTimePred
     *      the time column predicates paired with the referred column index
     * @param combinedDateTimePred
     *      the date_time column predicates paired with the referred column index
     * @param combinedRealArrayPred
     *      the RealArray column predicates paired with the referred column index
     * @param combinedTextListPred
     *      the TextList column predicates paired with the referred column index
     * @param combinedTextSetPred
     *      the TextSet column predicates paired with the referred column index
     * @param row
     *      the row instance to apply the predicates to
     * @return
     *      whether result of applying all predicates is true for the given row
     */
    private static boolean resultForNand(List<Pair<Integer,DoublePredicate>> combinedNumPred, List<Pair<Integer,Predicate<String>>> combinedNomPred, List<Pair<Integer,Predicate<LocalTime>>> combinedTimePred, List<Pair<Integer,Predicate<Instant>>> combinedDateTimePred, List<Pair<Integer,Predicate<RealArray>>> combinedRealArrayPred, List<Pair<Integer,Predicate<TextList>>> combinedTextListPred, List<Pair<Integer,Predicate<TextSet>>> combinedTextSetPred, MixedRow row) {
        // If there is a single non-matching predicate pair, result of NAND is true
        for (Pair<Integer,DoublePredicate> doubleRef : combinedNumPred) {
            // NAND holds as soon as one predicate fails. It is false only when every predicate
            // matches the row.
            if (!doubleRef.getSecond().test(row.getNumeric(doubleRef.getFirst()))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<String>> nomRef : combinedNomPred) {
            if (!nomRef.getSecond().test(row.getObject(nomRef.getFirst(), String.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<LocalTime>> timeRef : combinedTimePred) {
            if (!timeRef.getSecond().test(row.getObject(timeRef.getFirst(), LocalTime.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<Instant>> dateTimeRef : combinedDateTimePred) {
            if (!dateTimeRef.getSecond().test(row.getObject(dateTimeRef.getFirst(), Instant.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<RealArray>> realArrayRef : combinedRealArrayPred) {
            if (!realArrayRef.getSecond().test(row.getObject(realArrayRef.getFirst(), RealArray.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<TextList>> textListRef : combinedTextListPred) {
            if (!textListRef.getSecond().test(row.getObject(textListRef.getFirst(), TextList.class))) {
                return true;
            }
        }
        for (Pair<Integer,Predicate<TextSet>> textSetRef : combinedTextSetPred) {
            if (!textSetRef.getSecond().test(row.getObject(textSetRef.getFirst(), TextSet.class))) {
                return true;
            }
        }
        // If there is no non-matching predicate pair, result of NAND is false
        return false;
    }

    /**
     * Returns result of applying NOR to the predicates for different column types
     * @param combinedNumPred
     *      the numeric column predicates paired with the referred column index
     * @param combinedNomPred
     *      the nominal column predicates paired with the referred column index
     * @param combinedTimePred
     *      the time column predicates paired with the referred column index
     * @param combinedDateTimePred
     *      the date_time column predicates paired with the referred column index
     * @param combinedRealArrayPred
     *      the RealArray column predicates paired with the referred column index
     * @param combinedTextListPred
     *      the TextList column predicates paired with the referred column index
     * @param combinedTextSetPred
     *      the TextSet column predicates paired with the referred column index
     * @param row
     *      the row instance to apply the predicates to
     * @return
     *      whether result of applying all predicates is true for the given row
     */
    private static boolean resultForNor(List<Pair<Integer,DoublePredicate>> combinedNumPred, List<Pair<Integer,Predicate<String>>> combinedNomPred, List<Pair<Integer,Predicate<LocalTime>>> combinedTimePred, List<Pair<Integer,Predicate<Instant>>> combinedDateTimePred, List<Pair<Integer,Predicate<RealArray>>> combinedRealArrayPred, List<Pair<Integer,Predicate<TextList>>> combinedTextListPred, List<Pair<Integer,Predicate<TextSet>>> combinedTextSetPred, MixedRow row) {
        // If there is a single matching predicate pair, result of NOR is false
        for (Pair<Integer,DoublePredicate> doubleRef : combinedNumPred) {
            // NOR rejects the row on the first match. It keeps the row only when no predicate
            // matches.
            if (doubleRef.getSecond().test(row.getNumeric(doubleRef.getFirst()))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<String>> nomRef : combinedNomPred) {
            if (nomRef.getSecond().test(row.getObject(nomRef.getFirst(), String.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<LocalTime>> timeRef : combinedTimePred) {
            if (timeRef.getSecond().test(row.getObject(timeRef.getFirst(), LocalTime.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<Instant>> dateTimeRef : combinedDateTimePred) {
            if (dateTimeRef.getSecond().test(row.getObject(dateTimeRef.getFirst(), Instant.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<RealArray>> realArrayRef : combinedRealArrayPred) {
            if (realArrayRef.getSecond().test(row.getObject(realArrayRef.getFirst(), RealArray.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<TextList>> textListRef : combinedTextListPred) {
            if (textListRef.getSecond().test(row.getObject(textListRef.getFirst(), TextList.class))) {
                return false;
            }
        }
        for (Pair<Integer,Predicate<TextSet>> textSetRef : combinedTextSetPred) {
            if (textSetRef.getSecond().test(row.getObject(textSetRef.getFirst(), TextSet.class))) {
                return false;
            }
        }
        // If there is no matching predicate pair, result of NOR is true
        return true;
    }

    /**
     * Returns result of applying EXACTLY_ONE to the predicates for different column types
     * @param combinedNumPred
     *      the numeric column predicates paired with the referred column index
     * @param combinedNomPred
     *      the nominal column predicates paired with the referred column index
     * @param combinedTimePred
     *      the time column predicates paired with the referred column index
     * @param combinedDateTimePred
     *      the date_time column predicates paired with the referred column index
     * @param combinedRealArrayPred
     *      the RealArray column predicates paired with the referred column index
     * @param combinedTextListPred
     *      the TextList column predicates paired with the referred column index
     * @param combinedTextSetPred
     *      the TextSet column predicates paired with the referred column index
     * @param row
     *      the row instance to apply the predicates to
     * @return
     *      whether result of applying all predicates is true for the given row
     */
    private static boolean resultForExactlyOne(List<Pair<Integer,DoublePredicate>> combinedNumPred, List<Pair<Integer,Predicate<String>>> combinedNomPred, List<Pair<Integer,Predicate<LocalTime>>> combinedTimePred, List<Pair<Integer,Predicate<Instant>>> combinedDateTimePred, List<Pair<Integer,Predicate<RealArray>>> combinedRealArrayPred, List<Pair<Integer,Predicate<TextList>>> combinedTextListPred, List<Pair<Integer,Predicate<TextSet>>> combinedTextSetPred, MixedRow row) {
        // Count the number of matching predicate pair, if more than 1, result of EXACTLY_ONE is false
        int matchCount = 0;
        // The count runs across all type groups, so a match in a numeric column and a match in a
        // nominal column together count as two.
        for (Pair<Integer,DoublePredicate> doubleRef : combinedNumPred) {
            if (doubleRef.getSecond().test(row.getNumeric(doubleRef.getFirst()))) {
                // The count is per filter, not per column. Two filters on the same column that
                // both match a row count as two, and the row is rejected. The loop stops as soon
                // as a second match is found.
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<String>> nomRef : combinedNomPred) {
            if (nomRef.getSecond().test(row.getObject(nomRef.getFirst(), String.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<LocalTime>> timeRef : combinedTimePred) {
            if (timeRef.getSecond().test(row.getObject(timeRef.getFirst(), LocalTime.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<Instant>> dateTimeRef : combinedDateTimePred) {
            if (dateTimeRef.getSecond().test(row.getObject(dateTimeRef.getFirst(), Instant.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<RealArray>> realArrayRef : combinedRealArrayPred) {
            if (realArrayRef.getSecond().test(row.getObject(realArrayRef.getFirst(), RealArray.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<TextList>> textListRef : combinedTextListPred) {
            if (textListRef.getSecond().test(row.getObject(textListRef.getFirst(), TextList.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        for (Pair<Integer,Predicate<TextSet>> textSetRef : combinedTextSetPred) {
            if (textSetRef.getSecond().test(row.getObject(textSetRef.getFirst(), TextSet.class))) {
                if (++matchCount > 1) {
                    return false;
                }
            }
        }
        // If there is a single match, result of EXACTLY_ONE is true
        return matchCount == 1;
    }

}
