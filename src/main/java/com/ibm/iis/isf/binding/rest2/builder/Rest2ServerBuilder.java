/*
 * Checks a list of REST2 service descriptions and, if every check passes, writes the generated
 * web.xml, a configuration class with its request wrapper classes, and a servlet class. build
 * stores the list in services, runs validate, and then calls the three generators in turn.
 * validate shares state with the per-service checks: it sets currServiceName for each service so
 * that error messages name it, and it creates opContextTree to collect operation keys across all
 * services. The public validate* methods therefore expect validate to have set up that state
 * before they run.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.AbstractBuilder;
import com.ibm.iis.isf.binding.builder.BuilderException;
import com.ibm.iis.isf.binding.builder.MethodMetadata;
import com.ibm.iis.isf.binding.builder.ParamMetadata;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;

/**
 * This class 
 * 1) Performs validation and
 * 2) generates configuration classes for Jax-Rs2 deployment Descriptor,request/response wrapper's
 * 
 */
public class Rest2ServerBuilder extends AbstractBuilder {
    /**
     * Set by validate just before each service is checked and used only to fill error messages;
     * after validate it still holds the last service's interface name.
     */
    private String currServiceName;
    
    /**
     * Assigned in build. The generators take the application name from element 0, so the list must
     * hold at least one service.
     */
    private List<ServiceMetadata> services;
    
    /**
     * Holds "httpAction:opContext" keys, such as "GET:/items", for every operation of every
     * service in one validate run. It stays null until validate creates it, so validateOperation
     * needs validate to run first for any method that has an opContext.
     */
    private TreeSet<String> opContextTree;
    
    private static final String LOG_CLASSNAME = Rest2ServerBuilder.class.getName();
    
    private final Logger logger = Logger.getLogger(Rest2ServerBuilder.class.getName());
    
