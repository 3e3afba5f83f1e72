/*
 * Checked exception raised when no closure strategy is supplied; each constructor passes a
 * message, a cause, or both straight to SOAException.
 */
package com.ibm.iis.isf.ai.security;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception: ISF Instance does not provide a AssetClosureStrategy
 */

public class AssetClosureStrategyNotProvidedException extends SOAException {

	public AssetClosureStrategyNotProvidedException(String message) {
		super(message);
	}

	public AssetClosureStrategyNotProvidedException(Throwable inner) {
		super(inner);
	}
	
	public AssetClosureStrategyNotProvidedException(String message, Throwable inner) {
		super (message, inner);
	}
}
