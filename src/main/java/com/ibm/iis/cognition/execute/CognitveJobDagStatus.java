/*
 * Fetches the current status of a named data flow through the engine connector. It requires a
 * current session, gets an engine token from it, and sends the token, data flow name and engine
 * context under getJobDagCurrentStatus. It returns the connector's JSON unchanged.
 */
package com.ibm.iis.cognition.execute;

import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import org.apache.commons.json.JSONObject;

public class CognitveJobDagStatus {
	
	private static final String _class = "CognitveJobDagStatus::";	
	
	
	private IRtmonLog _log = new RtmonLog();
	
	public CognitveJobDagStatus(){};
		
	public JSONObject javaGetCurrentDataFlowStatus(String  dataFlowName, JSONObject engineContext) throws Exception{
		
        String _method = "javaGetCurrentDataFlowStatus: ";
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
        Session session = SessionManager.getCurrentSession();
        EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
        // Without a session no token can be requested, so a failureMessage string is returned and
        // the connector is not called.
        if( session == null){
        	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject().put("failureMessage", errMsg);
            return output;    	
        }
        
         //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        String apiName = "getJobDagCurrentStatus";        
       
        // Exceptions from the token lookup or from this call are not caught and reach the caller.
        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);


        return output;
}
	

}
