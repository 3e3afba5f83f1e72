package com.ibm.iis.cognition.helper;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.service.ServiceFactory;

import java.lang.invoke.MethodHandles;
import java.rmi.RemoteException;

/**
 * Static lookups against the ISF services for DataStage host credentials and ports.
 */
public class DSPXRuntimeHelper {
    private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
    private static RtmonLog _log = new RtmonLog(_class);
	
	public DSPXRuntimeHelper(){
		
	}
	
	 /**
	  * Find a host in the ISF topology and return its corresponding DataStage credentials
	  * 
	  * @throws SessionExpiredException, RemoteException -> if attempt to access to the topology 
	  *   service is denied.
	  * 
	  * @throws DataStageServerNotFoundException -> if a matching host is not found in the topology
	  */
	 public static DataStageCredential getRequestedDSCredentials(String hostName)
			 throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		 String _method = " getRequestedDSCredentials";
		 _log.logInfo(_class + _method);
		 AuthorizationService dirService = null;
		 DataStageCredential dscredentials = null;

		 // The service is fetched from the factory on each call instead of being cached.
		 dirService = ServiceFactory.getInstance().getService(AuthorizationService.class);
		 _log.logInfo(dirService.toString());
		 dscredentials = dirService.getDataStageCredential(hostName);
		 
		 // A null credential is turned into a NullPointerException rather than a checked
		 // exception.
		 if(dscredentials == null) {
			 _log.logError("Failed to get dscredentials");
			 throw new NullPointerException();
		 }

		 return dscredentials;

	 }
         
         /**
	  * Find a host in the ISF topology and return the dsrpcPort of its DSServer application,
	  * or the default port "31538" if none is registered.
	  * 
	  * @throws SessionExpiredException, RemoteException -> if attempt to access to the topology 
	  *   service is denied.
	  */
	 public static String getDSRuntimePort(String hostName)
			 throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		 RegistrationService regService = null;
		 regService = ServiceFactory.getInstance().getService(RegistrationService.class);
		 for (ASBNode asbnode : regService.getRegisteredNodes()) {
			 // Host names are matched case-insensitively; other nodes are skipped.
			 if (asbnode.getName().compareToIgnoreCase(hostName) != 0)
				 continue;
			 for (ASBApplication asbapp : asbnode.getRegisteredApplications()) {
				 // Only the DSServer application of the matching node is searched for the port
				 // property.
				 if (asbapp.getName().compareToIgnoreCase("DSServer") == 0) {
					 ConfigProperty[] properties = asbapp.getProperties();
					 for ( ConfigProperty config : properties) {
						 if (config.getName().compareToIgnoreCase("dsrpcPort") == 0) {
                		
						 	// The first matching dsrpcPort property wins.
						 	return config.getValue();
						 }
					 }
				 }
			 }
		 }
         
		 // Fallback when no node, application or property matches.
		 return "31538";
	 }
}
