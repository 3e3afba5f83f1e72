package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Headers NameValue elements allow additional response headers to be 
 * declared. Can be applied at a service-level or method level. There are 
 * default headers applied if this annotation is not specified. The defaults 
 * are as follows: "Cache-Control: no-cache","Pragma: no-cache","Expires: 0".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.METHOD})
public @interface Header {
	/**
	 * 
	 * @return array of headers to be added in response
	 */
	public NameValue[] value();
}
