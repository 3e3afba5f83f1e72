/*
 * Produces JSON for DataCollection objects and supports output only, since toEObject always
 * throws. The attribute JSON is extended with names found by following the collection to its
 * schema, the schema's database and the database's host system. Contents come from three sources:
 * data fields, the CandidateKey entries of has_Key and the importing connections. Each is written
 * through its own converter.
 */
package com.ibm.iis.web.converter;

import ASCLModel.CandidateKey;
import ASCLModel.DataCollection;
import ASCLModel.DataSchema;
import ASCLModel.Database;
import ASCLModel.HostSystem;

import com.ibm.iis.api.helper.DSJsonApiException;

import java.util.ArrayList;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class DataCollectionConverter extends BaseConverter {
	/**
	 * Passed to DSJsonApiException to identify where the unsupported call came from.
	 */
	private final static String className = "DataCollectionConverter";
	
	@Override
	protected JSONObject generateAttributesJson(EObject eObj) throws Exception {
		// Starts from the base attributes and adds up to four flattened names. Each is added only
		// when every object on its path and the name itself are non-null. For example, a schema
		// with a null database yields only "dataSchemaName".
		JSONObject rstJson = super.generateAttributesJson(eObj);
		
		DataCollection dataCollection = (DataCollection)eObj;
		DataSchema dataSchema = dataCollection.getOf_DataSchema();
		if (dataSchema != null) {
			String dataSchemaName = dataSchema.getName();
			if (dataSchemaName != null) {
				rstJson.put("dataSchemaName", dataSchemaName);
			}
			
			Database database = dataSchema.getOf_Database();
			if (database != null) {
				String databaseName = database.getName();
				if (databaseName != null) {
					rstJson.put("databaseName", databaseName);
				}
				
				String dbmsName = database.getDBMS();
				if (dbmsName != null) {
					rstJson.put("dbms", dbmsName);
				}
				
				HostSystem hostSystem = database.getHostedBy_HostSystem();
				if (hostSystem != null) {
					String hostSystemName = hostSystem.getName();
					if (hostSystemName != null) {
						rstJson.put("hostSystemName", hostSystemName);
					}
				}
			}
		}
		
		return rstJson;
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		DataCollection dataCollection = (DataCollection)eObj;
		
		// Convert "contains_DataField"
		DataFieldConverter dataFieldConverter = new DataFieldConverter();
		dataFieldConverter.attachToJson(dataCollection.getContains_DataField(), null, rstJson);
		
		// Convert "has_CandidateKey"
		CandidateKeyConverter candidateKeyConverter = new CandidateKeyConverter();
		// has_Key may hold other kinds of key. Only CandidateKey instances are forwarded and the
		// rest are left out of the JSON. An empty list is still passed to attachToJson.
		ArrayList<EObject> candidateKeys = new ArrayList<EObject>();
		EList<EObject> keys = dataCollection.getHas_Key();
		for (int i=0; i<keys.size(); i++) {
			EObject key = keys.get(i);
			if (key instanceof CandidateKey) {
				candidateKeys.add(key);
			}
		}
		candidateKeyConverter.attachToJson(candidateKeys, null, rstJson);
		
		// Convert "importedVia_DataConnection"
		DataConnectionConverter dataConnectionConverter = new DataConnectionConverter();
		// The connection converter writes no nested contents of its own.
		dataConnectionConverter.attachToJson(dataCollection.getImportedVia_DataConnection(), null, rstJson);
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DataCollection toEObject(JSONObject dataCollectionJson) throws Exception {
		// Always throws, so JSON cannot be turned back into a DataCollection through this
		// converter.
		throw new DSJsonApiException(className, "toEObject", "toEObject() is not supported.", null);
	}
}
