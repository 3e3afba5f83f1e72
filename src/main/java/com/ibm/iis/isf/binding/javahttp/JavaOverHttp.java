/*
 * Runtime-retained type annotation that marks a service for the Java-over-HTTP binding, with an
 * optional client implementation name.
 */
package com.ibm.iis.isf.binding.javahttp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JavaOverHttp {
	String clientImpl() default "";
}
