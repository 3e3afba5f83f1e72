package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *Used to extract query parameters from the query string of the URI.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {
	/**
	 * 
	 * @return name of the parameter
	 */
	public String value();
	

}
