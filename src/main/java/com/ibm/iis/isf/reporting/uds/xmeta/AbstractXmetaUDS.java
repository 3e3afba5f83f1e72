package com.ibm.iis.isf.reporting.uds.xmeta;

import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.AbstractUDS;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.reporting.uds.util.UDSQueryParser;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import jet.datasource.JRUserDataSourceException;

/**
 * Base for xmeta-backed user data sources: parses the "~~" delimited parameter string, rewrites
 * the query, ensures a session and delegates result set creation to subclasses.
 */
public abstract class AbstractXmetaUDS extends AbstractUDS  {
	
	private static final String HTTP_PREFIX = "http:///";
	  private static final String ECORE_SUFFIX = ".ecore";

	
	@Override
	public ResultSet getResultSet(String udsParamString)
			throws JRUserDataSourceException {
		//1.  Validate input parameter Jasper passed to us.
		if (UDSQueryParser.isNullOrEmpty(udsParamString)) {
			throw new JRUserDataSourceException (Strings_CommonServices.E_UDS_PARAMETER_STRING_NOT_PROVIDED.getText(this.getClass().getName()));
		}		
	
		//2.  Save off the user defined parameters passed to us.
		userDefinedParams = populateMap(udsParamString);	
		
		//3.  Update the params if necessary...
		try {
			updateQueryInMap();
		} catch (ReportingException re) {
			throw new JRUserDataSourceException (ExceptionHelper.getTraceAsString(re));
		} catch (SQLException se) {
			throw new JRUserDataSourceException (ExceptionHelper.getTraceAsString(se));
		}
		
		//4.  Get the data query.		
		String query = getQuery();		
		String userId = getParameterValue(UDSParameters.USER_ID);
		// An empty user id is rejected, but a missing one (null) is allowed through to session
		// handling.
		if (userId != null && userId.length() <= 0) {
			throw new JRUserDataSourceException(Strings_CommonServices.E_USER_ID_ATTRIBUTE_NOT_DEFINED_IN_UDS.getText(udsParamString));
		}

		//5 Start log and logoff...
		try {
			//Checks If the session is already created.
			getAuthService().touchSession();		
		} catch (Exception e) {
			// Only when no session exists do we log in here, and performLogout records that this
			// call owns the session so it is closed afterwards.
			performLogout = Utilities.authenticateUser(userId, this, udsParamString); 		
		}		
		
		ResultSet concreteResultSet = null;
		try {
			//6.  Get a concrete resultset.			
			//Based on the query, this could use any database layer to create a resultset
			//Calls subclasses implementation 
			concreteResultSet = getConcreteResultSet(query);
		} catch (ReportingException re) {
			//Log the failure and let Jasper deal with the exception thrown from here.
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_GET_RESULTSET;
			Object parameters[] = {Utilities.getExceptionMessageAndTrace(re)};
			logHelper.error(eMessage, parameters, re);					
	
			throw new JRUserDataSourceException (eMessage.getText(parameters));
		} finally {
			// Logout runs even when the result set could not be built, and the flag is reset so a
			// later call on the same instance does not log out a session it did not create.
			if (performLogout) {
				try {
					getAuthService().logout();
				} catch (Exception e) {
					// Logout failures are ignored so they never hide the result set or the
					// original exception.
					e = null;
				} finally {
					performLogout = false;
				}
			}				
		}
		// The session may already be logged out here, so callers get a result set produced before
		// logout.
		return concreteResultSet;		
	}

		
	/**
	 * Example: "query=select x~~limit=10" gives {query: "select x", limit: "10"}. A TreeMap keeps
	 * keys sorted.
	 */
	protected Map<Object, Object> populateMap(String udsParamString) {	
		Map<Object, Object> udsKeyValuePairs = null;
		//Multiple parameters are contained within a single "~~" delimited string...
		String pieces[] = udsParamString.split("~~");
		
		udsKeyValuePairs = new TreeMap<Object, Object>();
		int populationStartAt = 0;
		
		// check if 1st piece is not specified using tilde's just treat the 1st element as the query 
		if (!pieces[0].trim().startsWith(UDSParameters.QUERY)) {
			logHelper.warn (Strings_CommonServices.W_DEPRECATED_UDSPARAM, pieces[0].trim());
			udsKeyValuePairs.put(UDSParameters.QUERY, pieces[0].trim());			
			populationStartAt = 1;
		}

		//Loop over the pieces to see whats available.
		for (int i=populationStartAt;i<pieces.length;i++) {		
			// Limit 2 keeps any "=" inside the value, so "query=a=b" yields key "query" and value
			// "a=b".
			String pair[] = pieces[i].split("=", 2);
			//If there is a pair, put it in the map...
			//Create even if no value exists so user doesn't have to write more logic in order to not need to do
			//keyValueMap.containsKey(key) workarounds...
			if (pair.length > 1) {
				udsKeyValuePairs.put(pair[0].trim(), pair[1].trim());
			} else {
				// A key with no "=" maps to an empty string, untrimmed, so lookups give "" rather
				// than null.
				udsKeyValuePairs.put(pair[0], "");
			}				
		}
		return udsKeyValuePairs;
	}

	
	/**
	* <p/>
	* This method gets the required value for the query parameter from the getParameterValue() <br>
	*
	* @return <code>String</code> representing a single query to process a data source request.<br>
	*
	*/
	protected String getQuery() {		
		return getParameterValue(UDSParameters.QUERY);
	}

