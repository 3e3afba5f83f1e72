/*
 * Looks up DataStage server details through the services registry. It gets a host's credentials
 * from the authorization service and the RPC port from the registered node and application
 * configuration.
 */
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

import java.rmi.RemoteException;

public class DSPXRuntimeHelper {
  
  public static DataStageCredential getRequestedDSCredentials(String hostName) throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
    AuthorizationService dirService = null;
    DataStageCredential dscredentials = null;
  
    dirService = (AuthorizationService) ServiceFactory.getInstance().getService(AuthorizationService.class);
    dscredentials = dirService.getDataStageCredential(hostName);
    if (dscredentials == null) {
      // A missing credential is raised as a NullPointerException instead of being returned as
      // null.
      throw new NullPointerException();
    }
    return dscredentials;
  }

  public static String getDSRuntimePort(String hostName) throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {

    RegistrationService regService = null;
    regService = (RegistrationService) ServiceFactory.getInstance().getService(RegistrationService.class);
    ASBNode[] asbnodes = regService.getRegisteredNodes();
    // Matches the node name, then the DSServer application, then the dsrpcPort property, all
    // ignoring case. The first match found is returned at once; if nothing matches, the loops fall
    // through to the default.
    for (ASBNode asbnode : asbnodes) {
      if(asbnode.getName().compareToIgnoreCase(hostName)== 0)
      {
        ASBApplication[] asbapps = asbnode.getRegisteredApplications();
        for (ASBApplication asbapp : asbapps) {
          if(asbapp.getName().compareToIgnoreCase("DSServer")== 0)
          {
            ConfigProperty[] properties = asbapp.getProperties();
            for (ConfigProperty config : properties) {
              if(config.getName().compareToIgnoreCase("dsrpcPort")== 0)
              {
                return config.getValue();
              }
            }
          }
        }
      }
    }
    // default DataStage RPC port when none is registered
    return "31538";
  }

}
