package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ParameterInfo;

import java.util.Comparator;

/**
 * Compares (implements java.util.Comparator) ParameterInfo objects
 * using the sort order of the ParameterInfo object.
 * 
 *
 */
public class ParameterInfoComparator implements Comparator<Object>{

    /**
     * Compares ParameterInfo objects
     * 
     * @param arg0 - ParameterInfo object
     * @param arg1 - ParameterInfo object
     * @return
     *     - value of 0 if either object is not a ParameterInfo object
     *     - value less than 0 if arg0.orderNumber less than arg1.orderNumber
     *     - value greater than 0 if arg0.orderNumber greater than arg1.ordernumber
     *     - value of 0 if arg0.orderNumber equals arg1.orderNumber 
     */
    public int compare(Object arg0, Object arg1) {
        // Non-ParameterInfo arguments compare as equal, so a mixed list keeps those items in their
        // stable-sort positions.
        if((arg0 instanceof ParameterInfo) && (arg1 instanceof ParameterInfo)) {
            int orderNumber0 = ((ParameterInfo)arg0).getOrderNumber();
            int orderNumber1 = ((ParameterInfo)arg1).getOrderNumber();
            // Comparing boxed values avoids the overflow that subtraction could cause with extreme
            // order numbers.
            return new Integer(orderNumber0).compareTo(new Integer(orderNumber1));
        } else {
            return 0;
        }
    }
}
