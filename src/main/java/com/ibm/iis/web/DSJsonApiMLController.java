package com.ibm.iis.web;

import com.ibm.iis.api.helper.IRtmonLog;

import javax.enterprise.concurrent.ManagedThreadFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * DSJsonApiMLController: Class handles requests to activate/deactivate ML and requests
 * to fetch current ML configuration.  It starts or stops the MLMasterThread based on ML configuration 
 * changes and manages the user preference storage.
 *
 */
public class DSJsonApiMLController 
{
	//------------------------ static/instance variables ------------------------
	
	private static final String _class          = "DSJsonApiMLController";
	
	/**
	 * A non-null value means machine learning is running; javaConfigureML uses it as the on/off
	 * state and only acts when the requested state differs.
	 */
	private MLMasterThread       _mlMasterThread = null;
	private Thread               _mlMasterThreadManaged;
	
	private final IRtmonLog       _log;
	private final DSJsonApiServlet _servlet;
	
	//------------------------ constructor ------------------------
	
	/*
	 * Constructor
	 * 
	 * Inputs:  servlet - DSJsonApiServlet instance
	 * 
	 * Output:  n/a
	 */
	public DSJsonApiMLController(DSJsonApiServlet servlet)
	{
		
		_servlet  = servlet;
		_log      = _servlet._log;
		
	}
	
	//------------------------ public HTTP doXXX() method ------------------------
	/*
	 * restConfigureML: Method to activate/deactivate machine learning.
	 * java configureML will handle this request
	 * 
	 * Inputs:
	 *   request:  HTTP request object.
	 *   response: HTTP response object.
	 *   compressEnum: compression mode
	 * 
	 * Output: 
	 *   HTTP response populated with results.
	 */
	
