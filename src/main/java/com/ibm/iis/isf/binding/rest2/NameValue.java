package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *Represents an individual name and value pair.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NameValue{
	/**
	 * 
	 * @return Name of the parameter
	 */
	public String name();
	/**
	 * 
	 * @return Value of the parameter
	 */
	public String value();
}
