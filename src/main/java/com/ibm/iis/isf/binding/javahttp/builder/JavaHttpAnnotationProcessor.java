/*
 * Plugs the Java-over-HTTP binding into the shared binding annotation processor by supplying its
 * root annotation, its class visitor and its builders. getRootAnnotation names JavaOverHttp as the
 * annotation to act on. getServiceClassVisitor yields a JavaHttpClassVisitor that fills
 * JavaHttpServiceMetadata. The client and server lists each hold one builder made from the same
 * environment returned by getEnv, so every builder and the visitor share one processing
 * environment.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.binding.builder.BindingAnnotationProcessor;
import com.ibm.iis.isf.binding.builder.Builder;
import com.ibm.iis.isf.binding.builder.ServiceClassVisitor;
import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;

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
 * The wildcard claims every annotation in the javahttp package. The two declared options are
 * listed so that the compiler accepts them as processor options instead of reporting them as
 * unrecognized.
 */
@SupportedAnnotationTypes(
		{
			"com.ibm.iis.isf.binding.javahttp.*"
		}
)
@SupportedSourceVersion(SourceVersion.RELEASE_6)
@SupportedOptions({"com.ibm.iis.isf.binding.server","com.ibm.iis.isf.binding.client"})

public class JavaHttpAnnotationProcessor extends BindingAnnotationProcessor {

	private static final String LOG_CLASSNAME = JavaHttpAnnotationProcessor.class.getName();
	private final Logger logger = Logger.getLogger(JavaHttpAnnotationProcessor.class.getName());

	public JavaHttpAnnotationProcessor() {
		super();
		final String LOG_METHODNAME = "JavaHttpAnnotationProcessor()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}
	
	@Override
	protected Class<? extends Annotation> getRootAnnotation() {
		
		final String LOG_METHODNAME = "getRootAnnotation";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return JavaOverHttp.class;
		
	}

	@Override
	protected List<Builder> getClientBuilders() {
		
		final String LOG_METHODNAME = "getClientBuilder";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// Each call builds a new list holding a new builder, so no builder instance is shared
		// between calls.
		List<Builder> list = new ArrayList<Builder>();
		list.add(new JavaHttpClientBuilder(getEnv()));

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return list;

	}

	@Override
	protected List<Builder> getServerBuilders() {
		
		final String LOG_METHODNAME = "getServerBuilder";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		List<Builder> list = new ArrayList<Builder>();
		list.add(new JavaHttpServerBuilder(getEnv()));

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return list;

	}

	@Override
	protected ServiceClassVisitor getServiceClassVisitor() {
		
		final String LOG_METHODNAME = "getServiceClassVisitor";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// A new visitor is returned on each call. Its scan casts the current metadata to
		// JavaHttpServiceMetadata, which holds because its createServiceMetadata produces that
		// type.
		return new JavaHttpClassVisitor(getEnv());
		
	}

}
