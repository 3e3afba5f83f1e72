package com.ibm.iis.isf.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the annotation used for POJO code generation. Takes in an implementation
 * class name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PojoImpl {

    /**
     * Value is always non-null
     */
    String implClassName();
    
    /**
     * Name of the wrapper implementation class; empty by default.
     */
    String wrapperImplClass() default "";
     
}
