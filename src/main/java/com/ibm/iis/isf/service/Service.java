package com.ibm.iis.isf.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the annotation used for marking services.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Service {

	/**
	 * Value is always non-null
	 */
	String name();
	/**
	 * Value is always non-null
	 */
	String applicationName();
}
