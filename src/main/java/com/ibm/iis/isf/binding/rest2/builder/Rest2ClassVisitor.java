/*
 * Turns the REST2 annotations found while scanning a service interface into REST2 metadata for the
 * service, each of its methods and each method parameter. scan hands traversal to the superclass
 * and returns currentService. visitType reads type-level annotations into the service metadata.
 * visitExecutable reads method annotations, records the enclosing type's name in serviceName, and
 * classifies parameters only when an HTTP action was found. The create* overrides return Rest2
 * subclasses, and the downcasts of currentService, method and each input parameter depend on them.
 * Media-type problems are logged at FINER and reported through env's Messager as ERROR
 * diagnostics.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.MethodMetadata;
import com.ibm.iis.isf.binding.builder.ParamMetadata;
import com.ibm.iis.isf.binding.builder.ServiceClassVisitor;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;
import com.ibm.iis.isf.binding.rest2.Consumes;
import com.ibm.iis.isf.binding.rest2.CreateHttpSession;
import com.ibm.iis.isf.binding.rest2.DELETE;
import com.ibm.iis.isf.binding.rest2.DefaultValue;
import com.ibm.iis.isf.binding.rest2.ExceptionMapping;
import com.ibm.iis.isf.binding.rest2.FormParam;
import com.ibm.iis.isf.binding.rest2.GET;
import com.ibm.iis.isf.binding.rest2.Header;
import com.ibm.iis.isf.binding.rest2.InputEncodingOverride;
import com.ibm.iis.isf.binding.rest2.InputPassThrough;
import com.ibm.iis.isf.binding.rest2.MappingFile;
import com.ibm.iis.isf.binding.rest2.NameValue;
import com.ibm.iis.isf.binding.rest2.OutputPassThrough;
import com.ibm.iis.isf.binding.rest2.POST;
import com.ibm.iis.isf.binding.rest2.PUT;
import com.ibm.iis.isf.binding.rest2.Path;
import com.ibm.iis.isf.binding.rest2.PathParam;
import com.ibm.iis.isf.binding.rest2.Produces;
import com.ibm.iis.isf.binding.rest2.QueryParam;
import com.ibm.iis.isf.binding.rest2.REST2;
import com.ibm.iis.isf.binding.rest2.ResponseCodeHeader;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.tools.Diagnostic;

/**
 * 
 * This class converts annotations for REST2 service into REST-specific metadata
 *
 */
public class Rest2ClassVisitor extends ServiceClassVisitor {
	
	/**
	 * Simple name of the type enclosing the method being visited, set in visitExecutable before
	 * its annotations are read. It is used only to fill the media-type error messages.
	 */
	private String serviceName;
	
	/**
	 * Class name passed to the logger's entering and exiting calls throughout.
	 */
	private static final String LOG_CLASSNAME = Rest2ClassVisitor.class.getName();
	
	/**
	 * 
	 * Logger for Rest2ClassVisitor
	 * 
	 */
	private static final Logger logger = Logger.getLogger(Rest2ClassVisitor.class.getName());
	
