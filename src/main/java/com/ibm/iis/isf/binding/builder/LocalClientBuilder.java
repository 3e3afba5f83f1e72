package com.ibm.iis.isf.binding.builder;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;

/**
 *         
 *         This class is the concrete builder for the Local implementation
 *         
 */
public class LocalClientBuilder extends AbstractBuilder {
	
    private static final String LOG_CLASSNAME = LocalClientBuilder.class.getName();

    private static final Logger logger = Logger.getLogger(LocalClientBuilder.class.getName());
    

	public LocalClientBuilder (ProcessingEnvironment env) {
		super(env);
	}
	
	
	@Override
	public String getBindingName() { 
		String LOG_METHODNAME = "getBindingName";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return Constants.LOCAL_LITERAL;
	}
	
    /**
     * This method parses the incoming list of Service and generates the
     * client binding code for each service.
     * 
     * @param serviceList The list of services to be processed for client code
     * 			   generation.
     */
	@Override
    public void build(List<ServiceMetadata> serviceList) throws BuilderException 
	{
		String LOG_METHODNAME = "build";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}


		
		// Services are built one package group at a time, following the package order in which
		// they first appeared.
		Map<String,ArrayList<ServiceMetadata>> map = groupServicesByPackage(serviceList);

		Iterator<ArrayList<ServiceMetadata>> iter=map.values().iterator();
		while (iter.hasNext()){
			generate(iter.next().toArray(new ServiceMetadata[0]));
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}
	
    /**
     * This method generates the client binding code for each service.
     * 
     * @param services The list of services to be processed for client code
     * 			   generation.
     */
	private void generate(ServiceMetadata[] services) throws BuilderException {
		String LOG_METHODNAME = "generate";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		ArrayList<String> interfaceNames = new ArrayList<String>();
		// Both this array and interfaceNames are filled but never read in this method. An entry
		// stays null when the wrapper class is null or empty.
		String[] wrapperImplClassTypes = new String[services.length];
		for (int index = 0 ; index < services.length ; index++) {
			boolean isLocalImpl = services[index].getPojoImpl() != null;
			String interfaceName = services[index].getInterfaceName();
			String wrapperImplClass = null;

			if (isLocalImpl) {
				wrapperImplClass = services[index].getPojoImpl().getWrapperImplClass();
			} 

			interfaceNames.add(interfaceName);
			if (wrapperImplClass != null && wrapperImplClass.length() > 0) {
				wrapperImplClassTypes[index] = wrapperImplClass;
			}
			
			/*
			 * Generate the local client binding code; fails when there is no
			 * local implementation
			 */
			generateClient(services[index], isLocalImpl);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}
	
	/**
	 * This method handles the generation of client binding code for a service class
	 * element.
	 * 
	 * @param service The service
	 * @param isLocalImpl true if local implementation is available
	 */
	private void generateClient(ServiceMetadata service, boolean isLocalImpl) throws BuilderException {
		String LOG_METHODNAME = "generateClient";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		String interfaceName = service.getInterfaceName();
		String targetPackage = getTargetPackage(service.getPackageName());
		// This runs the transaction and RemoteException checks before the implementation check, so
		// their errors take precedence.
		Object[] methodDetails = getMethodDetails(service);
		// Example: the package "a.b.local" with the interface "Foo" gives the class name
		// "a.b.local.LocalFoo".
		String className = ClientTemplates.TEMPLATE_LOCAL_CLIENT_CLASSNAME.format(new Object[] {targetPackage, interfaceName});
		String fileHeader = ClientTemplates.TEMPLATE_JAVA_FILE_HEADER.getText(targetPackage); 
		String sources = null;

		// An interface with zero methods is rejected with the same undefined-implementation error
		// as a missing implementation.
		if (isLocalImpl && methodDetails.length != 0) {
			String bean = service.getPojoImpl().getImplClassName();
			// BMT is checked first, so a service that reports both BMT and CMT uses the BMT
			// template.
			if (service.isBMT()) {
				sources = ClientTemplates.TEMPLATE_LOCAL_BMT_CLIENT.getText(new Object[] {fileHeader, interfaceName, service.getQualifiedInterfaceName(), bean, methodDetails});
			}
			else if (service.isCMT()) {
				sources = ClientTemplates.TEMPLATE_LOCAL_CMT_CLIENT.getText(new Object[] {fileHeader, interfaceName, service.getQualifiedInterfaceName(), bean, methodDetails});
			}else  {
				BuilderException bexp = new BuilderException(Strings_Core.E_UNDEFINED_TXMGM.getText(new Object[] {"@TransactionManagement" , className}));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;				
			}

			if (sources != null) {
				writeSourceToFile(className,sources);
			} else {
				BuilderException bexp = new BuilderException(Strings_Core.E_INVALID_FILE.getText(new Object[] {className}));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;
			}
		}
		/*
		 * Without a local implementation or without methods, no client binding
		 * code can be generated
		 */
		else {

			BuilderException bexp = new BuilderException(Strings_Core.E_UNDEFINED_IMPL.getText(new Object[] {"@PojoImpl",interfaceName}));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;
		}


		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

}
