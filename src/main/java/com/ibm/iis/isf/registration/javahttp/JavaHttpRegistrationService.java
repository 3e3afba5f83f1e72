/*
 * Implements RegistrationService as a client-side proxy: each interface method becomes a single
 * callOperation request inherited from JavaHttpServiceCreator, and the reply is cast back to the
 * declared return type. Each request is keyed by a path made of the "/checked/" prefix, the fully
 * qualified interface name and the method name, followed by the simple type names of its
 * parameters joined with dots, so overloads map to distinct paths. Arguments pass through
 * getWrapper in declaration order, and methods without parameters send null instead of an argument
 * array. Failures reach callers only as a declared checked exception or as a RemoteException.
 */
package com.ibm.iis.isf.registration.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ASBServer;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;

/**
 * Every method follows one template: call callOperation inside a try, cast the result, then route
 * failures through a catch chain. The third callOperation argument is true for each void method
 * and false for each method that returns a value, with no exception anywhere in the class. The
 * Throwable catch sits last in every chain, because any catch placed after it would be unreachable
 * and would not compile. The class declares no instance fields.
 */
public class JavaHttpRegistrationService extends JavaHttpServiceCreator implements RegistrationService {
	/**
	 * Public constant, so other code can read the root without an instance; getContextRoot hands
	 * back this same value.
	 */
	public static final String CONTEXT_ROOT ="/ibm/iis/isf/javahttp";
	/**
	 * Only runs the superclass constructor; this class adds no setup of its own.
	 */
	public JavaHttpRegistrationService() {
		super();
	}
	/**
	 * Returns the constant rather than a computed value, so every instance reports the same root.
	 */
	public String getContextRoot() {
		return CONTEXT_ROOT;
	}
	/**
	 * No-argument request, so null replaces the argument array and false is sent as the third
	 * flag, like every value-returning method here. A null reply casts cleanly and is returned as
	 * null. A reply of any other type throws ClassCastException inside the try, and the Throwable
	 * catch turns that into a RemoteException.
	 */
	@Override
	public ASBServer getBaseASBServerConfiguration() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getBaseASBServerConfiguration", null, false);
			return (ASBServer) ret;
		} catch (java.rmi.RemoteException e) {
			// RemoteException is rethrown as is, so it is not wrapped a second time by the
			// Throwable catch below.
			throw e;		
		}catch (Throwable e) {
			// Any other failure, including runtime exceptions and Errors such as a failed cast,
			// becomes a RemoteException that carries the original message and keeps the original
			// throwable as its cause. Because this catch covers every Throwable, nothing outside
			// the declared exception types can escape the method.
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Same shape as getBaseASBServerConfiguration and differs only in the operation name at the
	 * end of the path; both return whatever ASBServer the reply holds, null included.
	 */
	@Override
	public ASBServer getASBServerConfiguration() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getASBServerConfiguration", null, false);
			return (ASBServer) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Void operation, so true is passed as the third flag and the reply is ignored. The single
	 * ASBServer is wrapped by getWrapper and placed in a one-element array, which matches the
	 * .ASBServer suffix in the path.
	 */
	@Override
	public void setASBServerConfiguration(ASBServer _server) throws com.ibm.iis.isf.registration.ServerAlreadyRegisteredException, com.ibm.iis.isf.registration.ASBServerException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setASBServerConfiguration.ASBServer", new Object[] {  getWrapper(_server)  }, true);
		} catch (com.ibm.iis.isf.registration.ServerAlreadyRegisteredException e) {
			// ServerAlreadyRegisteredException and ASBServerException each get their own catch
			// ahead of the general ones. If one of these catches were dropped, that exception
			// would fall to a later catch, and the Throwable catch wraps anything that is not a
			// RemoteException.
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Takes no arguments, so null is sent as the argument array; because the method is void, it
	 * still sends true. ServerNotFoundException keeps its type, and everything else goes through
	 * the shared catch chain.
	 */
	@Override
	public void resetASBServerConfiguration() throws com.ibm.iis.isf.registration.ServerNotFoundException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/resetASBServerConfiguration", null, true);
		} catch (com.ibm.iis.isf.registration.ServerNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * The version string is wrapped and sent under the .String suffix. The method adds no check of
	 * its own, so a null or empty version reaches getWrapper exactly as given.
	 */
	@Override
	public void setASBServerVersion(String _version) throws com.ibm.iis.isf.registration.ServerNotFoundException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setASBServerVersion.String", new Object[] {  getWrapper(_version)  }, true);
		} catch (com.ibm.iis.isf.registration.ServerNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * The reply is cast to Boolean and then auto-unboxed to the primitive return type. A null
	 * reply therefore throws NullPointerException inside the try, and the Throwable catch reports
	 * it as a RemoteException instead of returning false.
	 */
	@Override
	public boolean isNodeRegistered(String _nodeName) throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/isNodeRegistered.String", new Object[] {  getWrapper(_nodeName)  }, false);
			return (Boolean) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Overload without arguments. Its path carries no type suffix, which is what separates it from
	 * getRegisteredNodes(String). A null reply is returned as a null array, not as an empty one.
	 */
	@Override
	public ASBNode[] getRegisteredNodes() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredNodes", null, false);
			return (ASBNode[]) (ASBNode[]) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Same operation name with a .String suffix, so its path differs from the no-argument
	 * overload. ApplicationTypeNotRegisteredException passes through unchanged.
	 */
	@Override
	public ASBNode[] getRegisteredNodes(String _appType) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredNodes.String", new Object[] {  getWrapper(_appType)  }, false);
			return (ASBNode[]) (ASBNode[]) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Single-node lookup: the reply is cast to ASBNode, and NodeNotFoundException stays distinct
	 * from other failures, which arrive as RemoteException.
	 */
	@Override
	public ASBNode getRegisteredNode(String _nodeName) throws com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredNode.String", new Object[] {  getWrapper(_nodeName)  }, false);
			return (ASBNode) ret;
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Three declared checked exceptions each get their own pass-through catch, so each keeps its
	 * type. Their relative order only matters if one subclasses another, and in that case the
	 * compiler would reject the subclass catch if it came after its parent.
	 */
	@Override
	public void registerNode(ASBNode _node) throws com.ibm.iis.isf.registration.NodeAlreadyRegisteredException, com.ibm.iis.isf.registration.ASBNodeException, com.ibm.iis.isf.registration.ServerNotFoundException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/registerNode.ASBNode", new Object[] {  getWrapper(_node)  }, true);
		} catch (com.ibm.iis.isf.registration.NodeAlreadyRegisteredException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBNodeException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ServerNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Sends only the node name, under the .String suffix; NodeNotFoundException and
	 * ServerNotFoundException propagate unchanged.
	 */
	@Override
	public void unregisterNode(String _nodeName) throws com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ServerNotFoundException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterNode.String", new Object[] {  getWrapper(_nodeName)  }, true);
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ServerNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Node-scoped overload. The .String.String suffix and the argument array list the node name
	 * first and the application name second. Both are strings, so if the two were swapped, no type
	 * check would catch it.
	 */
	@Override
	public boolean isApplicationRegistered(String _nodeName, String _appName) throws com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/isApplicationRegistered.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appName)  }, false);
			return (Boolean) ret;
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Node-scoped lookup of one application. Arguments are wrapped in the order node name,
	 * application name, mirroring the parameter list. ApplicationNotFoundException and
	 * NodeNotFoundException each keep their own type.
	 */
	@Override
	public ASBApplication getRegisteredApplication(String _nodeName, String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplication.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appName)  }, false);
			return (ASBApplication) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Lists the applications of one node. The reply is cast to ASBApplication[], so a reply whose
	 * runtime type is some other array, such as Object[], fails the cast and becomes a
	 * RemoteException even if every element is an ASBApplication.
	 */
	@Override
	public ASBApplication[] getRegisteredApplications(String _nodeName) throws com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplications.String", new Object[] {  getWrapper(_nodeName)  }, false);
			return (ASBApplication[]) (ASBApplication[]) ret;
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Same operation name as the one-argument overload; the extra .String in the path is what
	 * selects the variant that takes both a node and a type.
	 */
	@Override
	public ASBApplication[] getRegisteredApplications(String _nodeName, String _appType) throws com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplications.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appType)  }, false);
			return (ASBApplication[]) (ASBApplication[]) ret;
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * The mixed argument types produce the suffix .String.ASBApplication, and each of the four
	 * declared checked exceptions has its own pass-through catch ahead of the shared ones.
	 */
	@Override
	public void registerApplication(String _nodeName, ASBApplication _application) throws com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredException, com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ASBApplicationException, com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/registerApplication.String.ASBApplication", new Object[] {  getWrapper(_nodeName), getWrapper(_application)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Declares the same exceptions as registerApplication(String, ASBApplication) except
	 * ApplicationAlreadyRegisteredException, so only three pass-through catches come before the
	 * shared RemoteException and Throwable handling.
	 */
	@Override
	public void reRegisterApplication(String _nodeName, ASBApplication _application) throws com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ASBApplicationException, com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/reRegisterApplication.String.ASBApplication", new Object[] {  getWrapper(_nodeName), getWrapper(_application)  }, true);
		} catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Node-scoped removal. Because the method is void, true is sent and nothing is read from the
	 * reply.
	 */
	@Override
	public void unregisterApplication(String _nodeName, String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterApplication.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appName)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Returns the property array for one application on one node. A null reply comes back as null
	 * rather than as an empty array, and a wrongly typed array is reported as a RemoteException.
	 */
	@Override
	public ConfigProperty[] getConfigProperties(String _nodeName, String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getConfigProperties.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appName)  }, false);
			return (ConfigProperty[]) (ConfigProperty[]) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * The array parameter appears in the path as ConfigProperty%5B%5D, the percent-encoded form of
	 * ConfigProperty[], because square brackets are reserved characters in URIs. The whole
	 * property array is wrapped as a single argument, so the argument array always holds three
	 * entries, not one per property.
	 */
	@Override
	public void setConfigProperties(String _nodeName, String _appName, ConfigProperty[] _props) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ASBApplicationException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setConfigProperties.String.String.ConfigProperty%5B%5D", new Object[] {  getWrapper(_nodeName), getWrapper(_appName), getWrapper(_props)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Sends three string arguments in the order node, application, property name, matching the
	 * .String.String.String suffix. Only their position tells them apart.
	 */
	@Override
	public ConfigProperty getConfigProperty(String _nodeName, String _appName, String _propName) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getConfigProperty.String.String.String", new Object[] {  getWrapper(_nodeName), getWrapper(_appName), getWrapper(_propName)  }, false);
			return (ConfigProperty) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Sets a single property. Like setConfigProperties, it declares ASBApplicationException in
	 * addition to the two lookup exceptions and gives each one its own catch.
	 */
	@Override
	public void setConfigProperty(String _nodeName, String _appName, ConfigProperty _prop) throws com.ibm.iis.isf.registration.ApplicationNotFoundException, com.ibm.iis.isf.registration.NodeNotFoundException, com.ibm.iis.isf.registration.ASBApplicationException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setConfigProperty.String.String.ConfigProperty", new Object[] {  getWrapper(_nodeName), getWrapper(_appName), getWrapper(_prop)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.NodeNotFoundException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Server-wide overload with one argument. Unlike the node-scoped version, it declares nothing
	 * beyond RemoteException, so every other failure is wrapped. The Boolean unboxing rule still
	 * applies: a null reply surfaces as a RemoteException.
	 */
	@Override
	public boolean isApplicationRegistered(String _appName) throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/isApplicationRegistered.String", new Object[] {  getWrapper(_appName)  }, false);
			return (Boolean) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Lets ApplicationNotFoundOnServerException through instead of the node-scoped
	 * ApplicationNotFoundException, so the two overloads differ in the exceptions callers can
	 * catch, not only in their arguments.
	 */
	@Override
	public ASBApplication getRegisteredApplication(String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplication.String", new Object[] {  getWrapper(_appName)  }, false);
			return (ASBApplication) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * No-argument overload. The null argument array and the missing type suffix separate it from
	 * the one- and two-argument forms of getRegisteredApplications.
	 */
	@Override
	public ASBApplication[] getRegisteredApplications() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplications", null, false);
			return (ASBApplication[]) (ASBApplication[]) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Filters by type through its own operation name rather than an overload, so its path does not
	 * collide with getRegisteredApplications(String) even though both take one string.
	 */
	@Override
	public ASBApplication[] getRegisteredApplicationsByType(String _appType) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplicationsByType.String", new Object[] {  getWrapper(_appType)  }, false);
			return (ASBApplication[]) (ASBApplication[]) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Server-wide registration. Its OnServer exception types are caught separately from
	 * ApplicationTypeNotRegisteredException, which it shares with the node-scoped form.
	 */
	@Override
	public void registerApplication(ASBApplication _application) throws com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredOnServerException, com.ibm.iis.isf.registration.ASBApplicationOnServerException, com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/registerApplication.ASBApplication", new Object[] {  getWrapper(_application)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredOnServerException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationOnServerException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Single-argument overload. The .ASBApplication suffix keeps it apart from the node-scoped
	 * reRegisterApplication, whose suffix is .String.ASBApplication.
	 */
	@Override
	public void reRegisterApplication(ASBApplication _application) throws com.ibm.iis.isf.registration.ASBApplicationOnServerException, com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/reRegisterApplication.ASBApplication", new Object[] {  getWrapper(_application)  }, true);
		} catch (com.ibm.iis.isf.registration.ASBApplicationOnServerException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Server-wide removal by application name. The .String suffix distinguishes it from the
	 * node-scoped .String.String form, and only ApplicationNotFoundOnServerException keeps its
	 * type.
	 */
	@Override
	public void unregisterApplication(String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterApplication.String", new Object[] {  getWrapper(_appName)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Server-wide property listing. A null reply is returned as null, and an array of the wrong
	 * runtime type becomes a RemoteException through the Throwable catch.
	 */
	@Override
	public ConfigProperty[] getConfigProperties(String _appName) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getConfigProperties.String", new Object[] {  getWrapper(_appName)  }, false);
			return (ConfigProperty[]) (ConfigProperty[]) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Uses the same encoded ConfigProperty%5B%5D suffix as the node-scoped version. The argument
	 * array holds two entries, the application name and the whole property array.
	 */
	@Override
	public void setConfigProperties(String _appName, ConfigProperty[] _props) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, com.ibm.iis.isf.registration.ASBApplicationOnServerException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setConfigProperties.String.ConfigProperty%5B%5D", new Object[] {  getWrapper(_appName), getWrapper(_props)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Application name first, then property name. This two-string suffix differs from the
	 * node-scoped three-string form, so the argument count alone picks the overload on the path.
	 */
	@Override
	public ConfigProperty getConfigProperty(String _appName, String _propName) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getConfigProperty.String.String", new Object[] {  getWrapper(_appName), getWrapper(_propName)  }, false);
			return (ConfigProperty) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Server-wide single-property update that lets through the two OnServer exception types.
	 * Because it is void, it sends true, like every other setter.
	 */
	@Override
	public void setConfigProperty(String _appName, ConfigProperty _prop) throws com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException, com.ibm.iis.isf.registration.ASBApplicationOnServerException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/setConfigProperty.String.ConfigProperty", new Object[] {  getWrapper(_appName), getWrapper(_prop)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ASBApplicationOnServerException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Checks a type name. The Boolean reply is unboxed, so a null reply ends in a RemoteException
	 * rather than false.
	 */
	@Override
	public boolean isApplicationTypeRegistered(String _name) throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/isApplicationTypeRegistered.String", new Object[] {  getWrapper(_name)  }, false);
			return (Boolean) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Looks up one application type by name. ApplicationTypeNotRegisteredException keeps its type,
	 * and the reply is cast to ASBApplicationType.
	 */
	@Override
	public ASBApplicationType getRegisteredApplicationType(String _name) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplicationType.String", new Object[] {  getWrapper(_name)  }, false);
			return (ASBApplicationType) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * The names array is sent under String%5B%5D as one wrapped argument, and an empty array is
	 * forwarded unchanged. The reply must be an ASBApplicationType[] at runtime, or the cast fails
	 * and is reported as a RemoteException.
	 */
	@Override
	public ASBApplicationType[] getRegisteredApplicationTypes(String[] _names) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getRegisteredApplicationTypes.String%5B%5D", new Object[] {  getWrapper(_names)  }, false);
			return (ASBApplicationType[]) (ASBApplicationType[]) ret;
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * No-argument listing of types: null argument array, false flag, and a cast to
	 * ASBApplicationType[].
	 */
	@Override
	public ASBApplicationType[] getAllRegisteredApplicationTypes() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getAllRegisteredApplicationTypes", null, false);
			return (ASBApplicationType[]) (ASBApplicationType[]) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Returns only the names. The cast to String[] follows the same runtime array-type rule as the
	 * other array results.
	 */
	@Override
	public String[] getAllRegisteredApplicationTypeNames() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getAllRegisteredApplicationTypeNames", null, false);
			return (String[]) (String[]) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Registers a single type. Only ApplicationTypeAlreadyRegisteredException keeps its type;
	 * every other failure is wrapped.
	 */
	@Override
	public void registerApplicationType(ASBApplicationType _appType) throws com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/registerApplicationType.ASBApplicationType", new Object[] {  getWrapper(_appType)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Batch form of registerApplicationType. The whole array goes as one wrapped argument under
	 * the encoded ASBApplicationType%5B%5D suffix, so there is one request per call rather than
	 * one per type.
	 */
	@Override
	public void registerApplicationTypes(ASBApplicationType[] _appTypes) throws com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/registerApplicationTypes.ASBApplicationType%5B%5D", new Object[] {  getWrapper(_appTypes)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Removal by name. ApplicationTypeNotRegisteredException and
	 * ApplicationTypeDependencyException each keep their own type.
	 */
	@Override
	public void unregisterApplicationType(String _name) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, com.ibm.iis.isf.registration.ApplicationTypeDependencyException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterApplicationType.String", new Object[] {  getWrapper(_name)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeDependencyException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Batch removal. The names array is one wrapped argument under String%5B%5D and declares the
	 * same two exceptions as the single-name form.
	 */
	@Override
	public void unregisterApplicationTypes(String[] _names) throws com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException, com.ibm.iis.isf.registration.ApplicationTypeDependencyException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterApplicationTypes.String%5B%5D", new Object[] {  getWrapper(_names)  }, true);
		} catch (com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException e) {
			throw e;		
		}catch (com.ibm.iis.isf.registration.ApplicationTypeDependencyException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * No arguments, so null is sent as the argument array together with true, the only combination
	 * in the class that pairs a missing argument array with a void operation besides
	 * resetASBServerConfiguration.
	 */
	@Override
	public void unregisterAllApplicationTypes() throws com.ibm.iis.isf.registration.ApplicationTypeDependencyException, java.rmi.RemoteException {
		try {

			callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/unregisterAllApplicationTypes", null, true);
		} catch (com.ibm.iis.isf.registration.ApplicationTypeDependencyException e) {
			throw e;		
		}catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Repository check. The Boolean reply is auto-unboxed, so a null reply becomes a
	 * RemoteException instead of false.
	 */
	@Override
	public boolean isRepositoryRegistered(String _reposName) throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/isRepositoryRegistered.String", new Object[] {  getWrapper(_reposName)  }, false);
			return (Boolean) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Returns the names cast to String[]. A null reply is returned as null, not as an empty array.
	 */
	@Override
	public String[] getNamesOfRegisteredRepositories() throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getNamesOfRegisteredRepositories", null, false);
			return (String[]) (String[]) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
	/**
	 * Sends the repository name and the template string as two wrapped arguments and casts the
	 * reply to String. It declares nothing beyond RemoteException, so every failure, whatever its
	 * cause, reaches the caller as a RemoteException.
	 */
	@Override
	public String getConnectionConfigForRegisteredRepository(String _name, String _configTemplate) throws java.rmi.RemoteException {
		Object ret = null;
		try {

			ret = callOperation("/checked/com.ibm.iis.isf.registration.RegistrationService/getConnectionConfigForRegisteredRepository.String.String", new Object[] {  getWrapper(_name), getWrapper(_configTemplate)  }, false);
			return (String) ret;
		} catch (java.rmi.RemoteException e) {
			throw e;		
		}catch (Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
			}
}
