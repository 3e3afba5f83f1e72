package com.ibm.iis.web;

import ASCLModel.CandidateKey;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataField;
import ASCLModel.DataSchema;
import ASCLModel.Database;
import ASCLModel.FlowVariable;
import ASCLModel.HostSystem;
import ASCLModel.JobDef;
import ASCLModel.JobObject;
import ASCLModel.Key;
import ASCLModel.KeyComponent;
import ASCLModel.ODBCTypeEnum;
import ASCLModel.TypeCodeEnum;

import DataStageX.DSColumnDefinition;
import DataStageX.DSDataConnection;
import DataStageX.DSDataItemProps;
import DataStageX.DSFlowVariable;
import DataStageX.DSTableDefProps;
import DataStageX.DSTableDefinition;
import DataStageX.DataStageXFactory;
import DataStageX.DataStageXPackage;

import com.ibm.datastage.repository.QueryHelper;
import com.ibm.datastage.util.StringEscapeHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.web.converter.DSTableDefinitionConverter;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Implements REST APIs which operate on table definitions.
 *
 */
public class DSJsonApiTableDefinitions {
	// JSON keys
	private static final String JSON_KEY_ACCESS_TYPE = "AccessType";
	private static final String JSON_KEY_ALLOW_COLUMN_MAPPING = "AllowColumnMapping";
	private static final String JSON_KEY_APT_RECORD_PROP = "APTRecordProp";
	private static final String JSON_KEY_ASSOCIATION = "Association";
	private static final String JSON_KEY_APT_FIELD_PROPERTIES = "APTFieldProperties";
	private static final String JSON_KEY_CONNECTION_HOSTNAME = "connectionHostName";
	private static final String JSON_KEY_DATABASE = "database";
	private static final String JSON_KEY_DATACONNECTION = "DataConnection";
	private static final String JSON_KEY_DATACONNECTION_NAME = "dataConnectionName";
	private static final String JSON_KEY_DATA_SOURCE_NAME = "dataSourceName";
	private static final String JSON_KEY_DATA_SOURCE_TYPE = "dataSourceType";
	public static final String JSON_KEY_DATA_ELEMENT_NAME = "DataElementName";
	private static final String JSON_KEY_DBMS = "DBMS";
	private static final String JSON_KEY_DSCOLUMNDEFINITION = "DSColumnDefinition";
	private static final String JSON_KEY_DSTABLEDEFINITION = "DSTableDefinition";
	private static final String JSON_KEY_DSTABLEDEFPROPS = "DSTableDefProps";
	private static final String JSON_KEY_EXTENDED = "extended";
	private static final String JSON_KEY_FIELDTYPE = "FieldType";
	public static final String JSON_KEY_IS_KEY = "IsKey";
	private static final String JSON_KEY_LENGTH = "length";
	private static final String JSON_KEY_LOCATOR_COMPUTER = "LocatorComputer";
	private static final String JSON_KEY_LOCATOR_DATACOLLECTION = "LocatorDataCollection";
	private static final String JSON_KEY_LOCATOR_DATA_SCHEMA = "LocatorDataSchema";
	private static final String JSON_KEY_LOCATOR_DATA_STORE = "LocatorDataStore";
	private static final String JSON_KEY_LOCATOR_DIRECTORY = "LocatorDirectory";
	private static final String JSON_KEY_LOCATOR_FILE = "LocatorFile";
	private static final String JSON_KEY_LOCATOR_SOFTWARE_PRODUCT = "LocatorSoftwareProduct";
	private static final String JSON_KEY_LOCATOR_TABLE = "LocatorTable";
	private static final String JSON_KEY_LOCATOR_TABLE_TYPE = "LocatorTableType";
	private static final String JSON_KEY_MULTIVALUED = "Multivalued";
	public static final String JSON_KEY_NAME = "name";
	private static final String JSON_KEY_NAME_QUALIFIER = "nameQualifier";
	private static final String JSON_KEY_NAME_QUOTING_CHAR = "nameQuotingChar";
	private static final String JSON_KEY_NLSMAPNAME = "NLSMapName";
	public static final String JSON_KEY_NATIVE_ID = "nativeID";
	private static final String JSON_KEY_ODBC_TYPE = "odbcType"; 
	private static final String JSON_KEY_PADCHAR = "PadChar";
	private static final String JSON_KEY_PLATFORM_TYPE = "PlatformType";
	private static final String JSON_KEY_SCALE = "scale";
	private static final String JSON_KEY_SCHEMA = "schema";
	private static final String JSON_KEY_SEQ_COL_HEADERS = "SEQColHeaders";
	private static final String JSON_KEY_SEQ_COL_SPACE = "SEQColSpace";
	private static final String JSON_KEY_SEQ_DELIMITER = "SEQDelimiter";
	private static final String JSON_KEY_SEQ_FIXED_WIDTH = "SEQFixedWidth";
	private static final String JSON_KEY_SEQ_NULL_STRING = "SEQNullString";
	private static final String JSON_KEY_SEQ_OMIT_NEW_LINE = "SEQOmitNewLine";
	private static final String JSON_KEY_SEQ_QUOTE_CHAR = "SEQQuoteChar";
	private static final String JSON_KEY_SQL_TYPE = "sqlType";
	private static final String JSON_KEY_SUBTYPE2 = "subType";
	private static final String JSON_KEY_TABLE_DEFINITION_NAME = "tableDefinitionName";
	private static final String JSON_KEY_TABLE_NAME = "tableName";
	public static final String JSON_KEY_TABLE_DEFINITIONS = "tableDefinitions";
	public static final String JSON_KEY_TABLE_DEFINITION_RID = "tableDefinitionRid";
	private static final String JSON_KEY_XMETA_REPOS_OBJECT_ID = "_xmeta_repos_object_id";

	//constants
	private static final String ASCII_NULL = "000";
	private static final String COLUMN_SQL_TYPE_UNKNOWN = "UNKNOWN";
	private static final String COLUMN_SQL_TYPE_BIGINT = "BIGINT";
	private static final String COLUMN_SQL_TYPE_BINARY = "BINARY";
	private static final String COLUMN_SQL_TYPE_BIT = "BIT";
	private static final String COLUMN_SQL_TYPE_CHAR = "CHAR";
	private static final String COLUMN_SQL_TYPE_DATE = "DATE";
	private static final String COLUMN_SQL_TYPE_DECIMAL = "DECIMAL";
	private static final String COLUMN_SQL_TYPE_DOUBLE = "DOUBLE";
	private static final String COLUMN_SQL_TYPE_FLOAT = "FLOAT";
	private static final String COLUMN_SQL_TYPE_INTEGER = "INTEGER";
	private static final String COLUMN_SQL_TYPE_LONGNVARCHAR = "LONGNVARCHAR";
	private static final String COLUMN_SQL_TYPE_LONGVARBINARY = "LONGVARBINARY";
	private static final String COLUMN_SQL_TYPE_LONGVARCHAR = "LONGVARCHAR";
	private static final String COLUMN_SQL_TYPE_NCHAR = "NCHAR";
	private static final String COLUMN_SQL_TYPE_NUMERIC = "NUMERIC";
	private static final String COLUMN_SQL_TYPE_NVARCHAR = "NVARCHAR";
	private static final String COLUMN_SQL_TYPE_REAL = "REAL";
	private static final String COLUMN_SQL_TYPE_SMALLINT = "SMALLINT";
	private static final String COLUMN_SQL_TYPE_TIME = "TIME";
	private static final String COLUMN_SQL_TYPE_TIMESTAMP = "TIMESTAMP";
	private static final String COLUMN_SQL_TYPE_TINYINT = "TINYINT";
	private static final String COLUMN_SQL_TYPE_VARBINARY = "VARBINARY";
	private static final String COLUMN_SQL_TYPE_VARCHAR = "VARCHAR";
	private static final String DATABASE = "Database";
	private static final String Default_SEQQuoteChar = "\"";
	private static final String Default_SPErrorCodes = ";";
	private static final String Default_SEQDelimiter = ",";
	private static final String Default_APTRecordProp = "final_delim=end, delim=',', quote=double";
	private static final String Default_APTRecordPropForSeqFile = "record_delim='\\\\n', delim=',', final_delim=end, quote=double, padchar='#'";
	private static final String Default_NLSMapNameForSeqFile = "UTF8";
	private static final String Default_PadCharForSeqFile = "#";
	private static final String LineEnd = "\"|";
	private static final String nameSeparator = StringEscapeHelper.escape("\\");
	private static final String OTHER = "other";
	private static final String PERIOD = ".";
	private static final String SPACE = " ";
	private static final int TS_DEFAULT_EXTENDED_PREC_FRACTION_DIGITS = 6;
	private static final int TS_HAS_EXTENDED_PREC_AND_NOT_SCALE = -1;
	private static final int TS_HAS_SCALE_AND_NOT_EXTENDED_PREC = -2;//the scale attribute and enhanced time/timestamp support are mutually exclusive
	private static final String COLUMN_EXTENDED_UNSIGNED = "UNSIGNED";
	private static final String COLUMN_EXTENDED_UNICODE = "UNICODE";
	private static final String COLUMN_EXTENDED_MICROSECONDS = "MICROSECONDS";


	// Class names used in messages to the log
	private static final String _class = "DSJsonApiTableDefinitions";

	// Used to write messages to the trace and logs
	private final IRtmonLog _log;

	// The servlet, used for connection lookups and writing responses
	private final DSJsonApiServlet _servlet;

	// Allows the servlet to get connections to xmeta
	private final XmetaSandboxManager _sandboxMgr;

	// Lock operations help
	private DSJsonApiLockHelper _lockHelper;

	private static IRIDGenerator iridGenerator = RIDGeneratorFactory.createRIDGenerator();

	//
	// public constructor
	//
	public DSJsonApiTableDefinitions(DSJsonApiServlet servlet,
			XmetaSandboxManager sandboxMgr,
			IRtmonLog log) {
		_servlet = servlet;
		_sandboxMgr = sandboxMgr;
		_log = log;
		_lockHelper = new DSJsonApiLockHelper(_sandboxMgr, _log);
	}

	/**
	 * Clone an existing table definition.
	 *
	 * @param tableDefinitionRid       The RID of the table definition to clone.
	 * @param cloneTableDefinitionName The table definition name of the clone.
	 * @param folderPath               The folder of the clone, or null to use the folder of the original.
	 * @return The RID of the new table definition.
	 */

	public JSONObject javaCloneTableDefinition(String tableDefinitionRid, String cloneTableDefinitionName, String folderPath) throws Exception {

		String _method = "javaCloneTableDefinition";
		long startTime = System.currentTimeMillis();
		JSONObject result = null;
		DSTableDefinition existingDSTableDefinition = null;
		DSTableDefinition cloneDSTableDefinition = null;
		JSONObject cloneDSTableDefinitionJsonObj = null;
		String cloneTableDefinitionRid = null;
		String dsNameSpace = null;
		String fullName = null;
		String dataSourceType = null;
		String dataSourceName = null;
		String[] nameParts = null;
		String importedViaDSDataConnectionRid = null;
		String dataConnection = null;

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}
		// Load the existing table definition.
		List<EObject> eObjectsList =
			_sandboxMgr.getSandboxClient().loadEObjectsByRid(
					Collections.singletonList(tableDefinitionRid),
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

		// A missing definition is an error here, while the get operation returns an empty object
		// instead.
		if (eObjectsList == null || eObjectsList.isEmpty() || eObjectsList.get(0) == null) {
			throw new DSJsonApiException(_class, _method, "ERROR: Can't find the table definition with the "
					+ "RID '" + tableDefinitionRid + "'.", null);
		}

		existingDSTableDefinition = (DSTableDefinition) eObjectsList.get(0);

		// Is the clone associated with a DSDataConnection object?
		dataConnection = existingDSTableDefinition.getDataConnection();
		// The connection RID is resolved by name within the original's name space.
		if (dataConnection != null) {
			importedViaDSDataConnectionRid = _servlet._dsJsonApiConnections.getConRID(dataConnection, existingDSTableDefinition.getDSNameSpace());
		}

		// Get the DSNameSpace, dataSourceType, and dataSourceName.
		dsNameSpace = existingDSTableDefinition.getDSNameSpace();
		fullName = existingDSTableDefinition.getName();
		// The stored name is type, source and table name joined by the separator, for example
		// "Database", "DB1" and "S.T". The clone keeps the first two parts and replaces the third.
		nameParts = fullName.split(StringEscapeHelper.escape(nameSeparator));
		dataSourceType = nameParts[0];
		dataSourceName = nameParts[1];
		fullName = dataSourceType + nameSeparator + dataSourceName + nameSeparator + cloneTableDefinitionName;

		//Validate unique table definition name in the specified namespace
		validateUniqueTableDefinitionName(dsNameSpace, fullName);

		//Clone the existing table definition. 
		DSTableDefinitionConverter dsTableDefinitionConverter = new DSTableDefinitionConverter(); 

		//Get the JSON representation of the existing table definition   
		cloneDSTableDefinitionJsonObj = dsTableDefinitionConverter.toJson(existingDSTableDefinition);

		//Update the table definition name in the JSON object with the new name
		if(folderPath == null) {
			// Use the same category as that of the cloned table definition.  
			folderPath = existingDSTableDefinition.getCategory();
		}
		JobJSONUtils.populateJson(cloneDSTableDefinitionJsonObj, DSJsonApiTableDefinitions.JSON_KEY_NAME, fullName);
		JobJSONUtils.populateJson(cloneDSTableDefinitionJsonObj, "Category", folderPath);	

		//Create a copy of the existing table definition EObject with the new table definition name
		cloneDSTableDefinition = dsTableDefinitionConverter.toEObject(cloneDSTableDefinitionJsonObj);
		// A fresh RID keeps the copy from reusing the original's identity. The saved RID is read
		// back from the save result below.
		cloneTableDefinitionRid = iridGenerator.generateRidForObject(cloneDSTableDefinition);
		cloneDSTableDefinition.set_xmeta_repos_object_id(cloneTableDefinitionRid);

		// Create the clone as a new object - Not a copy-paste. 
		cloneDSTableDefinitionJsonObj = saveTableDefinition(cloneDSTableDefinition, true, null, importedViaDSDataConnectionRid, false, false);
		cloneTableDefinitionRid = cloneDSTableDefinitionJsonObj.getJSONObject(JSON_KEY_DSTABLEDEFINITION).getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);
		result = new JSONObject();
		JobJSONUtils.populateJson(result, "cloneRid", cloneTableDefinitionRid);

