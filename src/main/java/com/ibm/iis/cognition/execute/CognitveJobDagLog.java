/*
 * Returns the current log of a named data flow. After the session check and token lookup, the
 * USE_HTTPS_ONLY flag decides where the request goes: through the engine connector under
 * getJobDagCurrentLog, or to this class's DSCognitionDSRPCDeploy instance with only the name and
 * engine context.
 */
package com.ibm.iis.cognition.execute;

import com.ibm.iis.cognition.helper.DSCognitionDSRPCDeploy;
import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import org.apache.commons.json.JSONObject;

public class CognitveJobDagLog {
	
	private static final String _class = "CognitveJobDagStatus::";	
	
	
	private IRtmonLog _log = new RtmonLog();
	
	private DSCognitionDSRPCDeploy unsecuredDSRPCDConnection = new DSCognitionDSRPCDeploy();
	
	public CognitveJobDagLog(){};
		
	public JSONObject javaGetCurrentDataFlowLog(String  dataFlowName, JSONObject engineContext) throws Exception{
		
        String _method = "javaGetCurrentDataFlowLog: ";
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
        Session session = SessionManager.getCurrentSession();
        EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
        // The session check and token lookup come before the flag test, so a missing session
        // returns a failureMessage string on both paths.
        if( session == null){
        	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject().put("failureMessage", errMsg);
            return output;    	
        }
        
         //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        
        
        // The comparison ignores case. Any value other than "true" sends the request to the other
        // path, which receives no token.
        if(DSCognitionDSRPCDeploy.USE_HTTPS_ONLY.compareToIgnoreCase("true") == 0){
	     	String apiName = "getJobDagCurrentLog";        
	     	output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);
        }
			else{
				output = unsecuredDSRPCDConnection.javaGetCurrentDataFlowLog(dataFlowName, engineContext);
			}

        return output;
}
	

}
