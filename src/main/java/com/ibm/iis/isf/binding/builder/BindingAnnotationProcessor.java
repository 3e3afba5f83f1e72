package com.ibm.iis.isf.binding.builder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 *         The BindingAnnotationProcessor provides a generic implementation of
 *         javax.annotation.processing.Processor responsible for the parsing of a set of
 *         specialized annotated java classes and delegating the generation of
 *         client and server binding code to the specific binding using the
 *         services of builder.
 * 
 *         Typical derived implementations of the BindingAnnotationProcessor
 *         perform the following tasks:<br>
 *         - Implementation of a specific service class visitor: means the
 *         getServiceClassVisitor method<br>
 *         - Specification of the specific builders used for the client binding
 *         code generation: means the getClientBuilders method <br>
 *         - Specification of the specific builders (included the client code
 *         from the generated client binding code) used for the server binding
 *         code generation: means the getServerBuilders method <br>
 * 
 */

public abstract class BindingAnnotationProcessor extends AbstractProcessor {
	private static final String LOG_CLASSNAME = BindingAnnotationProcessor.class.getName();

	private static final Logger logger = Logger.getLogger(BindingAnnotationProcessor.class.getName());

	private ProcessingEnvironment env;
	/**
	 * Absent options mean both sides are generated. Only the presence of an option key counts; its
	 * value is ignored.
	 */
	private boolean genClient;
	private boolean genServer;
	private boolean genAll;

	/* **********************************************
	 * Methods to be implemented by the concrete annotation processor
	 ************************************************/
	/**
	 * This method is to be implemented by binding to return the type of root
	 * annotation
	 * 
	 * @return The root annotation
	 */
	protected abstract Class<? extends Annotation> getRootAnnotation();

	/**
	 * This method is to be implemented by each binding to return the service
	 * class visitor.
	 * 
	 * @return The service class visitor instance
	 */
	protected abstract ServiceClassVisitor getServiceClassVisitor();

	/**
	 * This method is to be implemented by each binding to return the list of
	 * client builders
	 * 
	 * @return the client builders or null if no generation is required
	 */
	protected abstract List<Builder> getClientBuilders();

	/**
	 * This method is to be implemented by the builder to return the server builders
	 * 
	 * @return the servers builders or null if no generation is provided for the
	 *         server
	 */
	protected abstract List<Builder> getServerBuilders();

	/* **********************************************
	 * Internal implementation
	 ************************************************/

	protected ProcessingEnvironment getEnv() {
		String LOG_METHODNAME = "getEnv";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return env;
	}

	@Override
	public void init(ProcessingEnvironment pEnv) {
		this.env = pEnv;

		/*
		 * Get the plug-in options
		 */
		genClient = false;
		genServer = false;
		genAll = false;
		Iterator<Map.Entry<String, String>> iter = env.getOptions().entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			if (Constants.GEN_CLIENT_OPTION.equals(entry.getKey())) {
				genClient = true;
				continue;
			} else if (Constants.GEN_SERVER_OPTION.equals(entry.getKey())) {
				genServer = true;
			}
		}

		if (!genClient && !genServer) {
			// Neither option and both options mean the same thing: generate the client side and
			// the server side.
			genAll = true;
		} else if (genClient && genServer) {
			genAll = true;
		}

	}

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		String LOG_METHODNAME = "process";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		ArrayList<ServiceMetadata> services = new ArrayList<>();

		List<Builder> clientBuilders = getClientBuilders();
		List<Builder> serverBuilders = getServerBuilders();

		Set<? extends Element> rootElementSet = roundEnv.getElementsAnnotatedWith(getRootAnnotation());
		for (Element element : rootElementSet) {
			// A fresh visitor is created for each root element, so no state is carried from one
			// service to the next.
			ServiceClassVisitor visitor = getServiceClassVisitor();
			services.add(visitor.scan(element, null /* p */ ));
		}

		// Services found in the final round are not generated, because new source files cannot be
		// created once processing is over.
		if (!roundEnv.processingOver() && services.size() > 0) {

			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
						"Processing not over, " + services.size() + " service(s) to process.");
			}

			generate(services, clientBuilders, serverBuilders);

		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Returning true claims the annotations, so later processors will not see them.
		return true;
	}

	/**
	 * This method handles the generation of client and server side binding code.
	 * 
	 * @param servicesList list of the service
	 */
	private void generate(ArrayList<ServiceMetadata> servicesList, List<Builder> clientBuilders,
			List<Builder> serverBuilders) {
		String LOG_METHODNAME = "generate";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// The first builder failure stops all remaining builders, including the server side, and
		// is reported as a compile error instead of being thrown.
		try {
			if (clientBuilders != null && clientBuilders.size() > 0 && (genAll || genClient)) {
				logger.log(Level.FINER, "Generate client side binding code for " + getRootAnnotation().getName());
				Iterator<Builder> iter = clientBuilders.iterator();
				while (iter.hasNext()) {
					iter.next().build(servicesList);
				}
				logger.log(Level.FINER, "Generation done");
			}

			if (serverBuilders != null && serverBuilders.size() > 0 && (genAll || genServer)) {
				logger.log(Level.FINER, "Generate server side binding code for " + getRootAnnotation().getName());
				Iterator<Builder> iter = serverBuilders.iterator();
				while (iter.hasNext()) {
					iter.next().build(servicesList);
				}

				logger.log(Level.FINER, "Generation done");
			}
		} catch (BuilderException e) {
			getEnv().getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage());
			logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, e.getMessage(), e.getCause());
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}
}