		long endTime = System.currentTimeMillis();
		long timeSpent = endTime - startTime;

		if (_log.logInfoIsActive()) {
			_log.logInfo(_class, _method, new Timestamp(endTime) + " Time spent in this API: " + timeSpent + "ms");
		}
		return result;
	}

	/**
	 * Create a new definition.
	 *
	 * @param tableDefinitionJsonInput JSON object that contains the table definition data in the DSTableDefinition field.
	 * @return The attributes from the new table definition, especially the _xmeta_repos_object_id.
	 */

	public JSONObject javaCreateTableDefinition(JSONObject tableDefinitionJsonInput) throws Exception {

		String _method = "javaCreateTableDefinition";
		long startTime = System.currentTimeMillis();
		JSONObject result = null;
		String dataConnection = null;
		String dataConnectionRid = null;

		// Validate user inputs
		JSONObject tableDefinitionJson = getAndValidateTableDefinitionJson(tableDefinitionJsonInput, false);

		//Construct the table definition EObject
		DSTableDefinition dsTableDefinition = DataStageXFactory.eINSTANCE.createDSTableDefinition();
		dsTableDefinition.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsTableDefinition));

		setupDSTableDefinitionEObject(tableDefinitionJson, dsTableDefinition);

		// Check if associated with a dsDataConnection
		dataConnection = dsTableDefinition.getDataConnection();
		if(dataConnection != null) {
			dataConnectionRid = _servlet._dsJsonApiConnections.getConRID(dataConnection, dsTableDefinition.getDSNameSpace());	
		}

		result = saveTableDefinition(dsTableDefinition, false, null, dataConnectionRid, false, false);

		long endTime = System.currentTimeMillis();
		long timeSpent = endTime - startTime;

		if (_log.logInfoIsActive()) {
			_log.logInfo(_class, _method, new Timestamp(endTime) + " Time spent in this API: " + timeSpent + "ms");
		}
		return result;
	}


	/**
	 * Create a new table definition from an existing data collection.
	 *
	 * @param dataCollectionRid The RID of the data collection.
	 * @param dsNameSpace       The name space of the new table definition.
	 * @param folderPath        The folder of the new table definition.
	 * @return The attributes from the new table definition, especially the _xmeta_repos_object_id.
	 */

	public JSONObject javaCreateTableDefinitionFromDataCollection(String dataCollectionRid, String dsNameSpace, String folderPath) throws Exception {

		String _method = "javaCreateTableDefinitionFromDataCollection";
		long startTime = System.currentTimeMillis();
		JSONObject result = null;
		DataCollection dataCollection = null;
		DataConnection importedViaDataConnection = null;
		String dsDataConnectionRid = null;
		DataSchema dataSchema = null;
		Database database = null;
		HostSystem hostSystem = null;
		EList<DataField> dataFields = null;
		String tableDefinitionDataSourceType = "";
		String tableDefinitionDataSourceName = "";
		String tableDefinitionName = "";
		String dataSchemaName = "";
		DSColumnDefinition dsColumn = null;
		EList<Key> keys = null;
		List<String> primaryKeyColNames = new ArrayList<String>();

		// Load the existing Data Collection.
		List<EObject> eObjectsList =
			_sandboxMgr.getSandboxClient().loadEObjectsByRid(
					Collections.singletonList(dataCollectionRid),
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

		if (eObjectsList == null || eObjectsList.isEmpty() || eObjectsList.get(0) == null) {
			throw new DSJsonApiException(_class, _method, "There is no existing xmeta DataCollection "
					+ "object for dataCollectionRid " + dataCollectionRid, null);
		}

		dataCollection = (DataCollection) eObjectsList.get(0);

		keys = dataCollection.getHas_Key();

		// Collect the names of the primary key columns
		for (int i=0; i < keys.size(); i++ ) {

			Key key = keys.get(i);

			if (key instanceof CandidateKey) {
				CandidateKey candidateKey = (CandidateKey) key;

				// Only the primary candidate key marks columns as keys. Other unique keys are
				// ignored.
				if (candidateKey.getIsPrimary() == Boolean.TRUE) {

					EList<KeyComponent> KeyComponentList = candidateKey.getHas_KeyComponent();
					for (int j=0; j < KeyComponentList.size(); j++ ) {
						KeyComponent kc = KeyComponentList.get(j);
						DataField primaryDataField = kc.getUses_DataField();
						if (primaryDataField != null) {
							primaryKeyColNames.add(primaryDataField.getName());
						}
					}
				}
			}
		}

		//Construct the table definition EObject
		DSTableDefinition dsTableDefinition = DataStageXFactory.eINSTANCE.createDSTableDefinition();
		dsTableDefinition.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsTableDefinition));

		//Set the name
		dataSchema = dataCollection.getOf_DataSchema();
		if(dataSchema != null) {
			dataSchemaName = dataSchema.getName();
			database = dataSchema.getOf_Database();
			if(database != null) {
				tableDefinitionDataSourceType = DATABASE;
				tableDefinitionDataSourceName = database.getName();
				hostSystem = database.getHostedBy_HostSystem();
			}
		}	
		// Without a schema the name begins with "null.", and without a database both the type and
		// the source name are empty.
		tableDefinitionName = dataSchemaName + PERIOD + dataCollection.getName();

		String fullName = (tableDefinitionDataSourceType + nameSeparator + tableDefinitionDataSourceName + nameSeparator + tableDefinitionName);
		dsTableDefinition.setName(fullName);

		//Set the DS name space
		dsTableDefinition.setDSNameSpace(dsNameSpace);

		//Set the category
		dsTableDefinition.setCategory(folderPath); 

		//Set short and long descriptions 
		dsTableDefinition.setLongDescription(dataCollection.getLongDescription());
		dsTableDefinition.setShortDescription(dataCollection.getShortDescription());

		//Set the name quoting character
		String nameQuotingChar = dataCollection.getNameQuotingChar(); 
		if (nameQuotingChar == null) {
			// The ASCII_NULL constant is the stored default when the collection has no quoting
			// character.
			nameQuotingChar = ASCII_NULL;
		}
		dsTableDefinition.setNameQuotingChar(nameQuotingChar);

		//Set the data connection
		importedViaDataConnection = dataCollection.getImportedVia_DataConnection();
		// Only a DSDataConnection is linked. A plain DataConnection leaves the definition without
		// a connection.
		if(importedViaDataConnection != null && importedViaDataConnection instanceof DSDataConnection) {
			dsTableDefinition.setDataConnection(importedViaDataConnection.getName());
			dsDataConnectionRid = importedViaDataConnection.get_xmeta_repos_object_id(); 
		}

		//Set whether its a type definition or not
		dsTableDefinition.setIsTypeDef(false);

		//Set whether its a system table or not
		dsTableDefinition.setIsSystem(false);

		//Set the column definitions
		dataFields = dataCollection.getContains_DataField();

		for(int i=0; i < dataFields.size(); i++ ) {
			DataField dataField = dataFields.get(i);
			dsColumn = DataStageXFactory.eINSTANCE.createDSColumnDefinition();
			dsColumn.setDefaultValue(dataField.getDefaultValue());
			dsColumn.setDisplaySize(dataField.getDisplaySize());
			dsColumn.setFractionDigits(dataField.getFractionDigits());
			dsColumn.setIsNullable(dataField.getIsNullable());
			dsColumn.setIsSigned(dataField.getIsSigned());
			dsColumn.setIsSystem(dataField.getIsSystem());
			dsColumn.setIsUnique(dataField.getIsUnique());
			dsColumn.setLevelNumber(dataField.getLevelNumber());
			dsColumn.setIsComputed(dataField.getIsComputed());
			dsColumn.setItemKind(dataField.getItemKind());
			dsColumn.setLongDescription(dataField.getLongDescription());
			dsColumn.setName(dataField.getName());
			dsColumn.setNativeType(dataField.getNativeType());
			dsColumn.setNullValue(dataField.getNullValue());
			dsColumn.setSequence(dataField.getSequence());
			dsColumn.setShortDescription(dataField.getShortDescription());
			dsColumn.setSubtype(dataField.getSubtype());
			dsColumn.setLogicalName(dataField.getLogicalName());
			dsColumn.setNativeID(dataField.getNativeID());
			dsColumn.setAllowsEmptyValue(dataField.getAllowsEmptyValue());

			//Based on the mapping rules in package DataField.odbcType and DataField.typeCode returns a DSDatafield.sqlType.
			ODBCTypeEnum odbcType = dataField.getODBCType();
			dsColumn.setODBCType(odbcType);
			TypeCodeEnum typeCode = dataField.getTypeCode();
			dsColumn.setTypeCode(typeCode);

			String sqlType = getColumnSqlType(odbcType, typeCode);

			//Set the maximum and the minimum column length attributes
			setColumnLengthAttribute(dsColumn, sqlType, dataField.getMaximumLength());

			dsColumn.setIsKey(false); 
			// Set the value of isKey attribute in DSColumnDefinition  

			if (primaryKeyColNames.contains(dataField.getName())) {
				dsColumn.setIsKey(true);
			}

			dsColumn.setIsUString(false);
			// Columns keep the collection's field order by index.
			dsTableDefinition.getContains_DataField().add(i, dsColumn);
		}

		//Set the table definition properties
		DSTableDefProps dsTableDefProps = DataStageXFactory.eINSTANCE.createDSTableDefProps();

		dsTableDefProps.setMultivalued(false);
		dsTableDefProps.setAllowColumnMapping(false);
		dsTableDefProps.setSEQColSpace(0);
		dsTableDefProps.setSEQOmitNewLine(false);
		dsTableDefProps.setSEQFixedWidth(false);
		dsTableDefProps.setSPErrorCodes(Default_SPErrorCodes);
		dsTableDefProps.setSEQColHeaders(false);

		String hostName = (hostSystem == null) ? "" : hostSystem.getName();
		String vendor = (database == null) ? "" : database.getDBMS();

		//Set the locator
		StringBuffer locatorBuilder = new StringBuffer();
		// The locator is a list of key="value" entries, each closed by the LineEnd constant, for
		// example TableType="other" followed by Computer="h1" and so on. The last entry has no
		// trailing separator.
		locatorBuilder.append("TableType=\"").append(OTHER).append(LineEnd);
		locatorBuilder.append("Computer=\"").append(hostName).append(LineEnd);
		locatorBuilder.append("SoftwareProduct=\"").append(vendor).append(LineEnd);
		locatorBuilder.append("DataStore=\"").append(tableDefinitionDataSourceName).append(LineEnd);
		locatorBuilder.append("DataSchema=\"").append(dataSchemaName).append(LineEnd);
		locatorBuilder.append("DataCollection(TABLE)").append("=\"").append(dataCollection.getName()).append("\"");

		dsTableDefProps.setLocator(locatorBuilder.toString());
		dsTableDefinition.setHas_DSTableDefProps(dsTableDefProps);

		// The RID is generated again once the object is fully populated, replacing the one set at
		// creation.
		dsTableDefinition.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsTableDefinition));
		//Create the new table definition
		//The dataCollection RID and the DSDataConnection RID are used get the created-from data collection and imported-by 
		//DSDataConnection relationship set.
		result = saveTableDefinition(dsTableDefinition, false, dataCollectionRid, dsDataConnectionRid, false, false);

		long endTime = System.currentTimeMillis();
		long timeSpent = endTime - startTime;

		if (_log.logInfoIsActive()) {
			_log.logInfo(_class, _method, new Timestamp(endTime) + " Time spent in this API: " + timeSpent + "ms");
		}

		return result;
	}

	/**
	 * Deletes the table definition identified by the RID that is passed in.
	 *
	 * @param tableDefinitionRid
	 *            The RID of the table definition to be deleted.
	 *
	 * @return An empty DSTableDefinition object.
	 */
	public JSONObject javaDeleteTableDefinition(String tableDefinitionRid)
	throws Exception
	{
		JSONObject result = new JSONObject();

		// The lock must be held before anything is deleted.
		_lockHelper.javaCheckAndAcquireLock(tableDefinitionRid);

		String query = _sandboxMgr.getXmetaQuery("javaDeleteTableDefinition");

		QueryHelper qHelper =
			_sandboxMgr.getDsRepository().getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null,
				ProxyStrategy.CONTAINMENT_ONLY, null);
		Iterator<Object[]> dsItemQueryResult =
			qHelper.executeCompiledQueryWith1Param(queryID,
					tableDefinitionRid);

		// Delete the associated DS item first, if there is one
		if (dsItemQueryResult.hasNext()) {

			Object[] dsItemCols = dsItemQueryResult.next();

			String dsItemRid = (String) dsItemCols[0];

			_sandboxMgr.getSandboxClient().deleteByRid(
					Collections.singleton(dsItemRid),
					DataStageXPackage.eINSTANCE.getNsURI(), null);
		}

		_sandboxMgr.getSandboxClient().deleteByRid(
				Collections.singleton(tableDefinitionRid),
				DataStageXPackage.eINSTANCE.getNsURI(), null);

		JobJSONUtils.populateJson(result, JSON_KEY_DSTABLEDEFINITION, new JSONObject());

		return result;
	}

	/**
	 * Returns a JSON'ized version of the table definition identified by rid
	 * @param tableDefinitionRid, getLockingInfo
	 * @return JSON representation of the table definition.
	 */
	public JSONObject javaGetTableDefinition(String tableDefinitionRid, boolean getLockingInfo)
	throws Exception
	{
		String _method = "javaGetTableDefinition";
		long startTime = System.currentTimeMillis();

		JSONObject result = null;
		ISandboxClient tdSandboxClient = _sandboxMgr.getSandboxClient();
		DSTableDefinitionConverter converter = new DSTableDefinitionConverter();

		List<EObject> eObjectsList =
			tdSandboxClient.loadEObjectsByRid(Collections.singletonList(tableDefinitionRid),
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

		// A missing definition yields an empty DSTableDefinition object rather than an error.
		if(eObjectsList == null || eObjectsList.isEmpty() || eObjectsList.get(0) == null) {
			// The table definition object is not found.
			result = new JSONObject();
			JobJSONUtils.populateJson(result, JSON_KEY_DSTABLEDEFINITION, new JSONObject());
		}
		else {
			DSTableDefinition td = (DSTableDefinition) eObjectsList.get(0);
			EList<DataField> columnList = td.getContains_DataField();

			// In case it has not been set, set the UString values
			if(columnList != null) {
				for(int i = 0; i < columnList.size(); i++) {

					DataField df = columnList.get(i);
					Integer length = df.getMaximumLength(); 

					String sqlType = getColumnSqlType(df.getODBCType(), df.getTypeCode());
					// Min and max lengths are recomputed from the stored maximum on every read. An
					// unmapped type pair throws here.
					setColumnLengthAttribute(df, sqlType, length);

					if(df instanceof DSColumnDefinition) {
						//if null, set the UString value to false, otherwise leave alone
						DSColumnDefinition dsCol = (DSColumnDefinition) df;

						// Older objects may lack these flags. They default to false so the JSON
						// always carries them.
						if(dsCol.getIsUString() == null) {
							dsCol.setIsUString(Boolean.FALSE);
						}

						if(dsCol.getIsKey() == null) {
							dsCol.setIsKey(Boolean.FALSE);
						} 
					}
				}
			}
			result = converter.toJsonWithClassWrapper(td);

			if (getLockingInfo){
				JSONObject tabDef = result.getJSONObject(JSON_KEY_DSTABLEDEFINITION);
				JSONObject lockInfo = _lockHelper.javaGetLockInfo(td, tdSandboxClient);
				JobJSONUtils.populateJson(tabDef, "lockInfo",
						lockInfo.getJSONObject("lockInfo"));
				JobJSONUtils.populateJson(result, JSON_KEY_DSTABLEDEFINITION, tabDef);
			}
		}

		long endTime = System.currentTimeMillis();
		long timeSpent = endTime - startTime;
		if (_log.logInfoIsActive()) {
			_log.logInfo(_class, _method,
					"Time spent in this API: " + timeSpent + "ms");
		}

		return result;
	}

	/**
	 * Returns a list of all the table definitions in the specified name space.
	 *
	 * @param hostName    The host, or null for any host.
	 * @param projectName The project.
	 * @return List of the table definitions.
	 */
	public JSONObject javaGetTableDefinitionList (String hostName, String projectName)
	throws Exception
	{
		JSONObject result = null;
		JSONArray tableDefinitionInfos = null;
		JSONObject tableDefinitionInfo = null;
		String tableDefinitionRid = null;
		String fullName = null;
		String[] nameParts = null;
		String dataSourceType = null;
		String dataSourceName = null;
		String tableDefinitionName = null;
		String tableDefinitionShortDescription = null;
		Object[] tableDefinitionCols = null;
		String nameSpace = null;
		String host = null;
		String category = null;
		String creationTimestamp = null;
		String modificationTimestamp = null;

		String query = _sandboxMgr.getXmetaQuery("javaGetTableDefinitionList");
		QueryHelper qHelper =
			_sandboxMgr.getDsRepository().getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null,
				ProxyStrategy.CONTAINMENT_ONLY, null);

		String param1 = null;

		if (hostName != null) {
			param1 = DSJsonApiUtil.getNameSpace(hostName, projectName);
		}
		else {
			// Without a host, the query matches the project on any host through the "%" wildcard.
			param1 = "%:"+projectName;
		}
		Iterator<Object[]> tableDefinitionsQueryResult =
			qHelper.executeCompiledQueryWith1Param(queryID, param1);

		// Build the JSON data structure for each of the table definitions included in the list.
		tableDefinitionInfos = new JSONArray();
		while (tableDefinitionsQueryResult.hasNext()) {
			tableDefinitionCols = tableDefinitionsQueryResult.next();

			tableDefinitionInfo = new JSONObject();

			tableDefinitionRid = (String) tableDefinitionCols[0];
			JobJSONUtils.populateJson(tableDefinitionInfo, JSON_KEY_TABLE_DEFINITION_RID, tableDefinitionRid);

			fullName = (String) tableDefinitionCols[1];
			JobJSONUtils.populateJson(tableDefinitionInfo, JSON_KEY_NAME, fullName);

			// Names without three parts are listed with empty type and source, and the whole name
			// becomes the table definition name.
			try {
				nameParts = fullName.split(StringEscapeHelper.escape(nameSeparator));
				dataSourceType = nameParts[0];
				dataSourceName = nameParts[1];
				tableDefinitionName = nameParts[2];
			}
			catch (Exception e) {
				// Choose values that are both easily understandable, and not likely to be valid dataSourceTypes and
				// dataSourceNames.
				dataSourceType = "";
				dataSourceName = "";
				tableDefinitionName = fullName;
			}
			JobJSONUtils.populateJson(tableDefinitionInfo, JSON_KEY_DATA_SOURCE_TYPE, dataSourceType);
			JobJSONUtils.populateJson(tableDefinitionInfo, JSON_KEY_DATA_SOURCE_NAME, dataSourceName);
			JobJSONUtils.populateJson(tableDefinitionInfo, JSON_KEY_TABLE_DEFINITION_NAME, tableDefinitionName);

			tableDefinitionShortDescription = (String) tableDefinitionCols[2];
			JobJSONUtils.populateJson(tableDefinitionInfo, "shortDescription", tableDefinitionShortDescription);

			// host - parse out the hostname portion of NameSpace
			nameSpace = (String) tableDefinitionCols[3];
			host = nameSpace.split(":")[0];
			JobJSONUtils.populateJson(tableDefinitionInfo, "hostName", host);
			JobJSONUtils.populateJson(tableDefinitionInfo, "projectName", projectName);
			category = (String) tableDefinitionCols[4];
			JobJSONUtils.populateJson(tableDefinitionInfo, "Category", category);

			// Both timestamp columns are formatted directly, so a null date would fail here.
			creationTimestamp = DSJsonApiConstants._dateFormatter.format((Date)tableDefinitionCols[5]);
			JobJSONUtils.populateJson(tableDefinitionInfo, "creationTimestamp", creationTimestamp);

			JobJSONUtils.populateJson(tableDefinitionInfo, "createdByUser", tableDefinitionCols[6]);

			modificationTimestamp = DSJsonApiConstants._dateFormatter.format((Date)tableDefinitionCols[7]);

			JobJSONUtils.populateJson(tableDefinitionInfo, "modificationTimestamp", modificationTimestamp);
			JobJSONUtils.populateJson(tableDefinitionInfo, "modifiedByUser", tableDefinitionCols[8]);

			tableDefinitionInfos.put(tableDefinitionInfo);
		}

		// Close the query.
		qHelper.releaseResources();

		// Build the final JSON data structure.
		result = new JSONObject();
		JobJSONUtils.populateJson(result, JSON_KEY_TABLE_DEFINITIONS, tableDefinitionInfos);

		return result;
	}

	/**
	 * Updates a Table Definition
	 *
	 * @param tableDefinitionJsonInput json object that contains changed table definition data in DSTableDefinition field
	 * @param keepReference whether dependent flow variables keep referring to the renamed table definition
	 * @return JSONObject - JSON Object with the udpated DSTableDefinition data.
	 */
	public JSONObject javaUpdateTableDefinition (JSONObject tableDefinitionJsonInput, boolean keepReference) throws Exception
	{
		String _method = "javaUpdateTableDefinition";
		long startTime = System.currentTimeMillis();

		JSONObject result = null;
		String tableDefinitionRid = null;
		DSTableDefinition dsTableDefinition = null;
		String oldTableDefinitionName = null;
		String newTableDefinitionName = null;
		List<String> dependentJobRidList = null;
		List<String> dependentFlowVariableRidList = null;
		List<EObject> dependentJobEObjectList = null;
		List<EObject> loadedEObjectList = null;
		ISandboxClient tableDefinitionSandBoxClient = null;
		ISandboxClient dependentJobsSandBoxClient =  null;
		String dataConnectionRid = null;
		DataCollection createdFromDataCollection = null;
		boolean clearDataCollection = false;
		boolean clearDataConnection = false;

		// Validate user inputs
		JSONObject tableDefinitionJson = getAndValidateTableDefinitionJson(tableDefinitionJsonInput, true);

		// Load the table definition
		tableDefinitionRid = tableDefinitionJson.getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);
		tableDefinitionSandBoxClient = _sandboxMgr.getSandboxClient();
		loadedEObjectList = tableDefinitionSandBoxClient.loadEObjectsByRid(
				Collections.singletonList(tableDefinitionRid),
				"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

		if(loadedEObjectList == null || loadedEObjectList.isEmpty() || loadedEObjectList.get(0) == null){
			throw new DSJsonApiException(_class, _method, "The table definition "  +
					"with the specified _xmeta_repos_object_id '" + tableDefinitionRid + "' does not exist.", null);
		}

		dsTableDefinition = (DSTableDefinition) loadedEObjectList.get(0);

		// Acquire write lock on table definition
		_lockHelper.javaAcquireLocks(loadedEObjectList, tableDefinitionSandBoxClient);
		try {

		oldTableDefinitionName = dsTableDefinition.getName();

		// Update the table definition based on tableDefinitionJson
		setupDSTableDefinitionEObject(tableDefinitionJson, dsTableDefinition);
		newTableDefinitionName = dsTableDefinition.getName();

		// Allow a revert if needed
		boolean revertOnFail = false;

		// If the table definition name in the namespace is changed, then do dependency analysis.
		if (!newTableDefinitionName.equals(oldTableDefinitionName)){
			dependentJobRidList = new ArrayList<String>();
			dependentFlowVariableRidList = new ArrayList<String>();

			// Do the dependency analysis.
			getTableDefinitionDependency(dsTableDefinition, dependentJobRidList, dependentFlowVariableRidList);

			// obtain write lock on dependent jobs only when there are dependent job definitions  
			if (!dependentFlowVariableRidList.isEmpty() ){
				// With keepReference, the dependent jobs are locked and their flow variables are
				// pointed at the new name. Without it, the flow variables lose their created-from
				// column link instead.
				if (keepReference) {
					// Acquire write lock on dependent jobs
					dependentJobsSandBoxClient =  _sandboxMgr.getSandboxClient();
					loadedEObjectList = dependentJobsSandBoxClient.loadEObjectsByRid(
							dependentJobRidList,
							"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);	
					// This checks only for an empty result, not that every job in the list was
					// loaded.
					if(loadedEObjectList == null || loadedEObjectList.isEmpty()){
						throw new DSJsonApiException(_class, _method, "Unable to load all the dependent "+
								"job objects", null);	
					}
					_lockHelper.javaAcquireLocks(loadedEObjectList, dependentJobsSandBoxClient);
					dependentJobEObjectList = loadedEObjectList;

					resetFlowVariableDependency(dependentFlowVariableRidList, newTableDefinitionName, true);
					// This is set only after the flow variables were rewritten, so a failed save
					// can point them back at the old name.
					revertOnFail = true;
				} else {
					resetFlowVariableDependency(dependentFlowVariableRidList, null, false);
				}
			}
		}

		// Collect the created-from data field of each column, and clear those references from the columns.
		HashMap <String, String> createdFromDataFieldHashMap = new HashMap <String, String>();

		EList<DataField> tdColumns = dsTableDefinition.getContains_DataField();
		DataField createdFromDataField = null;
		if (tdColumns != null) {
			for(int colIndex = 0; colIndex < tdColumns.size(); colIndex++ ) {
				DataField tdColumn = tdColumns.get(colIndex);

				// Remove the list of flow variables that use the column.
				tdColumn.getUsedAs_FlowVariable().clear();

				// The UsedAs_DataField relationships of the created-from data fields are removed later, in a separate operation.
				createdFromDataField = tdColumn.getCreatedFrom_DataField();
				if (createdFromDataField != null) {
					// Save off a reference to the used-as-data-field column and its unique object identifier. 
					createdFromDataFieldHashMap.put( createdFromDataField.get_xmeta_repos_object_id(), tdColumn.get_xmeta_repos_object_id() );
					tdColumn.setCreatedFrom_DataField(null);
				}
			}
		}

		// delete all of the UsedAs_DataField relationships
		if (!createdFromDataFieldHashMap.isEmpty()) {
			// The source fields are saved in their own sandbox transaction, before the definition
			// itself is saved.
			clearCreatedFromDataField(createdFromDataFieldHashMap);
		}

		// Clear the created-from data collection; it is removed from the model when the table definition is saved.
		createdFromDataCollection = dsTableDefinition.getCreatedFrom_DataCollection();
		if (createdFromDataCollection != null) {
			clearDataCollection = true;
			dsTableDefinition.setCreatedFrom_DataCollection(null);
		}

		// If the data connection from the table definition is no longer referenced in the table definition update,
		// clear the data connection, and later remove it from the model
		if(shouldClearImportedViaDataConnection(dsTableDefinition)) {
			clearDataConnection = true;
		}

		// Get the RID of a DataConnection to add to the table definition.
		dataConnectionRid = getAddDataConnectionRid(dsTableDefinition);
		// The imported-by link is removed here. saveTableDefinition attaches again the connection
		// whose RID is passed in, or keeps it cleared.
		if (dsTableDefinition.getImportedBy_DSDataConnection() != null) dsTableDefinition.setImportedBy_DSDataConnection(null);

		// If the save fails, restore the flow variable references to the old table definition name.
		try {
			result = saveTableDefinition(dsTableDefinition, false, null, dataConnectionRid, clearDataCollection, clearDataConnection);
		}
		catch (Exception e) {
			// Restore the current data reference to the table definition, where possible
			if (revertOnFail) {
				// Only the flow variable names are reverted. The source field changes already
				// saved above stay as they are.
				resetFlowVariableDependency (dependentFlowVariableRidList, oldTableDefinitionName, true);
			}
			throw e;
		}

		}
		finally {
		// release write lock on all the associated job definitions
		if (dependentJobEObjectList != null){
			if(!dependentJobEObjectList.isEmpty())_lockHelper.javaReleaseLocks(dependentJobEObjectList, dependentJobsSandBoxClient);
		}
		_lockHelper.javaReleaseLock(tableDefinitionRid, "true", "true");
		}

		long endTime = System.currentTimeMillis();
		long timeSpent = endTime - startTime;

		if (_log.logInfoIsActive()) {
			_log.logInfo(_class, _method, new Timestamp(endTime) + " Time spent in this API: " + timeSpent + "ms");
		}
		return result;
	}

	/**
	 * Removes the used-as data field references from the created-from data fields
	 * 
	 * @param createdFromDataFieldHashMap created-from data field RID mapped to the RID of the column that used it
	 */	
	private void clearCreatedFromDataField (HashMap <String, String> createdFromDataFieldHashMap) throws Exception {

		ISandboxClient sandboxClient = null;
		List<String> createdFromDataFieldRidList = new ArrayList<String>();
		List<EObject> createdFromDataFieldEObjectList = null;
		String createdFromDataFieldRid = null;
		DataField createdFromDataField = null;
		String usedAsDataFieldRid = null;
		DataField usedAsDataField = null;
		List <DataField> usedAs_DataFieldList = new ArrayList<DataField>();

		// Do the removal, and then save the updates.
		try {

			// Load all the related created-from data fields
			sandboxClient = _sandboxMgr.getSandboxClient();
			createdFromDataFieldRidList.addAll(createdFromDataFieldHashMap.keySet());
			createdFromDataFieldEObjectList = sandboxClient.loadEObjectsByRid(
					createdFromDataFieldRidList,
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

			if (createdFromDataFieldEObjectList != null) {
				// Do all the removal operations in memory
				for (int i=0; i < createdFromDataFieldEObjectList.size(); i++) {
					createdFromDataField = (DataField) createdFromDataFieldEObjectList.get(i);
					createdFromDataFieldRid = createdFromDataField.get_xmeta_repos_object_id();
					usedAsDataFieldRid = createdFromDataFieldHashMap.get(createdFromDataFieldRid);

					usedAs_DataFieldList.addAll(createdFromDataField.getUsedAs_DataField());
					for (int j=0; j < usedAs_DataFieldList.size(); j++) {
						usedAsDataField = usedAs_DataFieldList.get(j);
						// Only the entry whose RID matches the updated column is removed. Other
						// definitions created from the same field keep their links.
						if (usedAsDataField.get_xmeta_repos_object_id().equals(usedAsDataFieldRid)) {
							createdFromDataField.getUsedAs_DataField().remove(usedAsDataField);
							break;
						}
					}
				}

				// Save the updates
				sandboxClient.markForSave(createdFromDataFieldEObjectList, MarkForSaveOptions.DEFAULT);
				sandboxClient.save(SaveOptions.DEFAULT);
				sandboxClient.flushCache();
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if ( sandboxClient != null ) {
				sandboxClient.release(); // release the sandbox client
				sandboxClient =null;
			}
		}
	}

	/**
	 * Get the RID of the DataConnection to use on a table definition update
	 * 
	 * @param dsTableDefinition - The DSTableDefinition being updated.
	 * @return addDataConnectionRid
	 *
	 */
	String getAddDataConnectionRid(DSTableDefinition dsTableDefinition) throws Exception {

		String dataConnection = dsTableDefinition.getDataConnection();
		DSDataConnection importedViaDSDataConnection = dsTableDefinition.getImportedBy_DSDataConnection();
		String addDataConnectionRid = null;

		boolean shouldAddDataConnection = false;

		if (dataConnection != null) {
			if (importedViaDSDataConnection != null) {
				String importedViaDSDataConnectionName = importedViaDSDataConnection.getName();
				String importedViaDSDataConnectionNameSpace = importedViaDSDataConnection.getDSNameSpace();
				// A new connection RID is needed when the name, or the definition's name space, no
				// longer matches the linked connection.
				if (!dataConnection.equals(importedViaDSDataConnectionName) || !dsTableDefinition.getDSNameSpace().equals(importedViaDSDataConnectionNameSpace)) {
					shouldAddDataConnection = true;
				}
			}
			else shouldAddDataConnection = true;
		}

		if(shouldAddDataConnection) {
			addDataConnectionRid = _servlet._dsJsonApiConnections.getConRID(dataConnection, dsTableDefinition.getDSNameSpace());
		}

		return addDataConnectionRid;

	}


	/**
	 * Gets and validates the table definition json from tableDefinitionJsonInput
	 * 
	 * @param tableDefinitionJsonInput, isUpdate
	 * @return json object that contains table definition data in DSTableDefinition field
	 *
	 */
	private JSONObject getAndValidateTableDefinitionJson(JSONObject tableDefinitionJsonInput, boolean isUpdate) throws Exception {

		String _method = "getAndValidateTableDefinitionJson";

		String errorMsg = null;
		JSONObject columnJson = null;
		String columnName = null;
		String columnSqlType = null;
		String extended = null;
		String tableDefinitionName = null;
		String dataSourceName = null;
		String dataSourceType = null;
		String tableDefinitionDSNameSpace = null;
		String fullName = null;
		List<String> columnNames = new ArrayList<String>();
		JSONObject tableDefinitionJson = null;

		//validate whether 'DSTableDefinition' key exists or not
		if(!tableDefinitionJsonInput.has(JSON_KEY_DSTABLEDEFINITION)){
			errorMsg = "DSTableDefinition is missing";
			throw new DSJsonApiException(_class, _method, errorMsg, null);
		}
		
		tableDefinitionJson = tableDefinitionJsonInput.getJSONObject(JSON_KEY_DSTABLEDEFINITION);
		
		if(tableDefinitionJson == null || tableDefinitionJson.length() == 0) {
			errorMsg = "DSTableDefinition must not be empty";
			throw new DSJsonApiException(_class, _method, errorMsg, null);
		}

		// Validate the name space.
		if(!tableDefinitionJson.has("DSNameSpace")) {
			errorMsg = "DSNameSpace must be specified for a table definition";
			throw new DSJsonApiException(_class, _method, errorMsg, null);
		}

		if(tableDefinitionJson.has("DSNameSpace")) {
			tableDefinitionDSNameSpace = tableDefinitionJson.getString("DSNameSpace");
			if(tableDefinitionDSNameSpace == null || tableDefinitionDSNameSpace.trim().isEmpty()) {
				errorMsg = "DSNameSpace must not be empty for a table definition";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
		}	

		// Check to make sure Category is specified
		if(!tableDefinitionJson.has("Category")) {
			errorMsg = "Category must be specified for a table definition";
			throw new DSJsonApiException(_class, _method, errorMsg, null);
		}

		if(tableDefinitionJson.has("Category")) {
			String tableDefinitionCategory = tableDefinitionJson.getString("Category");
			if(tableDefinitionCategory == null || tableDefinitionCategory.trim().isEmpty()) {
				errorMsg = "Category must not be empty for a table definition";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
		}

		if (!isUpdate) {
			//Validate unique table definition name in the specified namespace, named as setupDSTableDefinitionEObject names it
			if (tableDefinitionJson.has(JSON_KEY_TABLE_NAME)) {
				String tableName = tableDefinitionJson.getString(JSON_KEY_TABLE_NAME);
				dataSourceType = DATABASE;
				dataSourceName = tableDefinitionJson.getString(JSON_KEY_DATABASE);
				tableDefinitionName = tableDefinitionJson.has(JSON_KEY_TABLE_DEFINITION_NAME) ? tableDefinitionJson.getString(JSON_KEY_TABLE_DEFINITION_NAME)
						: tableDefinitionJson.has(JSON_KEY_SCHEMA) ? tableDefinitionJson.getString(JSON_KEY_SCHEMA) + PERIOD + tableName : tableName;
			} else {
				dataSourceType = tableDefinitionJson.getString(JSON_KEY_DATA_SOURCE_TYPE);
				dataSourceName = tableDefinitionJson.getString(JSON_KEY_DATA_SOURCE_NAME);
				tableDefinitionName = tableDefinitionJson.getString(JSON_KEY_TABLE_DEFINITION_NAME);
			}
			fullName = (dataSourceType + nameSeparator + dataSourceName + nameSeparator + tableDefinitionName);

			String[] hostAndProject = tableDefinitionDSNameSpace.split(":");
			validateUniqueTableDefinitionName(DSJsonApiUtil.getNameSpace(hostAndProject[0], hostAndProject[1]), fullName);

		}

		// Check for duplicate column names in the table definition json and validate sqlType - length, scale, extended
		if(tableDefinitionJson.has(JSON_KEY_DSCOLUMNDEFINITION)) {
			JSONArray tableDefinitionColumns = tableDefinitionJson.getJSONArray(JSON_KEY_DSCOLUMNDEFINITION);
			for(int i = 0; i < tableDefinitionColumns.length(); i++) {
				columnJson = tableDefinitionColumns.getJSONObject(i);

				if(!columnJson.has(JSON_KEY_NAME)){
					errorMsg = "name must be specified for a column";
					throw new DSJsonApiException(_class, _method, errorMsg, null);
				}

				columnName = columnJson.getString(JSON_KEY_NAME);
				if(columnName == null || columnName.trim().isEmpty()){
					errorMsg = "name must not be empty for a column";
					throw new DSJsonApiException(_class, _method, errorMsg, null);
				}

				// The duplicate check compares names exactly, so "Col" and "col" count as
				// different columns.
				if(columnNames.contains(columnName)){
					errorMsg = "This table already contains a column called '" + columnName + "'. Choose another name.";
					throw new DSJsonApiException(_class, _method, errorMsg, null);
				}

				// add the column to the list for duplication checking
				columnNames.add(columnName);

				if(columnJson.has(JSON_KEY_SQL_TYPE)) {
					columnSqlType = columnJson.getString(JSON_KEY_SQL_TYPE);

					if(columnJson.has(JSON_KEY_EXTENDED)) {
						extended = columnJson.getString(JSON_KEY_EXTENDED);

						if(extended != null && !extended.trim().isEmpty()) {
							// Check if extended is applicable
							if(!isExtendedApplicable(columnSqlType)) {
								throw new DSJsonApiException(_class, _method, "extended " + extended + " is not applicable for " + JSON_KEY_SQL_TYPE + " " + columnSqlType, null);
							}

							//check extended values for an sqlType
							if ((isIntegerType(columnSqlType) && !(COLUMN_EXTENDED_UNSIGNED.equalsIgnoreCase(extended)))
									||
									((COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(columnSqlType)) ||
											(COLUMN_SQL_TYPE_LONGVARCHAR.equalsIgnoreCase(columnSqlType)) ||
											(COLUMN_SQL_TYPE_VARCHAR.equalsIgnoreCase(columnSqlType)))  && !(COLUMN_EXTENDED_UNICODE.equalsIgnoreCase(extended))
											||
											((COLUMN_SQL_TYPE_TIME.equalsIgnoreCase(columnSqlType)) ||
													(COLUMN_SQL_TYPE_TIMESTAMP.equalsIgnoreCase(columnSqlType))) && !(COLUMN_EXTENDED_MICROSECONDS.equalsIgnoreCase(extended)) ) {
								throw new DSJsonApiException(_class, _method, "extended " + extended + " is invalid for " + JSON_KEY_SQL_TYPE + " " + columnSqlType, null);         
							}
						} 
					}

					// Check if scale attribute is specified
					Integer scaleValue = null;
					if(columnJson.has(JSON_KEY_SCALE)) {

						try {
							// Scale and length arrive as strings and must parse as non-negative
							// integers. For example, "-1" is rejected, and so is "abc".
							scaleValue = Integer.valueOf(columnJson.getString(JSON_KEY_SCALE));
							if(scaleValue < 0) {
								throw new DSJsonApiException(_class, _method, "scale " + scaleValue + " is invalid. It must not be less than 0",  null);
							}
						}
						catch(NumberFormatException  e){
							throw new DSJsonApiException(_class, _method, "scale " + scaleValue + " is invalid. It must be an integer", null);
						}
					}

					// Check if length attribute is specified
					Integer lengthValue = null;
					if(columnJson.has(JSON_KEY_LENGTH)) {

						try {
							lengthValue = Integer.valueOf(columnJson.getString(JSON_KEY_LENGTH));
							if(lengthValue < 0 ) {
								throw new DSJsonApiException(_class, _method, "length " + lengthValue + " is invalid. It must not be less than 0", null);
							}
						}
						catch(NumberFormatException  e) {
							throw new DSJsonApiException(_class, _method, "length " + lengthValue + " is invalid. It must be an integer", null);
						}
					}
				}		
			}
		}

		// Check that the locators do not combine mutually exclusive keys
		if (tableDefinitionJson.has(JSON_KEY_DSTABLEDEFPROPS)) {
			JSONObject dsTableDefPropsJson = tableDefinitionJson.getJSONObject(JSON_KEY_DSTABLEDEFPROPS);

			// These locator keys exclude each other. A directory or a file describes a file
			// location, while a data store or a schema describes a database location.
			if (dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DIRECTORY) && dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATA_STORE)) {
				throw new DSJsonApiException(_class, _method, "You must not specify both LocatorDirectory and " + JSON_KEY_LOCATOR_DATA_STORE,  null);
			}

			if (dsTableDefPropsJson.has(JSON_KEY_LOCATOR_FILE) && dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATA_STORE)) {
				throw new DSJsonApiException(_class, _method, "You must not specify both " + JSON_KEY_LOCATOR_FILE + " and " + JSON_KEY_LOCATOR_DATA_STORE,  null);
			}

			if (dsTableDefPropsJson.has(JSON_KEY_LOCATOR_FILE) && dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATA_SCHEMA)) {
				throw new DSJsonApiException(_class, _method, "You must not specify both " + JSON_KEY_LOCATOR_FILE + " and " + JSON_KEY_LOCATOR_DATA_SCHEMA,  null);
			}

			if (dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATACOLLECTION) && dsTableDefPropsJson.has(JSON_KEY_LOCATOR_TABLE)) {
				throw new DSJsonApiException(_class, _method, "You must not specify both " + JSON_KEY_LOCATOR_DATACOLLECTION + " and " + JSON_KEY_LOCATOR_TABLE,  null);
			}
		}

		if (isUpdate & !tableDefinitionJson.has(JSON_KEY_XMETA_REPOS_OBJECT_ID)){
			throw new DSJsonApiException(_class, _method, "_xmeta_repos_object_id is missing for updateTableDefinition", null);
		}

		return tableDefinitionJson;
	}

	/**
	 * Returns the column sqlType based on the mapping rules in package DataField.odbcType and DataField.typeCode
	 * 
	 * @param odbcType - ODBCTypeEnum value;
	 * @param typeCode - TypeCodeEnum value;
	 * @return columnSqlType
	 *
	 */
	private String getColumnSqlType(ODBCTypeEnum odbcType, TypeCodeEnum typeCode) throws Exception {

		String _method = "getColumnSqlType";
		String columnSqlType;

		// Only these exact odbcType/typeCode pairs map to a SQL type. For example, CHAR with INT32
		// throws, which also stops the data-collection import and the read path.
		if(odbcType == ODBCTypeEnum.UNKNOWN_LITERAL && typeCode == TypeCodeEnum.UNKNOWN_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_UNKNOWN;
		}
		else if(odbcType == ODBCTypeEnum.BIGINT_LITERAL && typeCode == TypeCodeEnum.INT64_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_BIGINT;
		}
		else if(odbcType == ODBCTypeEnum.BINARY_LITERAL && typeCode == TypeCodeEnum.BINARY_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_BINARY;
		}
		else if(odbcType == ODBCTypeEnum.BIT_LITERAL && typeCode == TypeCodeEnum.BOOLEAN_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_BIT;
		}
		else if(odbcType == ODBCTypeEnum.CHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_CHAR;
		}
		else if(odbcType == ODBCTypeEnum.DATE_LITERAL && typeCode == TypeCodeEnum.DATE_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_DATE;
		}
		else if(odbcType == ODBCTypeEnum.DECIMAL_LITERAL && typeCode == TypeCodeEnum.DECIMAL_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_DECIMAL;
		}
		else if(odbcType == ODBCTypeEnum.DOUBLE_LITERAL && typeCode == TypeCodeEnum.DFLOAT_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_DOUBLE;
		}
		else if(odbcType == ODBCTypeEnum.FLOAT_LITERAL && typeCode == TypeCodeEnum.SFLOAT_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_FLOAT;
		}
		else if(odbcType == ODBCTypeEnum.INTEGER_LITERAL && typeCode == TypeCodeEnum.INT32_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_INTEGER;
		}
		else if(odbcType == ODBCTypeEnum.WLONGVARCHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_LONGNVARCHAR;
		}
		else if(odbcType == ODBCTypeEnum.LONGVARBINARY_LITERAL && typeCode == TypeCodeEnum.BINARY_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_LONGVARBINARY;
		}
		else if(odbcType == ODBCTypeEnum.LONGVARCHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_LONGVARCHAR;
		}
		else if(odbcType == ODBCTypeEnum.WCHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_NCHAR;
		}
		else if(odbcType == ODBCTypeEnum.NUMERIC_LITERAL && typeCode == TypeCodeEnum.DECIMAL_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_NUMERIC;
		}
		else if(odbcType == ODBCTypeEnum.WVARCHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_NVARCHAR;
		}
		else if(odbcType == ODBCTypeEnum.REAL_LITERAL && typeCode == TypeCodeEnum.SFLOAT_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_REAL;
		}
		else if(odbcType == ODBCTypeEnum.SMALLINT_LITERAL && typeCode == TypeCodeEnum.INT16_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_SMALLINT;
		}
		else if(odbcType == ODBCTypeEnum.TIME_LITERAL && typeCode == TypeCodeEnum.TIME_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_TIME;
		}
		else if(odbcType == ODBCTypeEnum.TIMESTAMP_LITERAL && typeCode == TypeCodeEnum.DATETIME_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_TIMESTAMP;
		}
		else if(odbcType == ODBCTypeEnum.TINYINT_LITERAL && typeCode == TypeCodeEnum.INT8_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_TINYINT;
		}
		else if(odbcType == ODBCTypeEnum.VARBINARY_LITERAL && typeCode == TypeCodeEnum.BINARY_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_VARBINARY;
		}
		else if(odbcType == ODBCTypeEnum.VARCHAR_LITERAL && typeCode == TypeCodeEnum.STRING_LITERAL) {
			columnSqlType = COLUMN_SQL_TYPE_VARCHAR;
		}
		else {
			throw new DSJsonApiException(_class, _method, "There is no matching " + JSON_KEY_SQL_TYPE + ".", null);
		}

		return columnSqlType;
	}

	/**
	 * Returns the default DSDataItemProps EObject 
	 * 
	 * @return DSDataItemProps EObject  
	 *
	 */
	private DSDataItemProps getDSDataItemPropsEObject() throws Exception{

		DSDataItemProps dataItemProps = DataStageXFactory.eINSTANCE.createDSDataItemProps();
		dataItemProps.setSCDPurpose(0);
		dataItemProps.setSyncIndicator(false);
		dataItemProps.setSignOption(0);
		dataItemProps.setScale(0);

		return dataItemProps;
	}

	/**
	 * Returns the DSTableDefPros EObject for the given table definition JSON object.
	 * 
	 * @param tableDefinitionJson
	 * 
	 * @return DSTableDefProps EObject 
	 *
	 */
	private DSTableDefProps getDSTableDefProps(JSONObject tableDefinitionJson) throws Exception {

		StringBuffer locatorBuilder = null;
		String computer = "";
		String directory = "";
		String file = "";
		boolean isImportedFromDBTable = false;
		boolean isSeqFile = false;
		JSONObject dsTableDefPropsJson = null;
		String locatorTableType = null;
		String locatorTableOrDataCollectionName = null;
		String locatorSoftwareProduct = "";
		String locatorDataStore = "";
		String locatorDataSchema = "";

		// Setup default DSTableDefProps
		DSTableDefProps dsTableDefProps = DataStageXFactory.eINSTANCE.createDSTableDefProps();

		dsTableDefProps.setMultivalued(false);
		dsTableDefProps.setAllowColumnMapping(false);
		dsTableDefProps.setSEQColSpace(0);
		dsTableDefProps.setSEQOmitNewLine(false);
		dsTableDefProps.setSEQFixedWidth(false);

		//Differentiate table definitions imported from DB tables from sequential files by checking for the JSON_KEY_TABLE_NAME key
		if(tableDefinitionJson.has(JSON_KEY_TABLE_NAME)) { 
			isImportedFromDBTable = true;

			//Setup DB table specific props
			locatorTableType = OTHER;

			// Check if computer has been specified in json
			if(tableDefinitionJson.has(JSON_KEY_CONNECTION_HOSTNAME)) {
				computer = tableDefinitionJson.getString(JSON_KEY_CONNECTION_HOSTNAME);  	
			}

			// Check if DBMS has been specified in json			
			if(tableDefinitionJson.has(JSON_KEY_DBMS)) {

				locatorSoftwareProduct = tableDefinitionJson.getString(JSON_KEY_DBMS);
			}

			// The database key is read without a has check whenever tableName is present.
			locatorDataStore = tableDefinitionJson.getString(JSON_KEY_DATABASE);

			// Check if locatorDataSchema has been specified in json
			if(tableDefinitionJson.has(JSON_KEY_SCHEMA)) {

				locatorDataSchema = tableDefinitionJson.getString(JSON_KEY_SCHEMA);
			}

			locatorTableOrDataCollectionName = tableDefinitionJson.getString(JSON_KEY_TABLE_NAME);
		}
		else { //populate DSTableDefProps for sequential file
			// Without tableName, dataSourceType becomes the table type and tableDefinitionName
			// becomes the collection name.
			locatorTableType = tableDefinitionJson.getString(JSON_KEY_DATA_SOURCE_TYPE);
			locatorTableOrDataCollectionName = tableDefinitionJson.getString(JSON_KEY_TABLE_DEFINITION_NAME);
		}

		//Construct the locator
		locatorBuilder = new StringBuffer();
		locatorBuilder.append("TableType=\"").append(locatorTableType).append(LineEnd);
		locatorBuilder.append("Computer=\"").append(computer).append(LineEnd);
		locatorBuilder.append("SoftwareProduct=\"").append(locatorSoftwareProduct).append(LineEnd);
		locatorBuilder.append("DataStore=\"").append(locatorDataStore).append(LineEnd);
		locatorBuilder.append("DataSchema=\"").append(locatorDataSchema).append(LineEnd);

		if(isImportedFromDBTable) {
			locatorBuilder.append("DataCollection(TABLE)");
		}
		else {
			locatorBuilder.append("DataCollection");	
		}

		locatorBuilder.append("=\"").append(locatorTableOrDataCollectionName).append("\"");

		dsTableDefProps.setLocator(locatorBuilder.toString());

		//Processing for non-null DSTableDefProps in JSON.
		if(tableDefinitionJson.has(JSON_KEY_DSTABLEDEFPROPS)) {	
			dsTableDefPropsJson = tableDefinitionJson.getJSONObject(JSON_KEY_DSTABLEDEFPROPS);

			// Get the complete locator string for the DSTableDefProps object
			// For a sequential file, user can manipulate only the computer, directory and file name 

			if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_COMPUTER)) {
				computer = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_COMPUTER);
			}

			if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DIRECTORY)) {
				directory = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_DIRECTORY);
			}

			if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_FILE)) {
				file = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_FILE);	
			}

			// If LocatorDataCollection is not specified, get LocatorTable and use its value
			if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATACOLLECTION)) {
				locatorTableOrDataCollectionName = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_DATACOLLECTION);
			}
			else {

				// A LocatorTable entry marks the definition as a database table even without
				// tableName, so the file defaults below are skipped.
				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_TABLE)) {
					locatorTableOrDataCollectionName = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_TABLE);
					isImportedFromDBTable = true;
				}   
			}

			// The table definition refers to a sequential file when both a directory and a file are specified.
			if((!directory.trim().isEmpty()) && (!file.trim().isEmpty())) {
				isSeqFile = true;	
			}
		}

		// If the table definition does not refer to a relational table,
		// set default values for the following properties.

		if(!isImportedFromDBTable) {

			dsTableDefProps.setSEQQuoteChar(Default_SEQQuoteChar);
			dsTableDefProps.setSEQDelimiter(Default_SEQDelimiter);
			// The version is always "9" for non-table definitions and is never taken from the
			// JSON.
			dsTableDefProps.setVersion("9");
			// By default sequential file apt record properties will have a delimiter of /n for the record_delim property
			if(isSeqFile) {
				// The sequential-file default adds a record delimiter and a pad character to the
				// plain default.
				dsTableDefProps.setAPTRecordProp(Default_APTRecordPropForSeqFile);
			}
			else {
				dsTableDefProps.setAPTRecordProp(Default_APTRecordProp);
			}
		}

		// If the table definition refers to a sequential file,
		// set default values for the following properties.

		if(isSeqFile) {

			dsTableDefProps.setNLSMapName(Default_NLSMapNameForSeqFile);
			dsTableDefProps.setPadChar(Default_PadCharForSeqFile);
			dsTableDefProps.setSEQColHeaders(true);
		}
		else {
			dsTableDefProps.setSEQColHeaders(false);
			dsTableDefProps.setSPErrorCodes(Default_SPErrorCodes);
		}

		if(dsTableDefPropsJson != null) {

			//Construct the locator again, using the values from DSTableDefProps
			locatorBuilder = new StringBuffer();

			// The locator from the first pass is discarded and rebuilt, now including the values
			// from DSTableDefProps.
			if(isSeqFile) {	
				locatorBuilder.append("TableType=\"").append("Sequential").append(LineEnd);
				locatorBuilder.append("Computer=\"").append(computer).append(LineEnd);
				locatorBuilder.append("SoftwareProduct=\"").append("FileSystem").append(LineEnd);
				locatorBuilder.append("DataStore(Directory)=\"").append(directory).append(LineEnd);
				locatorBuilder.append("DataSchema(File)=\"").append(file).append(LineEnd);
				locatorBuilder.append("DataCollection").append("=\"").append(locatorTableOrDataCollectionName).append("\"");
			}
			else {

				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_TABLE_TYPE)) {
					locatorTableType = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_TABLE_TYPE);  
				}

				// Check if locatorSoftwareProduct has been specified in json	
				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_SOFTWARE_PRODUCT)) {
					locatorSoftwareProduct = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_SOFTWARE_PRODUCT);	
				}

				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATA_STORE)) {
					locatorDataStore = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_DATA_STORE);	
				}

				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATA_SCHEMA)) {
					locatorDataSchema = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_DATA_SCHEMA);	
				}

				locatorBuilder.append("TableType=\"").append(locatorTableType).append(LineEnd);
				locatorBuilder.append("Computer=\"").append(computer).append(LineEnd);
				locatorBuilder.append("SoftwareProduct=\"").append(locatorSoftwareProduct).append(LineEnd);
				locatorBuilder.append("DataStore=\"").append(locatorDataStore).append(LineEnd);
				locatorBuilder.append("DataSchema=\"").append(locatorDataSchema).append(LineEnd);

				// LocatorTable wins over LocatorDataCollection. If neither is present, the locator
				// has no collection entry at all.
				if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_TABLE)) {
					locatorTableOrDataCollectionName = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_TABLE);	
					locatorBuilder.append("DataCollection(TABLE)").append("=\"").append(locatorTableOrDataCollectionName).append("\"");	
				}
				else if(dsTableDefPropsJson.has(JSON_KEY_LOCATOR_DATACOLLECTION)) {
					locatorTableOrDataCollectionName = dsTableDefPropsJson.getString(JSON_KEY_LOCATOR_DATACOLLECTION);	
					locatorBuilder.append("DataCollection").append("=\"").append(locatorTableOrDataCollectionName).append("\"");
				}
			}

			dsTableDefProps.setLocator(locatorBuilder.toString());

			// The table definition version attribute is not taken from the JSON

			if(dsTableDefPropsJson.has(JSON_KEY_PLATFORM_TYPE)) {
				dsTableDefProps.setPlatformType(dsTableDefPropsJson.getString(JSON_KEY_PLATFORM_TYPE));  
			}

			if(dsTableDefPropsJson.has(JSON_KEY_ACCESS_TYPE)) {
				dsTableDefProps.setAccessType(dsTableDefPropsJson.getString(JSON_KEY_ACCESS_TYPE));  
			}			

			if(dsTableDefPropsJson.has(JSON_KEY_MULTIVALUED)) {
				dsTableDefProps.setMultivalued(dsTableDefPropsJson.getBoolean(JSON_KEY_MULTIVALUED));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_ALLOW_COLUMN_MAPPING)) {
				dsTableDefProps.setAllowColumnMapping(dsTableDefPropsJson.getBoolean(JSON_KEY_ALLOW_COLUMN_MAPPING));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_OMIT_NEW_LINE)) {
				dsTableDefProps.setSEQOmitNewLine(dsTableDefPropsJson.getBoolean(JSON_KEY_SEQ_OMIT_NEW_LINE));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_COL_HEADERS)) {
				dsTableDefProps.setSEQColHeaders(dsTableDefPropsJson.getBoolean(JSON_KEY_SEQ_COL_HEADERS));	
			}	

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_COL_SPACE)) {
				// SEQColSpace is parsed from a string. A value that is not a number throws
				// NumberFormatException.
				dsTableDefProps.setSEQColSpace(Integer.parseInt(dsTableDefPropsJson.getString(JSON_KEY_SEQ_COL_SPACE)));	
			}		

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_FIXED_WIDTH)) {
				dsTableDefProps.setSEQFixedWidth(dsTableDefPropsJson.getBoolean(JSON_KEY_SEQ_FIXED_WIDTH));	
			}			

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_QUOTE_CHAR)) {
				dsTableDefProps.setSEQQuoteChar(dsTableDefPropsJson.getString(JSON_KEY_SEQ_QUOTE_CHAR));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_NULL_STRING)) {
				dsTableDefProps.setSEQNullString(dsTableDefPropsJson.getString(JSON_KEY_SEQ_NULL_STRING));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_SEQ_DELIMITER)) {
				dsTableDefProps.setSEQDelimiter(dsTableDefPropsJson.getString(JSON_KEY_SEQ_DELIMITER));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_NLSMAPNAME)) {
				dsTableDefProps.setNLSMapName(dsTableDefPropsJson.getString(JSON_KEY_NLSMAPNAME));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_PADCHAR)) {
				dsTableDefProps.setPadChar(dsTableDefPropsJson.getString(JSON_KEY_PADCHAR));	
			}

			if(dsTableDefPropsJson.has(JSON_KEY_APT_RECORD_PROP)) {
				dsTableDefProps.setAPTRecordProp(dsTableDefPropsJson.getString(JSON_KEY_APT_RECORD_PROP));	
			}

		}

		return dsTableDefProps;
	}

	/**
	 * Does dependency analysis on updating a table definition.
	 * Collects the flow variables that use the columns of the table definition,
	 * and the jobs that contain those flow variables.
	 * 
	 * @param dsTableDefinition input, dependent jobs list and dependent variables list outputs
	 */
	private void getTableDefinitionDependency(DSTableDefinition dsTableDefinition, 
			List<String> dependentJobRidList,
			List<String> dependentFlowVariableRidList) throws Exception {

		String jobRid = null;
		String flowVariableRid = null;

		EList<DataField> tdColumns = dsTableDefinition.getContains_DataField();
		if(tdColumns != null) {
			for(int colIndex = 0; colIndex < tdColumns.size(); colIndex++ ) {
				DataField tdColumn = tdColumns.get(colIndex);

				EList<FlowVariable> fvList = tdColumn.getUsedAs_FlowVariable();

				if (fvList != null) {
					// Get the job RID and the flow variable RID, skipping duplicates.
					for(int fvIndex = 0; fvIndex < fvList.size(); fvIndex++ ) {
						FlowVariable fv = fvList.get(fvIndex);

						flowVariableRid = fv.get_xmeta_repos_object_id();
						// RIDs are de-duplicated, because one job or variable can be reached
						// through several columns.
						if (!dependentFlowVariableRidList.contains(flowVariableRid)) {
							dependentFlowVariableRidList.add(flowVariableRid);
						}

						JobObject jobObj = fv.getOf_JobObject();
						JobDef jobDef = jobObj.getOf_JobDef();
						jobRid = jobDef.get_xmeta_repos_object_id();

						if (!dependentJobRidList.contains(jobRid)) {
							dependentJobRidList.add(jobRid);
						}
					}
				}
			}
		}
	}

	/**
	 * Check the extended property is applicable for a sqlType or not
	 * 
	 * @param sqlType
	 * @return <p><code>true : if extended applicable for sqlType
	 *                   false : if extended not applicable for sqlType</code></p>
	 * 
	 */
	private boolean isExtendedApplicable(String sqlType) throws Exception{

		// Extended is applicable only to integer, char, time and timestamp types.
		if( isIntegerType(sqlType) || 
				(COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(sqlType)) ||
				(COLUMN_SQL_TYPE_LONGVARCHAR.equalsIgnoreCase(sqlType)) ||
				(COLUMN_SQL_TYPE_VARCHAR.equalsIgnoreCase(sqlType)) ||			
				(COLUMN_SQL_TYPE_TIME.equalsIgnoreCase(sqlType)) ||
				(COLUMN_SQL_TYPE_TIMESTAMP.equalsIgnoreCase(sqlType))) 
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Check a column type is fixed length types such as binary, char etc 
	 * 
	 * @param sqlType
	 * @return <p><code>true : if sqlType is a fixed length type
	 *                   false : otherwise</code></p>
	 * 
	 */
	private boolean isFixedLengthType(String sqlType) throws Exception { 

		if(COLUMN_SQL_TYPE_BINARY.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_BIT.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_NCHAR.equalsIgnoreCase(sqlType)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Check a column type is integer type or not 
	 * 
	 * @param sqlType
	 * @return <p><code>true : if sqlType is an integer type
	 *                   false : otherwise</code></p>
	 * 
	 */
	private boolean isIntegerType(String sqlType) throws Exception { 

		if(COLUMN_SQL_TYPE_BIGINT.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_INTEGER.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_SMALLINT.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_TINYINT.equalsIgnoreCase(sqlType)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Process the columns for a table definition
	 * 
	 * @param dsTableDefinition, tableDefinitionJson
	 * 
	 */

	private void processTableDefinitionColumns(DSTableDefinition dsTableDefinition, JSONObject tableDefinitionJson) throws Exception {

		JSONObject columnJson = null;
		String name =null;
		String sqlType = null;
		boolean isExtended = false;
		String extended = null;
		JSONArray tableDefinitionColumns = null;
		DSColumnDefinition dsColumn = null;
		Integer scaleValue = null;
		Integer lengthValue = null;
		String dataElementName = null;
		String shortDescription = null;
		Object levelNumber = null;
		String subtype = null;
		String association = null;
		String fieldType = null;
		String odbcType = null;
		String typeCode = null;
		Object sequence = null;
		Object displaySize = null;

		//process table definition columns	
		if(tableDefinitionJson.has(JSON_KEY_DSCOLUMNDEFINITION)) {

			//clear the old list of dsColumn in the existing table definition
			dsTableDefinition.getContains_DataField().clear();

			tableDefinitionColumns = tableDefinitionJson.getJSONArray(JSON_KEY_DSCOLUMNDEFINITION);

			for(int i = 0; i < tableDefinitionColumns.length(); i++) {
				columnJson = tableDefinitionColumns.getJSONObject(i);

				dsColumn = DataStageXFactory.eINSTANCE.createDSColumnDefinition();

				name = columnJson.getString(JSON_KEY_NAME);
				dsColumn.setName(name);	

				// Set the default for the IsKey parameter to false
				dsColumn.setIsKey(Boolean.FALSE); 

				// If a value is specified for the IsKey parameter, use that value instead of the default. 
				if(columnJson.has(JSON_KEY_IS_KEY)) {
					dsColumn.setIsKey(columnJson.getBoolean(JSON_KEY_IS_KEY));	
				}

				if(columnJson.has("isNullable")) {
					dsColumn.setIsNullable(columnJson.getBoolean("isNullable"));	
				}

				if(columnJson.has("shortDescription")) {
					shortDescription = columnJson.getString("shortDescription");
					dsColumn.setShortDescription(shortDescription);
				}

				if(columnJson.has("sequence")) {
					sequence = columnJson.get("sequence");

					// sequence, levelNumber and displaySize each accept either a numeric string or
					// an integer.
					if(sequence instanceof String) {
						dsColumn.setSequence(Integer.valueOf((String) sequence));
					}
					else {
						dsColumn.setSequence((Integer) sequence);
					}
				}

				if(columnJson.has("subtype")) {  
					subtype = columnJson.getString("subtype");
					dsColumn.setSubtype(subtype);
				}
				else if(columnJson.has(JSON_KEY_SUBTYPE2)) {  
					subtype = columnJson.getString(JSON_KEY_SUBTYPE2);
					dsColumn.setSubtype(subtype);
				}

				if(columnJson.has("nativeType")) {  
					dsColumn.setNativeType(columnJson.getString("nativeType"));
				}

				// Without sqlType, both odbcType and typeCode must be present as enum literals.
				if(!columnJson.has(JSON_KEY_SQL_TYPE)) { //setup non DSDataField specific attributes

					odbcType = columnJson.getString(JSON_KEY_ODBC_TYPE);
					typeCode = columnJson.getString("typeCode");
					setColumnTypes(dsColumn, odbcType, typeCode);

					// Set the fraction digits attribute, if specified
					if(columnJson.has("fractionDigits")){	
						dsColumn.setFractionDigits(Integer.parseInt(columnJson.getString("fractionDigits")));
					}

					// Lengths default to 0 when absent, matching the reset done in
					// setColumnLengthAttribute.
					dsColumn.setMaximumLength(0);
					if(columnJson.has("maximumLength")){	
						dsColumn.setMaximumLength(Integer.parseInt(columnJson.getString("maximumLength")));
					}

					dsColumn.setMinimumLength(0);
					if(columnJson.has("minimumLength")){	
						dsColumn.setMinimumLength(Integer.parseInt(columnJson.getString("minimumLength")));
					}

					if(columnJson.has("isSigned")){
						dsColumn.setIsSigned(columnJson.getBoolean("isSigned"));	
					}

					if(columnJson.has("allowsEmptyValue")){
						dsColumn.setAllowsEmptyValue(columnJson.getBoolean("allowsEmptyValue"));
					}

					if(columnJson.has("defaultValue")){ 				
						dsColumn.setDefaultValue(columnJson.getString("defaultValue"));
					}

					if(columnJson.has("isComputed")){
						dsColumn.setIsComputed(columnJson.getBoolean("isComputed"));
					}

					if(columnJson.has("isUnique")){
						dsColumn.setIsUnique(columnJson.getBoolean("isUnique"));
					}

					if(columnJson.has("itemKind")){
						dsColumn.setItemKind(columnJson.getString("itemKind"));
					}

					if(columnJson.has("logicalName")){ 				
						dsColumn.setLogicalName(columnJson.getString("logicalName"));
					}

					if(columnJson.has("longDescription")){ 				
						dsColumn.setLongDescription(columnJson.getString("longDescription"));
					}

					if(columnJson.has(JSON_KEY_NATIVE_ID)){ 				
						dsColumn.setNativeID(columnJson.getString(JSON_KEY_NATIVE_ID));
					}

					if(columnJson.has("nullValue")){ 				
						dsColumn.setNullValue(columnJson.getString("nullValue"));
					}

					if(columnJson.has("shortDescription")){ 				
						dsColumn.setShortDescription(columnJson.getString("shortDescription"));
					}

					dsColumn.setIsUString(false);
				}
				else {// Column definition contains a sqlType attribute

					sqlType = columnJson.getString(JSON_KEY_SQL_TYPE);
					
					// Based on the mapping rules, use the SQL type to set the odbcType and typeCode attributes for DSDataField column definition
					setColumnTypes(dsColumn, sqlType);

					// Get the extended attributes for the sqlType. Else set the default values
					isExtended = false;
					if(columnJson.has(JSON_KEY_EXTENDED)) {
						extended = columnJson.getString(JSON_KEY_EXTENDED);

						if(extended != null && !extended.trim().isEmpty()) {
							isExtended = true;
						}     	
					}

					scaleValue = null;
					if(columnJson.has(JSON_KEY_SCALE)) {

						scaleValue = Integer.valueOf(columnJson.getString(JSON_KEY_SCALE));
					}

					setColumnScaleAttribute(dsColumn, sqlType, isExtended, scaleValue);

					lengthValue = null;
					if(columnJson.has(JSON_KEY_LENGTH)) {

						lengthValue = Integer.valueOf(columnJson.getString(JSON_KEY_LENGTH));
					}

					setColumnLengthAttribute(dsColumn, sqlType, lengthValue);
					setColumnIsSignedAttribute(dsColumn, sqlType, isExtended);
					setColumnIsUStringAttribute(dsColumn, sqlType, isExtended);

					if(columnJson.has(JSON_KEY_DATA_ELEMENT_NAME)){ 				
						dataElementName = columnJson.getString(JSON_KEY_DATA_ELEMENT_NAME);
						dsColumn.setDataElementName(dataElementName);
					}

					if(columnJson.has(JSON_KEY_APT_FIELD_PROPERTIES)){ 				
						dsColumn.setAPTFieldProperties(columnJson.getString(JSON_KEY_APT_FIELD_PROPERTIES));
					}

					// Association and FieldType are held in the column's data item props
					DSDataItemProps dataItemProps = dsColumn.getHas_DSDataItemProps();

					//Set the Association, if specified
					if(columnJson.has(JSON_KEY_ASSOCIATION)){ 				
						association = columnJson.getString(JSON_KEY_ASSOCIATION);

						if(dataItemProps == null) {
							dataItemProps = getDSDataItemPropsEObject();
						} 
						dataItemProps.setAssociation(association);
						dsColumn.setHas_DSDataItemProps(dataItemProps);
					}

					//Set the FieldType, if specified
					if(columnJson.has(JSON_KEY_FIELDTYPE)){ 				
						fieldType = columnJson.getString(JSON_KEY_FIELDTYPE);

						if(dataItemProps == null) {
							dataItemProps = getDSDataItemPropsEObject();
						}
						dataItemProps.setFieldType(fieldType);
						dsColumn.setHas_DSDataItemProps(dataItemProps);
					}

					// These zeros are overridden below when levelNumber or displaySize is given.
					dsColumn.setLevelNumber(0);
					dsColumn.setDisplaySize(0);
				} // End else  (!columnJson.has(JSON_KEY_SQL_TYPE))

				if(columnJson.has("levelNumber")) {
					levelNumber = columnJson.get("levelNumber");

					if(levelNumber instanceof String) {
						dsColumn.setLevelNumber(Integer.valueOf((String) levelNumber));

					}
					else {
						dsColumn.setLevelNumber((Integer) levelNumber);   
					}
				}

				if(columnJson.has("displaySize")) {
					displaySize = columnJson.get("displaySize");

					if(displaySize instanceof String) {
						dsColumn.setDisplaySize(Integer.valueOf((String) displaySize));

					}
					else {
						dsColumn.setDisplaySize((Integer) displaySize);   
					}
				}

				dsTableDefinition.getContains_DataField().add(i, dsColumn);

			} // End of for loop
		} // End if(tableDefinitionJson.has(JSON_KEY_DSCOLUMNDEFINITION)) 
	}

	/**
	 * Reset the flow variables dependency   
	 * @param flowVariableRidList
	 * @param newTableDef
	 * @param keepReference
	 */
	private void resetFlowVariableDependency(List<String> flowVariableRidList, String newTableDef, boolean keepReference)
	throws Exception {
		if (flowVariableRidList == null || flowVariableRidList.isEmpty()) {
			return;
		}

		ISandboxClient sandboxClient = null;

		try {
			sandboxClient = _sandboxMgr.getSandboxClient();
			List<EObject> flowVariableList = sandboxClient.loadEObjectsByRid(flowVariableRidList,
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

			for (int i=0; i < flowVariableList.size(); i++){

				FlowVariable fv = (FlowVariable) flowVariableList.get(i);

				if (keepReference) {
					if (fv instanceof DSFlowVariable) {
						((DSFlowVariable) fv).setTableDef(newTableDef);
					}
				} else {
					fv.setCreatedFrom_DataField(null);
				}
			}

			//save the flow variables
			sandboxClient.markForSave(flowVariableList, MarkForSaveOptions.DEFAULT);
			sandboxClient.save(SaveOptions.DEFAULT);
			sandboxClient.flushCache();

		} catch (Exception e) {
			throw e;
		} finally {

			if ( sandboxClient != null ) {
				sandboxClient.release(); // release the sandbox client
				sandboxClient =null;
			}
		}
	}

	/**
	 * Save the table definition into the data stage server and also in the repository
	 * @param DSTableDefinition and isCopy 
	 * @return result JSON object 
	 *
	 */
	private JSONObject saveTableDefinition(DSTableDefinition dsTableDefinition, boolean isCopy, String createdFromDataCollectionRid, String importedViaDSDataConnectionRid, boolean clearDataCollection, boolean clearDataConnection) throws Exception {

		String _method = "saveTableDefinition";

		JSONObject result = new JSONObject();
		String name = dsTableDefinition.getName();
		String dsNameSpace = dsTableDefinition.getDSNameSpace();
		// The name space has the form host:project. The host part is upper-cased before it is used
		// for the session, the stored definition and the lookup query, so "myhost:proj" becomes
		// "MYHOST:proj". A name space without a colon fails here with an index error.
		String host = dsNameSpace.split(":")[0].toUpperCase();
		String projectName = dsNameSpace.split(":")[1];
		dsNameSpace =  host + ":" + projectName;
		dsTableDefinition.setDSNameSpace(dsNameSpace);
		_sandboxMgr.DSSessionInfo(host, projectName);
		boolean status = false;

		//DSTableDefinition into xmi  
		ArrayList <EObject> eObjects = new ArrayList<EObject>();
		eObjects.add(dsTableDefinition);
		byte[] xmi = XMetaUtils.convertEObjectsToXmi(eObjects);

		// The definition is written by importing its XMI. A false status ends in the "Save table
		// definition failed" exception, and nothing else is saved.
		status = _sandboxMgr.importJobFromBytes(xmi, isCopy);
		if (status) {

			// prepare query to fetch the saved table definition
			String query = _sandboxMgr.getXmetaQuery("saveTableDefinition");
			QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
			Long queryID = qHelper.compileQuery(query, null,
					ProxyStrategy.CONTAINMENT_ONLY, null);

			Iterator<Object[]> queryResult =
				qHelper.executeCompiledQueryWith2Params(queryID, dsNameSpace, name);

			// The saved definition is found again by name space and full name. Its RID is read
			// from that row rather than from the EObject that was passed in.
			Object[] tableDefinitionCols = queryResult.next();

			String tableDefinitionRid = (String) tableDefinitionCols[0];

			ISandboxClient sandboxClient =_sandboxMgr.getSandboxClient();
			try {

			// build the request parameter list
			List<String> loadRids = new ArrayList<String>();
			loadRids.add(tableDefinitionRid);
			// The optional data collection and data connection are loaded in the same call. The
			// loop below tells them apart by type, not by their position in the list.
			if(createdFromDataCollectionRid != null) loadRids.add(createdFromDataCollectionRid);
			if(importedViaDSDataConnectionRid != null) loadRids.add(importedViaDSDataConnectionRid);

			// get the saved table definition and the added data collection
			List<EObject> eObjectsList = sandboxClient.loadEObjectsByRid(loadRids,
					"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

			DSTableDefinition tableDefinition = null;
			DataCollection dataCollection = null;
			DSDataConnection dsDataConnection = null;

			if(eObjectsList != null) { 
				for(int i = 0; i < eObjectsList.size(); i++) {
					EObject eObj = eObjectsList.get(i);
					if(eObj instanceof DSTableDefinition) {
						tableDefinition = (DSTableDefinition) eObj;
					}
					else if(eObj instanceof DataCollection) {
						dataCollection = (DataCollection) eObj;
					}
					else if(eObj instanceof DSDataConnection) {
						dsDataConnection = (DSDataConnection) eObj;
					}	
				}

				DSTableDefinitionConverter dsTableDefinitionConverter = new DSTableDefinitionConverter(); 

				// Get the table definition JSON
				result = dsTableDefinitionConverter.toJsonWithClassWrapper(tableDefinition);

				// Now that the xmeta model is updated the association (AdditionalRelationships) between table definition
				// and data collection needs to be setup.
				if(tableDefinition != null) {
					// Clearing happens on the reloaded object. The caller's copy was already
					// cleared, but the repository copy may still hold the old links.
					if (clearDataCollection) {
						tableDefinition.setCreatedFrom_DataCollection(null);
					}
					if (clearDataConnection) {
						tableDefinition.setImportedBy_DSDataConnection(null);
					}

					// The created-from and imported-by relationships are applied in a second save
					// on the reloaded definition. This happens only when something has to be
					// cleared or linked.
					if (clearDataCollection || clearDataConnection || dataCollection != null || dsDataConnection != null) {
						setupCreatedFromDataCollectionDataConnection(sandboxClient, tableDefinition, dataCollection, dsDataConnection);
					}

				}

			}
			else {
				throw new DSJsonApiException(_class, _method, "Save table definition failed", null);
			}
			} finally {
				sandboxClient.release();
			}
		}// end if (status)
		else{
			throw new DSJsonApiException(_class, _method, "Save table definition failed", null);
		}
		return result;
	}

	/**
	 * Sets isSigned attribute of table definition column
	 * for non-extended integer type columns, sets the isSigned attribute to true 
	 * for all other types, set the isSigned attribute to false   
	 * @param dsColumn, sqlType, isExtended
	 *
	 */
	private void setColumnIsSignedAttribute(DSColumnDefinition dsColumn, String sqlType, boolean isExtended) throws Exception {

		// For integer types, extended means UNSIGNED, so isSigned is its inverse. All other types
		// are stored as unsigned.
		if(isIntegerType(sqlType)) {
			if(isExtended) {
				dsColumn.setIsSigned(false);
			}
			else {
				dsColumn.setIsSigned(true);
			}
		}
		else {
			dsColumn.setIsSigned(false);
		}
	}

	/**
	 * Sets UString attribute of table definition column
	 * for extended char, long varchar and var char types, sets the IsUString attribute to true 
	 * for all other types, set the IsUString attribute to false   
	 * @param dsColumn, sqlType, isExtended
	 *
	 */
	private void setColumnIsUStringAttribute(DSColumnDefinition dsColumn, String sqlType, boolean isExtended) throws Exception {

		// Unicode flag: only extended CHAR, VARCHAR and LONGVARCHAR columns become UStrings.
		dsColumn.setIsUString(false);
		if( (COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_LONGVARCHAR.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_VARCHAR.equalsIgnoreCase(sqlType)) && 
				isExtended) {
			dsColumn.setIsUString(true);
		}
	}

	/**
	 * Sets maximumLength and minimum attribute of table definition column
	 * for fixed length types, sets the minimum and maximumLength length to the incoming length
	 * for all variable length types, set the minimumLength attribute to 0 and maximumLength to incoming length   
	 * @param dsColumnDefinition, sqlType, length
	 *
	 */
	private void setColumnLengthAttribute(DataField dsColumnDefinition, String sqlType, Integer length) throws Exception {

		// Both lengths are reset first, so a null length leaves the column at 0 and 0 instead of
		// keeping earlier values.
		dsColumnDefinition.setMaximumLength(0);
		dsColumnDefinition.setMinimumLength(0);

		if(length != null) {
			dsColumnDefinition.setMaximumLength(length);

			// Fixed-length types pin the minimum to the maximum. CHAR with length 10 gives min 10
			// and max 10, while VARCHAR with length 10 gives min 0 and max 10.
			if(isFixedLengthType(sqlType)) {
				dsColumnDefinition.setMinimumLength(length);	
			}
		}
	}

	/**
	 * Handles scale and fraction digits of table definition column
	 * for decimal and numeric types, fraction digits attribute is set if incoming scale is not null.
	 * for non-extended time and timestamp, scale is set to (-2) and fraction digits is set if scale is not null
	 * for extended time and timestamp, scale is set to same value as fractionDigits if incoming scale is not null. If incoming scale 
	 *      is null, scale is set to (-1) and fraction digits is set to 6. 
	 *      For all other types, scale attribute is set to the incoming scale if it is not null, and fraction digits is 0  
	 * @param dsColumn, sqlType, isExtended, scaleValue
	 *
	 */
	private void setColumnScaleAttribute(DSColumnDefinition dsColumn, String sqlType, boolean isExtended, Integer scaleValue) throws Exception {

		//Get the data item props of the column definition.
		DSDataItemProps dataItemProps = dsColumn.getHas_DSDataItemProps();

		dsColumn.setFractionDigits(0);

		if(COLUMN_SQL_TYPE_DECIMAL.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_NUMERIC.equalsIgnoreCase(sqlType)) {
			if(scaleValue != null) {
				dsColumn.setFractionDigits(scaleValue);
			}
		}
		else if((COLUMN_SQL_TYPE_TIME.equalsIgnoreCase(sqlType) ||
				COLUMN_SQL_TYPE_TIMESTAMP.equalsIgnoreCase(sqlType))){

			// Non-extended time or timestamp with no scale leaves fractionDigits at 0 and leaves
			// the props untouched.
			if(!isExtended && scaleValue != null) {
				dsColumn.setFractionDigits(scaleValue);
				if(dataItemProps == null) {
					dataItemProps = getDSDataItemPropsEObject();
				}
				// Time or timestamp with a scale but no extended value: the scale goes to
				// fractionDigits and the props scale is marked -2. For example, TIMESTAMP with
				// scale 3 gives fractionDigits 3 and props scale -2.
				dataItemProps.setScale(TS_HAS_SCALE_AND_NOT_EXTENDED_PREC);//the scale attribute and enhanced time/timestamp support are mutually exclusive
				dsColumn.setHas_DSDataItemProps(dataItemProps);
			}
			else if(isExtended && scaleValue == null) {
				// Extended time or timestamp with no scale defaults to 6 fraction digits and props
				// scale -1.
				dsColumn.setFractionDigits(TS_DEFAULT_EXTENDED_PREC_FRACTION_DIGITS);
				if(dataItemProps == null) {
					dataItemProps = getDSDataItemPropsEObject();
				}
				dataItemProps.setScale(TS_HAS_EXTENDED_PREC_AND_NOT_SCALE);
				dsColumn.setHas_DSDataItemProps(dataItemProps);
			}
			else if(isExtended && scaleValue != null) {
				// Extended with a scale keeps the same number in both places. For example, scale 3
				// gives fractionDigits 3 and props scale 3.
				dsColumn.setFractionDigits(scaleValue);
				if(dataItemProps == null) {
					dataItemProps = getDSDataItemPropsEObject();
				}
				dataItemProps.setScale(scaleValue);
				dsColumn.setHas_DSDataItemProps(dataItemProps);
			}
		}
		else {
			//DSDataItemProps.scale attribute's default value is zero for other data types
			if(scaleValue != null) {
				// For other types the props object is created only when a scale is given, so a
				// column without a scale keeps a null props.
				if(dataItemProps == null) {
					dataItemProps = getDSDataItemPropsEObject();
				}
				dataItemProps.setScale(scaleValue);
				dsColumn.setHas_DSDataItemProps(dataItemProps);
			}
		}
	}

	/**
	 * Sets the column odbcType and typeCode attributes 
	 * based on the column incoming sqlType.  
	 * @param dsColumn, sqlType
	 *
	 */
	private void setColumnTypes(DSColumnDefinition dsColumn, String sqlType) throws Exception {

		// An sqlType that matches none of these names leaves odbcType and typeCode unset. The
		// validation step does not reject such names.
		if(COLUMN_SQL_TYPE_UNKNOWN.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.UNKNOWN_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.UNKNOWN_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_BIGINT.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.BIGINT_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.INT64_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_BINARY.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.BINARY_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.BINARY_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_BIT.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.BIT_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.BOOLEAN_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.CHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_DATE.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.DATE_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.DATE_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_DECIMAL.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.DECIMAL_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.DECIMAL_LITERAL);
			//unsigned is not applicable to DECIMAL type. Set unsigned to false
			dsColumn.setIsSigned(false);
		}
		else if(COLUMN_SQL_TYPE_DOUBLE.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.DOUBLE_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.DFLOAT_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_FLOAT.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.FLOAT_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.SFLOAT_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_INTEGER.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.INTEGER_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.INT32_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_LONGNVARCHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.WLONGVARCHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_LONGVARBINARY.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.LONGVARBINARY_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.BINARY_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_LONGVARCHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.LONGVARCHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_NCHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.WCHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_NUMERIC.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.NUMERIC_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.DECIMAL_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_NVARCHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.WVARCHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_REAL.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.REAL_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.SFLOAT_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_SMALLINT.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.SMALLINT_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.INT16_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_TIME.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.TIME_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.TIME_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_TIMESTAMP.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.TIMESTAMP_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.DATETIME_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_TINYINT.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.TINYINT_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.INT8_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_VARBINARY.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.VARBINARY_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.BINARY_LITERAL);
		}
		else if(COLUMN_SQL_TYPE_VARCHAR.equalsIgnoreCase(sqlType)) {
			dsColumn.setODBCType(ODBCTypeEnum.VARCHAR_LITERAL);
			dsColumn.setTypeCode(TypeCodeEnum.STRING_LITERAL);
		}
	}

	/**
	 * Handles setting odbcType and typeCode attributes of Data Field with the incoming column type mapping values
	 * @param dsColumn, odbcType, typeCode
	 *
	 */
	private void setColumnTypes(DSColumnDefinition dsColumn, String odbcType, String typeCode ) throws Exception {

		// The strings are looked up as EMF enum literals, so the JSON must carry the literal
		// spelling.
		dsColumn.setODBCType(ODBCTypeEnum.get(odbcType));
		dsColumn.setTypeCode(TypeCodeEnum.get(typeCode));
	}

	/**
	 * Redefine the dependency between table definition, data collection and data connection
	 * @param sandboxClient, tableDefinition, createdFromDataCollection, importedViaDSDataConnection
	 * 
	 */
	private void setupCreatedFromDataCollectionDataConnection(ISandboxClient sandboxClient, 
			DSTableDefinition tableDefinition, 
			DataCollection createdFromDataCollection,
			DSDataConnection importedViaDSDataConnection)
	throws Exception {

		List<EObject> updateEObjectList = new ArrayList<EObject>();
		updateEObjectList.add(tableDefinition);

		if(createdFromDataCollection != null) {

			updateEObjectList.add(createdFromDataCollection);

			//Associate the table definition with its data collection
			tableDefinition.setCreatedFrom_DataCollection(createdFromDataCollection);

			//Associate the table definition and data collection columns
			EList<DataField> tdColumns = tableDefinition.getContains_DataField();
			EList<DataField> dcColumns = createdFromDataCollection.getContains_DataField(); 

			DataField tdColumn = null;
			DataField dcColumn = null;

			if(tdColumns != null) {
				for(int tdColIndex = 0; tdColIndex < tdColumns.size(); tdColIndex++ ) {
					tdColumn = tdColumns.get(tdColIndex);

					for(int dcColIndex = 0; dcColIndex < dcColumns.size(); dcColIndex++ ){
						dcColumn = dcColumns.get(dcColIndex);
						// Columns are matched by exact name, and the first match wins. Unmatched
						// columns stay unlinked.
						if(tdColumn.getName().equals(dcColumn.getName())) {
							tdColumn.setCreatedFrom_DataField(dcColumn);
							break;
						}
					}
				}
			}
		}

		if(importedViaDSDataConnection != null) {
			updateEObjectList.add(importedViaDSDataConnection);
			tableDefinition.setImportedBy_DSDataConnection(importedViaDSDataConnection);
		}

		sandboxClient.markForSave(updateEObjectList, MarkForSaveOptions.DEFAULT);

		sandboxClient.save(SaveOptions.DEFAULT);

		sandboxClient.flushCache(); 
	}

	/**
	 * Sets up the DSTableDefinition EObject from the table definition JSON
	 * 
	 * @param tableDefinitionJson, dsTableDefinition
	 *
	 */
	private void setupDSTableDefinitionEObject(JSONObject tableDefinitionJson, DSTableDefinition dsTableDefinition)
	throws Exception {

		String tableDefinitionShortDescription = null;
		String tableDefinitionLongDescription = null;
		String tableDefinitionDSNameSpace = null;
		String tableDefinitionName = null;
		String dataSourceType = null;
		String dataSourceName = null;
		String category = null;
		String fullName = null;
		String tableName = null;
		Object dataConnection = null;

		//set tableDefName
		if(tableDefinitionJson.has(JSON_KEY_TABLE_NAME)) {// Table definition of a database table

			tableName = tableDefinitionJson.getString(JSON_KEY_TABLE_NAME);
			dataSourceType = DATABASE;
			dataSourceName = tableDefinitionJson.getString(JSON_KEY_DATABASE);

			if(tableDefinitionJson.has(JSON_KEY_TABLE_DEFINITION_NAME)) {
				tableDefinitionName = tableDefinitionJson.getString(JSON_KEY_TABLE_DEFINITION_NAME);
			}
			else if(tableDefinitionJson.has(JSON_KEY_SCHEMA)) {
				tableDefinitionName = tableDefinitionJson.getString(JSON_KEY_SCHEMA) + PERIOD + tableName;	
			}
			else {
				tableDefinitionName = tableName;
			}
			// For database table definitions, the default name quoting character should be double quote.
			dsTableDefinition.setNameQuotingChar("\"");
		}
		else {// Table definition of a sequential file or other data source
			dataSourceType = tableDefinitionJson.getString(JSON_KEY_DATA_SOURCE_TYPE);
			dataSourceName = tableDefinitionJson.getString(JSON_KEY_DATA_SOURCE_NAME);
			tableDefinitionName = tableDefinitionJson.getString(JSON_KEY_TABLE_DEFINITION_NAME);

			// The default name quoting character is ASCII NUL.
			dsTableDefinition.setNameQuotingChar(ASCII_NULL);
			
			// Allow the name quoting character to be specified, so that quoting chars other than ASCII NUL may be used with
			// sequential files.
			if (tableDefinitionJson.has(JSON_KEY_NAME_QUOTING_CHAR)) {
				dsTableDefinition.setNameQuotingChar(tableDefinitionJson.getString(JSON_KEY_NAME_QUOTING_CHAR));
			}
		}

		// The full name is type, source and name joined by the separator, and it must be unique
		// within the name space.
		fullName = (dataSourceType + nameSeparator + dataSourceName + nameSeparator + tableDefinitionName);

		dsTableDefinition.setName(fullName);

		//set ds name space
		tableDefinitionDSNameSpace = tableDefinitionJson.getString("DSNameSpace");
		dsTableDefinition.setDSNameSpace(tableDefinitionDSNameSpace);

		//set Category
		category = tableDefinitionJson.getString("Category");
		dsTableDefinition.setCategory(category);

		//set tableDefDescription
		if(tableDefinitionJson.has("shortDescription")) {
			tableDefinitionShortDescription = tableDefinitionJson.getString("shortDescription");
			dsTableDefinition.setShortDescription(tableDefinitionShortDescription);
		}

		//set tableDefDescription
		if(tableDefinitionJson.has("longDescription")) {
			tableDefinitionLongDescription = tableDefinitionJson.getString("longDescription");
			dsTableDefinition.setLongDescription(tableDefinitionLongDescription);
		}

		//process table definition columns
		processTableDefinitionColumns(dsTableDefinition, tableDefinitionJson);

		//set the isSystem attribute
		dsTableDefinition.setIsSystem(false);	

		//set the isTypeDef attribute
		dsTableDefinition.setIsTypeDef(false);	

		//set the subType attribute
		if(tableDefinitionJson.has("subtype")) {
			dsTableDefinition.setSubtype(tableDefinitionJson.getString("subtype"));
		}

		//set the nameQualifier attribute
		if(tableDefinitionJson.has(JSON_KEY_NAME_QUALIFIER)) {
			dsTableDefinition.setNameQualifier(tableDefinitionJson.getString(JSON_KEY_NAME_QUALIFIER));
		}

		// Is the table definition associated with a DSDataConnection object?
		boolean dataConnectionSpecified = false;
		// DataConnection takes precedence over dataConnectionName when both keys are present.
		if (tableDefinitionJson.has(JSON_KEY_DATACONNECTION)) {
			dataConnection = tableDefinitionJson.get(JSON_KEY_DATACONNECTION);
			dataConnectionSpecified = true;
		}
		else if (tableDefinitionJson.has(JSON_KEY_DATACONNECTION_NAME)) {
			dataConnection = tableDefinitionJson.get(JSON_KEY_DATACONNECTION_NAME);
			dataConnectionSpecified = true;
		}
		if (dataConnectionSpecified) {
			// An explicit JSON null clears the connection name. A missing key leaves the current
			// value unchanged.
			if (dataConnection == JSONObject.NULL) {
				dsTableDefinition.setDataConnection(null);
			}
			else {
				dsTableDefinition.setDataConnection((String) dataConnection);
			}
		}

		// build DSTableDefProps
		dsTableDefinition.setHas_DSTableDefProps(getDSTableDefProps(tableDefinitionJson)); 
	} 

	/**
	 * Indicates whether the imported-by DSDataConnection relationship of a table definition should be cleared.
	 * This is the case when the table definition has such a relationship, and either no data connection is
	 * specified, or the specified data connection differs in name or name space.
	 *
	 * @param dsTableDefinition - The DSTableDefinition being updated.
	 * @return <p><code>true : The data connection reference should be cleared.
	 *                   false : The data connection reference should not be cleared.</code></p>
	 */
	private boolean shouldClearImportedViaDataConnection(DSTableDefinition dsTableDefinition) throws Exception {

		String dataConnection = dsTableDefinition.getDataConnection();
		DSDataConnection importedViaDSDataConnection = dsTableDefinition.getImportedBy_DSDataConnection();

		// The link is cleared when the connection name was removed, or when its name or name space
		// changed. A match leaves the link alone.
		if (dataConnection == null && importedViaDSDataConnection != null) {
			return true;
		}

		if (dataConnection != null && importedViaDSDataConnection != null) {
			String importedViaDSDataConnectionName = importedViaDSDataConnection.getName();
			String importedViaDSDataConnectionNameSpace = importedViaDSDataConnection.getDSNameSpace();
			if (!dataConnection.equals(importedViaDSDataConnectionName) || !dsTableDefinition.getDSNameSpace().equals(importedViaDSDataConnectionNameSpace)) {
				return true;
			}
		}

		return false;
	}

	private void validateUniqueTableDefinitionName(String tableDefinitionDSNameSpace, String tableDefinitionFullName)
	throws Exception {

		String _method = "validateUniqueTableDefinitionName";
		String query = _sandboxMgr.getXmetaQuery("getAndValidateTableDefinitionJson");
		QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null,
				ProxyStrategy.CONTAINMENT_ONLY, null);
		Iterator<Object[]> queryResult =
			qHelper.executeCompiledQueryWith2Params(queryID, tableDefinitionDSNameSpace, tableDefinitionFullName);
		// Any existing row with the same name space and full name is a conflict, and the folder of
		// the existing definition is reported.
		if (queryResult.hasNext()) {
			Object[] tableDefinitionCols = queryResult.next();
			String folder =  (String) tableDefinitionCols[0];
			throw new DSJsonApiException(_class, _method,
					"The table definition " + tableDefinitionFullName + " is already in use, in folder " + 
					folder, null);
		}
	}


	// rest API methods
	/**
	 * Clone an existing definition of a table definition.
	 *
	 * This wrapper calls the actual clone API.
	 *
	 * @param request  All the required parameters, "tableDefinitionRid" and "cloneName".
	 * @param response To be returned to the caller.
	 */
	public void restCloneTableDefinition(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception
	{
		String restApiName = "restCloneTableDefinition";
		String _method = "restCloneTableDefinition";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		String tableDefinitionRid = DSJsonApiServlet.getRequiredParameter(request,"tableDefinitionRid");
		String cloneTableDefinitionName = DSJsonApiServlet.getRequiredParameter(request,"cloneName");
		String folderPath = DSJsonApiServlet.getOptionalParameter(request, "folderPath");
		JSONObject result = javaCloneTableDefinition(tableDefinitionRid, cloneTableDefinitionName, folderPath);

		_servlet.writeSuccessResponse(request, response, "restCloneTableDefinition", result, compressEnum);
		return;
	}

	/**
	 * Creates a table definition. 
	 *
	 * @param request  The posted JSON contains the "tableDefinitionJson" key.
	 * @param response To be returned to the caller.
	 */

	public void restCreateTableDefinition 
	(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) 
	throws Exception {

		String restApiName = "restCreateTableDefinition";
		String _method = "restCreateTableDefinition";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		JSONObject tableDefinitionJson = null;

		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

		tableDefinitionJson = _servlet.getRequiredJsonObjectKey(request, postJson, "tableDefinitionJson");

		JSONObject result = javaCreateTableDefinition(tableDefinitionJson);

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
		return;
	}

	/**
	 * Create a new table definition from an existing data collection.
	 *
	 * This wrapper calls the actual create from data collection API.
	 *
	 * @param request  All the required parameters, "dataCollectionRid", "dsNameSpace" and "folderPath".
	 * @param response To be returned to the caller.
	 */
	public void restCreateTableDefinitionFromDataCollection(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception
	{
		String restApiName = "restCreateTableDefinitionFromDataCollection";
		String _method = "restCreateTableDefinitionFromDataCollection";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		String dataCollectionRid = DSJsonApiServlet.getRequiredParameter(request,"dataCollectionRid");
		String dsNameSpace = DSJsonApiServlet.getRequiredParameter(request,"dsNameSpace");
		String folderPath = DSJsonApiServlet.getRequiredParameter(request, "folderPath");

		JSONObject result = javaCreateTableDefinitionFromDataCollection(dataCollectionRid, dsNameSpace, folderPath);

		_servlet.writeSuccessResponse(request, response, "restCreateTableDefinitionFromDataCollection", result, compressEnum);
		return;
	}

	/**
	 * Deletes the table definition identified by the RID that is passed in.
	 *
	 * This wrapper calls the actual delete API.
	 *
	 * @param request
	 *            All the required parameters, "tableDefinitionRid".
	 * @param response
	 *            To be returned to the caller.
	 */
	public void restDeleteTableDefinition(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum)
	throws Exception
	{
		String restApiName = "restDeleteTableDefinition";
		String _method = "restDeleteTableDefinition";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		String tableDefinitionRid = DSJsonApiServlet
		.getRequiredParameter(request, JSON_KEY_TABLE_DEFINITION_RID);

		JSONObject result = javaDeleteTableDefinition(tableDefinitionRid);

		_servlet.writeSuccessResponse(request, response, "restDeleteTableDefinition",result, compressEnum);
		return;
	}

	/**
	 *
	 * This wrapper calls the actual Get table definition API
	 *
	 * Get table definition. 
	 *
	 * @param request  All the required parameters, "tableDefinitionRid".
	 * @param response To be returned to the caller.
	 */

	public void restGetTableDefinition 
	(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) 
	throws Exception {

		String restApiName = "restGetTableDefinition";
		String _method = "restGetTableDefinition";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		String tableDefinitionRid =
			DSJsonApiServlet.getRequiredParameter(request, JSON_KEY_TABLE_DEFINITION_RID);

		JSONObject result = javaGetTableDefinition(tableDefinitionRid, true);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
		return;
	}

	/**
	 * Returns a list of all the table definitions  in the specified name space
	 *
	 * This wrapper calls the actual get table definition list API.
	 *
	 * @param request  The required "projectName" and optional "hostName" parameters.
	 * @param response To be returned to the caller.
	 */
	public void restGetTableDefinitionList(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum)
	throws Exception
	{
		String restApiName = "restGetTableDefinitionList";
		String _method = "restGetTableDefinitionList";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		String hostName = DSJsonApiServlet.getOptionalParameter(request, "hostName");

		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		JSONObject result = javaGetTableDefinitionList(hostName, projectName);

		_servlet.writeSuccessResponse(request, response,
				"restGetTableDefinitionList", result, compressEnum);
		return;
	}


	/**
	 * Updates a table definition.
	 * This wrapper calls the actual update table definition API
	 */

	public void restUpdateTableDefinition (HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		String restApiName = "restUpdateTableDefinition";
		String _method = "restUpdateTableDefinition";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "Enter ");
		}

		JSONObject tableDefinitionJson = null;

		String keepReference = DSJsonApiServlet.getOptionalParameter(request, "keepReference");

		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

		tableDefinitionJson = _servlet.getRequiredJsonObjectKey(request, postJson, "tableDefinitionJson");

		// When the parameter is absent, keepReference defaults to true. Any text other than "true"
		// (in any case) means false.
		JSONObject result = javaUpdateTableDefinition(tableDefinitionJson, keepReference != null ? Boolean.valueOf(keepReference) : true );

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);

		return;

	}


}
