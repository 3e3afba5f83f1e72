/*
 * Adapts the RegistrationService interface to a generic, name-keyed calling scheme. The only code
 * is in the constructor. It fills the inherited methodCallers table with one MethodCaller per
 * service method. Each key is the method name followed by the simple type name of each parameter,
 * joined by dots, so overloads get distinct keys. Each MethodCaller casts a supplied service
 * object and an untyped argument array to the exact signature and forwards the call. Its two flags
 * report whether that method has no parameters and whether it returns nothing.
 */
package com.ibm.iis.isf.registration.javahttp;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ASBServer;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

/**
 * Holds no state of its own; everything it contributes lives in the inherited methodCallers table,
 * which is filled once per instance by the constructor.
 */
public class RegistrationServiceCaller extends AbstractServiceCaller {
	
	/**
	 * Returns the fully qualified name of the imported RegistrationService interface as a string
	 * literal, so moving or renaming that interface leaves this value unchanged unless it is
	 * edited by hand.
	 */
	public String getServiceName() {
		return "com.ibm.iis.isf.registration.RegistrationService";
	}
	
	/**
	 * Registers every entry eagerly, so a lookup never finds a half-built table once construction
	 * returns. Key example: setConfigProperties(String, String, ConfigProperty[]) becomes
	 * "setConfigProperties.String.String.ConfigProperty[]", and a method with no parameters is
	 * keyed by its bare name, as in "getRegisteredNodes".
	 */
	public RegistrationServiceCaller() {
		// No-argument entry: args is never read here, so its contents and length do not matter.
		methodCallers.put("getBaseASBServerConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        // The cast throws ClassCastException if the supplied object does not implement
		        // RegistrationService; every entry in this table depends on the same cast.
		        return ((RegistrationService)serviceInstance).getBaseASBServerConfiguration();
			}
			// Across this table, isVoidInput returns true exactly for the entries whose service
			// method takes no parameters.
			public boolean isVoidInput() {
				return true;
			}
			// False means the value from callService is the service's own result rather than a
			// placeholder.
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("getASBServerConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getASBServerConfiguration();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The key's ".ASBServer" suffix records the single parameter type; args[0] must be an
		// ASBServer or null, since a null reference passes any cast.
		methodCallers.put("setASBServerConfiguration.ASBServer", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setASBServerConfiguration((ASBServer)args[0]);
		        // The service method returns void, so null is handed back; the isVoidOutput flag
		        // below is what tells the two cases apart.
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Neither reads args nor produces a value, so both flags are true.
		methodCallers.put("resetASBServerConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).resetASBServerConfiguration();
		        return null;
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Only args[0] is used; any further elements in the array are ignored.
		methodCallers.put("setASBServerVersion.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setASBServerVersion((String)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Whatever the interface returns is handed back as Object, boxed by the language if it is
		// a primitive.
		methodCallers.put("isNodeRegistered.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).isNodeRegistered((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The bare key and "getRegisteredNodes.String" below map to two different overloads; the
		// suffix is the only thing that selects between them.
		methodCallers.put("getRegisteredNodes", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredNodes();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Needs at least one element in args; an empty array fails with
		// ArrayIndexOutOfBoundsException before the service is reached.
		methodCallers.put("getRegisteredNodes.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredNodes((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Single-string lookup; the result is returned unchanged as Object.
		methodCallers.put("getRegisteredNode.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredNode((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("registerNode.ASBNode", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).registerNode((ASBNode)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		methodCallers.put("unregisterNode.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterNode((String)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Arguments are taken by position, so args[0] and args[1] must be in the interface's
		// declared parameter order. Swapping them still passes both String casts and silently
		// calls with reversed values.
		methodCallers.put("isApplicationRegistered.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).isApplicationRegistered((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Two-string overload, distinct from the one-string "getRegisteredApplication.String"
		// entry registered further down.
		methodCallers.put("getRegisteredApplication.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplication((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// One-string overload; "getRegisteredApplications.String.String" and the bare
		// "getRegisteredApplications" are separate entries.
		methodCallers.put("getRegisteredApplications.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplications((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		methodCallers.put("getRegisteredApplications.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplications((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The first argument is a String and the second an ASBApplication, and the key suffix
		// lists them in that order.
		methodCallers.put("registerApplication.String.ASBApplication", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).registerApplication((String)args[0], (ASBApplication)args[1]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Same shape as the registerApplication entry above, but it forwards to
		// reRegisterApplication.
		methodCallers.put("reRegisterApplication.String.ASBApplication", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).reRegisterApplication((String)args[0], (ASBApplication)args[1]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		methodCallers.put("unregisterApplication.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterApplication((String)args[0], (String)args[1]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Returns the service's result for the two given strings without inspecting or copying it.
		methodCallers.put("getConfigProperties.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getConfigProperties((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The cast on args[2] needs a real ConfigProperty[] array. An Object[] that merely holds
		// ConfigProperty elements fails with ClassCastException, because Java array casts check
		// the array's runtime type.
		methodCallers.put("setConfigProperties.String.String.ConfigProperty[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setConfigProperties((String)args[0], (String)args[1], (ConfigProperty[])args[2]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Three-string overload; the two-string form is keyed "getConfigProperty.String.String".
		methodCallers.put("getConfigProperty.String.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getConfigProperty((String)args[0], (String)args[1], (String)args[2]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The third argument is a single ConfigProperty, unlike the array taken by
		// setConfigProperties; the key's suffix reflects that difference.
		methodCallers.put("setConfigProperty.String.String.ConfigProperty", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setConfigProperty((String)args[0], (String)args[1], (ConfigProperty)args[2]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-string overload of isApplicationRegistered, kept apart from the two-string entry
		// earlier by its shorter key.
		methodCallers.put("isApplicationRegistered.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).isApplicationRegistered((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Forwards one string to the one-parameter getRegisteredApplication overload.
		methodCallers.put("getRegisteredApplication.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplication((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// No-argument overload; args is ignored and the flags mark input as void and output as
		// present.
		methodCallers.put("getRegisteredApplications", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplications();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The method name already differs from getRegisteredApplications, so the suffix here only
		// records its single String parameter.
		methodCallers.put("getRegisteredApplicationsByType.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplicationsByType((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Single-parameter overload taking just the ASBApplication, without the leading String of
		// the two-argument form.
		methodCallers.put("registerApplication.ASBApplication", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).registerApplication((ASBApplication)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-argument counterpart of "reRegisterApplication.String.ASBApplication".
		methodCallers.put("reRegisterApplication.ASBApplication", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).reRegisterApplication((ASBApplication)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-string overload; the two-string form is "unregisterApplication.String.String".
		methodCallers.put("unregisterApplication.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterApplication((String)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-string overload returning the service result directly.
		methodCallers.put("getConfigProperties.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getConfigProperties((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Here the array is args[1], not args[2], because this overload takes one String before
		// it; the same rule about the array's runtime type applies.
		methodCallers.put("setConfigProperties.String.ConfigProperty[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setConfigProperties((String)args[0], (ConfigProperty[])args[1]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Two-string overload of getConfigProperty.
		methodCallers.put("getConfigProperty.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getConfigProperty((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Two-argument setter: a String then a single ConfigProperty.
		methodCallers.put("setConfigProperty.String.ConfigProperty", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).setConfigProperty((String)args[0], (ConfigProperty)args[1]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Returns the service's answer for one type name, boxed as Object if primitive.
		methodCallers.put("isApplicationTypeRegistered.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).isApplicationTypeRegistered((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Single-string lookup forwarded unchanged.
		methodCallers.put("getRegisteredApplicationType.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplicationType((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// The key writes the array parameter as "String[]"; args[0] must itself be a String[]
		// rather than the names spread across args.
		methodCallers.put("getRegisteredApplicationTypes.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getRegisteredApplicationTypes((String[])args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// No parameters; the result is passed back as returned.
		methodCallers.put("getAllRegisteredApplicationTypes", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getAllRegisteredApplicationTypes();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Takes no parameters, like the entry above, but forwards to the method that lists type
		// names.
		methodCallers.put("getAllRegisteredApplicationTypeNames", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getAllRegisteredApplicationTypeNames();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Single-object registration; the plural form below takes an ASBApplicationType[] instead.
		methodCallers.put("registerApplicationType.ASBApplicationType", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).registerApplicationType((ASBApplicationType)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// args[0] must be an ASBApplicationType[] instance for the cast to succeed.
		methodCallers.put("registerApplicationTypes.ASBApplicationType[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).registerApplicationTypes((ASBApplicationType[])args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-string removal; the array form below takes a String[] in args[0].
		methodCallers.put("unregisterApplicationType.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterApplicationType((String)args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Batch counterpart of the entry above, with the whole String[] passed as one argument.
		methodCallers.put("unregisterApplicationTypes.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterApplicationTypes((String[])args[0]);
		        return null;
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// Both flags are true: no parameters are read and no result is produced.
		methodCallers.put("unregisterAllApplicationTypes", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
				((RegistrationService)serviceInstance).unregisterAllApplicationTypes();
		        return null;
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return true;
			}
		});
		// One-string query; the answer is returned as Object.
		methodCallers.put("isRepositoryRegistered.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).isRepositoryRegistered((String)args[0]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// No-argument query; args is never touched.
		methodCallers.put("getNamesOfRegisteredRepositories", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getNamesOfRegisteredRepositories();
			}
			public boolean isVoidInput() {
				return true;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
		// Last registration. It takes two strings in declared order and returns the service's
		// result without changing it.
		methodCallers.put("getConnectionConfigForRegisteredRepository.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args) throws Throwable {
		        return ((RegistrationService)serviceInstance).getConnectionConfigForRegisteredRepository((String)args[0], (String)args[1]);
			}
			public boolean isVoidInput() {
				return false;
			}
			public boolean isVoidOutput() {
				return false;
			}
		});
	}
	
}
