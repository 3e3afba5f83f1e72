/*
 * Member-less marker, kept at runtime for reflection, that may annotate a whole type or one
 * method.
 */
package com.ibm.iis.isf.service.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE , ElementType.METHOD})
public @interface PermitAll {
}
