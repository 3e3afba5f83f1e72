/*
 * Flattens a job's "parameters" JSON array into one list of DSParameterSet definitions. Entries
 * marked as parameter sets are expanded into their member definitions, each named with the set
 * name as a prefix. Entries marked "UNUSED" are held back and converted together at the end with
 * no prefix, so they follow all set members in the result. processJobParam does each conversion
 * through DSParameterSet.processDSJobParamSet.
 */
package com.ibm.iis.cognition.runtime.dspx;

import com.ibm.iis.cognition.helper.RtmonLog;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class JobParameters {

	private JSONObject _paramJson;

	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	public JobParameters() { }

	public JobParameters(JSONObject paramJSON) {
		this._paramJson = paramJSON;
	}

	public ArrayList<DSParameterSet> processParameters_and_ParameterSets() throws JSONException {
		ArrayList<DSParameterSet> dsJobParametersList = new ArrayList<DSParameterSet>();

		ArrayList<DSParameterSet> dsJobParamSetList = new ArrayList<DSParameterSet>();
		ArrayList<DSParameterSet> dsJobParamList = new ArrayList<DSParameterSet>();

		JSONArray JobParamArray = new JSONArray();
		// With no JSON supplied, the result is empty instead of an error.
		if (_paramJson == null) {
			return dsJobParametersList;
		}

		// This lookup sits outside the try, so a missing or non-array "parameters" key throws
		// JSONException to the caller.
		JSONArray PSetArray = _paramJson.getJSONArray("parameters");
		for (int i = 0; i < PSetArray.length(); ++i) {
			try {
				// Without this, an entry that is not a parameter set would add the previous set's
				// members to the result a second time.
				dsJobParamSetList.clear(); // empty now that it has been added to dsJobParametersList: fresh start for next parameter (set of "ParameterSet")
				JSONObject param  = PSetArray.getJSONObject(i);

				// Entries with no ExtendedType are skipped and add nothing.
				if(param.has("ExtendedType")) {							
					String paramType = param.getString("ExtendedType");
					switch (paramType) {
					case "PARAMETERSET" : 	
						String paramSetName = param.getString("name");
						// The members sit under the nested path DSParameterSet.DSParameterDef.
						JSONArray psetParams = param.getJSONObject("DSParameterSet").getJSONArray("DSParameterDef");
						// SUB METHOD
						dsJobParamSetList = processJobParam(paramSetName,psetParams);
						break;
					case "UNUSED" : 
						// Kept aside, not converted yet, so these are handled once after the loop.
						JobParamArray.put(param);
						_log.logInfo("Adding JobParam to JobParamArray: " +  param.getString("name"));
						break;
					default :      
						_log.logWarning("Unknown ParameterType");
						break;

					}
				}

			}catch(Exception e) {
				e.printStackTrace();
			}

			// ADDS TO ARRAY OF PARAM SETS
			dsJobParametersList.addAll(dsJobParamSetList);
		}
		//processing job params seperately- w/ NULL param. Set and adding to JobParam list which exists outside loop
		dsJobParamList = processJobParam(null,JobParamArray);
		//LAST STEP- TO RETURN
		dsJobParametersList.addAll(dsJobParamList);		

		// Set members come first in the order of the entries, then the "UNUSED" parameters.
		return dsJobParametersList;
	}

	public ArrayList<DSParameterSet> processJobParam(String paramSetName, JSONArray jparams){	
		ArrayList<DSParameterSet> jpsList = new ArrayList<DSParameterSet>();
		try {
			DSParameterSet dsParamSet = new DSParameterSet();			
			jpsList = dsParamSet.processDSJobParamSet(paramSetName, jparams);
		} catch (Exception e) {
			// A failure here yields an empty list, so the caller adds nothing for this group.
			e.printStackTrace();
		}
		return jpsList;

	}
}
