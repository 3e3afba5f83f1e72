/*
 * Keeps entries in a ConcurrentHashMap and adds null-tolerant lookups, insert-once puts and print
 * helpers that write to standard output through the inner Logger. Every Cache method is
 * implemented here, so a subclass needs no further code to be usable.
 */
package com.ibm.iis.cognition.deploy.cache;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A generic concurrent cache implementation based on ConcurrentHashMap
 * 
 * CacheEntry object of type <T> will be maintained in the cache with a unique
 * cacheItemName as key.
 */
public abstract class ConcurrentCache<T> implements Cache<T>, Serializable  {

	private static final long serialVersionUID = 1945628269446780173L;

	private Logger logger = new Logger();

	/**
	 * Minimal logger that writes to standard output.
	 */
	class Logger {

		/**
		 * Always true, so every print helper writes.
		 */
		public boolean isDebugEnabled() {
			return true;
		}

		public void error(String message, String key) {
			System.out.println(message + ": " + key);
		}

		public void debug(String message, String key) {
			System.out.println(message + ": " + key);
		}

		public void debug(String message) {
			System.out.println(message);
		}
	}
	
	public ConcurrentCache() {
		conncurrentHashMap = new ConcurrentHashMap<String, T>();
	}

	private ConcurrentHashMap<String, T> conncurrentHashMap = null;

	@Override
	public T getCacheEntry(String conncurrentHashMapEntryName) {

		T t = null;
		try {
			// ConcurrentHashMap rejects a null key with NullPointerException; that case is logged
			// and yields null, as does a missing key.
			t = conncurrentHashMap.get(conncurrentHashMapEntryName);
		} catch (NullPointerException e) {
			logger.error("Unable to find {}", conncurrentHashMapEntryName);
			return null;
		}

		return t;
	}

	@Override
	public boolean putCacheEntry(String conncurrentHashMapEntryName, T t) {

		// Null or empty names are refused, and an existing key is never overwritten: putting A and
		// then B under the same name keeps A and returns false for B.
		if (conncurrentHashMapEntryName == null
				|| conncurrentHashMapEntryName.isEmpty()) {
			return false;
		}
		if (!containsKey(conncurrentHashMapEntryName)) {
			conncurrentHashMap.put(conncurrentHashMapEntryName, t);
			return true;
		}

		return false;
	}

	@Override
	public boolean removeCacheEntry(String conncurrentHashMapEntryName) {

		// Returns true whether or not the key was present; it returns false only if remove throws.
		if (containsKey(conncurrentHashMapEntryName)) {
			try {
				conncurrentHashMap.remove(conncurrentHashMapEntryName);
			} catch (NullPointerException e) {
				logger.debug("Unable to find {}", conncurrentHashMapEntryName);
				return false;
			}

		}

		return true;
	}

	@Override
	public void printCacheKeysAll() {

		int count = 0;

		Enumeration<String> keys = conncurrentHashMap.keys();
		String elm = null;

		// Keys are numbered from 1 in the map's iteration order, which has no defined ordering.
		while (keys.hasMoreElements()) {
			elm = keys.nextElement();
			count++;

			Object[] objs = { count, elm };
			if (logger.isDebugEnabled()) {
				logger.debug("Cache entry (" + count + ") contains(" + elm
						+ ")");
			}

		}
	}

	@Override
	public void printCacheEntry(String key) {
		if (logger.isDebugEnabled()) {
			logger.debug(getCacheEntry(key).toString());
		}

	}

	@Override
	public void printCacheEntrysAll() {
		Enumeration<String> keys = conncurrentHashMap.keys();

		while (keys.hasMoreElements()) {
			printCacheEntry(keys.nextElement());
		}
	}

	@Override
	public boolean isEmpty() {
		return conncurrentHashMap.isEmpty();
	}

	@Override
	public int size() {
		return conncurrentHashMap.size();
	}

	@Override
	public Enumeration<String> keys() {
		return conncurrentHashMap.keys();
	}

	@Override
	public Set<java.util.Map.Entry<String, T>> entrySet() {
		return conncurrentHashMap.entrySet();
	}

	@Override
	public boolean containsKey(String key) {

		try {
			// A null key makes the map throw, which is reported as absent.
			return conncurrentHashMap.containsKey(key);
		} catch (NullPointerException e) {
			return false;
		}

	}

	/**
	 * Returns whichever value the map iterates first, with no defined order, or null when the map
	 * is empty.
	 */
	public T getFirstEntry() {
		T t = null;

		Iterator<T> itr = conncurrentHashMap.values().iterator();

		if (itr.hasNext()) {
			t = itr.next();
		}

		return t;
	}

}
