package com.ibm.iis.web.converter;

import ASCLModel.CallContextEnum;
import ASCLModel.ConnectionPropertyEnum;
import ASCLModel.ConstraintUsageEnum;
import ASCLModel.JobTypeEnum;
import ASCLModel.LinkTypeEnum;
import ASCLModel.ODBCTypeEnum;
import ASCLModel.ParamUsageEnum;
import ASCLModel.TypeCodeEnum;

import DataStageX.DSExtendedParamTypeEnum;
import DataStageX.DSParamValEnum;
import DataStageX.ESDependencyTypeEnum;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.web.DSJsonApiConstants;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;

/**
 * A generic abstract base class to convert between the JSON object and the corresponding EObject, and vice versa. 
 * This class contains the core logic for all the converter classes. 
 * 
 * The approach uses the java reflection API to invoke the appropriate get and set methods on the corresponding objects.
 * 
 *
 */
public abstract class BaseConverter extends Utilities {
	/**
	 * This name tags log entries and exceptions raised in this class.
	 */
	private final static String className = "BaseConverter";

	
	/**
	 * Each converter instance creates its own logger.
	 */
	private IRtmonLog _log = new RtmonLog();
	
	/**
	 * This parses and formats the date text DataStage produces, such as "Tue Mar 05 14:02:11 +0000
	 * 2019". SimpleDateFormat keeps state while it works, so a converter instance must not be
	 * shared across threads.
	 */
	private SimpleDateFormat dataStageDateFormatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");

	/**
	 *  Convert an EObject into JSON object. 
	 *  
	 *  The logic used is as follows:
	 *  <li>First get all the attributes of the EObject.
	 *  <li>Then get the contained objects of the EObject. This is done by invoking the generateContentsJson method.   
	 *      The contained objects are all EObjects or a list of EObjects. These EObjects could be a type of primitive or containment in nature.
	 *  <li>Lastly, invokes the generateCrossRelationshipsJson method to get all the EObjects with reference relationships, that are associated to this EObject.
	 *  
	 * @return a JSON object
	 * @throws Exception an error occurred.  
	 */		
	public JSONObject toJsonWithClassWrapper(EObject eObject) throws Exception{
		JSONObject rstJson=null;
		JSONObject eObjectJson=null;
		
		// If the EObject is null,  return immediately the resulting JSON object.
		if(null==eObject){
			return rstJson;
		}
		
		// Create an empty JSON object for the EObject
		rstJson=new JSONObject();
		
		// Generate all the JSON objects based on the EObject attributes, contained objects, and the relationship associations.
		eObjectJson = this.toJson(eObject);

		// Add the JSON object into the final JSON object, tagged with the EClass name
		String classInstanceName = eObject.eClass().getName();
		// The output has the shape {"ClassName": {...}}, which is what toEObjectWithClassWrapper
		// unwraps.
		rstJson.put(classInstanceName, eObjectJson);
		return rstJson;
	}
	
	public JSONObject toJson(EObject eObject) throws Exception {
		JSONObject eObjectJson=null;
		
		// If the EObject is null, return immediately the resulting JSON object.
		if(null==eObject){
			return eObjectJson;
		}

		// Create the JSON object from the EObject attributes
		eObjectJson=this.generateAttributesJson(eObject);
		
		// Create the JSON for the contained objects.
		this.generateContentsJson(eObject, eObjectJson);
		
		// Create the JSON for the relationship objects.
		this.generateCrossRelationshipsJson(eObject, eObjectJson);
			
		return eObjectJson;
	}	
	
	/**
	 * A method to attach the JSON object of a contained EObject composite object to master JSON object.
	 * This method should not be instantiated directly; it is called internally from toJson method in subclasses.
	 * @param eObj An EObject
	 * @param key A string representing the key or tag. If it is null, defaulting to EObject type name
	 * @param rstJson The master JSON object, to which the JSON object representing the EObject will be added to
	 * @throws Exception An error occurred.
	 */
	protected void attachToJson(EObject eObj, String key, JSONObject rstJson) throws Exception{
		if (null != eObj){
				JSONObject eObjJson = this.toJson(eObj);
				if(null==key){
					key=eObj.eClass().getName();
				}
				// Any existing entry under this key is replaced.
				rstJson.put(key, eObjJson);
			}
	}
	
