/*
 * Dispatches calls to an AgentConfiguration service by name. The constructor fills the inherited
 * methodCallers map with one MethodCaller per service method. Each key is the method name followed
 * by its parameter type names, joined with dots. Each caller casts the untyped service instance to
 * AgentConfiguration, unpacks the Object[] arguments by position with casts that match its key,
 * and returns the service's result. The isVoidInput and isVoidOutput flags mark methods that take
 * no arguments or return nothing, and void methods return null from callService.
 */
package com.ibm.iis.isf.agent.config.javahttp;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

import java.util.Properties;
import java.util.Set;

/**
 * Holds no fields of its own; every entry lives in the inherited methodCallers map, filled once by
 * the constructor.
 */
public class AgentConfigurationCaller extends AbstractServiceCaller {

	/**
	 * Registers every caller at construction, so a lookup by key only finds entries put here; a
	 * new service method needs an entry whose key, casts and both flags agree with its signature.
	 */
	public AgentConfigurationCaller() {
		// Key format is the name plus each parameter's type, so getConfiguredTypes(String) becomes
		// getConfiguredTypes.String and its String must sit at index 0 of methodArguments.
		methodCallers.put("getConfiguredTypes.String", new MethodCaller() {

			// Declaring Throwable lets any exception from the service method propagate unchanged
			// to whoever invokes this caller.
			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// A non-String element at index 0 fails here with ClassCastException; a null
				// element passes the cast and reaches the service as null.
				HandlerType[] types = ((AgentConfiguration)serviceInstance).getConfiguredTypes((String)methodArguments[0]);
				return types;
			}

			@Override
			public boolean isVoidInput() {
				// False because the method takes one argument, read from index 0.
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				// False because the service returns a HandlerType array, which is handed back as
				// the call's result.
				return false;
			}
		});
		// Single lookup counterpart of the array-returning entry above; both take the same single
		// String argument.
		methodCallers.put("getHandlerType.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				HandlerType ht = ((AgentConfiguration)serviceInstance).getHandlerType((String)methodArguments[0]);
				return ht;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("getHandlerTypeAgents.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// Returns the array of HandlerTypeAgentMetaData as given by the service, with no
				// copying in this layer.
				HandlerTypeAgentMetaData[] props = ((AgentConfiguration)serviceInstance).getHandlerTypeAgents((String)methodArguments[0]);
				return props;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("getHandlerTypeAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// Returns one HandlerTypeAgentMetaData, where the entry above returns an array for
				// the same argument type.
				HandlerTypeAgentMetaData prop = ((AgentConfiguration)serviceInstance).getHandlerTypeAgent((String)methodArguments[0]);
				return prop;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Wraps a void service method, so callService has nothing to return and yields null.
		methodCallers.put("enableHandlerTypeAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).enableHandlerTypeAgent((String)methodArguments[0]);
				// The null is only a placeholder, because no result exists; isVoidOutput below
				// marks that.
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				// True to match the void enableHandlerTypeAgent; this flag and the null return
				// must change together if the signature changes.
				return true;
			}
		});
		// Mirrors the enable entry above with the same argument shape and void result.
		methodCallers.put("disableHandlerTypeAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).disableHandlerTypeAgent((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Returns HandlerMetaData entries, although the local is named types.
		methodCallers.put("getConfiguredHandlers.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				HandlerMetaData[] types = ((AgentConfiguration)serviceInstance).getConfiguredHandlers((String)methodArguments[0]);
				return types;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Looks up a single RouterMetaData by the String at index 0.
		methodCallers.put("getRouterMetaData.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				RouterMetaData metaData = ((AgentConfiguration)serviceInstance).getRouterMetaData((String)methodArguments[0]);
				return metaData;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Returns a String array from getAgentsForRouter, while the next entry returns
		// AgentHandler objects for the same kind of argument.
		methodCallers.put("getAgentsForRouter.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String[] agentIds = ((AgentConfiguration)serviceInstance).getAgentsForRouter((String)methodArguments[0]);
				return agentIds;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("getAgentHandlersForRouter.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// The local is named agentIds, but it holds the AgentHandler array returned by the
				// service.
				AgentHandler[] agentIds = ((AgentConfiguration)serviceInstance).getAgentHandlersForRouter((String)methodArguments[0]);
				return agentIds;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Single-argument overload of getAgentMetaData; the next entry takes an extra int and has
		// its own key.
		methodCallers.put("getAgentMetaData.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				AgentMetaData metaData = ((AgentConfiguration)serviceInstance).getAgentMetaData((String)methodArguments[0]);
				return metaData;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The longer key keeps this overload apart from the one above, so an overload is chosen by
		// key rather than by argument count.
		methodCallers.put("getAgentMetaData.String.int", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// Casting an Object to int unboxes through Integer: an Integer at index 1 works, a
				// null throws NullPointerException, and any other type, such as a Long, throws
				// ClassCastException.
				AgentMetaData metaData = ((AgentConfiguration)serviceInstance).getAgentMetaData((String)methodArguments[0], (int)methodArguments[1]);
				return metaData;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("addAgent.AgentMetaData", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// addAgent returns a String, which is passed back unchanged as the result.
				String metaData = ((AgentConfiguration)serviceInstance).addAgent((AgentMetaData)methodArguments[0]);
				return metaData;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Void removal keyed by the String at index 0, so callService returns null.
		methodCallers.put("removeAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).removeAgent((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Argument is cast to HandlerType, so index 0 must hold that object rather than an id
		// string.
		methodCallers.put("addHandlerType.HandlerType", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).addHandlerType((HandlerType)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Removal takes the String at index 0, while adding takes a whole HandlerType.
		methodCallers.put("removeHandlerType.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).removeHandlerType((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// The key's order, String, String, boolean, maps to indexes 0, 1 and 2 of methodArguments.
		methodCallers.put("enableHandlerType.String.String.boolean", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// The (boolean) cast unboxes a Boolean, so a null at index 2 throws
				// NullPointerException before the service is called.
				String id = ((AgentConfiguration)serviceInstance).enableHandlerType((String)methodArguments[0], (String)methodArguments[1], (boolean)methodArguments[2]);
				return id;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Same as the entry above plus a Properties at index 3; both overloads can coexist because
		// their keys differ by the trailing Properties.
		methodCallers.put("enableHandlerType.String.String.boolean.Properties", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String id = ((AgentConfiguration)serviceInstance).enableHandlerType((String)methodArguments[0], (String)methodArguments[1], (boolean)methodArguments[2], (Properties)methodArguments[3]);
				return id;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Order differs from enableHandlerType: here Properties sits at index 2 and the boolean is
		// last, at index 3.
		methodCallers.put("addHandlerTypeAgent.String.String.Properties.boolean", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// Unlike the other boolean entries, index 3 is cast to the wrapper Boolean, so a
				// null element passes this cast instead of failing it.
				String id = ((AgentConfiguration)serviceInstance).addHandlerTypeAgent((String)methodArguments[0], (String)methodArguments[1], (Properties)methodArguments[2], (Boolean)methodArguments[3]);
				return id;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Void removal of a handler type agent by the String at index 0.
		methodCallers.put("removeHandlerTypeAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).removeHandlerTypeAgent((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Takes a whole RouterMetaData and passes back the String returned by addRouter.
		methodCallers.put("addRouter.RouterMetaData", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// The local is named metaData but holds the String result of addRouter.
				String metaData = ((AgentConfiguration)serviceInstance).addRouter((RouterMetaData)methodArguments[0]);
				return metaData;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Same argument type as addRouter, but void, so callService yields null.
		methodCallers.put("updateRouter.RouterMetaData", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).updateRouter((RouterMetaData)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Three-argument overload; the boolean at index 2 is unboxed with a primitive cast, so a
		// null there throws NullPointerException.
		methodCallers.put("enableRouterForAgent.String.String.boolean", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// The String returned by the service is passed back unchanged.
				String agentId = ((AgentConfiguration)serviceInstance).enableRouterForAgent((String)methodArguments[0], (String)methodArguments[1], (boolean)methodArguments[2]);
				return agentId;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Adds a Properties at index 3 to the overload above; the keys differ only by that suffix.
		methodCallers.put("enableRouterForAgent.String.String.boolean.Properties", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String agentId = ((AgentConfiguration)serviceInstance).enableRouterForAgent((String)methodArguments[0], (String)methodArguments[1], (boolean)methodArguments[2], (Properties)methodArguments[3]);
				return agentId;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Void, so callService returns null.
		methodCallers.put("disableRouterAgent.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).disableRouterAgent((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Void removal keyed by the String at index 0.
		methodCallers.put("removeRouter.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).removeRouter((String)methodArguments[0]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Searches by a String name and returns a single RouterMetaData.
		methodCallers.put("findRouterByName.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				RouterMetaData props = ((AgentConfiguration)serviceInstance).findRouterByName((String)methodArguments[0]);
				return props;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Same pattern as the other lookups; the returned String array is passed back unchanged.
		methodCallers.put("findAgentsByHandlerType.String", new MethodCaller() {
			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String[] agentIds = ((AgentConfiguration)serviceInstance).findAgentsByHandlerType((String)methodArguments[0]);
				return agentIds;
			}
			@Override
			public boolean isVoidInput() {
				return false;
			}
			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Returns a String array from findRoutersByApplicationId, held in a local named ruleIds.
		methodCallers.put("findRoutersByApplicationId.String", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String[] ruleIds = ((AgentConfiguration)serviceInstance).findRoutersByApplicationId((String)methodArguments[0]);
				return ruleIds;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// No-argument method, so the key has no type suffix and callService never reads
		// methodArguments.
		methodCallers.put("getAllAgentsMetaData", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				// Because methodArguments is not touched, an empty or null array here causes no
				// failure.
				AgentMetaData[] array = ((AgentConfiguration)serviceInstance).getAllAgentsMetaData();
				return array;
			}

			@Override
			public boolean isVoidInput() {
				// True only for the three entries whose keys carry no parameter types.
				return true;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Another no-argument entry, marked like the one above.
		methodCallers.put("getAllRoutersMetaData", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				RouterMetaData[] array = ((AgentConfiguration)serviceInstance).getAllRoutersMetaData();
				return array;
			}

			@Override
			public boolean isVoidInput() {
				return true;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Returns the service's String array of handler type names, with no argument.
		methodCallers.put("getAllRegisteredHandlerTypes", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				String[] types = ((AgentConfiguration)serviceInstance).getAllRegisteredHandlerTypes();
				return types;
			}

			@Override
			public boolean isVoidInput() {
				return true;
			}

			@Override
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Two arguments: a String at index 0 and a Properties at index 1; a null Properties passes
		// the cast and reaches the service as null.
		methodCallers.put("updateRouterForAgent.String.Properties", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).updateRouterForAgent((String) methodArguments[0], (Properties) methodArguments[1]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Same argument shape as updateRouterForAgent above and also void.
		methodCallers.put("updateHandlerTypeForAgent.String.Properties", new MethodCaller() {

			@Override
			public Object callService(Object serviceInstance, Object[] methodArguments) throws Throwable {
				((AgentConfiguration)serviceInstance).updateHandlerTypeForAgent((String) methodArguments[0], (Properties) methodArguments[1]);
				return null;
			}

			@Override
			public boolean isVoidInput() {
				return false;
			}

			@Override
			public boolean isVoidOutput() {
				return true;
			}
		});
	}
	
	/**
	 * Returns the fully qualified name of AgentConfiguration, which ties these callers to that
	 * interface; every callService casts serviceInstance to it, so an instance of any other type
	 * fails with ClassCastException.
	 */
	@Override
	public String getServiceName() {
		return AgentConfiguration.class.getName();
	}
}
