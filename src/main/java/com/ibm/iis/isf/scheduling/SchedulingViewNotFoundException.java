/*
 * Exception that reports an unknown scheduling view id, which it keeps for callers to read back.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class SchedulingViewNotFoundException
extends SOAException
{
    private String schedulingViewId;

    public SchedulingViewNotFoundException(String schedulingViewId)
    {
        // The message resource is given the single view id as its only argument.
        super(Strings_CommonServices.E_SCHEDULING_VIEW_NOT_FOUND.getText(schedulingViewId));
        this.schedulingViewId = schedulingViewId;
    }

    public String getSchedulingViewId()
    {
        return schedulingViewId;
    }
    
    /**
     * Formats the message again on each call from the stored id instead of returning the message
     * passed to the superclass.
     */
    public String getLocalizedMessage()
    {
    	return Strings_CommonServices.E_SCHEDULING_VIEW_NOT_FOUND.getText(schedulingViewId);
    }
    
    static final long serialVersionUID = 1L;
}
