package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.impl.ModelConverter;
import com.ibm.iis.isf.reporting.server.impl.PortUtil;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.DB2NotBoundException;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.GraphicsEnvNotConfiguredException;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.eclipse.emf.common.util.EList;

/**
 * A helper class with utility methods that determine properties and configuration
 * values for the JReport engine.
 * This class cannot be instantiated, it contains staic methods only.
 * 
 *
 */
public final class JReportUtilities {
	
	/** The LogHelper instance to use for logging. */
	private static final LogHelper logger = new JavaLogHelper(JReportEngineImpl.class.getName());
    /**
     * The extension for a JReport report template catalog file.
     */
    public static final String CATALOG_EXTENSION = Constants.JREPORT_CATALOG_EXTENSION;
    
    /**
     * The extension for a JReport CLS (CSS) file.
     */
    public static final String CLS_EXTENSION = Constants.JREPORT_CLS_EXTENSION;
    
    /**
     * The attribute for a JReport style sheet.
     */
    public static final String STYLE_SHEET = Constants.JREPORT_STYLE_SHEET;
    
    /**
     * The attribute name to be used for the string parameter format in 
     * the JReport report template properties.
     */
    public static final String STRING_TYPE = Constants.JREPORT_STRING;
    
    /**
     * The attribute name to be used for the integer parameter format in 
     * the JReport report template properties.
     */
    public static final String INTEGER_TYPE = Constants.JREPORT_INTEGER;
    
    /**
     * The attribute name to be used for the date parameter format in 
     * the JReport report template properties.
     */
    public static final String DATE_TYPE = Constants.JREPORT_DATE;
    
    /**
     * The attribute name to be used for the currency parameter format in 
     * the JReport report template properties.
     */
    public static final String CURRENCY_TYPE = Constants.JREPORT_CURRENCY;
    
    /**
     * The attribute name to be used for the date and time parameter format in 
     * the JReport report template properties.
     */
    public static final String DATE_TIME_TYPE = Constants.JREPORT_DATE_TIME;
    
    /**
     * The attribute name to be used for the time parameter format in 
     * the JReport report template properties.
     */
    public static final String TIME_TYPE = Constants.JREPORT_TIME;
    
    /**
     * The attribute name to be used for the boolean parameter format in 
     * the JReport report template properties.
     */
    public static final String BOOLEAN_TYPE = Constants.JREPORT_BOOLEAN;

    /**
     * The attribute name to be used for the number parameter format in
     * the JReport report template properties.
     */
    public static final String NUMBER_TYPE = Constants.JREPORT_NUMBER;

    /**
     * The attribute name to be used for the JReport report template properties, 
     * in the JReport request context, helpful with JReslet API to determine the report-template being processed.
     */
    public static final String ATTR_REPORT_TEMPLATE_NAME = Constants.JREPORT_REPORT_TEMPLATE_NAME;
    
    /**
     * The attribute name to be used for the JReport report template properties, 
     * in the JReport request context, helpful with JReslet API to determine the full report-template (File) being processed.
     */
    public static final String ATTR_REPORT_TEMPLATE_FULL_NAME = Constants.JREPORT_REPORT_TEMPLATE_FULL_NAME;
    
    /**
     * The attribute name to be used for the catalog for report template, 
     * in the JReport request context, helpful with JReslet API to determine the catalog(File) file for the report-template being processed.
     */
    public static final String ATTR_CATALOG_NAME = Constants.JREPORT_REPORT_CATALOG_NAME;
    
    /** 
     * SQL statement to create the test table used to determine if
     * a DB2 database is bound.
     */
    public static final String CREATE_TEST_TABLE_SQL =
        "CREATE TABLE REPORTING_TEST (FIELD_NAME_1 VARCHAR(40))"; //$NON-NLS-1$

    /** 
     * SQL statement to remove the test table used to determine if
     * a DB2 database is bound.
     */
    public static final String DROP_TEST_TABLE_SQL = 
        "DROP TABLE REPORTING_TEST"; //$NON-NLS-1$


    /** 
     * Error code indicating that a DB2 database has not yet been bound.
     */
    public static final String DB2_UNBOUND_DATABASE_ERROR_STRING = "SQLCODE: -443, SQLSTATE: 38553"; //$NON-NLS-1$

    /**
     * Prevents instantiation.
     */
    private JReportUtilities() {
        super();
    }
    
