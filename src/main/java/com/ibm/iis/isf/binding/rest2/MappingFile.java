/*
 * Runtime-visible annotation for service interface types whose single string value gives the path
 * of a mapping file.
 */
package com.ibm.iis.isf.binding.rest2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MappingFile {
    /**
     * Path of the mapping file
     *
     * @return
     */
    public String value();
}