	/**
	 * A method to attach the JSON object of a list of contained EObject composite objects to master JSON object.
	 * This method should not be instantiated directly; it is called internally from toJson method in subclasses.
	 * @param eObjs An EList of EObjects
	 * @param key A string representing the key or tag. If it is null, defaulting to EObject type name
	 * @param rstJson The master JSON object, to which the JSON object representing the list EObject will be added to
	 * @throws Exception An error occurred.
	 */
	protected void attachToJson(EList<EObject> eObjs, String key, JSONObject rstJson) throws Exception{
		if (null != eObjs && eObjs.size() > 0){
			JSONArray eObjJsonArray=new JSONArray();
				
			for(int i=0;i<eObjs.size();i++){
				JSONObject eObjJson = this.toJson(eObjs.get(i));
				eObjJsonArray.put(eObjJson);
			}

			if(null==key){
				// When no key is given, the list is tagged with the EClass name of its first
				// element.
				key=eObjs.get(0).eClass().getName();
			}
			
			rstJson.put(key, eObjJsonArray);
		}
	}
	
	/**
	 * A method to attach the JSON object of a list of contained EObject composite objects to master JSON object.
	 * This method should not be instantiated directly; it is called internally from toJson method in subclasses.
	 * @param eObjs An ArrayList of EObjects
	 * @param key A string representing the key or tag. If it is null, defaulting to EObject type name
	 * @param rstJson The master JSON object, to which the JSON object representing the list EObject will be added to
	 * @throws Exception An error occurred.
	 */		
	protected void attachToJson(ArrayList<EObject> eObjs, String key, JSONObject rstJson) throws Exception{
		if (null != eObjs && eObjs.size() > 0){
			JSONArray eObjJsonArray=new JSONArray();
			for (int i = 0; i < eObjs.size(); i++) {
				JSONObject eObjJson = this.toJson(eObjs.get(i));
				eObjJsonArray.put(eObjJson);
			}
			
			if(null==key){
				// When no key is given, the list is tagged with the EClass name of its first
				// element.
				key=eObjs.get(0).eClass().getName();
			}
			
			rstJson.put(key, eObjJsonArray);
		}
	}	
	
	/**
	 * Generate the JSON object for attributes of the EObject. This method is not meant to be used directly, and is called internally in toJson method.
	 * 
	 * @param eObj An EObject whose attributes need to be serialized.
	 * @return A JSON object representing the EObject as key/attribute metadata.
	 * @throws Exception
	 */
	protected JSONObject generateAttributesJson(EObject eObj) throws Exception{
		String method = "generateAttributesJson";
		// Get the EClass of the EObject
		EClass eclass = eObj.eClass();

		// Get all the attributes of the EObject in a list
		EList<EAttribute> attrs = eclass.getEAllAttributes();		
		if (null == attrs || attrs.size() == 0){
			// A class with no attributes yields null, and the later content steps in toJson then
			// receive a null rstJson.
			return null;
		}
		else {
			JSONObject eAttrJson = new JSONObject();

			EAttribute attr = null;
			String attrName = null;
			EDataType attrType = null;

			// Process each attribute
			Iterator<EAttribute> itr = attrs.iterator();
			while (itr.hasNext()) {
				attr=itr.next();
				attrName=attr.getName();
				attrType=attr.getEAttributeType();
				
				// Attributes flagged by isAttrToSkip are left out of the JSON entirely.
				if (isAttrToSkip(attrName)){
					continue;
				}
				

				// Get the value of the attribute as a string
				String attrValue = ""+ eObj.eGet(eclass.getEStructuralFeature(attrName));
				// Empty, null and empty-list values are omitted, so they never come back through
				// toEObject.
				if (attrValue.length()==0 || attrValue.equalsIgnoreCase("null") || attrValue.equals("[]")) {
					continue;
				}

				//An attribute without type is treated as an attribute without value.
				if (null != attrType) {

					// Convert the timestamps from the DataStage date format to the API date format.
					if(attrName.equals("_xmeta_modification_timestamp") || attrName.equals("_xmeta_creation_timestamp")){
						try {
							// Timestamps are read in the DataStage format and written out in the
							// API format. A value that cannot be parsed is logged and then
							// rethrown.
							Date attrDate = this.dataStageDateFormatter.parse(attrValue);
							attrValue = DSJsonApiConstants._dateFormatter.format(attrDate);
						} catch (Exception e){
							_log.logError(BaseConverter.className,
									method,
									"The "  + attrName + " date time conversion for " + attrValue + " has problem");
							throw e;
						}
					}
					
					eAttrJson.put(attrName, attrValue);
				} 
			}
			
			return eAttrJson;
		}
	}	
	
