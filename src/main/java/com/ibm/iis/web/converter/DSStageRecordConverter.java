/*
 * Converts DSStageRecord objects to and from JSON. The only contained feature is
 * has_DSFlowVariable, which goes out through DSFlowVariableConverter and comes back from the
 * "DSFlowVariable" array. Every other key becomes a property. The job and shared-container
 * converters held here are not used for lookups in this class; they are only forwarded to the
 * flow-variable converter, so the caller should set them before toEObject.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSStageRecord;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSStageRecordConverter extends BaseConverter {
	/**
	 * Forwarded unchanged to the flow-variable converter in toEObject; null is passed through as
	 * is.
	 */
	private DSJobDefConverter dsJobDefConverter = null;
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;
	
	public DSStageRecordConverter() {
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
		DSStageRecord dsStageRecord = (DSStageRecord)eObj;
		
		// Convert "has_DSFlowVariable"
		DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
		// This converter is built without the job or shared-container converter, unlike its
		// counterpart in toEObject.
		dsFlowVariableConverter.attachToJson(dsStageRecord.getHas_DSFlowVariable(), null, rstJson);
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DSStageRecord toEObject(JSONObject dsStageRecordJson) throws Exception {
		DSStageRecord dsStageRecord = null;
		
		// A null JSON object yields null rather than an empty record.
		if (dsStageRecordJson == null) {
			return dsStageRecord;
		}
		
		dsStageRecord = DataStageXFactory.eINSTANCE.createDSStageRecord();
		
		Iterator<String> keys = dsStageRecordJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsStageRecordJson.get(key);
			if (value == null) {
				continue;
			}
			
			// The value must be a JSONArray or the cast throws ClassCastException. An empty array
			// adds no flow variables and builds no converter.
			if (key.equals("DSFlowVariable")) {
				JSONArray dsFlowVariableJsonArray = (JSONArray)value;
				if (dsFlowVariableJsonArray.length() > 0) {
					DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
					dsFlowVariableConverter.setDSJobDefConverter(dsJobDefConverter);
					dsFlowVariableConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsStageRecord.getHas_DSFlowVariable().addAll(dsFlowVariableConverter.toEObjects(dsFlowVariableJsonArray));
				}
			}
			else {
				// The first letter is uppercased to match property naming, for example "name"
				// becomes "Name", but keys beginning with "_xmeta" are kept as they are. An empty
				// key throws StringIndexOutOfBoundsException.
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsStageRecord, key, value);
			}
		}
		
		return dsStageRecord;
	}
}
