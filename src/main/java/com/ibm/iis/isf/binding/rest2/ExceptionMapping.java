package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When applied to a service interface, one or more mappings of expected 
 * exceptions to HTTP response codes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExceptionMapping {
	/**
	 * Each entry pairs an exception with the HTTP response code it maps to; entries become
	 * name/value pairs in the configuration.
	 */
	public NameValue[] value();
}
