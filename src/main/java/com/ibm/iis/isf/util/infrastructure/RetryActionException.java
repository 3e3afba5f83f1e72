package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception raised to signal an error occurred during SQL execution in a 
 * transactional environment, along with the suggestion for the user on how to
 * proceed. The user may decide to retry the operation, to commit the 
 * changes by several set of operations, or to rollback all steps.
 * It is the implementer of RetryAction to set the retry field according
 * to the specific executed SQLStatement (e.g. retry anytime that
 * there is a deadlock error for desadlock avoidance) 
 * 
 *
 */
public class RetryActionException 
	extends SOAException
{
	static final private long serialVersionUID = 1L;
	

	////////////////////////////////////
	// Fields
	////////////////////////////////////
	
	/**
	 * Flag to signal that the failing action must be retried or not.
	 */
	private boolean toBeRetried;
	
	/**
	 * Keeps track of the number of attempts made before this exception was raised.
	 */
	private int retryCount;
	
	/**
	 * Constructor.
	 * @param msg the message for the exception.
	 * @param inner the optional inner exception of the not handled one.
	 * @param toBeRetried whether the failing action must be retried.
	 */
	public RetryActionException(String msg, 
								Throwable inner,
								boolean toBeRetried)
	{
		// The thrower sets toBeRetried from the failing action's own state. retryCount stays 0
		// until RetryActionManager records the attempt index.
		super(msg, inner);
		this.toBeRetried = toBeRetried;
	}
	
	public boolean isToBeRetried() {
		return toBeRetried;
	}

	/**
	 * Lets a caller override the thrower's decision, for example after inspecting the wrapped
	 * SQLException.
	 */
	public void setToBeRetried(boolean toBeRetried) {
		this.toBeRetried = toBeRetried;
	}

	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * RetryActionManager stores a zero-based attempt index here: 0 for the first run, 1 for the
	 * first retry.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	
}