	public void restConfigureML(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 
	{
	// constants
		
		final String _method = "restConfigureML";
		
	// log method entry
		
		if(_log.logTraceIsActive())
			_log.logTrace(_class, _method, "Enter");
		
	// retrieve mlEnabled parameter
		
		boolean masterSwitch = new Boolean(DSJsonApiServlet.getRequiredParameter(request, "mlEnabled"));
	
	// call the java MachineLearning configure function handler
		JSONObject result = javaConfigureML(masterSwitch);
	
	// write response
		
		_servlet.writeSuccessResponse(request, response, "restConfigureML", result, compressEnum);

	}
	
	 /*
     * restGetMLConfig: Method to return current machine learning configuration.
     *   
     * Inputs:
     *   request:  HTTP request object.
     *   response: HTTP response object.
     *   compressEnum: compression mode
     * 
     * Output: 
     *   HTTP response populated with results.
     *   Information returned: JSONObject containing the stored mlConfig user preferences.
     */
    
	public void restGetMLConfig(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 
    {
    // constants
        
        final String _method = "restGetMLConfig";
        
    // log method entry
        
        if(_log.logTraceIsActive())
            _log.logTrace(_class, _method, "Enter");
        
    // call the java method
    
            JSONObject result = javaGetMLConfig();
    
    // write response
        
        _servlet.writeSuccessResponse(request, response, "restGetMLConfig", result, compressEnum);
    }
      
	
	 //------------------------ public java methods ------------------------
   
   /*
    * javaConfigureML: Method to activate/deactivate machine learning.
    * 
    * 
    * Inputs:
    *    masterSwitch:  boolean telling whether to activate or deactivate machine learning
    *       support.
    * 
    * Output: 
    *   empty JSONObject.
    */
    
    public JSONObject javaConfigureML(Boolean masterSwitch) throws ServletException 
    {
   // constants
        
        final String _method = "javaConfigureML";
        
   // log method entry
        
        if(_log.logTraceIsActive())
            _log.logTrace(_class, _method, "Enter");
        
   // create result object
        
        JSONObject result = new JSONObject();
        // The configuration is persisted only when the running state actually changes, so
        // repeating the same request writes nothing.
        boolean stateChanged = false;

   // change to ML state
        
        if (masterSwitch  &&  _mlMasterThread == null)
        {
            stateChanged = true;
            _log.logInfo(_class, _method, "Starting machine learning background processing");
            
        // lookup the standard managed threadfactory from JNDI
            
            ManagedThreadFactory threadFactory;
            
            try 
            {
                // The container's default managed thread factory is used so the background thread
                // runs under the server's management; a failed lookup is rethrown as
                // ServletException before any state changes.
                threadFactory = (ManagedThreadFactory) (new InitialContext()).lookup("java:comp/DefaultManagedThreadFactory");
            } 
            catch (NamingException exc) 
            {
                throw new ServletException(exc);
            }
    
        // create the master thread
            
            _mlMasterThread = new MLMasterThread(_servlet);
            _mlMasterThreadManaged = threadFactory.newThread(_mlMasterThread);
            _mlMasterThreadManaged.setName("MLMasterThread");
            // As a daemon thread it does not keep the JVM alive on shutdown.
            _mlMasterThreadManaged.setDaemon(true);
            _mlMasterThreadManaged.start();
            
         }
         else if (!masterSwitch  &&  _mlMasterThread != null)
         {
            stateChanged = true;
            _log.logInfo(_class, _method, "Stopping machine learning background processing");
            
            // The worker is asked to stop first, then interrupted so that a blocking wait ends
            // too; both references are cleared so a later enable starts a new thread.
            _mlMasterThread.shutdown();
            _mlMasterThread = null;
            _mlMasterThreadManaged.interrupt();
            _mlMasterThreadManaged = null; 
         }
        
    // save the new state
        
        if (stateChanged)
        {
            try
            {
                // If persisting fails the thread has already been started or stopped, so the
                // running state and the stored preference can differ until the next change.
                persistMLConfig(masterSwitch);
            }
            catch (Exception exc) 
            {
                throw new ServletException(exc);
            }
        }
        
        
    // return results
        
        return result;
    }
      
   /*
    * javaGetMLConfig: Method which gets current machine learning configuration
    *   from the user preferences.
    * 
    * Inputs:
    *   none
    * 
    * Output: 
    *   results in JSONObject.
    *   Information returned: stored mlConfig user preferences.
    */
    
    public JSONObject javaGetMLConfig() throws Exception 
    {
   // constants
        
        final String _method = "javaGetMLConfig";
        
   // log method entry
        
        if(_log.logTraceIsActive())
            _log.logTrace(_class, _method, "Enter");
        
   // call the java method
    
        return _servlet._dsJsonApiStorage.javaGetUserPreferences("IBM_Cog_DesignerAPI", "IBM_Cog_DesignerAPI", "mlConfig", "null", null, null);
    }
    
    // ---------------- public support methods ----------------
    
    public boolean getMLEnabled() throws ServletException
    {
    // constants
        
        final String _method = "getMLEnabled";
        
    // log method entry
        
        if(_log.logTraceIsActive())
            _log.logTrace(_class, _method, "Enter");
        
    // retrieve the enabled state, default enabled
        
        boolean mlEnabled = true;
        
        try
        {
            JSONObject mlConfig = javaGetMLConfig();
            
            // The stored preference is nested as userPreferences, user, component, "mlConfig",
            // "null", and each missing level keeps the default of enabled.
            JSONObject objJson = mlConfig.optJSONObject("userPreferences");
            if (objJson != null)
            {
                objJson = objJson.optJSONObject("IBM_Cog_DesignerAPI");
                
                if (objJson != null)
                {
                    objJson = objJson.optJSONObject("IBM_Cog_DesignerAPI");
                    
                    if (objJson != null)
                    {
                        objJson = objJson.optJSONObject("mlConfig");
                        
                        if (objJson != null)
                        {
                            // Unlike the outer levels, a missing "null" entry under mlConfig
                            // throws and is rethrown as ServletException.
                            objJson = objJson.getJSONObject("null");
                            
                            if (objJson.has("mlEnabled"))
                                mlEnabled = new Boolean(objJson.getString("mlEnabled"));
                        }
                    }
                }
            }
        }
        catch (Exception exc) 
        {
            throw new ServletException(exc);
        }
                
    // return enabled state
        
        return mlEnabled;
    }
	
    // ---------------- private methods and implementation ----------------
    
   /*
    * persistMLConfig: Method which persists ML configuration option changes
    * as user preferences.
    *
    * Input: masterSwitch - indicates whether ML is enabled.
    *
    * Output: none
    */
    
    private void persistMLConfig(boolean masterSwitch) throws Exception
    {
    // method constant
        
        final String _method = "persistMLConfig";
        
    // log method entry
        
        if(_log.logTraceIsActive())
            _log.logTrace(_class, _method, "Enter");
        
    // build the user preference structure
        
        JSONObject categoryJson  = new JSONObject();
        JSONObject componentJson = new JSONObject();
        JSONObject configJson    = new JSONObject();
        
        JSONObject ridJson       = new JSONObject();
        JSONObject userNameJson  = new JSONObject();
        
        // The nesting built here must match the path read by getMLEnabled; the flag is stored as
        // the text "true" or "false".
        configJson.put("IBM_Cog_DesignerAPI", userNameJson);
        userNameJson.put("IBM_Cog_DesignerAPI", componentJson);
        componentJson.put("mlConfig", categoryJson);
        categoryJson.put("null", ridJson);
        ridJson.put("mlEnabled", (new Boolean(masterSwitch)).toString()); 
        _servlet._dsJsonApiStorage.javaUpsertUserPreferences(configJson);
    }
    
    
} // DSJsonApiMLController