    /**
     * Creates the list of parameters that will be passed to the JReport engine as the 
     * parameters map.  Note that it's possible that the as yet unassigned parameters 
     * that are being passed in may have default values associated with them from the 
     * report template, and those values will be used unless they have some 
     * value assigned to them.  Date-time and number parameter values are reformatted for JReport.
     * 
     * @param report
     * 		  the report instance with (User inputed report-parameters if any) 
     * @param parameters
     *            The additional parameters passed into the execute.
     * @return A list of parameters suitable for use in the Java API.
     */
    public static Map<String, List<?>> createParametersForExecution (Report report, Parameter[] parameters) {

        // Fails early on a null report, because the report's parameters and template are read
        // straight away below.
        Utilities.assertNotNull(report, Constants.JREPORT_REPORT);

        Map currentReportParam = new HashMap();
              
        // Replaces the empty map created just above; the map holds the values already set on the
        // report, keyed by parameter name, each entry a List of ParameterValue.
        currentReportParam = ModelConverter.convertParameterListToMap(report.getParameters());
            
        //create paramInfoType map, which maps each parameter name to its format
        HashMap paramInfoTypeMap = new HashMap();
        //get list of parameter-informations
        EList paraminList = report.getReportTemplate().getParameterInfos();
        // Maps each template parameter name to its format, for example a DateTimeParameterFormat,
        // so values can be reformatted further down; a duplicate name keeps the last format seen.
        Iterator iter = paraminList.iterator();
        while(iter.hasNext()){
            ParameterInfo anParamInfo = (ParameterInfo) iter.next();
            paramInfoTypeMap.put(anParamInfo.getName(), anParamInfo.getFormat());
        }
        
         if (parameters != null && parameters.length > 0) {
            for (int idx = 0; idx < parameters.length; idx++) {  
                // Null entries and entries without a name are skipped rather than failing the
                // whole execution.
                if (parameters[idx] != null && parameters[idx].getName() != null){
                    // Auto-generated parameters and parameters without a value in the report are taken from the passed parameters.
                    if ( Utilities.isAutoGeneratedParameter(parameters[idx].getName()) ||
                          !(currentReportParam.get(parameters[idx].getName())!=null)||
                            ((List)currentReportParam.get(parameters[idx].getName())).size()<=0||
                                !(  ((ParameterValue)((List)currentReportParam.get(parameters[idx].getName())).get(0)).getRealValue()!=null && ((ParameterValue)((List)currentReportParam.get(parameters[idx].getName())).get(0)).getRealValue().trim().length()>0)){
                        currentReportParam.put(parameters[idx].getName(), parameters[idx].getValues());
                    }
                }
            }         
        }
         
        //Now that we have finished preparing the parameter-map, it's time to go about the task of formatting time-parameters 
         Map<String, List<?>> timeAdjustedReportParam = new HashMap<String, List<?>>();
         Iterator<?> iter1 = currentReportParam.keySet().iterator();
         while (iter1.hasNext()) {
             String parameterName = (String) iter1.next();              
             List<?> adjustedValues = (List) currentReportParam.get(parameterName);
             if (!Utilities.isAutoGeneratedParameter(parameterName)) {
                 adjustedValues = formatDateTimeParameterValuesForJreport((ParameterFormat) paramInfoTypeMap.get(parameterName), adjustedValues);
             }             
             timeAdjustedReportParam.put(parameterName, adjustedValues);
         }         
         return  timeAdjustedReportParam;
    }
    
    
    /**
     * Formats date-time and number parameter values so that JReport can handle them.
     * Date-time values are converted from the format with time zone to the default
     * date-time format; number and currency values are formatted with the default
     * number format.
     * 
     * @param pFormat, parameter-format
     * @param values, parameter-value
     * @return formatted parameter values (compatible with JReport treatment)
     */
    private static List<?> formatDateTimeParameterValuesForJreport(ParameterFormat pFormat, List<?> values) {
        // Incoming date-time values are expected in the format with time zone; this parser is used
        // only for the date-time branch below.
        SimpleDateFormat dft = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
        // A parameter with no format in the template, such as one only passed in by the caller, is
        // returned as it is.
        if (pFormat == null)
            return values; 
        else if (pFormat instanceof DateTimeParameterFormat){
            // Date-time values are passed to JReport as strings in the default date-time format.
            SimpleDateFormat dateTimeFormatEnforcedByISFR = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
            ArrayList<ParameterValue> resolvedValues = new ArrayList<ParameterValue>();
            Iterator<?> iter = values.iterator();
            while (iter.hasNext()) {
                ParameterValue element = (ParameterValue) iter.next();  
                try {
                    // getRealValue is parsed with the time-zone format and written with
                    // DEFAULT_DATE_TIME_FORMAT into a new value, so the ParameterValue objects
                    // passed in (the report's own, and those stored with the result) keep theirs.
                    Date dateTime = dft.parse(element.getRealValue());
                    ParameterValue resolved = ReportingFactory.eINSTANCE.createParameterValue();
                    resolved.setRealValue(dateTimeFormatEnforcedByISFR.format(dateTime));
                    resolved.setDisplayValue(element.getDisplayValue());
                    resolvedValues.add(resolved);                    
                } catch (ParseException pe) {
                    // values that cannot be parsed are skipped
                    ParseException e = null;
                    // A value that does not parse is left out of the result, so a list with only
                    // bad values becomes empty instead of failing.
                    continue;
                }                               
            }    
            return resolvedValues;
        } else if ((pFormat instanceof NumberParameterFormat) || (pFormat instanceof CurrencyParameterFormat)){
            Iterator<?> iter = values.iterator();
            ArrayList<ParameterValue> resolvedValues = new ArrayList<ParameterValue>();
            while (iter.hasNext()) {
                ParameterValue element = (ParameterValue) iter.next();  
                String numberRealValue = element.getRealValue();
                // The value is parsed as a decimal so large values keep their digits, and a value
                // that is not numeric throws NumberFormatException to the caller, unlike the date
                // branch, which skips it.
                BigDecimal numberDecimal = new BigDecimal(numberRealValue.trim());
                // The formatter uses the default locale, so grouping and decimal marks follow the
                // JVM locale; for example 1234.5 becomes "1,234.5" in an English locale.
                NumberFormat numberInstance = NumberFormat.getNumberInstance();
                String formattedNumber = numberInstance.format(numberDecimal);
                ParameterValue resolved = ReportingFactory.eINSTANCE.createParameterValue();
                resolved.setRealValue(formattedNumber);
                resolved.setDisplayValue(element.getDisplayValue());
                resolvedValues.add(resolved);
            }
            return resolvedValues;
        } else 
            return values; 
    }
    
