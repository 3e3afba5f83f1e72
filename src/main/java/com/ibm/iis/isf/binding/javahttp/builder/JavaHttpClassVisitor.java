/*
 * Extends the shared service-class visitor so that each scanned service carries
 * JavaHttpServiceMetadata holding the JavaOverHttp settings. createServiceMetadata supplies the
 * subclass instance. scan first lets the base class walk the element, then takes currentService,
 * which it expects to be that instance, and checks every annotation on the element. When an
 * annotation is JavaOverHttp, the metadata is flagged, and it is given the clientImpl value if
 * that value is non-empty.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.binding.builder.ServiceClassVisitor;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;
import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;

/**
 * The ServiceClassVisitor class for recursive walking of an interface which contains the @JavaOverHttp annotation
 * 
 */
public class JavaHttpClassVisitor extends ServiceClassVisitor{
	
	/**
	 * Traces are logged under ServiceClassVisitor's class name and logger, so entries from this
	 * subclass appear together with the base class's entries.
	 */
	private static final String LOG_CLASSNAME = ServiceClassVisitor.class.getName();
	private static final Logger logger = Logger.getLogger(ServiceClassVisitor.class.getName());
	
	public JavaHttpClassVisitor(ProcessingEnvironment env) {
		super(env);
		final String LOG_METHODNAME = "JavaHttpClassVisitor()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}
	
	@Override
	public ServiceMetadata createServiceMetadata() {

		final String LOG_METHODNAME = "createServiceMetadata";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return new JavaHttpServiceMetadata();
	}
	
	@Override
	public ServiceMetadata scan(Element element, Void v){
		
		final String LOG_METHODNAME = "scan";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// This call must come first: the cast below relies on the base scan having set
		// currentService for this element.
		super.scan(element, v);
		JavaHttpServiceMetadata javaHttpService = (JavaHttpServiceMetadata)currentService;

		for (AnnotationMirror am:element.getAnnotationMirrors()){
			processJavaHttpAnnotation(am, javaHttpService, element);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return currentService;
	}

	private void processJavaHttpAnnotation(AnnotationMirror am, JavaHttpServiceMetadata javaHttpService, Element element) {


		final String LOG_METHODNAME = "processJavaHttpAnnotation";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// The annotation is matched by comparing the type's string form with the fully qualified
		// name of JavaOverHttp.
		final String amTypeName = am.getAnnotationType().toString();
		if (amTypeName.equals(JavaOverHttp.class.getName())){
			JavaOverHttp javaOverHttp = element.getAnnotation(JavaOverHttp.class);
			javaHttpService.setJavaHttp(true);
			// With the default "", clientImpl stays null in the metadata; only a non-empty value
			// is copied.
			if (javaOverHttp.clientImpl()!=null && javaOverHttp.clientImpl().length()>0){
				javaHttpService.setClientImpl(javaOverHttp.clientImpl());
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}
}
