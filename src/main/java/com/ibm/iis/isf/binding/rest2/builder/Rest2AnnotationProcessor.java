/*
 * Connects REST2 handling to the shared binding annotation processor by supplying the hook values
 * it asks for: REST2 as the root annotation, a single server builder, and a class visitor. Both
 * the builder and the visitor are built from the environment returned by getEnv().
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.BindingAnnotationProcessor;
import com.ibm.iis.isf.binding.builder.Builder;
import com.ibm.iis.isf.binding.builder.ServiceClassVisitor;
import com.ibm.iis.isf.binding.rest2.REST2;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;

/**
 * The wildcard claims every annotation type in the rest2 package, and the two options are the keys
 * this processor declares it accepts.
 */
@SupportedAnnotationTypes("com.ibm.iis.isf.binding.rest2.*")
@SupportedSourceVersion(SourceVersion.RELEASE_6)
@SupportedOptions({
    "com.ibm.iis.isf.binding.server",
    "com.ibm.iis.isf.binding.client"
})
public class Rest2AnnotationProcessor extends BindingAnnotationProcessor {

	/**
	 * Logger class name
	 */
	private static final String LOG_CLASSNAME = Rest2AnnotationProcessor.class
			.getName();

	/**
	 * Logger instance
	 */
	private final Logger logger = Logger.getLogger(Rest2AnnotationProcessor.class.getName());

	@Override
	protected Class<? extends Annotation> getRootAnnotation() {
		String LOG_METHODNAME = "getRootAnnotation";
		// Entry and exit tracing is only written when FINER is enabled for this logger.
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return REST2.class;
	}

	@Override
	protected List<Builder> getClientBuilders() {
		String LOG_METHODNAME = "getClientBuilder";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return null;
	}

	@Override
	protected List<Builder> getServerBuilders() {
		String LOG_METHODNAME = "getServerBuilder";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// A new list is built on each call, so each caller gets its own mutable list holding
		// exactly one builder.
		List<Builder> list = new ArrayList<>();
		list.add(new Rest2ServerBuilder(getEnv()));

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return list;
	}

	@Override
	protected ServiceClassVisitor getServiceClassVisitor() {
		String LOG_METHODNAME = "getServiceClassVisitor";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// A new visitor is created on every call rather than cached.
		return new Rest2ClassVisitor(getEnv());
	}
}
