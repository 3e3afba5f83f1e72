/*
 * Item details extended with a CategoryItemType, plus the names of the two category roots and the
 * index position of each.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.service.ItemDetails;

public class CategoryItem extends ItemDetails {

    static final long serialVersionUID = 1L;
    
    /**
     * Stays null until setType is called, because the class sets no default.
     */
    private CategoryItemType type;
    
    /**
     * @return the type
     */
    public CategoryItemType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(CategoryItemType type) {
        this.type = type;
    }

    public static final String REPORT_TEMPLATE_ROOT = Constants.CATEGORY_REPORT_TEMPLATE_ROOT;
    public static final String REPORT_AND_RESULTS_ROOT = Constants.CATEGORY_REPORT_AND_RESULTS_ROOT;
    // 0: Report and results root
    // 1: Report template root
    public static final int REPORT_TEMPLATE_ROOT_IDX = 1;
    public static final int REPORT_AND_RESULTS_ROOT_IDX = 0;

}
