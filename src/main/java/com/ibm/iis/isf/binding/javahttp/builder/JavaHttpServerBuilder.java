/*
 * Generates server-side caller classes for Java-over-HTTP services, plus one service-loader file
 * that lists them. build stores the full service list, groups it by package and generates one
 * Caller class per service. It then writes a single META-INF/services resource naming every
 * generated caller. The discovery step reads the stored list, so build must set the list before
 * making that call.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.binding.builder.AbstractBuilder;
import com.ibm.iis.isf.binding.builder.BuilderException;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;

public class JavaHttpServerBuilder extends AbstractBuilder {

	/**
	 * Set by build and read by generateServiceCallerDiscoveryFile; it is null until build runs.
	 */
	private List<ServiceMetadata> services;
	private static final String LOG_CLASSNAME = JavaHttpServerBuilder.class.getName();
	private final Logger logger = Logger.getLogger(JavaHttpServerBuilder.class.getName());

	public JavaHttpServerBuilder(ProcessingEnvironment env) {
		super(env);
	}

	@Override
	public String getBindingName() {
		final String LOG_METHODNAME = "getBindingName";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return Constants.JAVAHTTP_LITERAL;
	}

	@Override
	public void build(List<ServiceMetadata> serviceList) throws BuilderException {

		final String LOG_METHODNAME = "build";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}


		services = serviceList;
		Map<String, ArrayList<ServiceMetadata>> map = groupServicesByPackage(serviceList);
		Iterator<ArrayList<ServiceMetadata>> iter = map.values().iterator();
		while (iter.hasNext()){
			List<ServiceMetadata> list = iter.next();
			// Every grouped item must be a JavaHttpServiceMetadata, or toArray throws
			// ArrayStoreException.
			generate(list.toArray(new JavaHttpServiceMetadata[]{}));
		}
		// Runs once after all groups are done, so one resource file covers the services of every
		// package rather than one file per package.
		this.generateServiceCallerDiscoveryFile();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}

	private void generate(JavaHttpServiceMetadata[] servicesMetadata) throws BuilderException {

		final String LOG_METHODNAME = "generate";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		for (JavaHttpServiceMetadata metadata : servicesMetadata) {
			generateServiceCaller(metadata);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}

	private void generateServiceCaller(JavaHttpServiceMetadata service) throws BuilderException {

		final String LOG_METHODNAME = "generateServiceCaller";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		String interfaceName = service.getInterfaceName();
		Object[] methodDetails = this.getMethodDetails(service, true);
		String targetPackage = this.getTargetPackage(service.getPackageName());
		String qualifiedInterface = service.getQualifiedInterfaceName();
		// The arguments are positional: simple interface name, method details, target package and
		// qualified interface name. The server template relies on this order.
		String sources = ServerTemplates.TEMPLATE_SERVICE_CALLER.getText(new Object[] { interfaceName, methodDetails,
				targetPackage, qualifiedInterface });
		// The class name comes from the same pattern used by the discovery file, so "a.b" and
		// "Foo" give "a.b.FooCaller" in both places.
		this.writeSourceToFile(ServerTemplates.TEMPLATE_CLASS_SERVICECALLER.format(new Object[] { targetPackage, interfaceName }), sources);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}

	private void generateServiceCallerDiscoveryFile() throws BuilderException {

		final String LOG_METHODNAME = "generateServiceCallerDiscoveryFile";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		ArrayList<String> serviceCallers = new ArrayList<String>();
		for (ServiceMetadata serviceMetadata : services) {
			// The cast requires every stored service to be a JavaHttpServiceMetadata, or a
			// ClassCastException is thrown.
			JavaHttpServiceMetadata metadata = (JavaHttpServiceMetadata) serviceMetadata;
			String interfaceName = metadata.getInterfaceName();
			String targetPackage = this.getTargetPackage(metadata.getPackageName());
			String serviceCallerClass = ServerTemplates.TEMPLATE_CLASS_SERVICECALLER.format(new Object[] { targetPackage,
					interfaceName });
			serviceCallers.add(serviceCallerClass);
		}

		Object[] serviceCallerObjects = serviceCallers.toArray(new String[serviceCallers.size()]);
		// The name array is wrapped as the template's only argument, so the file pattern receives
		// every caller class name at once.
		String sources = ServerTemplates.TEMPLATE_SERVICECALLER_FILE.format(new Object[] { serviceCallerObjects });
		// The list is written as a resource rather than as source, under META-INF/services, where
		// java.util.ServiceLoader looks up provider class names.
		this.writeResourceToFile(ServerTemplates.SERVICECALLER_DISCOVER_FILE, sources);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}

}