	/**
	 * This method is to generate the JSON object for the contained composite objects for an EObject. This method is abstract and depends on the implementation in subclasses.
	 *  
	 * This method should not be instantiated directly; it is called internally from toJson method in subclasses.
	 * 
	 * @param eObj An EObject for which the contains relation child objects need to be serialized (converted to JSON)
	 * @param rstJson A JSON object with key/attribute metadata which will be added to as the child elements are serialized.
	 * @throws Exception A conversion error
	 */
	protected abstract void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception;

	/**
	 * This method is used to generate the JSON for cross relationships containment. This is separated from the generateContentsJson method, because this method can occur for any EObject.
	 * Subclasses without cross relationships implement it as an empty method.
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj The EObject needs to be serialized
	 * @param rstJson A JSON object represents the object serialized as key/attribute metadata
	 * @throws Exception
	 */
	protected abstract void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception;
	
	/**
	 * This method is used to convert a JSON object with slight difference into a EObject. This method is not abstract. It unwraps the JSON object
	 * nested under the class name key.
	 * 
	 * Here is an example:
	 * 
	 * {
	 *		   "Table": {
	 *				   "RowPkagExt": true,
	 *				   "_xmeta_existing_type": true,
	 *				   "_xmeta_is_implicit": false,
	 *				   "version": 0,
	 *				   "Classification": [],
	 *				   "ColPkagExt": true,
	 *				   "SharedTable": [],
	 *				   "name": "Z0PKG_AA",
	 *				   "createdByDSX": false,
	 *				   "_xmeta_disable_trigger": false,
	 *				   "Parameter": [],
	 *				   "TagValue": [],
	 *				   "Key": [],
	 *				   "CFD": [],
	 *				   "Column": [],
	 *				   "MDAlias": [],
	 *				   "Classification": [],
	 *				   "TableExt": true,
	 *				   "_xmeta_permissions": "4611686018427412484",
	 *				   "_xmeta_id": "57a60c3aab9833148bd6050b0000f052",
	 *				   "Usage": [],
	 *				   "_xmeta_creation_type": "REST",
	 *				   "Facet": []
	 *		   }
	 *	}
	 *
	 * The JSON to be converted into EObject is the Table JSON noated above.
	 *  
	 * @param eobjJson The JSON object to be converted.
	 * @return EObject converted
	 * @throws Exception if not supported.
	 */
	public EObject toEObjectWithClassWrapper(JSONObject eobjJson) throws Exception{
		EObject rstEObject=null;

		if(null==eobjJson){
			return rstEObject;
		}
		
		// Only the first key is read. A wrapper with no keys gives null, and any further keys are
		// ignored.
		Iterator<String> keyItr = eobjJson.keys();
		if(keyItr.hasNext()){
			// Get the first element which is an JSON object that needs to be processed
			JSONObject eJson = eobjJson.getJSONObject(keyItr.next());
			rstEObject = this.toEObject(eJson);
		}
		return rstEObject;
	}
	
	/**
	 * A method to convert a JSON array into a list object of EObjects. This method is a helper method to called internally from toEObject method in subclasses.
	 * @param eObjJsonArray JSON array representing the list EObject.
	 * @return An ArrayList containing a list EObjects.
	 * @throws Exception An error occurred.
	 */
	protected ArrayList<EObject> toEObjects(JSONArray eObjJsonArray) throws Exception{
		ArrayList<EObject> eObjects=new ArrayList<EObject>();

		// The array must not be null, because length() is called on it.
		if (eObjJsonArray.length() > 0){
			for(int i=0;i<eObjJsonArray.length();i++){
				EObject eObject = this.toEObject(eObjJsonArray.getJSONObject(i));
				eObjects.add(eObject);
			}
		}
		return eObjects;
	}	

