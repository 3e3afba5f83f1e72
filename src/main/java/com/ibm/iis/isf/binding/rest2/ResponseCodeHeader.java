package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When applied to a service interface type, this is the name of the header 
 * that contains the error code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResponseCodeHeader {
	/**
	 * 
	 * @return Name of the header
	 */
	public String value();
}
