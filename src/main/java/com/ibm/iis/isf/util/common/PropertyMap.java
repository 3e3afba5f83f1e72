package com.ibm.iis.isf.util.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Map of keyable properties.  <i>Keyable</i> properties may use a key for identification,
 * or may be anonymous (keyed by a null). Multiple properties with the same key may be
 * added to the map. The order of the items in the map is preserved.
 */
public class PropertyMap implements Keyable, Serializable {
	static final long serialVersionUID = 1L;

	
	private final String key;			// key for this property entry
	/**
	 * Insertion order is kept and duplicate keys are allowed, so lookups return the earliest match
	 * first.
	 */
	private final ArrayList<Keyable> values;	// values of this entry
	
	/**
	 * Creates an anonymous property (keyed by null)
	 */
	public PropertyMap( ) {
		this( null );
	}
	
	/**
	 * Creates a named property.  The property is anonymous if the key is null.
	 * 
	 * @param name the key, if not null. The key is immutable.
	 */
	public PropertyMap( String name ) {
		this.key = name;
		this.values = new ArrayList<Keyable>( );
	}
	
	/**
	 * Get the number of values for this object.
	 * 
	 * @return number of values for this object
	 */
	public int getValueCount( ) {
		return values.size( );
	}
	
	/**
	 * Gets the key of this property.
	 * 
	 * @return the key of this property, or null if anonymous
	 */
	@Override
	public String getKey( ) {
		return key;
	}
	
	/**
	 * Gets an Iterator over this object's values.
	 * 
	 * @return an Iterator over this object's values
	 */
	public Iterator<Keyable> iterator( ) {
		// Iterates the live list, so remove() on this iterator removes values from the map.
		return values.iterator( );
	}
	
	/**
	 * Adds an object to the values for this property.  Objects may have a key to identify them,
	 * or may be anonymous, in which case their key is (null).
	 * 
	 * @param obj object to be added to the values for this key
	 * @throws NullPointerException <i>obj</i> is null
	 */
	public void add( Keyable obj ) {
		// Rejecting null here lets get and getAll call obj.getKey() without a null check.
		if ( obj == null) {
			throw new NullPointerException( );
		}
		
		values.add( obj );
	}

	/**
	 * Gets the first Keyable whose key matches the supplied keyName.  The match
	 * is case-sensitive.
	 * 
	 * @param keyName a string, which is a null reference if the key is null
	 * @return the first Keyable whose key matches, or null if no match is found.
	 */
	public Keyable get( String keyName ) {
		Iterator<Keyable> iter = values.iterator( );
		while( iter.hasNext( ) ) {
			Keyable obj = iter.next( );
			// A null keyName matches only anonymous entries; keyName.equals cannot be used here
			// because keyName is null.
			if ( keyName == null ) {
				if ( obj.getKey( ) == null ) {
					return obj;
				}
			}
			else {
				// Calling equals on keyName makes anonymous entries simply compare false.
				if ( keyName.equals( obj.getKey( ) ) ) {
					return obj;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Gets all keyables whose key matches the supplied keyName. The match
	 * is case-sensitive.
	 * 
	 * @param keyName a string, which is a null reference if the key is null
	 * @return a Collection of keyables whose key matches, or an empty Collection if no match is found.
	 */
	public Collection<Keyable> getAll( String keyName ) {
		// A fresh list, so changing the result does not change this map.
		ArrayList<Keyable> rslt = new ArrayList<Keyable>( );
		Iterator<Keyable> iter = values.iterator( );
		while( iter.hasNext( ) ) {
			Keyable obj = iter.next( );
			if ( keyName == null ) {
				if ( obj.getKey( ) == null ) {
					rslt.add( obj );
				}
			}
			else {
				if ( keyName.equals( obj.getKey( ) ) ) {
					rslt.add( obj );
				}
			}
		}
		
		return rslt;
	}
}
