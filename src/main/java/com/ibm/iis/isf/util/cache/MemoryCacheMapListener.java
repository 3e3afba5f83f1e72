package com.ibm.iis.isf.util.cache;

import java.util.EventListener;

/**
 * This is a listener interface to receive events from the memory cache map.
 *
 * @param <V> type of the cache value.
 */
public interface MemoryCacheMapListener<V extends MemoryCacheMap.CachedValue> extends EventListener {
	/**
	 * Single-entry callbacks run synchronously on the thread that changed the map, or on the timer
	 * thread for invalidation.
	 */
	public void entryAdded(V cacheValue);
	public void entriesAdded(V[] cacheValues);
	public void entryRemoved(V cacheValue);
	public void entriesRemoved(V[] cacheValues);
	public void entryInvalidated(V cacheValue);
}
