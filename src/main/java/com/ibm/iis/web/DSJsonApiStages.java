/*
 * Builds JSON descriptions of the stage types held in the repository for one host and project
 * namespace, and serves them over a REST call. restGetStageDescriptors reads the request
 * parameters and hands them to javaGetStageDescriptors. That method first fetches the names of
 * connector stage types, then queries either one stage type or all of them. formatStageDescriptors
 * turns each stage type into JSON with its type properties, meta bag and parameter list, grouped
 * by usage or not. For connectors, processXMLConnectorDescriptor then parses the XML default value
 * of the XMLConnectorDescriptor parameter into a JSON object. Results are split into "connectors"
 * and "nonconnectors".
 */
package com.ibm.iis.web;

import DataStageX.DSMetaBag;
import DataStageX.DSParameterDef;
import DataStageX.DSStageParamProps;
import DataStageX.DSStageType;

import com.ibm.datastage.exception.DSException;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.apache.commons.json.utils.XML;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class DSJsonApiStages {


	/**
	 * Class name passed as the source when an invalid stage type is reported as a
	 * DSJsonApiException.
	 */
	private static final String _class = "DSJsonApiStages";

	private final DSJsonApiServlet _servlet;
	/**
	 * Supplies the named query texts; the query helper itself is taken from the servlet's sandbox
	 * manager.
	 */
	private final XmetaSandboxManager _sandboxMgr;

	public DSJsonApiStages( DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr ) {
		this._servlet = servlet;
		this._sandboxMgr = sandboxMgr;
	}
	
	/**
	 * Returns an object with "connectors" and/or "nonconnectors" maps keyed by stage type name, or
	 * with only "errorDetails" when a single requested type matches nothing.
	 */
	public JSONObject javaGetStageDescriptors(
			String host, String projectName, String stageType, 
			String groupUsage) throws Exception {
		
		String query = null;
		final String nameSpace = DSJsonApiUtil.getNameSpace( host, projectName );		
		HashMap<String, JSONObject> stageDescriptors = new HashMap<String, JSONObject>();
		HashMap<String, JSONObject> connectorDescriptors = new HashMap<String, JSONObject>();
		JSONObject result = new JSONObject();
		// Boolean.parseBoolean gives true only for "true" in any case, so a null or missing
		// parameter means ungrouped, flat property arrays.
		final boolean groupByUsage =  Boolean.parseBoolean(groupUsage);
		ArrayList<String> connectorStages = new ArrayList<String>();
		
		Hashtable<String, String> params = new Hashtable<String, String>() ; 
		params.put("nameSpace", nameSpace);
		
		QueryHelper qHelper = _servlet._sandboxMgr.getDsRepository().getQueryHelper();		
		
		// Runs before the branch because both paths need the connector names; params holds only
		// nameSpace at this point, so the connector query is never filtered by stageType.
		connectorStages = this.getConnectorStages(qHelper, params); 
		
		// A null stageType or "ALL" in any case selects every stage type in the namespace.
		if(stageType!=null && !stageType.equalsIgnoreCase("ALL") ){
			
			query = _sandboxMgr.getXmetaQuery("javaGetStageDescriptors_2");
			params.put("stageType", stageType);
			
			final Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
			Iterator<EObject> queryResult = (Iterator<EObject>) qHelper.executeCompiledQueryWithNamedParams(queryID, params);
			stageDescriptors = this.formatStageDescriptors(queryResult, groupByUsage);
			// An empty result means no stage type of that name exists; restGetStageDescriptors
			// turns this key into an exception.
			if(stageDescriptors.isEmpty()){
				result.put("errorDetails", "Invalid stage type provided");
			}else if(connectorStages.contains(stageType)){
				this.processXMLConnectorDescriptor(stageDescriptors, groupByUsage);
				result.put("connectors",  stageDescriptors);
			}else{
				result.put("nonconnectors",  stageDescriptors);
			}
		
		}else{
			
			query = _sandboxMgr.getXmetaQuery("javaGetStageDescriptors_1");
		
			final Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
			Iterator<EObject> queryResult = (Iterator<EObject>) qHelper.executeCompiledQueryWithNamedParams(queryID, params);
			stageDescriptors = this.formatStageDescriptors(queryResult, groupByUsage);
			// The connector map holds the same JSONObject instances as stageDescriptors, so the
			// XML parsing on the next line changes those shared objects in place.
			connectorDescriptors = this.copyConnectorsFromStageDescriptors(stageDescriptors, connectorStages);
			this.processXMLConnectorDescriptor(connectorDescriptors, groupByUsage);
			// Removing through keySet() deletes the entries from stageDescriptors itself, leaving
			// only the non-connector types there; connector names with no descriptor are simply
			// not found.
			stageDescriptors.keySet().removeAll(connectorStages);
			result.put("connectors",  connectorDescriptors);
			result.put("nonconnectors", stageDescriptors);
		
		}
		
		// Called on both paths once all three queries have been read.
		qHelper.releaseResources();		
		return result;
	}
	
	/**
	 * Covers the casts of the EMF parameter list and the raw query iterator.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, JSONObject> formatStageDescriptors(Iterator<EObject> queryResult, boolean groupByUsage) 
			throws Exception{
		
		// Keyed by stage type name, so a later row with the same name replaces the earlier one.
		HashMap<String, JSONObject> stageDescriptors = new HashMap<String, JSONObject>();
		
		while( queryResult.hasNext() ) {
			JSONObject stageType = new JSONObject();
			JSONObject descriptorObj = new JSONObject();
			DSStageType dsStageType = (DSStageType)queryResult.next();
			EList<DSParameterDef> dsParameterDefList = (EList<DSParameterDef>)dsStageType.getHas_ParameterDef();
			DSMetaBag dsMetabag = dsStageType.getHas_DSMetaBag();
			String stagetypeName = dsStageType.getName();
			JSONObject stageDescParms = null;
			// With no parameter definitions no "Properties" key is added; otherwise it holds
			// either a usage-to-array object or a flat array, depending on groupByUsage.
			if ( dsParameterDefList != null ){
				stageDescParms = this.groupParametersByUsage(dsParameterDefList, groupByUsage);
			}
			JobJSONUtils.populateJson( descriptorObj, "MetaBag", extractDSMetaBagParameters(dsMetabag));
			if(stageDescParms!=null){
				// groupParametersByUsage wraps its result under "parameters"; only the inner value
				// is kept.
				descriptorObj.put("Properties", stageDescParms.get("parameters") );
			}
			stageType.put("stageTypeProperties", extractStageTypeParameters(dsStageType));
			stageType.put("stageDescriptors", descriptorObj);
			stageDescriptors.put(stagetypeName,stageType );
		}
		
		return stageDescriptors;
	}	

	/**
	 * Expects the "Properties" shape that formatStageDescriptors produced with the same
	 * groupByUsage flag.
	 */
	private void processXMLConnectorDescriptor(HashMap<String, JSONObject> connectorDescriptors,
			boolean groupByUsage) throws Exception{
		
		JSONObject xmlToJson = null; 
		JSONObject p = null;
		JSONArray parameters = null;
		Iterator<String> keys = connectorDescriptors.keySet().iterator();
		boolean continueProcessing = true;
		String stageType; 
		
		while(keys.hasNext()){
			stageType = keys.next();
			parameters = null;
			
			// When grouped, only the "DEFAULT" usage group is searched; a stage type without that
			// group is skipped. In ungrouped mode continueProcessing is never set false, so every
			// stage type is searched.
			if(groupByUsage){
				if ( connectorDescriptors.get(stageType).getJSONObject("stageDescriptors").
						getJSONObject("Properties").has("DEFAULT") ){
					parameters = connectorDescriptors.get(stageType).getJSONObject("stageDescriptors").
							getJSONObject("Properties").getJSONArray("DEFAULT");
					continueProcessing = true;
				}
				else{
					continueProcessing = false;
							
				}
				
			}else{
				parameters = connectorDescriptors.get(stageType).getJSONObject("stageDescriptors").
						getJSONArray("Properties");
			}
			
			if(continueProcessing){
				for( int i = 0; i < parameters.length(); i++ )  {
					p = parameters.getJSONObject(i);
					// Only the first parameter with this name is converted; the loop stops there.
					if(((String)p.get("name")).equals("XMLConnectorDescriptor")){
					    // Encoded as UTF-8, the parser's default, whatever the platform default
					    // charset is.
					    InputStream is = new ByteArrayInputStream(p.getString("defaultValue").getBytes("UTF-8"));
					    // XML.toJson returns JSON text, which is parsed back into an object so it
					    // can be edited.
					    xmlToJson = new JSONObject(XML.toJson(is));
					    // Renames the top-level "Connector" key of the converted XML to
					    // "ascConnector".
					    xmlToJson.put("ascConnector", xmlToJson.remove("Connector"));
						// The string default value is replaced by the parsed object, so callers
						// see structured JSON instead of raw XML for this one parameter.
						parameters.getJSONObject(i).put("defaultValue", xmlToJson );
						// Stores the edited array back under the key it was read from.
						if(groupByUsage)
							connectorDescriptors.get(stageType).getJSONObject("stageDescriptors").
								getJSONObject("Properties").put("DEFAULT", parameters );
						else
							connectorDescriptors.get(stageType).getJSONObject("stageDescriptors")
								.put("Properties", parameters );
						break;
					}
				}
			}
			
			
		}
	}

	
	/**
	 * Returns the first column of each row as a stage type name; duplicate rows give duplicate
	 * entries, and no rows give an empty list.
	 */
	private ArrayList<String> getConnectorStages(QueryHelper qHelper,
			Hashtable<String, String> params) throws DSException {
		
		ArrayList<String> connectorStages = new ArrayList<String>();
		
		String query = _sandboxMgr.getXmetaQuery("javaGetStageDescriptors_3");
		
		final Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
		Iterator<Object[]> queryResult = (Iterator<Object[]>) qHelper.executeCompiledQueryWithNamedParams(queryID, params);
		Object[] sDesc;
		while( queryResult.hasNext() ) {
			sDesc = queryResult.next();
			connectorStages.add((String)sDesc[0]);
		}

		return connectorStages;
	}


	/**
	 * Keeps only connector names that also have a descriptor, mapping them to the same objects.
	 * For example, connectors [A, B] against descriptors {A, C} give {A}.
	 */
	private HashMap<String, JSONObject> copyConnectorsFromStageDescriptors(
			HashMap<String, JSONObject> stageDescriptors, ArrayList<String> connectorStages) {
		
		HashMap<String, JSONObject> connectorDescriptors = new HashMap<String, JSONObject>();
		
		for (String stageType : connectorStages) {
			if(stageDescriptors.containsKey(stageType)){
				connectorDescriptors.put(stageType, stageDescriptors.get(stageType));
			}
		}
		return connectorDescriptors;
	}


 
	/**
	 * Grouped, each parameter goes into an array under its usage name, in list order: usages
	 * DEFAULT, DEFAULT, INPUT give {"DEFAULT":[p1,p2],"INPUT":[p3]}. Ungrouped, all parameters
	 * form one array. Either way the result sits under "parameters".
	 */
	public JSONObject groupParametersByUsage(
			EList<DSParameterDef> dsParameterDefList, boolean groupByUsage) throws Exception {

		JSONObject descriptorObj = new JSONObject(); 
		Iterator<DSParameterDef> dsParameterDefItr = dsParameterDefList.iterator();		
		
		if(groupByUsage){
			HashMap<String, JSONArray> descriptorInfo = new HashMap<String, JSONArray>();
			JSONArray properties = new JSONArray();
			while( dsParameterDefItr.hasNext() ) {
				DSParameterDef dsParameterDef = dsParameterDefItr.next();
				String usage = dsParameterDef.getUsage().getName();
				// The first parameter of a usage creates its array; later ones are appended to it.
				if ( descriptorInfo.containsKey(usage) ){
					descriptorInfo.get(usage).add(this.extractDescriptorParameters(dsParameterDef));
				} else {
					properties = new JSONArray();
					properties.add( this.extractDescriptorParameters(dsParameterDef));
					descriptorInfo.put(usage, properties);
				}
			}
			descriptorObj.put("parameters", descriptorInfo);	

		} else{
			JSONArray properties = new JSONArray();
			while( dsParameterDefItr.hasNext() ) {
				DSParameterDef dsParameterDef = dsParameterDefItr.next();
				properties.add( this.extractDescriptorParameters(dsParameterDef));
			}
			descriptorObj.put("parameters", properties);			
			
		}
		
		return descriptorObj;
	}
	
	/**
	 * Returns null for a null definition; otherwise a flat object that merges the definition's own
	 * fields with those of its stage parameter properties.
	 */
	private JSONObject extractDescriptorParameters(
			DSParameterDef dsParameterDef) throws Exception {
		JSONObject propObj = null; 	
		if ( dsParameterDef != null ){
			propObj = new JSONObject();
			JobJSONUtils.populateJson( propObj, "name", dsParameterDef.getName());
			JobJSONUtils.populateJson( propObj, "displayCaption", dsParameterDef.getDisplayCaption());
			JobJSONUtils.populateJson( propObj, "defaultValue", dsParameterDef.getDefaultValue());
			JobJSONUtils.populateJson( propObj, "validList", dsParameterDef.getValidList());
			JobJSONUtils.populateJson( propObj, "shortDescription", dsParameterDef.getShortDescription());
			JobJSONUtils.populateJson( propObj, "longDescription", dsParameterDef.getLongDescription());
			// Usage, type code, ODBC type, extended type and connection property are written by
			// their names rather than as objects.
			JobJSONUtils.populateJson( propObj, "usage", dsParameterDef.getUsage().getName());
			JobJSONUtils.populateJson( propObj, "minimumLength", dsParameterDef.getMinimumLength());
			JobJSONUtils.populateJson( propObj, "maximumLength", dsParameterDef.getMaximumLength());
			JobJSONUtils.populateJson( propObj, "isComputed", dsParameterDef.getIsComputed());
			JobJSONUtils.populateJson( propObj, "nullValue", dsParameterDef.getNullValue());
			JobJSONUtils.populateJson( propObj, "fractionDigits", dsParameterDef.getFractionDigits());
			JobJSONUtils.populateJson( propObj, "isUnique", dsParameterDef.getIsUnique());
			JobJSONUtils.populateJson( propObj, "typeCode", dsParameterDef.getTypeCode().getName());
			JobJSONUtils.populateJson( propObj, "isSigned", dsParameterDef.getIsSigned());
			JobJSONUtils.populateJson( propObj, "isNullable", dsParameterDef.getIsNullable());
			JobJSONUtils.populateJson( propObj, "sequence", dsParameterDef.getSequence());
			JobJSONUtils.populateJson( propObj, "itemKind", dsParameterDef.getItemKind());
			JobJSONUtils.populateJson( propObj, "nativeType", dsParameterDef.getNativeType());
			JobJSONUtils.populateJson( propObj, "displaySize", dsParameterDef.getDisplaySize());
			JobJSONUtils.populateJson( propObj, "ODBCType", dsParameterDef.getODBCType().getName());
			JobJSONUtils.populateJson( propObj, "basedOnContext", dsParameterDef.getBasedOnContext());
			JobJSONUtils.populateJson( propObj, "allowsEmptyValue", dsParameterDef.getAllowsEmptyValue());
			JobJSONUtils.populateJson( propObj, "dataElementName", dsParameterDef.getDataElementName());
			JobJSONUtils.populateJson( propObj, "extendedType", dsParameterDef.getExtendedType().getName());
			JobJSONUtils.populateJson( propObj, "isRepeating", dsParameterDef.getIsRepeating());
			JobJSONUtils.populateJson( propObj, "isKey", dsParameterDef.getIsKey());
			JobJSONUtils.populateJson( propObj, "isConnectionProperty", dsParameterDef.getIsConnectionProperty());
			JobJSONUtils.populateJson( propObj, "connectionProperty", dsParameterDef.getConnectionProperty().getName());
			
			// These fields come from a nested object but are written into the same flat JSON
			// object, with capitalised keys.
			DSStageParamProps dsStageParamProps = dsParameterDef.getHas_DSStageParamProps();			
			
			JobJSONUtils.populateJson( propObj, "ConvType", dsStageParamProps.getConvType());
			JobJSONUtils.populateJson( propObj, "DisplayStyle", dsStageParamProps.getDisplayStyle());
			JobJSONUtils.populateJson( propObj, "ForInput", dsStageParamProps.getForInput());
			JobJSONUtils.populateJson( propObj, "ForOutput", dsStageParamProps.getForOutput());
			JobJSONUtils.populateJson( propObj, "ForStage", dsStageParamProps.getForStage());
			JobJSONUtils.populateJson( propObj, "Hidden", dsStageParamProps.getHidden());
			JobJSONUtils.populateJson( propObj, "Locked", dsStageParamProps.getLocked());
			JobJSONUtils.populateJson( propObj, "QuoteString", dsStageParamProps.getQuoteString());
			JobJSONUtils.populateJson( propObj, "TransactionGroupable", dsStageParamProps.getTransactionGroupable());
			JobJSONUtils.populateJson( propObj, "ViewData", dsStageParamProps.getViewData());		
		}		
		return propObj;
	}
	
	/**
	 * Copies fourteen stage type fields, including the input and output limits, into one flat
	 * object.
	 */
	private JSONObject extractStageTypeParameters( DSStageType dsStageType) throws Exception {
		//DSStageType
		JSONObject propObj = new JSONObject();
		JobJSONUtils.populateJson( propObj, "name", dsStageType.getName());
		JobJSONUtils.populateJson( propObj, "shortDescription", dsStageType.getShortDescription());
		JobJSONUtils.populateJson( propObj, "longDescription", dsStageType.getLongDescription());
		JobJSONUtils.populateJson( propObj, "JobType", dsStageType.getJobType());
		JobJSONUtils.populateJson( propObj, "StageName", dsStageType.getStageName());
		JobJSONUtils.populateJson( propObj, "Category", dsStageType.getCategory());
		JobJSONUtils.populateJson( propObj, "minOutputs", dsStageType.getMinOutputs());
		JobJSONUtils.populateJson( propObj, "maxOutputs", dsStageType.getMaxOutputs());
		JobJSONUtils.populateJson( propObj, "minStreamInputs", dsStageType.getMinStreamInputs());
		JobJSONUtils.populateJson( propObj, "maxStreamInputs", dsStageType.getMaxStreamInputs());
		JobJSONUtils.populateJson( propObj, "minReferenceInputs", dsStageType.getMinReferenceInputs());
		JobJSONUtils.populateJson( propObj, "maxReferenceInputs", dsStageType.getMaxReferenceInputs());
		JobJSONUtils.populateJson( propObj, "DSNameSpace", dsStageType.getDSNameSpace());
		JobJSONUtils.populateJson( propObj, "TableDefNames", dsStageType.getTableDefNames());
		return propObj;
	}

	/**
	 * Returns null when the stage type has no meta bag; otherwise the four parallel delimited
	 * strings are rebuilt into a list by getMetaBag.
	 */
	private JSONObject extractDSMetaBagParameters(
			DSMetaBag dsMetabag) throws Exception {
		
		JSONObject metaPropertyList = null;	

		if ( dsMetabag != null ){
			final String owners = dsMetabag.getOwners();
			final String names = dsMetabag.getNames();
			final String values = dsMetabag.getValues();
			final String conditions = dsMetabag.getConditions();			

			metaPropertyList = getMetaBag(owners, names, values, conditions);  
		}
		
		return metaPropertyList; 
	}
	
	/**
	 * The four strings are parallel lists in which entry n of each belongs to the same property.
	 * The names list sets how many properties are built. For example, names "a" and "b" with
	 * values "1" and "" give [{Name:a,Owner:…,Value:1},{Name:b,Owner:…}].
	 */
	private JSONObject getMetaBag( String owners, String names, String values, String conditions ) throws Exception {
		// Entries are separated by a non-breaking space character (U+00A0).
		final String LIST_SEP = "\u00a0";
		JSONObject metaBag = new JSONObject();

		JSONArray metaPropertyList = new JSONArray();
		JSONObject metaProperty = null;

		final String[] nameList = safelyGet(names).split( LIST_SEP, -1 );				// "-1" needed to ensure array entries created for blank final names
		// The -1 limit likewise keeps trailing empty entries in the other lists so their indexes
		// stay aligned with the names.
		final String[] ownerList = safelyGet(owners).split( LIST_SEP, -1 );
		final String[] valueList = safelyGet(values).split( LIST_SEP, -1 );	
		final String[] conditionsList = safelyGet(conditions).split( LIST_SEP, -1 );
		
		for( int n = 0; n < nameList.length; n++ ) {
			metaProperty = new JSONObject();
			metaProperty.put("Name", nameList[n]);
			metaProperty.put("Owner", ownerList[n]);
			// The bounds check lets values and conditions have fewer entries than names; missing
			// or empty entries are left out rather than written as empty strings.
			if( n < valueList.length && !valueList[n].isEmpty() ){
				metaProperty.put("Value", valueList[n]);
			}
			if( n < conditionsList.length && !conditionsList[n].isEmpty() ){
				metaProperty.put("Conditions", conditionsList[n]);
			}
			metaPropertyList.put( metaProperty );
		}

		metaBag.put("MetaProperty", metaPropertyList );

		return metaBag;
	}		

	/**
	 * Returns the string passed as argument, or, if it is null, the blank string
	 */
	private String safelyGet(String sValue ) {
		if (sValue == null)
			return "";
		else
			return sValue;
	}
	
	/**
	 * hostName and projectName are required; stageType and groupByUsage are optional and passed
	 * through unchanged, with compressEnum used only for the response.
	 */
	public void restGetStageDescriptors(final HttpServletRequest request,
											   final HttpServletResponse response,
											   final CompressEnum compressEnum ) throws Exception {
		
		final String restApiName = "restGetStageDescriptors";
		
		final String host = DSJsonApiServlet.getRequiredParameter( request, "hostName" );
		final String projectName = DSJsonApiServlet.getRequiredParameter (request, "projectName" );
		final String stageType = DSJsonApiServlet.getOptionalParameter( request, "stageType" );
		final String groupByUsage = DSJsonApiServlet.getOptionalParameter( request, "groupByUsage" );
		
		JSONObject result;
		
		result = javaGetStageDescriptors ( host, projectName, stageType, groupByUsage );
		// An error result is thrown instead of being written, so no success response is sent for
		// an unknown stage type.
		if(result.has("errorDetails")) {
			throw new DSJsonApiException ( _class, 
					   "restGetStageDescriptors", 
					   result.getString("errorDetails"), 
					   null); 			
		}
		_servlet.writeSuccessResponse ( request, response, restApiName, result, compressEnum );
	}
	
}
