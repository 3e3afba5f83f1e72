package com.ibm.iis.isf.util.cache;

/**
 * This exception is raised when the cache capacity exceeds.
 */
public class CacheCapacityExceededException extends RuntimeException {

	/**
	 * Thrown unchecked by MemoryCacheMap put methods when the size limit is reached.
	 */
	private static final long serialVersionUID = 1L;

}
