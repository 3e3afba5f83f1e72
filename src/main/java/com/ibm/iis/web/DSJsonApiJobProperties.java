package com.ibm.iis.web;

import ASCLModel.TypeCodeEnum;

import DataStageX.DSExtendedParamTypeEnum;
import DataStageX.DSParameterDef;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.web.converter.DSParameterDefConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 *  javaEditJobProperties: Method to enable the user to edit different properties of the job
 *
 *	public method restEditJobProperties
 *		Inputs: jobJson, jobProperties (request body)
 *		Outputs: JSON object which contains the updated jobJson
 *
 *	jobJson:Represents repository job
 *  jobProperties:JSON object that stores parameters, general attributes
 */
public class DSJsonApiJobProperties 
{
	//------------------------ static/instance variables ------------------------

	private static final String _class = "DSJsonApiJobProperties";
	private static final String PARAMETER_TYPE_STRING   = "STRING";

	private final DSJsonApiServlet _servlet;

	private final IRtmonLog       _log;

	/**
	 * The meta bag stores Names, Owners and Values as three parallel strings, each element
	 * followed by this character (char 160), so the three lists must always keep the same length
	 * and order.
	 */
	private final String LIST_SEP = Character.toString((char) 160);

	private static final String JSON_KEY_DISPLAY_CAPTION             = "DisplayCaption";
	private static final String JSON_KEY_EXTENDED_TYPE             = "ExtendedType";
	private static final String JSON_KEY_VALID_LIST             = "ValidList";
	private static final String JSON_KEY_CONTROL_AFTER_SUBR             = "ControlAfterSubr";
	private static final String JSON_KEY_ENABLE_CACHE_SHARING             = "EnableCacheSharing";
	private static final String JSON_KEY_ALLOW_MULTIPLE_INVOCATIONS             = "AllowMultipleInvocations";
	private static final String JSON_KEY_WEB_SERVICE_ENABLED             = "WebServiceEnabled";
	private static final String JSON_KEY_RUNTIME_COLUMN_PROPAGATION             = "RuntimeColumnPropagation";
	private static final String JSON_KEY_NLS_MAP_NAME             = "NLSMapName";
	private static final String JSON_KEY_NLS_LOCALE             = "NLSLocale";


	//------------------------ constructors ------------------------

	public DSJsonApiJobProperties(DSJsonApiServlet servlet, IRtmonLog log)
	{
		_servlet       = servlet;

		_log           = log;
	}

	//------------------------ java EditJobProperties method ------------------------

	/*
	 * javaEditJobProperties: EditJobProperties method implementation.
	 * Handles restEditJobProperties request.
	 *
	 * Inputs:
	 *  jobJson: JSON object that represents a job from repository.
	 *  jobProperties: JSONObject containing values of different properties of job ex:parameters, general, etc.
	 *
	 * Output:
	 * 	JSONObject containing the updated jobJson
	 */
	public JSONObject javaEditJobProperties(JSONObject jobJson, JSONObject properties) throws Exception
	{
		JSONObject result = new JSONObject();

		// Each section below is applied only when its key is present, so a request may change any
		// subset of the job's properties; the execution section is written before the defaults
		// section, so a default whose "="-suffixed name equals an execution key overwrites that
		// value.
		JSONObject jobProperties =  properties.getJSONObject("jobProperties");

	// fetch general properties

		if(jobProperties.has("general"))
		{
		JSONObject general = jobProperties.getJSONObject("general");
		addGeneralProperties(jobJson,general);
		}

	// fetch parameters

		if(jobProperties.has("parameters"))
		{
		// The parameter list replaces the whole DSParameterDef array of the job, so the request
		// must carry every parameter it wants kept, not only the new ones.
		JSONArray parameters = jobProperties.getJSONObject("parameters").getJSONArray("DSParameterDef");
		addParameters(jobJson,parameters);
		}
		
	// fetch Job Control routine code
		
		if (jobProperties.has("jobControl") )
		{
		JSONObject jobControl = jobProperties.getJSONObject("jobControl");
		addJobControlCode(jobJson,jobControl);
		}

	// fetch NLS properties

		if (jobProperties.has("NLS") )
		{
		JSONObject NLS = jobProperties.getJSONObject("NLS");
		addNLSProperties(jobJson,NLS);
		}

	// fetch execution properties

		if (jobProperties.has("execution") )
		{
		JSONObject execution = jobProperties.getJSONObject("execution");
		updateMetaBagProperties(jobJson,execution);
		}

	// fetch default environment variables of the job

		if (jobProperties.has("defaults") )
		{
		JSONObject defaults = jobProperties.getJSONObject("defaults");
		addDefaultProperties(jobJson,defaults);
		}

	// build result
		result.put("jobJson", jobJson);

		return result;
	}
	
