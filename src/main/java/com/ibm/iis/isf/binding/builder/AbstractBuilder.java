package com.ibm.iis.isf.binding.builder;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.tools.FileObject;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

/**
 * Abstract implementation of the binding builder
 *
 */

public abstract class AbstractBuilder implements Builder {
	private static final String LOG_CLASSNAME = AbstractBuilder.class.getName();

	private static final Logger logger = Logger.getLogger(AbstractBuilder.class.getName());

	private Filer filer = null;
	/**
	 * Passed as the originating elements to the filer, so generated files carry no originating
	 * element.
	 */
	private final Element[] nullElement = null;

	/**
	 * A null environment leaves the filer null, and both write methods then fail with a
	 * NullPointerException rather than a BuilderException.
	 */
	public AbstractBuilder(ProcessingEnvironment env) {
		if (env != null) {
			filer = env.getFiler();
		}
	}

	protected abstract String getBindingName();

	/**
	 * Write a Java source file through the annotation processing filer.
	 * 
	 * @param name
	 *            the fully qualified name of the source file's type.
	 * @param text
	 *            the text to be written.
	 * @throws BuilderException
	 *             if an unexpected exception occurred.
	 */
	protected void writeSourceToFile(String name, String text) throws BuilderException {
		// Both write methods log under the same method name, so trace entries cannot tell a source
		// write from a resource write.
		String LOG_METHODNAME = "writeToFiler";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		Writer writer = null;

		try {
			// The filer refuses a second creation of the same type name in one compilation and
			// throws, so each name may be written only once per run.
			JavaFileObject fileObject = filer.createSourceFile(name, nullElement);
			writer = fileObject.openWriter();
			writer.append(text);

		} catch (IllegalStateException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;

		} catch (UnsupportedOperationException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;

		} catch (IOException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;

		} finally {

			// Close the writer if it was opened.

			try {
				// The writer stays null when creation or openWriter fails, and only an opened
				// writer is closed. A close failure thrown here replaces any exception already
				// propagating from the try block.
				if (writer != null) {
					writer.close();
				}

			} catch (IOException e) {

				BuilderException bexp = new BuilderException(e.getMessage(), e);
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;

			}

		}

		// Exit is traced only on success. Every failure path leaves through a throw before
		// reaching here.
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	protected void writeResourceToFile(String name, String text) throws BuilderException {
		String LOG_METHODNAME = "writeToFiler";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		Writer writer = null;

		try {

			// The empty package argument places the resource at the root of the class output, so
			// the name is taken relative to that root.
			FileObject file = filer.createResource(StandardLocation.CLASS_OUTPUT, "", name, nullElement);
			writer = file.openWriter();
			writer.append(text);
		} catch (IllegalStateException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;
		} catch (UnsupportedOperationException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;
		} catch (IOException e) {

			BuilderException bexp = new BuilderException(e.getMessage(), e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
			throw bexp;
		} finally {

			// Close the writer if it was opened.

			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {

				BuilderException bexp = new BuilderException(e.getMessage(), e);
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * This method returns the name of the target package when generation has to be
	 * performed
	 * 
	 * @param servicePackage
	 *            The service package name.
	 * 
	 * @return The target package name.
	 */
	protected String getTargetPackage(String servicePackage) {
		String LOG_METHODNAME = "getTargetPackage";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Example: a service package "a.b" with the binding name "LOCAL" gives "a.b.local".
		return servicePackage + Constants.PACKAGE_SEPARATOR + getBindingName().toLowerCase();
	}

	/**
	 * This method groups and return the services available in the serviceList by
	 * package
	 * 
	 * @return A map of ArrayList of service metadata indexed by package
	 */
	protected LinkedHashMap<String, ArrayList<ServiceMetadata>> groupServicesByPackage(
			List<ServiceMetadata> serviceList) {
		String LOG_METHODNAME = "groupServicesByPackage";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// A LinkedHashMap keeps the packages in the order they first appear in the list, so files
		// are generated in a repeatable order. A null package name becomes its own key.
		LinkedHashMap<String, ArrayList<ServiceMetadata>> map = new LinkedHashMap<>();
		Iterator<ServiceMetadata> iter = serviceList.iterator();
		while (iter.hasNext()) {
			ServiceMetadata service = iter.next();
			ArrayList<ServiceMetadata> services = map.get(service.getPackageName());
			if (services == null) {
				services = new ArrayList<>();
				map.put(service.getPackageName(), services);
			}
			services.add(service);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return map;
	}

	/**
	 * This method returns the information on the method and its parameter for
	 * generating the client template methods
	 * 
	 * @param service Service metadata
	 * 
	 * @return array of object containing methods details
	 * @throws BuilderException
	 */
	protected Object[] getMethodDetails(ServiceMetadata service) throws BuilderException {
		String LOG_METHODNAME = "getMethodDetails(service)";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Uses the parameter names declared in the interface rather than the generic args array
		// entries.
		return getMethodDetails(service, false /* genericParameters */);
	}

	/**
	 * This method returns the information on the method and its parameter for
	 * generating the client template methods
	 * 
	 * @param service           Service metadata
	 * @param genericParameters true if a generic args array variable used for
	 *                          each argument name, not the name declared in
	 *                          the interface
	 * 
	 * @return array of object containing methods details
	 * @throws BuilderException
	 */
	protected Object[] getMethodDetails(ServiceMetadata service, boolean genericParameters) throws BuilderException {
		String LOG_METHODNAME = "getMethodDetails(service,genericParameters)";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		ArrayList<MethodMetadata> methods = service.getMethods();
		Object[] methodsDetails = new Object[methods.size()];

		int i = 0;
		Iterator<MethodMetadata> iter = methods.iterator();
		while (iter.hasNext()) {

			// Each method is described by nine slots in a fixed order that the client templates
			// index by position: return type, name, parameters, thrown class names, non-void flag,
			// unique name, security-check flag, roles and transaction attribute.
			Object[] methodDetails = new Object[9];

			MethodMetadata method = iter.next();
			methodDetails[0] = method.getReturnParam().getQualifiedTypeName();
			methodDetails[1] = method.getName();

			// Stays null for a method with no inputs, so templates must handle a null parameter
			// list rather than an empty array.
			Object[] paramsDetails = null;
			if (method.getInputParams().size() > 0) {
				paramsDetails = new Object[method.getInputParams().size()];
				int j = 0;
				Iterator<ParamMetadata> iter2 = method.getInputParams().iterator();
				while (iter2.hasNext()) {
					Object[] paramDetails = new Object[2];
					ParamMetadata param = iter2.next();
					paramDetails[0] = param.getQualifiedTypeName();
					if (genericParameters) {
						// Example: the third parameter is named "args[2]", so generated code reads
						// from an array called args.
						paramDetails[1] = "args[" + j + "]";
					} else {
						paramDetails[1] = param.getName();
					}
					paramsDetails[j] = paramDetails;
					j++;
				}
			}
			methodDetails[2] = paramsDetails;
			methodDetails[3] = method.getThrowClassNames().toArray(new String[0]);
			methodDetails[4] = !method.getReturnParam().isVoid();
			methodDetails[5] = method.getUniqueName();
			methodDetails[6] = !method.isPermitAll();
			// Deny-all methods get null roles, which is distinct from an empty role list.
			methodDetails[7] = method.isDenyAll() ? null : method.getRolesAllowed();
			methodDetails[8] = method.getTransactionAttribute();

			// With bean-managed transactions, neither the service nor any of its methods may
			// declare a transaction attribute.
			if ((service.isBMT() && service.getTransactionAttribute() != null)
					|| (service.isBMT() && method.getTransactionAttribute() != null)) {

				BuilderException bexp = new BuilderException(Strings_Core.E_INVALID_TXATTR.getText(new Object[] {
						"@TransactionAttribute(" + "TransactionAttributeType.XXX" + ")",
						"TransactionManagementType.BEAN" }));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;

			}

			// With container-managed transactions, every method must declare a transaction
			// attribute, even though the service-level attribute is not consulted.
			if (service.isCMT() && method.getTransactionAttribute() == null) {

				BuilderException bexp = new BuilderException(
						Strings_Core.E_UNDEFINED_TXATTR.getText(new Object[] { "@TransactionAttribute", method.getName() }));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;

			}

			// Every method must declare java.rmi.RemoteException, matched by exact qualified name,
			// so a subclass or an unqualified name does not satisfy the check.
			if (!method.getThrowClassNames().contains("java.rmi.RemoteException")) {

				BuilderException bexp = new BuilderException(Strings_Core.E_DECLARE_REMOTE_EXCEPTION
						.getText(new Object[] { method.getName(), service.getServiceName() }));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, bexp);
				throw bexp;

			}

			// Details are stored only after all checks pass, and the first invalid method aborts
			// the whole service.
			methodsDetails[i] = methodDetails;
			i++;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return methodsDetails;
	}
}