	/**
	 * 
	 * Primary constructor
	 * 
	 * @param env global ProcessingEnvironment instance
	 * 
	 */
	public Rest2ClassVisitor(ProcessingEnvironment env) {
		
		// The env used later for getMessager when reporting media-type errors is referenced
		// through the superclass.
		super(env);
		
		// Every method builds a local name like this for its FINER entering and exiting traces,
		// which are guarded so nothing is logged at coarser levels.
		String LOG_METHODNAME = "Rest2ClassVisitor()";
		
		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, env);	
		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		
	}
	
	/**
	 * 
	 * Create a new REST2-specific ServiceMetadata object
	 * 
	 * @return ServiceMetadata
	 *  
	 */
	@Override
	public ServiceMetadata createServiceMetadata() {
		
		String LOG_METHODNAME = "createServiceMetadata";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
		// Returning the REST2 subtype here is what lets visitType cast currentService to
		// Rest2ServiceMetadata.
		ServiceMetadata sm = new Rest2ServiceMetadata();
		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, sm);

		return sm;
	}
	
	/**
	 * 
	 * Create a new REST2-specific MethodMetadata object
	 * 
	 * @return MethodMetadata
	 *  
	 */
	@Override
	public MethodMetadata createMethodMetadata() {
		
		String LOG_METHODNAME = "createMethodMetadata";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
		// visitExecutable casts this.method to Rest2MethodMetadata, which relies on this subtype.
		Rest2MethodMetadata mm = new Rest2MethodMetadata();
		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, mm);

		return mm;
	}
	
	/**
	 * 
	 * Create a new REST2-specific ParamMetadata object
	 * 
	 * @return ParamMetadata
	 *  
	 */
	@Override
	public ParamMetadata createParamMetadata() {
		
		String LOG_METHODNAME = "createParamMetadata";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
		// ProcessRest2ParamAnnotation and processParamAnnotation cast each input parameter to
		// Rest2ParamMetadata, which relies on this subtype.
		Rest2ParamMetadata pm = new Rest2ParamMetadata();
		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, pm);

		return pm;
	}
	
	/**
	 * 
	 * Start scanning service interface
	 * 
	 * @param element interface Element to be scanned
	 * @param v null
	 */	
	@Override
	public ServiceMetadata scan(Element element, Void v) {

		String LOG_METHODNAME = "scan";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {
					element, v });

		// The value returned by super.scan is discarded and currentService is returned instead.
		super.scan(element, v);

		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME,
					new Object[] { currentService });

		return currentService;

	}
	
	/**
	 * 
	 * Scans type element for service
	 * 
	 * @param typeElem TypeElement
	 * @param v null
	 */	
	@Override
	public ServiceMetadata visitType(TypeElement typeElem, Void v) {

		String LOG_METHODNAME = "visitType";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { typeElem, v });

		// The superclass visit runs first; the cast below expects currentService to be a
		// Rest2ServiceMetadata at that point.
		super.visitType(typeElem, v);
		
		Rest2ServiceMetadata rest2Service = (Rest2ServiceMetadata) this.currentService;

		// Each type-level annotation is dispatched on its own, and annotation types not handled in
		// processRest2Annotation have no effect.
		for (AnnotationMirror am : typeElem.getAnnotationMirrors()) 
			processRest2Annotation(am, rest2Service, typeElem);			
		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME,
					new Object[] { currentService });

		return currentService;

	}
	
	/**
	 * 
	 * Scans method's executable element.
	 * 
	 * @param execElem ExecutableElement
	 * @param v null
	 */	
	@Override
	public ServiceMetadata visitExecutable(ExecutableElement execElem, Void v) { 
    
		String LOG_METHODNAME = "visitExecutable";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { execElem, v });
		
	    // The superclass visit runs before this.method is read and cast below.
	    super.visitExecutable(execElem, v);

	    // Set before the annotation loop because the error messages in processMethodAnnotation,
	    // processProducesAnnotation and processConsumesAnnotation include it.
	    serviceName = execElem.getEnclosingElement().getSimpleName().toString();
	    
		Rest2MethodMetadata rest2Method = (Rest2MethodMetadata) this.method;

	 	// The format consistency check at the end of processMethodAnnotation runs after every
	 	// annotation, so it takes effect once both Produces and Consumes have been processed,
	 	// whatever their order.
	 	for (AnnotationMirror am : execElem.getAnnotationMirrors()) 
	 		processMethodAnnotation(am, rest2Method, execElem);
	 			    
	 	// Parameter annotations are processed only for methods that have an HTTP action.
	 	if (rest2Method.getHttpAction() != null) {
			// A method without GET, PUT, POST or DELETE leaves its parameters unclassified.
			for (ParamMetadata param : rest2Method.getInputParams()) {
			    Rest2ParamMetadata rest2Param = (Rest2ParamMetadata) param;
			    ProcessRest2ParamAnnotation(rest2Param);
			}
		}
		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { currentService });
		return currentService;

    }

	
	/**
	 * 
	 * Next level of scanning of anntoations inside parent service annotation.
	 * 
	 * @param am AnnotationMirror
	 * @param rest2Service Rest2ServiceMetadata
	 * @param element Element
	 */	
	private void processRest2Annotation(AnnotationMirror am, Rest2ServiceMetadata rest2Service, Element element) {

		String LOG_METHODNAME = "processRest2Annotation";
		
	 	if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME,
					new Object[] { am, rest2Service, element });

	 	// Dispatch compares the annotation type's name with each REST2 annotation class name; the
	 	// else-if chain applies at most one branch per mirror.
	 	String amTypeName = am.getAnnotationType().toString();
	 	 
	 	// REST2 marker annotation
		if (amTypeName.equals(REST2.class.getName())) {
		    rest2Service.setRest2(true);
		}
	 	
	 	// If Path is applied to a service, it's the context root path for all operations.
	 	else if (amTypeName.equals(Path.class.getName())) {
			// Values are read through element.getAnnotation rather than from the mirror's element
			// values.
			Path servicePath = element.getAnnotation(Path.class);
			rest2Service.setAppContextPath(servicePath.value());
		}

	 	// exceptionMapping
	 	else if (amTypeName.equals(ExceptionMapping.class.getName())) 
	 		processExceptionMappingAnnotation(am, rest2Service, element);

	 	// mappingFile
	 	else if (amTypeName.equals(MappingFile.class.getName())) {
			MappingFile mappingFile = element.getAnnotation(MappingFile.class);
			rest2Service.setMappingFile(mappingFile.value());
		}
	 			    
	 	// responseCodeHeader
	 	else if (amTypeName.equals(ResponseCodeHeader.class.getName())) 
		{
	 	    ResponseCodeHeader responseCodeHeader = element.getAnnotation(ResponseCodeHeader.class);
	 	    rest2Service.setResponseHeader(responseCodeHeader.value());
		}
	 	
	 	// httpSession
	 	else if (amTypeName.equals(CreateHttpSession.class.getName()))
	 	{
	 		// Unlike the REST2 marker, which is stored as a boolean, the session flag is stored as
	 		// the string "true".
	 		rest2Service.setHttpSession("true");
	 	}

	 	// inputEncodingOverride for global service
	 	else if (amTypeName.equals(InputEncodingOverride.class.getName()))
	 	    {
	 		// Service-wide encoding; a method-level InputEncodingOverride is stored separately on
	 		// the method metadata in processMethodAnnotation.
	 		InputEncodingOverride inputEncodingOverride = element.getAnnotation(InputEncodingOverride.class);
	 		rest2Service.setInputEncodingOverride(inputEncodingOverride.value());
	 	    }
	 	
	 	// default headers
	 	else if (amTypeName.equals(Header.class.getName())) 
	 		processHeaderAnnotation(am, rest2Service, element);
	 	 			 	 
	 	if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

	}

	/**
	 * 
	 * Next level of scanning of anntoations inside parent method annotation.
	 * 
	 * @param am AnnotationMirror
	 * @param rest2Method Rest2MethodMetadata 
	 * @param execElement ExecutableElement
	 */	
	private void processMethodAnnotation(AnnotationMirror am, Rest2MethodMetadata rest2Method,
				ExecutableElement execElement)
	{
	 	String LOG_METHODNAME = "processMethodAnnotation";
		
	 	if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME,
					new Object[] { am, rest2Method, execElement });

		String amTypeName = am.getAnnotationType().toString();
		// Only assigned in the InputEncodingOverride branch.
		String methEncoding = null;
	 	
	 	// GET operation
	 	if (amTypeName.equals(GET.class.getName())) 
		{
	 		// Each HTTP action branch overwrites the previous value, so if several action
	 		// annotations are present, the last one processed wins.
	 		rest2Method.setHttpAction("GET");
		}

	 	// DELETE operation
	 	else if (amTypeName.equals(DELETE.class.getName())) 
	 	{
	 		rest2Method.setHttpAction("DELETE");
	 	}

	 	// PUT operation
	 	else if (amTypeName.equals(PUT.class.getName())) 
	 	{
	 		rest2Method.setHttpAction("PUT");
	 	}
	 	
	 	// POST operation
	 	else if (amTypeName.equals(POST.class.getName())) 
	 	{
	 		rest2Method.setHttpAction("POST");
	 	}
	 	
	 	// If Path is applied to a method, it's the operation context path
	 	else if (amTypeName.equals(Path.class.getName())) 
	  	{
		 	Path path = execElement.getAnnotation(Path.class);
		 	// The method's Path value becomes its operation context, kept apart from the service's
		 	// app context path.
		 	rest2Method.setOpContext(path.value());
		}
	 	
	 	// input passthrough
	 	else if (amTypeName.equals(InputPassThrough.class.getName()))
	 	{
	 		rest2Method.setInputPassThrough(true);
	 	}

	 	// output passthrough
	 	else if (amTypeName.equals(OutputPassThrough.class.getName()))
	 	{
	 		rest2Method.setOutputPassThrough(true);
	 	}

	 	// Produces: application/json or application/xml
	 	else if (amTypeName.equals(Produces.class.getName()))
	 	{
	 		processProducesAnnotation(am, rest2Method, execElement);
	 	}
	 			 
	 	// Consumes: application/json or application/xml
	 	else if (amTypeName.equals(Consumes.class.getName()))
	 	{
	 		processConsumesAnnotation(am, rest2Method, execElement);
	 	}
	 			 
	 	// inputEncodingOverride
	 	else if (amTypeName.equals(InputEncodingOverride.class.getName()))
	 	    {
	 		InputEncodingOverride inputEncodingOverride = execElement.getAnnotation(InputEncodingOverride.class);
	 		methEncoding = inputEncodingOverride.value();
	 		rest2Method.setInputEncodingOverride(methEncoding);
	 	    }

	 	// default headers
	 	else if (amTypeName.equals(Header.class.getName())) 
	 		processHeaderAnnotation(am, rest2Method, execElement);
	 	// A common format is set only when both formats are known and equal. Example: Consumes
	 	// {"application/json"} and Produces {"application/json"} give format JSON; two-entry lists
	 	// on both sides give DYNAMIC. Consumes XML with Produces JSON reports an error and leaves
	 	// the format unset. If either list has a single entry other than XML or JSON, its format
	 	// stays null and nothing is checked.
	 	if ((rest2Method.getConsumesFormat() != null) && (rest2Method.getProducesFormat() != null)) {
	 		if (rest2Method.getConsumesFormat().equals(rest2Method.getProducesFormat()))
	 			rest2Method.setFormat(rest2Method.getConsumesFormat());
	 		else
	 		{
	 			// Logged at FINER and also printed as an ERROR diagnostic, which makes the
	 			// annotation-processing run report a compile error.
	 			logger.log(Level.FINER, Strings_Core.E_INCONSISTENT_MEDIATYPE.getText(new Object[] {
						serviceName, rest2Method.getName(), "Produces", "Consumes"}));
				env.getMessager().printMessage(Diagnostic.Kind.ERROR, Strings_Core.E_INCONSISTENT_MEDIATYPE.getText(new Object[] {
						serviceName, rest2Method.getName(), "Produces", "Consumes"}));
	 		}
	 	}

     	if (logger.isLoggable(Level.FINER))
    		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

	}