	/*
	 * addGeneralProperties: Method to add general attributes to jobJson
	 *
	 * Inputs:
     *	version
     * 	ControlAfterSubr
     * 	EnableCacheSharing
     * 	AllowMultipleInvocations
     * 	WebServiceEnabled
     * 	RuntimeColumnPropagation
     * 	shortDescription
     *	longDescription
     *
	 * Output:
	 * 	Updated JobJson
	 */
	public void addGeneralProperties(JSONObject jobJson,JSONObject generalProps) throws Exception
	{
	
		if(generalProps.has("version"))
		{
		// Every property here is copied as-is into DSJobDef and replaces any earlier value of the
		// same key; DSJobDef must already exist or getJSONObject throws.
		jobJson.getJSONObject("DSJobDef").put("version",generalProps.get("version"));
		}

		if(generalProps.has(JSON_KEY_CONTROL_AFTER_SUBR))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_CONTROL_AFTER_SUBR,generalProps.get(JSON_KEY_CONTROL_AFTER_SUBR));
		}

		if(generalProps.has(JSON_KEY_ENABLE_CACHE_SHARING))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_ENABLE_CACHE_SHARING,generalProps.get(JSON_KEY_ENABLE_CACHE_SHARING));
		}

		if(generalProps.has(JSON_KEY_ALLOW_MULTIPLE_INVOCATIONS))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_ALLOW_MULTIPLE_INVOCATIONS,generalProps.get(JSON_KEY_ALLOW_MULTIPLE_INVOCATIONS));
		}

		if(generalProps.has(JSON_KEY_WEB_SERVICE_ENABLED))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_WEB_SERVICE_ENABLED,generalProps.get(JSON_KEY_WEB_SERVICE_ENABLED));
		}

		if(generalProps.has(JSON_KEY_RUNTIME_COLUMN_PROPAGATION))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_RUNTIME_COLUMN_PROPAGATION,generalProps.get(JSON_KEY_RUNTIME_COLUMN_PROPAGATION));
		}

		if(generalProps.has("shortDescription"))
		{
		jobJson.getJSONObject("DSJobDef").put("shortDescription",generalProps.get("shortDescription"));
		}

		if(generalProps.has("longDescription"))
		{
		jobJson.getJSONObject("DSJobDef").put("longDescription",generalProps.get("longDescription"));
		}

	}

	/*
	 * addParameters: Method to add parameters to jobJson
	 *
	 * Inputs:
	 *  JobJson: JSON object that represents repository job
	 * 	parameterArray: JSONObject containing array of parameters to be added
	 * Output:
	 * 	Updated JobJson
	 */
	public void addParameters(JSONObject jobJson, JSONArray parameterArray) throws Exception
	{
		JSONArray				 dsParameterDefArray   = new JSONArray();
		DSParameterDef           dsParameterDef        = null;
		JSONObject               parameterJson         = null;
		String                   parameterName         = null;
		String                   parameterShortDescription         = null;
		String                   parameterLongDescription         = null;
		String                   parameterDefaultValue = null;
		String                   extendedTypeName         = null;
		String                   validList         = null;
		DataStageXFactory.eINSTANCE.createDSParameterSet();

		for(int i = 0; i < parameterArray.length(); i++)
		{
			parameterJson = parameterArray.getJSONObject(i);
			// parameters already stored in the repository are kept unchanged
			if(parameterJson.has("_xmeta_repos_object_id"))
			{
				dsParameterDefArray.put(parameterJson);
			}
			else
			{
			// create parameter
				dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();

			// set parameter name (required for parameter)
				parameterName = parameterJson.getString("name");
				dsParameterDef.setName(parameterName);

			// set parameter caption
				String parameterDisplayCaption = null;
	
				if(parameterJson.has(JSON_KEY_DISPLAY_CAPTION))
					parameterDisplayCaption = parameterJson.getString(JSON_KEY_DISPLAY_CAPTION);
				
            // If no display caption is provided, use parameter name by default         
	            if (parameterDisplayCaption == null  ||  parameterDisplayCaption.trim().isEmpty())
	            	parameterDisplayCaption = parameterName;

				dsParameterDef.setDisplayCaption(parameterDisplayCaption);

			// set parameter type (required for parameter, though default to string)
	
				String parameterTypeName = null;
	
				if(parameterJson.has("typeCode"))
					parameterTypeName = parameterJson.getString("typeCode").toUpperCase();
				
            // If no type is provided, use PARAMETER_TYPE_STRING parameter by default         
	            if (parameterTypeName == null  ||  parameterTypeName.trim().isEmpty())
	            	parameterTypeName = PARAMETER_TYPE_STRING;
	        			
				// An empty or whitespace-only type falls back to STRING; a non-empty name that
				// matches no enum value is passed through as whatever getByName returns.
				dsParameterDef.setTypeCode(TypeCodeEnum.getByName(parameterTypeName));

			// set extendedType if set
	
				if(parameterJson.has(JSON_KEY_EXTENDED_TYPE))
				{
					extendedTypeName = parameterJson.getString(JSON_KEY_EXTENDED_TYPE);
					dsParameterDef.setExtendedType(DSExtendedParamTypeEnum.getByName(extendedTypeName));
				}
	
			// set validList if set
	
				if(parameterJson.has(JSON_KEY_VALID_LIST))
				{
					validList = parameterJson.getString(JSON_KEY_VALID_LIST);
					dsParameterDef.setValidList(validList);
				}
			// set default value if set
	
				if(parameterJson.has("defaultValue"))
				{
					parameterDefaultValue = parameterJson.getString("defaultValue");
					dsParameterDef.setDefaultValue(parameterDefaultValue);
				}

			// set description, if set
	
				if(parameterJson.has("shortDescription"))
				{
					parameterShortDescription = parameterJson.getString("shortDescription");
					dsParameterDef.setShortDescription(parameterShortDescription);
				}

				if(parameterJson.has("longDescription"))
				{
					parameterLongDescription = parameterJson.getString("longDescription");
					dsParameterDef.setLongDescription(parameterLongDescription);
				}

			// convert parameter to JSON
		
				DSParameterDefConverter  converter      = new DSParameterDefConverter();
		
				dsParameterDefArray.put(converter.toJson(dsParameterDef));
			}
		}
		// An empty input array still writes an empty DSParameterDef array, which clears all
		// parameters of the job.
		jobJson.getJSONObject("DSJobDef").put("DSParameterDef",dsParameterDefArray);

	} // addParameters
	
	/*
	 * validateParameterDef: validating the parameters
	 *
	 * Input: parameterSetParameters - array of parameters to be validated
	 * Output: none
	 */
	
	public void validateParameterDef(JSONArray parameterSetParameters) throws Exception
	{
	// constant
	
		String _method = "validateParameterDef";
	
	// check for at least one parameter definition
	
		if(parameterSetParameters.length() == 0)
		{
			String errorMsg = "At least one parameter must be defined for a parameter set";
			throw new DSJsonApiException (_class, _method, errorMsg, null);
		}
	
	// check for parameter names
	
		for(int i = 0; i < parameterSetParameters.length(); i++)
		{
			JSONObject parameterJson = parameterSetParameters.getJSONObject(i);
	
			if(!parameterJson.has("name"))
			{
				String errorMsg = "Name must be specified for a parameter";
				throw new DSJsonApiException (_class, _method, errorMsg, null);
			}
	
			String parameterName = parameterJson.getString("name");
	
			// A name that is blank after trimming is rejected as well as a missing one; the first
			// failing entry stops the check.
			if(parameterName == null || parameterName.trim().isEmpty())
			{
				String errorMsg = "Name must not be empty for a parameter";
				throw new DSJsonApiException (_class, _method, errorMsg, null);
			}
		}
	
	} // validateParameterDef
	
	/*
	 * addJobControlCode: Method to add Job control routine code to job
	 *
	 * Inputs:
	 * 	JobJson: JSON Object that represents repository job
	 *  jobControl: JSONObject that contains the routine code for execution control
	 * Output:
	 * 	Update jobJson
	 */
	
	public void addJobControlCode(JSONObject jobJson, JSONObject jobControl) throws Exception
	{
	
		if(jobControl.has("JobControlCode"))
		{
		jobJson.getJSONObject("DSJobDef").put("JobControlCode",jobControl.get("JobControlCode"));
		}

	}

	/*
	 * addNLSProperties: Method to add Locale (NLS) properties to job
	 *
	 * Inputs:
	 * 	JobJson: JSON Object that represents repository job
	 *  NLS: JSONObject that contains the NLS properties
	 * Output:
	 * 	Update jobJson
	 */
	
	public void addNLSProperties(JSONObject jobJson, JSONObject NLS) throws Exception
	{
	
		if(NLS.has(JSON_KEY_NLS_MAP_NAME))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_NLS_MAP_NAME,NLS.get(JSON_KEY_NLS_MAP_NAME));
		}

		
		if (NLS.has(JSON_KEY_NLS_LOCALE))
		{
		jobJson.getJSONObject("DSJobDef").put(JSON_KEY_NLS_LOCALE,NLS.get(JSON_KEY_NLS_LOCALE));
		}

	}

	/*
	 * addDefaultProperties: Method to add default environment properties to job
	 *
	 * Inputs:
	 * 	JobJson: JSON OBject that represents repository job
	 *  defaultProps: JSONObject that has the default environment values
	 * Output:
	 * 	Updated jobJson
	 */

	public void addDefaultProperties(JSONObject jobJson, JSONObject defaultProps) throws Exception
	{
		// appending "=" to the property names to match MetaBag API
		JSONObject updatedDefaultprops = new JSONObject();
		for (Iterator<?> properties = defaultProps.keys(); properties.hasNext(); ) 
		{
			String property = (String) properties.next();
			// A key "X" is stored in the meta bag as "X=", so the defaults never share a name with
			// plain execution properties that use the same key.
			updatedDefaultprops.put(property.concat("="), defaultProps.get(property));
	     }

	 // update properties in metabag
		updateMetaBagProperties(jobJson,updatedDefaultprops);
	}

	/*
	 * updateMetaBagProperties: Method to add or update properties in the meta bag of the job
	 *
	 * Inputs:
	 * 	JobJson: JSON OBject that represents repository job
	 *  metaBagProps: JSONObject that has the property names and values to be set
	 * Output:
	 * 	Updated jobJson
	 */
	public void updateMetaBagProperties(JSONObject jobJson, JSONObject metaBagProps ) throws Exception
	{
		JSONObject dsMetaBag = null;
		ArrayList<String> names;
		ArrayList<String> owners;
		ArrayList<String> values;

		if(jobJson.getJSONObject("DSJobDef").has("DSMetaBag"))
		{
			dsMetaBag = jobJson.getJSONObject("DSJobDef").getJSONObject("DSMetaBag");
			// A limit of -1 keeps trailing empty strings, so a stored "a<sep>b<sep>" splits into
			// "a", "b" and a final empty element; that empty tail element, left by the closing
			// separator, is dropped from all three lists, so their positions still line up.
			// Whether the lists close with a separator is read from Names, whose entries are never
			// empty; lists stored without one keep an empty last value.
			String storedNames = dsMetaBag.getString("Names");
			boolean closed = storedNames.isEmpty() || storedNames.endsWith(LIST_SEP);
			names = splitListWithSeparator(storedNames, closed);
			owners = splitListWithSeparator(dsMetaBag.getString("Owners"), closed);
			values = splitListWithSeparator(dsMetaBag.getString("Values"), closed);
		}
		else
		{
			dsMetaBag = new JSONObject();
			names = new ArrayList<String>();
			owners = new ArrayList<String>();
			values = new ArrayList<String>();
		}
		
		for (Iterator<?> properties = metaBagProps.keys(); properties.hasNext(); ) {
			String property = (String) properties.next();

			// An existing name has only its value replaced and its owner kept; a new name is
			// appended to all three lists together so the indexes stay aligned.
			if(names.contains(property))
			{
				int index = names.indexOf(property);
				values.set(index, metaBagProps.getString(property));
			}
			else
			{
				names.add(property);
				values.add(metaBagProps.getString(property));
				// Every property added here gets the owner "APT", including the "="-suffixed
				// defaults from addDefaultProperties.
				owners.add("APT");
			}
		}

		dsMetaBag.put("Names", formatStringWithListSeparator(names));
		dsMetaBag.put("Owners", formatStringWithListSeparator(owners));
		dsMetaBag.put("Values", formatStringWithListSeparator(values));
		jobJson.getJSONObject("DSJobDef").put("DSMetaBag", dsMetaBag);
	}

	private ArrayList<String> splitListWithSeparator(String stored, boolean closed)
	{
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(stored.split(LIST_SEP, -1)));
		if (closed && list.get(list.size() - 1).isEmpty())
		{
			list.remove(list.size() - 1);
		}
		return list;
	}

	/**
	 * Each element is followed by the separator, including the last, so ["a","b"] becomes
	 * "a<sep>b<sep>"; an empty list gives an empty string.
	 */
	public String formatStringWithListSeparator(ArrayList<String> stringList){

		StringBuilder formattedString = new StringBuilder();
			for(String element: stringList)
			{
				formattedString.append(element + LIST_SEP);
			}
		return formattedString.toString();
	}

	//------------------------ public servlet methods with URl /restEditJobProperties* ------------------------

	/*
	 * restEditJobProperties: EditJobProperties method implementation.
	 * Handles restEditJobProperties request.
	 *
	 * Inputs:
	 *  compressEnum: Compression Enumeration.
	 *  postJson: JSONObject that holds the uncompressed request body.
	 *  jobJson: JSONObject that contains JSON definition of a job from repository.
	 *  jobProperties: JSONObject that contains values of different properties of the job such as parameters, general attributes, etc
	 *
	 * Output:
	 * 	JSON Object with updated job definition.
	 */
	public void restEditJobProperties(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		//------------------------ variables ------------------------

		String       restApiName = "restEditJobProperties";
		JSONObject       postJson    = Compress.uncompressRequest(request, compressEnum, _log);
		String jobParameter = "jobJson";
		String jobPropertyParameter = "jobProperties";

		// Both keys are required by the servlet helper, and jobProperties must itself wrap a
		// "jobProperties" object, as read by javaEditJobProperties.
		JSONObject                jobJson         = _servlet.getRequiredJsonObjectKey(request, postJson, jobParameter);
		JSONObject             jobProperties  = _servlet.getRequiredJsonObjectKey(request, postJson, jobPropertyParameter);

	// call java method

		JSONObject result = javaEditJobProperties(jobJson, jobProperties);

	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);

	} // restEditJobProperties(...)

} // class DSJsonApiJobProperties
