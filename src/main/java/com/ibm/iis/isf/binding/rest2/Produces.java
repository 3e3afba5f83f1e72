package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to specify the MIME media types of representations a method can produce 
 * and send back to the client.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Produces {
	
	/**
	 * 
	 * @return List of media types that the method can produce, for example
	 * application/xml.
	 */
	public String[] value();
}