    /**
     * Returns a list of files that are the names of all the cls files
     * in the report template archive.
     * @param templateArtifact The report template file.
     * @return The list of all cls files in the archive.
     * @throws IOException When an issue reading the file occurs.
     */
    public static List<?> getCLSList( byte[] templateArtifact) throws IOException {
        // Extract all the files in the archive
        File tempDir = null;
        try {
            // The folder name depends on the array's identity hash, not on its contents, so two
            // calls with the same bytes still use different folders.
            String tempFolder = Constants.JREPORT_JREPORT_STR + 
                templateArtifact.hashCode();
            tempDir = FileUtil.createTmpDir(tempFolder);
            logger.debug( Strings.D_EXTRACTING_TO_FOLDER, 
                tempDir);            
            File extractedArchive=ArchiveUtil.extractArchive(tempDir,Constants.JREPORT_TEMPLATES,templateArtifact);
            // The returned File objects point into the temporary folder, which the finally block
            // deletes, so callers can use their names but not read their contents.
            File[] fileList = extractedArchive.listFiles();
                        
            // Get the cls extensions...
            ArrayList<File> clsList = new ArrayList<File>();
            for ( int fileIdx = 0 ; fileIdx < fileList.length ; fileIdx++ ) {
                // Only the top level of the extracted template folder is searched; cls files in
                // subfolders are not listed.
                if ( fileList[fileIdx].getName().endsWith( 
                        JReportUtilities.CLS_EXTENSION) ) {
                    clsList.add( fileList[fileIdx] );
                }
            }
            return clsList;
        } finally {
            if ( tempDir != null ) {
                // Runs whether the extraction succeeded or failed, so temporary folders are not
                // left behind.
                FileUtil.deleteDirStructure(tempDir);                 
            }
        }
    }    
    
    
    /**
     * Extract the String equivalent of the parameter object from the
     * report object.
     *  
     * @param reportMap the Map of parameters supplied by the report.
     * @param parameterInfoMap the Map of parameter information supplied by the report item.
     * @param parameterName the name of the parameter to extract.
     * @param delimiter the delimiter between values in a multiple valued parameter.
     *        
     * @return the string if a parameter for the name is found, otherwise an empty string.
     */
    public static String getParameterValueFromMap(
            Map<?, ?> reportMap,
            Map<?, ?> parameterInfoMap,
            String parameterName,
            String delimiter) {

        Object object = reportMap.get(parameterName);
        ParameterInfo paramInfo = (ParameterInfo) parameterInfoMap.get(parameterName);

        // A parameter with no info counts as single-valued; this flag is not used further in this
        // method.
        boolean multiple = paramInfo == null ? false : paramInfo.isMultipleValues();
        
        // Values are joined without quoting; an empty quote string is passed so that toString can
        // be reused with quotes.
        String quoteChar = "";
        
        //make sure we are getting the real values
        if(null != object) {
          // the object is a valueList with actual values, or the original object
          if ( object instanceof List  && ((List) object).size()>0  ) {
              List objectList = (List)object; 
              // A list of ParameterValue is turned into its real values before joining; any other
              // non-empty list is joined through its elements' toString.
              if (objectList.get(0) instanceof ParameterValue) {
                  String[] realValues = Utilities.getParameterValues(objectList);
                  return toString(realValues, delimiter, quoteChar);
              }
          }
          
          return toString(object, delimiter, quoteChar);
        } else {
          // A missing parameter yields an empty string, never null.
          return "";
        }

    }

    
    /**
     * Returns a delimited string value of the object.
     * @param object The object to be converted.
     * @param delimiter The delimiter to use between multiple entries.
     * @param quoteChar The quote character to use.
     * @return the delimited object as a string.
     */
    private static String toString(Object object, 
                                   String delimiter,
                                   String quoteChar) {
        
        StringBuffer sb = new StringBuffer();
        
        if ( object instanceof String[] ) {
            String[] stringArray = (String[]) object;
            if (stringArray != null && stringArray.length > 0) {
                // Every element but the last is followed by the delimiter, so there is no trailing
                // delimiter; for example ["a","b","c"] with "," gives "a,b,c".
                for (int idx = 0; idx < stringArray.length - 1; idx++) {
                    sb.append(quoteChar).append(stringArray[idx].toString()).append(quoteChar).append(delimiter);
                }
                sb.append(quoteChar).append(stringArray[stringArray.length - 1].toString()).append(quoteChar);
            }
        } else if (object instanceof List) {
            List stringList = (List) object;
            if (stringList != null && stringList.size() > 0) {
                for (int idx = 0; idx < stringList.size() - 1; idx++) {
                   sb.append(quoteChar).append(stringList.get(idx).toString()).append(quoteChar).append(delimiter);
                 }
                 sb.append(quoteChar).append(stringList.get(stringList.size() - 1).toString()).append(quoteChar);
            }
        } else {
          // Any other object is added as a single quoted value; an empty array or list gives an
          // empty string.
          sb.append(quoteChar).append(object.toString()).append(quoteChar).toString(); 
        } 
        
        return sb.toString();
        
    }
    
    
    /**
     * Returns the path to the JReport reporting engine.
     * @return the path to the JReport reporting engine.
     */
    public static String getJReportEngineHome() {
        // The engine home is the JREPORT_REPORTING_ENGINE folder under the reporting engine path,
        // returned as an absolute path.
        return new File(Utilities.getReportingEnginePath(), 
            ReportConstants.JREPORT_REPORTING_ENGINE).getAbsolutePath();
    }
    