	/**
	* <p/>
	* This method gets the required value for the modelPackages parameter from the getParameterValue() <br>
	*
	* @return <code>String[]</code> representing the model package namespace URIs
	* @throws ReportingException if no model package is given
	*	
	*/
	protected String[] getModelPackageNameSpaceURIs() throws ReportingException {
		String commaDelimitedPackageNsURIs = getParameterValue(UDSParameters.MODEL_PACKAGES);
		//  chuck retreived model into packages if not there already
		String mainModelNsURI = UDSQueryParser.getModelFromQuery(getQuery());
		// The literal text "null" is treated the same as no model.
		if (mainModelNsURI != null && !mainModelNsURI.equalsIgnoreCase("null")) {
			if (commaDelimitedPackageNsURIs != null && !commaDelimitedPackageNsURIs.equals("null")) {
				// The main model is prepended only when not already listed; the check lowercases
				// the list but not the model, so a mixed-case model may be added twice.
				if (commaDelimitedPackageNsURIs.toLowerCase().indexOf(mainModelNsURI) == -1) {
					commaDelimitedPackageNsURIs = mainModelNsURI + "," + commaDelimitedPackageNsURIs;
				}
			} else {
				commaDelimitedPackageNsURIs = mainModelNsURI;
			}
		}
		if (commaDelimitedPackageNsURIs != null && commaDelimitedPackageNsURIs.length() != 0) {
			String allPackageNsURIs[] = commaDelimitedPackageNsURIs.split(",");
			for ( int idx = 0; idx < allPackageNsURIs.length; idx++ ) {
				if (!allPackageNsURIs[idx].startsWith(HTTP_PREFIX)) {
					allPackageNsURIs[idx] = HTTP_PREFIX + allPackageNsURIs[idx];
				}
				if (!allPackageNsURIs[idx].endsWith(ECORE_SUFFIX)) {
					allPackageNsURIs[idx] += ECORE_SUFFIX;	
				}
			}
			return allPackageNsURIs;
		} else {
			ErrorMessage eMessage = Strings_CommonServices.E_PARAMETER_NOT_FOUND_IN_UDS_PARAMETER_STRING;
			Object parameters[] = {UDSParameters.MODEL_PACKAGES};					
			// Reached when neither a model in the query nor a modelPackages parameter is given.
			throw new ReportingException(eMessage.getText(parameters));
		}
	}
	
	
	/**
	* <p/>
	* This method gets the required value for the repository parameter from the getParameterValue() <br>
	*
	* @return <code>String</code> representing the repository to be targeted.
	*         null if repository was not a parameter<br>
	*
	*/
	protected String getRepository() {		
		return getParameterValue(UDSParameters.REPOSITORY);
	}
	
	protected String getUserId() {
		return getParameterValue(ReportParameterInfo.PARAM_USER_ID);
	}
	
	/**
	* <p/>
	* This method gets the optional value for the limit parameter from the getParameterValue() <br>
	*
	* @return the maximum number of rows retrievable in the resultset for this
	*         xmeta report, -1 if not given or not a number
	*	
	*/	 
	protected int getMaxResultSetSize() {
		// -1 means no limit was given or it could not be parsed.
		int resultSetSize = -1;
		String size = getParameterValue(UDSParameters.MAX_RESULTSET_SIZE);
		
		if (!UDSQueryParser.isNullOrEmpty(size)) {
			try {
				// Parsing stops at the first non-digit, so "10abc" gives 10; values beyond int
				// range wrap when narrowed by intValue.
				resultSetSize = NumberFormat.getIntegerInstance().parse(size).intValue();
			} catch(ParseException pe) {
			   pe = null;
			}
		}
		return resultSetSize;	   
	}
		
	
	//Looks up the value of a parameter in the loaded uds query string, null if absent
	protected String getParameterValue (Object key) {	
		Object value = userDefinedParams.get(key);
		if (value != null) {
			// Every stored value is a String, so this cast holds for maps built by populateMap.
			return (String) value;
		} else {
			return null;
		}
	}
	
	
	//Stores the additional parameter information, to be used for later retieval for step 6 in GetResultSet, abstraction help...	
	protected HashMap<Object, Object> getAdditionalParameters() {
		HashMap<Object, Object> additionalparameters = new HashMap<Object, Object>();
		additionalparameters.put(UDSParameters.REPOSITORY, getRepository());
		additionalparameters.put(UDSParameters.XMETA_ATTRIBUTES, getParameterValue(UDSParameters.XMETA_ATTRIBUTES));
		//Note: this size is stored off, but the query whose result is described by it gets executed elsewhere, and as thus the
		//abstraction can't enforce using it.  It's up to the caller to remember to use this value when it executes the query.
		additionalparameters.put(UDSParameters.MAX_RESULTSET_SIZE, getMaxResultSetSize()  + "");
		
		return additionalparameters;
	}


	protected void updateQueryInMap() throws ReportingException, SQLException {
		//1.  Got the query, handle optional parameters...
		String updatedQuery = UDSQueryParser.handleSingleQuotes(getQuery());		
		// Order matters: quotes are handled before optional parameters are substituted, and
		// timestamps are converted after the date format replacement.
		updatedQuery = UDSQueryParser.handleOptionalParameters(updatedQuery, userDefinedParams);		
		updatedQuery = UDSQueryParser.replaceUDSParameters(updatedQuery, UDSParameters.XMETA_DATE_TIME_FORMAT);
		updatedQuery = UDSQueryParser.handleTimeStamps(updatedQuery);
		
		//2.  Remove the old value, and put the new one in.
		userDefinedParams.remove(UDSParameters.QUERY);
		userDefinedParams.put(UDSParameters.QUERY, updatedQuery);
	}
	
	
	@Override
	public void releaseAbstractionObjects() {
	}

}
