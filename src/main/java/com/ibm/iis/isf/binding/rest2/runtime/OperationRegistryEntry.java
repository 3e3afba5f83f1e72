/*
 * Holds one registered REST operation: a target object, the public method to invoke on it, and
 * per-parameter names, types, defaults and sources, plus message format, header pairs and security
 * roles. The constructor first turns the context string into a regex and records where each
 * URL-extended parameter sits in the path. It then resolves the target method by reflection and,
 * when a request class is given, the getter for each body parameter. At request time
 * hasMatchingContext tests an incoming context against the regex and isAccessAllowed checks roles
 * through SessionManager. Nearly all fields are set only during construction.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class OperationRegistryEntry {
  //these constants define the different kinds of parameters our framework can support
  /** Parameter received from a GET query parameter. */
  final static int PARAM_URLQUERY = 1;
  /** Parameter received as part of the extended URI context. */
  final static int PARAM_URLEXTENDED = 2;
  /** Parameter received in the body. */
  final static int PARAM_BODY = 3;
  /** Parameter received as a binary attachement. */
  final static int PARAM_MULTIPART = 4;

  /**
   * Values meant for msgFormat; this class only stores the value and reports it through
   * getMsgFormat and toString.
   */
  final static int FORMAT_XML = 1;
  final static int FORMAT_JSON = 2;
  final static int FORMAT_DYNAMIC = 3;
  
  /**
   * Not final because it is assigned inside buildContextPattern rather than directly in the
   * constructor.
   */
  private Pattern contextPattern;
  private final String serviceName;
  private final Object objectToCall;
  private final Method methodToCall;
  private final String[] paramNames;
  private final String[] paramDefaults;
  private final Class<?>[] paramClasses;
  private final Class<?> returnClass;
  private final int[] paramLocations;
  /**
   * Parallel to paramLocations. For each PARAM_URLEXTENDED index it holds how many '/' characters
   * precede that parameter's segment. Every other index stays 0.
   */
  private int[] paramOffsets;
  private final int msgFormat;
  private final boolean outputPassThrough;
  private final String[] securityRoles;
  private final boolean httpSessionNeeded;
  /**
   * Each row is read as a pair, with [0] and [1] printed by toString.
   */
  private final String[][] headers;
  private String inputEncodingOverride;
  
  private Class<?> requestClass;
  /**
   * Parallel to paramNames. Only PARAM_BODY slots hold a getter and the rest stay null. The whole
   * array is null when no request class was supplied.
   */
  private Method[] requestMethods;
  /**
   * Cached result of toString, built on first use.
   */
  private String logStr;
  
  public OperationRegistryEntry(String context, String serviceName, Object target, String methodName, Class<?>[] paramClasses, String[] paramNames, String[] paramDefaults, Class<?> returnClass, int[] paramLocations, int msgFormat, Class<?> requestClass, boolean outputPassThrough, String[] securityRoles, boolean httpSessionNeeded, String[][] headers, String inputEncodingOverride) throws Exception {
    final String LOG_METHODNAME = "OperationRegistryEntry()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    // Runs before the other assignments and reads only its arguments. Each '*' in context must
    // line up, in order, with a PARAM_URLEXTENDED entry in paramLocations, otherwise the offsets
    // array is indexed past its end.
    buildContextPattern(context, paramLocations);
    this.serviceName = serviceName;
    this.objectToCall = target;
    // getMethod finds only public methods, declared or inherited, whose parameter types match
    // exactly. A NoSuchMethodException escapes the constructor through its throws clause.
    this.methodToCall = target.getClass().getMethod(methodName, paramClasses);
    this.paramNames = paramNames;
    this.paramClasses = paramClasses;
    this.paramDefaults = paramDefaults;
    this.returnClass = returnClass;
    this.paramLocations = paramLocations;
    this.msgFormat = msgFormat;
    if (requestClass != null) {
      this.requestClass = requestClass;
      // Indexed like paramNames, so paramLocations and paramClasses must be at least as long as
      // paramNames.
      this.requestMethods = new Method[paramNames.length];
      for (int i=0; i < paramNames.length; i++) {
        if (paramLocations[i] == PARAM_BODY) {
          // Looks up a no-argument getter derived from the parameter name and type, for example
          // "count" becomes getCount. A missing getter aborts construction.
          this.requestMethods[i] = requestClass.getMethod(createGettorName(paramNames[i], paramClasses[i]), (Class<?>[])null);
        }
      }
    }
    this.outputPassThrough = outputPassThrough;
    this.securityRoles = securityRoles;
    this.httpSessionNeeded = httpSessionNeeded;
    this.headers = headers;
    this.inputEncodingOverride = inputEncodingOverride;
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
  }

  public boolean hasMatchingContext(String context) {
    final String LOG_METHODNAME = "hasMatchingContext(String)";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return contextPattern.matcher(context).matches();
  }
  
  public String getServiceName() {
    final String LOG_METHODNAME = "getServiceName()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return serviceName;
  }
 
  public Object getObjectToCall() {
    final String LOG_METHODNAME = "getObjectToCall()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return objectToCall;
  }
 
  public Method getMethodToCall() {
    final String LOG_METHODNAME = "getMethodToCall()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return methodToCall;
  }
 
  
  public String[] getParamNames() {
    final String LOG_METHODNAME = "getParamNames()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return paramNames;
  }
  
  public Class<?>[] getParamClasses() {
    final String LOG_METHODNAME = "getParamClasses()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    return paramClasses;
  }
  
  public String[] getParamDefaults() {
    final String LOG_METHODNAME = "getParamDefaults()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return paramDefaults;
  }
  
  public Class<?> getReturnClass() {
    final String LOG_METHODNAME = "getReturnClass()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return returnClass;
  }
  
  public int[] getParamLocations() {
    final String LOG_METHODNAME = "getParamLocations()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return paramLocations;
  }
  
  public int[] getParamOffsets() {
    final String LOG_METHODNAME = "getParamOffsets()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return paramOffsets;
  }
  
  public int getMsgFormat() {
    final String LOG_METHODNAME = "getMsgFormat()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return msgFormat;
  }
  
  public Class<?> getRequestClass() {
    final String LOG_METHODNAME = "getRequestClass()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return requestClass;
  }
  
  public Method[] getRequestMethods() {
    final String LOG_METHODNAME = "getRequestMethods()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return requestMethods;
  }
  
  public String[][] getHeaders() {
    final String LOG_METHODNAME = "getHeaders()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return headers;
  }
  
  /**
   * Is the output pass through or do we need to perform transformations.
   */
  public boolean hasOutputPassThrough() {
    final String LOG_METHODNAME = "hasOutputPassThrough()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return this.outputPassThrough;
  }
  
  public boolean isAccessAllowed(Principal principal) throws SessionExpiredException {
    final String LOG_METHODNAME = "isAccessAllowed(Principal)";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    // With no roles configured the operation is open, and the principal argument is never
    // consulted.
    if (this.securityRoles == null || this.securityRoles.length == 0) {
      return true;
    } else if (SessionManager.isUserInRoles(this.securityRoles)) {
      // Being in one of the roles is not enough on its own; touchCurrentSession must also return a
      // session. SessionExpiredException from either call propagates to the caller.
      return SessionManager.touchCurrentSession() != null;
    }
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    return false;
  }
  
  public boolean isHttpSessionNeeded() {
    final String LOG_METHODNAME = "isHttpSessionNeeded()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return httpSessionNeeded;
  }
  
  public String getInputEncodingOverride(){
    final String LOG_METHODNAME = "getInputEncodingOverride()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    return this.inputEncodingOverride;
  }
  
  private String createGettorName(String name, Class<?> type) {
    final String LOG_METHODNAME = "createGettorName()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    String result = name;
    // name must be non-empty, since charAt(0) is read unconditionally.
    char start = name.charAt(0);
    if (Character.isLowerCase(start)) {
      start = Character.toUpperCase(start);
      result = start + name.substring(1);
    }
    // Both primitive boolean and Boolean get the "is" prefix. For example ("active",
    // boolean.class) gives "isActive", while ("Name", String.class) gives "getName" because an
    // already upper-case first letter is kept.
    if ((type == Boolean.TYPE) || (type == Boolean.class)) {
      return "is" + result;
    }
    return "get" + result;
  }
  
  private void buildContextPattern(String context, int[] locations) {
    final String LOG_METHODNAME = "buildContextPattern()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    int currLocation = 0;
    int currPathElement = 0;
    // A new int array is all zeros, which is the offset left for every parameter that is not
    // URL-extended.
    this.paramOffsets = new int[locations.length];
  
    // Moves to the first URL-extended parameter before scanning, so the first '*' binds to it.
    while ((currLocation < locations.length) && (locations[currLocation] != PARAM_URLEXTENDED)) {
      currLocation++;
    }
    StringBuffer sb = new StringBuffer();
    char chars[] = context.toCharArray();
    for (int i=0; i < chars.length; i++) {
      if (chars[i] == '*') {
        //build the match element and capture the order and location of the item
        this.paramOffsets[currLocation] = currPathElement;
        currLocation++;
        // Skips any query, body or multipart parameters so the next '*' binds to the next
        // URL-extended parameter.
        while ((currLocation < locations.length) && (locations[currLocation] != PARAM_URLEXTENDED)) {
          currLocation++;
        }
        sb.append("[^/]*"); //$NON-NLS-1$
      } else {
        // Non-wildcard characters are appended unescaped, so any regex metacharacter in context
        // keeps its regex meaning; for example '.' matches any character.
        if (chars[i] == '/') {
          currPathElement++;
        }
        sb.append(chars[i]);
      }
    }
    
    while (currLocation < this.paramOffsets.length) {
      if (locations[currLocation] == PARAM_URLEXTENDED) {
        sb.append("/[^/]*"); //$NON-NLS-1$
        this.paramOffsets[currLocation] = ++currPathElement;
      }
      currLocation++;
    }

    this.contextPattern = Pattern.compile(sb.toString());
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
  }
  
  @Override
  public String toString() {
    final String LOG_METHODNAME = "toString()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    // Built once and reused. The printed fields are not reassigned after construction, so the
    // cached text stays accurate.
    if (this.logStr == null) {
      StringBuffer sb = new StringBuffer();
      
      sb.append("serviceName='").append(serviceName).append("', ");
      sb.append("contextPattern='").append(contextPattern).append("', ");
      sb.append("methodToCall='").append(methodToCall == null ? "null" : methodToCall.getName()).append("', ");
      sb.append("msgFormat='").append(msgFormat).append("', ");
      sb.append("outputPassThrough='").append(outputPassThrough).append("', ");
      sb.append("httpSessionNeeded='").append(httpSessionNeeded).append("', ");
      sb.append("paramNames=["); if (paramNames != null) for (int i=0; i < paramNames.length; i++) {if (i > 0) {sb.append(",");}; sb.append("'").append(paramNames[i]).append("'");} sb.append("],");
      sb.append("paramDefaults=["); if (paramDefaults != null) for (int i=0; i < paramDefaults.length; i++) {if (i > 0) {sb.append(",");}; sb.append("'").append(paramDefaults[i]).append("'");} sb.append("],");
      sb.append("paramLocations=["); if (paramLocations != null) for (int i=0; i < paramLocations.length; i++) {if (i > 0) {sb.append(",");}; sb.append(paramLocations[i]);} sb.append("],");
      sb.append("paramOffsets=["); if (paramOffsets != null) for (int i=0; i < paramOffsets.length; i++) {if (i > 0) {sb.append(",");}; sb.append(paramOffsets[i]);} sb.append("],");
      sb.append("paramClasses=["); if (paramClasses != null) for (int i=0; i < paramClasses.length; i++) {if (i > 0) {sb.append(",");}; sb.append(paramClasses[i] == null ? "null" : paramClasses[i].getName());} sb.append("],");
      sb.append("securityRoles=["); if (securityRoles != null) for (int i=0; i < securityRoles.length; i++) {if (i > 0) {sb.append(",");}; sb.append("'").append(securityRoles[i]).append("'");} sb.append("],");
      // Each headers row must have at least two entries, or this indexing fails.
      sb.append("headers=["); if (headers != null) for (int i=0; i < headers.length; i++) {if (i > 0) {sb.append(",");}; sb.append("['").append(headers[i][0]).append("','").append(headers[i][1]).append("']");} sb.append("],");
      sb.append("returnClass=").append(returnClass == null ? "null" : returnClass.getName());
      
      this.logStr = sb.toString();
    }
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    return this.logStr;
  }
  
  @Override
  public int hashCode() {
    final String LOG_METHODNAME = "hashCode()";  //$NON-NLS-1$
    if (logger.isLoggable(Level.FINER)){
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    if (logger.isLoggable(Level.FINER)){
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    // Depends only on the resolved method, so entries wrapping the same method hash alike. Since
    // equals is not overridden, equality stays identity-based and this hash remains consistent
    // with it.
    return this.methodToCall.hashCode();
  }

  
  
  /*
   * LOGGING BOILERPLATE
   */
  
  private final Logger logger = Logger.getLogger(OperationRegistryEntry.class.getName());  //$NON-NLS-1$
  /**
   * Class name passed to every entering and exiting trace call in this class.
   */
  private static final String LOG_CLASSNAME = OperationRegistryEntry.class.getName();  //$NON-NLS-1$
}