    /** 
     * The method used to set the initial properties which may be used by 
     * the multiple JReport server instances.
     * 
     * @return the initial properties
     */
    public static Properties getInitialProperties() {
        // These are the properties that will always be set
        Properties properties = new Properties(); 

        // Tell Jreport to check the sys tables
        properties.setProperty( Constants.JREPORT_PROPERTIES_CHECK_SYS_TABLES, 
            Constants.REPORTING_STRING_TRUE);    

        // These settings are fixed for every JReport server instance and do not depend on the host
        // configuration.
        properties.setProperty( Constants.JREPORT_PROPERTIES_SERVER_ENABLE_DYNAMIC_RESOURCES, 
            Constants.REPORTING_STRING_TRUE); 
        
        properties.setProperty( Constants.JREPORT_PROPERTIES_SERVER_RMI_SERVER_ENABLE, 
            Constants.REPORTING_STRING_TRUE); 
        
        // Disable the JReport server security.
        properties.setProperty( Constants.JREPORT_PROPERTIES_SERVER_SECURITY, 
            Constants.REPORTING_STRING_FALSE);
        
        // Setup dhtml.jsp location.
        properties.setProperty( Constants.JREPORT_PROPERTIES_WEB_DHTML_JSP_PATH, 
                Constants.JREPORT_PROPERTIES_DHTML_JSP);
        
       // Setup fonts path for the JReport server instances to use
       String fontsFolder = Utilities.getFontsFolderName();
       // With no fonts folder the server still starts, using JReport's own default font path, and
       // only a warning is logged.
       if (fontsFolder != null) {
           properties.setProperty(Constants.JREPORT_PROPERTIES_SERVER_FONT_PATH, 
               fontsFolder); 
       } else {
           logger.warn( Strings_CommonServices.W_UNABLE_TO_SET_FONTS_FOLDER);
       }
        
        //Setting servername into the properties.
        try {
            // The instance name comes from the running application server, so each server in a
            // cluster gets its own value.
            J2EEServer j2eeServer = J2EEFactory.getCurrentServer();
            String serverName = j2eeServer.getLocalServerName();
            properties.setProperty(Constants.JREPORT_PROPERTIES_SERVER_INSTANCE_NAME, serverName); 
        } catch (Exception e) {
            // Rethrown as a runtime exception because callers of this
            // method cannot throw checked exceptions.
            throw new RuntimeException(e);
        }
        
        // Set the SDS datasource1 for system tables
        properties.setProperty(Constants.JREPORT_PROPERTIES_DATASOURCE_SYSTABLES, 
        Constants.JREPORT_PROPERTIES_DATASOURCE);
        
        // Set the SDS datasource2 for profiling tables
        properties.setProperty(Constants.JREPORT_PROPERTIES_DATASOURCE_PROFILING, 
        Constants.JREPORT_PROPERTIES_DATASOURCE);
        
        //set servenv = init to retrieve serverProperties from JReportInit during 
        //the initialization time of the JReportServerInstance
        properties.setProperty(Constants.JREPORT_PROPERTIES_SERVENV, 
        Constants.JREPORT_PROPERTIES_INIT);
        
        return properties;
    }    
    
