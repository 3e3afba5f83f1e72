/*
 * Implements AgentConfiguration as a client-side proxy that forwards each interface method to the
 * inherited callOperation. Each call passes an operation path, an array of arguments and a boolean
 * flag. The path is built from the interface name, the method name and its parameter type names,
 * and each argument goes through getWrapper. The single Object that comes back is cast to the
 * method's declared return type. The flag is true in every void method and false in every method
 * that returns a value. Declared exceptions and RemoteException pass through unchanged, while any
 * other Throwable is rethrown as a RemoteException that keeps the original as its cause.
 */
package com.ibm.iis.isf.agent.config.javahttp;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeNotFoundException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Declares no instance fields of its own, so its methods share only what the superclass holds and
 * can be called in any order as far as this class is concerned.
 */
public class JavaHttpAgentConfiguration extends JavaHttpServiceCreator implements AgentConfiguration {

	/**
	 * Webapp context root for this service.
	 */
	public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

	/**
	 * Returns the same constant for every instance, whatever state the superclass holds.
	 */
	public String getContextRoot() {
		return CONTEXT_ROOT;
	}

	/**
	 * Fetches the handler types configured for one agent. The path suffix .String names the single
	 * String parameter, which is how overloads on the remote side are told apart.
	 */
	public HandlerType[] getConfiguredTypes(String _agentId)
			throws AgentConfigurationException, RemoteException {
		// Holds the untyped result until it is cast. The null initialiser is overwritten on the
		// only path that reads it.
		Object						ret				= null;

		try {
			// Passes false, as every value-returning method here does, with the single argument
			// wrapped in a one-element array.
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getConfiguredTypes.String", new Object[] {getWrapper(_agentId)}, false);
			// A result of the wrong type throws ClassCastException inside the try, so it reaches
			// the Throwable handler and becomes a RemoteException. A null result is returned as
			// null, because casting null succeeds.
			return (HandlerType[])ret;
		}
		catch (AgentConfigurationException e) {
			// The interface's own checked exception is handed to the caller as is, not wrapped.
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			// This catch-all must stay last, because Java rejects a catch for a subtype placed
			// after Throwable. Errors and unchecked exceptions also end up here, so callers see
			// only the declared exception types. Example: a ClassCastException with message m
			// becomes new RemoteException(m, cause).
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Looks up a single handler type by name. This method declares HandlerTypeNotFoundException
	 * instead of AgentConfigurationException, and that is the specific type it lets through.
	 */
	public HandlerType getHandlerType(String _handlerTypeName)
			throws HandlerTypeNotFoundException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getHandlerType.String", new Object[] {getWrapper(_handlerTypeName)}, false);
			return (HandlerType)ret;
		}
		catch (HandlerTypeNotFoundException e) {
			// Only this method passes HandlerTypeNotFoundException through. Every other method
			// with a specific catch uses AgentConfigurationException.
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns an array of handler-type-agent records for an agent id, cast from the remote result
	 * like the other array-returning calls.
	 */
	public HandlerTypeAgentMetaData[] getHandlerTypeAgents(String _agentId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getHandlerTypeAgents.String", new Object[] {getWrapper(_agentId)}, false);
			return (HandlerTypeAgentMetaData[])ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Takes a handler-type-agent id, not an agent id, and returns one record rather than an array.
	 */
	public HandlerTypeAgentMetaData getHandlerTypeAgent(String _handlerTypeAgentId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getHandlerTypeAgent.String", new Object[] {getWrapper(_handlerTypeAgentId)}, false);
			return (HandlerTypeAgentMetaData)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * A void operation: the flag is true and nothing from callOperation is read.
	 */
	public void enableHandlerTypeAgent(String _handlerTypeAgentId)
			throws AgentConfigurationException, RemoteException {
		try {
			// The value returned by callOperation is discarded.
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/enableHandlerTypeAgent.String", new Object[] {getWrapper(_handlerTypeAgentId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Mirrors enableHandlerTypeAgent with the same argument and flag; only the method name in the
	 * path differs.
	 */
	public void disableHandlerTypeAgent(String _handlerTypeAgentId)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/disableHandlerTypeAgent.String", new Object[] {getWrapper(_handlerTypeAgentId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns the handler metadata array for an agent, following the same cast-and-wrap pattern.
	 */
	public HandlerMetaData[] getConfiguredHandlers(String _agentId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getConfiguredHandlers.String", new Object[] {getWrapper(_agentId)}, false);
			return (HandlerMetaData[])ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Looks up router metadata by router id and returns a single RouterMetaData.
	 */
	public RouterMetaData getRouterMetaData(String _routerId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getRouterMetaData.String", new Object[] {getWrapper(_routerId)}, false);
			return (RouterMetaData)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns a String array for a router id. A non-array result fails the cast and surfaces as a
	 * RemoteException.
	 */
	public String[] getAgentsForRouter(String _routerId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAgentsForRouter.String", new Object[] {getWrapper(_routerId)}, false);
			return (String[])ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns an AgentHandler array for a router id.
	 */
	public AgentHandler[] getAgentHandlersForRouter(String _routerId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAgentHandlersForRouter.String", new Object[] {getWrapper(_routerId)}, false);
			return (AgentHandler[])ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Single-argument overload. Its path ends in .String, which keeps it distinct from the
	 * server-and-port overload below.
	 */
	public AgentMetaData getAgentMetaData(String _agentId)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAgentMetaData.String", new Object[] {getWrapper(_agentId)}, false);
			return (AgentMetaData)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * The path suffix .String.int must match the argument array order: server name first, then
	 * port. Swapping them would target a signature that does not exist.
	 */
	public AgentMetaData getAgentMetaData(String _serverName, int _port)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			// The int port is passed to getWrapper like the object arguments.
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAgentMetaData.String.int", new Object[] {getWrapper(_serverName), getWrapper(_port)}, false);
			return (AgentMetaData)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Sends the agent metadata and returns whatever String the remote operation yields, cast
	 * directly.
	 */
	public String addAgent(AgentMetaData _metaData)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/addAgent.AgentMetaData", new Object[] {getWrapper(_metaData)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Removes an agent by id. It is void, so the flag is true.
	 */
	public void removeAgent(String _agentId)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/removeAgent.String", new Object[] {getWrapper(_agentId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * The path suffix uses the simple type name HandlerType, not a qualified one, matching the
	 * style of every other path here.
	 */
	public void addHandlerType(HandlerType _type)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/addHandlerType.HandlerType", new Object[] {getWrapper(_type)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Removes a handler type by name. Nothing is returned.
	 */
	public void removeHandlerType(String _typeName)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/removeHandlerType.String", new Object[] {getWrapper(_typeName)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Three-argument overload. The array order typeName, agentId, enable matches the path's
	 * String.String.boolean suffix.
	 */
	public String enableHandlerType(String _typeName, String _agentId, boolean _enable)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/enableHandlerType.String.String.boolean", new Object[] {getWrapper(_typeName), getWrapper(_agentId), getWrapper(_enable)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * The four-argument overload appends Properties both to the path and as the last array
	 * element. Only the suffix separates it from the three-argument call.
	 */
	public String enableHandlerType(String _typeName, String _agentId, boolean _enable, Properties _properties)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/enableHandlerType.String.String.boolean.Properties", new Object[] {getWrapper(_typeName), getWrapper(_agentId), getWrapper(_enable), getWrapper(_properties)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * The Properties argument comes third here, before the boolean, which differs from
	 * enableHandlerType. The path lists String.String.Properties.boolean, and the array follows
	 * that same order.
	 */
	public String addHandlerTypeAgent(String _typeName, String _agentId, Properties _context, boolean _enable)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/addHandlerTypeAgent.String.String.Properties.boolean", new Object[] {getWrapper(_typeName), getWrapper(_agentId), getWrapper(_context), getWrapper(_enable)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Removes a handler-type-agent entry by its id. It is void, so the flag is true.
	 */
	public void removeHandlerTypeAgent(String _handlerTypeAgentId)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/removeHandlerTypeAgent.String", new Object[] {getWrapper(_handlerTypeAgentId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Sends router metadata and returns the remote String result.
	 */
	public String addRouter(RouterMetaData _metaData)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/addRouter.RouterMetaData", new Object[] {getWrapper(_metaData)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Sends updated router metadata. The flag is true and no result is read.
	 */
	public void updateRouter(RouterMetaData _metaData)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/updateRouter.RouterMetaData", new Object[] {getWrapper(_metaData)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns a String for the router and agent pairing. The argument order routerId, agentId,
	 * enable matches the path suffix.
	 */
	public String enableRouterForAgent(String _routerId, String _agentId, boolean _enable)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/enableRouterForAgent.String.String.boolean", new Object[] {getWrapper(_routerId), getWrapper(_agentId), getWrapper(_enable)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * This overload adds Properties last in both the signature and the path, distinguished from
	 * the three-argument call only by the .Properties suffix.
	 */
	public String enableRouterForAgent(String _routerId, String _agentId, boolean _enable, Properties _options)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/enableRouterForAgent.String.String.boolean.Properties", new Object[] {getWrapper(_routerId), getWrapper(_agentId), getWrapper(_enable), getWrapper(_options)}, false);
			return (String)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Takes a router-agent id rather than a router id and an agent id.
	 */
	public void disableRouterAgent(String _routerAgentId)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/disableRouterAgent.String", new Object[] {getWrapper(_routerAgentId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Removes a router by id. It is void, so the flag is true.
	 */
	public void removeRouter(String _routerId)
			throws AgentConfigurationException, RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/removeRouter.String", new Object[] {getWrapper(_routerId)}, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Finds a router by its name rather than its id, returning a single RouterMetaData.
	 */
	public RouterMetaData findRouterByName(String _routerName)
			throws AgentConfigurationException, RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/findRouterByName.String", new Object[] {getWrapper(_routerName)}, false);
			return (RouterMetaData)ret;
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Declares only RemoteException, so there is no pass-through catch for a specific checked
	 * type. Every other failure reaches the caller wrapped.
	 */
	public String[] findAgentsByHandlerType(String _handlerType)
			throws RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/findAgentsByHandlerType.String", new Object[] {getWrapper(_handlerType)}, false);
			return (String[])ret;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns a String array for an application id, with the same RemoteException-only handling as
	 * the method above.
	 */
	public String[] findRoutersByApplicationId(String _applicationId)
			throws RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/findRoutersByApplicationId.String", new Object[] {getWrapper(_applicationId)}, false);
			return (String[])ret;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * A no-argument operation: the path has no type suffix, and null is passed in place of an
	 * argument array.
	 */
	public AgentMetaData[] getAllAgentsMetaData()
			throws RemoteException {
		Object						ret				= null;

		try {
			// Passes null rather than an empty array. The same convention is used by the other two
			// no-argument calls.
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAllAgentsMetaData", null, false);
			return (AgentMetaData[])ret;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns the RouterMetaData array for all routers, with no arguments.
	 */
	public RouterMetaData[] getAllRoutersMetaData()
			throws RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAllRoutersMetaData", null, false);
			return (RouterMetaData[])ret;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Returns the registered handler type names as a String array, with no arguments.
	 */
	public String[] getAllRegisteredHandlerTypes()
			throws RemoteException {
		Object						ret				= null;

		try {
			ret = callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/getAllRegisteredHandlerTypes", null, false);
			return (String[])ret;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}




	/**
	 * Declares only RemoteException, unlike the similar updateHandlerTypeForAgent below. Any other
	 * checked failure here arrives wrapped.
	 */
	public void updateRouterForAgent(String _agentRouterId, Properties _props)
			throws RemoteException {
		try {
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/updateRouterForAgent.String.Properties", new Object[] {getWrapper(_agentRouterId), getWrapper(_props)}, true);
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}


	/**
	 * Unlike updateRouterForAgent, this method also lets AgentConfigurationException through
	 * unwrapped.
	 */
	public void updateHandlerTypeForAgent(String _handleredTypeAgentId, Properties _props)
	throws AgentConfigurationException, RemoteException {
		try {
			// The path is split over two string literals, which are joined into one path of the
			// same shape as the others.
			callOperation("/checked/com.ibm.iis.isf.agent.config.AgentConfiguration/"
				+ "updateHandlerTypeForAgent.String.Properties",
				new Object[] { getWrapper(_handleredTypeAgentId), getWrapper(_props) }, true);
		}
		catch (AgentConfigurationException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
