/*
 * Converts DSStage model objects to and from JSON. On output, generateContentsJson hands each
 * contained feature to its own child converter, and generateCrossRelationshipsJson writes the
 * container reference as a repository id. On input, toEObject walks the JSON keys. Known child
 * keys are sent to child converters that receive this converter's job and shared-container
 * converters, and every other key is copied as a property. A container id that cannot be resolved
 * yet causes the stage to be registered in the owning converter's rid map. The two converter
 * fields must therefore be set before toEObject runs for lookups and registration to happen.
 */
package com.ibm.iis.web.converter;

import ASCLModel.ContainerDef;

import DataStageX.DSLocalContainerDef;
import DataStageX.DSMetaBag;
import DataStageX.DSStage;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSStageConverter extends BaseConverter {
	/**
	 * Owning job converter, passed to every child converter built in toEObject. It is preferred
	 * over dsSharedContainerDefConverter both for resolving the container rid and for registering
	 * this stage; null means no job context.
	 */
	private DSJobDefConverter dsJobDefConverter = null;
	/**
	 * Consulted for rid lookup and registration only when dsJobDefConverter is null, and forwarded
	 * to child converters either way.
	 */
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;
	
	public DSStageConverter() {
		super();
	}
	
	public DSJobDefConverter getDSJobDefConverter() {
		return dsJobDefConverter;
	}
	
	public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
		this.dsJobDefConverter = dsJobDefConverter;
	}
	
	public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
		return dsSharedContainerDefConverter;
	}
	
	public void setDSSharedContainerDefConverter(DSSharedContainerDefConverter dsSharedContainerDefConverter) {
		this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		DSStage dsStage = (DSStage)eObj;
		
		// Convert "has_InputPin"
		DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
		dsInputPinConverter.attachToJson(dsStage.getHas_InputPin(), null, rstJson);
		
		// Convert "has_OutputPin"
		DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
		dsOutputPinConverter.attachToJson(dsStage.getHas_OutputPin(), null, rstJson);
		
		// Convert "has_ParameterVal"
		DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
		dsParameterValConverter.attachToJson(dsStage.getHas_ParameterVal(), null, rstJson);
		
		// Convert "contains_FlowVariable"
		DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
		dsFlowVariableConverter.attachToJson(dsStage.getContains_FlowVariable(), null, rstJson);
		
		// Convert "of_DSMetaBag"
		DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
		dsMetaBagConverter.attachToJson(dsStage.getOf_DSMetaBag(), null, rstJson);
		
		// Convert "has_DSStageRecord"
		DSStageRecordConverter dsStageRecordConverter = new DSStageRecordConverter();
		dsStageRecordConverter.attachToJson(dsStage.getHas_DSStageRecord(), null, rstJson);
		
		// Convert "has_FunctionCall"
		DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
		dsFunctionCallConverter.attachToJson(dsStage.getHas_FunctionCall(), null, rstJson);
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
		DSStage dsStage = (DSStage)eObj;
		
		// Convert "has_ContainerDef"
		ContainerDef containerDef = dsStage.getHas_ContainerDef();
		if (containerDef != null) {
			String dsLocalContainerDefRid = containerDef.get_xmeta_repos_object_id();
			if (dsLocalContainerDefRid != null) {
				rstJson.put("has_ContainerDef", dsLocalContainerDefRid);
			}
		}
	}
	
	@Override
	public DSStage toEObject(JSONObject dsStageJson) throws Exception {
		// A null JSON object yields null rather than an exception.
		DSStage dsStage = null;
		
		if (dsStageJson == null) {
			return dsStage;
		}
		
		dsStage = DataStageXFactory.eINSTANCE.createDSStage();
		// Read up front because it is the key under which the stage is registered after the loop,
		// whichever key order the JSON has.
		String dsStageRid = dsStageJson.getString("_xmeta_repos_object_id");
		boolean needRegisterToCache = false;
		
		Iterator<String> keys = dsStageJson.keySet().iterator();
		String key = null;
		Object value = null;
		// Keys are handled in keySet order and null values are skipped, so a container lookup
		// cannot rely on other keys of this same object having been processed.
		while (keys.hasNext()) {
			key = keys.next();
			value = dsStageJson.get(key);
			if (value == null) {
				continue;
			}
			
			// Each child key must hold a JSONArray or the cast throws ClassCastException. Empty
			// arrays are skipped without building a converter.
			if (key.equals("DSInputPin")) {
				JSONArray dsInputPinJsonArray = (JSONArray)value;
				if (dsInputPinJsonArray.length() > 0) {
					DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
					dsInputPinConverter.setDSJobDefConverter(dsJobDefConverter);
					dsInputPinConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getHas_InputPin().addAll(dsInputPinConverter.toEObjects(dsInputPinJsonArray));
				}
			}
			else if (key.equals("DSOutputPin")) {
				JSONArray dsOutputPinJsonArray = (JSONArray)value;
				if (dsOutputPinJsonArray.length() > 0) {
					DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
					dsOutputPinConverter.setDSJobDefConverter(dsJobDefConverter);
					dsOutputPinConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getHas_OutputPin().addAll(dsOutputPinConverter.toEObjects(dsOutputPinJsonArray));
				}
			}
			else if (key.equals("DSParameterVal")) {
				JSONArray dsParameterValJsonArray = (JSONArray)value;
				if (dsParameterValJsonArray.length() > 0) {
					DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
					dsParameterValConverter.setDSJobDefConverter(dsJobDefConverter);
					dsParameterValConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getHas_ParameterVal().addAll(dsParameterValConverter.toEObjects(dsParameterValJsonArray));
				}
			}
			else if (key.equals("DSFlowVariable")) {
				JSONArray dsFlowVariableJsonArray = (JSONArray)value;
				if (dsFlowVariableJsonArray.length() > 0) {
					DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
					dsFlowVariableConverter.setDSJobDefConverter(dsJobDefConverter);
					dsFlowVariableConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getContains_FlowVariable().addAll(dsFlowVariableConverter.toEObjects(dsFlowVariableJsonArray));
				}
			}
			else if (key.equals("DSMetaBag")) {
				// The meta bag is a single object, not an array, so there is no length check and
				// it is always set.
				JSONObject dsMetaBagJson = (JSONObject)value;
				DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
				dsMetaBagConverter.setDSJobDefConverter(dsJobDefConverter);
				dsMetaBagConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
				DSMetaBag dsMetaBag = dsMetaBagConverter.toEObject(dsMetaBagJson);
				dsStage.setOf_DSMetaBag(dsMetaBag);
			}
			else if (key.equals("DSStageRecord")) {
				JSONArray dsStageRecordJsonArray = (JSONArray)value;
				if (dsStageRecordJsonArray.length() > 0) {
					DSStageRecordConverter dsStageRecordConverter = new DSStageRecordConverter();
					dsStageRecordConverter.setDSJobDefConverter(dsJobDefConverter);
					dsStageRecordConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getHas_DSStageRecord().addAll(dsStageRecordConverter.toEObjects(dsStageRecordJsonArray));
				}
			}
			else if (key.equals("DSFunctionCall")) {
				JSONArray dsFunctionCallJsonArray = (JSONArray)value;
				if (dsFunctionCallJsonArray.length() > 0) {
					DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
					dsFunctionCallConverter.setDSJobDefConverter(dsJobDefConverter);
					dsFunctionCallConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStage.getHas_FunctionCall().addAll(dsFunctionCallConverter.toEObjects(dsFunctionCallJsonArray));
				}
			}
			else if (key.equals("has_ContainerDef")) {
				// The lookup tries the job converter first and the shared-container converter only
				// if there is no job converter. With neither set, the result stays null.
				EObject dsLocalContainerDef = null;
				if (dsJobDefConverter != null) {
					dsLocalContainerDef = dsJobDefConverter.getEObjectByRid(value.toString());
				}
				else if (dsSharedContainerDefConverter != null) {
					dsLocalContainerDef = dsSharedContainerDefConverter.getEObjectByRid(value.toString());
				}
				
				if (dsLocalContainerDef != null) {
					// The object stored under the rid must be a DSLocalContainerDef, otherwise the
					// cast throws ClassCastException.
					dsStage.setHas_ContainerDef((DSLocalContainerDef)dsLocalContainerDef);
				}
				else {
					// Marks the stage for registration after the loop, so the owning converter can
					// find it by its own rid while the container link is still unset.
					needRegisterToCache = true;
				}
			}
			else {
				// Other keys get their first letter uppercased unless they start with "_xmeta":
				// "name" becomes "Name", while "_xmeta_repos_object_id" is passed unchanged. An
				// empty key makes substring(0, 1) throw StringIndexOutOfBoundsException.
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsStage, key, value);
			}
		}
		
		// Registration follows the same preference as the lookup. If neither converter is set,
		// nothing is registered even when the flag is true.
		if (needRegisterToCache) {
			// Add to cache
			if (dsJobDefConverter != null) {
				dsJobDefConverter.addToRidToEObjectMap(dsStageRid, dsStage);
			}
			else if (dsSharedContainerDefConverter != null) {
				dsSharedContainerDefConverter.addToRidToEObjectMap(dsStageRid, dsStage);
			}
		}
		
		return dsStage;
	}
}
