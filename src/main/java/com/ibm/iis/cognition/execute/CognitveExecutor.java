/*
 * Runs a job DAG and fetches runtime configuration through the engine connector, with helpers that
 * turn JSON job parameters and run options into newline-separated text. javaExecuteJobDag chooses
 * its path from the DSCognitionDSRPCDeploy.USE_HTTPS_ONLY flag. The HTTPS path goes through
 * javaDataFlowExecution, which needs a current session, gets an engine token and sends the
 * parameters and options URL-encoded. The other path gives only the name and engine context to the
 * shared DSCognitionDSRPCDeploy instance. A throwable on either path becomes a failure object
 * instead of propagating.
 */
package com.ibm.iis.cognition.execute;

import com.ibm.iis.cognition.helper.DSCognitionDSRPCDeploy;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.net.URLEncoder;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class CognitveExecutor
{

	private static final String _class = "CognitveExecutor::";	
		
	private IRtmonLog _log = new RtmonLog();	
	
	
	/**
	 * Created once per executor and used only when USE_HTTPS_ONLY is not "true"; that path
	 * receives no job parameters or run options.
	 */
	private DSCognitionDSRPCDeploy unsecuredDSRPCDConnection = new DSCognitionDSRPCDeploy();		
	
	
	 public static void main( String[] args )
	 {
		 System.out.println("Asset Transfer");
		 
	 }
		
	 public JSONObject javaExecuteJobDag(String jobDagName , JSONObject engineContext, JSONObject jobParams, JSONObject runOpts) throws java.lang.Exception
	    {
		 	String _method = Thread.currentThread().getStackTrace()[1].getMethodName();
	    	if (_log.logTraceIsActive())
	    	{
	    		 _log.logTrace(_class + _method);
	    	}
	        
		 	JSONObject res = new JSONObject();
	    	try
	    	{				
				// The comparison ignores case, so "TRUE" or "True" also select the HTTPS path.
				if(DSCognitionDSRPCDeploy.USE_HTTPS_ONLY.compareToIgnoreCase("true") == 0){
					res = javaDataFlowExecution(jobDagName, engineContext, jobParams, runOpts);
				}
				else{
					res = unsecuredDSRPCDConnection.javaDataFlowExecution(jobDagName, engineContext);
				}
	    	}
	    	catch(Throwable e)
	    	{
	    		// Catching Throwable is required because javaDataFlowExecution declares it. The
	    		// failure object holds the formatted exception in a one-element failureMessage
	    		// array, plus JobStatus Failed and the data flow name.
	    		_log.logError(_class + _method, e);
	    		JSONObject jsonResult = new JSONObject();
                jsonResult.put("failureMessage", new JSONArray().put(DSPXExceptionHelper.getJSONContent(DSPXExceptionHelper.getJSONFormatException(e))));
                jsonResult.put("JobStatus", "Failed");
                jsonResult.put("dataflowName", jobDagName);
                return jsonResult;
	    	}
	    	return res;
	    }
	    
	    private JSONObject javaDataFlowExecution(String  dataFlowName, JSONObject engineContext, JSONObject jobParameters, JSONObject jobRunOpts) throws Throwable{
			
			 //grab the name of this method.
	        String _method = Thread.currentThread().getStackTrace()[1].getMethodName();
	        JSONObject output = null;

	        if(_log.logTraceIsActive()) 
	        	_log.logTrace(_class + _method);
	        
	        Session session = SessionManager.getCurrentSession();
	        EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
	        if( session == null){
	        	String errMsg = "Do not have a valid session. Please login to the server first";
	         	_log.logError(errMsg);	
	         	output = new JSONObject().put("failureMessage", errMsg);
	            return output;    	
	        }
	        
	         //get trusted token from common
	        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
	        // For example, parameter A=1 and a Warning of 50 give "A=1\n" and
	        // "WarningsLimit=50\n", which URLEncoder turns into "A%3D1%0A" and
	        // "WarningsLimit%3D50%0A".
	        String paramValues =  getParamValueStr(jobParameters);
	        String runOpts = getRunOptionsStr(jobRunOpts);
	     	
	    	StringBuilder sb = new StringBuilder();
	        
	        sb.append("&jobParameterValues=" + URLEncoder.encode(paramValues, "UTF-8"));
	        sb.append("&jobRunOptions=" + URLEncoder.encode(runOpts,"UTF-8"));
	        
	        // The query fragment is placed on this connector instance before getJettyOutput is
	        // called on the same instance.
	        jettyConnector.setNonTransformerHandler(sb.toString());
	        
	        String apiName = "executeJobDag";            
	        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, dataFlowName, engineContext);
	        return output;
		}
	    
	   
	    
	    
	    public JSONObject javaGetRuntimeConfig(JSONObject engineContext) throws java.lang.Exception{
	    	
	    	 //grab the name of this method.
	        String _method = Thread.currentThread().getStackTrace()[1].getMethodName();
	        if(_log.logTraceIsActive()) 
	        	_log.logTrace(_class + _method);
	        
	        JSONObject output = null;

	        
	        
	        Session session = SessionManager.getCurrentSession();
	        EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
	        if( session == null){
	        	String errMsg = "Do not have a valid session. Please login to the server first";
	         	_log.logError(errMsg);	
	         	output = new JSONObject().put("failureMessage", errMsg);
	            return output;    	
	        }
	        
	         //get trusted token from common
	        JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
	        String apiName = "getRuntimeConfig";        
	       
	        // No data flow name is passed; the request carries only the API name, token and engine
	        // context.
	        output = jettyConnector.getJettyOutput(trustedTokenAsJson, apiName, null, engineContext);
	        
	        return output;
	    }
	    
	    public String getParamValueStr(JSONObject jobParams) throws JSONException {
	    	String paramStr = "";
	  		  try
	  		  {
	  			// A null argument returns an empty string. Any exception while reading the array
	  			// or an entry is caught and printed, which leaves whatever lines were appended
	  			// before it.
	  			if (jobParams != null)
	  			{
		  			JSONArray jrr= jobParams.getJSONArray("jobParameters");
			  			  
		  			for (int i=0; i<jrr.size(); i++)
		  			{
		  				JSONObject jval = jrr.getJSONObject(i);
		  				// Each entry adds one name=value line, with the value in its string form;
		  				// for example {name:"A",value:1} gives "A=1\n".
		  				paramStr += (jval.getString("name") + "=" + jval.get("value") + "\n");
		  			}
	  			} 
	  		  }
	  		  catch (Exception e)
	  		  {
	  			  e.printStackTrace();
	  		  }
	  		_log.logInfo(paramStr);
	  		  return paramStr;	  		 
	  	  }
	  	
	  	  public String getRunOptionsStr(JSONObject runOptions){
	  		  
	  		  String runOpts = "";
	  		  try
	  		  {
	  			if (runOptions != null)
	  			{
		  			JSONArray jrr= runOptions.getJSONArray("jobRunOptions");
			  			  
		  			for (int i=0; i<jrr.size(); i++)
		  			{
		  				JSONObject jval = jrr.getJSONObject(i);
		  				// Only entries with a Warning key contribute, and they are written as
		  				// WarningsLimit. For example [{Warning:50},{Other:1}] yields
		  				// "WarningsLimit=50\n".
		  				if (jval.has("Warning"))
		  					runOpts += ("WarningsLimit=" + jval.get("Warning") + "\n");
		  			}
	  			} 
	  		  }
	  		  catch (Exception e)
	  		  {
	  			  e.printStackTrace();
	  		  }
	  		  
	  		  return runOpts;	  		 
	  	  }	
}