    /**
     * @param procEnv
     */
    public Rest2ServerBuilder(ProcessingEnvironment procEnv) {
        // Passes the processing environment to AbstractBuilder; beyond that, the constructor only
        // logs trace entry and exit.
        super(procEnv);
        final String LOG_METHODNAME = "Rest2ServerBuilder()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.binding.builder.AbstractBuilder#getBindingName()
     */
    @Override
    public String getBindingName() {
        final String LOG_METHODNAME = "getBindingName()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        // Fixed binding identifier, returned on every call.
        return "REST2";
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.binding.builder.AbstractBuilder#build(java.util.List)
     */
    @Override
    public void build(List<ServiceMetadata> serviceList) throws BuilderException {
        final String LOG_METHODNAME = "build()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Later steps read this field, so it must be stored before validate and the generators
        // run.
        this.services = serviceList;

        // validate throws on the first problem it finds, so no file is written for an invalid
        // list; web.xml is written first, then the configuration class and its wrappers, then the
        // servlet.
        validate();
        generateWebXml();
        generateConfiguration();
        generateServlet();

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * generates the configuration class and the request wrapper classes
     * 
     * @throws BuilderException
     */
    private void generateConfiguration() throws BuilderException {
        final String LOG_METHODNAME = "generateConfiguration()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // One generator covers all services, and its output goes into a single configuration
        // class.
        ConfigurationGenerator gen = new ConfigurationGenerator(services);

        String genString = gen.generate();
        // The class name comes only from the first service's application name; the names of later
        // services are not used here.
        String applicationName = services.get(0).getApplicationName();
        String configClassName = ServerTemplates.TEMPLATE_CONFIGURATION_CLASSNAME.getText(applicationName);
        writeSourceToFile(configClassName, genString);

        // The wrappers come from the same generator after its generate call, and each is written
        // under its own class name.
        List<RequestWrapperGenerator> requestWrappers = gen.getRequestWrapperList();

        Iterator<RequestWrapperGenerator> iter = requestWrappers.iterator();

        while (iter.hasNext()) {
            RequestWrapperGenerator requestWrapper = iter.next();
            genString = requestWrapper.generate();
            writeSourceToFile(requestWrapper.getClassName(), genString);
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * generates the servlet class from its template
     * 
     * @throws BuilderException
     */
    private void generateServlet() throws BuilderException {
        final String LOG_METHODNAME = "generateServlet()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        String applicationName = services.get(0).getApplicationName();
        // The servlet template receives two arguments in this order: the application name and
        // ServerTemplates.DATE.
        String genString = ServerTemplates.TEMPLATE_SERVLET
            .getText(new Object[] { applicationName, ServerTemplates.DATE });
        String servletClassName = ServerTemplates.TEMPLATE_SERVLET_CLASSNAME.getText(applicationName);
        writeSourceToFile(servletClassName, genString);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * generates the WEB-INF/web.xml deployment descriptor
     * 
     * @throws BuilderException
     */

    private void generateWebXml() throws BuilderException {
        final String LOG_METHODNAME = "generateWebXml()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        WebXmlGenerator wsGen = new WebXmlGenerator(services);
        String webXml = wsGen.generate();
        // Written as a resource at a fixed path, not as Java source.
        writeResourceToFile("WEB-INF/web.xml", webXml);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    protected void validate() throws BuilderException {
        final String LOG_METHODNAME = "validate()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Each element must be a Rest2ServiceMetadata; otherwise toArray throws
        // ArrayStoreException.
        Rest2ServiceMetadata[] serviceArray = services.toArray(new Rest2ServiceMetadata[services.size()]);
        // A new set on each call means keys from an earlier build do not count as duplicates.
        opContextTree = new TreeSet<String>();
        // The all-or-none transport rule covers the whole list, so it runs before any single
        // service is checked.
        validateTransportGuarantee(serviceArray);
        for (int i = 0; i < serviceArray.length; i++) {
            // Set before validateService so that any message thrown for this service carries its
            // name.
            currServiceName = serviceArray[i].getInterfaceName();
            String appContext = serviceArray[i].getAppContextPath();
            validateService(serviceArray[i]);
            // The AppContext check runs after validateService, so an exception, auth or operation
            // error in the same service is reported first.
            if (appContext == null || appContext.length() == 0)
                throw new BuilderException(Strings_Core.E_SERVICE_PROPERTY_MISSING.getText(new Object[] {
                    currServiceName,
                    "AppContext" }));

        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    /**
     * Either every service sets a transport guarantee or none does. For example, with three
     * services and two of them set, count is 2, which is neither 0 nor 3, so the method throws. An
     * empty array gives count 0 and passes.
     */
    public void validateTransportGuarantee(Rest2ServiceMetadata[] rest2Services) throws BuilderException {
        
        int count = 0;
        for (Rest2ServiceMetadata service:rest2Services)
        {
            if (service.getTransportGuarantee() != null)
                count++;
        }
        
        if (count > 0 && count != rest2Services.length){
            throw new BuilderException (Strings_Core.E_INVALID_TRANSPORT.getText(new Object[] {"@TransportGuarantee"}));
        }
        
    } 
    
    public void validateService(Rest2ServiceMetadata service) throws BuilderException {
        final String LOG_METHODNAME = "validateService()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Checks run in this order, and the first failure stops the rest: exception status codes,
        // auth method, then the operations.
        validateExceptions(service.getExceptionMapping());
        validateAuthMethod(service.getAuthMethod());
        validateOperations(service);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

    }

    public void validateOperations(Rest2ServiceMetadata service) throws BuilderException {
        final String LOG_METHODNAME = "validateOperations()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Each method is cast to Rest2MethodMetadata and checked in list order; a count of zero
        // after the loop means the service declares no operations, which is rejected.
        int opCount = 0;
        List<MethodMetadata> list = service.getMethods();
        Iterator<MethodMetadata> iter = list.iterator();
        while (iter.hasNext()) {
            Rest2MethodMetadata method = (Rest2MethodMetadata) iter.next();
            validateOperation(method);
            opCount++;
        }

        if (opCount == 0) {
            throw new BuilderException(Strings_Core.E_ONE_OPERATION_REQUIRED.getText(currServiceName));
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

    }

    public void validateOperation(Rest2MethodMetadata method) throws BuilderException {
        final String LOG_METHODNAME = "validateOperation()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Holds the type of the param being checked in the loop below; it starts as null for each
        // method.
        String defaultParamType = null;
        String methodName = method.getName();
        List<ParamMetadata> paramList = method.getInputParams();
        String format = method.getFormat();
        String httpAction = method.getHttpAction();
        String opContext = method.getOpContext();
        String[] produces = method.getProduces();
        String[] consumes = method.getConsumes();
        
        // The action, media type and format checks apply only when an HTTP action is set; a method
        // with a null action skips all of them.
        if (httpAction != null) {
            if (!(httpAction.equals("DELETE") || httpAction.equals("GET") || httpAction.equals("POST") || httpAction
                .equals("PUT")))
                throw new BuilderException(Strings_Core.E_INVALID_HTTPACTION.getText(new Object[] {
                    currServiceName,
                    methodName }));
            else {
                // A method with an HTTP action must declare produces; the message offers JSON and
                // XML as the allowed types.
                if (produces == null) {
                    throw new BuilderException(Strings_Core.E_NULL_MEDIATYPE.getText(new Object[] {
                        currServiceName,
                        methodName,
                        null,
                        "application/json",
                        "application/xml" }));
                } else if (produces.length >= 2) {
                    // With two or more entries, each must be exactly application/xml or
                    // application/json. Duplicates such as two application/json entries pass, and
                    // an empty array passes all of these checks.
                    for (String produce : produces) {
                        if (!(produce.equals("application/xml") || produce.equals("application/json")))
                            throw new BuilderException(Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
                                currServiceName,
                                methodName,
                                produce,
                                "application/json",
                                "application/xml" }));
                    }
                } else if (produces.length == 1) {
                    if (!(produces[0].equals("application/xml") || produces[0].equals("application/json"))) {
                        throw new BuilderException(Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
                            currServiceName,
                            methodName,
                            produces[0],
                            "application/json",
                            "application/xml" }));
                    }
                }

                // Consumes is optional. When present, it must have as many entries as produces;
                // for example, two produces and one consumes throws the inconsistency error before
                // any entry is checked.
                if (consumes != null) {
                    // The number of mediatypes from produces and consumes should be equal.
                    if (consumes.length != produces.length) {
                        throw new BuilderException(Strings_Core.E_INCONSISTENT_MEDIATYPE.getText(new Object[] {
                            currServiceName,
                            methodName,
                            "Produces",
                            "Consumes" }));
                    } else {
                        validateConsumes(consumes, methodName);
                    }

                }

                // Format is required once an action is set and must match JSON, XML or DYNAMIC
                // exactly, with case counted.
                if (format == null)
                    throw new BuilderException(Strings_Core.E_NULL_FORMAT.getText(new Object[] {
                        currServiceName,
                        methodName,
                        format }));
                else if ((!(format.equals("JSON") || format.equals("XML") || format.equals("DYNAMIC"))))
                    throw new BuilderException(Strings_Core.E_INVALID_FORMAT.getText(new Object[] {
                        currServiceName,
                        methodName,
                        format }));

            }

        }

        if (opContext != null) {
            // The key includes the action, so "GET:/a" and "POST:/a" can both exist, but a second
            // "GET:/a" in any service of the list throws. A null action makes the key start with
            // "null:".
            if (opContextTree.contains(httpAction + ":" + opContext))
                throw new BuilderException(Strings_Core.E_DUPLICATE_OPCONTEXT.getText(new Object[] {
                    currServiceName,
                    opContext }));
            else
                opContextTree.add(httpAction + ":" + opContext);
        }

        // Each param is cast to Rest2ParamMetadata, and defaultParamType is overwritten with each
        // param's type in turn.
        if (paramList.size() != 0) {
            Iterator<ParamMetadata> iter = paramList.iterator();
            while (iter.hasNext()) {
                Rest2ParamMetadata param = (Rest2ParamMetadata) iter.next();
                defaultParamType = param.getParamType();
                String paramName = param.getParamName();

                // The type and action checks run only when both the name and the type are set; a
                // param with a type but no name skips them.
                if (paramName != null && defaultParamType != null) {
                    if (!(defaultParamType.equals("BODY") || defaultParamType.equals("URLEXTENDED")
                        || defaultParamType.equals("URLQUERY") || defaultParamType.equals("MULTIPART")))
                        throw new BuilderException(Strings_Core.E_INVALID_PARAMTYPE1.getText(new Object[] {
                            currServiceName,
                            defaultParamType }));

                    else {
                        // Validate params
                        validateParam(paramName, defaultParamType, httpAction);
                    }

                }
                // a param type is required when missing values are allowed
                if (param.getMissingValue() != null && param.getMissingValue().equals("true")
                    && defaultParamType == null) {
                    // A missing value of exactly "true" requires an explicit param type; any other
                    // missing-value string, or null, needs none.
                    throw new BuilderException(Strings_Core.E_MISSING_PARAMTYPE.getText(new Object[] {
                        currServiceName,
                        methodName }));
                }

            }

        }
        // The output pass-through check runs for every method, whether or not it has an HTTP
        // action.
        validateOutputPassThrough(method);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * Uses the same rule as the single and multiple produces checks: each entry must be
     * application/xml or application/json, and an empty array passes.
     */
    public void validateConsumes(String[] consumes, String methodName)
        throws BuilderException {

        if (consumes.length >= 2) {
            for (String consume : consumes) {
                if (!(consume.equals("application/xml") || consume.equals("application/json"))) {
                    throw new BuilderException(Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
                        currServiceName,
                        methodName,
                        consume,
                        "application/json",
                        "application/xml" }));
                }
            }
        } else if (consumes.length == 1) {
            if (!(consumes[0].equals("application/xml") || consumes[0].equals("application/json"))) {
                throw new BuilderException(Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
                    currServiceName,
                    methodName,
                    consumes[0],
                    "application/json",
                    "application/xml" }));
            }
        }

    }

    /**
     * In input pass-through mode, the method must have exactly one param, must not use GET or
     * DELETE, and that param must be of BODY type with a qualified type name of java.lang.String.
     * Each rule throws its own message, checked in that order.
     */
    public void validateInputPassThrough(Rest2MethodMetadata method) throws BuilderException {
        List<ParamMetadata> params = method.getInputParams();
        if (method.isInputPassThrough()) {
            if (params.size() != 1) {
                // One and only one input param is needed for passThrough
                throw new BuilderException(Strings_Core.E_INVALID_NO_PARAMTYPE.getText(new Object[] {
                    currServiceName,
                    method.getName() }));
            } else {
                Rest2ParamMetadata param = (Rest2ParamMetadata) params.get(0);
                if (method.getHttpAction().equals("GET") || method.getHttpAction().equals("DELETE")) {
                    throw new BuilderException(Strings_Core.E_INVALID_INPUT_HTTPACTION.getText(new Object[] {
                        currServiceName,
                        method.getName(),
                        method.getHttpAction() }));

                }

                if (!"BODY".equals(param.getParamType())) {
                    throw new BuilderException(Strings_Core.E_INVALID_INPUT_PARAMTYPE.getText(new Object[] {
                        currServiceName,
                        method.getName(),
                        param.getParamType() }));
                }

                if (!param.getQualifiedTypeName().equals(String.class.getName())) {
                    throw new BuilderException(Strings_Core.E_INVALID_INPUT_PARAMCLASS.getText(new Object[] {
                        currServiceName,
                        method.getName(),
                        param.getQualifiedTypeName() }));
                }
            }
        }

    }

    /**
     * In output pass-through mode, the return type's qualified name must be java.lang.String or
     * the literal "byte[]"; any other name throws, for example a String[] return.
     */
    public void validateOutputPassThrough(Rest2MethodMetadata method) throws BuilderException {

        if (method.isOutputPassThrough()) {
            String returnClass = method.getReturnParam().getQualifiedTypeName();
            if (!(returnClass.equals(String.class.getName()) || returnClass.equals("byte[]")))
                throw new BuilderException(Strings_Core.E_INVALID_OUTPUT_PARAMCLASS.getText(new Object[] {
                    currServiceName,
                    method.getName(),
                    method.getReturnParam().getQualifiedTypeName() }));
        }
    }

    /**
     * Checks the param type against the action: GET and DELETE reject BODY and MULTIPART, and
     * every other action, including null, rejects URLQUERY. For example, POST with URLQUERY
     * throws, while GET with URLEXTENDED passes.
     */
    public void validateParam(String paramName, String defaultParamType, String httpAction)
        throws BuilderException {
        final String LOG_METHODNAME = "validateParam()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // For GET and DELETE, the message arguments put the action second; the other branch puts
        // the param type there.
        if (("GET".equals(httpAction) || "DELETE".equals(httpAction))) {
            if (defaultParamType.equals("BODY") || defaultParamType.equals("MULTIPART"))
                throw new BuilderException(Strings_Core.E_INVALID_PARAMTYPE2.getText(new Object[] {
                    currServiceName,
                    httpAction,
                    paramName,
                    defaultParamType,
                    httpAction }));
        } else if (defaultParamType.equals("URLQUERY"))
            throw new BuilderException(Strings_Core.E_INVALID_PARAMTYPE2.getText(new Object[] {
                currServiceName,
                defaultParamType,
                paramName,
                defaultParamType,
                httpAction }));

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

    }

    public void validateAuthMethod(String authMethod) throws BuilderException {
        final String LOG_METHODNAME = "validateAuthMethod()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // An auth method is required, and FORM is the only value rejected; any other non-null
        // string passes.
        if (authMethod == null) {
            throw new BuilderException(Strings_Core.E_MISSING_AUTHTYPE.getText(new Object[] {
                currServiceName,
                authMethod }));
        }
        else if (authMethod.equals("FORM")) {
            throw new BuilderException(Strings_Core.E_INVALID_AUTHTYPE.getText(new Object[] {
                currServiceName,
                authMethod }));
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

    }

    /**
     * Checks each mapped status code string; keys are not examined.
     */
    public void validateExceptions(Map<String, String> exceptionsMap)
        throws BuilderException {
        final String LOG_METHODNAME = "validateExceptions()";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // A null map means no mappings and passes, returning before the exit trace is logged.
        if (exceptionsMap == null) {
            return;
        }

        Iterator<Entry<String, String>> iterator = exceptionsMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> elem = iterator.next();
            String value = elem.getValue();

            // The value must be exactly three characters before parsing, so "4040" fails here
            // while "404" goes on to the range check.
            if (value == null || (value.length() != 3))
                throw new BuilderException(Strings_Core.E_INVALID_STATUSCODE.getText(new Object[] {
                    currServiceName,
                    value }));
            else {
                try {

                    // Three characters that do not parse, such as "4O4", raise
                    // NumberFormatException, which is rethrown as a BuilderException with the same
                    // message and the original cause.
                    int statusCode = Integer.parseInt(value);
                    // Only 100 to 599 is accepted. "099" parses to 99 and fails, "600" fails, and
                    // "+99" passes the length check but also parses to 99 and fails.
                    if (statusCode < 100 || statusCode > 599) {
                        throw new BuilderException(Strings_Core.E_INVALID_STATUSCODE.getText(new Object[] {
                            currServiceName,
                            value }));
                    }
                } catch (NumberFormatException e) {
                    throw new BuilderException(Strings_Core.E_INVALID_STATUSCODE.getText(new Object[] {
                        currServiceName,
                        value }), e);
                }
            }

        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

}
