/*
 * Annotation processor for the Service annotation that fills in the hooks of
 * BindingAnnotationProcessor. These hooks give the annotation that marks a root type, the builders
 * that produce client and server code, and the visitor that reads the annotated class. It accepts
 * the server and client binding options and targets Java 6 source. Each builder or visitor is
 * built from the processing environment that getEnv returns, and every call makes a new instance.
 */
package com.ibm.iis.isf.binding.builder;

import static java.util.logging.Level.FINER;

import com.ibm.iis.isf.service.Service;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;

@SupportedAnnotationTypes("com.ibm.iis.isf.service.Service")
@SupportedOptions({"com.ibm.iis.isf.binding.server", "com.ibm.iis.isf.binding.client"})
@SupportedSourceVersion(SourceVersion.RELEASE_6)
public class ServiceAnnotationProcessor extends BindingAnnotationProcessor {
	
	private final static String LOG_CLASSNAME = ServiceAnnotationProcessor.class.getName();
	private final Logger logger = Logger.getLogger(LOG_CLASSNAME);
	
	public ServiceAnnotationProcessor() {
		final String LOG_METHODNAME = "ServiceAnnotationProcessor()";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}
	
	@Override
	protected Class<? extends Annotation> getRootAnnotation() {
		final String LOG_METHODNAME = "getRootAnnotation";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		// Service is the annotation this processor keys on, matching the SupportedAnnotationTypes
		// value.
		return Service.class;
	}

	@Override
	protected List<Builder> getClientBuilders() {
		final String LOG_METHODNAME = "getClientBuilder";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		List<Builder> list = new ArrayList<Builder>();
		// The only client builder is a LocalClientBuilder. The list is new on each call, so a
		// caller may change it.
		list.add(new LocalClientBuilder(getEnv()));
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return list;
	}

	@Override
	protected List<Builder> getServerBuilders() {
		final String LOG_METHODNAME = "getServerBuidler";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		// No server builders are supplied: the result is null, not an empty list.
		return null;
	}
	
	@Override
	protected ServiceClassVisitor getServiceClassVisitor() {
		final String LOG_METHODNAME = "getServiceClassVisitor";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		// Class scanning is done by a LocalClassVisitor, returned here as a ServiceClassVisitor.
		return new LocalClassVisitor(getEnv());
	}
}