/**
 * 
 * Entry point to process REST-specific annotations for method parameters
 * 
 * @param rest2Param Rest2ParamMetadata object
 */	
private void ProcessRest2ParamAnnotation(Rest2ParamMetadata rest2Param) {
	
    String LOG_METHODNAME = "ProcessRest2ParamAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, rest2Param);

	// The parameter's source element, whose annotations decide how the value is bound to the HTTP
	// request.
	VariableElement varElement = rest2Param.getVariableElement();

    // A parameter without annotations is the body param.
    if (varElement.getAnnotationMirrors().size() == 0)
	rest2Param.setParamType("BODY");
        
    // Only parameters with no annotations are marked BODY. A parameter carrying only DefaultValue
    // gets a missing value but no parameter type from either step.
    for (AnnotationMirror am : varElement.getAnnotationMirrors()) 
    {
		processParamAnnotation(am, rest2Param, varElement);
    }
		
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

}

/**
 * Maps one parameter annotation onto the metadata. If a parameter carries more than one of
 * FormParam, PathParam and QueryParam, the last one processed overwrites both type and name.
 */
private void processParamAnnotation(AnnotationMirror am, ParamMetadata param, VariableElement element) {

	String LOG_METHODNAME = "processParamAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {am, param, element});

	Rest2ParamMetadata rest2Param = (Rest2ParamMetadata) param;
	
	String amTypeName = am.getAnnotationType().toString();
	
 	// Default value
 	if (amTypeName.equals(DefaultValue.class.getName())) 
   	{
 		DefaultValue defaultValue = element.getAnnotation(DefaultValue.class);
 		// DefaultValue only supplies the value used when the parameter is missing; it does not set
 		// a parameter type.
 		rest2Param.setMissingValue(defaultValue.value());
   	}
	 	 		 
 	//  A form parameter.
 	else if (amTypeName.equals(FormParam.class.getName())) 
 	{
 	 		FormParam formParam = element.getAnnotation(FormParam.class);
 	 		// Form parameters are typed MULTIPART and bound by the annotation's value as their
 	 		// name.
 	 		rest2Param.setParamType("MULTIPART");
 	 		rest2Param.setParamName(formParam.value());
 	}
 	// Path segment.
 	else if (amTypeName.equals(PathParam.class.getName())) 
 	{
 		PathParam pathParam = element.getAnnotation(PathParam.class);	
 		// Path parameters are typed URLEXTENDED and named by the path segment name in the
 		// annotation.
 		rest2Param.setParamType("URLEXTENDED");
 	 	rest2Param.setParamName(pathParam.value());
 	}

 	//  REST2 map parameter to HTTP query paramter.
 	else if (amTypeName.equals(QueryParam.class.getName())) 
 	{
 		QueryParam queryParam = element.getAnnotation(QueryParam.class);
 		// Query parameters are typed URLQUERY and named by the query key in the annotation.
 		rest2Param.setParamType("URLQUERY");
 	 	rest2Param.setParamName(queryParam.value());
 	}
 		
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	 	 	
}

