package com.ibm.iis.isf.reporting.server.impl;

import ASCLModel.ASCLModelPackage;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.PDFReportFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterType;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingPackage;
import com.melreza.asb.persistence.reporting.ScheduledTaskExecution;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ExpiryPeriodType;
import com.ibm.iis.isf.reporting.ExpiryRule;
import com.ibm.iis.isf.reporting.ImplementationClassDetails;
import com.ibm.iis.isf.reporting.InvalidParameterValueException;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportFileDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import com.ibm.iis.isf.reporting.parameter.ElapsedTime;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.parameter.ParameterException;
import com.ibm.iis.isf.reporting.parameter.value.BooleanParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.CurrencyParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateTimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.ElapsedTimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.IntegerParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.NumberParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.StringParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TreeOfStringsParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.service.impl.ServiceNameResolver;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TraceMessage;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.ItemDetails;
import com.ibm.iis.isf.util.service.Language;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.importexport.AssetImportExportClientFactory;
import com.ibm.iis.xmeta.importexport.IAssetExportClient;
import com.ibm.iis.xmeta.importexport.IAssetImportClient;
import com.ibm.iis.xmeta.util.ModelArtifact;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetMergeRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.ClassMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.MergeAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.ReferenceMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportFactory;

import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * Common utility methods.
 * </p>
 * 
 */
public final class Utilities {
    /**
     * Define required static members here.
     */
    private static final LogHelper logHelper = new JavaLogHelper(SharedServiceReportParameterRetrievalServiceBean.class
            .getName());

    public static final String COMMA = ",";

    public static final String SPACE = " ";

    public static final String EMPTY_STRING = "";

    public static final String NEWLINE_CHAR = "\n";

    public static final String CATEGORY_SEPARATOR_STR = "/";

    public static final char CATEGORY_SEPARATOR_CHAR = '/';

    public static final String ROOTCATEGORY_NAME = "";

    public static final String NODE_SERVER_SEPARATOR_STR = "/";

    /**
     * UTILITY_USER_NOBODY is for use by persistent objects that have an owner, but it is not yet known who it should be or if a user is requested but it
     * cannot be determined.
     */
    public static final String NOBODY_USER = Constants.UTILITIES_USER_NOBODY;

    /**
     * The suite administrator user.
     */
    public static final String SUITE_ADMIN = Constants.UTILITIES_USER_SUITEADMIN;

    /**
     * Static date formatting for display purpose
     */
    private static final String DATE_FORMAT_STRING = Constants.UTILITIES_DATE_FORMAT;

    /**
     * ID of Schedulable operation
     */
    public static final String SCHEDULABLE_OPERATION_NAME = Constants.UTILITIES_OPERATION_NAME;

    /**
     * ID of Scheduler operation to execute report.
     */
    public static final String OPR_EXECUTE_REPORT = Constants.UTILITIES_EXECUTE_REPORT;

    public static final String OPR_DELETE_EXPIRED_RESULTS = Constants.UTILITIES_DELETE_EXPIRED_RESULTS;

    public static final String OPR_DELETE_TRANSIENT_REPORTS = Constants.UTILITIES_DELETE_TRANSIENT_REPORTS;

    /**
     * ID of the Report Argument for execution
     */
    public static final String SCHEDULABLE_ARG_REPORT_ID = Constants.UTILITIES_ARG_REPORT_ID;

    public static final String SCHEDULABLE_ARG_REPORT_PARAMETERS = Constants.UTILITIES_ARG_REPORT_PARAMETERS;

    /**
     * ID of the argument persist to keep records of result in xmeta.
     */
    public static final String SCHEDULABLE_ARG_PERSIST = Constants.UTILITIES_ARG_PERSIST;

    /**
     * ID of the argument categories to which the result can be assigned.
     */
    public static final String SCHEDULABLE_ARG_CATEGORY_IDS = Constants.UTILITIES_ARG_CATEGORY_IDS;

    /**
     * ID of the argument for report executor
     */
    public static final String SCHEDULABLE_ARG_REPORT_EXECUTOR = Constants.UTILITIES_ARG_REPORT_EXECUTOR;

    /**
     * ID of the argument for transient status
     */
    public static final String SCHEDULABLE_ARG_TRANSIENT = Constants.UTILITIES_ARG_IS_TRANSIENT;

    /**
     * REPORTING_TASK_EXECUTION service name
     */
    public static final String REPORTING_TASK_EXECUTION_SERVICE_NAME = Constants.UTILITIES_REPORTING_TASK_EXECUTION_SERVICE;

    public static final String REPORTING_SEND_FILE_CONTEXT_PATH = Constants.UTILITIES_REPORTING_SENDFILE_CONTEXT_PATH;

    /**
     * Date and Time overwrite Pattern
     */

    public static final String DATE_PATTERN = Constants.UTILITIES_DATE_PATTERN;

    public static final String TIME_PATTERN = Constants.UTILITIES_TIME_PATTERN;

    public static final String DATE_TIME_PATTERN = DATE_PATTERN + " " + TIME_PATTERN;

    public static final String EXPR_CURRENT_DATE = Constants.UTILITIES_EXPRESSION_CURRENT_DATE;

    public static final String EXPR_CURRENT_MONTH = Constants.UTILITIES_EXPRESSION_CURRENT_MONTH;

    public static final String EXPR_CURRENT_YEAR = Constants.UTILITIES_EXPRESSION_CURRENT_YEAR;

    public static final String EXPR_CURRENT_TIME = Constants.UTILITIES_EXPRESSION_CURRENT_TIME;

    public static final String EXPR_CURRENT_DATE_TIME = Constants.UTILITIES_EXPRESSION_CURRENT_DATE_TIME;

    public static final String IO_TMP_DIR = Constants.UTILITIES_TEMP_DIR;

    public static final String IO_USR_DIR = Constants.UTILITIES_USER_DIR;

    public static final String INFORMATION_SERVER_DIR = Constants.UTILITIES_INFORMATION_SERVER_DIR;

    public static final String PDF_ENCODING = Constants.UTILITIES_PDF_ENCODING;

    public static final String CONFIGURED_MAX_RECENT_REPORTS_PROPERTY = Constants.REPORTING_CONSOLE_MAX_RECENT_REPORTS;

    public static final int DEFAULT_MAX_RECENT_REPORTS = -1;

    /**
     * This is a utility class so we prevent from being able to instantiate it.
     */
    private Utilities() {
    }

