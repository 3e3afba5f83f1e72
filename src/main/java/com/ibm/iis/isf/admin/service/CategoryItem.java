package com.ibm.iis.isf.admin.service;

import com.ibm.iis.isf.util.service.ItemDetails;

/**
 * This class represents the information about a category or a service that will be
 * needed to present each in a tree based display. Note that this is subclass of
 * <code>ItemDetails</code>.
 */
public class CategoryItem extends ItemDetails {
    /**
     * Type is never set in this class and is null unless a subclass or deserialization fills it.
     */
    static final long    serialVersionUID = 1L;

    private CategoryItemType       type;

    public com.ibm.iis.isf.admin.service.CategoryItemType getType() {
        return this.type;
    }

}
