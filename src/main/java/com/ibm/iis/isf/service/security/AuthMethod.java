/*
 * Runtime-visible, class-level marker naming one AuthMethodType, BASIC or FORM, for reflective
 * lookup.
 */
package com.ibm.iis.isf.service.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthMethod  {

    AuthMethodType  value();
}
