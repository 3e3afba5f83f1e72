package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.uds.AbstractUDS;
import com.ibm.iis.isf.reporting.uds.resources.Strings;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;

/**
 * Provides utilities/helper methods that can be used by each UDS type.
 */
public final class Utilities {
	private final static String LOG_CLASSNAME = Utilities.class.getName();
	private static final Logger logger = Logger.getLogger(LOG_CLASSNAME);

	private static ClientInfo clientInfo;
	private static ExecutorService executorService;
	
	public static final String DEFAULT_UDS_DELIMITER = "~~";
	public static final int DEFAULT_MAX_RESULTS = -1;
	public static final String CONFIGURED_MAX_RESULTS_PROPERTY = "com.ibm.iis.isf.reporting.uds.xemta.pagination.maxResults";
	
	private Utilities() {
		// hide ctor for utility class.
	}

	public static ClientInfo getClientInfo() {
		// This lazy default is a command client; initialize replaces it with a server client. The
		// static field is not synchronized.
		if (clientInfo == null) {
			// By default is just a client.
			clientInfo = new ClientInfo(ClientType.COMMAND.getId());
			
		}

		return clientInfo;
	}

	public static ExecutorService getExecutorService() {
		String LOG_METHODNAME = "getExecutorService";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, executorService);
		}
		return executorService;
	}

	

	/**
	 * Sets up the server client info and the executor service of the current server.
	 */
	public static void initialize() throws RemoteException {
		String LOG_METHODNAME = "initialize";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Client info is switched to the server type before the executor lookup, so it stays
		// changed even if that lookup throws.
		clientInfo = new ClientInfo(ClientType.SERVER.getId());
		try {
			executorService = J2EEFactory.getCurrentServer().getScheduledExecutorService();
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "ExecutorService: " + executorService);
			}
		} catch (J2EEServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}		
	}

	/**
	 * Helper method used by the metadata factory
	 * @param  eDataType  the XMetaDB data type to convert
	 * @return            the java.sql.Types code that the eDataType is mapped to
	 */
	@SuppressWarnings("deprecation")
	public static int convertEMFDataTypeToJava(String eDataType) {
		int type = 0;

		if (eDataType == null) {
			type = Types.VARCHAR; //no datatype being indicated.
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EINT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_INTEGER_OBJECT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EINTEGER_OBJECT)) {
			type = Types.INTEGER;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ESTRING) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_XMETA_TEXT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ECHAR)) {			
			type = Types.VARCHAR;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDOUBLE)) {
			type = Types.DOUBLE;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EBOOLEAN) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_BOOLEAN_OBJECT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EBOOLEAN_OBJECT)) {
			type = Types.BIT;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDATE)) {
			type = Types.DATE;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ELONG)) {
			type = Types.BIGINT;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ESHORT)) {
			type = Types.SMALLINT;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EFLOAT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_FLOAT_OBJECT) || 
				eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EFLOAT_OBJECT)) {
			type = Types.REAL;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDOUBLE)) {
			type = Types.DOUBLE;
		} else {
			logger.warning(Strings_CommonServices.W_UNKNOWN_EMF_DATA_TYPE.getText(eDataType));
			type = Types.VARCHAR;
		}
		return type;
	}
	
	/**
	 * Function to obtain the set of attribute names specified in the select clause of the given query
	 * The attributes are stored in an array and is incorporated 
	 * into attribNameDataType already existing for the select * query.
	 * @param   attribNameDataType
	 * @param   query
	 * @return  An array containing the name and class name of the projected attributes.
	 * It returns attribNameDataType unchanged if the select clause contains an 'as' keyword
	 */

    public static String[][] addProjectionsToAttributes( String[][] attribNameDataType, String query){
        String selectClause = null;
        
        //Query would be of the form select <projectedAttributes> from postJoinClause <postJoinClause>
        query =  query.trim();

        /*
         * the first " from " is taken as the delimiter to start retrieving 
         * the values after the select keyword
         */
        int indexFrom = query.toLowerCase().indexOf(" from ");
        // The 7 skips the six letters of "select" plus one space, so the query must start with
        // exactly "select " after trimming. If " from " is absent, indexFrom is -1 and substring
        // throws.
        selectClause = query.substring(7, indexFrom).trim();

        //if the select clause has any 'as' keyword, return the attribute names taken from XMetaDB
        if ( selectClause.indexOf(" as ") != -1)
        	return attribNameDataType;
        
	    // Retrieve all the projections in the select clause that are separated by comma into an array
        String[] scTokens = selectClause.split(",");
        
        //Number of columns in the select clause
        int noOfSCTokens = scTokens.length;
         
        logger.finer(Strings.D_ADDING_PROJECTIONS.getText(com.ibm.iis.isf.reporting.uds.resources.Constants.UDS_PARAM_METHOD_ADD_PROJECTIONS_TO_ATTRIBUTES));        
        // Names are overwritten in place, so the caller's array is changed as well as returned. If
        // the column counts differ, nothing is replaced.
        if(noOfSCTokens == attribNameDataType.length){
        	//If the number of columns in select query is equal to the columns in the ECLass, then add it to attribNameDataType
        	for (int count= 0;count<noOfSCTokens;count++)
        		 attribNameDataType[count][0] = scTokens[count].trim();
        }
    	return attribNameDataType;
    	
    }
    
	/**
	 * Function to judge whether the query is a simple query of the form select * from ah.archivedprocess <whereClause>
	 * or is a report query
	 * @param  query
	 * @return A boolean value indicating whether the given query is a report query or not
	 */
    public static boolean isReportQuery(String query){
    	 boolean isReportQuery = false;
    	 
         int fromIndex = query.toLowerCase().indexOf("from"); 
         // Only the text before the first "from" is inspected; a dot there, such as a qualified
         // column, or an opening parenthesis, such as a function call, marks a report query. With
         // no "from", fromIndex is -1 and substring throws.
         int index = query.substring( 0, fromIndex).trim().indexOf(".");
         int collonindex = query.substring( 0, fromIndex).trim().indexOf("(");
         if(index==-1 && collonindex==-1)
        		 isReportQuery = false;
         else
            isReportQuery = true;
         
         return isReportQuery;
    }

    /**
	 * Function to judge whether the query is a simple query of the form select * from ah.archivedprocess <whereClause>
	 * or is a aggregate query.
	 * assuming aggregated functions are specified with parenthesis always.
	 * @param  query
	 * @return A boolean value indicating whether the given query is an aggregate query or not
	 */
	
	public static boolean isAggregatedQuery(String query) {
		boolean countExists = false;
		boolean minExists = false;
		boolean maxExists = false;
		boolean sumExists = false;
		boolean avgExists = false;
				
		// The matching is case sensitive and also fires on words ending in these names, such as
		// "discount(", or on text inside literals and the where clause.
		String patternStr = "count\\s*\\(";
		countExists = isPatternMatching(query, patternStr);

		patternStr = "min\\s*\\(";
		minExists = isPatternMatching(query, patternStr);

		patternStr = "max\\s*\\(";
		maxExists = isPatternMatching(query, patternStr);

		patternStr = "sum\\s*\\(";
		sumExists = isPatternMatching(query, patternStr);

		patternStr = "avg\\s*\\(";
		avgExists = isPatternMatching(query, patternStr);

		if (countExists || minExists || maxExists || sumExists || avgExists) {
			return true;
		}

		return false;
	}
    
	/**
	 * Each call compiles its pattern again, so isAggregatedQuery compiles five patterns per query.
	 */
	private static boolean isPatternMatching(String query, String patternStr) {
		Pattern pattern = Pattern.compile(patternStr);
		Matcher match = pattern.matcher(query);
		if (match.find())
			return true;
		else
			return false;
	}    
    
	/**
	 * Convenience method that returns all the features from the XMetaDB object that
	 * we are interested in. XMetaDB objects have many implicit properties that are
	 * not useful from the reporting point of view.
	 * @param theClass
	 * @return List of <code>EAttribute</code>.
	 */
	@Deprecated
	public static List<EAttribute> getFilteredAttributes(EClass theClass)
	{
		List<EAttribute> fileterdAttibuteList = new ArrayList<EAttribute>();
		Iterator<?> iter = theClass.getEAllAttributes().iterator();
		while (iter.hasNext())
		{
			EAttribute attribute = (EAttribute)iter.next();
			// Skip all the XMeta specific attributes.
			if( !attribute.getName().startsWith(Constants.REPORTING_STRING_XMETA))
				fileterdAttibuteList.add(attribute);
		}
		return fileterdAttibuteList;		
	}

	/**
	 * Helper method used by the metadata factory
	 * @param   theClass   the eClass object from which we need to retrieve the attributes
	 * @param   additionalParameters  may hold XMETA_ATTRIBUTES
	 * @return             a two diamensional array where the first column stores the names of the 
	 * attributes and the second column stores
	 * an integer representing the class that the eDataType is mapped to.
	 */
	@Deprecated
	public static String[][] getAttributesFromEClass(EClass theClass, HashMap<Object, Object> additionalParameters) {
		List<?> attributesList = null;
		if(additionalParameters == null)
			attributesList = getFilteredAttributes(theClass);
		else
		{
			Object ifXmetaAttributes = additionalParameters.get(UDSParameters.XMETA_ATTRIBUTES);
			// Any value other than a case-insensitive "false", including an empty string, selects
			// all attributes, XMeta ones included.
			if(ifXmetaAttributes != null && !ifXmetaAttributes.toString().trim().equalsIgnoreCase(Constants.REPORTING_STRING_FALSE))
				attributesList = theClass.getEAllAttributes();
			else
				attributesList = getFilteredAttributes(theClass);
		}

		int numOfEAttributes = attributesList.size();
		
		String[][] attributeNameDataType = new String[numOfEAttributes][2];

		int fields = 0;
		Iterator<?> iter = attributesList.iterator();
		while (iter.hasNext()) {
			EAttribute attribute = (EAttribute) iter.next();
			EDataType dataType = attribute.getEAttributeType();
			
			// An enum data type is mapped to the string type name.
			String typeName = dataType.getName();
			if(dataType instanceof EEnum)
				typeName = Constants.REPORTING_DATATYPE_ESTRING;
			
			// The result is the java.sql.Types code as decimal text; for example, Types.INTEGER
			// becomes "4". XmetaResultSet compares this text against Types.DATE.
			String dType = new Integer(convertEMFDataTypeToJava(typeName)).toString();

			attributeNameDataType[fields][0] = attribute.getName();
			attributeNameDataType[fields][1] = dType;
			fields++;
		}
		return attributeNameDataType;
	}
	
	// Tries the xmeta date formats first and then the given format
    public static java.sql.Date getSQLDate(String toDateFormat, String dateTimeString) 
    													throws SQLException {
        SimpleDateFormat f = new SimpleDateFormat(toDateFormat);
        SimpleDateFormat xmqlDateFormat = new SimpleDateFormat(UDSParameters.XMETA_DATE_FORMAT);
        SimpleDateFormat xmqlDateObjectFormat = new SimpleDateFormat(UDSParameters.XMETA_DATE_OBJECT_FORMAT);
        java.sql.Date sqlDate = null;
        
        // The order sets the precedence: the XMeta date format is tried first, then the date
        // object format, and the caller's format only last. A string matching an earlier format
        // never reaches toDateFormat. SimpleDateFormat is lenient, so odd field values may roll
        // over rather than fail.
        try {
            sqlDate = new java.sql.Date(xmqlDateFormat.parse(dateTimeString).getTime());
        } catch (ParseException pe) {
            try { // The date string might be a string representation of java.sql.Date and not xmqldate         	
        		sqlDate = new java.sql.Date(xmqlDateObjectFormat.parse(dateTimeString).getTime());
            } catch(ParseException e) {
            	try {
                    sqlDate = new java.sql.Date(f.parse(dateTimeString).getTime());
            	} catch(ParseException pException) {
            		ErrorMessage eMessage = Strings_CommonServices.E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES;
            		// The message lists the XMeta formats and the date-time format, not
            		// toDateFormat, even though toDateFormat was the last one tried.
            		Object[] params = {UDSParameters.XMETA_DATE_FORMAT, UDSParameters.XMETA_DATE_OBJECT_FORMAT, UDSParameters.XMETA_DATE_TIME_FORMAT};
            		throw new SQLException(eMessage.getText(params));
            	}
            }
        }
        return sqlDate;
    }
    
    public static String getDateTime(String toDateFormat, String dateTimeString) 
    											throws SQLException {
        SimpleDateFormat f = new SimpleDateFormat(toDateFormat);
        // java.sql.Date keeps the parsed time of day, so a toDateFormat with time fields still
        // prints it.
        java.sql.Date dateObject = getSQLDate(toDateFormat, dateTimeString);
        return f.format(dateObject);
    	
    }

	/**
	 * Performs a trusted login for the given user
	 * @param userId
	 * @param abstractUDS
	 * @param udsParamString
	 * @return true if the user was logged in
	 */	  
	public static boolean authenticateUser(String userId, AbstractUDS abstractUDS, String udsParamString) {
		boolean successfullyLoggedIn = false;
		// A null or empty user id returns false without calling the auth service.
		if (userId != null && userId.length()>0)
		{
			try
			{
				abstractUDS.getAuthService().trustedLogin(userId, false, getClientInfo());
				if (logger.isLoggable(Level.FINER))
				{
					logger.finer(Strings.D_USER_ID.getText(userId));	
				}
				successfullyLoggedIn = true;
			}
			catch (Exception le)
			{
				System.err.println(Strings_CommonServices.E_FAILED_TO_AUTHENTICATE.getText(new String[] {userId, le.getLocalizedMessage()}));
				le.printStackTrace();
			}
		}
		return successfullyLoggedIn;
	}

	/**
	 * Tokenise key value pairs that string representation of the UDSParameterObject
	 * @param udsParamString
	 * @return Map<Object, Object>, name/value pairs
	 */
	public static Map<Object, Object> tokeniseKeyValues( String udsParamString) {
		Map<Object, Object> udsKeyValuePairs = null;
		// String.split takes a regex; "~~" has no metacharacters, so it splits literally. Trailing
		// empty pieces are dropped.
		String[] pieces = udsParamString.split(DEFAULT_UDS_DELIMITER);
		{
			udsKeyValuePairs = new TreeMap<Object, Object>();
			for (int i=0; i<pieces.length; i++) {
				// The limit of 2 keeps any further '=' inside the value; for example, "a=b=c"
				// gives key "a" and value "b=c".
				String[] pair = pieces[i].split("=", 2);
				if (pair.length > 1) {
					udsKeyValuePairs.put(pair[0].trim(), pair[1].trim());
				}	else	{
					// A piece without '=' is stored untrimmed with an empty value; an empty input
					// string yields one entry with key "". Duplicate keys keep the last value.
					udsKeyValuePairs.put(pair[0], "");
				}
			}
		}
		return udsKeyValuePairs;
	}    
	
   public static String getExceptionMessageAndTrace(Throwable throwable){
		StringBuffer sb = new StringBuffer (throwable.getLocalizedMessage() == null?"":throwable.getLocalizedMessage());
		sb.append("\n").append(ExceptionHelper.getTraceAsString(throwable));
		
		return sb.toString();
   }
   
   public static int getMaxResultsPerPagination (){
		String configuredMaxResults = ISFConfigProperties.getProperty(CONFIGURED_MAX_RESULTS_PROPERTY);

		int maxResults = DEFAULT_MAX_RESULTS;

		if (configuredMaxResults != null){
			try{
				// A non-numeric value falls back to -1, which callers treat as no pagination
				// limit.
				maxResults = Integer.parseInt(configuredMaxResults);
			} catch(NumberFormatException nfe){
				nfe.printStackTrace();
				maxResults = DEFAULT_MAX_RESULTS;
			}
		} else{
			maxResults = DEFAULT_MAX_RESULTS;
		}
		
	   return maxResults;

   }
}
