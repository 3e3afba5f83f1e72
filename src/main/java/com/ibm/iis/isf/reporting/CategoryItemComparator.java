/*
 * Orders category items by display name under the default-locale Collator, ascending or descending
 * as chosen at construction. Items with a null name go last in either direction. Equal names fall
 * back, for ReportingItemDetails only, to modified date, newest first whatever the direction, with
 * undated items after dated ones.
 */
package com.ibm.iis.isf.reporting;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;

public class CategoryItemComparator<V extends CategoryItem> implements Comparator<V> {

    private SortType sortType;
    /**
     * One collator from the default locale, obtained when the comparator is created and reused for
     * every comparison.
     */
    private final Collator col = Collator.getInstance();
    
    /**
     * Creates a comparator sorting in ascending order.
     */
    public CategoryItemComparator() {
        this(SortType.ASCENDING);
    }
    
    /**
     * @param sortType the sortType to set
     */
    public CategoryItemComparator(SortType sortType) {
        this.sortType = sortType;
    }
    

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(V catItemA, V catItemB) {
        int compResult = -1;
        String displayNameA = catItemA.getDisplayName();
        String displayNameB = catItemB.getDisplayName();
        
        if ((displayNameA != null) && (displayNameB != null)) {
            if (sortType == SortType.ASCENDING) {
                compResult = col.compare(displayNameA, displayNameB);
            } else {
                // Descending swaps the arguments instead of negating the result: names a and b
                // give compare(b, a) > 0, so a sorts after b.
                compResult = col.compare(displayNameB, displayNameA);
            }
            // Equal names: the most recently modified item comes first
            if (compResult == 0 && (catItemA instanceof ReportingItemDetails) && (catItemB instanceof ReportingItemDetails)  ) {
                Date modDateA = ((ReportingItemDetails)catItemA).getModifiedDate();
                Date modDateB = ((ReportingItemDetails)catItemB).getModifiedDate();
                if (modDateA != null && modDateB != null) {
                    compResult = modDateB.compareTo(modDateA);                            
                }else if (modDateA == null) {
                    // A missing date sorts after a present one, and two missing dates tie at 0.
                    compResult = (modDateB == null) ? 0 : 1;
                }else if (modDateB == null) {
                    compResult = -1;                    
                }                
            }
        }else if (displayNameA == null) {
            // When both names are null, 0 is returned, so such items are treated as equal.
            compResult = (displayNameB == null) ? 0 : 1 ;
        }else if (displayNameB == null){
            // Reached only when A has a name and B does not, so the named item comes first.
            compResult = -1 ;
        }

        return compResult;
    }
}
