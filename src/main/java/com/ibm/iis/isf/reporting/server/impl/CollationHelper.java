/*
 * Sorts reporting data in place. Category items are put in ascending order with the item
 * comparator, and table rows, held either as String arrays or as ArrayLists, are ordered by one
 * column using a Collator for the default locale.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.SortType;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Given a list of reporting related objects, provide basic functionality for sorting and other collation operations.
 */
public class CollationHelper
{

    /**
     * The constructor is protected because the class offers only static sort methods.
     */
    protected CollationHelper()
    {
        super();
    }

    /**
     * given an array of reporting objects sort them in ascending order.
     * 
     * @param reportingItems
     *            the items to sort
     */
    public static void sort(CategoryItem[] reportingItems)
    {
        CategoryItemComparator comparator = new CategoryItemComparator(
                SortType.ASCENDING);
        // Sorts the caller's array in place; nothing is returned.
        Arrays.sort(reportingItems, comparator);
    }

    public static void sort(String[][] rowData, int column)
    {
        Arrays.sort(rowData, new RowDataComparator(column));
    }

    public static void sort(ArrayList[] rowData, int column)
    {
        Arrays.sort(rowData, new RowDataComparator(column));
    }

    private static class RowDataComparator implements Comparator
    {
        /**
         * Collator.getInstance uses the default locale, so the row order follows that locale's
         * rules and not raw character codes.
         */
        private Collator collator = Collator.getInstance();
        private int column = 0;

        protected RowDataComparator(int column)
        {
            this.column = column;
        }

        public int compare(Object row1, Object row2)
        {
            int compResult = -1;

            // The type of row1 decides how both rows are cast, so the sorted array must hold a
            // single row type.
            if (row1 instanceof ArrayList)
            {
                ArrayList list1 = (ArrayList) row1;
                ArrayList list2 = (ArrayList) row2;
                // ArrayList cells are compared by their toString text, so cells of any object type
                // are ordered as strings.
                compResult = collator.compare(list1.get(column).toString(), list2
                        .get(column).toString());
            }
            else
            {
                String[] rowData1 = (String[]) row1;
                String[] rowData2 = (String[]) row2;
                compResult = collator.compare(rowData1[column], rowData2[column]);
            }

            return compResult;
        }
    }
}