/**
 * 
 * REST2 annotations for exception mapping
 * 
 * @param am AnnotationMirror
 * @param service Rest2ServiceMetadata object
 * @param element Element
 * 
 */
private void processExceptionMappingAnnotation(AnnotationMirror am, Rest2ServiceMetadata service, Element element) {

	String LOG_METHODNAME = "processExceptionMappingAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, service, element });
		
	// Name/value pairs become map entries. With HashMap.put, a repeated name keeps the last value;
	// an empty array still sets an empty map.
	Map<String, String> map = new HashMap<>();
	ExceptionMapping exceptionMapping = element.getAnnotation(ExceptionMapping.class);
	NameValue[] nameValue = exceptionMapping.value();
	for (int i = 0; i < nameValue.length; i++)
		map.put(nameValue[i].name(), nameValue[i].value());
	service.setExceptionMapping(map);
	
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
}

/**
 * 
 * scans a service-level annotation of default HTTP header
 * 
 * @param am AnnotationMirror
 * @param service Rest2ServiceMetadata object
 * @param element Element
 * 
 */
private void processHeaderAnnotation(AnnotationMirror am, Rest2ServiceMetadata service, Element element) {

	String LOG_METHODNAME = "processHeaderAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, service, element });
		
	// This overload is chosen for type-level Header annotations because processRest2Annotation
	// passes a Rest2ServiceMetadata.
	service.setHeaderMap(getHeaders(am, element));
	
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
}

