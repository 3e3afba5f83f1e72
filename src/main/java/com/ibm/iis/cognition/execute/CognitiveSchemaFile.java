/*
 * Reads a schema file through the engine connector on behalf of the logged-in user. The method
 * checks for a current session, gets an engine token from it, and sends the token, the schema file
 * argument and the engine context under the API name readSchemaFile. It returns the connector's
 * JSON unchanged.
 */
package com.ibm.iis.cognition.execute;

import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import org.apache.commons.json.JSONObject;

public class CognitiveSchemaFile {
	
	private static final String _class = "CognitveSchemaFile::";	
	
	private IRtmonLog _log = new RtmonLog();
	
	public JSONObject javaReadSchemaFile(String  schemaFile, JSONObject engineContext) throws Exception{
		
        String _method = "javaReadSchemaFile: ";
        
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
        Session session = SessionManager.getCurrentSession();
        EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
        // Without a session no token can be requested, so the caller gets a JSON object whose
        // failureMessage is a plain string, and the connector is not called.
        if( session == null){
        	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject().put("failureMessage", errMsg);
            return output;    	
        }
        
         //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        String apiName = "readSchemaFile";        
        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, schemaFile, engineContext);
                
        return output;
}
	

}
