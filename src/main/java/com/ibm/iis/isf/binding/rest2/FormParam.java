package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A parameter to this method is a form parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormParam {
	/**
	 * 
	 * @return the name of the form parameter
	 */
	public String value();
}
