/*
 * Holds the description of one service (its names, security settings, transaction flags, an
 * optional POJO implementation and an ordered list of method descriptions) and renders it as
 * annotation-style text. Methods enter only through addMethod or addMethods. These link each
 * method back to this service, give it a unique name built from its name and parameter class names
 * when it has none, and record it in both an insertion-ordered list and a map keyed by that name.
 * toString writes the service-level settings in a fixed order and then each listed method. Every
 * member wraps its work in FINER entering/exiting log calls, which are skipped when that level is
 * off.
 */
package com.ibm.iis.isf.binding.builder;

import com.ibm.iis.isf.util.common.ClassUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServiceMetadata {
	
	/**
	 * Used as the source class of every entering/exiting record, including those from the nested
	 * PojoImplMetadata, so all of them are logged under the outer class name.
	 */
	private static final String LOG_CLASSNAME = ServiceMetadata.class.getName();
	/**
	 * Every member checks isLoggable(FINER) before calling entering or exiting, so with FINER off
	 * the only logging cost is that check.
	 */
	private static final Logger logger = Logger.getLogger(ServiceMetadata.class.getName());

	private String serviceName; 
	private String applicationName;
	private PojoImplMetadata pojoImpl;
	private String packageName;
	private String interfaceName;
	private String qualifiedInterfaceName;
	private String qualifiedFactoryName;
	private boolean permitAll;
	/**
	 * Kept as the caller's array itself: the setter stores the reference and the getter returns
	 * it, so later changes to the array show up here and in toString.
	 */
	private String[] rolesAllowed;
	private String authMethod;
	private String transportGuarantee;
	/**
	 * Keeps insertion order and holds only the first method added under each unique name; toString
	 * walks this list.
	 */
	private final ArrayList<MethodMetadata> methods;
	/**
	 * Keyed by unique name; on a repeated name it holds the most recently added method, while the
	 * list keeps the first one.
	 */
	private final HashMap<String, MethodMetadata> methodsMap;
    /**
     * isTxManagement and isTxAttr are only stored and returned; toString does not render them.
     */
    private boolean isTxManagement;
    private boolean isTxAttr;
	private boolean isBMT;
	private boolean isCMT;
	/**
	 * Not assigned in the constructor, so it stays null until setTransactionAttribute is called;
	 * toString does not render it.
	 */
	private String transactionAttribute;	


	/**
	 * The null and false assignments repeat Java's field defaults; only the two collections must
	 * be created here, because they are final and every later addMethod call relies on them being
	 * non-null.
	 */
	public ServiceMetadata() {
		final String LOG_METHODNAME = "ServiceMetadata()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}			
		serviceName = null;
		applicationName = null;
		pojoImpl = null;
		packageName = null;
		interfaceName = null;
		qualifiedInterfaceName = null;
		qualifiedFactoryName=null;
		permitAll = false;
		rolesAllowed = null;
		authMethod = null;
		transportGuarantee = null;
		isTxManagement =false;
		isTxAttr = false;
		methods = new ArrayList<MethodMetadata>();
		methodsMap = new HashMap<String, MethodMetadata>();

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

	public String getServiceName() {
		final String LOG_METHODNAME = "getServiceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		final String LOG_METHODNAME = "setServiceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.serviceName = serviceName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	public String getApplicationName() {
		final String LOG_METHODNAME = "getApplicationName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		final String LOG_METHODNAME = "setApplicationName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.applicationName = applicationName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	public PojoImplMetadata getPojoImpl() {
		final String LOG_METHODNAME = "getPojoImpl()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return pojoImpl;
	}

	public void setPojoImpl(PojoImplMetadata pojoImpl) {
		final String LOG_METHODNAME = "setPojoImpl()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.pojoImpl = pojoImpl;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	public String getPackageName() {
		final String LOG_METHODNAME = "getPackageName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return packageName;
	}

	/**
	 * Together with setInterfaceName this forms the header "interface <package>.<interface>" in
	 * toString; an unset part prints as null.
	 */
	public void setPackageName(String packageName) {
		final String LOG_METHODNAME = "setPackageName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.packageName = packageName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}			
	}

	public String getInterfaceName() {
		final String LOG_METHODNAME = "getInterfaceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		final String LOG_METHODNAME = "setInterfaceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.interfaceName = interfaceName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}
	
	public String getQualifiedInterfaceName () {
		final String LOG_METHODNAME = "getQualifiedInterfaceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return qualifiedInterfaceName;
	}
	
	public void setQualifiedInterfaceName (String qualifiedInterfaceName) {
		final String LOG_METHODNAME = "setQualifiedInterfaceName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.qualifiedInterfaceName = qualifiedInterfaceName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}
	
	public String getQualifiedFactoryName () {
		final String LOG_METHODNAME = "getQualifiedFactoryName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return qualifiedFactoryName;
	}
	
	public void setQualifiedFactoryName (String qualifiedFactoryName) {
		final String LOG_METHODNAME = "setQualifiedFactoryName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.qualifiedFactoryName = qualifiedFactoryName;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}
	
	public boolean isPermitAll() {
		final String LOG_METHODNAME = "isPermitAll()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}			
		
		return permitAll;
	}

	public void setPermitAll(boolean permitAll) {
		final String LOG_METHODNAME = "setPermitAll()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.permitAll = permitAll;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

	public String[] getRolesAllowed() {
		final String LOG_METHODNAME = "getRolesAllowed()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		
		return rolesAllowed;
	}

	public void setRolesAllowed(String[] rolesAllowed) {
		final String LOG_METHODNAME = "setRolesAllowed()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.rolesAllowed = rolesAllowed;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	public String getAuthMethod() {
		final String LOG_METHODNAME = "getAuthMethod()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		
		return authMethod;
	}

	public void setAuthMethod(String authMethod) {
		final String LOG_METHODNAME = "setAuthMethod()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.authMethod = authMethod;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	public String getTransportGuarantee() {
		final String LOG_METHODNAME = "getTransportGuarantee()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return transportGuarantee;
	}

	public void setTransportGuarantee(String transportGuarantee) {
		final String LOG_METHODNAME = "setTransportGuarantee()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.transportGuarantee = transportGuarantee;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}

	/**
	 * Returns the live list, not a copy; anything added to it directly skips setService, the
	 * unique-name step and the map, so the list and map no longer match.
	 */
	public ArrayList<MethodMetadata> getMethods() {
		final String LOG_METHODNAME = "getMethods()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		
		return methods;
	}
	
	public boolean isTxManagement()
	{
		final String LOG_METHODNAME = "isTxManagement()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		
		return isTxManagement;
	}

    public void setTxManagement(boolean isTxManagement) {
		final String LOG_METHODNAME = "setTxManagement()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.isTxManagement = isTxManagement;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
	}
    
   public boolean isTxAttr ()
    {
		final String LOG_METHODNAME = "isTxAttr()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		
		return isTxAttr;    	
    }
    
    
   public void setTxAttr (boolean isTxAttr)
    {
		final String LOG_METHODNAME = "setTxAttr()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		this.isTxAttr = isTxAttr;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
    	
    }	
    
    

	/**
	 * Passes each element to addMethod in iteration order, so for duplicates within one list the
	 * first element stays in the method list and the last one ends up in the map; a null list
	 * throws NullPointerException.
	 */
	public void addMethods( ArrayList<MethodMetadata> methodList ) {
		final String LOG_METHODNAME = "addMethods()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		Iterator<MethodMetadata> iter = methodList.iterator();
		while(iter.hasNext()) {
			addMethod(iter.next());
		}	

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

	/**
	 * The method is changed in place: its service is set to this object before the duplicate
	 * check, so even a method that is not appended to the list points back here.
	 */
	public void addMethod( MethodMetadata method) {
		final String LOG_METHODNAME = "addMethod()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}		

		method.setService(this);

		// A unique name that is already set is kept as it is, so callers can choose the key;
		// otherwise one is derived from the method name and its parameter class names.
		if (method.getUniqueName() == null) {
			method.setUniqueName(getUniqueMethodName(method.getName(), method.getInputParamClassNames()));
		}

		// only methods with a new unique name are appended to the list
		if (methodsMap.put(method.getUniqueName(), method) == null) {
			// Map.put returns the previous value for the key, so only a name not seen before
			// reaches the list; for a repeat the map entry is replaced by the new method and the
			// list is left unchanged.
			methods.add(method);
		}

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

	@Override
	public String toString () {
		final String LOG_METHODNAME = "toString()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}			
		
		StringBuffer buf = new StringBuffer("");
		buf.append("@Service(name=\"").append(serviceName).append("\", applicationName=\"");
		buf.append(applicationName).append("\")\n");
		
		// The @AuthMethod and @TransportGuarantee texts are appended without a newline, so when
		// both are set they run together on one line, joined to whatever comes next.
		if (authMethod != null) {
			buf.append("@AuthMethod(").append(authMethod).append(")");
		}
		if (transportGuarantee != null) {
			buf.append("@TransportGuarantee(").append(transportGuarantee).append(")");
		}
		if (permitAll) {
			buf.append("@PermitAll\n");
		}
		if (rolesAllowed != null) {
			// The static toString(String[]) helper supplies the quoted list; for example roles
			// {"a","b"} give @RolesAllowed({"a", "b"}).
			buf.append("@RolesAllowed({").append(toString(rolesAllowed)).append("})\n");
		}
		if (pojoImpl != null) {
			buf.append(pojoImpl.toString()).append("\n");
		}
	    
    	// CMT is written before BMT; neither the transactionAttribute value nor isTxManagement or
    	// isTxAttr is consulted here.
    	if (this.isCMT)
			buf.append("@TransactionManagement(TransactionManagementType.CONTAINER)")
					.append("\n");
		if (this.isBMT)
			buf.append("@TransactionManagement(TransactionManagementType.BEAN)")
					.append("\n");

		//adding in package name
		buf.append("interface ").append(packageName).append(".").append(interfaceName).append(" {\n");
				
		// Methods appear in the order they were first added, each through its own toString.
		Iterator<MethodMetadata> iter = methods.iterator();
		while(iter.hasNext()) {
			buf.append(iter.next().toString()).append("\n");
		}
		buf.append("}\n");

		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return buf.toString();
	}



	/**
	 * With N parameters the loop appends the first N-1 names each followed by a dot, and the last
	 * one separately so no trailing dot is left; for method "run" with two parameters the result
	 * is "run." + part1 + "." + part2, where each part is what ClassUtil.getName returns for that
	 * class name.
	 */
	private String getUniqueMethodName(String methodName, String[] paramClassNames){
		final String LOG_METHODNAME = "getUniqueMethodName()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}		
		// A null or empty parameter array yields the bare method name, so every no-argument method
		// with a given name maps to the same key.
		if (paramClassNames != null && paramClassNames.length > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < paramClassNames.length - 1; i++ ) {
				buf.append(ClassUtil.getName(paramClassNames[i])).append(".");
			}
			buf.append(ClassUtil.getName(paramClassNames[paramClassNames.length - 1]));

			// The exiting record is written only on this path; the bare-name return below logs no
			// exit.
			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}	
			
			return methodName + "." + buf.toString();
		}
		else {
			return methodName;
		}
	}


	/**
	 * Returns null unless setTransactionAttribute has been called.
	 */
	public String getTransactionAttribute() {
		final String LOG_METHODNAME = "getTransactionAttribute()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return this.transactionAttribute;
	}

    /** Indicator that the service will be using bean managed transactions.
    * 
    */
	
    public boolean isBMT() 
    {
		final String LOG_METHODNAME = "isBMT()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
    	return this.isBMT;
    }
    
    public boolean isCMT() 
    {
		final String LOG_METHODNAME = "isCMT()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
    	return isCMT;
    }
    
    /**
     * Does not touch isCMT; both flags can be true at once, and toString then prints both
     * transaction-management lines.
     */
    public void setBMT(boolean isBMT)
    {
		final String LOG_METHODNAME = "setBMT()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
    	this.isBMT = isBMT;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
    }
    
    public void setCMT (boolean isCMT)
    {
		final String LOG_METHODNAME = "setCMT()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
    	this.isCMT = isCMT;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
    }
    
    /** Sets the type of container transaction to be used by the EJB in the transaction handling.
     * 
     */
    
    public void setTransactionAttribute(String transactionAttribute) 
    {
		final String LOG_METHODNAME = "setTransactionAttribute()";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
    
    	this.transactionAttribute = transactionAttribute;
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
    }

	/**
	 * Quotes each element and separates them with a comma and a space, so {"x","y","z"} becomes
	 * "x", "y", "z" with the quotes included; a null or empty array gives an empty string, and a
	 * null element prints as "null" inside quotes.
	 */
	public static String toString(String[] strings) {
		final String LOG_METHODNAME = "toString(String[])";
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		StringBuffer buf = new StringBuffer("");
		if (strings != null) {
			for (int i = 0; i < strings.length; i++ ) {
				if (i > 0) {
					buf.append(", ");
				}
				buf.append("\"").append(strings[i]).append("\"");
			}
		}
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}	
		
		return buf.toString();
	}
	
	
	
	/**
	 * A holder for the implementation class name and an optional wrapper class name; as a static
	 * nested class it uses the outer class's logger and LOG_CLASSNAME.
	 */
	public static class PojoImplMetadata{
		private String implClassName;
		private String wrapperImplClass;

		public String getImplClassName() {
			final String LOG_METHODNAME = "getImplClassName()";
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			}	

			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}	
			
			return implClassName;
		}

		public void setImplClassName(String implClassName) {
			final String LOG_METHODNAME = "setImplClassName()";
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			}	
			
			this.implClassName = implClassName;
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}	
		}

		public String getWrapperImplClass() {
			final String LOG_METHODNAME = "getWrapperImplClass()";
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			}	

			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}	
			
			return wrapperImplClass;
		}

		/**
		 * Optional: leaving it null drops the WrapperImplClass part from toString.
		 */
		public void setWrapperImplClass(String wrapperImplClass) {
			final String LOG_METHODNAME = "setWrapperImplClass()";
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			}	
			
			this.wrapperImplClass = wrapperImplClass;
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}	
		}

		@Override
		public String toString() {
			final String LOG_METHODNAME = "toString()";
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			}
				
			StringBuffer buf = new StringBuffer("");
			buf.append("@PojoImpl(implClassName=\"").append(implClassName).append("\"");
			if (wrapperImplClass != null) {
				buf.append(", WrapperImplClass=\"").append(wrapperImplClass).append("\"");
			}
			buf.append(")");

			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}			
			
			return buf.toString();
		}
	}

}
