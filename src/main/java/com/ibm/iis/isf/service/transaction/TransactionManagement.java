/*
 * Type-only annotation, visible at runtime, whose required value must name BEAN or CONTAINER; no
 * default is declared.
 */
package com.ibm.iis.isf.service.transaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies transaction demarcation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE })
public @interface TransactionManagement
{
    TransactionManagementType value();
}
