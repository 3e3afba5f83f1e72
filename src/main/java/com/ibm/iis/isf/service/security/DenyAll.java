/*
 * Member-less marker, kept at runtime for reflection, that can be placed on methods only.
 */
package com.ibm.iis.isf.service.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DenyAll {
}
