/*
 * Signals that a timer will never fire; the no-argument form takes its message text from the
 * common services string catalog, while the others pass message and cause straight to the parent
 * exception.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Exception thrown if a timer won't fire.
 * 
 */
    
public class TimerWillNeverFireException extends SOAException {
    public TimerWillNeverFireException() {
        super(Strings_CommonServices.E_TIMER_WILL_NEVER_FIRE.getText());
    }

    public TimerWillNeverFireException(String msg) {
        super( msg );
    }

    public TimerWillNeverFireException(Throwable inner) {
        super( inner );
    }

    public TimerWillNeverFireException(String    msg, 
                                       Throwable inner) {
        super( msg, inner );
    }
}
