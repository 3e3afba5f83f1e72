/*
 * Exception raised when a named task-schedule component cannot be found.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class TaskScheduleComponentNotFoundException extends SOAException
{
    static final long serialVersionUID = 1L;

    public TaskScheduleComponentNotFoundException(String name)
    {
         // The message is taken from the resource entry for this error, with the given name filled
         // into its text.
         super(Strings_CommonServices.E_TASKSCHEDULE_COMPONENT_NOT_FOUND.getText(name));
    }
}
