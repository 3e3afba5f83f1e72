package com.ibm.iis.isf.service.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this out of reflection at runtime, unlike the other security annotations
 * here.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RolesAllowed {

    // Role names given for the annotated type or method.
    String[] value();
}
