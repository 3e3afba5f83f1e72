package com.ibm.iis.isf.util.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This class represents a generic cache that can be used to store any kind of values
 * with corresponding idle times.
 */
public class MemoryCacheMap<K,V extends MemoryCacheMap.CachedValue> implements ConcurrentMap<K,V> {
	private ConcurrentHashMap<K,V> cache;
	private Timer cacheTimer;
	private Set<MemoryCacheMapListener<CachedValue>> cacheListeners;
	private int maxCapacity;

	private static final int DEFAULT_MAX_CAPACITY = Integer.MAX_VALUE;
	private static final int DEFAULT_INITIAL_CAPACITY = 16;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	private static final int DEFAULT_CONCURRENCY_LEVEL = 16;
	
	private enum CacheEvent {ENTRY_ADDED, ENTRIES_ADDED, ENTRY_REMOVED, ENTRIES_REMOVED, ENTRY_INVALIDATED};

	/**
     * Creates a new, empty map with a default maximum capacity, initial capacity (16),
     * load factor (0.75) and concurrency level (16).
     */
	public MemoryCacheMap() {
		this(DEFAULT_MAX_CAPACITY, DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR, DEFAULT_CONCURRENCY_LEVEL);
	}
	
	/**
     * Creates a new, empty map with the given maximum capacity, 
     * a default initial capacity (16), load factor (0.75) and concurrency level (16).
     *
     * @param maxCapacity  the maximum capacity of the cache.
     */
	public MemoryCacheMap(int maxCapacity) {
		this(maxCapacity, DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR, DEFAULT_CONCURRENCY_LEVEL);
	}
	
	/**
     * Creates a new, empty map with the given maximum capacity, initial capacity,
     * a default load factor (0.75) and concurrency level (16).
     *
     * @param initialCapacity  the initial capacity. The implementation
     * performs internal sizing to accommodate this many elements.
     * @param maxCapacity  the maximum capacity of the cache.
     * @throws IllegalArgumentException if the initial capacity is
     * negative.
     */
	public MemoryCacheMap(int maxCapacity, int initialCapacity) {
		this(maxCapacity, initialCapacity, DEFAULT_LOAD_FACTOR, DEFAULT_CONCURRENCY_LEVEL);
	}
	
	/**
     * Creates a new, empty map with the given maximum capacity, initial capacity 
     * and load factor and concurrency level.
     *
     * @param maxCapacity  the maximum capacity of the cache.
     * @param initialCapacity  the initial capacity. The implementation
     * performs internal sizing to accommodate this many elements,
     * given the specified load factor.
     * @param loadFactor  the load factor threshold, used to control resizing.
     * Resizing may be performed when the average number of elements per
     * bin exceeds this threshold.
     * @param concurrencyLevel the estimated number of concurrently
     * updating threads. The implementation performs internal sizing
     * to try to accommodate this many threads.
     * @throws IllegalArgumentException if the initial capacity is
     * negative or the load factor or concurrencyLevel are
     * nonpositive.
     */
	public MemoryCacheMap(int maxCapacity, int initialCapacity, float loadFactor, int concurrencyLevel) {
		this.maxCapacity = maxCapacity;
		cache = new ConcurrentHashMap<K,V>(initialCapacity, loadFactor, concurrencyLevel);
		// Daemon timer so pending idle checks never keep the JVM alive.
		cacheTimer = new Timer(true);
		cacheListeners = Collections.synchronizedSet(new LinkedHashSet<MemoryCacheMapListener<CachedValue>>());
	}
	
	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#get(java.lang.Object)
	 */
	public V get(Object key) {
		return cache.get(key);
	}