    /**
     * Returns the port number to use for this invocation of the dhtml server.<br>
     * The port number can be set by a JVM system property.<br>
     * If this property is set, then the value is returned. <br>
     * Otherwise this method will calculate the value based on the seed value and the 
     * hashcode value of the server name. <br>
     * 
     * @param serverName
     *			The JVMs unique server name.
     * @return The port number to use for this invocation of the dhtml server
     */
    public static String getDHTMLServerPortNumber(String serverName) {
		String dhtmlServerPortNumber = null;
		String userSpecifiedPortNumber = System.getProperty( Constants.JREPORT_PROPERTIES_DHTML_SERVER_PORT);
		// An empty system property counts as not set, and the port is then computed instead.
		if ( userSpecifiedPortNumber == null || "".equals( userSpecifiedPortNumber )){
			int hashCode = serverName.hashCode();
			// Seeding Random with the server name hash makes the first draw the same on every
			// start of the same server, so the port stays stable across restarts while different
			// servers spread out.
			Random randomGenerator = new Random(hashCode);
			int portRange			= PortUtil.CEILING_PORT_NUMBER - PortUtil.SEED_PORT_NUMBER;
			// The offset is drawn from [0, CEILING_PORT_NUMBER - SEED_PORT_NUMBER) and added to
			// the configured base; for example a base of 8888 and a range of 1000 give a candidate
			// from 8888 to 9887.
			int seedDHTMLServerPortNumber	= Integer.parseInt( Constants.JREPORT_PROPERTIES_PORT_VALUE) + randomGenerator.nextInt(portRange);
			// The candidate is then moved on to the next free port, so the final value can be
			// higher than the computed one.
			int nextAvailablePortNumber	= PortUtil.getNextAvailablePort(seedDHTMLServerPortNumber);
			dhtmlServerPortNumber		= String.valueOf(nextAvailablePortNumber);
		}
		else{
			// A port given by the user is returned as it is, with no check that it is numeric or
			// free.
			dhtmlServerPortNumber = userSpecifiedPortNumber;
		}
		return dhtmlServerPortNumber;
    }
    
