/*
 * Dispatches REST calls over HTTP to registered Java methods: it turns path segments, query
 * parameters, multipart parts or an XML/JSON body into arguments, invokes the method by
 * reflection, and writes the return value back as XML, JSON, text or raw bytes. During init, a
 * subclass-supplied Configuration is handed this servlet so it can fill the four per-verb
 * operation tables, the per-service exception map and the mapping file name; init then builds one
 * Castor XMLContext per service used by non-JSON operations. A request flows from the doXxx verb
 * handlers through doRequest (lookup, charset), processRequest (return format, session, access
 * check, error handling, extra headers) and callOperation (arguments, invoke, output). Failures
 * become ExceptionResult bodies, and setResponseStatus decides whether a code goes into the HTTP
 * status or into a configured header.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import com.ibm.iis.isf.security.SessionExpiredException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.InputSource;

/**
 * Subclasses provide the Configuration and the XMLContext factory; the tables and maps below are
 * filled during init and are afterwards only read by the request-handling methods.
 */
public abstract class Servlet extends HttpServlet {
    private static final long 	   serialVersionUID          		= 1L;
    private static final String HEADER_HTTP_OVERRIDE = "X-HTTP-Method-Override";
    private static final String CONTENTTYPE_XML      				= "application/xml";
    private static final String CONTENTTYPE_JSON     				= "application/json";
    private static final String CONTENTTYPE_BINARY			= "application/octet-stream";
    private static final String UTF8_ENCODING        				= "utf-8";
    private static final String EXCEPTION_ROOT_NAME  				= "exception";
    private static final String BYTEARRAY_ROOT_NAME 				= "bytes";
    private static final String HEADER_EXPIRES       				= "Expires";
    /**
     * Castor property naming a comma-separated list of SAX features to switch off on the parser
     * used by unmarshalXMLBody.
     */
    private static final String PARSER_FEATURES_DISABLED = "org.exolab.castor.sax.features-to-disable";
    /**
     * These three features are disabled together, so external general entities, external parameter
     * entities and external DTDs are not fetched while a request body is parsed.
     */
    private static final String EXTERNAL_ENTITY_FEATURES =
        "http://xml.org/sax/features/external-general-entities," +
        "http://xml.org/sax/features/external-parameter-entities," +
        "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    /**
     * Prefix/URI pairs registered on every XML marshaller, so elements and attributes in these
     * namespaces are written with the prefixes given here.
     */
    private static final String[][] NAMESPACEMAPING   =     {
        {"xsi", "http://www.w3.org/2001/XMLSchema-instance"},
        {"java", "http://java.sun.com"}
    };

    /**
     * One Castor context per service name, created lazily in initTable; services whose operations
     * are all JSON never get an entry, so lookups for them return null.
     */
    private final HashMap<String, XMLContext> serviceContexts          = new HashMap<String, XMLContext>();
    /**
     * The four verb tables are scanned in insertion order by lookupOperationRegistryEntry, so the
     * first registered entry whose context matches wins.
     */
    private final ArrayList<OperationRegistryEntry> deleteOperationTable       = new ArrayList<OperationRegistryEntry>();
    private final ArrayList<OperationRegistryEntry> getOperationTable          = new ArrayList<OperationRegistryEntry>();
    private final ArrayList<OperationRegistryEntry> postOperationTable         = new ArrayList<OperationRegistryEntry>();
    private final ArrayList<OperationRegistryEntry> putOperationTable          = new ArrayList<OperationRegistryEntry>();
    /**
     * Exception handling settings keyed by service name; read by both marshalExceptionResult and
     * setResponseStatus, which must agree on the same entry.
     */
    private final HashMap<String, ExceptionRegistryEntry> exceptionMap         = new HashMap<String, ExceptionRegistryEntry>();
    
    private final static String	LOG_CLASSNAME   = Servlet.class.getName();
    private final Logger logger            = Logger.getLogger(Servlet.class.getName());
    
    /**
     * Classpath resource name of the Castor mapping; it is read when each service context is first
     * built, so it has to be set before initTable runs.
     */
    private String mappingFile;
    
    // Jackson JSON marshaller
    ObjectMapper mapper;

    /**
     * Called once in init; the returned object is handed this servlet and registers operations,
     * exceptions and the mapping file through the public add and set methods.
     */
    public abstract Configuration getConfiguration();
    /**
     * Called once per distinct non-JSON service name in initTable; that service's mapping and
     * classes are added to whatever context is returned, so returning one shared instance would
     * merge all services into it.
     */
    public abstract XMLContext getXMLContext();    

    /**
     * Order matters: the mapper must exist before any request, and configure must finish before
     * the tables are walked, so that entries and the mapping file it registers are seen by
     * initTable.
     */
    public void init() {
	final String LOG_METHODNAME = "init";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "init");
        
