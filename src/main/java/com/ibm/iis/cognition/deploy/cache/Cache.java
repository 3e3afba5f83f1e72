/*
 * Declares a string-keyed cache of entries of type T with insert, lookup, removal, printing and
 * iteration over keys and entries.
 */
package com.ibm.iis.cognition.deploy.cache;

import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

public interface Cache<T> {

	public T getCacheEntry(String entryName);

	public boolean putCacheEntry(String entryName, T entry);

	public void printCacheKeysAll();

	public void printCacheEntry(String key);

	public void printCacheEntrysAll();

	public boolean isEmpty();

	public int size();

	public Enumeration<String> keys();

	public Set<Map.Entry<String, T>> entrySet();

	public boolean containsKey(String key);
	
	
	public boolean removeCacheEntry(String entryName);
}
