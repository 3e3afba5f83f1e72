/*
 * Reads a sectioned parameter text and turns parts of it into lists and JSON. The text comes from
 * a remote engine call authorised with a token from the current session, or from the "DSParams"
 * classpath resource if that yields nothing. Each reader method opens a fresh reader, scans for
 * "[section]" header lines and closes it again. The fetched response is cached in _dsParams, and
 * parsed function and environment-variable entries all accumulate in the single _jsonArray.
 * getEnvVarListAsJSON fills _envVarValList before AddToEnvList reads it.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSPXEngineParamHelper {
	
	private String _projectName;
	private BufferedReader _reader;
	private ArrayList<String> _envVarValList;
	/**
	 * Shared by AddToFList and AddToEnvList and never cleared, so a second list call on one
	 * instance also returns the entries added earlier.
	 */
	private JSONArray _jsonArray = new JSONArray();
	private RtmonLog _log = new RtmonLog();

	JSONObject _engineContext = null;
	JSONObject _dsParams = null;
	
	public DSPXEngineParamHelper(JSONObject engineContext) {

		_engineContext = engineContext;
		
		if( _engineContext != null) {
			try {
				// The project name sits under a nested "engineContext" object as "dsProject". On
				// failure it is only logged, and _projectName stays null for the engine call.
				_projectName = engineContext.getJSONObject("engineContext").getString("dsProject");
			} catch (Exception e) {
				_log.logWarning( "Couldn't get project name from engineContext: " + e.getMessage() );
			}
		}
	}
	
	public void openDSParamsFile() {
		// Closing first drops any reader left open by an earlier scan or early return.
		closeDSParamsFile();
		
		if( _engineContext != null) {
			try {
				// The remote text is fetched at most once per instance while it succeeds. A null
				// result is retried on the next open.
				if( _dsParams == null) {
					_dsParams = readDSParamsFile(_engineContext);
				}
				
				// Get file contents into reader
				if( _dsParams != null) {
					if( _dsParams.has("DSParams") ) {
						String dsParamsContents = _dsParams.getString("DSParams");
						_reader = new BufferedReader(new StringReader(dsParamsContents));
					}
				}
			} catch (Exception e) {
				_log.logWarning( "Error reading DSParams file: " + e.getMessage() );
			}
		}
		
		// Fall back to the bundled DSParams resource
		if( _reader == null) {
			InputStream paramFile = getResourceAsStream("DSParams");
			_reader = new BufferedReader(new InputStreamReader(paramFile));
		}
	}

	
	public JSONObject readDSParamsFile(JSONObject engineContext) throws Exception {

		JSONObject output = null;
		EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
		Session session = SessionManager.getCurrentSession();
		// Without a current session no token can be made, so null is returned and openDSParamsFile
		// falls back to the bundled resource.
		if(session == null) {
			_log.logError("Couldn't get a current session from SessionManager");
			return output;
		}
		
		/* Generate trusted token for Engine */
		JSONObject trustedToken = jettyConnector.getEngineTrustedToken(session);

		String apiName = "readDSParamsFile";
		output = jettyConnector.getJettyOutput(trustedToken, apiName,_projectName,engineContext);

		return output;
	}
	

	public void closeDSParamsFile() {
		try {
			if (_reader != null) _reader.close();
			// Nulling the field lets openDSParamsFile's fallback check tell that no reader has
			// been built yet.
			_reader = null;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static InputStream getResourceAsStream(String name) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null)
            classLoader = Class.class.getClassLoader();
         return classLoader.getResourceAsStream(name);
	}
	
	/**
	 * Only "Functions" and "Environment_Variables" are accepted. Any other category sets
	 * errorMessage and throws.
	 */
	public JSONObject getParamList(String category) throws Exception 
	{
		JSONObject paramList;
		switch (category)
		{
			case "Functions": 
				paramList = getFunctionListAsJSON();
				break;
			case "Environment_Variables":
				paramList = getEnvVarListAsJSON();
				break;
			default:
				_log.logInfo("Unknown Category: " + category);
				DSPXExceptionHelper.errorMessage = "Unknown Category: " + category;
				throw new Exception("Unknown Category: " + category);
		}
		return paramList;

	}
	public ArrayList<String> getSystemVariables() throws Exception
	{
		ArrayList<String> sysVars = new ArrayList<String>();
		String str = "";
		openDSParamsFile();
		while((str = _reader.readLine())!= null)
		{
			if( str.startsWith("/*")) continue;
			
			if( str.trim().equals("[system-variables]") || str.trim().equals("[parallelonly-system-variables]") )
			{
				while( (str = _reader.readLine())!= null )
				{
					if( str.startsWith("/*")) break;
					sysVars.add(str);
				}
			}
		}
		closeDSParamsFile();
		return sysVars;
	}
	
	public JSONObject getFunctionListAsJSON() throws JSONException
	{
		JSONObject _fList = new JSONObject();
		openDSParamsFile();
		_log.logInfo( "Processing functions in DSParams File" );
		String str = "";
		try 
		{
			
			// Lines from both function sections are parsed the same way. An exception from a
			// malformed line is printed and stops the scan, leaving the entries parsed so far.
			while( (str = _reader.readLine())!= null )
			{
				if( str.startsWith("/*")) continue;
				if( str.trim().equals("[functions]") || str.trim().equals("[parallelonly-functions]") )
				{
					while( (str = _reader.readLine())!= null )
					{
						if( str.startsWith("/*")) break;
						AddToFList(str);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		closeDSParamsFile();
		_fList.put("Functions",_jsonArray);
		return _fList;
	}
	
	public ArrayList<String> getEnvVarValues() throws Exception
	{
		ArrayList<String> envVarVals = new ArrayList<String>();
		String str = "";
		openDSParamsFile();
		while( (str = _reader.readLine())!= null )
		{
			if( str.startsWith("/*")) continue;
			if( str.trim().equals("[EnvVarValues]") )
			{
				while( (str = _reader.readLine())!= null )
				{
					// This section ends at a comment line or at the next header.
					if( str.startsWith("/*") || (str.startsWith("[")) ) break;
					envVarVals.add(str);
				}
			}
		}
		closeDSParamsFile();
		return envVarVals;
		
	}
	public String getValueFromEnvVarValues(String envVarName)
	{
		String paramVal = "";  // return empty string if not found in the list
		int startVal;
		int endVal;
		if(_envVarValList != null)
		{
			for( int i=0; i<_envVarValList.size(); i=i+1 )
			{
				String str = _envVarValList.get(i);
				str = str.trim();
				if(str.isEmpty())
				{
					continue;
				}
				// Entries have the form "NAME" "VALUE". For "VAR1" "5" the name is found between
				// index 1 and the quote at 5, and the value between the quotes at 7 and 9, which
				// gives "5". The loop does not break, so the last matching entry wins. An empty
				// string means none matched.
				int index = str.indexOf("\"", 1);
				String ParamName = str.substring(1, index);
				if (ParamName.equals(envVarName))
				{
					// We have a match so find the quoted value
							
					startVal = str.indexOf("\"", index+1);
					endVal = str.indexOf("\"", startVal+1);
					paramVal = str.substring(startVal+1, endVal);
					
				}
			}
		}
		return paramVal;
	}
	
	public JSONObject getEnvVarListAsJSON() throws JSONException
	{
		JSONObject _envList = new JSONObject();
		try {
			// Values are loaded before the definitions are scanned so that AddToEnvList can
			// override defaults. If loading fails, the previous list is kept.
			_envVarValList = getEnvVarValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		openDSParamsFile();
		_log.logInfo( "Processing [EnvVarDefns]" );
		String str = "";
		try
		{
			while( (str = _reader.readLine())!= null )
			{
				if( str.startsWith("/*")) continue;
				if( str.trim().equals("[EnvVarDefns]") )
				{
					while( (str = _reader.readLine())!= null )
					{
						if( str.startsWith("/*") || (str.startsWith("[")) ) break;
						
						AddToEnvList(str);
						
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		closeDSParamsFile();
		_envList.put("EnvVarDefns",_jsonArray);
		return _envList;
	}

	/**
	 * Splits one definition line on backslashes into name, category, job type, type, default, set
	 * action, scope and prompt text. The remainder after the eighth backslash becomes the help
	 * text. With fewer separators, substring throws and the caller's catch ends the scan.
	 */
	public void AddToEnvList(String str) throws JSONException
	{
		JSONObject jsonob = new JSONObject();

		// Get EnvVar name from first column in table	
		int start = str.indexOf("\\");
		String envVarName = str.substring(0, start);
		jsonob.put("EnvVarName",envVarName);
		
		// Get Category
		int mark = str.indexOf("\\", start+1);
		String catgVal = str.substring(start+1, mark);
		jsonob.put("Category", catgVal);
		
		
		// Get JobType
		int nextMark = str.indexOf("\\", mark+1);
		String jobType = str.substring(mark+1, nextMark);
		jsonob.put("JobType",jobType);
		
		// Get Type
		mark = str.indexOf("\\", nextMark+1);
		String type = str.substring(nextMark+1, mark);
		jsonob.put("Type",type);
		
		// get Default
		nextMark = str.indexOf("\\", mark+1);
		String defaultVal = str.substring(mark+1, nextMark);
		// Check and assign value from the list if available
		String userDefinedVal = getValueFromEnvVarValues(envVarName);
		// A non-empty user value from the EnvVarValues section replaces the default from the
		// definition line.
		if( (userDefinedVal != null) && !(userDefinedVal.isEmpty()) ) defaultVal = userDefinedVal;
		jsonob.put("DefaultValue", defaultVal);
		
		// Get SetAction
		mark = str.indexOf("\\", nextMark+1);
		String setActNo = str.substring(nextMark+1, mark);
		jsonob.put("setAction", setActNo);
		
		// Get Scope
		nextMark = str.indexOf("\\", mark+1);
		String scopeVal = str.substring(mark+1, nextMark);
		jsonob.put("Scope", scopeVal);
		// Get Prompt-Text
		mark = str.indexOf("\\", nextMark+1);
		String promptText = str.substring(nextMark+1, mark);
		jsonob.put("PromptText",promptText);
		
		// Get Help-Text
		String helpText = str.substring(mark+1);
		jsonob.put("HelpText",helpText);

		_jsonArray.put(jsonob);
	}
	
	public void AddToFList(String str) throws JSONException
	{
		JSONObject jsonob = new JSONObject();
		int lastMark = str.lastIndexOf("\\");
		
		int start = str.indexOf("\\");
		String FunctionName = str.substring(0, start);
		jsonob.put("FunctionName",FunctionName);
		
		int mark = str.indexOf("\\", start+1);
		String argc = str.substring(start+1, mark);
		// A range such as "1-3" gives NumArgs "1" and MaxNumArgs "3". Otherwise the count is
		// stored as written.
		if (argc.contains("-"))
		{
			//Incase of Function that support variable number of inputs
			jsonob.put("NumArgs",argc.split("[-]")[0]);
			jsonob.put("MaxNumArgs",argc.split("[-]")[1]);
		}
		else
		{
			jsonob.put("NumArgs",argc);
		}
		
		// Get Description
		start = str.indexOf("\\", mark+1);
		String desc = str.substring(mark+1, start);
		jsonob.put("Description",desc);
		
		// Get Category
		mark = str.indexOf("\\", start+1);
		String FCategory = str.substring(start+1, mark);
		jsonob.put("FunctionCategory", FCategory);
		
		// Get Return Type
		start = str.indexOf("\\", mark+1);
		String retType = str.substring(mark+1, start);
		jsonob.put("ReturnType", retType);
		
		// Get Arg Type(s)
		mark = str.indexOf("\\", start+1);
		String argType = str.substring(start+1, mark);
		// An empty argument-type field adds no ArgType keys and also skips the alt-name and hidden
		// fields.
		if( !argType.trim().isEmpty())
		{
			if (argType.contains(","))
			{
				int nextDelim = 0;
				int delim = 0;
				int lastDelim = argType.lastIndexOf(",");
				int argCount = 0;
				// For "int:x,string:y" the one comma is both the next and the last delimiter. The
				// loop stores ArgType0 "int" with ArgDesc0 "x", then the tail gives ArgType1
				// "string" with ArgDesc1 "y".
				while(nextDelim < lastDelim)
				{
					String argTypeN = "";
					nextDelim = argType.indexOf(",",delim);
					argTypeN = argType.substring(delim, nextDelim);
					if (argTypeN.contains(":"))
					{
						jsonob.put("ArgType"+argCount,argTypeN.split("[:]")[0]);
						jsonob.put("ArgDesc"+argCount,argTypeN.split("[:]")[1]);
					}
					else
					{
						jsonob.put("ArgType"+argCount,argTypeN);
					}
					argCount = argCount+1;
					delim = nextDelim+1;
					if( nextDelim == lastDelim)
					{
						argTypeN = argType.substring(delim);
						if (argTypeN.contains(":"))
						{
							jsonob.put("ArgType"+argCount,argTypeN.split("[:]")[0]);
							jsonob.put("ArgDesc"+argCount,argTypeN.split("[:]")[1]);
						}
						else
						{
							jsonob.put("ArgType"+argCount,argTypeN);
						}
					}
				}
			}
			else
			{				
				// A single argument uses the keys ArgType and ArgDesc with no index.
				if (argType.contains(":"))
				{
					jsonob.put("ArgType",argType.split("[:]")[0]);
					jsonob.put("ArgDesc",argType.split("[:]")[1]);
				}
				else
				{
					jsonob.put("ArgType", argType);
				}
			}

			//Get Alt_CalName and Alt_U_callName
			if(mark == lastMark)
			{
				String AltCallName = str.substring(mark+1);
				if (AltCallName.contains(","))
				{
					jsonob.put("Alt_CallName", AltCallName.split("[,]")[0]);
					jsonob.put("Alt_U_CallName", AltCallName.split("[,]")[1]);
				}
				else
				{
					jsonob.put("AltCallName", AltCallName);
				}
			}
			else
			{
				// Otherwise only the text after the last backslash is kept, as HiddenFromGUILists,
				// and any fields before it are not stored.
				String HiddenFromGUILists = str.substring(lastMark+1);
				jsonob.put("HiddenFromGUILists", HiddenFromGUILists);
			}
		}
		_jsonArray.put(jsonob);
	}
	
	public ArrayList<String> GetFunctionList(String sectionToRead) 
	{
	    ArrayList<String> funcList = new ArrayList<String>();
	    openDSParamsFile();
	    try{
	        String line = null;
	        boolean bParsingSection = false;
	        int pos;

	        while ((line = _reader.readLine()) != null) 
	        {
	        	// Skip comment lines
	            if (line.startsWith("/*")) continue;
	            // Unlike the other scanners, comment lines inside a section are skipped rather
	            // than ending it. The section ends at the next header, and the header name is
	            // compared ignoring case.
	            if (line.startsWith("[")) { // Section start character
	                if (bParsingSection) {
	                	_log.logInfo("Returning " + String.valueOf(funcList.size()) +  " items for section " + sectionToRead);
	                    // Returning here leaves the reader open, and the next openDSParamsFile
	                    // call closes it.
	                    return funcList; // End of the section.
	                }

	                // Next section
	                pos = line.indexOf("]");
	                // The line starts with "[", so pos is never 0. This branch means there is no
	                // "]", and it returns what has been collected so far.
	                if (pos <= 0) {
	                	_log.logInfo( "Couldn't find section postfix: " + line );
	                    return funcList;
	                }

	                String section = line.substring(1, pos);
	                
	                if (sectionToRead.equalsIgnoreCase(section)) // case-insensitive compare
	                    bParsingSection = true;
	            }
	            else {
	                if (bParsingSection)
	                    funcList.add(line);
	            }
	        }
	    } catch (IOException x) {
		    System.err.format("IOException: %s%n", x);
		    return funcList;
		}
	    
		_log.logInfo("DSParams returning " + String.valueOf(funcList.size()) +  " items for section " + sectionToRead);
		closeDSParamsFile();
		return funcList;
	}
}