/**
 * 
 * sets operation-specific default HTTP headers
 * 
 * @param am AnnotationMirror
 * @param rest2Method Rest2MethodMetadata object 
 * @param element Element
 * 
 */
private void processHeaderAnnotation(AnnotationMirror am, Rest2MethodMetadata rest2Method, Element element) {

	String LOG_METHODNAME = "processHeaderAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, rest2Method, element });
		
	// This overload is chosen for method-level Header annotations because processMethodAnnotation
	// passes a Rest2MethodMetadata.
	rest2Method.setHeaderMap(getHeaders(am, element));
	
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
}

/**
 * 
 * get default HTTP headers and values after get @Header annotation from either service or method
 * 
 * @param am AnnotationMirror
 * @param element Element
 * @return map HashMap container of default HTTP headers and values
 * 
 */
private Map<String, String> getHeaders(AnnotationMirror am, Element element) {

	String LOG_METHODNAME = "getHeaders";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, element });
	
	// A fresh map is built on each call, so the caller's setHeaderMap replaces any earlier headers
	// rather than merging. A repeated header name keeps its last value.
	Map<String, String> map = new HashMap<>();
	// The Header values are read from the element; the mirror argument is used only in the trace
	// output.
	Header exceptionMapping = element.getAnnotation(Header.class);
	NameValue[] nameValue = exceptionMapping.value();
	for (int i = 0; i < nameValue.length; i++)
		map.put(nameValue[i].name(), nameValue[i].value());
	
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, map);
	
	return map;	
}

