/*
 * Wraps the serialized bytes of some object, and when a CacheData is itself deserialized,
 * readResolve swaps it for the object those bytes encode. The nested stream first tries normal
 * class resolution and then the thread context class loader. If neither finds a class, the wrapper
 * is returned undecoded.
 */
package com.ibm.iis.isf.caching;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

class CacheData implements Serializable {
	 private static final long serialVersionUID = 1L;
	    /**
	     * Serialized form of the wrapped object, kept as the array reference passed to the
	     * constructor.
	     */
	    private final byte[] classData;

	    public CacheData(final byte[] data) {
	        this.classData = data;
	    }

	    public Object readResolve() throws IOException{
	        final java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(classData);
	        final ContextObjectInputStream cis = new ContextObjectInputStream(bis);
	        try {
	            // Make sure to check for TCCLs here!
	            return cis.readObject();
	        } catch (final ClassNotFoundException e) {
	            return this; // just return us.
	        }
	    }

	    private static class ContextObjectInputStream extends ObjectInputStream {

	        public ContextObjectInputStream(final InputStream in) throws IOException {
	            super(in);
	        }

	        @Override
	        public Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	            try {
	                return super.resolveClass(desc);
	            } catch (final ClassNotFoundException e) {
	        		ClassNotFoundException e1 = null;
	        		// Second attempt without initializing the class; a ClassNotFoundException here
	        		// reaches readResolve, which then returns the wrapper.
	        		return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
	            }
	        }
	    }

}