        // Initialize the Jackson JSON processor
        mapper = new ObjectMapper();
        // These lenient options only affect reading, so JSON request bodies may use single quotes,
        // unquoted field names, comments and backslash escapes before any character; the output of
        // writeValueAsBytes is unchanged.
        mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);

        // Add the configuration
        getConfiguration().configure(this);

        // Each verb table is walked separately, but contexts are shared through serviceContexts,
        // so a service used by several verbs gets one context with the classes of all of them.
        initTable(deleteOperationTable);
        initTable(getOperationTable);
        initTable(postOperationTable);
        initTable(putOperationTable);
        
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "init");
    }

    /**
     * Registers every class that Castor must know for each XML or dual-format operation: return
     * class, request wrapper class and parameter classes, all added to the context of the entry's
     * service.
     */
    private void initTable(ArrayList<OperationRegistryEntry> opTable) {
	final String LOG_METHODNAME = "initTable";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "initTable", opTable);

        try {
            Iterator<OperationRegistryEntry> iter = opTable.iterator();

            while(iter.hasNext()) {
        	OperationRegistryEntry entry = iter.next();

        	// Format 2 (JSON) needs no Castor context
        	if (entry.getMsgFormat() != OperationRegistryEntry.FORMAT_JSON) {
        	    // Entries with the same service name reuse the context built for the first one
        	    // seen; only the first entry triggers getXMLContext and loadMapping.
        	    XMLContext context = serviceContexts.get(entry.getServiceName());
        	    if (context == null) {

        		// The context is stored before loadMapping runs, so if mapping loading throws, the
        		// partly set up context stays in the map.
        		context = getXMLContext();
        		serviceContexts.put(entry.getServiceName(), context);
        		loadMapping(entry.getServiceName(), context);
        	    }

        	    // Register the return and parameter classes with the context
        	    if (entry.getReturnClass() != null)
        		context.addClass(entry.getReturnClass());
        	    
        	    if (entry.getRequestClass() != null)
        		context.addClass(entry.getRequestClass());

        	    // A null or empty parameter class array registers nothing extra; addClasses is
        	    // only called with at least one class.
        	    if (entry.getParamClasses() != null &&
        		entry.getParamClasses().length > 0) {

        		context.addClasses(entry.getParamClasses());
        	    }
        	}
            }

        } catch (ResolverException e) {
            // A class that Castor cannot resolve aborts init with an unchecked exception, so the
            // servlet does not start with a partial context.
            RuntimeException ex = new RuntimeException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, ex);
            throw ex;
        }   
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "initTable");
    }

    /**
     * Adds the mapping named by mappingFile to the given context. If the resource cannot be found,
     * the context is used without a mapping and relies only on the classes added in initTable; the
     * absence is only logged at FINER.
     */
    private void loadMapping(String serviceName, XMLContext context) {
	final String LOG_METHODNAME = "loadMapping";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{serviceName, context});

        InputStream is = null;
        
        Mapping mapping = null;

        // Load the configured mapping file from the classpath.
        is = getCastorMappingFileStream(mappingFile);

        if (is != null) {
            // The mapping document is read through the subclass's class loader, but classes named
            // inside it are resolved through the thread context class loader handed to Mapping
            // here.
            mapping = new Mapping(Thread.currentThread().getContextClassLoader());
            mapping.loadMapping(new InputSource(is));

        } else if ((mappingFile != null && mappingFile.length() > 0) && logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Mapping file [" + mappingFile + "] not found in the classpath");
            
        }
        
        // An unreadable mapping leaves mapping null, so addMapping is skipped rather than called
        // with nothing.
        if (mapping != null) {
            try {
                context.addMapping(mapping);

            } catch (MappingException e) {
                RuntimeException ex = new RuntimeException(e);
                logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, ex);
                throw ex;
            }
        }
        
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, mapping);
    }   

    protected void doDelete(HttpServletRequest rqst, HttpServletResponse resp)
        throws ServletException, IOException {
	final String LOG_METHODNAME = "doDelete";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "doDelete");
	
        doRequest(rqst, resp, deleteOperationTable);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "doDelete");
    }

    protected void doGet(HttpServletRequest rqst, HttpServletResponse resp)
        throws ServletException, IOException {
	final String LOG_METHODNAME = "doGet";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "doGet");
        doRequest(rqst, resp, getOperationTable);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "doGet");
    }

    protected void doPost(HttpServletRequest rqst, HttpServletResponse resp)
        throws ServletException, IOException {
	final String LOG_METHODNAME = "doPost";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "doPost");

        // A POST can stand in for DELETE or PUT by naming the verb in this header, matched
        // case-insensitively, so "delete" and "DELETE" both route to the delete table.
        String methodOverride = rqst.getHeader(HEADER_HTTP_OVERRIDE);
        if (methodOverride != null) {      
            if (methodOverride.equalsIgnoreCase("DELETE")) {
        	doRequest(rqst, resp, deleteOperationTable);

            } else if (methodOverride.equalsIgnoreCase("PUT")) {
        	doRequest(rqst, resp, putOperationTable);

            } else {
        	// Any other override value, such as GET, is rejected with 400 and no body; no
        	// operation is known yet, so the configured status header rule is not applied.
        	resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            }
        } else {
            doRequest(rqst, resp, postOperationTable);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "doPost");
    }

    protected void doPut(HttpServletRequest rqst, HttpServletResponse resp)
        throws ServletException, IOException {
	final String LOG_METHODNAME = "doPut";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "doPut");
        doRequest(rqst, resp, putOperationTable);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "doPut");
    }

    private void doRequest(HttpServletRequest rqst, HttpServletResponse resp,
                           ArrayList<OperationRegistryEntry> operationTable) throws IOException {
	final String LOG_METHODNAME = "doRequest";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "doRequest");


        // Only the path info after the servlet mapping is matched; the query string plays no part
        // in choosing the operation.
        OperationRegistryEntry op = lookupOperationRegistryEntry(rqst.getPathInfo(), operationTable);
        
        if (op == null) {
            // Set directly rather than through setResponseStatus, since there is no operation and
            // therefore no service-specific status rule.
            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            
        } else {
            // The encoding must be set before processRequest reads parameters or the body, because
            // the servlet container ignores setCharacterEncoding once the request has been read.
            applyCharacterEncoding(rqst, op);

            processRequest(rqst, resp, op);
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "doRequest");
    }

    private void applyCharacterEncoding(HttpServletRequest rqst, OperationRegistryEntry op) 
        throws IOException {

        // A per-operation override wins outright; the request headers are consulted only when none
        // is configured.
        String enc = op.getInputEncodingOverride();


        // Without an override, pick the charset from the Accept-Charset header
        if (enc == null) {
            // With neither an override nor this header, the container's default request encoding
            // is left in place.
            String acceptCharsetHeader = rqst.getHeader("Accept-Charset");
            if (acceptCharsetHeader != null) {
                enc = determineCharSetToUse(acceptCharsetHeader);
                if (enc != null)
                    rqst.setCharacterEncoding(enc);
            }

        } else {
            rqst.setCharacterEncoding(enc);
        }
    }    

    /**
     * Picks one charset name from an Accept-Charset style list by q-value. For "iso-8859-1;q=0.5,
     * utf-8;q=0.9", iso-8859-1 is taken first at 0.5, then utf-8 replaces it because 0.9 > 0.5 and
     * it is supported, so "utf-8" is returned. An empty list element still yields a result on the
     * first pass.
     */
    private String determineCharSetToUse(String encodingList) {
        // Commas with any surrounding spaces separate the entries, so "a , b" and "a,b" both give
        // ["a", "b"].
        String[] charSets = encodingList.split(" *, *");
        float bestQuality = 0.0f;
        String bestCharSet = null;

        for (String charSet : charSets) {
            float quality = 1.0f;
            int offs = charSet.indexOf(';');
            
            if (offs >= 0) {
                String qStr = charSet.substring(offs+1).trim();

                charSet = charSet.substring(0, offs);

                // A parameter that is not "q=..." leaves quality at 1.0, and an unparsable number
                // such as "q=x" also falls back to 1.0.
                if (qStr.startsWith("q=")) {
                    try {
                        quality = Float.parseFloat(qStr.substring(2));

                    } catch (NumberFormatException e) {
                        // Fall back to the default quality
                        quality = 1.0f;
                    }
                }

            }

            // If this is the first one, just take it, otherwise
            //  select only choices that are better and supported
            if (bestCharSet == null || 
                (quality > bestQuality && Charset.isSupported(charSet))) {

                // The first entry is always taken, without checking Charset.isSupported; later
                // ones replace it only when strictly better and supported. For "x-none,
                // utf-8;q=0.8", x-none at 1.0 stays, since 0.8 is not greater.
                bestCharSet = charSet;
                bestQuality = quality;
            }
        }

        return bestCharSet;
    }

    /**
     * Resolves the response format, ensures a session if required, checks access, runs the call
     * and converts failures into status codes or exception bodies; extra configured headers are
     * added afterwards, while the response is still uncommitted.
     */
    private void processRequest(HttpServletRequest rqst, HttpServletResponse resp,
                                OperationRegistryEntry op) throws IOException {
	final String LOG_METHODNAME = "processRequest";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, resp, op});


        // Formats: 1 = XML, 2 = JSON, 3 = dual body (XML or JSON)
        int expectedReturnFormat = op.getMsgFormat();

        // If the operation is a dual based operation but no passthrough
        // was defined on the return, then check the Accept header for
        // the content types that the client will understand, XML or JSON.
        if (expectedReturnFormat == OperationRegistryEntry.FORMAT_DYNAMIC &&
            !op.hasOutputPassThrough()) {

            // Set to invalid so we can do error checking later
            expectedReturnFormat = -1;

            // Accept entries are checked in header order, ignoring q-values. For "text/html,
            // application/xml;q=0.5, application/json", application/xml is found first, so XML is
            // chosen. Without a match the request gets 400 before any session or access check.
            String acceptHdr = rqst.getHeader("Accept");
            if (acceptHdr != null) {
                String[] acceptParts = acceptHdr.split(", *");

                // Start at the begining and take the first one we find
                for (int i = 0; i < acceptParts.length; i++) {
                    if (acceptParts[i].startsWith(CONTENTTYPE_JSON)) {
                        expectedReturnFormat = OperationRegistryEntry.FORMAT_JSON;
                        break;

                    } else if (acceptParts[i].startsWith(CONTENTTYPE_XML)) {
                        expectedReturnFormat = OperationRegistryEntry.FORMAT_XML;
                        break;
                    }
                }
            }

            // Was anything found?
            if (expectedReturnFormat == -1) {
                // Did not find anything, send invalid
                setResponseStatus(resp, op, HttpServletResponse.SC_BAD_REQUEST);
                if (logger.isLoggable(Level.FINER))
                    logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, String.valueOf(HttpServletResponse.SC_BAD_REQUEST));
                return;
            }
        }

        // May be null for services with only JSON operations; the JSON paths never use it.
        XMLContext context = serviceContexts.get(op.getServiceName());
        
        // Make sure that a session is created if needed
        if (op.isHttpSessionNeeded()) {
            // Calling getSession() with no argument creates a session when none exists, so it is
            // in place before the target method runs.
            rqst.getSession();
        }

        try {

            // Access is decided from the authenticated principal, which may be null for
            // unauthenticated requests; a refusal produces 403 without a body.
            if (op.isAccessAllowed(rqst.getUserPrincipal())) {
                
            	// --------------------------------------------------
            	// Perform the call.
            	// --------------------------------------------------
                callOperation(rqst, resp, op, expectedReturnFormat, context);


            } else {
                // Access denied
                setResponseStatus(resp, op, HttpServletResponse.SC_FORBIDDEN);
            }

        } catch (SessionExpiredException e) {            
            
            //Invalidate current session
            HttpSession httpSession = rqst.getSession(false);

            // getSession(false) never creates one, so an expired call without a session skips
            // invalidation and still reports the exception.
            if (httpSession != null) {
                //Remove the session object
                httpSession.invalidate();
            }
            
            // Report the expired session to the client
            marshalExceptionResult(rqst, resp, context, op, e, expectedReturnFormat);

        } catch (InternalException e) {

            // Internal failures such as an unreadable body format carry only a status code and
            // produce no body.
            setResponseStatus(resp, op, e.getStatusCode());

        } catch (Throwable t) {

            // Every other failure, including exceptions thrown by the target method wrapped in
            // InvocationTargetException, becomes an ExceptionResult body with a mapped status.
            marshalExceptionResult(rqst, resp, context, op, t, expectedReturnFormat);
        }

        // Add the user's headers (unless the response has
        // already been committed)
        if (!resp.isCommitted()) {
            // Headers configured on the operation are applied after the body, so they only take
            // effect while the container has not yet flushed its buffer; a large response that was
            // already sent does not get them.
            String[][] headerList = op.getHeaders();

            for (String[] header : headerList) {
                if (HEADER_EXPIRES.equals(header[0])) {
                    // The Expires value must parse as an int and is passed to setDateHeader as
                    // milliseconds since the epoch, so "0" yields the epoch date.
                    resp.setDateHeader(HEADER_EXPIRES, Integer.parseInt(header[1]));
                    
                } else {
                    resp.setHeader(header[0], header[1]);
                }
            }
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * Builds the argument array by reading each parameter from its declared source, invokes the
     * target method by reflection, and writes the return value either unchanged (pass-through) or
     * marshalled in the chosen format.
     */
    private void callOperation(HttpServletRequest rqst, HttpServletResponse resp,
                               OperationRegistryEntry op, int expectedReturnFormat,
                               XMLContext context)
        throws InternalException, ServletException, IOException,
               MarshalException, ValidationException, IllegalAccessException,
               InvocationTargetException  {
	final String LOG_METHODNAME = "callOperation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "callOperation");

        // Parameters to the target method
        int[] locations = op.getParamLocations();
        // params is positional: index i of the locations array, param names, defaults, classes,
        // offsets and request methods all describe the same method argument.
        Object[] params = new Object[locations.length];

        HashMap<String, MultipartParser.MultipartParam> paramMap = null;
        Object wrapper = null;
        // --------------------------------------------------
        // Fill in each parameter for the call
        // --------------------------------------------------
        for (int locationIndex = 0; locationIndex < locations.length; locationIndex++) {

            switch (locations[locationIndex]) {
            case OperationRegistryEntry.PARAM_URLQUERY:
                // --------------------------------------------------
                // The parameter is in the query string
                // --------------------------------------------------
                params[locationIndex] = processURLQueryParams(rqst, op, locationIndex);
                break;

            case OperationRegistryEntry.PARAM_URLEXTENDED:
                // --------------------------------------------------
                // The parameter will be encoded in the URL
                // --------------------------------------------------
                params[locationIndex] = processURLExtendedParams(rqst, op, locationIndex);
                break;

            case OperationRegistryEntry.PARAM_BODY:
                // --------------------------------------------------
                // The parameter will be encoded in the message body
                // --------------------------------------------------
                // The first time a body argument is processed,
                // actually call out to unmarshall the message.
                if (wrapper == null && op.getRequestClass() != null) {
                    // The body is unmarshalled only once, on the first body parameter; later body
                    // parameters read further fields from the same wrapper object, since the
                    // request stream can be consumed only once.
                    wrapper = unmarshalBody(rqst, context, op);
                }
                
                // Process the argument.
                params[locationIndex] = processBodyParams(rqst, op, wrapper, locationIndex);
                break;

            case OperationRegistryEntry.PARAM_MULTIPART:
                // --------------------------------------------------
                // The parameter will be in the multipart body
                // --------------------------------------------------
                if (paramMap == null) {
        	        // The multipart body is parsed once, on the first multipart parameter, and the
        	        // resulting map by part name is reused for the rest.
        	        paramMap = MultipartParser.parse(rqst);
                }
                params[locationIndex] = processMultipartParams(op, paramMap, locationIndex);
                break;

            default:
                // An unrecognised location answers 500 and returns before the target method is
                // invoked; arguments already converted are discarded.
                setResponseStatus(resp, op, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                if (logger.isLoggable(Level.FINER))
                    logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, String.valueOf(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
                return;
            }
        }

        // Call the user method, passing in the parameters
        Object rtn = op.getMethodToCall().invoke(op.getObjectToCall(), params);

        // Pass-through operations bypass Castor and Jackson; a null return writes no body and sets
        // no content type.
        if (op.hasOutputPassThrough()) {
            if (rtn != null) {
                byte[] rtnBytes = null;
                
        		if (rtn instanceof byte[]) {
                    rtnBytes = (byte[])rtn;
                    // Format 0 matches neither XML nor JSON, so the octet-stream type set on the
                    // next line is not overwritten by the checks below.
                    expectedReturnFormat = 0;
                    resp.setContentType(CONTENTTYPE_BINARY);
                    
                } else {
                    // Any other return value is sent as its toString() in UTF-8, for example a
                    // prebuilt XML or JSON string.
                    rtnBytes = rtn.toString().getBytes(UTF8_ENCODING);
                }

                resp.getOutputStream().write(rtnBytes);

                //  If an unknown format is sensed, make one final effort
				//  to send a proper type (JSON or XML).
                if (expectedReturnFormat == OperationRegistryEntry.FORMAT_DYNAMIC) {
                    // A dual-format pass-through still has FORMAT_DYNAMIC here, since
                    // processRequest skips the Accept check for pass-through; the request
                    // Content-Type decides, giving XML, JSON, -1 for an unknown type, or
                    // FORMAT_DYNAMIC only when there is no Content-Type.
                    expectedReturnFormat = determineFormat(rqst);
                    // Still not found, take a wild first guess
                    if (expectedReturnFormat == OperationRegistryEntry.FORMAT_DYNAMIC && rtnBytes.length > 0) {
                        // Sniffing happens only when the request had no Content-Type: output
                        // "{...}" becomes JSON, "<...>" becomes XML, and anything else gets no
                        // content type.
                        if (rtnBytes[0] == '{')
                            expectedReturnFormat = OperationRegistryEntry.FORMAT_JSON;
                        else if (rtnBytes[0] == '<')
                            expectedReturnFormat = OperationRegistryEntry.FORMAT_XML;
                    }
                }
                
                // The content type is set after the bytes have been written, so it relies on the
                // response not yet being committed.
                if (expectedReturnFormat == OperationRegistryEntry.FORMAT_XML) {
                    resp.setContentType(CONTENTTYPE_XML);
                    
                } else if (expectedReturnFormat == OperationRegistryEntry.FORMAT_JSON) {
                    resp.setContentType(CONTENTTYPE_JSON);
                }
            }

        } else {
            // Marshal the result
            marshalResult(resp, context, rtn, expectedReturnFormat);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "callOperation");
    }

    /**
     * Returns the first entry in table order whose matching rule accepts the path info, or null
     * when none does; the parameter named context is the path info, not a Castor context.
     */
    private OperationRegistryEntry lookupOperationRegistryEntry(String context,
            ArrayList<OperationRegistryEntry> operationTable) {
	final String LOG_METHODNAME = "lookupOperationRegistryEntry";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "lookupOperationRegistryEntry", context);
        Iterator<OperationRegistryEntry>iter = operationTable.iterator();

        while(iter.hasNext()) {
            OperationRegistryEntry opEntry = iter.next();

            if (opEntry.hasMatchingContext(context)) {
                return opEntry;
            }
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "lookupOperationRegistryEntry", "null");
        return null;
    }

    private Object processURLQueryParams(HttpServletRequest rqst, OperationRegistryEntry op, int paramIndex) {
	final String LOG_METHODNAME = "processURLQueryParams";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op, String.valueOf(paramIndex)});
        FieldConversionRegistry fieldConv = FieldConversionRegistry.getInstance();
        // A missing query parameter falls back to the default at the same index, and that default
        // is converted exactly as a supplied value would be.
        String value = rqst.getParameter(op.getParamNames()[paramIndex]);

        if (value == null) {
            value = op.getParamDefaults()[paramIndex];
        }
        Object o = fieldConv.convertFromString(value, op.getParamClasses()[paramIndex]);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, o);
        return o;
    }

    /**
     * This method will return an Object representing the parameter parsed from the multipart 
     * data embedded in the request.
     * @param op
     * @param paramMap
     * @param paramIndex
     * @return the converted parameter value
     */
    private Object processMultipartParams(OperationRegistryEntry op, 
                                          HashMap<String, MultipartParser.MultipartParam> paramMap, 
                                          int paramIndex)
        throws IOException {
        final String LOG_METHODNAME = "processMultipartParams";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{op, String.valueOf(paramIndex)});
        
        FieldConversionRegistry fieldConv = FieldConversionRegistry.getInstance();
        // Parts are looked up by the same parameter name as query parameters, so a part named
        // "file" feeds the argument named "file".
        MultipartParser.MultipartParam value = paramMap.get(op.getParamNames()[paramIndex]);

        Object o = null;
        if (value == null) {
            // Not in the multipart data - use default.
            o = fieldConv.convertFromString(op.getParamDefaults()[paramIndex], 
                                            op.getParamClasses()[paramIndex]);

        } else {
            Class<?> toClass = op.getParamClasses()[paramIndex];

            // Raw bytes are passed only when the argument is byte[] and the part is an octet
            // stream; a byte[] argument from a text part goes through string conversion instead.
            if (toClass == byte[].class && value.isOctetStream()) {
                // Create a binary object and convert it
                o = value.getBodyAsBytes();
                
            } else {
                // Convert the string data
                o = fieldConv.convertFromString(value.getBodyAsString(),
                                                toClass);
            }
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, o);
        return o;
    }
    
    private Object processURLExtendedParams(HttpServletRequest rqst, OperationRegistryEntry op, int paramIndex) {
	final String LOG_METHODNAME = "processURLExtendedParams";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op, String.valueOf(paramIndex)});
        int offset = op.getParamOffsets()[paramIndex];
        String pathInfo = rqst.getPathInfo();
        // Path info is split on "/" including its leading empty element. For "/orders/42", ctx is
        // ["", "orders", "42"], so offset 2 yields "42", while offset 3 falls back to the default.
        String[] ctx = pathInfo.split("/");
        String value = null;
        
        if (offset >= ctx.length)
            value = op.getParamDefaults()[paramIndex];
        else
            value = ctx[offset];

        FieldConversionRegistry fieldConv = FieldConversionRegistry.getInstance();
        Object o = fieldConv.convertFromString(value, op.getParamClasses()[paramIndex]);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, o);
        return o;
    }

    /**
     * Without a request class the argument is the whole raw body as a UTF-8 string; with one, it
     * is read from the already unmarshalled wrapper.
     */
    private Object processBodyParams(HttpServletRequest rqst, OperationRegistryEntry op, 
                                     Object wrapper, int paramIndex)
        throws IOException, IllegalAccessException, InvocationTargetException {
	final String LOG_METHODNAME = "processBodyParams";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op, String.valueOf(paramIndex)});
        Object rtn = null;

        if (op.getRequestClass() == null) {
            // The value is unstructured so return just the body of the request

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream is = rqst.getInputStream();            
            byte[] buf = new byte[65536];
            int len;

            // Reads in 64 KiB chunks until read returns -1 or 0; the whole body is held in memory
            // before being decoded.
            while((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            rtn = new String(bos.toByteArray(), UTF8_ENCODING);

        } else {
            // Each body argument has its own no-argument accessor on the wrapper, invoked with a
            // null argument array.
            rtn = op.getRequestMethods()[paramIndex].invoke(wrapper, (Object[])null);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, rtn);
        return rtn;
    }

    private void marshalResult(HttpServletResponse resp, XMLContext context,
                               Object rtn, int expectedReturnFormat)
        throws IOException, MarshalException, ValidationException {
	final String LOG_METHODNAME = "marshalResult";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, "marshalResult");

        // Anything not XML, including JSON, is sent as JSON; dual-format operations reach here
        // already resolved to XML or JSON by processRequest.
        if (expectedReturnFormat == OperationRegistryEntry.FORMAT_XML) {
            marshalXMLResult(resp, context, rtn);

        } else {
            marshalJSONResult(resp, rtn);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, "marshalResult");
    }

    private void marshalXMLResult(HttpServletResponse resp, XMLContext context, Object rtn)
        throws IOException, MarshalException, ValidationException {
	final String LOG_METHODNAME = "marshalXMLResult";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, rtn);

        // A null result writes no body and sets no content type, so the client gets only the
        // status.
        if (rtn != null) {

            resp.setContentType(CONTENTTYPE_XML);

            StringWriter sw = new StringWriter();

            Marshaller marshaller = context.createMarshaller();
            // Register the fixed namespace prefixes, including "xsi" for the
            // "xsi:type" attributes written by the marshaller.
            for(int i=0; i < NAMESPACEMAPING.length; i++) {
                marshaller.setNamespaceMapping(NAMESPACEMAPING[i][0], NAMESPACEMAPING[i][1]);
            }

            // The marshaller writes into a StringWriter first, so a marshalling error leaves the
            // response body untouched and the fallback in marshalExceptionResult can still write
            // to it.
            marshaller.setWriter(sw);

            // Give exception results and byte arrays an explicit root element name
            if (rtn instanceof ExceptionResult) {
                // Change the root name of the marshaller
                marshaller.setRootElement(EXCEPTION_ROOT_NAME);

            } else if (rtn instanceof byte[]) {
                // Change the root name of the marshaller
                marshaller.setRootElement(BYTEARRAY_ROOT_NAME);
            }

            // ExceptionResult and byte[] results get fixed root names ("exception" and "bytes");
            // other objects use whatever root name the context derives for their class.
            marshaller.marshal(rtn);

            String result = sw.toString();
            resp.getOutputStream().write(result.getBytes(UTF8_ENCODING));
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    private void marshalJSONResult(HttpServletResponse resp, Object rtn)
        throws IOException {
	final String LOG_METHODNAME = "marshalJSONResult";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, rtn);

        // Every JSON response, even a null result, is wrapped, so null produces {"results":null}
        // under Jackson's default settings.
        resp.setContentType(CONTENTTYPE_JSON);

        resp.getOutputStream().write(mapper.writeValueAsBytes(new JSONResult(rtn)));
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    private Object unmarshalBody(HttpServletRequest rqst, 
                                 XMLContext context, OperationRegistryEntry op)
        throws IOException, MarshalException, ValidationException, InternalException {
	final String LOG_METHODNAME = "unmarshalBody";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op});
        // The operation's declared format chooses the parser; only dual-format operations consult
        // the request Content-Type.
        int format = op.getMsgFormat();
        if (logger.isLoggable(Level.FINER))
            logger.finer("Format is "+format);
        Object rtn = null;

        // If the format is "dual body", then determine the actual format
        if (format == OperationRegistryEntry.FORMAT_DYNAMIC) {
            format = determineFormat(rqst);
            if (logger.isLoggable(Level.FINER))
                logger.finer("Real format is "+format);
        }

        if (format == OperationRegistryEntry.FORMAT_XML) {
            rtn = unmarshalXMLBody(rqst, context, op);

        } else if (format == OperationRegistryEntry.FORMAT_JSON) {
            rtn = unmarshalJSONBody(rqst, op);

        } else {
            // A dual-format request with no or an unknown Content-Type cannot be parsed;
            // processRequest turns this into a bare 400.
            throw new InternalException(HttpServletResponse.SC_BAD_REQUEST);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, rtn);
        return rtn;
    }

    /**
     * Maps the request Content-Type to a format: null gives FORMAT_DYNAMIC, "application/json"
     * gives JSON, "application/xml" gives XML, and any other type gives -1.
     */
    private int determineFormat(HttpServletRequest rqst) {
	final String LOG_METHODNAME = "determineFormat";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, rqst);
        int rtn = -1;
        String contentType = rqst.getContentType();

        if (contentType == null) {
            rtn = OperationRegistryEntry.FORMAT_DYNAMIC;

        } else {
            if (logger.isLoggable(Level.FINER))
                logger.finer("contentType = '"+contentType+"'");

            // Remove the "; charset=UTF-8" if it exists
            int semiColon = contentType.indexOf(';');
            // Only a semicolon after position 0 is cut. For "application/json; charset=UTF-8" the
            // index is 16, leaving "application/json"; the comparison is exact and case-sensitive.
            if (semiColon > 0) {
                contentType = contentType.substring(0, semiColon);
            }
            if (logger.isLoggable(Level.FINER))
                logger.finer("contentType = '"+contentType+"'");

            if (CONTENTTYPE_JSON.equals(contentType)) {
                rtn = OperationRegistryEntry.FORMAT_JSON;

            } else if (CONTENTTYPE_XML.equals(contentType)) {
                rtn = OperationRegistryEntry.FORMAT_XML;

            } else {
                // Unknown content type so return -1.
            }
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, String.valueOf(rtn));
        return rtn;
    }

    private Object unmarshalXMLBody(HttpServletRequest rqst, 
                                    XMLContext context, OperationRegistryEntry op)
        throws IOException, MarshalException, ValidationException {
	final String LOG_METHODNAME = "unmarshalXMLBody";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op});
        // The unmarshaller targets the operation's request wrapper class, keeps whitespace in text
        // content, and resolves classes through the thread context class loader.
        InputSource source = new InputSource(rqst.getInputStream());
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setClass(op.getRequestClass());
        unmarshaller.setWhitespacePreserve(true);
        unmarshaller.setClassLoader(Thread.currentThread().getContextClassLoader());
        // Request bodies may carry a DOCTYPE, but external entities and DTDs are not loaded
        unmarshaller.setProperty(PARSER_FEATURES_DISABLED, EXTERNAL_ENTITY_FEATURES);
        Object o = unmarshaller.unmarshal(source);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, o);
        return o;
    }

    private Object unmarshalJSONBody(HttpServletRequest rqst, OperationRegistryEntry op)
        throws IOException {
	final String LOG_METHODNAME = "marshalResult";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op});
        InputStream is = rqst.getInputStream();

        // The body is bound directly to the request class by the lenient shared mapper, and the
        // stream is closed once reading succeeds.
        Object o = mapper.readValue(is, op.getRequestClass());
        is.close();
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, o);
        return o;
    }

    /**
     * Reduces a failure to its meaningful cause, builds an ExceptionResult with class name,
     * message, request URI and error code, sets the status through the shared status rule, then
     * writes the result in the chosen format.
     */
    private void marshalExceptionResult(HttpServletRequest rqst, HttpServletResponse resp, XMLContext context,
                                        OperationRegistryEntry op, Throwable t, int expectedReturnFormat)
        throws IOException {
	final String LOG_METHODNAME = "marshalExceptionResult";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{rqst, op, t, String.valueOf(expectedReturnFormat)});
        
	// always print out the exception before marshalling it
        logger.log(Level.SEVERE, t.getMessage(), t);

        Throwable respEx = null;
        int excCode = 0;
        
        // The exception settings come from the service of the failing operation; with no entry,
        // every failure maps to 500.
        ExceptionRegistryEntry excEntry = exceptionMap.get(op.getServiceName());

        if (t instanceof InvocationTargetException &&
            t.getCause() != null) {
            // Strip off the InvocationTargetException to report the real cause
            logger.fine("InvocationTargetException being stripped.");
            // Reflection wraps exceptions thrown by the target method, so the cause is unwrapped
            // once to report the method's own exception.
            respEx = t.getCause();
        } else {
            // Use the exception as is
            respEx = t;
        }

        // Repeated so that nested remote wrappers are removed too; a RemoteException without a
        // cause is reported as is.
        while (respEx instanceof RemoteException &&
               respEx.getCause() != null) {
            // Strip off the RemoteException/EJBException wrappers
            logger.fine("RemoteException/EJBException being stripped.");
            respEx = respEx.getCause();
        }
        
        ExceptionResult exceptionResult = new ExceptionResult();
        // The message may be null when the exception carries none; it is stored unchanged.
        exceptionResult.setClassname(respEx.getClass().getName());
        exceptionResult.setMessage(respEx.getMessage());
        exceptionResult.setRequestURI(rqst.getRequestURI());

        // A service with no ExceptionRegistryEntry under its name has no mapped code and is
        // reported with HTTP status 500.
        excCode = (excEntry != null) ? excEntry.lookupExceptionCode(respEx) : 0;
        // A code of 0 from the lookup means no mapping: the configured status is used instead,
        // except that a configured status of 200 (or no entry) reports 500. setResponseStatus
        // then puts the code into the configured header and keeps the HTTP status 200 for
        // services configured with status 200; otherwise the code becomes the HTTP status.
        if (excCode == 0) {
            excCode = (excEntry != null && excEntry.getResponseStatus() != HttpServletResponse.SC_OK)
                    ? excEntry.getResponseStatus() : HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
        }
        // Worked cases: an entry with status 404 and no mapped code gives 404; an entry with
        // status 200 and no mapped code gives 500, which setResponseStatus then writes into the
        // header while the HTTP status stays 200.
        exceptionResult.setErrorcode(excCode);
        setResponseStatus(resp, op, excCode);

        try {
            
            // Any format other than JSON, including -1 when no Accept match was found, gets an XML
            // exception body.
            if (expectedReturnFormat == OperationRegistryEntry.FORMAT_JSON) {
                marshalJSONResult(resp, exceptionResult);

            } else {
                marshalXMLResult(resp, context, exceptionResult);
            }

        } catch (MarshalException e) {
            // If the exception itself cannot be marshalled, the status is already set and the
            // stack trace is printed as plain text into the body instead.
            ServletOutputStream sos = resp.getOutputStream();
            PrintStream ps2 = new PrintStream(sos);
            e.printStackTrace(ps2);
            ps2.close();
        } catch (ValidationException e) {
            ServletOutputStream sos = resp.getOutputStream();
            PrintStream ps2 = new PrintStream(sos);
            e.printStackTrace(ps2);
            ps2.close();
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * The status rule, also used by marshalExceptionResult. For services configured with status
     * 200, the real code goes into the configured header, with 0 turned into 500, and the HTTP
     * status is forced to 200. With a null op, or no matching entry, statusCode is set directly.
     */
    private void setResponseStatus(HttpServletResponse resp, 
                                   OperationRegistryEntry op,
                                   int statusCode) {

        // A null op skips the service lookup entirely, so statusCode is used as given.
        if (op != null) {
            ExceptionRegistryEntry excEntry = exceptionMap.get(op.getServiceName());
            if (excEntry != null &&
                excEntry.getResponseStatus() == HttpServletResponse.SC_OK) {
                // Using the returned header for status
                if (statusCode == 0) {
                    // A code of 0 means "no specific code" and is reported in the header as 500;
                    // for example, 403 becomes header 403 with HTTP 200.
                    resp.setIntHeader(excEntry.getResponseHeader(), 
                                      HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

                } else {
                    resp.setIntHeader(excEntry.getResponseHeader(), statusCode);
                }

                statusCode = HttpServletResponse.SC_OK;
            }
        }
        
        // Reached in every case, so even configured header-based services still set the HTTP
        // status, forced to 200 above.
        resp.setStatus(statusCode);
    }

    //region ------------------------- Configuration Methods---------------------------------------

    public void addToDeleteOperationTable(OperationRegistryEntry entry) {
	final String LOG_METHODNAME = "addToDeleteOperationTable";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, entry);
        // Entries added earlier take priority during lookup, so register more specific path
        // patterns before general ones.
        deleteOperationTable.add(entry);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }                 

    public void addToGetOperationTable(OperationRegistryEntry entry) {
	final String LOG_METHODNAME = "addToGetOperationTable";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, entry);
        getOperationTable.add(entry);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }     

    public void addToPostOperationTable(OperationRegistryEntry entry) {
	final String LOG_METHODNAME = "addToPostOperationTable";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, entry);
        postOperationTable.add(entry);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }   

    public void addToPutOperationTable(OperationRegistryEntry entry) {
	final String LOG_METHODNAME = "addToPutOperationTable";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, entry);
        putOperationTable.add(entry);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }    

    public void addToExceptionMap(String key, ExceptionRegistryEntry entry) {
	final String LOG_METHODNAME = "addToExceptionMap";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{key, entry});
        // A second entry under the same service name replaces the first.
        exceptionMap.put(key, entry);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        
    }

    public void setCastorMapping(String mappingFile) {
	final String LOG_METHODNAME = "setCastorMapping";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{mappingFile});
        }
        // Has an effect only if called before init builds the service contexts, typically from
        // within Configuration.configure.
        this.mappingFile = mappingFile;
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }
    
    /**
     * Loads the castor mapping file through the ClassLoader of the concrete subclass.
     * @param aMappingFile
     * @return InputStream pointing to the mapping file.
     */
    private InputStream getCastorMappingFileStream(String aMappingFile) {
    	// Uses the subclass's class loader, so the mapping resource is found next to the concrete
    	// servlet rather than next to this base class; a missing resource yields null.
    	final String LOG_METHODNAME = "getCastorMappingFileStream";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, aMappingFile);
            logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Mapping file loaded through class " + this.getClass().getName());
            logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Mapping file loaded through classloader " + this.getClass().getClassLoader());
            logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Mapping file URL found " + this.getClass().getClassLoader().getResource(aMappingFile));
        }
        //use the classloader of this class to load the resources (not the thread context classloader)
    	InputStream is = this.getClass().getClassLoader().getResourceAsStream(aMappingFile);
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, is);
        }
    	return is;
    }

    //endregion

    //region -------------------------- Inner Classes for Exception Handling ------------------------

    private static class InternalException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * HTTP status to send; processRequest applies it through setResponseStatus and writes no
         * body.
         */
        private final int statusCode;

        public InternalException(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    //endregion

    //region ---------------------------- For JSON Marshalling --------------------------------
    
    /**
     * Jackson-serialized wrapper for the result of a JSON call, written as:
     * <code>{ "results" : { *method-call-return-value* } }</code>
     */
    public class JSONResult {
                
        /**
         * Serialized by Jackson through getResults, so the JSON property name is "results".
         */
        private final Object results;
        
        /**
         * Construct a JSONResult wrapping the given value.
         * @param results value to expose as the "results" property
         */
        public JSONResult(Object results) {
                this.results = results;
        }

        /**
         * Get the results property value
         * @return results property value
         */
        public Object getResults() {
                return results;
        }
    }
    
    //endregion
}