	/**
	 * This method is used to convert a JSON object with an EObject into an EMF EObject object. This method is abstract and depends on the implementation in subclasses.
	 * 
	 * @param eObjJson The JSON object to be converted.
	 * @return EObject converted
	 */
	public abstract EObject toEObject(JSONObject eObjJson) throws Exception;
	
	/**
	 * A method to set a JSON object key/property value to the corresponding attributesof an EObject object using the reflection API.
	 * If the key or attribute name is not prefixed with _xmeta, it is automatically converted to the upper camel case before this method is called. 
	 * 
	 * @param eObj EObject object of which the attribute will be set with the value.
	 * @param methodName The attribute name of the EObject to be set.
	 * @param value The value of the attribute to be set.
	 * @throws Exception An exception occurred.
	 */
	protected void setEObjectProperties(EObject eObj, String methodName, Object value) throws Exception{
		
		// A null object, name or value is silently ignored.
		if (null != eObj && null != methodName && null != value) {
			Class<?> mClass = eObj.getClass();

			boolean isStringType = false;
			boolean isIntegerType = false;
			boolean isBooleanType = false;
			boolean isJobEnumType = false;
			boolean isParamValEnumType = false;
			boolean isParamUsageEnumType = false;
			boolean isTypeCodeEnumType = false;
			boolean isODBCTypeEnumType = false;
			boolean isLinkTypeEnumType = false;
			boolean isConstraintUsageEnumType = false;
			boolean isDSExtendedParamTypeEnumType = false;
			boolean isConnectionPropertyEnumType = false;
			boolean isCallContextEnumType = false;
			boolean isESDependencyTypeEnumType = false;

			boolean isLongType = false;
			boolean isDateType = false;

			Method method = null;
			// First check if the method with String type input parameter can be found. If not, check java.lang.Integer;            
			try {
				method = mClass.getMethod("set" + methodName, String.class);
				isStringType = true;
			} catch (NoSuchMethodException exString) {
				// Check if the method with Integer input parameter exist
				try {
					method = mClass.getMethod("set" + methodName, Integer.class);
					isIntegerType = true;
				} catch (NoSuchMethodException exInteger) {

					try {
						method = mClass.getMethod("set" + methodName, Boolean.class);
						isBooleanType = true;
					} catch (NoSuchMethodException exBoolean) {

						try {
							method = mClass.getMethod("set" + methodName, JobTypeEnum.class);
							isJobEnumType = true;
						} catch (NoSuchMethodException exJobType) {
							try {
								method = mClass.getMethod("set" + methodName,DSParamValEnum.class);
								isParamValEnumType = true;
							} catch (NoSuchMethodException exParamVal) {
								try {
									method = mClass.getMethod("set" + methodName,ParamUsageEnum.class);
									isParamUsageEnumType = true;
								} catch (NoSuchMethodException exParamUsage) {
									try {
										method = mClass.getMethod("set" + methodName,TypeCodeEnum.class);
										isTypeCodeEnumType = true;		
									} catch (NoSuchMethodException exTypeCode) {
										try {
											method = mClass.getMethod("set" + methodName,ODBCTypeEnum.class);
											isODBCTypeEnumType = true;		
										} catch (NoSuchMethodException exOdbcType) {
											try {
												method = mClass.getMethod("set" + methodName,LinkTypeEnum.class);
												isLinkTypeEnumType = true;		
											} catch (NoSuchMethodException exLinkType) {
												try {
													method = mClass.getMethod("set" + methodName,ConstraintUsageEnum.class);
													isConstraintUsageEnumType = true;		
												} catch (NoSuchMethodException exConstraintUsage) {
													try {
														method = mClass.getMethod("set" + methodName,DSExtendedParamTypeEnum.class);
														isDSExtendedParamTypeEnumType = true;		
													} catch (NoSuchMethodException exDsExtendedParamType) {			
														try {
															method = mClass.getMethod("set" + methodName,ConnectionPropertyEnum.class);
															isConnectionPropertyEnumType = true;		
														} catch (NoSuchMethodException exConnectionProperty) {	
															try {
																method = mClass.getMethod("set" + methodName,Long.class);
																isLongType = true;		
															} catch (NoSuchMethodException exLong) {
																try {
																	method = mClass.getMethod("set" + methodName,Date.class);
																	isDateType = true;		
																} catch (NoSuchMethodException exDate) {
																	try {
																		method = mClass.getMethod("set" + methodName,CallContextEnum.class);
																		isCallContextEnumType = true;		
																	} catch (NoSuchMethodException exCallContext) {
																		try {
																			method = mClass.getMethod("set" + methodName,ESDependencyTypeEnum.class);
																			isESDependencyTypeEnumType = true;		
																		} catch (NoSuchMethodException exEsDependencyType) {
																			// This error is thrown when no supported setter type
																			// exists for the name.
																			throw new DSJsonApiException(
																					BaseConverter.className,
																					"setEObjectProperties",
																					mClass.getName() + 
																					" set" + methodName + " is not supported.",
																					null);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}


			// This cannot happen, because every path either sets method or throws.
			if(null==method){
				return;
			}

			// Execute the method for the EObject
			try {
				if (isStringType) {
					method.invoke(eObj, (String)value);
				} 		
				else if (isIntegerType){
					// Every non-string setter expects the JSON value to be a String. A JSON number
					// or boolean fails the cast with a ClassCastException. A string that is not a
					// number throws NumberFormatException.
					method.invoke(eObj, Integer.parseInt((String)value));
				}
				else if (isLongType){
					method.invoke(eObj, Long.parseLong((String)value));
				}
				else if (isBooleanType){
					// Any text other than a case-insensitive "true" becomes false.
					method.invoke(eObj, Boolean.parseBoolean((String)value));
				} 
				else if (isDateType) {
					// The API date format is tried first, and the DataStage format is the
					// fallback, so both output styles read back in.
					try {
						method.invoke(eObj, DSJsonApiConstants._dateFormatter.parse((String)value));
					} catch (ParseException e){
						method.invoke(eObj, this.dataStageDateFormatter.parse((String)value));
					}
				}
				else if (isJobEnumType ){
					// Enum get returns null for an unknown literal, and that null is then set on
					// the object.
					method.invoke(eObj, JobTypeEnum.get((String)value));
				} 
				else if (isParamValEnumType ){
					method.invoke(eObj, DSParamValEnum.get((String)value));
				} 
				else if (isParamUsageEnumType ){
					method.invoke(eObj, ParamUsageEnum.get((String)value));
				} 
				else if (isTypeCodeEnumType ){
					method.invoke(eObj, TypeCodeEnum.get((String)value));
				} 
				else if (isODBCTypeEnumType ){
					method.invoke(eObj, ODBCTypeEnum.get((String)value));
				} 
				else if (isLinkTypeEnumType ){
					method.invoke(eObj, LinkTypeEnum.get((String)value));
				} 
				else if (isConstraintUsageEnumType ){
					method.invoke(eObj, ConstraintUsageEnum.get((String)value));
				} 
				else if (isDSExtendedParamTypeEnumType ){
					method.invoke(eObj, DSExtendedParamTypeEnum.get((String)value));
				} 
				else if (isConnectionPropertyEnumType ){
					method.invoke(eObj, ConnectionPropertyEnum.get((String)value));
				} 
				else if (isCallContextEnumType ){
					method.invoke(eObj, CallContextEnum.get((String)value));
				} 
				else if (isESDependencyTypeEnumType ){
					method.invoke(eObj, ESDependencyTypeEnum.get((String)value));
				} 
			} catch (Exception e) {				
				_log.logError(BaseConverter.className,
						"setEObjectProperties",
						"Got exception in setting value " + value + " for EObject " + mClass.getName());
				throw e;
			}	
		}
	}

}