    /**
     * This method is to be used only on DB2 platforms.
     * It is used to determine if the database has been bound,
     * since the JReport engine will not be able to run reports if
     * the database is not bound.
     * @throws ReportingEngineException Thrown if the database is not bound.
     */
    public static void testDB2Bound() throws ReportingEngineException {
        
        JReportJDBCUtils jdbcUtils = new JReportJDBCUtils();
        Connection connection = null;
        try {            
            connection = jdbcUtils.getNewConnection();

            DatabaseMetaData dbmd = connection.getMetaData();
            String[] types = { "TABLE", "ALIAS", "SYNONYM" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            String schema = dbmd.getUserName();
            
            ResultSet rs = null;
            try {
                // Listing the user's tables runs a catalog query, and on an unbound DB2 database
                // that query fails with the unbound error.
                rs = dbmd.getTables(null, schema, null, types);                        
                // Commits only when auto-commit is off, so the metadata query does not leave a
                // transaction open on the pooled connection.
                jdbcUtils.commit(connection);
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception e) {
                        // not important.
                        Exception e1 = null;
                    }
                    rs = null;
                }
            }        
        } catch (SQLException sqle) {
            
            // different error for DB2 to allow case where there is no error but the database is not bound
            if((sqle.getMessage().indexOf(DB2_UNBOUND_DATABASE_ERROR_STRING)) > 0) { // This error string is DB2 specific
                // Only the unbound-DB2 error becomes a ReportingEngineException; other SQL errors
                // are logged as a warning and the check passes.
                throw new ReportingEngineException(new DB2NotBoundException().getMessage(), getTraceAsException(new DB2NotBoundException(sqle)));             
            }
            logger.warn( Strings_CommonServices.W_DB_GET_TABLE_CMD_FAILED, sqle);           
        } finally {
            if (connection != null) {
                try { connection.close(); } catch(Exception e) {              
                    // not important.
                    Exception e1 = null;
               }
                connection = null;
            }            
        }        
    }
    
    /**
     * Tests to see if the graphics environment is configured. This environment 
     * is necessary for the reporting engine.
     *
     * @throws ReportingEngineException if these is a problem in the environment.
     */
    public static void testGraphicalEnvironment() throws ReportingEngineException {
        // On a headless or misconfigured host this can throw an Error such as AWTError, not an
        // Exception, which is why both are caught below.
        try {
            // don't use return value, just make sure we don't get an exception
            java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();
        } catch (Exception e) {
            throw new ReportingEngineException(new GraphicsEnvNotConfiguredException().getMessage(),getTraceAsException(new GraphicsEnvNotConfiguredException(e)));             
        } catch (Error e) {
            throw new ReportingEngineException(new GraphicsEnvNotConfiguredException().getMessage(),getTraceAsException(new GraphicsEnvNotConfiguredException(e)));             
        }
    }
    
    /**
     * Utility method to take a Throwable and convert it into
     * a SOAException
     * @param t Throwable to be convert to a SOAException
     */
    private static SOAException getTraceAsException(Throwable t) {              
        return new SOAException(ExceptionHelper.getTraceAsString(t));
    }
    
    /**
     * Helper class to the JReport Engine Utilities that contains JDBC utility
     * methods.
     * 
     *
     */
    static class JReportJDBCUtils {
        /**
         * JNDI name of the application server datasource shared with the rest of the services.
         */
        private static final String JREPORT_DATA_SOURCE_NAME = "jdbc/ASBDataSource"; //$NON-NLS-1$
        
        private DataSource jreportDS = null;
        
        /**
         * Get a new connection.
         */
        public Connection getNewConnection() throws SQLException {
            // The caller owns the returned connection and must close it.
            return getDataSource().getConnection();
        }
        
        /**
         * Commit any changes, if appropriate, to the connection.
         */
        public void commit(Connection conn) throws SQLException {
            if(!conn.getAutoCommit()) {
                conn.commit();
            }
        }
        
        /**
         * Get the datasource.
         */
        protected DataSource getDataSource() {

            // The lookup is done once and the result is cached for this instance; each new
            // JReportJDBCUtils looks it up again.
            if(jreportDS == null) {
                // Connect to the application server datasource.
                try {
                    InitialContext ic = new InitialContext();
                    jreportDS = (DataSource) ic.lookup(JREPORT_DATA_SOURCE_NAME);
                } catch (NamingException e) {
                    e.printStackTrace();
                    // A failed lookup is turned into an unchecked AssertionError, so it is not
                    // caught by the SQLException handlers of callers.
                    throw new AssertionError(e);
                }
            }

            return jreportDS;
        }
    }
    
}