private void processProducesAnnotation(AnnotationMirror am, Rest2MethodMetadata rest2Method, Element element)
{
	String LOG_METHODNAME = "processProducesAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, rest2Method, element });
	
	// Two or more entries: each must equal exactly "application/xml" or "application/json", and
	// every other entry raises one error, but the format still becomes DYNAMIC. One entry sets XML
	// or JSON on an exact, case-sensitive match and otherwise leaves the format unset. Example:
	// {"application/json", "text/plain"} reports text/plain and yields DYNAMIC.
	Produces producesAnn = element.getAnnotation(Produces.class);
	String[] produces = producesAnn.value();
	if (produces != null) {
		// The whole declared list is kept, even when entries are rejected.
		rest2Method.setProduces(produces);
		if (produces.length >= 2) {
			for (String produce : produces) {
				if (!((produce.equals("application/xml")) || (produce.equals("application/json")))) {
		 	 		logger.log(Level.FINER, Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
		 					serviceName, rest2Method.getName(), produce, "application/json", "application/xml"}));
		 			env.getMessager().printMessage(Diagnostic.Kind.ERROR, Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
		 					serviceName, rest2Method.getName(), produce, "application/json", "application/xml"}));
				}
			}
			rest2Method.setProducesFormat("DYNAMIC");
		}
		else if (produces.length == 1) {
			if (produces[0].equals("application/xml"))
				rest2Method.setProducesFormat("XML");
			else if (produces[0].equals("application/json"))
				rest2Method.setProducesFormat("JSON");
		}
	}
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			
}

/**
 * Follows the same rules as processProducesAnnotation, applied to the Consumes list and the
 * consumes format.
 */
private void processConsumesAnnotation(AnnotationMirror am, Rest2MethodMetadata rest2Method, Element element)
{
	String LOG_METHODNAME = "processConsumesAnnotation";
	
	if (logger.isLoggable(Level.FINER))
		logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { am, rest2Method, element });
	
	Consumes consumesAnn = element.getAnnotation(Consumes.class);
	String[] consumes = consumesAnn.value();
	// An empty array is stored but leaves the consumes format unset, so the consistency check in
	// processMethodAnnotation is skipped.
	if (consumes != null) {
		rest2Method.setConsumes(consumes);
		if (consumes.length >= 2) {
			for (String consume : consumes) {
		 	 	if (!((consume.equals("application/xml")) || (consume.equals("application/json")))) {
					logger.log(Level.FINER, Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
			 					serviceName, rest2Method.getName(), consume, "application/json", "application/xml"}));
			 		env.getMessager().printMessage(Diagnostic.Kind.ERROR, Strings_Core.E_INVALID_MEDIATYPE.getText(new Object[] {
			 					serviceName, rest2Method.getName(), consume, "application/json", "application/xml"}));
	
				}
			}
			rest2Method.setConsumesFormat("DYNAMIC");
		}
		else if (consumes.length == 1) {
			if (consumes[0].equals("application/xml"))
				rest2Method.setConsumesFormat("XML");
			else if (consumes[0].equals("application/json"))
				rest2Method.setConsumesFormat("JSON");
		}
	}
	if (logger.isLoggable(Level.FINER))
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			
}

}
