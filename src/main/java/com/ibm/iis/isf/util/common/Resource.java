package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource {
	private final InputStream istream;
			
	public Resource(InputStream istream) {
		if (istream == null) {
			throw new IllegalArgumentException(Strings_Core.E_NULL_ARG.getText("istream"));
		}
		this.istream = istream;
	}

	/**
	 * Get the contents of the Resource, reading the stream to its end.
	 * <p>
	 * @return the contents
	 * @throws IOException
	 */
	public byte[] getBytes() throws IOException {
		return getBytes(-1);
	}

	/**
	 * Get the contents of the Resource.
	 * <p>
	 * @param len length of the resource or -1 if unknown.
	 * @return the contents
	 * @throws IOException if the stream ends before <i>len</i> bytes were read
	 */
	public byte[] getBytes(int len) throws IOException {
	    byte[] buffer;
	    if (len != -1) {
	    	// Any len other than -1 is taken as the exact length; other negative values fail when
	    	// the array is created.
	    	buffer = new byte[len];
	    	int actual;
	    	for (; len > 0; len -= actual) {
	    		// The offset is the count already read, e.g. len 100 and a first read of 40 puts
	    		// the next read at offset 40 for 60 bytes.
	    		actual = istream.read(buffer, buffer.length - len, len);
	    		if (actual == -1) throw new IOException(Strings_Core.E_PREMATURE_EOF.getText());
	    	}
	    } else {
	    	buffer = new byte[1024];
	    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    	// Stops at the first read that returns no bytes, including end of stream.
	    	while ((len = istream.read(buffer)) > 0) {
	    		bos.write(buffer, 0, len);
	    	}
	    	buffer = bos.toByteArray();
	    }
		return buffer;
	}
}