	/**
	 * Put the key and value pair into the cache. Resets the idle time.
	 */
	public V put(K key, V value) throws CacheCapacityExceededException {
		// Size check and insert are not atomic; concurrent puts can pass the check together and
		// exceed maxCapacity.
		if (size() >= maxCapacity) {
			throw new CacheCapacityExceededException();
		}
		
		V v = cache.put(key, value);

		// Listeners get ENTRY_ADDED even when an existing key is replaced; the old value only has
		// its timer cancelled.
		fireCacheEvent(value, CacheEvent.ENTRY_ADDED);
		value.schedule(this);
		if (v != null) {
			// Stops the old value's idle timer so it cannot invalidate the key that now holds the
			// new value.
			v.cancel();
		}		
		
		return v;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#putIfAbsent(java.lang.Object, java.lang.Object)
	 */
	public V putIfAbsent(K key, V value) throws CacheCapacityExceededException {
		if (size() >= maxCapacity) {
			throw new CacheCapacityExceededException();
		}
		
		V v = cache.putIfAbsent(key, value);
		
		if (v == null) {
			fireCacheEvent(value, CacheEvent.ENTRY_ADDED);
			value.schedule(this);
		}
		
		return v;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#putAll(java.util.Map)
	 */
	public void putAll(Map<? extends K, ? extends V> t) throws CacheCapacityExceededException {
		if (t != null && t.size() > 0) {
			synchronized(cache) {
				// Uses >=, so the batch is rejected when it would exactly fill the cache, e.g.
				// size 8, batch 2, max 10.
				if (size() + t.size() >= maxCapacity) {
					throw new CacheCapacityExceededException();
				}
				Iterator<?> iter = t.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<K,V> entry = (Entry<K,V>) iter.next();
					V v = cache.put(entry.getKey(), entry.getValue());
					entry.getValue().schedule(this);
					if (v != null) {
						v.cancel();
					}
				}
			}
			// Fired outside the lock, with all supplied values even if some replaced existing
			// keys.
			fireCacheEvent(t.values().toArray(new CachedValue[t.size()]), CacheEvent.ENTRIES_ADDED);
		}
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#remove(java.lang.Object)
	 */
	public V remove(Object key) {
		V v = cache.remove(key);
		if (v != null) {
			v.cancel();
			fireCacheEvent(v, CacheEvent.ENTRY_REMOVED);
		}
		return v;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#remove(java.lang.Object, java.lang.Object)
	 */
	public boolean remove(Object key, Object value) {
		if (cache.remove(key, value)) {
			((CachedValue)value).cancel();
			fireCacheEvent(value, CacheEvent.ENTRY_REMOVED);
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#replace(java.lang.Object, java.lang.Object)
	 */
	public V replace(K key, V value) {
		V v = cache.replace(key, value);
		if (v != null) {
			v.cancel();
			fireCacheEvent(v, CacheEvent.ENTRY_REMOVED);
		}
		// The value is scheduled only if the key exists, but a concurrent remove between the calls
		// can mismatch the two.
		if (cache.containsKey(key)) {
			fireCacheEvent(value, CacheEvent.ENTRY_ADDED);
			value.schedule(this);
		}
		return v;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ConcurrentMap#replace(java.lang.Object, java.lang.Object, java.lang.Object)
	 */
	public boolean replace(K key, V oldValue, V newValue) {
		boolean b = cache.replace(key, oldValue, newValue);
		if (b) {
			oldValue.cancel();
			fireCacheEvent(oldValue, CacheEvent.ENTRY_REMOVED);
			fireCacheEvent(newValue, CacheEvent.ENTRY_ADDED);
			newValue.schedule(this);
		}
		return b;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		CachedValue[] values = null;
		synchronized(cache) {
			// Values are copied before clear so removal listeners still receive them; their idle
			// timers are cancelled here.
			values = cache.values().toArray(new CachedValue[cache.size()]);
			cache.clear();
			for (CachedValue value : values) {
				value.cancel();
			}
		}
		if (values != null && values.length >0) {
			fireCacheEvent(values, CacheEvent.ENTRIES_REMOVED);
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key) {
		return cache.containsKey(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		return cache.containsValue(value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	public Set<Entry<K, V>> entrySet() {
		return cache.entrySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	public Collection<V> values() {
		return cache.values();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	public Set<K> keySet() {
		return cache.keySet();
	}
	
	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		return cache.isEmpty();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	public int size() {
		return cache.size();
	}
	
	public void addCacheListener(MemoryCacheMapListener<CachedValue> listener) {
		cacheListeners.add(listener);
	}
	
	public void removeCacheListener(MemoryCacheMapListener<CachedValue> listener) {
		cacheListeners.remove(listener);
	}
	
	public void setMaxCapacity(int maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
	
	private void invalidate(K key, CachedValue value) {
		// Removes only if the key still holds the value whose timer fired.
		if (cache.remove(key, value)) {
			value.cancel();
			fireCacheEvent(value, CacheEvent.ENTRY_INVALIDATED);
		}
	}

	private void fireCacheEvent(Object source, CacheEvent e) {
		Iterator<MemoryCacheMapListener<CachedValue>> iter = cacheListeners.iterator();
		while (iter.hasNext()) {
			MemoryCacheMapListener<CachedValue> listener = iter.next();
			switch(e) {
				case ENTRY_ADDED: listener.entryAdded((CachedValue)source); break;
				case ENTRIES_ADDED: listener.entriesAdded((CachedValue[])source); break;
				case ENTRY_REMOVED: listener.entryRemoved((CachedValue)source); break;
				case ENTRIES_REMOVED: listener.entriesRemoved((CachedValue[])source); break;
				case ENTRY_INVALIDATED: listener.entryInvalidated((CachedValue)source); break;
			}
		}
	}
	
	public static abstract class CachedValue {
		protected MemoryCacheMap cacheMap;
		private TimerTask timerTask;
		
		public abstract long getLastUpdateDate();
		public abstract int getMaxIdleTime();
		public abstract Object getKey();
		
		protected void schedule(MemoryCacheMap aCacheMap) {
			cacheMap = aCacheMap;
			timerTask = new CacheTimerTask(this);
			// A max idle time of 0 or less means the entry never expires, though a task object is
			// still created so cancel() works.
			if (getMaxIdleTime() > 0) {
				cacheMap.cacheTimer.schedule(timerTask, getMaxIdleTime());
			}
		}
		
		protected void cancel() {
			timerTask.cancel();
		}
	}
	
	private static class CacheTimerTask extends TimerTask {
		private final CachedValue cachedValue;
		
		public CacheTimerTask(CachedValue cachedValue) {
			this.cachedValue = cachedValue;
		}
		
		@Override
		public void run() {
			long idleTime = System.currentTimeMillis() - cachedValue.getLastUpdateDate();
			// Not idle long enough yet, so a new check is scheduled for the remaining time, e.g.
			// max 600000 ms, idle 200000 ms, next check in 400000 ms.
			if (idleTime > cachedValue.getMaxIdleTime()) {
				cachedValue.cacheMap.invalidate(cachedValue.getKey(), cachedValue);
			}
			else {
				// The new task is stored in timerTask, so a later cancel() of the value stops it.
				cancel();
				TimerTask next = new CacheTimerTask(cachedValue);
				cachedValue.cacheMap.cacheTimer.schedule(
						next, 
						cachedValue.getMaxIdleTime()-idleTime);
				cachedValue.timerTask = next;
			}
		}
	}
}
