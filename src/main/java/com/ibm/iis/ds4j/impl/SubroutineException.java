/*
 * Reports a failed subroutine call through a message key whose arguments name the routine. One
 * constructor takes an error code and passes the routine's name, its selection key and the
 * returned code. The other two wrap a cause, giving the name and key, or only a name with a null
 * key.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.DataStageException;
import com.ibm.iis.ds4j.Strings;
import com.ibm.iis.ds4j.wrapper.SubroutineWrapper;

/**
 * Exception that is thrown when a subroutine call failed.
 */
public class SubroutineException extends DataStageException {
	static final long serialVersionUID = 1L;


	public SubroutineException(String exceptionCode, SubroutineWrapper prototype, String originalCode) {
		super(exceptionCode, new Object[] {prototype.getName(), prototype.getSelectionKey(), originalCode });
	}


	public SubroutineException(Exception originalException, SubroutineWrapper prototype) {
		super(originalException, Strings.E_SUBROUTINE_CALL_FAILED, new String[] { prototype.getName(), prototype.getSelectionKey() });
	}


	public SubroutineException(Exception originalException, String subroutineName) {
		super(originalException, Strings.E_SUBROUTINE_CALL_FAILED, new String [] { subroutineName, null });
	}
}
