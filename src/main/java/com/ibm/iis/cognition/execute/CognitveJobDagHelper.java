/*
 * Deletes, locks or unlocks a job DAG through the engine connector. Each of the three methods
 * follows the same steps: it writes a trace line, requires a current session, gets an engine token
 * from that session, and then calls getJettyOutput with its own API name, the data flow name and
 * the engine context. The methods differ only in the API name they send, so a change to the
 * request flow has to be made in all three.
 */
package com.ibm.iis.cognition.execute;

import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * 
 *Helper class that wraps the engine(common) helper methods.
 *
 *
 */
public class CognitveJobDagHelper
{

	private static final String _class = "DSPXJobDagHelper::";		
	
	
	/**
	 * Shared by the three methods; trace output is written only when logTraceIsActive reports
	 * true.
	 */
	private IRtmonLog _log = new RtmonLog();	

	public JSONObject javaDeleteJobDag(String  dataFlowName, JSONObject engineContext) throws Exception{
		
        String _method = "javaGetDeleteJobStatus: ";
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
         Session session = SessionManager.getCurrentSession();
         EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
         // Here a missing session yields a failureMessage that is a one-element array holding an
         // object with errorMessage, not the plain string returned by the other classes in this
         // package.
         if( session == null){
         	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject();
         	output.put("failureMessage", new JSONArray().put(
        			  new JSONObject().put("errorMessage", errMsg)));
        	
            return output;    	
         }
        
      //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        String apiName = "deleteJobDag";        
       
        // The connector's JSON is returned unchanged, and exceptions from the token lookup or the
        // call propagate to the caller.
        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);
        return output;
}
	public JSONObject javaLockJobDag(String  dataFlowName, JSONObject engineContext) throws Exception{
		
        String _method = "javaLockJobDag: ";
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
         Session session = SessionManager.getCurrentSession();
         EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
         // The no-session payload matches the delete method, so callers can parse a failure from
         // any of the three methods the same way.
         if( session == null){
         	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject();
         	output.put("failureMessage", new JSONArray().put(
        			  new JSONObject().put("errorMessage", errMsg)));
        	
            return output;    	
         }
        
      //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        String apiName = "lockJobDag";        
       
        // The API name lockJobDag is the only difference from the delete path.
        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);
        return output;
}
	public JSONObject javaUnLockJobDag(String  dataFlowName, JSONObject engineContext) throws Exception{
		
        String _method = "javaUnLockJobDag: ";
        JSONObject output = null;

        if(_log.logTraceIsActive()) 
        	_log.logTrace(_class + _method);
        
         Session session = SessionManager.getCurrentSession();
         EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
         // The session check mirrors the lock method; unLockJobDag is the API name sent.
         if( session == null){
         	String errMsg = "Do not have a valid session. Please login to the server first";
         	_log.logError(errMsg);	
         	output = new JSONObject();
         	output.put("failureMessage", new JSONArray().put(
        			  new JSONObject().put("errorMessage", errMsg)));
        	
            return output;    	
         }
        
      //get trusted token from common
        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
        String apiName = "unLockJobDag";        
       
        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);
        return output;
}
}