    public static void assertNotNull(Object value, String identifierName) {
        if (value == null) {
            throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(identifierName));
        }
    }

    public static void assertFileExists(String completeFilePath) {
        if (!new File(completeFilePath).exists() || new File(completeFilePath).isDirectory()) {
            throw new IllegalArgumentException(Constants.FILE_NOT_FOUND.concat(completeFilePath));
        }
    }

    public static void assertNotNull(Object[] values, String identifierName) {
        if (values == null || ArrayUtil.containsNulls(values)) {
            throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(identifierName));
        }
    }

    public static void assertNotNullNorEmpty(String value, String identifierName) {
        assertNotNull(value, identifierName);
        if (value.length() <= 0) {
            throw new IllegalArgumentException(Strings_CommonServices.E_EMPTY_VALUE.getText(identifierName));
        }
    }

    public static void assertNotNullNorEmpty(Object[] values, String identifierName) {
        assertNotNull(values, identifierName);
        if (values.length <= 0) {
            throw new IllegalArgumentException(Strings_CommonServices.E_EMPTY_ARRAY.getText(identifierName));
        }
    }

    public static void assertNotNullNotEmptyNorNoNullContents(Object[] values, String identifierName) {
        assertNotNull(values, identifierName);
        if (values.length <= 0) {
            throw new IllegalArgumentException(Strings_CommonServices.E_EMPTY_ARRAY.getText(identifierName));
        } else {
            for (int index = 0; index < values.length; index++) {
                if (values[index] == null) {
                    throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(identifierName));
                }
            }
        }
    }

    public static void assertNotNullNorNoNullContents(Object[] values, String identifierName) {
        assertNotNull(values, identifierName);
        for (int index = 0; index < values.length; index++) {
            if (values[index] == null) {
                throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(identifierName));
            }
        }
    }

    public static void assertRidNotNull(ItemDetails[] itemDetails, String identifierName) {
        assertNotNullNorEmpty(itemDetails, identifierName);
        for (int idx = 0; idx < itemDetails.length; idx++) {
            if (itemDetails[idx].getID() == null) {
                throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(identifierName + "->"
                        + Constants.REPORTING_ID));
            }
        }
    }

    /**
     * This method is used to initialize the LogHelper instance.
     * 
     * @return LogHelper instance
     */
    public static LogHelper newLogHelper() {
        if (getDefaultLogHelper() == null) {
            setDefaultLogHelper(Utilities.logHelper);
        }
        return getDefaultLogHelper();
    }

    /**
     * Set the Default LogHelper object
     * 
     */
    public static void setDefaultLogHelper(LogHelper logHelper) {
        Utilities.defaultLogHelper = logHelper;
    }

    /**
     * Get the Default LogHelper object
     * 
     */
    public static LogHelper getDefaultLogHelper() {
        return Utilities.defaultLogHelper;
    }

    private static LogHelper defaultLogHelper = Utilities.logHelper;

    public static boolean notNullNorEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean notNullNorEmpty(Object[] objects) {
        return objects != null && objects.length > 0;
    }

    public static boolean notNullNorEmptyStringArray(String[] strArray) {

        boolean flag = notNullNorEmpty(strArray);
        if (!flag) {
            return flag;
        }
        for (int idx = 0; idx < strArray.length; idx++) {
            flag &= strArray[idx] != null && strArray[idx].length() > 0;
        }
        return flag;

    }

    public static boolean notNullNorEmptyStringArray(ReportParameterValue[] strArray) {

        boolean flag = notNullNorEmpty(strArray);
        for (int idx = 0; idx < strArray.length; idx++) {
            flag &= isNotNullNotEmptyValue(strArray[idx]);
        }
        return flag;

    }

    /**
     * Assert array of strings is not empty.
     * 
     * @param values
     * @param identifier
     */
    public static void assertNotEmptyStrings(String[] values, String identifier) {
        for (int index = 0; index < values.length; index++) {
            if ("".equals(values[index])) {
                throw new IllegalArgumentException(identifier);
            }
        }
    }

    /**
     * Return a string array of names from ReportingObject array
     */
    public static String[] getNames(ReportingObject[] rObjects) {
        String[] names = new String[rObjects.length];
        for (int idx = 0; idx < names.length; idx++) {
            names[idx] = rObjects[idx].getName();
        }
        return names;
    }

    /**
     * Return a string array of display names from ReportingObject array The name is returned if the display name is empty
     */
    public static String[] getDisplayNames(ReportingObject[] rObjects) {
        String[] displayNames = new String[rObjects.length];
        for (int idx = 0; idx < displayNames.length; idx++) {
            displayNames[idx] = rObjects[idx].getDisplayName() != null ? rObjects[idx].getDisplayName()
                    : rObjects[idx].getName();
        }
        return displayNames;
    }

    /**
     * Return a string array of IDs from ReportingObject array
     */
    public static String[] getIDs(ASBObject[] rObjects) {
        String[] ids = new String[rObjects.length];
        for (int idx = 0; idx < ids.length; idx++) {
            ids[idx] = rObjects[idx].get_xmeta_repos_object_id();
        }
        return ids;
    }

    /**
     * Return a string array of IDs from ReportingObject array
     */
    public static String[] getIDs(List<?> rObjectList) {
        String[] ids = new String[rObjectList.size()];
        for (int idx = 0; idx < ids.length; idx++) {
            ids[idx] = ((XMetaRepositoryObject) (rObjectList.get(idx))).get_xmeta_repos_object_id();
        }
        return ids;
    }

    /**
     * Return a string array of IDs from TaskSchedule array
     */
    public static String[] getIDs(TaskSchedule[] taskSchedules) {
        String[] ids = new String[taskSchedules.length];
        for (int idx = 0; idx < ids.length; idx++) {
            ids[idx] = taskSchedules[idx].getId();
        }
        return ids;
    }

    /**
     * Returns a string of reporting names.
     * 
     * @param delimiter
     *            the delimiters breaking between names, comma, newline etc.
     */
    public static String getNamesAsString(List<?> reportingObjectList, String delimiter) {
        StringBuffer sb = new StringBuffer();
        Iterator<?> iter = reportingObjectList.iterator();
        while (iter.hasNext()) {
            sb.append(((ASBObject) iter.next()).getName()).append(delimiter);
        }

        return sb.toString();
    }

    /**
     * Returns a string of reporting names.
     * 
     * @param delimiter
     *            the delimiters breaking between names, comma, newline etc.
     */
    public static String getNamesAsString(ReportingObject[] rObjects, String delimiter) {
        StringBuffer sb = new StringBuffer();
        for (int idx = 0; idx < rObjects.length; idx++) {
            sb.append(rObjects[idx].getName()).append(delimiter);
        }

        return sb.toString();
    }

    public static String getAttribute(List<?> attributeList, String name) {
        Iterator<?> iter = attributeList.iterator();
        while (iter.hasNext()) {
            Attribute attribute = (Attribute) iter.next();
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    public static Date getExpiryDate(ExpiryRule expiryRule, Calendar calendarInst) {
        Date expiryDate = null;
        Calendar currentCal = (Calendar) calendarInst.clone();
        if (expiryRule.getAbsoluteDate() != null) {
            expiryDate = expiryRule.getAbsoluteDate();
        } else {
            assertNotNull(expiryRule.getType(), Constants.REPORTING_ASSERT_PERIOD_TYPE);
            int delta = expiryRule.getPeriod();
            ExpiryPeriodType periodType = expiryRule.getType();
            if (periodType.equals(ExpiryPeriodType.DAYS)) {
                currentCal.add(Calendar.DAY_OF_YEAR, delta);
            } else if (periodType.equals(ExpiryPeriodType.MONTHS)) {
                currentCal.add(Calendar.MONTH, delta);
            } else if (periodType.equals(ExpiryPeriodType.WEEKS)) {
                currentCal.add(Calendar.DAY_OF_YEAR, 7 * delta);
            } else if (periodType.equals(ExpiryPeriodType.YEARS)) {
                currentCal.add(Calendar.YEAR, delta);
            } else if (periodType.equals(ExpiryPeriodType.HOURS)) {
                currentCal.add(Calendar.HOUR, delta);
            } else {
                newLogHelper().error(Strings_CommonServices.E_INCORRECT_EXPIRY_RULE_FORMAT, expiryRule);
            }
            expiryDate = currentCal.getTime();
        }
        return expiryDate;
    }

    /**
     * This method converts the ReportParameter array into xmlized data for persisting.
     * 
     * @param reportParameters
     *            the input array of ReportParameter to be xmlized
     * @return the xmlized data. It is in the form of String.
     * @throws Exception
     */
    public static String encode(ReportParameter[] reportParameters) throws Exception {

        // The destination - a String
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Create an XMLEncoder to write to baos...
        XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(baos));

        UtilExceptionListener exListener = new UtilExceptionListener();

        encoder.setExceptionListener(exListener);

        // ElapsedPeriodType instances are written through its factory method taking the key.
        encoder.setPersistenceDelegate(ElapsedPeriodType.class, new PersistenceDelegate() {
            @Override
            protected Expression instantiate(Object currentElapsedPeriodTypeObject, Encoder outputEncoder) {
                return new Expression(currentElapsedPeriodTypeObject, currentElapsedPeriodTypeObject.getClass(),
                        Constants.ELAPSED_PERIOD_TYPE_METHOD_NAME_FROM_VALUE.getText(),
                        new Object[] { ((ElapsedPeriodType) currentElapsedPeriodTypeObject).getKey() });
            }
        });

        encoder.writeObject(reportParameters);

        encoder.close();

        // Throw if there were any exceptions.
        if (exListener.getException() != null) {
            throw exListener.getException();
        }

        return baos.toString("UTF-8");
    }

    /**
     * This method de-xmlizes the input part
     * 
     * @param xmlizedParameters
     *            the report parameters in xmlized String form.
     * @return the converted ReportParameter array.
     * @throws Exception
     */

    public static ReportParameter[] decode(String xmlizedParameters) throws Exception {

        ReportParameter[] returnObject = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(xmlizedParameters.getBytes("UTF-8"));
        XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(bais));

        UtilExceptionListener exListener = new UtilExceptionListener();

        decoder.setExceptionListener(exListener);

        try {
            Object object = decoder.readObject();
            if (object instanceof ReportParameter[]) {
                returnObject = (ReportParameter[]) object;
            }
        } catch (Exception exception) {
            throw new SOAException(exception.getMessage() + " xmlizedParameters = "
                    + xmlizedParameters, exception);
        }

        decoder.close();

        // Throw if there were any exceptions.
        if (exListener.getException() != null) {
            Exception causeException = exListener.getException();
            throw new SOAException(causeException.getMessage() + " xmlizedParameters = "
                    + xmlizedParameters, causeException);
        }

        return returnObject;

    }

    private static class UtilExceptionListener implements ExceptionListener {

        private Exception ex = null;

        public Exception getException() {
            return ex;
        }

        /**
         * Saves the exception thrown by the xmlEncoder or xmlDecoder.
         */
        @Override
        public void exceptionThrown(Exception e) {
            ex = e;
        }
    }

    /**
     * This method retrieves the meta information from the descriptor in jar stored in byte array. The meta information includes information related to
     * custom code package itself and implementation classes it contains.
     * 
     * @param descriptorBytes the input descriptor xml in jar.
     * @return the converted CustomCodePackageDetails.
     * @throws ReportingException
     */
    public static CustomCodePackageDetails getCustomCodePackageDetailsFromBytes(byte[] descriptorBytes)
            throws ReportingException {
        try {
            Document doc = XMLUtil.loadDocument(new ByteArrayInputStream(descriptorBytes));
            CustomCodePackageDetails ccPackageDetails = new CustomCodePackageDetails();
            Element rootElement = doc.getDocumentElement();
            // Now retrieve all essential values
            ccPackageDetails.setName(getElementAttribute(rootElement, CustomCodePackageDetails.ATTR_NAME, true));
            ccPackageDetails.setDisplayName(getElementAttribute(rootElement, CustomCodePackageDetails.ATTR_DISPLAY_NAME,
                    true));
            ccPackageDetails.setDescription(getElementAttribute(rootElement, CustomCodePackageDetails.ATTR_DESCRIPTION,
                    false));
            ccPackageDetails.setReportingEngine(getElementAttribute(rootElement,
                    CustomCodePackageDetails.ATTR_REPORTING_ENGINE, true));
            // Create Implementation Class Details
            NodeList children = rootElement.getChildNodes();
            List<ImplementationClassDetails> implClassList = new ArrayList<ImplementationClassDetails>();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) children.item(i);
                    String tag = element.getTagName();
                    if (tag.equals(CustomCodePackageDetails.ELEMENT_IMPLEMENTATION_CLASS)) {
                        String className = Utilities.getElementAttribute(element,
                                CustomCodePackageDetails.ATTR_NAME, true);
                        String description = Utilities.getElementAttribute(element,
                                CustomCodePackageDetails.ATTR_DESCRIPTION, false);
                        ImplementationClassDetails icDetails = new ImplementationClassDetails();
                        icDetails.setName(className);
                        icDetails.setDescription(description);
                        implClassList.add(icDetails);
                    }
                }
            }

            ImplementationClassDetails[] icDetails = implClassList.toArray(new ImplementationClassDetails[implClassList
                    .size()]);
            ccPackageDetails.setImplementationClassDetails(icDetails);
            return ccPackageDetails;
        } catch (SAXException se) {
            throw new ReportingException(se.getLocalizedMessage());
        } catch (ParserConfigurationException pce) {
            throw new ReportingException(pce.getLocalizedMessage());
        } catch (java.io.IOException ie) {
            throw new ReportingException(ie.getLocalizedMessage(), ie);
        }

    }

    /**
     * This method retrieves the value of specific attribute of an element
     * 
     * @param element input element.
     * @param attributeName attribute name for which value needs to be returned.
     * @param required whether this attribute is mandatory
     * @return String, attributerValue
     * @throws ReportingException
     */
    public static String getElementAttribute(Element element, String attributeName, boolean required)
            throws ReportingException {
        String value = element.getAttribute(attributeName);
        if (value != null && value.length() > 0)
            return value;
        else if (!required) {
            return value;
        } else {
            throw new ReportingException(Strings_CommonServices.E_PACKAGE_ATTRIBUTE_NOT_FOUND.getText(attributeName));
        }
    }

    public static Permission[] getCurrentUserPermissions() {
        Permission[] permissions = new Permission[5];
        permissions[0] = Permission.READ;
        permissions[1] = Permission.UPDATE;
        permissions[2] = Permission.DELETE;
        permissions[3] = Permission.EXECUTE;
        permissions[4] = Permission.VIEW;

        return permissions;
    }

    /**
     * Get the ACL entry relative to a particular user.
     * 
     * @param Acl
     *            acl
     * @param String
     *            principalId
     * @return AclEntry
     */
    public static AclEntry getAclEntryForUser(Acl acl, String principalId) {
        if (acl != null) {
            AclEntry[] aclEntries = acl.getEntries();
            if (aclEntries != null) {
                for (int idx = 0; idx < aclEntries.length; idx++) {
                    if (aclEntries[idx] != null && aclEntries[idx].getId() != null
                            && aclEntries[idx].getId().equals(principalId) && aclEntries[idx].getIdType().equals("USER")) {
                        return aclEntries[idx];
                    }
                }
            }
        }

        return null;
    }

    /**
     * This method converts the Array of ReportingItemDetails to Map with ReportingItemDetails.ID being the key. This method is useful to obtain
     * set-difference of multiple array of ReportingItemDetails where similar elements appear in both the sets. The elements of set-difference will have
     * their key element as that of Unique element.
     * 
     * @param reportingItemDetails
     *            Array of ReportingItemDetails to be converted to Map (Should not be Null)
     * @return Map containig ReportingItemDetails, mapped by its ID.
     */
    public static Map<String, ReportingItemDetails> convertReportingItemsToMap(
            ReportingItemDetails[] reportingItemDetails) {
        Map<String, ReportingItemDetails> reportingItemsMap = new HashMap<String, ReportingItemDetails>();
        for (int idx = 0; idx < reportingItemDetails.length; idx++) {
            reportingItemsMap.put(reportingItemDetails[idx].getID(), reportingItemDetails[idx]);
        }
        return reportingItemsMap;
    }

    /**
     * This method converts the List of ReportingItemDetails to Map with ReportingItemDetails.ID being the key. This method is useful to obtain
     * set-difference of multiple List of ReportingItemDetails where similar elements appear in both the sets. The elements of set-difference will have
     * their key element as that of Unique element.
     * 
     * @param reportingItemsList
     *            List of ReportingItemDetails to be converted to Map (Should not be Null)
     * @return Map containig ReportingItemDetails, mapped by its ID.
     */
    public static Map<String, ReportingItemDetails> convertReportingItemsToMap(
            List<ReportingItemDetails> reportingItemsList) {
        Map<String, ReportingItemDetails> reportingItemsMap = new HashMap<String, ReportingItemDetails>();
        for (int idx = 0; idx < reportingItemsList.size(); idx++) {
            ReportingItemDetails aRIDetails = reportingItemsList.get(idx);
            reportingItemsMap.put(aRIDetails.getID(), aRIDetails);
        }
        return reportingItemsMap;
    }

    /**
     * This method tell whether Acl is Empty, which is to be treated like null.
     * 
     * @param acl
     *            Acl to be verified.
     * @return the Acl Empty status.
     */

    public static boolean isEmptyAcl(Acl acl) {
        return acl == null || acl.getEntries() == null || acl.getEntries().length <= 0;
    }

    /**
     * Set default Logical operators
     * 
     * @param String
     *            logicalOperator
     */
    public static void setDefaultOperatorIfNull(String logicalOperator) {
        if (logicalOperator == null)
            logicalOperator = ReportingItemDetails.OR_OPERATOR;
    }

    /**
     * Log message and return message
     * 
     * @param String
     *            operationName, the operation being executed
     * @param Exception
     *            exception, the exception fired
     * @return the formatted error message and trace as string.
     */
    public static String logDAOException(String operationName, Exception exception) {
        return logException(Strings_CommonServices.E_FAIL_ACCESS_DATA, new Object[] { operationName,
                exception.getLocalizedMessage() }, exception, true);
    }

    /**
     * Log message and return message
     * 
     * @param ErrorMessage
     *            eMessage, the error message# reffering to the cause of condition#
     * @param Object
     *            [] parameters, the dynamic strings being replaced into the message#
     * @param Exception
     *            exception, the exception thrown, which has to be traced#
     * @return the formatted error message
     */
    public static String logException(ErrorMessage eMessage, Object[] parameters, Exception exception) {
        return logException(eMessage, parameters, exception, true);
    }

    /**
     * Log message and return message
     * 
     * @param ErrorMessage
     *            eMessage, the error message# reffering to the cause of condition#
     * @param Object
     *            [] parameters, the dynamic strings being replaced into the message#
     * @param Exception
     *            exception, the exception thrown, which has to be traced#
     * @param includeTraceInMessage
     *            flag to decide whether trace be returned with the message or not.
     * @return the formatted error message and optionally also the exception trace.
     */
    private static String logException(ErrorMessage eMessage, Object[] parameters, Exception exception,
            boolean includeTraceInMessage) {
        newLogHelper().error(eMessage, parameters, exception);
        String messageString = eMessage.getText(parameters);
        if (includeTraceInMessage) {
            String traceString = ExceptionHelper.getTraceAsString(exception);
            messageString = new StringBuffer(messageString).append("\n").append(traceString).toString();
        }

        return messageString;
    }

    /**
     * Log message and return message
     * 
     * @param ErrorMessage
     *            eMessage, the error message# reffering to the cause of condition#
     * @param Object
     *            [] parameters, the dynamic strings being replaced into the message#
     * @return the formatted error message
     */
    public static String logException(ErrorMessage eMessage, Object[] parameters) {
        newLogHelper().error(eMessage, parameters);
        return eMessage.getText(parameters);
    }

    /**
     * Log a debug message
     * 
     * @param debugMessage
     *            the message to log
     * @param parameters
     *            the dynamic strings being replaced into the message
     */
    public static void logDebug(DebugMessage debugMessage, Object[] parameters) {
        newLogHelper().debug(debugMessage, parameters);
    }

    /**
     * Log an info message
     * 
     * @param infoMessage
     *            the message to log
     * @param parameters
     *            the dynamic strings being replaced into the message
     */
    public static void logInfo(InfoMessage infoMessage, Object[] parameters) {
        newLogHelper().info(infoMessage, parameters);
    }

    /**
     * Log a trace message
     * 
     * @param traceMessage
     *            the message to log
     * @param parameters
     *            the dynamic strings being replaced into the message
     */
    public static void logTrace(TraceMessage traceMessage, Object[] parameters) {
        newLogHelper().trace(traceMessage, parameters);
    }

    /**
     * Add a new set of parameters to array of parameters
     * 
     * @param Parameter
     *            [] parameters, the base array
     * @param Parameter
     *            [] parametersToBeAdded, set to be added
     */

    public static Parameter[] addParameters(Parameter[] parameters, Parameter[] parametersToBeAdded) {
        List<Parameter> parameterList = new ArrayList<Parameter>(Arrays.asList(parameters));
        parameterList.addAll(Arrays.asList(parametersToBeAdded));
        return parameterList.toArray(new Parameter[parameterList.size()]);
    }

    public static String getDateAsString(Date date, String defaultString) {
        if (date == null) {
            return defaultString;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_STRING);
        return sdf.format(date);
    }

    /**
     * This method informs whether the parameter with the name specified is auto generated or not.
     * 
     * @param String
     *            parameterName
     * @return boolean - yes or false indicating whether auto generated or not
     */
    public static boolean isAutoGeneratedParameter(String parameterName) {
        return ArrayUtil.contains(ReportParameterInfo.AUTO_GENERATED_PARAMETERS, parameterName);
    }

    /**
     * This method informs whether the parameter with the name specified is reserved or not.
     * 
     * @param String
     *            parameterName
     * @return boolean - yes or false indicating whether reserved or not
     */
    public static boolean isReservedParameter(String parameterName) {
        return ArrayUtil.contains(ReportParameterInfo.RESERVED_PARAMETERS, parameterName);
    }

    /**
     * This method informs whether the type of a (reserved) parameter is valid or not.
     * 
     * @param parameterType
     *            the type to be checked
     * @return boolean - indicating whether the type of a parameter is valid or not
     */
    public static boolean isTypeValidReservedParameter(ParameterType parameterType) {
        // Only the parameter type with value 1 is accepted for reserved parameters.
        return parameterType.getValue() == 1;
    }

    /**
     * * This method updates the XMeta template package indicated by old ReportTemplatePackage oldRTArtifact by that indicated by new ReportTemplatePackage
     * newRTArtifact.
     * 
     * @param sandbox
     * 
     * @param ReportTemplatePackage
     *            newRTAtrifact
     * @param ReportTemplatePackage
     *            oldRTAtrifact
     * @param List
     *            <String> reportsModifed Input/output parameter, which tells whether the re-deployment effects any existing report or not.
     * @throws DataAccessException
     * @throws InvalidUsageException
     * @throws ServiceException
     * @throws ReportingException
     * @throws RemoteException
     */
    public static void updateTemplatePackage(SandboxWrapper sandbox, ReportTemplateArtifact newRTAtrifact,
            ReportTemplateArtifact oldRTAtrifact, List<String> reportsModifed, List reportSchedulesModified)
            throws ReportingException, ServiceException, InvalidUsageException, DataAccessException,
            ReportingDAOException, RemoteException {

        // get Upgrade DateTime parameter value from config table.
        String upgradeDateTimeParams = (new ReportingQueryDAO()).getReportingServiceConfigurationAttributeValue(
                sandbox, ReportConstants.ATTR_UPGRADE_DATETIME_PARAM_VALUES,
                ReportConstants.DEFAULT_UPGRADE_DATETIME_PARAM_VALUES);

        boolean doDateTimeParams = Boolean.valueOf(upgradeDateTimeParams).booleanValue();

        // First test for input values.
        Utilities.assertNotNull(newRTAtrifact, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_ARTIFACT);
        Utilities.assertNotNull(oldRTAtrifact, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_ARTIFACT);

        // Update the modifiedDate attribute
        oldRTAtrifact.setModifiedDate(new Date());
        // update name and description
        oldRTAtrifact.setName(newRTAtrifact.getName());
        oldRTAtrifact.setDescription(newRTAtrifact.getDescription());

        // Update Report Template Details now
        List<?> reportTempOld = oldRTAtrifact.getReportTemplates();
        List<?> reportTempNew = newRTAtrifact.getReportTemplates();
        ReportTemplate[] oldReportTemplates = reportTempOld.toArray(new ReportTemplate[reportTempOld
                .size()]);
        ReportTemplate[] newReportTemplates = reportTempNew.toArray(new ReportTemplate[reportTempNew
                .size()]);
        Map<?, ?> newReportTemplateMap = ModelConverter.convertToReportTemplateMap(reportTempNew
                .toArray(new ReportTemplate[reportTempNew.size()]));
        Map<?, ?> oldReportTemplateMap = ModelConverter.convertToReportTemplateMap(reportTempOld
                .toArray(new ReportTemplate[reportTempOld.size()]));

        {
            // First update common Report Templates
            for (int i = 0; i < oldReportTemplates.length; i++) {
                if ((ReportTemplate) newReportTemplateMap.get(oldReportTemplates[i].getName()) == null) {
                    // An existing template is missing in the new package.
                    throw new ReportingException(
                            Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED.getText());
                } else {

                    updateReportTemplate(sandbox,
                            (ReportTemplate) newReportTemplateMap.get(oldReportTemplates[i].getName()),
                            oldReportTemplates[i], reportsModifed, reportSchedulesModified, doDateTimeParams);
                }
            }
        }

        // check for newly added Report Templates
        for (int i = 0; i < newReportTemplates.length; i++) {
            if ((ReportTemplate) oldReportTemplateMap.get(newReportTemplates[i].getName()) == null) {
                // now save new report templates also
                oldRTAtrifact.getReportTemplates().add(newReportTemplates[i]);
                sandbox.markForSave(newReportTemplates[i]);
                sandbox.markForSave(newReportTemplates[i].getSystemAttributes());
                sandbox.markForSave(newReportTemplates[i].getRelatedProducts());
                sandbox.markForSave(newReportTemplates[i].getImplClasses());
                sandbox.markForSave(newReportTemplates[i].getDefaultHistoryPolicy());
                sandbox.markForSave(newReportTemplates[i].getMetadataAttributes());
                sandbox.markForSave(newReportTemplates[i].getParameterInfos());
                // Here, we also need to save parameterInfo object internals.
                List paramInfos = (List) (newReportTemplates[i].getParameterInfos());
                Iterator iter = paramInfos.iterator();
                while (iter.hasNext()) {
                    ParameterInfo aParamInfo = (ParameterInfo) iter.next();
                    sandbox.markForSave(aParamInfo);
                    sandbox.markForSave(aParamInfo.getValues());
                    sandbox.markForSave(aParamInfo.getPossibleValues());
                    sandbox.markForSave(aParamInfo.getFormat());
                    sandbox.markForSave(aParamInfo);
                }
            }
        }

        // Update the root report template package
        sandbox.markForSave(oldRTAtrifact);
        sandbox.markForSave(oldRTAtrifact.getReportTemplates());

    }

    /**
     * This method updates a given report template details by another.
     * 
     * @param ReportTemplate
     *            newRTAtrifact
     * @param ReportTemplate
     *            oldRTemplate
     * @param List
     *            <String> reportsModifed Input/output parameter, which tells whether the re-deployment effects any existing report or not.
     * @throws DataAccessException
     * @throws InvalidUsageException
     * @throws ServiceException
     * @throws ReportingException
     */
    private static void updateReportTemplate(SandboxWrapper sandbox, ReportTemplate newRTemplate,
            ReportTemplate oldReportTemplate, List<String> reportsModifed, List<String> reportSchedulesModified,
            boolean doUpdateDateTimeParams) throws ReportingException, ServiceException, InvalidUsageException,
            ReportingDAOException {
        // First test for input values
        Utilities.assertNotNull(newRTemplate, Constants.REPORTING_ASSERT_REPORT_TEMPLATE);
        Utilities.assertNotNull(oldReportTemplate, Constants.REPORTING_ASSERT_REPORT_TEMPLATE);

        // Update the modifiedDate attribute
        oldReportTemplate.setModifiedDate(new Date());
        oldReportTemplate.setOwnedByProduct(newRTemplate.getOwnedByProduct());
        oldReportTemplate.setDescription(newRTemplate.getDescription());
        oldReportTemplate.setDisplayName(newRTemplate.getDisplayName());

        // update style sheet attributes
        oldReportTemplate.setContainsStyleSheet(newRTemplate.isContainsStyleSheet());
        oldReportTemplate.setStyleSheetName(newRTemplate.getStyleSheetName());

        // update parameter service name
        oldReportTemplate.setParameterServiceName(newRTemplate.getParameterServiceName());

        // update system attributes
        List<?> sysParamOld = oldReportTemplate.getSystemAttributes();
        List<?> sysParamNew = newRTemplate.getSystemAttributes();
        List<?> updatedSystemAttributes = updateSystemAttributes(sandbox,
                sysParamNew.toArray(new Attribute[sysParamNew.size()]),
                sysParamOld.toArray(new Attribute[sysParamOld.size()]));
        oldReportTemplate.getSystemAttributes().clear();
        oldReportTemplate.getSystemAttributes().addAll(updatedSystemAttributes);

        // update parameter Infos attributes for Report Templates
        List<?> paramInfoOld = oldReportTemplate.getParameterInfos();
        List<?> paramInfoNew = newRTemplate.getParameterInfos();

        // Parameter Info list will have newly added and deleted parameters as hanging
        List<ParameterInfo> additionalParameterInfoList = new ArrayList<ParameterInfo>();
        List<ParameterInfo> deletedParameterInfoList = new ArrayList<ParameterInfo>();

        updateParameterInfos(sandbox, paramInfoNew.toArray(new ParameterInfo[paramInfoNew.size()]),
                paramInfoOld.toArray(new ParameterInfo[paramInfoOld.size()]),
                additionalParameterInfoList, deletedParameterInfoList);

        // If any additional parameter Infos are included, include these as newly added
        // parameters to the reports.
        if (additionalParameterInfoList.size() > 0 || deletedParameterInfoList.size() > 0) {
            handleParameterInfoModificationToTemplateAndReport(sandbox, oldReportTemplate,
                    additionalParameterInfoList, deletedParameterInfoList, reportsModifed, reportSchedulesModified);
        }

        if (doUpdateDateTimeParams) {
            // Update date time params where ever they are specified as expressions.
            updateParametersInExistingReports(sandbox, oldReportTemplate.get_xmeta_repos_object_id(),
                    deletedParameterInfoList);
        }

        // Now propagate update for Report Template.
        sandbox.markForSave(oldReportTemplate);
        sandbox.markForSave(oldReportTemplate.getSystemAttributes());
        sandbox.markForSave(oldReportTemplate.getRelatedProducts());
        sandbox.markForSave(oldReportTemplate.getImplClasses());
        sandbox.markForSave(oldReportTemplate.getDefaultHistoryPolicy());
        sandbox.markForSave(oldReportTemplate.getMetadataAttributes());
        sandbox.markForSave(oldReportTemplate.getParameterInfos());

    }

    /**
     * This method finds DateTime parameters and their values in reports for the given template id and evaluates the expressions in them at the moment of
     * redeployment.
     * 
     * @param sandbox.
     * @param templateRID.
     * @param deletedParameterInfoList list of parameter infos which are deleted on this redeployment.
     * @throws ReportingDAOException,ServiceException,InvalidUsageException.
     */
    private static void updateParametersInExistingReports(SandboxWrapper sandbox, String templateRID,
            List<ParameterInfo> deletedParameterInfoList) throws ReportingDAOException, ServiceException,
            InvalidUsageException {

        // set up list of names of deletd parameters
        List deletedParamNamesList = new ArrayList();
        Iterator iter = deletedParameterInfoList.iterator();
        while (iter.hasNext()) {
            Parameter element = (Parameter) iter.next();
            deletedParamNamesList.add(element.getName());
        }
        List<?> dateTimeParameters = (new ReportingQueryDAO()).getDateTimeParametersInReportsForTemplate(sandbox,
                templateRID);
        Iterator<?> iter1 = dateTimeParameters.iterator();
        while (iter1.hasNext()) {
            Parameter aDateTimeParameter = (Parameter) iter1.next();
            if (aDateTimeParameter != null && !deletedParamNamesList.contains(aDateTimeParameter.getName())) {
                List<?> parameterValues = aDateTimeParameter.getValues();
                Iterator<?> iterator = parameterValues.iterator();
                while (iterator.hasNext()) {
                    ParameterValue aDateTimeParameterValue = (ParameterValue) iterator.next();
                    if ((aDateTimeParameterValue.getRealValue() != null)
                            && (aDateTimeParameterValue.getRealValue().length() > 0)) {

                        aDateTimeParameterValue.setRealValue(evaluateParameterValue(aDateTimeParameterValue
                                .getRealValue(), ReportingFactory.eINSTANCE.createDateTimeParameterFormat()));
                    }
                    if ((aDateTimeParameterValue.getDisplayValue() != null)
                            && (aDateTimeParameterValue.getDisplayValue().length() > 0)) {
                        aDateTimeParameterValue.setDisplayValue(evaluateParameterValue(aDateTimeParameterValue
                                .getDisplayValue()));
                    }
                }
                sandbox.markForSave(aDateTimeParameter);
                sandbox.markForSave(aDateTimeParameter.getValues());
            }
        }

    }

    /**
     * This method identifies in existing reports, those parameters matching the names of additional parameter info parameters and inserts parameter value
     * for it based on default values.
     * 
     * @param sandbox
     * @param oldReportTemplate
     * @param additionalParamInfoList
     * @param List
     *            <String> reportsModifed Input/output parameter, which tells whether the re-deployment effects any existing report or not.
     * @param List
     *            <String> reportSchedulesModified Input/output parmaeter, which tells whether the re-deployment impacts report schedules also if report is
     *            modified.
     * @throws InvalidUsageException
     * @throws ServiceException
     * @throws ReportingDAOException
     */
    private static void handleParameterInfoModificationToTemplateAndReport(SandboxWrapper sandbox,
            ReportTemplate oldReportTemplate, List<ParameterInfo> additionalParamInfoList,
            List<ParameterInfo> deletedParamInfoList, List<String> reportModified, List<String> reportSchedulesModified)
            throws InvalidUsageException, ServiceException, ReportingDAOException {
        Map<String, String[]> displayPartDefaultValueMap;
        Map<String, String[]> realPartDefaultValueMap;
        List<?> associateReports;

        if (additionalParamInfoList.size() > 0 || deletedParamInfoList.size() > 0) {
            // This is for all parameter infos newly added/deleted
            displayPartDefaultValueMap = new HashMap<String, String[]>();
            realPartDefaultValueMap = new HashMap<String, String[]>();

            // Now construct a List of paramInfos with default values!
            List<ParameterInfo> listOfParamsWithDefaultValuesAvailable = new ArrayList<ParameterInfo>();
            associateReports = null;

            // Propagate update to start with itself, since the ownerhship is with Report Template
            // and then to member Reports of the Report Template
            Iterator<?> iter = additionalParamInfoList.iterator();
            while (iter.hasNext()) {
                ParameterInfo paramInfo = (ParameterInfo) iter.next();

                sandbox.markForSave(paramInfo.getValues());
                sandbox.markForSave(paramInfo.getPossibleValues());
                sandbox.markForSave(paramInfo.getFormat());
                sandbox.markForSave(paramInfo);
                if (paramInfo.isRequired()) {
                    if (paramInfo.getDefaultValues() == null
                            || !isNotEmptyNorNoNullStringArray((String[]) (paramInfo.getDefaultValues().toArray(
                                    new String[paramInfo.getDefaultValues().size()])))) {
                        newLogHelper()
                                .error(
                                        Strings_CommonServices.E_REPORT_MISSING_DEFAULT_VALUE_FOR_REQUIRED_ADDTIONAL_PARAMETER_DURING_REDEPLOYMENT,
                                        new Object[] { paramInfo.getName() });
                    }
                }
                if (paramInfo.getDefaultValues() != null && paramInfo.getDefaultValues().size() > 0) {

                    String[] displayPartDefaultValueArray = new String[paramInfo.getDefaultValues().size()];
                    String[] realPartDefaultValueArray = new String[paramInfo.getDefaultValues().size()];

                    int i = 0;
                    Iterator<?> iterator = paramInfo.getDefaultValues().iterator();
                    while (iterator.hasNext()) {
                        realPartDefaultValueArray[i] = (String) iterator.next();
                        displayPartDefaultValueArray[i] = realPartDefaultValueArray[i];

                        Iterator<?> iterator2 = paramInfo.getPossibleValues().iterator();
                        while (iterator2.hasNext()) {
                            ParameterValue aPossibleValue = (ParameterValue) iterator2.next();
                            if (realPartDefaultValueArray[i].equals(aPossibleValue.getRealValue())) {
                                displayPartDefaultValueArray[i] = aPossibleValue.getDisplayValue();
                            }
                        }

                        realPartDefaultValueArray[i] = evaluateParameterValue(realPartDefaultValueArray[i]);
                        displayPartDefaultValueArray[i] = evaluateParameterValue(displayPartDefaultValueArray[i]);
                        i++;
                    }

                    listOfParamsWithDefaultValuesAvailable.add(paramInfo);
                    displayPartDefaultValueMap.put(paramInfo.getName(), displayPartDefaultValueArray);
                    realPartDefaultValueMap.put(paramInfo.getName(), realPartDefaultValueArray);
                }
            }
            if (listOfParamsWithDefaultValuesAvailable.size() > 0 || deletedParamInfoList.size() > 0) {

                // Now propagate update to associated reports, if they have default values which can
                // be used to populate parameters in Reports also.

                // The reports of the template are fetched with ObjectQueryOptions.CONTAINMENT_ONLY.
                List<ReportTemplate> templateList = new ArrayList<ReportTemplate>();
                templateList.add(oldReportTemplate);
                associateReports = (new ReportingQueryDAO()).getReportsForReportTemplates(sandbox, templateList,
                        ObjectQueryOptions.CONTAINMENT_ONLY);

                Iterator<?> iterator = associateReports.iterator();
                while (iterator.hasNext()) {
                    Report aReport = (Report) iterator.next();

                    // First add new list of formal parameter values
                    Iterator<ParameterInfo> iter1 = listOfParamsWithDefaultValuesAvailable.iterator();
                    while (iter1.hasNext()) {
                        ParameterInfo paramInfo = iter1.next();
                        String[] realPartDefaultValueArray = realPartDefaultValueMap.get(paramInfo.getName());
                        String[] displayPartDefaultValueArray = displayPartDefaultValueMap.get(paramInfo
                                .getName());

                        Parameter newParameter = ReportingFactory.eINSTANCE.createParameter();

                        ParameterValue[] parameterValues = new ParameterValue[realPartDefaultValueArray.length];
                        for (int idx = 0; idx < realPartDefaultValueArray.length; idx++) {
                            parameterValues[idx] = ReportingFactory.eINSTANCE.createParameterValue();
                            parameterValues[idx].setRealValue(realPartDefaultValueArray[idx]);
                            parameterValues[idx].setDisplayValue(displayPartDefaultValueArray[idx]);
                        }
                        newParameter.setName(paramInfo.getName());
                        newParameter.getValues().addAll(Arrays.asList(parameterValues));
                        aReport.getParameters().add(newParameter);

                        sandbox.markForSave(newParameter);
                        sandbox.markForSave(newParameter.getValues());
                        sandbox.markForSave(aReport);
                    }

                    if (deletedParamInfoList.size() > 0) {// handle deleted parameterInfos

                        // First store Parameters which are not to be deleted...
                        // and store others in a list for deletion
                        List<?> parameterList = aReport.getParameters();
                        List<Parameter> toBeDeletedParameters = new ArrayList<Parameter>();
                        List<Parameter> finalParamListAfterDeletion = new ArrayList<Parameter>();

                        Iterator<?> iter2 = parameterList.iterator();
                        while (iter2.hasNext()) {
                            Parameter aParameter = (Parameter) iter2.next();
                            boolean toBeDeleted = false;
                            Iterator<ParameterInfo> iterator2 = deletedParamInfoList.iterator();
                            while (iterator2.hasNext() && !toBeDeleted) {
                                ParameterInfo aParamInfo = iterator2.next();
                                if (aParamInfo.getName().equals(aParameter.getName())) {
                                    toBeDeleted = true;
                                }
                            }
                            if (!toBeDeleted) {
                                finalParamListAfterDeletion.add(aParameter);
                            } else {
                                toBeDeletedParameters.add(aParameter);
                            }
                        }
                        aReport.getParameters().clear();
                        sandbox.markForDelete(toBeDeletedParameters);
                        aReport.getParameters().addAll(finalParamListAfterDeletion);

                    }// end of deleted param info handling

                    // For reason of this model update, report Modified also is True
                    reportModified.add(aReport.getDisplayName());
                    if (aReport.getTaskSchedule() != null) {
                        // report schedule is modified!
                        reportSchedulesModified.add(aReport.getDisplayName());
                    }
                }
            }

            // Save the additional parameterInfos, delete the removed ones and
            // update the parameterInfos of the template accordingly.
            sandbox.markForSave(additionalParamInfoList);
            sandbox.markForDelete(deletedParamInfoList);
            oldReportTemplate.getParameterInfos().addAll(additionalParamInfoList);
            oldReportTemplate.getParameterInfos().removeAll(deletedParamInfoList);
        }

    }

    /**
     * This method return the the updated System attributes list
     * 
     * @param Attribute
     *            [] newAttributes, the updated System attributes list
     * @param Attribute
     *            [] oldAttributes, the current System attributes list
     * @return List of System attributes
     * @throws ReportingException
     * @throws ServiceException
     * @throws InvalidUsageException
     */
    private static List<?> updateSystemAttributes(SandboxWrapper sandbox, Attribute[] newAttributes,
            Attribute[] oldAttributes) throws ReportingException, ServiceException, InvalidUsageException {

        List<Attribute> finalSystemAttributes = new ArrayList<Attribute>();
        int nonLocalizationParamOld = 0;
        for (int i = 0; i < oldAttributes.length; i++) {
            Attribute attribute = oldAttributes[i];
            if (!attribute.getName().startsWith(Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME)
                    && !attribute.getName().startsWith(Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION))
                nonLocalizationParamOld++;
        }
        int nonLocalizationParamNew = 0;
        for (int i = 0; i < newAttributes.length; i++) {
            Attribute attribute = newAttributes[i];
            if (!attribute.getName().startsWith(Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME)
                    && !attribute.getName().startsWith(Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION))
                nonLocalizationParamNew++;
        }

        // We can deploy two report templates (re-deployment) only if their number of attributes are equal
        if (nonLocalizationParamNew != nonLocalizationParamOld) {
            throw new ReportingException(
                    Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_NO_OF_PARAMETERS
                            .getText(new Object[] { new Integer(nonLocalizationParamOld),
                                    new Integer(nonLocalizationParamNew) }));
        }

        Map<String, Attribute> oldParameterMap = new HashMap<String, Attribute>();
        for (int i = 0; i < oldAttributes.length; i++) {
            oldParameterMap.put(oldAttributes[i].getName(), oldAttributes[i]);
        }
        Map<String, Attribute> newParameterMap = new HashMap<String, Attribute>();
        for (int i = 0; i < newAttributes.length; i++) {
            newParameterMap.put(newAttributes[i].getName(), newAttributes[i]);
        }

        // Below we delete old system attributes that are not there in new system attributes and
        // add new one, which are not there in the old attributes.

        // First update old
        for (int i = 0; i < oldAttributes.length; i++) {
            Attribute tempAttr = newParameterMap.get(oldAttributes[i].getName());
            if (tempAttr != null) {
                updateSystemAttribute(sandbox, tempAttr, oldAttributes[i]);
                finalSystemAttributes.add(oldAttributes[i]);
            } else {
                sandbox.markForDelete(oldAttributes[i]);
            }
        }

        // Now add for new Attributes, which didn't exist earlier
        for (int i = 0; i < newAttributes.length; i++) {
            Attribute tempAttr = oldParameterMap.get(newAttributes[i].getName());
            if (tempAttr == null) {
                sandbox.markForSave(newAttributes[i]);
                finalSystemAttributes.add(newAttributes[i]);
            }
        }
        // Finally return array with list
        return finalSystemAttributes;
    }

    /**
     * Update a System attributes
     * 
     * @param Attribute
     *            newAttribute, the updated System attributes
     * @param Attribute
     *            oldAttribute, the current System attribute to be updated
     * @throws ServiceException
     * @throws InvalidUsageException
     */
    private static void updateSystemAttribute(SandboxWrapper sandbox, Attribute newAttribute, Attribute oldAttribute)
            throws ServiceException, InvalidUsageException {
        oldAttribute.setValue(newAttribute.getValue());
        sandbox.markForSave(oldAttribute);
    }

    /**
     * Update a Parameter information
     * 
     * @param ParameterInfo
     *            [] newParameterInfos, the updated parameterInfos
     * @param ParameterInfo
     *            oldParameterInfos, the current parameterInfos to be updated
     * @parma List
     *            <ParameterInfo> additionalParameterInfo, the newly added parameter infos
     */
    private static void updateParameterInfos(SandboxWrapper sandbox, ParameterInfo[] newParameterInfos,
            ParameterInfo[] oldParameterInfos, List<ParameterInfo> additionalParameterInfo,
            List<ParameterInfo> deletedParameterInfo) throws ServiceException, InvalidUsageException {
        Map<String, ParameterInfo> newParameterMap = new HashMap<String, ParameterInfo>();

        for (int i = 0; i < newParameterInfos.length; i++) {
            newParameterMap.put(newParameterInfos[i].getName(), newParameterInfos[i]);
        }

        for (int i = 0; i < oldParameterInfos.length; i++) {

            if (newParameterMap.get(oldParameterInfos[i].getName()) != null) {
                updateParameterInfo(sandbox, newParameterMap.get(oldParameterInfos[i].getName()),
                        oldParameterInfos[i]);
            } else {
                deletedParameterInfo.add(oldParameterInfos[i]);
            }
        }

        Map<String, ParameterInfo> oldParameterMap = new HashMap<String, ParameterInfo>();

        for (int i = 0; i < oldParameterInfos.length; i++) {
            oldParameterMap.put(oldParameterInfos[i].getName(), oldParameterInfos[i]);
        }

        for (int i = 0; i < newParameterInfos.length; i++) {
            if (oldParameterMap.get(newParameterInfos[i].getName()) == null) {
                additionalParameterInfo.add(newParameterInfos[i]);
            }
        }

    }

    private static boolean isNotEmptyNorNoNullStringArray(String[] values) {
        boolean isAllCondSatisfied = false;
        // check if values array length is more than zero
        if (values.length > 0) {
            boolean allIndValuesLegal = true;
            // Now for given Report Parameter Info values, each value should be non null nor empty
            for (int idx = 0; idx < values.length && allIndValuesLegal; idx++) {
                String value = values[idx];
                if ((value == null) || (value.length() <= 0)) {
                    allIndValuesLegal = false;
                }
            }
            if (allIndValuesLegal) {
                isAllCondSatisfied = true;
            }
        }
        return isAllCondSatisfied;
    }

    /**
     * Update a Parameter information
     * 
     * @param ParameterInfo
     *            newParameterInfo, the updated parameterInfo
     * @param ParameterInfo
     *            oldParameterInfo, the current parameterInfo to be updated
     */
    private static void updateParameterInfo(SandboxWrapper sandbox, ParameterInfo newParameterInfo,
            ParameterInfo oldParameterInfo) throws ServiceException, InvalidUsageException {

        oldParameterInfo.getDefaultValues().clear();
        oldParameterInfo.getDefaultValues().addAll(newParameterInfo.getDefaultValues());
        oldParameterInfo.setDisplayName(newParameterInfo.getDisplayName());
        oldParameterInfo.setRequired(newParameterInfo.isRequired());
        oldParameterInfo.setChangeable(newParameterInfo.isChangeable());
        oldParameterInfo.setDescription(newParameterInfo.getDescription());
        oldParameterInfo.setOrderNumber(newParameterInfo.getOrderNumber());
        updatePossibleValuesParameter(sandbox, newParameterInfo, oldParameterInfo);
        updateSystemParameter(sandbox, newParameterInfo, oldParameterInfo);

        sandbox.markForSave(oldParameterInfo);
    }

    /**
     * Update a Parameter PossibleValues
     * 
     * @param Parameter
     *            newParameter, the updated Parameter containing the possible values
     * @param Parameter
     *            oldParameter, the current Parameter containing the possible values
     */
    private static void updatePossibleValuesParameter(SandboxWrapper sandbox, ParameterInfo newParameter,
            ParameterInfo oldParameter) throws ServiceException, InvalidUsageException {
        // now replace values
        sandbox.markForDelete(oldParameter.getPossibleValues());
        oldParameter.getPossibleValues().clear();
        oldParameter.getPossibleValues().addAll(newParameter.getPossibleValues());
        sandbox.markForSave(oldParameter);
        sandbox.markForSave(oldParameter.getPossibleValues());
    }

    /**
     * Update a Parameter values
     * 
     * @param Parameter
     *            newParameter, the updated Parameter containing the values
     * @param Parameter
     *            oldParameter, the current Parameter containing the values to be updated
     */
    private static void updateSystemParameter(SandboxWrapper sandbox, Parameter newParameter, Parameter oldParameter)
            throws ServiceException, InvalidUsageException {

        // now replace values
        sandbox.markForDelete(oldParameter.getValues());
        oldParameter.getValues().clear();
        oldParameter.getValues().addAll(newParameter.getValues());
        sandbox.markForSave(oldParameter);
        sandbox.markForSave(oldParameter.getValues());

    }

    /**
     * This method returns the IDs of the given list of ReportingItemDetails
     * 
     * @param List
     *            reportingItemList
     * @return String[]
     */

    public static String[] getIDsForReportingItemDetailsList(List<?> reportingItemList) {
        String[] ids = new String[reportingItemList.size()];
        for (int idx = 0; idx < ids.length; idx++) {
            ids[idx] = ((ReportingItemDetails) (reportingItemList.get(idx))).getID();
        }
        return ids;
    }

    public static void createReportResultAndReportFile(ReportResultDetails rrDetails, ReportFileDetails rfDetails,
            String rootFolderName, ReportResult reportResult, ReportFile reportFile) throws ReportingException {
        // Specify report result's time stamp attributes
        Date createdDate = new Date();
        reportResult.setCreatedDate(createdDate);
        reportResult.setModifiedDate(createdDate);

        reportResult.setDisplayName(StringUtil.truncateToXmetaStringLength(rrDetails.getDisplayName()));
        reportResult.setName(com.ibm.iis.isf.reporting.resources.Strings.AUTO_GENERATED_REPORT_RESULT.getText()
                + System.currentTimeMillis());
        reportResult.setDescription(rrDetails.getDescription());

        if (rrDetails.getExpiryDate() != null) {
            reportResult.setExpiryDate(rrDetails.getExpiryDate());
        }

        reportFile.setFormatType(ReportFormatType.get(rfDetails.getFormat().getValue()));

        String newReportFilePath;

        newReportFilePath = '/' + rootFolderName + '/' + rfDetails.getEntryPointFileName();

        reportFile.setFileName(newReportFilePath);

        String url = getUrlForImportedFile(reportFile, rfDetails.getEntryPointFileName());

        reportFile.setUrl(url);
        reportResult.setUrl(reportFile.getUrl());
    }

    public static String getUrlForImportedFile(ReportFile reportFile, String entryPointFileName)
            throws ReportingException {
        // update report file attributes.

        String fileName = reportFile.getFileName();

        String url = null;

        if (fileName.endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {

            url = REPORTING_SEND_FILE_CONTEXT_PATH + reportFile.getFileName();

        } else {

            url = REPORTING_SEND_FILE_CONTEXT_PATH + reportFile.getFileName();

        }

        return url;
    }

    public static String exportFileToDiskAndGetUrl(ReportFile reportFile) throws RemoteException {
        try {
            String fileName = reportFile.getFileName();
            File startFile = null;
            String url = null;

            if (fileName.endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {
                File dhtmlFolder = new File(getDHTMLResultsStoreFolderPath());
                startFile = new File(dhtmlFolder, fileName);
                url = REPORTING_SEND_FILE_CONTEXT_PATH + reportFile.getFileName();
            } else {
                File staticFolder = new File(getStaticResultsStoreFolderPath());
                startFile = new File(staticFolder, fileName);
                url = REPORTING_SEND_FILE_CONTEXT_PATH + reportFile.getFileName();

            }

            // extracting byte array contents to disk if not done earlier.

            List<String> listOfFiles = getFilesNamesInJar(reportFile.getContents());
            boolean allExists = true;

            Iterator<String> iter = listOfFiles.iterator();
            while (iter.hasNext() && allExists) {
                String element = iter.next();
                if (!(new File(startFile.getParent(), element)).exists()) {
                    allExists = false;
                }
            }

            if (!allExists) {

                ArchiveUtil.extractArchive(startFile.getParentFile().getParentFile(), new File(startFile.getParent())
                        .getName(), reportFile.getContents(),
                        new String[] { Constants.REPORTING_FILE_FORMAT_ZIP }, false);
            }
            return url;
        } catch (java.io.IOException ie) {
            throw new RemoteException(ie.getLocalizedMessage());
        }

    }

    /**
     * This method check whether given report result is multiple file entity based on its url extension.
     * 
     * @param reportResult to be checked for html or htm or xml nature.
     * @return boolean value true if it is html or htm or xml, false otherwise. (defaults to false).
     */
    public static boolean isReportResultMultipleFile(ReportResult reportResult) {

        String url = reportResult.getUrl();

        if (url.endsWith(Constants.REPORTING_FILE_FORMAT_HTML) || url.endsWith(Constants.REPORTING_FILE_FORMAT_HTM)
                || url.endsWith(Constants.REPORTING_FILE_FORMAT_XML)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean doesReportResultStartFileExistOnDisk(ReportResult reportResult) {
        String url = reportResult.getUrl();
        String fileName = "";
        File startFile = null;
        if (url.startsWith(REPORTING_SEND_FILE_CONTEXT_PATH)) {
            fileName = url.substring(REPORTING_SEND_FILE_CONTEXT_PATH.length(), url.length());
        }

        if (fileName.endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {
            File dhtmlFolder = new File(getDHTMLResultsStoreFolderPath());
            startFile = new File(dhtmlFolder, fileName);
        } else {
            File staticFolder = new File(getStaticResultsStoreFolderPath());
            startFile = new File(staticFolder, fileName);
        }

        return startFile.exists();
    }

    /**
     * This method retrieves the name attribute of the root element of the descriptor loaded through the given class loader.
     * 
     * @param jarFileClassLoader
     * @param descriptorName
     * @return String containing the name attribute.
     * @throws ReportingException
     */
    public static String getNameAttribute(ClassLoader jarFileClassLoader, String descriptorName)
            throws ReportingException {

        try {

            Document doc = XMLUtil.loadDocument(jarFileClassLoader, descriptorName);

            Element rootElement = doc.getDocumentElement();

            return getElementAttribute(rootElement, ReportingItemDetails.ATTR_NAME, true);

        } catch (javax.xml.parsers.ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new ReportingException(pce.getLocalizedMessage());
        } catch (java.io.IOException ie) {
            ie.printStackTrace();
            throw new ReportingException(ie.getLocalizedMessage());
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
            throw new ReportingException(se.getLocalizedMessage());
        }

    }

    /**
     * to delete all the folders of the result-bytecontent from the disk
     */
    public static void deleteReportFileByteContentsOnDisk(ReportResult[] oldResultsToDelete) {
        File dhtmlReportFilesFolder = new File(getDHTMLResultsStoreFolderPath());
        File regularReportFilesFolder = new File(getStaticResultsStoreFolderPath());

        for (int i = 0; i < oldResultsToDelete.length; i++) {
            File fileToBeDeleted = null;
            ReportResult result = oldResultsToDelete[i];
            String url = result.getUrl();
            // to avoid null pointer exceptions earlier the report result is not set to have the content as null
            if (url != null && url.length() > 0) {
                String fileName = url.substring(Constants.UTILITIES_REPORTING_SENDFILE_CONTEXT_PATH.length() + 1);
                String folderName = fileName.substring(0, fileName.indexOf("/"));

                if (fileName.endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {
                    fileToBeDeleted = new File(dhtmlReportFilesFolder, folderName);
                } else {
                    fileToBeDeleted = new File(regularReportFilesFolder, folderName);
                }

                if (fileToBeDeleted.exists() && fileToBeDeleted.isDirectory())
                    FileUtil.deleteDirStructure(fileToBeDeleted);
            }
        }
    }

    /**
     * to delete all the folders of the result-bytecontent from the disk
     */
    public static void deleteReportFileByteContentsOnDisk(List<?> oldResultsToDelete) {
        File dhtmlReportFilesFolder = new File(getDHTMLResultsStoreFolderPath());
        File regularReportFilesFolder = new File(getStaticResultsStoreFolderPath());

        Iterator<?> iter = oldResultsToDelete.iterator();
        while (iter.hasNext()) {
            ReportFile aReportFile = (ReportFile) iter.next();
            File fileToBeDeleted = null;
            String fileName = aReportFile.getFileName();
            String temp = fileName.substring(1, fileName.length());
            String folderName = temp.substring(0, temp.indexOf("/"));

            if (fileName.endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {
                fileToBeDeleted = new File(dhtmlReportFilesFolder, folderName);

            } else {
                fileToBeDeleted = new File(regularReportFilesFolder, folderName);

            }

            if (fileToBeDeleted.exists() && fileToBeDeleted.isDirectory())
                FileUtil.deleteDirStructure(fileToBeDeleted);
        }
    }

    /**
     * This method return a string array of parameter values from List of parameter values
     * 
     * @param List
     *            parameterValueList
     * @return String[]
     */
    public static String[] getParameterValues(List<?> parameterValueList) {
        String[] values = new String[parameterValueList.size()];
        for (int idx = 0; idx < parameterValueList.size(); idx++) {
            values[idx] = ((ParameterValue) (parameterValueList.get(idx))).getRealValue();
            values[idx] = values[idx] == null ? "" : values[idx];
        }
        return values;
    }

    /**
     * This method tells whether the input string contains any expressions
     * 
     * @param String
     *            valueExpression
     * @return true if an expression is found, false otherwise
     */

    public static boolean doesValueContainExpression(String valueExpression) {
        if (valueExpression == null) {
            return false;
        }
        String value = valueExpression;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
        SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
        value = valueExpression.replaceAll(EXPR_CURRENT_DATE, dateFormat.format(calendar.getTime()));
        // Calendar.MONTH is zero based in java implementation.
        value = value.replaceAll(EXPR_CURRENT_MONTH, String.valueOf(calendar.get(Calendar.MONTH)));
        value = value.replaceAll(EXPR_CURRENT_YEAR, String.valueOf(calendar.get(Calendar.YEAR)));
        value = value.replaceAll(EXPR_CURRENT_TIME, timeFormat.format(calendar.getTime()));
        value = value.replaceAll(EXPR_CURRENT_DATE_TIME, dateTimeFormat.format(calendar.getTime()));
        if (!value.equals(valueExpression)) {
            // there is expression.
            return true;
        }
        return false;
    }

    /**
     * This method evaluate the input string for any expressions If expression found for date time type, then it appended with current time zoneoffset.
     * 
     * @param String
     *            valueExpression
     * @return String the converted value
     */

    public static String evaluateParameterValue(String valueExpression, ParameterFormat parameterFormat) {
        if (valueExpression == null) {
            return "";
        }
        String value = valueExpression;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
        SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
        SimpleDateFormat dateTimeFormatWithTimeZone = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
        value = valueExpression.replaceAll(EXPR_CURRENT_DATE, dateFormat.format(calendar.getTime()));
        // Calendar.MONTH is zero based in java implementation.
        value = value.replaceAll(EXPR_CURRENT_MONTH, String.valueOf(calendar.get(Calendar.MONTH)));
        value = value.replaceAll(EXPR_CURRENT_YEAR, String.valueOf(calendar.get(Calendar.YEAR)));
        value = value.replaceAll(EXPR_CURRENT_TIME, timeFormat.format(calendar.getTime()));
        value = value.replaceAll(EXPR_CURRENT_DATE_TIME, dateTimeFormat.format(calendar.getTime()));
        if (parameterFormat != null) { // not null paramformt.
            if (!value.equals(valueExpression)) {
                // there is expression.
                // test whether it is date time or not
                // if parameter format is date ignore, if datetime append with timezone offset.
                if (parameterFormat instanceof DateTimeParameterFormat) {
                    value = value.concat(" ").concat(getParseableCurrentTimezoneID());
                }
            } else {
                // no expression. If date time, try to parse
                // no expr but needs appending with timezone offset.
                if (parameterFormat instanceof DateTimeParameterFormat) {
                    try {
                        // try to parse with format with time zone.
                        dateTimeFormatWithTimeZone.parse(value);
                        // no problem here. value is in proper format, there is no need for change.
                    } catch (java.text.ParseException pe) {
                        try {
                            // if this parses, means follows dateTimeFormat, Ok but no timezoneoffset
                            dateTimeFormat.parse(value);
                            // no error but appended with UTC timezone id.
                            value = value.concat(" ").concat(Constants.TIMEZONE_UTC_ID);
                        } catch (java.text.ParseException parseExce) {
                            // parse failed for both format. Don't bother what is there in the value
                            // return value as it is and proceed
                            getDefaultLogHelper().warn(Strings_CommonServices.W_FAILED_REPORT_PARAMETER_VALUE_UPDATION,
                                    value);
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * This method finds parsable current time zone ID
     * 
     * @return String parseable current time zone ID
     * 
     */

    private static String getParseableCurrentTimezoneID() {

        SimpleDateFormat sdf = new SimpleDateFormat(Constants.TIMEZONE_FOMRAT_STRING);
        return sdf.format(new Date());
    }

    /**
     * This method evaluate the input string for any expressions
     * 
     * @param String
     *            valueExpression
     * @return String the converted value
     */

    public static String evaluateParameterValue(String valueExpression) {
        return evaluateParameterValue(valueExpression, (ParameterFormat) null);
    }

    /**
     * This method validates the set of parameter provided
     * 
     * @param ReportTemplate
     *            reportTemplate related to the Report
     * @param ReportParameter
     *            [] reportParameters to be validated
     * @throws ParameterException
     */
    public static void validateParameters(ReportTemplate reportTemplate, ReportParameter[] reportParameters)
            throws ParameterException {
        com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat;
        Utilities.assertNotNull(reportParameters, Constants.REPORTING_ASSERT_REPORT_PARAMETERS);

        // Create a map of parameter infos by name
        List<?> parameterInfoList = reportTemplate.getParameterInfos();
        Map<String, ParameterInfo> parameterFormatMap = new HashMap<String, ParameterInfo>();
        java.util.Iterator<?> pfIter = parameterInfoList.iterator();
        while (pfIter.hasNext()) {
            ParameterInfo pInfo2 = (ParameterInfo) pfIter.next();
            parameterFormatMap.put(pInfo2.getName(), pInfo2);
        }

        // Validate for each parameters now!
        if (reportParameters == null) {
            throw new ParameterException(Strings_CommonServices.E_NULL_VALUE.getText(reportParameters));
        } else {
            // Validate individual parameter values now
            for (int idx = 0; idx < reportParameters.length; idx++) {
                // Validate the parameter only if it is among the parameters of
                // parameter formats
                if (parameterFormatMap.containsKey(reportParameters[idx].getKey())) {
                    ParameterInfo pInfo = parameterFormatMap.get(reportParameters[idx].getKey());
                    String[] realValues = getRealValuesInString(reportParameters[idx].getValues());
                    // validate only if the values are required or values are not
                    // empty ( In case parameter is not required and empty value
                    // is set in the parameter, then to ensure that user does not
                    // wrongly provide value into the parameter without
                    // realizing, then error message needs to be fired)
                    if (pInfo.isRequired() || notNullNorEmptyStringArray(realValues)) {
                        pFormat = ModelConverter.convertToParameterFormatVO(pInfo.getFormat());
                        pFormat.validateParameter(reportParameters[idx].getValues());
                    }
                }
            }

        }
        ReportTemplateDetails rtpDetails = ModelConverter.convertToReportTemplateDetails(reportTemplate);
        String parameterRetrievalServiceName = rtpDetails.getParameterServiceName();
        String serviceInterface;
        ReportParameterRetrievalService rprsHandle;

        if ((parameterRetrievalServiceName != null && !("".equals(parameterRetrievalServiceName)))) {
            try {
                serviceInterface = ServiceNameResolver.getServiceInterface(parameterRetrievalServiceName,
                        ReportParameterRetrievalService.class.getName());
                rprsHandle = (ReportParameterRetrievalService) ServiceFactory.getInstance().getService(serviceInterface);
                rprsHandle.validateReportParameterValues(rtpDetails, reportParameters);
            } catch (ServiceNotFoundException snfex) {
                throw new ParameterException(snfex.getLocalizedMessage(), snfex);
            } catch (InvalidParameterValueException invalidParameterValueException) {
                throw new ParameterException(invalidParameterValueException.getLocalizedMessage(),
                        invalidParameterValueException);
            } catch (RemoteException remoteExcp) {
                throw new ParameterException(remoteExcp.getLocalizedMessage(), remoteExcp);

            }

        }

    }

    /**
     * To validate category the name of a CategoryItem should not contain duplicate string token for "REPORT_AND_RESULTS_ROOT" and "REPORT_TEMPLATE_ROOT"
     * 
     * @param categoryList.
     */
    public static void validateCategory(List<?> categoryList) throws RemoteException {
        ASBObject[] objects = new ASBObject[categoryList.size()];
        Iterator<?> iter = categoryList.listIterator();
        int i = 0;
        while (iter.hasNext()) {
            objects[i++] = (ASBObject) iter.next();
        }

        CategoryItem[] catItemObj = ModelConverter.convertToCategoryItems(objects);

        for (int indx = 0; indx < catItemObj.length; indx++) {
            String catName = catItemObj[indx].getName();
            String[] categories = catName.split("/");
            if (hasDuplicate(categories, CategoryItem.REPORT_TEMPLATE_ROOT)) {
                throw new RemoteException(Strings_CommonServices.E_CATEGORY_NOT_VALID.getText(catItemObj[indx]
                        .toDetailedString()));
            }
            if (hasDuplicate(categories, CategoryItem.REPORT_AND_RESULTS_ROOT)) {
                throw new RemoteException(Strings_CommonServices.E_CATEGORY_NOT_VALID.getText(catItemObj[indx]
                        .toDetailedString()));
            }
        }
    }

    /**
     * This method tells whether searchIn array of strings search for a string searchFor has 2 or more copies
     * 
     * @param searchIn
     * @param searchFor
     * @return true if 2+ copies found else false
     */
    private static boolean hasDuplicate(String[] searchIn, String searchFor) {
        boolean duplicate = false;
        int count = 0;
        for (int indx = 0; indx < searchIn.length; indx++) {
            if (searchIn[indx].equals(searchFor))
                count++;
        }
        if (count >= 2)
            duplicate = true;
        return duplicate;
    }

    /**
     * This method sorts the parameters of report template in their order number
     * 
     * @param List
     *            <ParameterInfo> parameterInfoList
     */
    public static void sortParameterInfoByOrderNumber(List<ParameterInfo> parameterInfoList) {
        ParameterInfo[] parameterInfos = parameterInfoList.toArray(new ParameterInfo[parameterInfoList
                .size()]);
        Arrays.sort(parameterInfos, new ParameterInfoComparator());
        parameterInfoList.clear();
        parameterInfoList.addAll(Arrays.asList(parameterInfos));
    }

    public static void printParameter(String str, Parameter parameter) {
        System.out.println(Constants.REPORTING_UTILITIES + str);
        System.out.println(Constants.REPORTING_UTILITIES_PARAMETER_NAME + parameter.getName());
        List<?> valueList = parameter.getValues();
        Iterator<?> iter = valueList.iterator();
        while (iter.hasNext()) {
            ParameterValue paramValue = (ParameterValue) iter.next();
            System.out.println(Constants.REPORTING_UTILITIES_REAL_VALUE + paramValue.getRealValue() + ", "
                    + Constants.REPORTING_UTILITIES_DISPLAY_VALUE + paramValue.getDisplayValue());
        }
    }

    /**
     * Gets the names of the files and directoires that are part of the jar in byte array form.
     * 
     * @param arContents
     * @return List of String instances with folder names ended with slash (/).
     * @throws IOException
     */
    private static List<String> getFilesNamesInJar(byte[] arContents) throws IOException {
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(arContents));
        ArrayList<String> jarEntryList = new ArrayList<String>();
        JarEntry jarEntry = null;

        while ((jarEntry = jis.getNextJarEntry()) != null) {
            jarEntryList.add(jarEntry.getName());
        }

        return jarEntryList;

    }

    public static boolean isFileInJar(byte[] arContents, String fileName) throws IOException {
        List<?> fileNames = getFilesNamesInJar(arContents);
        fileName = fileName.replace('\\', '/');
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        Iterator<?> iter = fileNames.iterator();
        while (iter.hasNext()) {
            String element = (String) iter.next();
            if (element.equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    public static void assertReportsNotTransient(Report[] aReport, String operationName) throws ReportingException {
        for (int i = 0; i < aReport.length; i++) {
            Report tempReport = aReport[i];
            if (tempReport.isTranzient()) {
                throw new ReportingException(Strings_CommonServices.E_OPERATION_NOT_ALLOWED_ON_TRANSIENT_REPORT
                        .getText(operationName));
            }
        }
    }

    /**
     * This method returns the absolute path of the temp location.
     */
    public static String getTemporaryPath() {
        String workSpaceLocation = new String();
        String userSpecifiedLocation = System.getProperty(Constants.JVM_PROPERTY_REPORTING_WORKSPACE_LOCATION);
        if (userSpecifiedLocation != null && userSpecifiedLocation.length() > 0) {
            File userLocationFile = new File(userSpecifiedLocation);
            if (userLocationFile.exists() && userLocationFile.isDirectory()) {
                workSpaceLocation = userSpecifiedLocation;
            } else {
                if (userLocationFile.mkdirs()) {
                    // new folder structure created.
                    workSpaceLocation = userSpecifiedLocation;
                } else {
                    // user specified location not good for us. make use of default location.
                    workSpaceLocation = System.getProperty(IO_TMP_DIR) + File.separator + INFORMATION_SERVER_DIR;
                }
            }
        } else {
            // no user specified location. make use of default location.
            workSpaceLocation = System.getProperty(IO_TMP_DIR) + File.separator + INFORMATION_SERVER_DIR;
        }
        return new File(workSpaceLocation).getAbsolutePath();
    }

    public static String getLocalServerName() {
        try {
            J2EEServer j2eeServer = J2EEFactory.getCurrentServer();
            return j2eeServer.getLocalServerName();
        } catch (J2EEServerException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getReportingServiceTemporaryPath() {
        // Append server name to temporary path

        String localServerName = getLocalServerName();
        // '/' is not allowed in file names.
        localServerName = localServerName.replaceAll("/", "");
        File tempFolder = new File(getTemporaryPath(), ReportConstants.REPORTING_SERVICE_TEMPORARY_PATH
                + localServerName);

        return tempFolder.getAbsolutePath();
    }

    /**
     * This method returns the absolute path of the location where results of executed reports.
     */
    public static String getResultsStoragePath() {
        return new File(getReportingServiceTemporaryPath(), ReportConstants.RESULTS_FOLDER_NAME).getAbsolutePath();
    }

    /**
     * This method returns the absolute path of the location where templates are stored.
     */
    public static String getTemplatesStoragePath() {
        return new File(getReportingServiceTemporaryPath(), ReportConstants.TEMPLATES_FOLDER_NAME).getAbsolutePath();
    }

    /**
     * This method returns the absolute path of the location where the custom code artifacts are stored on reporting server.
     */
    public static String getCustomCodeStoragePath() {
        return new File(getReportingServiceTemporaryPath(), ReportConstants.CUSTOM_CODE_FOLDER_NAME)
                .getAbsolutePath();
    }

    /**
     * This method returns the absolute path of the location of root folder for results of reports stored in dhtml format.
     */
    public static String getDHTMLResultsStoreFolderPath() {

        return new File(getResultsStoragePath(), ReportConstants.DHTML_RESULTS_FOLDER_NAME).getAbsolutePath();
    }

    public static String getStaticResultsStoreFolderPath() {

        return new File(getResultsStoragePath(), ReportConstants.STATIC_RESULTS_FOLDER_NAME).getAbsolutePath();
    }

    /**
     * This method returns the relative folder to be used for extraction of reportResult byte contents.
     */
    public static String getRelativeFolderNameForReportResultExtraction(Report reportExecuted) {
        String folderName = null;
        String reportTemplateName = "";
        if ((reportExecuted.getReportTemplate().getDisplayName() != null)
                && (reportExecuted.getReportTemplate().getDisplayName().length() > 0)) {
            reportTemplateName = removeAllNonLegalCharsForFileName(reportExecuted.getReportTemplate().getDisplayName());
        }
        String reportName = CategoryItemType.REPORT_STR + System.currentTimeMillis();
        if ((reportExecuted.getDisplayName() != null) && (reportExecuted.getDisplayName().length() > 0)) {
            reportName = removeAllNonLegalCharsForFileName(reportExecuted.getDisplayName());
        }
        String formatStr = removeAllNonLegalCharsForFileName(reportExecuted.getReportFormat().getType().getName());

        // folderName = '/' + reportTemplate name (max 10 chars) + timestamp + '/' + report name (max 10 chars) + '/' + render format

        if (reportTemplateName.length() > 10) {
            reportTemplateName = reportTemplateName.substring(0, 10);
        }
        if (reportName.length() > 10) {
            reportName = reportName.substring(0, 10);
        }

        folderName = CATEGORY_SEPARATOR_STR + reportTemplateName + System.currentTimeMillis()
                + CATEGORY_SEPARATOR_STR + reportName + CATEGORY_SEPARATOR_STR + formatStr;

        return folderName;
    }

    private static String removeAllNonLegalCharsForFileName(String fileName) {

        return replaceAllNonLegalCharsForFileName(fileName, "");
    }

    private static String replaceAllNonLegalCharsForFileName(String fileName, String replacement) {
        if (fileName != null && fileName.length() > 0) {
            String patternStr = Constants.REPORTING_STRING_PATTERN;
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(fileName);

            if (matcher == null)
                return CategoryItemType.REPORT_STR + System.currentTimeMillis();

            String modifiedName = matcher.replaceAll(replacement);
            if (modifiedName == null || modifiedName.length() <= 0) {
                modifiedName = CategoryItemType.REPORT_STR + System.currentTimeMillis();
            }
            return modifiedName;
        }
        return CategoryItemType.REPORT_STR + System.currentTimeMillis();
    }

    /**
     * This method returns the relative file to be used for extraction of reportResult byte contents.
     */
    public static String getRelativeFileForReportResult(Report reportExecuted, String fileName) {
        String relativeFileName = null;

        String folderName = getRelativeFolderNameForReportResultExtraction(reportExecuted);
        fileName = fileName.replace('\\', '/');
        if (!fileName.startsWith("/")) {
            fileName = "/" + fileName;
        }
        relativeFileName = folderName + fileName;

        return relativeFileName;
    }

    public static String[] getTaskExecutionId(List<?> scheduledTaskExecutionList) {
        ArrayList<String> taskIdsList = new ArrayList<String>();
        Iterator<?> iter = scheduledTaskExecutionList.iterator();
        while (iter.hasNext()) {
            ScheduledTaskExecution element = (ScheduledTaskExecution) iter.next();
            taskIdsList.add(element.getTaskExecutionId());
        }
        return taskIdsList.toArray(new String[taskIdsList.size()]);
    }

    /**
     * This function evaluates the user defined result name.
     * 
     * @param factory
     * @param ReportDetails
     *            reportDetails
     * @param ReportParameter
     *            [] executionParameters
     * @return String rrDisplayName
     * @throws ReportingDAOException
     */

    public static String evaluateUserDefndResultName(ReportingFactory factory, ReportDetails reportDetails,
            ReportParameter[] executionParameters) throws ReportingDAOException {

        String rrDisplayName = null;

        Map<?, ?> executionParametersMap = ModelConverter.convertReportParametersToMap(executionParameters);
        ReportParameterValue[] paramValueArray = (ReportParameterValue[]) executionParametersMap
                .get(ReportParameterInfo.PARAM_USER_DEFND_RESULT_NAME);

        if (paramValueArray != null && paramValueArray.length > 0 && paramValueArray[0] != null
                && paramValueArray[0] instanceof StringParameterValue) {

            rrDisplayName = paramValueArray[0].getDisplayValue();
            // Remove the reserved parameter also from map
            executionParametersMap.remove(ReportParameterInfo.PARAM_USER_DEFND_RESULT_NAME);
        }

        // Now, consider user defined result name
        if ((rrDisplayName == null) || (rrDisplayName.trim().length() <= 0)) {
            rrDisplayName = reportDetails.getUserDefinedResultName();
        }

        if (rrDisplayName != null) {
            rrDisplayName = rrDisplayName.trim();
            if (rrDisplayName.length() > 0) {
                rrDisplayName = evaluateParameterValue(rrDisplayName);
            }
        }

        return rrDisplayName;
    }

    public static void assertAllRequiredParametersSet(Report report, ReportParameter[] parameters)
            throws ReportingException {
        boolean allSet = true;
        List<?> parameterInfoList = report.getReportTemplate().getParameterInfos();
        List<?> reportParameterList = report.getParameters();
        Map<?, ?> reportParameterMap = ModelConverter.convertParameterListToMap(reportParameterList);
        Map<?, ?> runTimeParameterMap = ModelConverter.convertReportParameterListToMap(Arrays.asList(parameters));
        // for each parameter info
        Iterator<?> iter = parameterInfoList.iterator();
        while (iter.hasNext() && allSet) {
            ParameterInfo aParameterInfo = (ParameterInfo) iter.next();
            if (aParameterInfo.isRequired()) { // If the parameter is required
                boolean valueSetAtReport = false;
                List<?> valuesFromReport = (List<?>) reportParameterMap.get(aParameterInfo.getName());
                if (valuesFromReport != null) {
                    if (isNotNullNotEmptyNorNoNullParameterValueArray(valuesFromReport
                            .toArray(new ParameterValue[valuesFromReport.size()]))) {
                        valueSetAtReport = true;
                    }
                }
                boolean valueSetAtRunTime = false;
                ReportParameterValue[] runTimeValues = (ReportParameterValue[]) runTimeParameterMap
                        .get(aParameterInfo.getName());
                if (runTimeValues != null) {
                    if (isNotNullNotEmptyNorNoNullReportParameterArray(runTimeValues)) {
                        valueSetAtRunTime = true;
                    }
                }
                if (!valueSetAtReport && !valueSetAtRunTime) {
                    allSet = false;
                }
            }
            if (!allSet) {
                throw new ReportingException(Strings_CommonServices.E_INVALID_PARAMETER_VALUE
                        .getText(aParameterInfo.getDisplayName()));
            }
        }
    }

    /**
     * @param List
     *            <Parameter> reportParameterList
     * @param List
     *            <?> parameterInfoList
     * @return true if all required parameters have values in the report and no tree of strings parameter is present
     */
    public static boolean hasUnboundParametersAndTreeOfStringsParameterInReport(List<?> reportParameterList,
            List<?> parameterInfoList) {
        boolean allSet = true;
        Map<?, ?> reportParameterMap = ModelConverter.convertParameterListToMap(reportParameterList);
        // for each parameter info
        Iterator<?> iter = parameterInfoList.iterator();
        while (iter.hasNext() && allSet) {
            ParameterInfo aParameterInfo = (ParameterInfo) iter.next();
            if (aParameterInfo.isRequired()) { // If the parameter is required
                boolean valueSetAtReport = false;
                List<?> valuesFromReport = (List<?>) reportParameterMap.get(aParameterInfo.getName());
                if (valuesFromReport != null) {
                    if (isNotNullNotEmptyNorNoNullParameterValueArray(valuesFromReport
                            .toArray(new ParameterValue[valuesFromReport.size()]))) {
                        valueSetAtReport = true;
                    }
                }
                if (!valueSetAtReport) {
                    allSet = false;
                }
            }
            if (!allSet) {
                break;
            }
        }
        boolean containsTreeOfStrings = false;
        Iterator<?> iter1 = parameterInfoList.iterator();
        while (iter1.hasNext() && !containsTreeOfStrings) {
            ParameterInfo aParameterInfo = (ParameterInfo) iter1.next();
            ParameterFormat paramFormat = aParameterInfo.getFormat();
            if (paramFormat instanceof TreeOfStringsParameterFormat) {
                containsTreeOfStrings = true;
                break;
            }
        }
        return allSet & !containsTreeOfStrings;
    }

    public static Parameter[] setImproperNonReqdParametersWithDefaultValues(ReportingFactory factory,
            ReportDetails reportDetails, Parameter[] parameters) throws ReportingDAOException,
            InvalidReportParameterTypeException {
        ArrayList<Parameter> unSetParamList = new ArrayList<Parameter>();

        ReportParameterInfo[] rpInfos = reportDetails.getReportTemplateDetails().getCurrentParameters();
        // get existing report parameters
        ReportParameter[] reportParameters = reportDetails.getParameters();
        Map<?, ?> reportParameterMap = ModelConverter.convertReportParametersToMap(reportParameters);
        Map<?, ?> runTimeParameterMap = ModelConverter.convertParametersToMap(parameters);

        for (int rpInfoIdx = 0; rpInfoIdx < rpInfos.length; rpInfoIdx++) { // For each of the rpInfo
            boolean isValueSet = false;
            if (!rpInfos[rpInfoIdx].isRequired()) { // If the parameter is not required
                boolean valueSetAtReport = false;
                boolean isBoundAtReport = false;
                ReportParameterValue[] valuesFromReport = (ReportParameterValue[]) reportParameterMap.get(rpInfos[rpInfoIdx]
                        .getKey());
                if (valuesFromReport != null) {
                    isBoundAtReport = true;
                    if (isNotEmptyNorNoNullParameterValueArray(valuesFromReport)) {
                        valueSetAtReport = true;
                    }
                }
                boolean valueSetAtRunTime = false;
                boolean isBoundAtRuntime = false;
                List<?> runTimeValues = (List<?>) runTimeParameterMap.get(rpInfos[rpInfoIdx].getKey());
                if (runTimeValues != null) {
                    isBoundAtRuntime = true;
                    if (isNotEmptyNorNoNullParameterValueArray(runTimeValues
                            .toArray(new ParameterValue[runTimeValues.size()]))) {
                        valueSetAtRunTime = true;
                    }
                }

                if (!isBoundAtReport && !isBoundAtRuntime || (isBoundAtReport && valueSetAtReport)
                        || (isBoundAtRuntime && valueSetAtRunTime)) {
                    isValueSet = true;
                }

                if (!isValueSet) {
                    Parameter rpInfo = ModelConverter.createParameter(factory, rpInfos[rpInfoIdx].getKey(),
                            rpInfos[rpInfoIdx].getParameterFormat(), rpInfos[rpInfoIdx].getDefaultValues());
                    unSetParamList.add(rpInfo);
                }
            }
        }

        // Runtime parameters that are replaced by default valued parameters are dropped.
        List<Parameter> temp = Arrays.asList(parameters);
        ArrayList<Parameter> returnList = new ArrayList<Parameter>();
        Iterator<Parameter> iterator = temp.iterator();
        while (iterator.hasNext()) {
            Parameter element = iterator.next();
            boolean found = false;
            Iterator<?> iter = unSetParamList.iterator();
            while (iter.hasNext()) {
                Parameter element2 = (Parameter) iter.next();
                if (element2.getName().equals(element.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                returnList.add(element);
            }
        }
        // Construct the final parameters list
        returnList.addAll(unSetParamList);
        return returnList.toArray(new Parameter[returnList.size()]);
    }

    private static boolean isNotEmptyNorNoNullParameterValueArray(ParameterValue[] parameterValues) {
        boolean isAllCondSatisfied = false;
        // check if values array length is more than zero
        if (parameterValues.length > 0) {
            boolean allIndValuesLegal = true;
            // Now for given Report Parameter Info values, each value should be non null nor empty
            for (int idx = 0; idx < parameterValues.length && allIndValuesLegal; idx++) {
                ParameterValue aReportParameterValue = parameterValues[idx];
                if ((aReportParameterValue.getRealValue() == null) || (aReportParameterValue.getRealValue().length() <= 0)) {
                    allIndValuesLegal = false;
                }
            }
            if (allIndValuesLegal) {
                isAllCondSatisfied = true;
            }
        }
        return isAllCondSatisfied;
    }

    private static boolean isNotEmptyNorNoNullParameterValueArray(ReportParameterValue[] parameterValues) {
        boolean isAllCondSatisfied = false;
        // check if values array length is more than zero
        if (parameterValues.length > 0) {
            boolean allIndValuesLegal = true;
            // Now for given Report Parameter Info values, each value should be non null nor empty
            for (int idx = 0; idx < parameterValues.length && allIndValuesLegal; idx++) {
                ReportParameterValue aReportParameterValue = parameterValues[idx];
                if (!isNotNullNotEmptyValue(aReportParameterValue)) {
                    allIndValuesLegal = false;
                }
            }
            if (allIndValuesLegal) {
                isAllCondSatisfied = true;
            }
        }
        return isAllCondSatisfied;
    }

    private static boolean isNotNullNotEmptyNorNoNullParameterValueArray(ParameterValue[] parameterValues) {
        boolean isAllCondSatisfied = false;
        // check if values array length is more than zero
        if (parameterValues != null && parameterValues.length > 0) {
            boolean allIndValuesLegal = true;
            // Now for given Report Parameter Info values, each value should be non null nor empty
            for (int idx = 0; idx < parameterValues.length && allIndValuesLegal; idx++) {
                ParameterValue aReportParameterValue = parameterValues[idx];
                if ((aReportParameterValue.getRealValue() == null) || (aReportParameterValue.getRealValue().length() <= 0)) {
                    allIndValuesLegal = false;
                }
            }
            if (allIndValuesLegal) {
                isAllCondSatisfied = true;
            }
        }
        return isAllCondSatisfied;
    }

    private static boolean isNotNullNotEmptyNorNoNullReportParameterArray(ReportParameterValue[] reportParameterValues) {
        boolean isAllCondSatisfied = false;
        // check if values array length is more than zero
        if (reportParameterValues != null && reportParameterValues.length > 0) {
            boolean allIndValuesLegal = true;
            // Now for given Report Parameter Info values, each value should be non null nor empty
            for (int idx = 0; idx < reportParameterValues.length && allIndValuesLegal; idx++) {
                ReportParameterValue aReportParameterValue = reportParameterValues[idx];
                if (!isNotNullNotEmptyValue(aReportParameterValue)) {
                    allIndValuesLegal = false;
                }
            }
            if (allIndValuesLegal) {
                isAllCondSatisfied = true;
            }
        }
        return isAllCondSatisfied;
    }

    public static String toQuotedString(Object[] objects) {
        StringBuffer sb = new StringBuffer();
        if (objects.length > 0) {
            for (int idx = 0; idx < objects.length - 1; idx++) {
                sb.append("\"").append(objects[idx].toString()).append("\", ");
            }
            sb.append("\"").append(objects[objects.length - 1].toString()).append("\"");
        }
        return sb.toString();
    }

    public static String[] toQuotedStringArray(Object[] objects) {
        if (objects != null && objects.length > 0) {
            String[] stringArray = new String[objects.length];
            for (int idx = 0; idx < objects.length; idx++) {
                StringBuffer sb = new StringBuffer();
                sb.append("\"").append(objects[idx].toString()).append("\"");
                stringArray[idx] = sb.toString();
            }
            return stringArray;
        } else {
            return new String[0];
        }

    }

    public static String getReportingEnginePath() {

        return new File(getReportingServiceTemporaryPath(), ReportConstants.REPORTING_ENGINE_FOLDER_NAME)
                .getAbsolutePath();

    }

    public static void sleep(int sleepTimeInSeconds) {
        try {
            Thread.sleep(sleepTimeInSeconds * 1000);
        } catch (Exception e) {
            Exception e1 = null;
        }
    }

    /**
     * This utility method truncates the name and diaplay name of ASBObject to Xmeta specific length and set it
     * 
     * @param ASBObject
     *            asbObject
     * @return in side the object name or display name attributes are modified
     */
    public static void truncateNameAttributes(ASBObject asbObject) {
        if (asbObject != null) {
            if (asbObject.getDisplayName() != null) {
                asbObject.setDisplayName(StringUtil.truncateToXmetaStringLength(asbObject.getDisplayName()));
            }
            if (asbObject.getName() != null) {
                asbObject.setName(StringUtil.truncateToXmetaStringLength(asbObject.getName()));
            }
        }
    }

    public static void truncateNameAttributes(List<ASBObject> asbObjectList) {
        if (asbObjectList != null && asbObjectList.size() > 0) {
            Iterator<ASBObject> iter = asbObjectList.iterator();
            while (iter.hasNext()) {
                ASBObject asbObject = iter.next();
                if (asbObject != null) {
                    if (asbObject.getDisplayName() != null) {
                        asbObject.setDisplayName(StringUtil.truncateToXmetaStringLength(asbObject.getDisplayName()));
                    }
                    if (asbObject.getName() != null) {
                        asbObject.setName(StringUtil.truncateToXmetaStringLength(asbObject.getName()));
                    }
                }
            }
        }
    }

    /**
     * This utility method truncates the attributes of a list of Attributes.
     * 
     * @param List
     *            <Attribute>
     * @return Nothing, modifies the attribute.
     */
    public static void truncateMetadataAttributes(List<Attribute> attributeList) {
        Iterator<Attribute> attribIter = attributeList.iterator();

        while (attribIter.hasNext()) {
            Attribute attribute = attribIter.next();

            attribute.setName(StringUtil.truncateToXmetaStringLength(attribute.getName()));
            attribute.setValue(StringUtil.truncateToXmetaStringLength(attribute.getValue()));
        }
    }

    /**
     * This utility method truncates Report attributes.
     * 
     * @param Report
     *            object which will be modified for providing input for persisting purpose.
     */
    public static void truncateReportAttributes(Report report) {
        // Name and Display name
        Utilities.truncateNameAttributes((ASBObject) report);
        Utilities.truncateParameterAttributes(report.getParameters());
        // Metadata Attributes - setting of key/value pairs
        Utilities.truncateMetadataAttributes(report.getMetadataAttributes());
        // User Defined result name.
        report.setUserDefndResultName(StringUtil.truncateToXmetaStringLength(report.getUserDefndResultName()));

    }

    /**
     * This utility method truncates parameter attributes. The attributes of parameter include name, parameter values including display values and real
     * values.
     * 
     * @param List
     *            <Parameter>
     * @return Nothing, modifies the attribute.
     */
    public static void truncateParameterAttributes(List<Parameter> parameterList) {

        Iterator<Parameter> paramIter = parameterList.iterator();

        while (paramIter.hasNext()) {

            Parameter parameter = paramIter.next();

            // Name truncation
            parameter.setName(StringUtil.truncateToXmetaStringLength(parameter.getName()));

            // Parameter value truncation
            List<?> parameterValues = parameter.getValues();
            Iterator<?> parameterValuesIter = parameterValues.iterator();
            while (parameterValuesIter.hasNext()) {
                ParameterValue parameterValue = (ParameterValue) parameterValuesIter.next();
                parameterValue.setDisplayValue(StringUtil.truncateToXmetaStringLength(parameterValue.getDisplayValue()));
                parameterValue.setRealValue(StringUtil.truncateToXmetaStringLength(parameterValue.getRealValue()));
                parameterValue.setDisplayValue(parameterValue.getDisplayValue() == null ? ""
                        : parameterValue.getDisplayValue());
                parameterValue
                        .setRealValue(parameterValue.getRealValue() == null ? "" : parameterValue.getRealValue());
            }

        }

    }

    /**
     * This method URL encodes the part of the url following REPORTING_SEND_FILE_CONTEXT_PATH and the separating slash.
     * 
     * @param String
     *            url.
     * @return String REPORTING_SEND_FILE_CONTEXT_PATH + "/" + the encoded part of the url.
     */
    public static String encodeResultUrl(String url) {

        String toBeEncodedPart = url.substring(REPORTING_SEND_FILE_CONTEXT_PATH.length() + 1);
        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(toBeEncodedPart, Constants.FILE_ENCODING_UTF8_KEY);
        } catch (UnsupportedEncodingException e) {
            UnsupportedEncodingException e1 = null;
        }

        return REPORTING_SEND_FILE_CONTEXT_PATH + "/" + encodedUrl;
    }

    /**
     * This method merges the parameterInfos computed from reportingEngine (speficified in engineRTParams) with XMeta parameterInfos spaciefied
     * (descriptorRTParamsList) method is useful only if we want to cover up for any loss of information due to improper user input at run time.
     * 
     * @param SandboxWrapper
     *            sandbox.
     * @param String
     *            templateDisplayName, the display name of template for which the paramenterInfos are being merged.
     * @param List
     *            <ParamenterInfo> engineRTParams
     * @param List
     *            <?> descriptorRTParamsList
     * @param boolean markForSave
     * @return List of ParameterInfo objects (in which some of the attributes of @param descriptorRTParams include those of @param engineRTParams)
     * @throws ReportingException
     * @throws XMetaException
     */
    static List<ParameterInfo> mergeEngineAndDescriptorParameterInfos(SandboxWrapper sandbox,
            String templateDisplayName, List<ParameterInfo> engineRTParams, List<?> descriptorRTParamsList,
            boolean markForSave) throws ReportingException, XMetaException {
        ParameterInfo tempParameterInfo = null;

        Map<?, ?> descriptorRTParams = (Map<?, ?>) ModelConverter.convertToParameterInfoMap(descriptorRTParamsList);
        List<ParameterInfo> updatedRTParams = new ArrayList<ParameterInfo>();
        Iterator<ParameterInfo> iterator = engineRTParams.iterator();
        while (iterator.hasNext()) {
            ParameterInfo paramInfo = iterator.next();
            if (descriptorRTParams.get(paramInfo.getName()) != null) {
                tempParameterInfo = (ParameterInfo) descriptorRTParams.get(paramInfo.getName());
                paramInfo = mergeEngineAndDescriptorParameterInfo(paramInfo, tempParameterInfo);
            }

            if (markForSave) {
                sandbox.markForSave(paramInfo.getValues());
                sandbox.markForSave(paramInfo.getPossibleValues());
                sandbox.markForSave(paramInfo.getFormat());
                sandbox.markForSave(paramInfo);
            }

            // Now check for null types
            if (paramInfo.getFormat() == null) {
                throw new ReportingException(Strings_CommonServices.E_TYPE_NOT_DEFINED_IN_PARAMETER.getText(new Object[] {
                        templateDisplayName, paramInfo.getDisplayName() }));
            }

            updatedRTParams.add(paramInfo);
        }

        return updatedRTParams;
    }

    /**
     * This method updates those values in XMeta's parameterInfo which are missing, taking them from the parameterInfo specified by the reporting engine.
     * 
     * @param ParamenterInfo
     *            engineParamInfo
     * @param ParamenterInfo
     *            descriptionParamInfo
     * @return ParameterInfo object sic'ed with attributes from engineRTParam and descriptorRTParam
     */
    static ParameterInfo mergeEngineAndDescriptorParameterInfo(ParameterInfo engineRTParam,
            ParameterInfo descriptorRTParam) {
        descriptorRTParam.setDescription(engineRTParam.getDescription());
        descriptorRTParam.setOverridableAtExecution(engineRTParam.isOverridableAtExecution());
        if (descriptorRTParam.getDefaultValues().size() <= 0) {
            descriptorRTParam.getDefaultValues().clear();
            descriptorRTParam.getDefaultValues().addAll(engineRTParam.getDefaultValues());
            descriptorRTParam.getValues().clear();
            descriptorRTParam.getValues().addAll(engineRTParam.getValues());
        }
        if (descriptorRTParam.getPossibleValues().size() <= 0) {
            descriptorRTParam.getPossibleValues().clear();
            descriptorRTParam.getPossibleValues().addAll(engineRTParam.getPossibleValues());
        }
        if (descriptorRTParam.getFormat() == null) {
            descriptorRTParam.setFormat(engineRTParam.getFormat());
        }
        if (descriptorRTParam.getDisplayName().trim().length() <= 0) {
            descriptorRTParam.setDisplayName(engineRTParam.getDisplayName());
        }

        return descriptorRTParam;
    }

    /**
     * This method tells whether the attribute is null or empty
     * 
     * @param attribute
     * @return the status, in the case attribute not null && length > 0; true, otherwise false
     */
    static boolean isNotNullNorEmpty(String attribute) {
        return (attribute != null) && (attribute.length() > 0);
    }

    /**
     * This retrieves the absolute path of the backup packages' location.
     * 
     */
    public static String getBackupPackagesStoragePath() {
        return new File(getReportingServiceTemporaryPath(), Constants.REPORTING_PACKAGES_FOLDER_NAME)
                .getAbsolutePath();
    }

    /**
     * This method adds localized display name and description system attributes to the templates, read from the resource bundles found in the meta-inf
     * folder of the template archive.
     * 
     * @param rtArtifact reportTemplateArtifact.
     * @param templatePackageFile the template archive.
     * @param factory the reporting factory.
     * @throws ReportingDAOException ,IOException
     */

    public static void updateSystemAttributesForLocalization(ReportTemplateArtifact rtArtifact,
            File templatePackageFile, ReportingFactory factory) throws ReportingDAOException, IOException {

        File tmpDir = null;
        FileInputStream fis = null;
        try {
            // extract the archive file into a temporary folder
            tmpDir = FileUtil.createTmpDir(new String() + System.currentTimeMillis());
            tmpDir = ArchiveUtil.extractArchive(tmpDir.getParentFile(), tmpDir.getName(), templatePackageFile, false,
                    new String[] {}, true, true);
            Map<String, Properties> propMap = new HashMap<String, Properties>();

            int resourceFileNameLength = Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_RESOURCE_BUNDLE_FILE_NAME.length()
                    + Constants.REPORTING_FILE_FORMAT_PROPERTIES.length();
            File metaInfFolderName = new File(tmpDir, Constants.REPORTING_META_INF);
            // get all the propertyfiles in the meta-inf folderName
            File[] files = metaInfFolderName.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {

                File aFile = files[i];
                /*
                 * filter the properties files with the resource bundle name, with or without locale suffix
                 */
                if (aFile.exists() && !aFile.isDirectory()
                        && aFile.getName().endsWith(Constants.REPORTING_FILE_FORMAT_PROPERTIES)
                        && aFile.getName().startsWith(Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_RESOURCE_BUNDLE_FILE_NAME)
                        && (aFile.getName().length() == resourceFileNameLength + 6 || aFile.getName().length() == resourceFileNameLength)) {

                    Properties localizationProp = new Properties();
                    fis = new FileInputStream(aFile);
                    localizationProp.load(fis);
                    fis.close();
                    String locale = Constants.REPORTING_LOCALE_PREFIX_DEFAULT;
                    if (aFile.getName().length() == resourceFileNameLength + 6) {// determine from the file name the
                        // locale.
                        locale = aFile.getName().substring(23, 29);
                        // if a file doesnot have locale, then default locale is
                        // set
                    }

                    propMap.put(locale, localizationProp);
                }
            }

            if (propMap.size() > 0) {
                // for each report template, system attributes are added whose
                // names are the display name or description attribute name + the locale key
                // and whose values are the localized display name or description.

                // get all the report templates.
                Iterator<?> iter = rtArtifact.getReportTemplates().iterator();
                while (iter.hasNext()) {
                    ReportTemplate aReportTemplate = (ReportTemplate) iter.next();

                    // get the locale and Properties from the property map.
                    for (Iterator<String> iterator = propMap.keySet().iterator(); iterator.hasNext();) {
                        String localeKey = iterator.next();
                        Properties localizedProp = propMap.get(localeKey);

                        // get the localized display name and description for each
                        // property file. Create system attributes
                        // by appending it with the locale.
                        if (localizedProp.getProperty(aReportTemplate.getDisplayName()) != null) {

                            aReportTemplate.getSystemAttributes().add(
                                    ModelConverter.createAttribute(factory,
                                            Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME.concat(localeKey
                                                    .toUpperCase()), localizedProp.getProperty(aReportTemplate
                                                    .getDisplayName())));
                        }

                        if (localizedProp.getProperty(aReportTemplate.getDescription()) != null) {
                            aReportTemplate.getSystemAttributes().add(
                                    ModelConverter.createAttribute(factory,
                                            Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION.concat(localeKey
                                                    .toUpperCase()), localizedProp.getProperty(aReportTemplate
                                                    .getDescription())));
                        }

                    }

                }
            }

        } finally {
            if (fis != null) {
                fis.close();
            }
            if (tmpDir != null) {
                // clean up the extractedfolder.
                FileUtil.deleteDirStructure(tmpDir);
            }
        }
    }

    /**
     * This method sorts the attributes of a categoryItem based on the locale and sorttype supplied.
     * 
     * @param reportTemplateDetails of type categoryItem.
     * @param sortcriterion ie either by DISPLAY NAME OR DESCRIPTION.
     */

    public static CategoryItem[] sortLocalisedCategoryItem(CategoryItem[] reportTemplateDetails,
            SortCriterion sortCriterion) {
        if (sortCriterion == null) {
            Arrays.sort(reportTemplateDetails, new CategoryItemComparator());
        } else if (sortCriterion.getAttributeName().equals(Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME)) {
            Arrays.sort(reportTemplateDetails, new CategoryItemComparator(sortCriterion.getSortType()));
        }

        else if (sortCriterion.getAttributeName().equals(Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION)) {
            final SortType sortType = sortCriterion.getSortType();
            CategoryItemComparator<CategoryItem> cItemComp = new CategoryItemComparator<CategoryItem>() {

                @Override
                public int compare(CategoryItem catItemA, CategoryItem catItemB) {
                    String descriptionA = catItemA.getDescription();
                    String descriptionB = catItemB.getDescription();
                    if ((descriptionA == null) || (descriptionB == null)) {
                        return (descriptionA == null ? 0 : 1) - (descriptionB == null ? 0 : 1);
                    } else {
                        if (sortType == SortType.ASCENDING) {
                            return descriptionA.compareTo(descriptionB);
                        } else {
                            return descriptionB.compareTo(descriptionA);
                        }
                    }
                }
            };
            Arrays.sort(reportTemplateDetails, cItemComp);

        }

        return reportTemplateDetails;

    }

    /**
     * This method returns a list of ParameterFormats for the list of XMeta's ParameterInfos
     * 
     * @param paramInfos is list of XMeta's ParamInfos
     * @param parameter is list of report parameters for which a list of Parameter format is needed
     * @return ParameterFormat[] that corresponds to the Parameter format of given report parameter
     */
    public static List<ParameterFormat> getParamFormatForParameter(List<?> paramInfos, List<?> parameter) {
        List<ParameterFormat> paramTypeList = new ArrayList<ParameterFormat>();
        Map<String, ParameterInfo> paramInfoMap = new HashMap<String, ParameterInfo>();
        Iterator<?> iter = paramInfos.iterator();
        while (iter.hasNext()) {
            ParameterInfo element = (ParameterInfo) iter.next();
            paramInfoMap.put(element.getName(), element);
        }

        Iterator<?> iter1 = parameter.iterator();
        while (iter1.hasNext()) {
            Parameter element = (Parameter) iter1.next();
            ParameterInfo temp = paramInfoMap.get(element.getName());
            paramTypeList.add(temp.getFormat());
        }

        return paramTypeList;
    }

    /**
     * This method returns a list of ParameterFormats for the list of XMeta's ParameterInfos
     * 
     * @param paramInfos is list of XMeta's ParamInfos
     * @param parameter is list of report parameters for which a list of Parameter format is needed
     * @return ParameterFormat[] that corresponds to the Parameter format of given report parameter
     */
    public static List<ParameterFormat> getParamFormatForParameterHandlingMissingParamInfo(List<?> paramInfos,
            List<?> parameter, ParameterFormat defaultParamFormat) {
        List<ParameterFormat> paramTypeList = new ArrayList<ParameterFormat>();
        Map<String, ParameterInfo> paramInfoMap = new HashMap<String, ParameterInfo>();

        Iterator<?> iter = paramInfos.iterator();
        while (iter.hasNext()) {
            ParameterInfo element = (ParameterInfo) iter.next();
            paramInfoMap.put(element.getName(), element);
        }

        Iterator<?> iter1 = parameter.iterator();
        while (iter1.hasNext()) {
            Parameter element = (Parameter) iter1.next();
            ParameterInfo temp = paramInfoMap.get(element.getName());
            if (temp == null) {
                paramTypeList.add(defaultParamFormat);
            } else {
                paramTypeList.add(temp.getFormat());
            }
        }

        return paramTypeList;
    }

    /**
     * This method returns a list of ParameterFormats for the list of XMeta's ParameterInfos for reportParameterValues
     * 
     * @param paramInfos is list of XMeta's ParamInfos
     * @param parameter is Report Parameters list for which a list of parameter format type is needed
     */

    public static List<ParameterFormat> getParamFormatForReportParameter(List<?> paramInfos, List<?> parameter) {
        List<ParameterFormat> paramTypeList = new ArrayList<ParameterFormat>();
        Map<String, ParameterInfo> paramInfoMap = new HashMap<String, ParameterInfo>();

        Iterator<?> iter = paramInfos.iterator();
        while (iter.hasNext()) {
            ParameterInfo element = (ParameterInfo) iter.next();
            paramInfoMap.put(element.getName(), element);
        }

        Iterator<?> iter1 = parameter.iterator();
        while (iter1.hasNext()) {
            ReportParameter element = (ReportParameter) iter1.next();
            Utilities.assertNotNull(element, Constants.UTILITIES_ARG_REPORT_PARAMETERS);
            ParameterInfo temp = paramInfoMap.get(element.getKey());
            if (temp == null) {
                paramTypeList.add(null);
            } else {
                paramTypeList.add(temp.getFormat());
            }
        }

        return paramTypeList;
    }

    /**
     * This method returns a list of Real values ReportParameterValue for a given ReportParameterValue array
     * 
     * @param reportParamValue is an Array of reportParameterValue to be converted
     */
    public static String[] getRealValuesInString(ReportParameterValue[] reportParamValue) {

        String[] realValues = new String[reportParamValue.length];

        for (int i = 0; i < reportParamValue.length; i++) {
            ReportParameterValue paramValue = reportParamValue[i];
            if (paramValue instanceof BooleanParameterValue)
                realValues[i] = ((BooleanParameterValue) paramValue).getRealValue() != null ? ((BooleanParameterValue) paramValue)
                        .getRealValue().toString()
                        : null;
            else if (paramValue instanceof StringParameterValue)
                realValues[i] = ((StringParameterValue) paramValue).getRealValue();
            else if (paramValue instanceof IntegerParameterValue)
                realValues[i] = ((IntegerParameterValue) paramValue).getRealValue() != null ? ((IntegerParameterValue) paramValue)
                        .getRealValue().toString()
                        : null;
            else if (paramValue instanceof NumberParameterValue)
                realValues[i] = ((NumberParameterValue) paramValue).getRealValue() != null ? ((NumberParameterValue) paramValue)
                        .getRealValue().toString()
                        : null;
            else if (paramValue instanceof DateParameterValue) {
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
                realValues[i] = ((DateParameterValue) paramValue).getRealValue() != null ? sdf
                        .format(((DateParameterValue) paramValue).getRealValue().getTime()) : null;
            } else if (paramValue instanceof DateTimeParameterValue) {
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
                realValues[i] = ((DateTimeParameterValue) paramValue).getRealValue() != null ? sdf
                        .format(((DateTimeParameterValue) paramValue).getRealValue().getTime()) : null;
            } else if (paramValue instanceof TimeParameterValue) {
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
                realValues[i] = ((TimeParameterValue) paramValue).getRealValue() != null ? sdf
                        .format(((TimeParameterValue) paramValue).getRealValue().getTime()) : null;
            } else if (paramValue instanceof CurrencyParameterValue)
                realValues[i] = ((CurrencyParameterValue) paramValue).getRealValue() != null ? ((CurrencyParameterValue) paramValue)
                        .getRealValue().toString()
                        : null;
            else if (paramValue instanceof ElapsedTimeParameterValue) {
                realValues[i] = null;
                ElapsedTime elapsedTime = ((ElapsedTimeParameterValue) paramValue).getRealValue();
                if (elapsedTime != null && elapsedTime.getPeriodType() != null) {
                    String realValue = new String();
                    realValue = realValue.concat(elapsedTime.getPeriodLength() + "").concat(" ")
                            .concat(elapsedTime.getPeriodType().getKey());
                    realValues[i] = realValue;
                }
            } else if (paramValue instanceof TreeOfStringsParameterValue) {
                realValues[i] = ((TreeOfStringsParameterValue) paramValue).getRealValue();
            }
        }
        return realValues;
    }

    /**
     * This method checks the given reportParamValue
     * 
     * @param paramValue is reportParameterValue to be verified
     */
    public static boolean isNotNullNotEmptyValue(ReportParameterValue paramValue) {

        boolean assertLegal = true;
        if (paramValue instanceof StringParameterValue) {
            StringParameterValue spv = (StringParameterValue) paramValue;
            if ((spv.getRealValue() == null) || (spv.getRealValue().length() <= 0)) {
                assertLegal = false;
            }
        } else if (paramValue instanceof IntegerParameterValue) {
            IntegerParameterValue spv = (IntegerParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof NumberParameterValue) {
            NumberParameterValue spv = (NumberParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof DateParameterValue) {
            DateParameterValue spv = (DateParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof BooleanParameterValue) {
            BooleanParameterValue spv = (BooleanParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof DateTimeParameterValue) {
            DateTimeParameterValue spv = (DateTimeParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof TimeParameterValue) {
            TimeParameterValue spv = (TimeParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }
        } else if (paramValue instanceof CurrencyParameterValue) {
            CurrencyParameterValue spv = (CurrencyParameterValue) paramValue;
            if (spv.getRealValue() == null) {
                assertLegal = false;
            }

        } else if (paramValue instanceof ElapsedTimeParameterValue) {
            ElapsedTimeParameterValue spv = (ElapsedTimeParameterValue) paramValue;
            if ((spv.getRealValue() == null) || (spv.getRealValue().getPeriodType() == null)) {
                assertLegal = false;
            }

        } else if (paramValue instanceof TreeOfStringsParameterValue) {
            TreeOfStringsParameterValue spv = (TreeOfStringsParameterValue) paramValue;
            if ((spv.getRealValue() == null) || (spv.getRealValue().length() <= 0)) {
                assertLegal = false;
            }
        }
        return assertLegal;
    }

    /**
     * This method will check whether the value is valid in type specified in systemParameter info(hidden paramForamt) If the value is not in proper format
     * then exception is thrown from here itself.
     * 
     * @param name is the name of the parameter
     * @param paramFormat type of the given parameter
     * @param realValue given realValue
     * @param displayValue given displayValue
     */
    public static void checkValidityOfDataForType(String name,
            com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, String realValue, String displayValue)
            throws ReportingException {
        ParameterFormat parameterFormatPersist = ModelConverter.getParameterFormatEquivalent(paramFormat);
        try {
            ModelConverter.convertToReportParameterValues(parameterFormatPersist, realValue, displayValue, true);
        } catch (InvalidReportParameterTypeException iReportParamTypeExcep) {
            String errorMessage = logException(
                    Strings_CommonServices.E_INVALID_REAL_VALUE_OR_EXPRESSION_IN_DESCRIPTOR, new Object[] { name,
                            realValue }, iReportParamTypeExcep);
            throw new ReportingException(errorMessage);

        }

    }

    /**
     * gets timezone offset as string.
     * 
     * @return timeZoneOffsetString String representation of current time zone offset
     */

    public static String getTimeZoneOffset() {

        SimpleDateFormat sdf = new SimpleDateFormat(Constants.TIMEZONE_FOMRAT_STRING);
        String timeZoneOffsetString = sdf.format(new Date());
        if (timeZoneOffsetString.length() >= 4) {
            StringBuffer sb = new StringBuffer(timeZoneOffsetString.substring(0, 3));
            sb.append(Constants.COLON_CHAR).append(timeZoneOffsetString.substring(3));
            timeZoneOffsetString = sb.toString();
        }
        return timeZoneOffsetString;
    }

    /**
     * gets Language of data of a report.
     * 
     * @param report the report whose metadata attributes have the language information.
     * @return language of the data
     */

    public static Language getLanguageOfData(Report report) {

        String language = null;
        if (report.getReportFormat() instanceof PDFReportFormat) {
            List<?> attributes = report.getMetadataAttributes();
            Iterator<?> iter = attributes.iterator();
            boolean foundAttr = false;
            while (iter.hasNext() && !foundAttr) {
                Attribute element = (Attribute) iter.next();
                if (element.getName().equals(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
                    foundAttr = true;
                    language = element.getValue();
                }
            }
            if (language != null && language.length() > 0) {
                return Language.fromString(language);
            }
        }
        return null;
    }

    /**
     * gets the pdf encoding of a report.
     * 
     * @param report the report
     * @return encoding of language of the results
     */

    public static String getPDFEncoding(Report report) {

        String encoding = null;
        if (report.getReportFormat() instanceof PDFReportFormat) {
            List<?> attributes = report.getMetadataAttributes();
            Iterator<?> iter = attributes.iterator();
            boolean foundAttr = false;
            while (iter.hasNext() && !foundAttr) {
                Attribute element = (Attribute) iter.next();
                if (element.getName().equals(PDF_ENCODING)) {
                    foundAttr = true;
                    encoding = element.getValue();
                }
            }
        }
        return encoding;
    }

    /**
     * returns the non expression date time value with time zone.
     * 
     * @param Parameterformat pFormat of that parameter
     * @param input String parameter
     * @return the value, with time zone for date time values without expression
     */

    public static String refactorNonExpressionValuesForDateTypes(ParameterFormat pFormat, String value)
            throws ReportingException {
        SimpleDateFormat dateTimeWithTimeZone = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
        if (pFormat instanceof DateTimeParameterFormat) {
            if (doesValueContainExpression(value)) {
                return value;
            }
            try {
                dateTimeWithTimeZone.parse(value); // Try to parse the value against standard the given timezone and
                // return it as there is no expression.
                return value;
            } catch (java.text.ParseException e) {
                // do nothing here!
            }
            String resolvedValue = value;
            SimpleDateFormat sdtf = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
            try {
                if (pFormat instanceof DateTimeParameterFormat) {
                    Date datePart = sdtf.parse(resolvedValue);
                    resolvedValue = dateTimeWithTimeZone.format(datePart);
                }
                return resolvedValue;
            } catch (ParseException pe) {
                pe.printStackTrace();
                throw new ReportingException(pe.getLocalizedMessage());
            }

        }
        return value;

    }

    /**
     * This method does following: Checks whether all custom code package entries are available in indicated custom code folder in File system. If not then
     * copies them from Xmeta. If file system is having more files than those indicated in above list, then it deletes outdated entries.
     */

    public static void intializeCustomCode(SandboxWrapper sandbox, ReportingEngineProvider reProvider,
            String engineName) throws ReportingDAOException, ReportingEngineException {
        String[] entryNames = (new ReportingQueryDAO()).findCustomCodeNamesByReportingEngine(sandbox, engineName);
        List<String> legalEntries = Arrays.asList(entryNames);
        List<?> missingEntries = reProvider.doesCustomCodeExist(legalEntries);
        if (missingEntries != null && missingEntries.size() > 0) {
            List byteContents = (new ReportingQueryDAO()).findCustomCodePackagesBytesByNames(sandbox,
                    missingEntries.toArray(new String[missingEntries.size()]));
            reProvider.deployCustomCodePackage(missingEntries.toArray(new String[missingEntries.size()]),
                    (byte[][]) byteContents.toArray(new byte[byteContents.size()][]));
        }
        reProvider.regulateCustomCodeFolder(legalEntries);
    }

    /**
     * This method does following: Deletes and redeploys the custom code jars in the uds folder which miss any of their implementation classes, deploys
     * the custom code packages missing on disk and regulates the custom code folder.
     * 
     * @param engineName
     * @throws ReportingDAOException
     */

    public static void upgradeCustomCodeFolder(SandboxWrapper sandbox, ReportingEngineProvider reProvider,
            String engineName) throws IOException, ReportingDAOException, ReportingEngineException {

        Map<?, ?> customCodes = (new ReportingQueryDAO()).findImplementationClassNamesForCustomCodes(sandbox,
                engineName);

        List<String> customCodeEntries = new ArrayList<String>();
        Iterator<?> iterator = customCodes.keySet().iterator();
        while (iterator.hasNext()) {

            String customCodeEntry = (String) iterator.next();
            customCodeEntries.add(customCodeEntry);
        }

        File udsFolder = new File(getCustomCodeStoragePath(), Constants.JREPORT_UDS_FOLDER_NAME);

        List<String> oldEntries = doesOldCustomCodeExists(udsFolder, customCodes);

        if (oldEntries != null && oldEntries.size() > 0) {
            Iterator<String> iterator1 = oldEntries.iterator();
            while (iterator1.hasNext()) {

                String jarName = iterator1.next();
                if (!jarName.endsWith(ArchiveUtil.JAR_EXT)) {
                    jarName = jarName + ArchiveUtil.JAR_EXT;
                }

                // the old codes are to be deleted if the new klasses are not available, so that
                // there would be 1 copy of jar file in the uds folder for each sid of CustomCodePAckage
                // in xmeta.

                File jarToDelete = new File(udsFolder, jarName);
                if (jarToDelete.exists()) {
                    boolean deleted = jarToDelete.delete();
                    // print trouble (for administrator)
                    if (!deleted) {
                        Object[] objArgs = new Object[] { jarName, jarToDelete.getAbsolutePath() };
                        newLogHelper().error(Strings_CommonServices.E_FAIL_DELETE_CUSTOM_CODE_PACKAGE_ENTRY, objArgs);
                    }
                }
            }
            // Now redeploy such entries in the udsFolder from Xmeta!
            List<?> byteContents = (new ReportingQueryDAO()).findCustomCodePackagesBytesByNames(sandbox,
                    oldEntries.toArray(new String[oldEntries.size()]));
            reProvider.deployCustomCodePackage(oldEntries.toArray(new String[oldEntries.size()]),
                    byteContents.toArray(new byte[byteContents.size()][]));
        }

        List<?> missingEntries = reProvider.doesCustomCodeExist(customCodeEntries);
        if (missingEntries != null && missingEntries.size() > 0) {
            // new entries are found, then we need to add them to this engine provider from Xmeta!
            List<?> byteContents = (new ReportingQueryDAO()).findCustomCodePackagesBytesByNames(sandbox,
                    missingEntries.toArray(new String[missingEntries.size()]));
            reProvider.deployCustomCodePackage(missingEntries.toArray(new String[missingEntries.size()]),
                    byteContents.toArray(new byte[byteContents.size()][]));
        }
        reProvider.regulateCustomCodeFolder(customCodeEntries);
    }

    public static List<String> doesOldCustomCodeExists(File udsFolder, Map<?, ?> entryNames) throws IOException,
            ReportingEngineException {
        List<String> oldEntries = new ArrayList<String>();

        Iterator<?> iter = entryNames.keySet().iterator();
        while (iter.hasNext()) {
            String entryName = (String) iter.next();
            String fileName = entryName;
            // if the name doesn't have a trailing .jar in the filename append it!
            if (!fileName.endsWith(ArchiveUtil.JAR_EXT)) {
                fileName = fileName + ArchiveUtil.JAR_EXT;
            }

            File archivePath = new File(udsFolder, fileName);
            // if the jar exists in the uds folder, check for each of the Implementation classes;
            // if any implementation klass is not found, the jar is reported as old.
            if (archivePath.exists()) {
                JarFileClassLoader jarClassLoader = new JarFileClassLoader(archivePath, Thread.currentThread()
                        .getContextClassLoader());
                ArrayList<?> implClassNames = (ArrayList<?>) entryNames.get(entryName);
                // test if you can load the new entries from the current jar file..
                Iterator<?> iterator = implClassNames.iterator();
                while (iterator.hasNext()) {
                    String implementationClass = (String) iterator.next();
                    try {
                        jarClassLoader.loadClass(implementationClass);
                    } catch (ClassNotFoundException cnfe) {
                        logDebug(Strings.D_CLASS_MISSING_IN_CUSTOM_CODE_PACKAGE,
                                new Object[] { implementationClass });
                        oldEntries.add(entryName);
                        break;
                    }
                }
            }
        }
        return oldEntries;
    }

    /**
     * This method verifies the template of uploaded package againt the existing template values.
     * 
     * @param newTemplatesList - List of new templates found in the uploaded package.
     * @param oldTemplates - List of templates stired in db.
     * @param String packagename to be used in error message.
     * @throws ReportingException if validation fail.
     */

    public static void assertReportTemplatesEqual(List<?> newTemplatesList, List<?> oldTemplates,
            String reportTemplatePackageName) throws ReportingException {

        Map<?, ?> newTemplates = (Map<?, ?>) ModelConverter.convertToReportTemplateMap(newTemplatesList
                .toArray(new ReportTemplate[newTemplatesList.size()]));

        for (int i = 0; i < oldTemplates.size(); i++) {
            ReportTemplate oldRT = (ReportTemplate) oldTemplates.get(i);
            ReportTemplate newCoresRT = (ReportTemplate) newTemplates.get(oldRT.getName());
            // check for load of resource mapping util for each Report Template
            ResourceAccessor rAccessor = LocalizationUtilities.getResourceMappingLoaderForRid(oldRT
                    .get_xmeta_repos_object_id());
            String reportTemplateDisplayName = oldRT.getDisplayName();
            if (rAccessor != null) {
                reportTemplateDisplayName = LocalizationUtilities.resolveLocalizedValue(oldRT.getDisplayName(), oldRT
                        .getDisplayName(), rAccessor);
            }

            String errorMessage = null;
            if (newCoresRT == null || !newCoresRT.getName().equals(oldRT.getName())) {
                // No error: the redeployment deletes a template missing from the new package.
            } else {
                // check whether the engine is the same
                if (!newCoresRT.getReportingEngine().equals(oldRT.getReportingEngine())) {
                    errorMessage = Constants.E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUE_TO_DIFFERENT_ENGINE
                            .getText(new Object[] { reportTemplatePackageName, reportTemplateDisplayName,
                                    oldRT.getReportingEngine(), newCoresRT.getReportingEngine() });
                } else if ((newCoresRT.getParameterServiceName().equals("") && oldRT
                        .getParameterServiceName() == null)
                        || (newCoresRT.getParameterServiceName().equals(oldRT.getParameterServiceName()))) {
                    // no service name in both cases or equal service names.
                } else {
                    errorMessage = Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED.getText();
                }
                if (newCoresRT.getParameterInfos() == null || oldRT.getParameterInfos() == null) {
                    // no parameter infos to compare.
                } else {
                    // The method throws exception if the type of a parameter differs.
                    assertParameterInfosEquality(newCoresRT.getParameterInfos(), oldRT.getParameterInfos(),
                            reportTemplatePackageName, reportTemplateDisplayName, rAccessor);
                }
                if (errorMessage != null) {
                    throw new ReportingException(errorMessage);
                }
            }

        }
    }

    /**
     * This method verifies the XMeta's parameterInfos found in two different lists
     * 
     * @param newParam,oldParam to be compared ( String reportTemplatePackageName - used for error message to user)
     * @param String templateDisplayname - used for error message to user, ResourceAccessor loader
     * @throws ReportingException if name matches but has different type.
     */

    public static void assertParameterInfosEquality(EList<?> newParam, EList<?> oldParam,
            String reportTemplatePackageName, String templateDisplayName, ResourceAccessor rAccessor)
            throws ReportingException {

        assertNotNull(newParam, Constants.REPORTING_ASSERT_PARAMETER_INFO_LIST);
        assertNotNull(oldParam, Constants.REPORTING_ASSERT_PARAMETER_INFO_LIST);

        Map<String, ParameterInfo> newParamInfoMap = new HashMap<String, ParameterInfo>();
        Iterator<?> iter = (newParam).iterator();
        while (iter.hasNext()) {
            ParameterInfo element = (ParameterInfo) iter.next();
            newParamInfoMap.put(element.getName(), element);
        }

        Iterator<?> iter1 = (oldParam).iterator();
        while (iter1.hasNext()) {
            ParameterInfo aParameterInfo = (ParameterInfo) iter1.next();
            if (newParamInfoMap.get(aParameterInfo.getName()) != null) {
                assertParameterInfoEquality(aParameterInfo,
                        newParamInfoMap.get(aParameterInfo.getName()), reportTemplatePackageName,
                        templateDisplayName, rAccessor);
            }
        }

    }

    /**
     * This method verifies that two XMeta's parameterInfos have the same type
     * 
     * @param existingParamInfo,newParamInfo to be compared ( String reportTemplatePackageName - used for error message to user)
     * @param String templateDisplayName - used for error message to user.
     * @param ResourceAccessor loader.
     * @throws ReportingException if the types differ.
     */
    public static void assertParameterInfoEquality(ParameterInfo existingParamInfo, ParameterInfo newParamInfo,
            String reportTemplatePackageName, String templateDisplayName, ResourceAccessor rAccessor)
            throws ReportingException {
        assertNotNull(existingParamInfo, Constants.REPORTING_ASSERT_PARAMETER_INFO);
        assertNotNull(newParamInfo, Constants.REPORTING_ASSERT_PARAMETER_INFO);

        String paramDisplayname = existingParamInfo.getDisplayName();
        // no need to construct resource accessor again and again.
        if (rAccessor != null) {
            paramDisplayname = LocalizationUtilities.resolveLocalizedValue(existingParamInfo.getDisplayName(),
                    existingParamInfo.getDisplayName(), rAccessor);
        }

        // Same display name doesn't mean same parameter.
        if (!existingParamInfo.getFormat().getType().equals(newParamInfo.getFormat().getType())) {
            throw new ReportingException(
                    Constants.E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUETO_MISMATCH_PARAM_TYPE
                            .getText(new Object[] { reportTemplatePackageName, templateDisplayName,
                                    paramDisplayname, existingParamInfo.getFormat().getType().getName(),
                                    newParamInfo.getFormat().getType().getName() }));
        }

    }

    /**
     * This is a helper method returning value query options without a result limit.
     */
    public static ValueQueryOptions getValueRootOnlyQueryOption() {
        return Utilities.getValueRootOnlyQueryOption(-1L);
    }

    public static ValueQueryOptions getValueRootOnlyQueryOption(long fetchSize) {
        ValueQueryOptions qOptions = new ValueQueryOptions();
        qOptions.setMaxResults((int) fetchSize);
        return qOptions;

    }

    /**
     * This is a helper method returning value query options without a result limit.
     */
    public static ValueQueryOptions getValueContainmentOnlyQueryOption() {
        return getValueContainmentOnlyQueryOption(-1L);
    }

    public static ValueQueryOptions getValueContainmentOnlyQueryOption(long fetchSize) {
        ValueQueryOptions qOptions = new ValueQueryOptions();
        qOptions.setMaxResults((int) fetchSize);
        return qOptions;
    }

    /**
     * This is a helper method used to attach filter to return only the root object(s) returned by the query being submitted to save memory.
     */
    public static ObjectQueryOptions getObjectRootOnlyQueryOption() {
        return Utilities.getObjectRootOnlyQueryOption(-1L);
    }

    public static ObjectQueryOptions getObjectRootOnlyQueryOption(long fetchSize) {
        ObjectQueryOptions qOptions = new ObjectQueryOptions();
        qOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
        qOptions.setMaxResults((int) fetchSize);
        return qOptions;

    }

    /**
     * This is a helper method used to attach filter to return only the containment tree of the root object(s) returned by the query being submitted to
     * save memory.
     */
    public static ObjectQueryOptions getObjectContainmentOnlyQueryOption() {
        return getObjectContainmentOnlyQueryOption(-1L);
    }

    public static ObjectQueryOptions getObjectContainmentOnlyQueryOption(long fetchSize) {
        ObjectQueryOptions qOptions = new ObjectQueryOptions();
        qOptions.setProxyStrategy(ProxyStrategy.CONTAINMENT_ONLY);
        qOptions.setMaxResults((int) fetchSize);
        return qOptions;

    }

    public static String getElapsedTime(long startTime) {
        StringBuffer sb = new StringBuffer();
        sb.append(System.currentTimeMillis() - startTime).append(
                com.ibm.iis.isf.reporting.resources.Strings.REPORTING_STRING_MS.getText());
        return sb.toString();

    }

    /**
     * This method returns the path to the font folder. If no existing font folder is found then it returns null
     */
    public static String getFontsFolderName() {
        String fontFolderName = null;
        String fontsLocationOnLinux[] = new String[] { Constants.JREPORT_PROPERTIES_FIRST_FONT_FOLDER,
                Constants.JREPORT_PROPERTIES_SECOND_FONT_FOLDER, Constants.JREPORT_PROPERTIES_THIRD_FONT_FOLDER };

        String osName = System.getProperty(Constants.JREPORT_PROPERTIES_OS_NAME).toUpperCase();
        String libraryPath = System.getProperty(Constants.JREPORT_PROPERTIES_LIBRARY_PATH).toUpperCase();
        String fileSeparator = System.getProperty(Constants.JREPORT_PROPERTIES_FILE_SEPARATOR);
        if (osName.indexOf(Constants.REPORTING_OS_WINDOWS) != -1) {
            if (osName.indexOf(Constants.REPORTING_OS_WINDOWS_XP) != -1) {
                int start = libraryPath.indexOf(Constants.REPORTING_OS_WINDOWS + fileSeparator
                        + Constants.REPORTING_SYSTEM32) - 3;
                if (start >= 0) {
                    fontFolderName = libraryPath.substring(start, start + 1) + ":" + fileSeparator
                            + Constants.REPORTING_OS_WINDOWS + fileSeparator + Constants.REPORTING_FONTS;
                }
            }

            else if (osName.indexOf(Constants.REPORTING_OS_WINDOWS_NT) != -1) {
                int start = libraryPath.indexOf(Constants.REPORTING_OS_WIN_NT + fileSeparator
                        + Constants.REPORTING_SYSTEM32) - 3;
                if (start >= 0) {
                    fontFolderName = libraryPath.substring(start, start + 1) + ":" + fileSeparator
                            + Constants.REPORTING_OS_WIN_NT + fileSeparator + Constants.REPORTING_FONTS;
                }
            }

            else if (osName.indexOf(Constants.REPORTING_OS_WINDOWS_20) != -1) {
                int start = libraryPath.indexOf(Constants.REPORTING_OS_WINDOWS + fileSeparator
                        + Constants.REPORTING_SYSTEM) - 3;
                if (start >= 0) {
                    fontFolderName = libraryPath.substring(start, start + 1) + ":" + fileSeparator
                            + Constants.REPORTING_OS_WINDOWS + fileSeparator + Constants.REPORTING_FONTS;
                }
            } else if (osName.indexOf(Constants.REPORTING_OS_WINDOWS_9) != -1) {
                int start = libraryPath.indexOf(Constants.REPORTING_OS_WINDOWS + fileSeparator
                        + Constants.REPORTING_SYSTEM) - 3;
                if (start >= 0) {
                    fontFolderName = libraryPath.substring(start, start + 1) + ":" + fileSeparator
                            + Constants.REPORTING_OS_WINDOWS + fileSeparator + Constants.REPORTING_FONTS;
                }
            }

        } else if (osName.indexOf(Constants.REPORTING_OS_LINUX) != -1) {
            for (int i = 0; i < fontsLocationOnLinux.length && fontFolderName == null; i++) {
                String probLocation = fontsLocationOnLinux[i];
                File fontsFolder = new File(probLocation);
                if (fontsFolder.exists() && fontsFolder.isDirectory()) {
                    fontFolderName = fontsLocationOnLinux[i];
                }
            }
        }

        if (fontFolderName != null) {
            File fontsFolder = new File(fontFolderName);
            // final check
            if (!fontsFolder.exists() || !fontsFolder.isDirectory()) {
                fontFolderName = null;
            }
        }

        return fontFolderName;
    }

    public static SandboxWrapper getSandbox() {
        return SandboxWrapperFactory.createSandboxWrapper();
    }

    public static AssetClosureRules getDefaultClosureRules(String ens_uri) throws DataAccessException,
            InvalidUsageException, ServiceException, IOException, ClassNotFoundException, EmfUtilityException {
        SandboxWrapper client = Utilities.getSandbox();
        ModelArtifact closureArtifact = client.getModelArtifact(ens_uri, "xmeta_asset_closure_default");
        byte[] closureRules = closureArtifact.getContent();
        List<?> eobjectsList = XMetaUtils.convertXmiToEObjects(closureRules);
        return (AssetClosureRules) (eobjectsList.get(0));

    }

    public static IAssetExportClient getAssetExportClient(ISandboxClient sandbox)
            throws com.ibm.iis.xmeta.client.exception.ServiceException {

        return AssetImportExportClientFactory.createAssetExportClient(sandbox);
    }

    public static IAssetImportClient getAssetImportClient(ISandboxClient sandbox)
            throws com.ibm.iis.xmeta.client.exception.ServiceException {

        return AssetImportExportClientFactory.createAssetImportClient(sandbox);

    }

    public static AssetMergeRules getReportingAssetMergeRules(boolean isMatchingReport, boolean isMatchingReportResult) {

        AssetMergeRules mergeRules = XMetaImportExportFactory.eINSTANCE.createAssetMergeRules();
        List<ClassMergeRule> classRules = mergeRules.getClassRules();

        // Set Up Report merge rules starts here
        Report report = ReportingFactory.eINSTANCE.createReport();
        ClassMergeRule reportMergeRule = XMetaImportExportFactory.eINSTANCE.createClassMergeRule();
        reportMergeRule.setEClass(report.eClass());
        reportMergeRule.setSingularAttributeDefault(MergeAction.IMPORTED_DATA);
        reportMergeRule.setSingularContainmentRefDefault(MergeAction.IMPORTED_DATA);
        reportMergeRule.setPluralAttributeDefault(MergeAction.IMPORTED_DATA);
        reportMergeRule.setPluralContainmentRefDefault(MergeAction.IMPORTED_DATA);
        if (isMatchingReport) {
            reportMergeRule.setSingularNonContainmentRefDefault(MergeAction.EXISTING_DATA);
            reportMergeRule.setPluralNonContainmentRefDefault(MergeAction.COMBINED_DATA);

            ReferenceMergeRule reportCategoriesMergeRule = XMetaImportExportFactory.eINSTANCE
                    .createReferenceMergeRule();
            reportCategoriesMergeRule.setEClass(report.eClass());
            reportCategoriesMergeRule.setEReference(ReportingPackage.eINSTANCE.getASBObject_Categories());
            reportCategoriesMergeRule.setMergeAction(MergeAction.IMPORTED_DATA);
            mergeRules.getReferenceRules().add(reportCategoriesMergeRule);

        }
        classRules.add(reportMergeRule);

        if (isMatchingReport) {
            ReferenceMergeRule reportCommonObjectMergeRule = XMetaImportExportFactory.eINSTANCE
                    .createReferenceMergeRule();
            reportCommonObjectMergeRule.setEClass(report.eClass());
            reportCommonObjectMergeRule.setEReference(ASCLModelPackage.eINSTANCE.getCommonObject_Has_Acl());
            reportCommonObjectMergeRule.setMergeAction(MergeAction.EXISTING_DATA);
            mergeRules.getReferenceRules().add(reportCommonObjectMergeRule);

        }

        // Set Up Report Result merge rules starts here
        if (isMatchingReportResult) {
            ReportResult reportResult = ReportingFactory.eINSTANCE.createReportResult();
            ClassMergeRule reportResultMergeRule = XMetaImportExportFactory.eINSTANCE.createClassMergeRule();
            reportResultMergeRule.setEClass(reportResult.eClass());
            reportResultMergeRule.setSingularAttributeDefault(MergeAction.EXISTING_DATA);
            reportResultMergeRule.setSingularContainmentRefDefault(MergeAction.EXISTING_DATA);
            reportResultMergeRule.setSingularNonContainmentRefDefault(MergeAction.EXISTING_DATA);
            reportResultMergeRule.setPluralNonContainmentRefDefault(MergeAction.EXISTING_DATA);

            classRules.add(reportResultMergeRule);
        } else {
            ReportResult reportResult = ReportingFactory.eINSTANCE.createReportResult();
            ClassMergeRule reportResultMergeRule = XMetaImportExportFactory.eINSTANCE.createClassMergeRule();
            reportResultMergeRule.setEClass(reportResult.eClass());
            reportResultMergeRule.setSingularAttributeDefault(MergeAction.IMPORTED_DATA);
            reportResultMergeRule.setSingularContainmentRefDefault(MergeAction.IMPORTED_DATA);
            reportResultMergeRule.setSingularNonContainmentRefDefault(MergeAction.IMPORTED_DATA);

            reportResultMergeRule.setPluralNonContainmentRefDefault(MergeAction.IMPORTED_DATA);
            classRules.add(reportResultMergeRule);

        }

        // Set Up Category merge rules starts here
        ASBCategory asbCategory = ReportingFactory.eINSTANCE.createASBCategory();
        ClassMergeRule categoryMergeRule = XMetaImportExportFactory.eINSTANCE.createClassMergeRule();
        categoryMergeRule.setEClass(asbCategory.eClass());
        categoryMergeRule.setSingularAttributeDefault(MergeAction.IMPORTED_DATA);
        categoryMergeRule.setPluralContainmentRefDefault(MergeAction.COMBINED_DATA);
        categoryMergeRule.setPluralNonContainmentRefDefault(MergeAction.COMBINED_DATA);
        classRules.add(categoryMergeRule);

        // Set Up Favorite User merge rules starts here
        FavouriteUsers favoriteUsers = ReportingFactory.eINSTANCE.createFavouriteUsers();
        ClassMergeRule favoriteUsersMergeRule = XMetaImportExportFactory.eINSTANCE.createClassMergeRule();
        favoriteUsersMergeRule.setEClass(favoriteUsers.eClass());
        favoriteUsersMergeRule.setPluralAttributeDefault(MergeAction.COMBINED_DATA);
        favoriteUsersMergeRule.setPluralContainmentRefDefault(MergeAction.COMBINED_DATA);
        classRules.add(favoriteUsersMergeRule);

        return mergeRules;
    }

    public static Collection<EObject> makeEObjectsCollection(EObject[] eObjects) {
        Vector<EObject> vector = new Vector<EObject>();
        for (int i = 0; i < eObjects.length; i++) {
            vector.add(eObjects[i]);
        }
        return (vector);

    }

    public static byte[] convertToXmi(Collection<?> exportedObjects) throws java.io.IOException {
        byte[] xmiArray = null;
        try {
            xmiArray = XMetaUtils.convertEObjectsToXmi((List) exportedObjects);
        } catch (Exception e) {
            throw new java.io.IOException(e.getLocalizedMessage());
        }

        return xmiArray;
    }

    public static EObject[] convertToEObjects(byte[] xmiArray) throws java.io.IOException {
        try {
            List<?> contents = XMetaUtils.convertXmiToEObjects(null, xmiArray, null);
            return contents.toArray(new EObject[contents.size()]);
        } catch (Exception e) {
            throw new java.io.IOException(e.getLocalizedMessage());
        }

    }

    public static void migarteReportAfterImport(SandboxWrapper sandbox, Report importedReport)
            throws DataAccessException, InvalidUsageException, ServiceException {

        List<?> reportParameters = importedReport.getParameters();
        List<Parameter> additionalReportParameters = new ArrayList<Parameter>();

        ReportTemplate reportTemplate = importedReport.getReportTemplate();
        List<?> templateParameterInfos = reportTemplate.getParameterInfos();
        List<ParameterInfo> additionalTemplateParameterInfos = new ArrayList<ParameterInfo>();
        matchParametersAndParameterInfos(reportParameters.toArray(new Parameter[reportParameters
                .size()]), templateParameterInfos.toArray(new ParameterInfo[templateParameterInfos
                .size()]), additionalReportParameters, additionalTemplateParameterInfos);

        if (additionalTemplateParameterInfos.size() > 0 || additionalReportParameters.size() > 0) {

            Map<String, String[]> displayPartDefaultValueMap = new HashMap<String, String[]>();
            Map<String, String[]> realPartDefaultValueMap = new HashMap<String, String[]>();

            // Now construct a List of paramInfos with default values!
            List<ParameterInfo> listOfParamsWithDefaultValuesAvailable = new ArrayList<ParameterInfo>();
            Iterator<?> iter = additionalTemplateParameterInfos.iterator();
            while (iter.hasNext()) {
                ParameterInfo paramInfo = (ParameterInfo) iter.next();
                if (paramInfo.isRequired() && paramInfo.getDefaultValues() != null
                        && paramInfo.getDefaultValues().size() > 0) {
                    if (isNotEmptyNorNoNullStringArray((String[]) (paramInfo.getDefaultValues().toArray(new String[paramInfo
                            .getDefaultValues().size()])))) {

                        String[] displayPartDefaultValueArray = new String[paramInfo.getDefaultValues().size()];
                        String[] realPartDefaultValueArray = new String[paramInfo.getDefaultValues().size()];

                        int i = 0;
                        Iterator<?> iterator = paramInfo.getDefaultValues().iterator();
                        while (iterator.hasNext()) {
                            realPartDefaultValueArray[i] = (String) iterator.next();
                            displayPartDefaultValueArray[i] = realPartDefaultValueArray[i];

                            Iterator<?> iterator2 = paramInfo.getPossibleValues().iterator();
                            while (iterator2.hasNext()) {
                                ParameterValue aPossibleValue = (ParameterValue) iterator2.next();
                                if (realPartDefaultValueArray[i].equals(aPossibleValue.getRealValue())) {
                                    displayPartDefaultValueArray[i] = aPossibleValue.getDisplayValue();
                                }
                            }

                            realPartDefaultValueArray[i] = evaluateParameterValue(realPartDefaultValueArray[i]);
                            displayPartDefaultValueArray[i] = evaluateParameterValue(displayPartDefaultValueArray[i]);
                            i++;
                        }

                        listOfParamsWithDefaultValuesAvailable.add(paramInfo);
                        displayPartDefaultValueMap.put(paramInfo.getName(), displayPartDefaultValueArray);
                        realPartDefaultValueMap.put(paramInfo.getName(), realPartDefaultValueArray);

                    }

                }
            }

            if (listOfParamsWithDefaultValuesAvailable.size() > 0 || additionalReportParameters.size() > 0) {

                Iterator<?> iter1 = listOfParamsWithDefaultValuesAvailable.iterator();
                while (iter1.hasNext()) {
                    ParameterInfo paramInfo = (ParameterInfo) iter1.next();
                    String[] realPartDefaultValueArray = realPartDefaultValueMap.get(paramInfo.getName());
                    String[] displayPartDefaultValueArray = displayPartDefaultValueMap
                            .get(paramInfo.getName());

                    Parameter newParameter = ReportingFactory.eINSTANCE.createParameter();

                    ParameterValue[] parameterValues = new ParameterValue[realPartDefaultValueArray.length];
                    for (int idx = 0; idx < realPartDefaultValueArray.length; idx++) {
                        parameterValues[idx] = ReportingFactory.eINSTANCE.createParameterValue();
                        parameterValues[idx].setRealValue(realPartDefaultValueArray[idx]);
                        parameterValues[idx].setDisplayValue(displayPartDefaultValueArray[idx]);
                    }
                    newParameter.setName(paramInfo.getName());
                    newParameter.getValues().addAll(Arrays.asList(parameterValues));
                    importedReport.getParameters().add(newParameter);

                    sandbox.markForSave(newParameter);
                    sandbox.markForSave(newParameter.getValues());
                    sandbox.markForSave(importedReport);
                }

                if (additionalReportParameters.size() > 0) {

                    // First store Parameters which are not to be deleted...
                    // and store others in a list for deletion
                    List<?> parameterList = importedReport.getParameters();
                    List<Parameter> toBeDeletedParameters = new ArrayList<Parameter>();
                    List<Parameter> finalParamListAfterDeletion = new ArrayList<Parameter>();

                    Iterator<?> iter2 = parameterList.iterator();
                    while (iter2.hasNext()) {
                        Parameter aParameter = (Parameter) iter2.next();
                        boolean toBeDeleted = false;
                        Iterator<?> iterator2 = additionalReportParameters.iterator();
                        while (iterator2.hasNext() && !toBeDeleted) {
                            Parameter aParam = (Parameter) iterator2.next();
                            if (aParam.getName().equals(aParameter.getName())) {
                                toBeDeleted = true;
                            }
                        }
                        if (!toBeDeleted) {
                            finalParamListAfterDeletion.add(aParameter);
                        } else {
                            toBeDeletedParameters.add(aParameter);
                        }
                    }
                    importedReport.getParameters().clear();
                    sandbox.markForDelete(toBeDeletedParameters);
                    importedReport.getParameters().addAll(finalParamListAfterDeletion);

                }// end of deleted param handling
            }
        }

    }

    private static void matchParametersAndParameterInfos(Parameter[] parameters, ParameterInfo[] parameterInfos,
            List<Parameter> additionalReportParameters, List<ParameterInfo> additionalTemplateParameterInfos) {

        Map<String, ParameterInfo> rtParameterInfoMap = convertParameterInfosToMap(parameterInfos);
        Map<String, Parameter> reportParameterMap = convertParametersToMap(parameters);

        for (int i = 0; i < parameters.length; i++) {
            if (!rtParameterInfoMap.containsKey(parameters[i].getName())) {
                additionalReportParameters.add(parameters[i]);
            }
        }
        for (int i = 0; i < parameterInfos.length; i++) {
            if (!reportParameterMap.containsKey(parameterInfos[i].getName())) {
                additionalTemplateParameterInfos.add(parameterInfos[i]);
            }
        }

    }

    private static Map<String, ParameterInfo> convertParameterInfosToMap(ParameterInfo[] parameterInfos) {

        Map<String, ParameterInfo> newParameterMap = new HashMap<String, ParameterInfo>();
        for (int i = 0; i < parameterInfos.length; i++) {
            newParameterMap.put(parameterInfos[i].getName(), parameterInfos[i]);
        }
        return newParameterMap;
    }

    private static Map<String, Parameter> convertParametersToMap(Parameter[] parameters) {
        Map<String, Parameter> newParameterMap = new HashMap<String, Parameter>();
        for (int i = 0; i < parameters.length; i++) {
            newParameterMap.put(parameters[i].getName(), parameters[i]);
        }
        return newParameterMap;
    }

    public static void assertNotContains(Map<?, ?> productOptions, String identifierName) {
        if ((productOptions != null) && (!productOptions.containsKey(identifierName))) {
            return;
        } else {
            throw new IllegalArgumentException(Strings_CommonServices.E_REPORTING_ASSET_INVALID_PRODUCT_OPTION
                    .getText());
        }
    }

    /**
     * This method will returns value of configured Maximum recent reports to be shown in console UI
     * 
     */
    public static int getMaxRecentReports() {
        String configuredMaxResults = ISFConfigProperties.getProperty(Utilities.CONFIGURED_MAX_RECENT_REPORTS_PROPERTY);
        if (configuredMaxResults != null) {
            try {
                return Integer.parseInt(configuredMaxResults);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return Utilities.DEFAULT_MAX_RECENT_REPORTS;
    }

    public static UserTransaction getUserTransaction() throws RemoteException {
        try {
            InitialContext ctx = new InitialContext();
            return (UserTransaction) ctx
                    .lookup("java:comp/UserTransaction");
        } catch (NamingException nex) {
            // So far no handling for this.
            return null;
        }

    }

}
