package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.CustomCodePackageType;
import com.melreza.asb.persistence.reporting.DHTMLReportFormat;
import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import com.melreza.asb.persistence.reporting.PDFReportFormat;
import com.melreza.asb.persistence.reporting.PSReportFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.RTFReportFormat;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormat;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.TextOverflowOption;
import com.melreza.asb.persistence.reporting.TextReportFormat;
import com.melreza.asb.persistence.reporting.WebBrowserType;
import com.melreza.asb.persistence.reporting.XMLReportFormat;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportTemplateAlreadyExistsException;
import com.ibm.iis.isf.reporting.ReportTemplateNotFoundException;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.parameter.ParameterFormat;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.reporting.server.impl.ModelConverter;
import com.ibm.iis.isf.reporting.server.impl.ReportingDAOException;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.EARFileClassLoader;
import com.ibm.iis.isf.util.infrastructure.EARFileReader;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.Language;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.Permission;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import jet.cs.util.APIConst;
import jet.server.api.CatalogVersionRecord;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.CompletedTaskTable;
import jet.server.api.ExportedFileList;
import jet.server.api.OndemandReportManager;
import jet.server.api.OndemandReportRecord;
import jet.server.api.ParamInfo;
import jet.server.api.PathInfo;
import jet.server.api.ReportInfo;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.engine.ReportEngineFactory;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/***************************************************************
 * Class implementing the JReport reporting engine methods
 */
public class JReportEngineImpl implements ReportingEngineProvider {
	private static final long serialVersionUID = 1L;

	/**
	 * Logger for tracking purposes.
	 * 
	 * @see com.ibm.iis.isf.util.logging.LogHelper
	 */
	private static final LogHelper logger = new JavaLogHelper(JReportEngineImpl.class.getName());

	/**
	 * The jreport server
	 */
	private RptServer rptServer;

	/**
	 * The JReport engine resource path
	 */
	private final String resourcePath = Constants.JREPORT_RESOURCE_PATH;

	/**
	 * The JReport engine temporary folder name
	 */
	private final String tempFolderName = Constants.TEMP_FOLDER_NAME;

	/**
	 * The JReport engine final file name
	 */
	private final String finalFileName = Constants.JREPORT_FINAL_FILE_NAME;

	/**
	 * The key of the parameter holding the report format object
	 */
	private static final String REPORT_FORMAT_OBJECT_STRING = Constants.JREPORT_REPORT_FORMAT_OBJECT;

	/**
	 * The JReport engine base http address to access the report
	 * results published in the web
	 */
	private final String httpBase = null;

	/**
	 * The object to hold the JReport configuration parameters
	 */
	private final ReportingEngineConfig reConfig;

	/**
	 * Point to the folder containing custom code packages deployed
	 * to the engine.
	 */
	private File udsFolder = null;

	/**
	 * Point to the folder containing the report templates
	 * deployed to the engine.
	 */
	private File reportTemplateStoreFolder = null;

	/**
	 * Point to the folder holding the reports published in web.
	 */
	private File dhtmlResultStoreFolder = null;

	/**
	 * Point to the folder holding the report results of any reports
	 * other than those published in web.
	 */
	private File staticResultStoreFolder = null;

	/**
	 * The time period in milliseconds for which the master thread
	 * will be sleeping while executing a report.
	 */
	private final int sleepPeriod = 1000;

	/**
	 * CompletedTaskTable contains the scheduled report tasks. 
	 */
	private CompletedTaskTable completeTable = null;

	/**
	 * Folder name where custom code packages are stored.
	 */
	private static final String UDS_FOLDER_NAME = Constants.JREPORT_UDS_FOLDER_NAME;

	/**
	 * Folder name where report templates are deployed
	 */
	private static final String TEMPLATE_DEPLOYMENT_FOLDER_NAME = Constants.JREPORT_TEMPLATE_DEPLOYMENT_FOLDER_NAME;

	/**
	 * Constant holding the admin user name
	 */
	private static final String ADMIN_USER = Constants.JREPORT_ADMIN_USER;

	/**
	 * The encoding to be used.
	 */
	private static final String UTF8 = Constants.FILE_ENCODING_UTF8_KEY;

	/**
	 * The default pdf encoding provided in the engine configuration
	 */
	private static String defaultPDFEncoding = null;

	/**
	 * The default embed font level
	 */
	private static String defaultEmbedFontLevel = null;

	/**
	 * Mapping of language keys to the encodings configured for them in the engine configuration.
	 */
	private static Map<String, String> languageEncodingMapping = new HashMap<String, String>();

	/**
	 * The method called by the Reporting Factory to initialize all the attributes
	 * provided in the engine configuration into the JReport engine.
	 * 
	 * @param reConfig the engine configuration holding all the parameters provided
	 *                 along with the --config flag during the import command
	 */
	public JReportEngineImpl(ReportingEngineConfig reConfig) throws ReportingEngineException {
		this.reConfig = reConfig;
		// Clean the workspace and the custom code folder
		handleWorkspaceInitialisation();
		// add the language encoding mapping
		buildLanguageEncodingMapping();
		// initialize the engine
		rptServer = getRptServer();
	}

	/**
	 * The method called for initializing the JReport workspace
	 * if new content has to be loaded and to delete the custom
	 * package folder
	 */
	private void handleWorkspaceInitialisation() {
		// The workspace is cleaned unless the flag attribute is present and not "true". The last
		// matching attribute wins.
		List attributesList = reConfig.getAttributes();
		boolean deleteWorkSpace = true;
		Iterator iter = attributesList.iterator();
		while (iter.hasNext()) {
			Attribute attribute = (Attribute) iter.next();
			if (attribute.getName().equals(Constants.JREPORT_PROPERTIES_CLEAN_WORK_SPACE_FLAG)) {
				deleteWorkSpace = Boolean.valueOf(attribute.getValue()).booleanValue();
			}
		}
		if (deleteWorkSpace) {
			File workSpace = new File(JReportUtilities.getJReportEngineHome());
			if (workSpace.exists() && workSpace.isDirectory()) {
				boolean isWorkSpaceDeleted = FileUtil.deleteDirStructure(workSpace);
				if (isWorkSpaceDeleted) {
					logger.debug(Strings.T_JREPORT_WORKSPACE_DELETED, workSpace.getAbsolutePath());
				} else {
					logger.debug(Strings.T_JREPORT_WORKSPACE_UNABLE_TO_DELETE, workSpace.getAbsolutePath());
				}
			}
		}
		// The custom code folder is always deleted on construction, so packages must be deployed
		// again after every start.
		File udsFolderLocation = new File(Utilities.getCustomCodeStoragePath(), UDS_FOLDER_NAME);
		if (udsFolderLocation.exists() && udsFolderLocation.isDirectory()) {
			boolean isUDSFolderDeleted = FileUtil.deleteDirStructure(udsFolderLocation);
			if (isUDSFolderDeleted) {
				logger.debug(Strings.T_CUSTOMCODE_FOLDER_DELETED, udsFolderLocation.getAbsolutePath());
			} else {
				logger.debug(Strings.T_CUSTOMCODE_FOLDER_UNABLE_TO_DELETE, udsFolderLocation.getAbsolutePath());
			}
		}
	}

	/**
	 * This method builds the mapping of languages to the supported encoding from the
	 * engine configuration attributes.
	 */
	private void buildLanguageEncodingMapping() {
		List engineAttrList = reConfig.getAttributes();

		Language[] langArray = Language.getAllTypes();
		Map tempMap = new HashMap();
		for (int i = 0; i < langArray.length; i++) {
			tempMap.put(langArray[i].getKey(),langArray[i]);
		}
		
        Iterator iter = engineAttrList.iterator();
		while (iter.hasNext()) {
			Attribute anAttribute = (Attribute)iter.next();
			// Only attributes whose names match a language key are kept as encodings. The map is
			// static, so every instance adds to the same mapping.
			if (tempMap.get(anAttribute.getName()) != null) {
				languageEncodingMapping.put(anAttribute.getName(), anAttribute.getValue());
			}
		}		
	}

	
	/**
	 * The method called during the import of reports. As per the documentation
	 * of the reporting API this method will be called for the report templates
	 * found in the deployed templates artifacts provide in the import path. The
	 * import process typically deploys the template artifact using the
	 * <code> deployReportTemplates() </code> method.
	 * 
	 * @param factory 
	 *               the factory which can be used to create the Report
	 * @param reportTemplates the ReportTemplate model object for which the Report object is
	 *                        created.
	 * @param reportParameters the parameters applied to the report
	 * 
	 * @return The newly created report object
	 * 
	 * @throws ReportTemplateNotFoundException when the specified report cannot be found in
	 *                                             the engine
	 * @throws ReportingEngineException the exception status when the method fails due
	 *                                      to some other reason specific to JReport engine
	 */
	@Override
	public Report createReport(ReportingFactory factory, ReportTemplate reportTemplates, Parameter[] reportParameters) throws ReportTemplateNotFoundException, ReportingEngineException {
		return createReport(factory, new ReportTemplate[] { reportTemplates }, reportParameters)[0];
	}

	/**
	 * The method called during the import of reports. As per the documentation
	 * of the reporting API this method will be called for the reports found in
	 * the deployed templates artifacts provide in the import path. The import
	 * process typically calls the reporting engine to deploy the artifact by
	 * calling the <code> deployReportTemplates() </code> method for each engine
	 * artifact associated with the engine.
	 * 
	 * @param factory 
	 *               the factory which can be used to create the Report
	 * @param reportTemplates
	 *            The report template artifact object holding all of the templates together with its parameters
	 * @param reportParameters
	 *            the parameters that are specific to the report
	 * @return The newly created report objects
	 * @throws ReportTemplateNotFoundException
	 *             when the specified Template cannot be found in the engine
	 * @see ReportingFactory#createReportTemplateArtifact()
	 * @throws ReportingEngineException
	 *             the exception status when the method fails due to a reason
	 *             specific to JReport engine
	 */
	@Override
	public Report[] createReport(ReportingFactory factory, ReportTemplate[] reportTemplates, Parameter[] reportParameters) throws ReportTemplateNotFoundException, ReportingEngineException {
		// Every template is checked before any report is built, so a single missing template
		// leaves nothing half-created. Missing names are collected and thrown together, while an
		// empty full name fails at once.
		ArrayList missingTemplates = new ArrayList();
		Map[] templateMaps = new Map[reportTemplates.length];
		for (int reportIdx = 0; reportIdx < reportTemplates.length; ++reportIdx) {
			templateMaps[reportIdx] = ModelConverter.convertAttributeListToMap(reportTemplates[reportIdx].getSystemAttributes());

			String rtfName = (String) templateMaps[reportIdx].get(JReportUtilities.ATTR_REPORT_TEMPLATE_FULL_NAME);
			if (rtfName != null && rtfName.length() > 0) {
				// validate the template exists in the engine prior to
				// generating the report instance
				ReportInfo reportInfo = rptServer.getReportInfo(ADMIN_USER, (String) templateMaps[reportIdx].get(JReportUtilities.ATTR_CATALOG_NAME), rtfName);
				if (reportInfo == null) {
					missingTemplates.add(reportTemplates[reportIdx].getDisplayName());
				}
			} else {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORT_TEMPLATE_FULL_NAME_NOT_SPECIFIED.getText(reportTemplates[reportIdx].getDisplayName()));
			}
		}
		if (missingTemplates.size() > 0) {
			throw new ReportTemplateNotFoundException((String[]) missingTemplates.toArray(new String[missingTemplates.size()]));
		}
		// create the Reports now
		Report[] reports = new Report[reportTemplates.length];
		for (int reportIdx = 0; reportIdx < reportTemplates.length; ++reportIdx) {
			reports[reportIdx] = factory.createReport();
			// The name includes the template hash code to keep reports of the same template apart
			// inside one run; it is not stable between JVM runs.
			reports[reportIdx].setName(Strings.REPORT_STR.getText() + "_"
			        + reportTemplates[reportIdx].getName() + "_" + reportTemplates[reportIdx].hashCode());
			reports[reportIdx].setReportTemplate(reportTemplates[reportIdx]);
			reports[reportIdx].setStatus(ReportStatus.NEW_LITERAL);
			// process parameter values now
			List rtParaInfoList = reportTemplates[reportIdx].getParameterInfos();
			// Parameters follow the template's order numbers, so the engine receives them in the
			// declared order.
			Utilities.sortParameterInfoByOrderNumber(rtParaInfoList);
			ArrayList paraInfo = new ArrayList();
			Iterator iter = rtParaInfoList.iterator();
			while (iter.hasNext()) {
				XMetaRepositoryObject obj = (XMetaRepositoryObject) iter.next();
				if (obj instanceof Parameter) {
					Parameter paramInfo = (Parameter) obj;
					// Check of the user has provided override value of the
					// parameter
					ParameterInfo prInfo = (ParameterInfo) paramInfo;
					// Every parameter starts with a copy of the template default. A caller value
					// replaces it only when the parameter is marked changeable, and only the first
					// caller entry with that name is used.
					Parameter rpInfo = createParameter(factory, paramInfo.getName(), paramInfo.getValues()); 
					for (int idx = 0; idx < reportParameters.length; ++idx) {
						if (reportParameters[idx].getName().equals(rpInfo.getName()) && prInfo.isChangeable()) {
							// Copy the override value
							rpInfo.getValues().clear();
							rpInfo.getValues().addAll(reportParameters[idx].getValues());
							break;
						}
					}
					paraInfo.add(rpInfo);
				}
			}
			reports[reportIdx].getParameters().clear();
			reports[reportIdx].getParameters().addAll(paraInfo);
		}
		return reports;
	}

	/**
	 * Verifies that a report is requested for each of the given templates.
     * @param reportTemplates the templates for which reports are requested
     * @param reportsToBeCreated the reports requested for the given templates.
	 * @throws ReportTemplateNotFoundException when the specified Template cannot be found in the engine
	 * @throws ReportingEngineException  if the number of templates and reports differ
	 */
	@Override
	public void createReport(ReportTemplate[] reportTemplates, Report[] reportsToBeCreated) throws ReportTemplateNotFoundException, ReportingEngineException {
		// Verify the size of the input arrays
		if (reportTemplates.length != reportsToBeCreated.length) {
			Object[] args = new Object[] { String.valueOf(reportTemplates.length), String.valueOf(reportsToBeCreated.length) };
			throw new ReportingEngineException(Strings_CommonServices.E_INCORRECT_NUMBER_OF_REPORTS_REQUESTED_TO_BE_CREATED.getText(args));
		}
	}

	/**
	 * The method for deleting the reports. The reports have been deleted from the
	 * corresponding workstation and the engine is given a chance to cleanup or
	 * edit them.
	 * 
	 * @param reports
	 *            Actual reports that are marked for deletion.
	 * @return the list of reports that were updated
	 * @throws ReportingEngineException
	 *             the exception status when the method fails due to some reason.
	 */
	@Override
	public Report[] deleteReports(Report[] reports) throws ReportingEngineException {
		return reports;
	}

	/**
	 * The method called during the import of report templates. As per the
	 * documentation of the reporting API this method will be called only if a
	 * "full import" of the engine is requested as part of the import process.
	 * 
	 * @param factory
	 *            the factory which can be used to instantiate reporting
	 *            modeling objects.
	 * @param templateArtifactFile
	 *            the template artifact file.
	 * @return the list of the report template objects
	 * @throws ReportingEngineException
	 *             the exception status where in case the method fails to get the
	 *             report templates
	 */
	@Override
	public ReportTemplate[] getReportTemplates(ReportingFactory factory, File templateArtifactFile) throws ReportingEngineException {
		try {
			return getEntryNames(factory, templateArtifactFile);
		} catch (IOException ie) {
			throw new ReportingEngineException(ie.getLocalizedMessage(), ie);
		}
	}

	/**
	 * The method called during the import of report templates. As per the
	 * documentation of the reporting API this method will be called for the
	 * engine which supports report templates and its parameters as separate
	 * objects in its template artifact model implementation. In this approach
	 * the reporting engine can list all the templates when a user requests the
	 * creation of corresponding workstation to represent the engine.
	 * 
	 * @param templateProps 
	 *               the collection of runtime attributes that the engine expects and
	 *               understands that are specific to the report or its parameterized
	 *               values.
	 * @param templateArtifactFile
	 *                the template artifact model file.
	 * @return the template objects findable using the specified search criteria
	 * @throws ReportingEngineException
	 *             the exception status where in case the method fails to get the
	 *             report templates due to an error occurring in reporting
	 *             engine's operation or due to a user invocable error.
	 * @throws ReportTemplateAlreadyExistsException 
	 *             if the report templates already exist in the corresponding workstation
	 */
	@Override
	public ReportTemplate[] getReportTemplatesWithParameters(Map templateProps, File templateArtifactFile) throws ReportingEngineException, ReportTemplateAlreadyExistsException {
		ReportTemplateArtifact tempRTA = ReportingFactory.eINSTANCE.createReportTemplateArtifact();
		// A folder name is required, because deployment extracts under it and undeploy deletes it.
		String folderName = (String) templateProps.get(ReportConstants.ATTR_FOLDER_NAME);
		if (folderName == null) {
			throw new ReportingEngineException(Strings_CommonServices.E_TEMPLATE_FOLDER_NOT_SPECIFIED.getText());
		}
		ReportTemplate[] reportTemplates = deployReportTemplates(templateProps, tempRTA, templateArtifactFile);
		// add the report templates to the artifact object
		tempRTA.getReportTemplates().clear();
		ArrayList aList = new ArrayList();
		for (int i = 0; i < reportTemplates.length; i++) {
			aList.add(reportTemplates[i]);
		}
		tempRTA.getReportTemplates().addAll(aList);
		// add the created folder to the system attributes of report template artifact
		tempRTA.getAttributes().add(createAttribute(ReportConstants.ATTR_FOLDER_NAME, folderName));
		// undeploy the artifact
		undeployReportTemplates(tempRTA, new ArrayList());
		return reportTemplates;
	}

	/**
	 * The method called to navigate the folders inside the package
	 * just to get the template list inside it.
	 * 
	 * @param factory the reporting factory to create the model objects
	 * @param directory the folder that is being explored
	 * @param templateList the entries that will be found as a result of the search
	 *                     will be added into the array list
	 */
	private void loadTemplateList(ReportingFactory factory, File directory, List templateList) {
		File[] fileList = directory.listFiles();
		// listFiles returns null for a path that is not a readable directory, which would fail
		// here.
		for (int fileIdx = 0; fileIdx < fileList.length; fileIdx++) {
			if (fileList[fileIdx].isDirectory()) {
				loadTemplateList(factory, fileList[fileIdx], templateList);
			} else {
				// pick up the class files only for being adding them to the
				// list
				if (fileList[fileIdx].getName().endsWith(JReportUtilities.CLS_EXTENSION)) {
					ReportTemplate reportTemplate = factory.createReportTemplate();
					reportTemplate.setName(fileList[fileIdx].getName());
					templateList.add(reportTemplate);
				}
			}
		}
	}

	/**
	 * Reads the templates artifact provided by the user and
	 * returns all the templates available in it.
	 * 
	 * @param factory the reporting factory to create the model objects
	 * @param archivePath the file storing the artifact
	 * @return the ordered list of package entries that match the pattern
	 * 
	 * @throws IOException
	 *             if the archive cannot be read for some reason
	 */

	private ReportTemplate[] getEntryNames(ReportingFactory factory, File archivePath) throws IOException {
		// The jar file is not closed by this method.
		JarFile jarFile = new JarFile(archivePath);
		Enumeration entries = jarFile.entries();
		final ArrayList templateList = new ArrayList();
		// the jar entry
		JarEntry entry = null;
		while (entries.hasMoreElements()) {
			entry = (JarEntry) entries.nextElement();
			String entryName = entry.getName();
			// Only entry names ending in the class extension are taken; directories inside the
			// archive are dropped from the name, so equal names in different folders produce
			// duplicate templates.
			if (entryName.endsWith(JReportUtilities.CLS_EXTENSION)) {
				ReportTemplate reportTemplate = factory.createReportTemplate();
				File entryFile = new File(entryName);
				String templateName = entryFile.getName();
				reportTemplate.setName(templateName);
				templateList.add(reportTemplate);
			}
		}
		return (ReportTemplate[]) templateList.toArray(new ReportTemplate[templateList.size()]);
	}

	/**
	 * The method called after a selected workstation is created in user's My Workstations folder or after 
	 * an admin user enters an expression to search templates. The reporting engine implementation would deploy 
	 * the artifact into its environment.
	 * 
	 * @param templateProps 
	 *               the collection of runtime attributes that the custom framework user
	 *               enters while creating a new workstation.
	 * @param rtPackage
	 *            the artifact model file representing the template artifact
	 *            object.
	 * @param templateArtifactArchiveFile
	 *            the archive file obtained from the custom framework user
	 *            containing all the contents of a report template.
	 * @return the template objects findable by the engine and that are represented
	 *         by the customer workstation.
	 * @throws ReportingEngineException
	 *             the exception status where in case the method fails to get the
	 *             deploy the template artifact for some reason
	 * @throws ReportTemplateAlreadyExistsException 
	 *             if the input report templates already exist in the engine
	 */
	@Override
	public ReportTemplate[] deployReportTemplates(Map templateProps, ReportTemplateArtifact rtPackage, File templateArtifactArchiveFile) throws ReportingEngineException, ReportTemplateAlreadyExistsException {
		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_JREPORT_DEPLOY_REPORT_TEMPLATES, new Object[] { rtPackage.getDisplayName() });
		}
		Utilities.assertNotNull(templateArtifactArchiveFile, Constants.JREPORT_TEMPLATE_ARTIFACT);
		// reinitialize the engine
		getRptServer(true);
		List styleSheetList = new ArrayList();
		List tempReportTemplateList = rtPackage.getReportTemplates();
		Iterator iter = tempReportTemplateList.iterator();
		while (iter.hasNext()) {
			ReportTemplate element = (ReportTemplate) iter.next();
			if (element.isContainsStyleSheet()) {
				styleSheetList.add(element.getStyleSheetName());
			}
		}
		// release the list as it is not required anymore
		tempReportTemplateList = null;
		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_JREPORT_DEPLOY_STYLE_SHEETS, new Object[] { rtPackage.getDisplayName() });
		}
		// Style sheets are deployed with overwrite set, so an existing file with the same name is
		// replaced.
		deployStyleSheets(styleSheetList, templateArtifactArchiveFile, true);
		// release the style sheet list as it is not required anymore
		styleSheetList = null;
		File extractedDir = null;
		boolean deleteExtractedArchive = true;
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_TO_DEPLOY_TEMPLATES;
		try {
			String folderName = (String) templateProps.get(ReportConstants.ATTR_FOLDER_NAME);
			String newFolderPath = null;
			if (folderName == null) {
				throw new ReportingEngineException(Strings_CommonServices.E_TEMPLATE_FOLDER_NOT_SPECIFIED.getText());
			}
			byte[] templateArtifact = FileUtil.readBytes(templateArtifactArchiveFile);
			// Extract the artifact into a dynamic folder in the deployment folder.
			extractedDir = new File(reportTemplateStoreFolder.getAbsoluteFile(), folderName);
			File extractedArchive = ArchiveUtil.extractArchive(reportTemplateStoreFolder.getAbsoluteFile(), folderName, templateArtifact);
			// collect the catalogs and reports now
			Map packageContentsMap = getCatalogsAndReportsFromDir(extractedArchive.getCanonicalPath(), extractedArchive);
			// The result is not used.
			getDefaultUserProperties();
			Iterator packageIter = packageContentsMap.keySet().iterator();
			while (packageIter.hasNext()) {
				String packageFolder = (String) packageIter.next();
				File[] packageContents = (File[]) packageContentsMap.get(packageFolder);
				// verify the package contents for having exactly 1 catalog and 1
				// or more reports
				verifyPackageContents(packageFolder, packageContents, folderName);
			}
			// Example: with resource path "/R", folder "f1" and package folder "p", templates are
			// looked up at "/R/f1/p" and the catalog is "/R/f1/p/x.cat".
			newFolderPath = resourcePath + "/" + folderName;
			logger.debug(Strings.D_EXTRACTING_PACKAGE_AT_JREPORT_WORKSPACE, newFolderPath);
			List reportTemplateList = new ArrayList();
			Iterator packageIter1 = packageContentsMap.keySet().iterator();
			while (packageIter1.hasNext()) {
				String packageFolder = (String) packageIter1.next();
				File realPackageFolder = new File(extractedArchive, packageFolder);
				File[] packageContents = (File[]) packageContentsMap.get(packageFolder);
				// get the catalog
				File catalogFile = new File(realPackageFolder, getCatalogFile(packageContents).getPath());
				String deploymentFolder = newFolderPath + "/" + packageFolder;
				String catalogName = deploymentFolder + "/" + catalogFile.getName();
				Vector tempInfoVector = getRptServer().getResourceManager().getReportsInPath(ADMIN_USER, deploymentFolder);
				Iterator iter1 = tempInfoVector.iterator();
				while (iter1.hasNext()) {
					PathInfo element = (PathInfo) iter1.next();
					ReportTemplate reportTemplate = createReportTemplateForDynamicFile(element, catalogName);
					reportTemplateList.add(reportTemplate);
				}
			}
			packageContentsMap.clear();
			packageContentsMap = null;
			templateArtifact = null;
			// Clearing the flag keeps the extracted files on success; every catch sets it again so
			// finally deletes them.
			deleteExtractedArchive = false;
			return (ReportTemplate[]) reportTemplateList.toArray(new ReportTemplate[reportTemplateList.size()]);
		} catch (NodeExistsException nee) {
			deleteExtractedArchive = true;
			Object[] args = new Object[] { nee.getLocalizedMessage() };
			logger.error(eMessage, args, nee);
			throw new ReportingEngineException(eMessage.getText(args), new SOAException(getExceptionMessage(nee)));
		} catch (NoPrivilegeException npe) {
			deleteExtractedArchive = true;
			Object[] args = new Object[] { npe.getLocalizedMessage() };
			logger.error(eMessage, args, npe);
			throw new ReportingEngineException(eMessage.getText(args), new SOAException(getExceptionMessage(npe)));
		} catch (UnknownResource ur) {
			deleteExtractedArchive = true;
			Object[] args = new Object[] { ur.getLocalizedMessage() };
			logger.error(eMessage, args, ur);
			throw new ReportingEngineException(eMessage.getText(args), new SOAException(getExceptionMessage(ur)));
		} catch (IOException ie) {
			deleteExtractedArchive = true;
			Object[] args = new Object[] { ie.getLocalizedMessage() };
			logger.error(eMessage, args, ie);
			throw new ReportingEngineException(eMessage.getText(args), ie);
		} catch (RptServerException rse) {
			deleteExtractedArchive = true;
			Object[] args = new Object[] { rse.getLocalizedMessage() };
			logger.error(eMessage, args, rse);
			throw new ReportingEngineException(eMessage.getText(args), new SOAException(getExceptionMessage(rse)));
		}finally {
			if (deleteExtractedArchive && extractedDir != null && extractedDir.exists()) {
				// delete the dynamic folder on error
				FileUtil.deleteDirStructure(extractedDir);
			}
		}
	}

	/**
	 * This method attempts to deploy the given style sheets
	 * in the input the template artifact to the reporting engine
	 * specific storage location. Depending on the overwrite flag.
	 * 
	 * @param styleSheetList the style sheets that are being extracted from the artifact
	 * @param templateArtifact the zip archive having the template artifact
	 * @param overwrite to indicate whether to overwrite the style sheets if they
	 *                  already exist.
	 *                  
	 * @return the array of deployed style sheet locations within the reporting engine
	 * @throws ReportingEngineException if any error occurs while deploying the style sheets
	 */
	private String[] deployStyleSheets(List styleSheetList, File templateArtifact, boolean overwrite) throws ReportingEngineException {
		final List deployedStyleSheets = new ArrayList();
		try {
			JarLoader jarLoader = new JarLoader(templateArtifact.getAbsolutePath());
			Map styleSheetMap = jarLoader.getResources(styleSheetList);
			Iterator iter = styleSheetMap.keySet().iterator();
			while (iter.hasNext()) {
				String aStyleSheet = (String) iter.next();
				// A resource returned by the loader that was not asked for is treated as an error.
				if (!styleSheetList.contains(aStyleSheet)) {
					// check if the style sheet is in the list or not
					logger.error(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND, aStyleSheet);
					throw new ReportingEngineException(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND.getText(aStyleSheet));
				}
				byte[] styleSheetBytes = (byte[]) styleSheetMap.get(aStyleSheet);
				String destFile = deployStyleSheet(aStyleSheet, styleSheetBytes, overwrite);
				deployedStyleSheets.add(destFile);
			}
			return (String[]) deployedStyleSheets.toArray(new String[deployedStyleSheets.size()]);
		} catch (IOException ie) {
			throw new ReportingEngineException(ie.getLocalizedMessage(), ie);
		}
	}

	/**
	 * Replaces the existing logo image with a new image provided by the user.
	 * The caller passes the bytes of the image as the second parameter.
	 * 
	 * @param rtArtifact
	 *            the ReportTemplateArtifact object whose logo image is replaced.
	 * @param imageContents
	 *            the new logo image as an array of bytes.
	 * @return true if the replacement of the logo image file is successful, otherwise false
	 * @throws ReportingEngineException
	 *             if the engine encounters an exception while implementing the functionality.
	 */
	@Override
	public boolean replaceLogoImageForReportTemplatePackage(ReportTemplateArtifact rtArtifact, byte[] imageContents) throws ReportingEngineException {
		boolean replaceStatus = false;
		String rtpName = "";
		File replaceFile = null;
		ArrayList replaceList = new ArrayList();
		List rtaAttributes = rtArtifact.getAttributes();
		Map sysAttributes = ModelConverter.convertAttributeListToMap(rtaAttributes);
		// Get the logo image file name from System Attributes of ReportTemplatePackage.
		String logoFileName = (String) sysAttributes.get(ReportConstants.SYSATTR_CUSTOMIZABLE_LOGO_FILE_NAME);
		// The empty branch keeps a configured logo name unchanged; only a missing or empty name
		// falls back to the default.
		if (logoFileName != null && logoFileName.length() > 0) {  // preserve the file name
		} else {  // name the file by default
			logoFileName = ReportConstants.DEFAULT_CUSTOMIZABLE_LOGO_FILE_NAME;
		}		
		// Get DynamicResourcePackage name from System Attributes of ReportTemplatePackage.
		rtpName = (String) sysAttributes.get(ReportConstants.ATTR_FOLDER_NAME);
		File jreportTemplateFolder = new File(Utilities.getTemplatesStoragePath(), TEMPLATE_DEPLOYMENT_FOLDER_NAME);
		File rtpDirectory = new File(jreportTemplateFolder, rtpName);
		// A missing folder or no matching logo leaves the list empty, and the method returns
		// false.
		if (rtpDirectory.exists()) {
			// Get the list of logo image File(s) from ReportTypeDynamicResourcePackage in the existing jreport area
			try {
				replaceList = FileUtil.searchFile(rtpDirectory, logoFileName);
				if (replaceList == null || replaceList.size() <= 0) {
					replaceStatus = false;
				}
			} catch (IOException fnfe) {
				replaceStatus = false;
				logger.warn(Strings_CommonServices.W_LOGO_FILE_NOT_FOUND);
			}
		}
		// Logo image File(s) with the same name(s) is/are found in the existing jreport area
		if (replaceList != null && replaceList.size() > 0) {
			try {
				Iterator iter = replaceList.iterator();
				while (iter.hasNext()) {
					replaceFile = (File) iter.next();
					// Overwrite contents of the existing logo image file(s) with the supplied bytes
					FileUtil.writeBytes(replaceFile, imageContents);
				}
			} catch (IOException ioe) {
				replaceStatus = false;
				logger.warn(Strings_CommonServices.W_FAIL_TO_OVERWRITE_FILE_CONTENTS);
			}
			// This is reached even after a write failure, so true only means that at least one
			// logo file was found.
			replaceStatus = true;
		}
		return replaceStatus;
	}

	/**
	 * This method attempts to deploy the given style sheet
	 * to the reporting engine specific storage location.
	 * Depending on the overwrite flag.
	 * 
	 * @param styleSheetName the name of style sheet that is being deployed
	 * @param styleSheetBytes the bytes of the style sheet that is being deployed
	 * @param overwrite to indicate whether to overwrite the style sheet if it
	 *                  already exists.
	 *                  
	 * @return the location of the deployed style sheet within the reporting engine
	 * @throws ReportingEngineException if any error occurs while deploying the style sheet
	 */
	@Override
	public String deployStyleSheet(String styleSheetName, byte[] styleSheetBytes, boolean overwrite) throws ReportingEngineException {
		String deployedStyleSheet = null;
		try {
			// Throw an exception if the provided style sheet contents are null
			String aStyleSheet = styleSheetName;
			if (styleSheetBytes == null) {
				logger.error(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND, aStyleSheet);
				throw new ReportingEngineException(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND.getText(aStyleSheet));
			}
			// Check if the provided style sheet exists or not in jreport_home/templates
			File destFile = new File(getTemplatesFolder(), new File(aStyleSheet).getName());
			// An existing style sheet is kept unless overwrite is set. The returned path is the
			// same either way.
			if (!destFile.exists() || overwrite) {
				// Overwrite the style sheet if overwrite is set true
				destFile.delete();
				FileUtil.writeBytes(destFile, styleSheetBytes);
				logger.debug(Strings.D_STYLE_SHEET_DEPLOYED_IN_JREPORT, new Object[] { aStyleSheet, destFile.getAbsolutePath() });
			}
			deployedStyleSheet = destFile.getAbsolutePath();
		} catch (IOException ie) {
			throw new ReportingEngineException(ie.getLocalizedMessage(), ie);
		}
		return deployedStyleSheet;
	}

	/**
	 * This method is called to do the necessary engine
	 * cleanup.
	 * 
	 * @throws ReportingEngineException 
	 */
	@Override
	public void disconnect() throws ReportingEngineException {
		// The reference is cleared even when the server was not started, so the next lookup builds
		// a new one.
		if (rptServer != null && rptServer.isStarted()) {
			// stop the server here.
			rptServer.shutdown();
		}
		rptServer = null;
	}

	/**
	 * Execute a specified report and return the results as a ReportFile.
	 * 
	 * @return ReportFile an object holding the zipped report result
	 */
	@Override
	public ReportFile executeReport(ReportingFactory factory, Report report, Parameter[] parameters, ReportResult reportResults) throws ReportNotFoundException, ReportingEngineException {
		long reportExecutionStartTime = System.currentTimeMillis();
		// Get reference to the Jreport Server
		RptServer jreportServer = getRptServer();
		Map currentReportParam = JReportUtilities.createParametersForExecution(report, parameters);
		Map systemAttributes = ModelConverter.convertAttributeListToMap(report.getReportTemplate().getSystemAttributes());
		String catalogName = (String) systemAttributes.get(JReportUtilities.ATTR_CATALOG_NAME);
		if (catalogName != null && catalogName.length() > 0) {
			// report template execution
			String reportTemplateFullName = (String) systemAttributes.get(JReportUtilities.ATTR_REPORT_TEMPLATE_FULL_NAME);
			if (reportTemplateFullName != null && reportTemplateFullName.length() > 0) {
				String relativeFolder = Utilities.getRelativeFolderNameForReportResultExtraction(report);
				File destDir = null;
				if (report.getReportFormat().getType().equals(ReportFormatType.DHTML_LITERAL)) {
					destDir = new File(dhtmlResultStoreFolder.getAbsolutePath(), relativeFolder);
				} else {
					destDir = new File(staticResultStoreFolder.getAbsolutePath(), relativeFolder);
				}
				// Create the destination directory in the Report Results folder
				if (!destDir.exists()) {
					if (!destDir.mkdirs()) {
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_RESOURCE_DIR_CREATION.getText(destDir.getAbsolutePath()));
					}
				}
				if (report.getReportTemplate().isContainsStyleSheet()) {
					// Set the style sheet param to be used during report
					// generation
					currentReportParam.put(JReportUtilities.STYLE_SHEET, report.getReportTemplate().getStyleSheetName());
				}
				currentReportParam.put(tempFolderName, destDir);
				currentReportParam.put(REPORT_FORMAT_OBJECT_STRING, report.getReportFormat());
				// Get the report parameter properties into a Properties object
				List parameterInfoList = report.getReportTemplate().getParameterInfos();
				Map parameterInfoMap = ModelConverter.convertToParameterInfoMap(parameterInfoList);
				String delimiter = (String) systemAttributes.get(ReportConstants.ATTR_PARAMETER_DELIMITER);
				if (delimiter == null) {
					delimiter = ReportConstants.DEFAULT_PARAMETER_DELIMITER;
				}
				Properties reportProperties = convertToReportProperties(currentReportParam, catalogName, reportTemplateFullName, parameterInfoMap, delimiter, report);
				String taskID = null;
				String ondemandID = null;
				String relativeFile = null;
				// DHTML runs are submitted as scheduled tasks and then polled in the completed
				// task table; every other format runs on demand and the engine is waited on for
				// the temporary result.
				if (report.getReportFormat().getType().equals(ReportFormatType.DHTML_LITERAL)) {
					long debugTime = System.currentTimeMillis();
					Vector completeRecords;
					try {
						reportProperties.put(APIConst.TAG_REPORT_ENCODING, UTF8);
						if (logger.isTraceEnabled()) {
							logger.trace(Strings.T_JREPORT_REPORT_EXECUTION_STARTED, new Object[] { report.getName(), report.getReportFormat().getType().getName(), reportProperties.get(APIConst.TAG_REPORT_ENCODING) });
						}
						taskID = jreportServer.submitScheduledTask(ADMIN_USER, reportProperties);
						relativeFile = new File(relativeFolder, (String) reportProperties.get(finalFileName)).toString();
						completeRecords = null;
					} catch (RptServerException rse) {
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), rse.getLocalizedMessage() }), new SOAException(getExceptionMessage(rse)));
					}
					try {
						// The master thread shall sleep here until the report has been published
						do {
							Thread.sleep(sleepPeriod);
							completeRecords = completeTable.getCompletedTaskRecordsByTaskID(taskID);
						} while (completeRecords.size() <= 0);
					} catch (RptServerException rse) {
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), rse.getLocalizedMessage() }), new SOAException(ExceptionHelper.getTraceAsString(rse)));
					} catch (InterruptedException ie) {
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), ie.getLocalizedMessage() }), ie);
					}
					if (completeRecords != null) {
						CompletedTaskRecord completeRecord = (CompletedTaskRecord) completeRecords.elementAt(0);
						if (!completeRecord.isSuccessful()) {
							throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), completeRecord.getErrorMessage() }));
						}
						logElapsedTime(Constants.JREPORT_DHTML_REPORT_EXECUTION_TIME, debugTime);
					}
				} else {
					long debugTime = System.currentTimeMillis();
					try {
						// PDF and RTF keep the encoding chosen in convertToReportProperties; every
						// other format is forced to UTF-8 here.
						if (!report.getReportFormat().getType().equals(ReportFormatType.PDF_LITERAL) && 
							!report.getReportFormat().getType().equals(ReportFormatType.RTF_LITERAL)) {
							reportProperties.put(APIConst.TAG_REPORT_ENCODING, UTF8);
						}
						if (logger.isTraceEnabled()) {
							logger.trace(Strings.T_JREPORT_REPORT_EXECUTION_STARTED, new Object[] { report.getName(), report.getReportFormat().getType().getName(), reportProperties.get(APIConst.TAG_REPORT_ENCODING) });
						}
						String tempResult = jreportServer.runReport(ADMIN_USER, catalogName, reportTemplateFullName, reportProperties);
						ondemandID = getOnDemandID(ADMIN_USER, tempResult, jreportServer);
						relativeFile = new File(relativeFolder, new File(tempResult).getName()).toString();
					} catch (RptServerException rse) {
						rse.printStackTrace();	
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), rse.getLocalizedMessage() }), new SOAException(getExceptionMessage(rse)));
					} catch (TooManyReportsException tmre) {
						tmre.printStackTrace();	
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), tmre.getLocalizedMessage() }), new SOAException(getExceptionMessage(tmre)));
					}
					try {
						// The master thread shall wait here until the report result is ready
						String message = getRptServer().waitTempResultReady(relativeFile);
						if (message != null) {
							getRptServer().getOndemandReportManager().getOndemandReportRecord(ondemandID);
							throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), message }));
						}
					} catch (InterruptedException ie) {
						throw new ReportingEngineException(Strings_CommonServices.E_FAIL_EXECUTE_REPORT_BY_ENGINE.getText(new String[] { report.getDisplayName(), ie.getLocalizedMessage() }), ie);
					}
					logElapsedTime(Constants.JREPORT_NON_DHTML_REPORT_EXECUTION_TIME, debugTime);
				}
				// A name is generated only for a new result. The sequence number is incremented
				// and stored back on the report, so results of one report are numbered 1, 2, 3 and
				// so on. Example: report "Sales" with number 2 gives a third result named
				// "Sales_3".
				if (reportResults.getDisplayName() == null) {
					// Create a display name for the report result by
					// incrementing the serial number of the report result
					int sequenceNumber = report.getReportResultSequenceNumber() + 1;
					reportResults.setName(report.getName() + "_" + reportResults.hashCode() + "_" + Strings.REPORT_RESULT_STR.getText() + "_" + sequenceNumber);
					reportResults.setDisplayName(report.getDisplayName() + "_" + sequenceNumber);
					// This overrides the hash-based name set two lines above; the final name
					// equals the display name.
					reportResults.setName(reportResults.getDisplayName());
					// Set the latest sequence number of the report result into
					// the corresponding report object
					report.setReportResultSequenceNumber(sequenceNumber);
				}
				reportResults.setDescription(Strings.REPORT_RESULT_GENERATED.getText() + ", " + report.getDisplayName() + ". " + Strings.REPORT_RESULT_DESC.getText() + ":" + report.getDescription());
				// Populate the contents of the report in a ReportFile object
				ReportFile reportFile = factory.createReportFile();
				File archiveFile = null;
				try {
					long startReportFileArchiveTime = System.currentTimeMillis();
					// Zip the destination directory	
					archiveFile = ArchiveUtil.compressArchive(destDir, Constants.REPORTING_ZIP_FILE + new File(reportTemplateFullName).getName() + "_" + report.getReportFormat().getType().getName() + Constants.REPORTING_FILE_FORMAT_ZIP, false);
					// Store the file into the contents member of ReportFile
					// object
					reportFile.setContents(FileUtil.readBytes(archiveFile));
					// Set the necessary reference key of the report result
					reportFile.setFileName(relativeFile.replace('\\', '/'));
					logElapsedTime(Constants.JREPORT_ARCHIVING_REPORT_FILE_TIME, startReportFileArchiveTime);
				} catch (FileNotFoundException fnfe) {
					throw new ReportingEngineException(fnfe.getLocalizedMessage(), fnfe);
				} catch (IOException ioe) {
					throw new ReportingEngineException(ioe.getLocalizedMessage(), ioe);
				} finally {
					// Only the temporary zip is removed; the extracted result folder under the
					// result store stays in place.
					if (archiveFile != null) {
						FileUtil.deleteDirStructure(archiveFile);
					}
				}
				logElapsedTime(Constants.JREPORT_OVERALL_REPORT_EXECUTION_TIME, reportExecutionStartTime);
				return reportFile;
			} else {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORT_TEMPLATE_FULL_NAME_NOT_SPECIFIED.getText(report.getDisplayName()));
			}
		} else {
			throw new ReportingEngineException(Strings_CommonServices.E_CATALOG_NAME_NOT_SPECIFIED_IN_REPORT.getText(report.getDisplayName()));
		}
	}

	/**
	 * Return a displayable name for this engine.
	 */
	@Override
	public String getReportEngineName() {
		return ReportConstants.JREPORT_REPORTING_ENGINE;
	}

	/**
	 * Modification of reports is not handled by this engine.
	 * 
	 * @param report Report object that is updated.
	 * 
	 * @return always null
	 */
	@Override
	public Report modifyReport(Report report) throws ReportNotFoundException, ReportingEngineException {
		return null;
	}

	/**
	 * This exports a report in rst format to a different available format.
	 * @param reportFileLocation is the full path of the file in which the report is stored.
	 * @param reportFormatType the format in which the report needs to be exported
	 * 
	 * @return String the path of the report file in the specified format
	 * @throws ReportingEngineException
	 */
	@Override
	public String exportReportFile(String reportFileLocation, ReportFormatType reportFormatType) throws ReportingEngineException {
		RptServer server = null;
		Properties props = new Properties();
		try {
			server = getRptServer();
			// Only result files with the RST extension can be exported; the location is relative
			// to the temporary directory system property.
			if (!reportFileLocation.endsWith(Constants.REPORTING_FILE_FORMAT_RST)) {
				throw new ReportingEngineException(Strings_CommonServices.E_NON_RST_REPORT_FILE_CANNOT_BE_EXPORTED.getText());
			}
			// Create the parameter map
			props.putAll(convertToReportPropertiesForExport(reportFileLocation, reportFormatType));
			String actualRSTFileLocation = new File(System.getProperty(Constants.UTILITIES_TEMP_DIR), reportFileLocation).getCanonicalPath();
			if (!new File(actualRSTFileLocation).exists()) {
				throw new ReportingEngineException(Strings_CommonServices.E_RST_FILE_DOES_NOT_EXIST.getText());
			}
			// Call the method to export the results
			ExportedFileList efList = server.exportResult(ADMIN_USER, actualRSTFileLocation, props);
			// Retrieve the file list and copy it to the temporary folder
			Vector exportedFileList = getExportedFileList(efList, reportFormatType);
			// make the list of files as an array
			int idx = 0;
			File[] genFileList = new File[exportedFileList.size()];
			Iterator iter = exportedFileList.iterator();
			while (iter.hasNext()) {
				String fileName = (String) iter.next();
				genFileList[idx] = new File(fileName);
				idx++;
			}
			File destDir = new File(System.getProperty(Constants.UTILITIES_TEMP_DIR), new File(reportFileLocation).getParent());
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// copy the files to destination folder
			FileUtil.copyFilesToDir(genFileList, destDir);
			// The returned path is relative to the temporary folder, to match the location given
			// in reportFileLocation, and not absolute.
			return new File(reportFileLocation).getParent().concat("/").concat(props.getProperty(finalFileName));
		} catch (IOException ioe) {
			throw new ReportingEngineException(ioe.getLocalizedMessage(), ioe);
		} catch (RptServerException rse) {
			throw new ReportingEngineException(rse.getLocalizedMessage(), new SOAException(getExceptionMessage(rse)));
		}
	}

	/**
	 * This undeploys the given report template package from the reporting engine specific storage location if
	 * it exists there.
	 * 
	 * @param rtPackage the report template artifact that is being undeployed from the engine.
	 * @param styleSheetsToUnDeploy the list of style sheets that were associated with this artifact
	 *             previously during deployment.
	 *             
	 * @return the report templates that are being undeployed.
	 * @throws ReportingEngineException if any error occurs while undeploying the artifact
	 */
	@Override
	public ReportTemplate[] undeployReportTemplates(ReportTemplateArtifact rtPackage, List styleSheetsToUnDeploy) throws ReportingEngineException {
		// delete the specific folder created by moving the contents of dynamic artifact for this template artifact
		List rtList = rtPackage.getReportTemplates();
		String specificFolderName = (String) ModelConverter.convertAttributeListToMap(rtPackage.getAttributes()).get(ReportConstants.ATTR_FOLDER_NAME);
		File dynamicFolderForArtifact = new File(reportTemplateStoreFolder.getAbsolutePath(), specificFolderName);
		FileUtil.deleteDirStructure(dynamicFolderForArtifact);
		// delete the style sheets now, if they exist
		undeployStyleSheets(styleSheetsToUnDeploy);
		return (ReportTemplate[]) rtList.toArray(new ReportTemplate[rtList.size()]);
	}

	/**
	 * This method attempts to undeploy the given style sheets
	 * from the reporting engine specific storage location if
	 * it exists.
	 * 
	 * @param styleSheetList the list of style sheets to undeploy
	 */
	private void undeployStyleSheets(List styleSheetList) {
		// loop through the style sheet list deleting the style sheets if they
		// exist
		for (int ssIdx = 0; ssIdx < styleSheetList.size(); ++ssIdx) {
			String aStyleSheet = (String) styleSheetList.get(ssIdx);
			File ssFile = new File(getTemplatesFolder(), new File(aStyleSheet).getName());
			ssFile.delete();
		}
	}

	/**
	 * This method deploys the given custom code package into the reporting engine. It is a single
	 * file which contains all the contents of the custom package and the same would be deployed
	 * into its specific location.
	 * 
	 * @param customCodePackage which has to be deployed
	 * @param archivePath the complete path of the file containing the contents of the custom code package
	 */
	@Override
	public void deployCustomCodePackage(CustomCodePackage customCodePackage, String archivePath) throws ReportingEngineException {
		File tempFolder = null;
		File extractionFolder = null;
		File combinedJarFile = null;
		try {
			// Custom formula classes must be in the formula package
			if (customCodePackage.getType().equals(CustomCodePackageType.CUSTOM_FORMULA_LITERAL)) {
				EARFileClassLoader earClassLoader = new EARFileClassLoader(new EARFileReader(archivePath), Thread.currentThread().getContextClassLoader());
				List classList = customCodePackage.getClasses();
				Iterator classIter = classList.iterator();
				while (classIter.hasNext()) {
					ImplementationClass implementationClass = (ImplementationClass) classIter.next();
					try {
						Class aClass = earClassLoader.loadClass(implementationClass.getName());
						// Check the implementation Class is in correct package
						// for a formula
						if (!aClass.getPackage().getName().equals(Constants.JREPORT_PROPERTIES_JAVA_FORMULA)) {
							throw new ReportingEngineException(Strings_CommonServices.E_CUSTOM_FORMULA_NOT_IN_PROPER_PACKAGE.getText(aClass.getName()));
						}
					} catch (ClassNotFoundException cnfe) {
						throw new ReportingEngineException(cnfe.getLocalizedMessage(), cnfe);
					}
				}
			}
			// The temporary folder names use the package hash code, so two deployments of the same
			// package object at the same time would share folders.
			tempFolder = FileUtil.createTmpDir(Constants.JREPORT_UDS_TEMP + customCodePackage.hashCode());
			extractionFolder = FileUtil.createTmpDir(Constants.JREPORT_UDS_EXTRACTION + customCodePackage.hashCode());
			// First call to extract the contents of provided package into a sub
			// folder
			File extractedJarDir = ArchiveUtil.extractArchive(tempFolder, udsFolder.getName(), new File(archivePath), false, new String[0], true);
			File[] jarFiles = extractedJarDir.listFiles();
			String jarName = customCodePackage.getName();
			// Add the jar extension
			if (!jarName.endsWith(ArchiveUtil.JAR_EXT)) {
				jarName = jarName + ArchiveUtil.JAR_EXT;
			}
			File extractedFolder = null;
			// All jars in the package are extracted into one folder, so the last jar wins when two
			// contain the same entry, and they are repacked as one jar named after the package.
			for (int idx = 0; idx < jarFiles.length; ++idx) {
				if (jarFiles[idx].getName().endsWith(ArchiveUtil.JAR_EXT)) {
					// Use the same folder to extract all jars into the same folder
					extractedFolder = ArchiveUtil.extractArchive(extractionFolder.getParentFile(), extractionFolder.getName(), FileUtil.readBytes(jarFiles[idx]), new String[0], false);
				}
			}
			// After collating all the classes compress into a single jar now
			combinedJarFile = ArchiveUtil.compressArchive(extractedFolder, jarName);
			// modify the artifact reference
			customCodePackage.getEntryNames().clear();
			customCodePackage.getEntryNames().add(jarName);
			// copy the collated jar to the Unified Dynamic store within JReport workspace
			FileUtil.copyFilesToDir(new File[] { combinedJarFile }, udsFolder);
		} catch (IOException ie) {
			throw new ReportingEngineException(ie.getLocalizedMessage(), ie);
		} finally {
			if (combinedJarFile != null) {
				combinedJarFile.delete();
			}
			if (tempFolder != null) {
				FileUtil.deleteDirStructure(tempFolder);
			}
			if (extractionFolder != null) {
				FileUtil.deleteDirStructure(extractionFolder);
			}
		}
		// reload the classes from the dynamic class directory
		ReportEngineFactory.loadClasses(getRptServer().getServerEnv().getDynamicClassDir());
	}

	/**
	 * This method undeploys the given custom code package from the reporting engine specific location
	 * if its exists.
	 * 
	 * @param customCodePackage which has to be undeployed
	 */
	@Override
	public void undeployCustomCodePackage(CustomCodePackage customCodePackage) throws ReportingEngineException {
		String jarName = customCodePackage.getName();
		if (!jarName.endsWith(ArchiveUtil.JAR_EXT)) {
			jarName = jarName + ArchiveUtil.JAR_EXT;
		}
		// The package name gets the jar extension added when missing, matching the name used at
		// deployment.
		File jarToDelete = new File(udsFolder, jarName);
		if (jarToDelete.exists()) {
			boolean deleted = jarToDelete.delete();
			if (!deleted) {
				Object[] objArgs = new Object[] { customCodePackage.getName(), jarToDelete.getAbsolutePath() };
				logger.error(Strings_CommonServices.E_FAIL_DELETE_CUSTOM_CODE_PACKAGE_ENTRY, objArgs);
			}
		} else {
			Object[] objArgs = new Object[] { customCodePackage.getName(), jarToDelete.getName() };
			logger.error(Strings_CommonServices.E_CUSTOM_CODE_PACKAGE_ENTRY_DOES_NOT_EXIST, objArgs);
		}
		// reload the classes from the dynamic class directory
		ReportEngineFactory.loadClasses(getRptServer().getServerEnv().getDynamicClassDir());
	}

	/**
	 * This function verifies that the input set of report templates do not exist in the engine.
	 * 
	 * @param folderPath the path of the input folder in the reporting engine
	 * @param reportList the input reports that have to be checked for existence
	 * 
	 * @throws ReportingEngineException if any error occurs while checking for reports' existence
	 */
	private void verifyReportsDoNotExist(String folderPath, ArrayList reportList) throws ReportingEngineException {
		try {
			StringBuffer reportsExistBuf = new StringBuffer();
			String[] reportNames = new String[reportList.size()];
			for (int reportIdx = 0; reportIdx < reportList.size(); ++reportIdx) {
				reportNames[reportIdx] = ((File) reportList.get(reportIdx)).getName();
			}
			Vector pathInfoVector = rptServer.getResourceManager().getReports(ADMIN_USER, folderPath);
			boolean reportExists = false;
			for (int reportIdx = 0; reportIdx < pathInfoVector.size(); ++reportIdx) {
				String reportName = ((PathInfo) pathInfoVector.get(reportIdx)).getName();
				// Reports whose names match a report already in the engine folder are collected
				// and reported together in one exception.
				if (ArrayUtil.contains(reportNames, reportName)) {
					reportsExistBuf.append(reportName).append(" ");
				}
			}
			// one of the reports exists so throw an exception
			if (reportsExistBuf.length() > 0) {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORT_TEMPLATE_ALREADY_EXISTS.getText(reportsExistBuf.toString()));
			}
		} catch (RptServerException rse) {
			throw new ReportingEngineException(rse.getLocalizedMessage(), new SOAException(getExceptionMessage(rse)));
		}
	}

	/**
	 * create a folder if it is not available at the location specified, without overwriting any existing
	 * folder;
	 * 
	 * @param folderPath the absolute folder path for which the folder has to be created
	 * @param folderName the name of the folder that has to be created
	 * @param userProp the user properties that are set while creating the folder
	 * 
	 * @return the absolute path of the created folder
	 */
	private String createFolder(String folderPath, String folderName, Hashtable[] userProp) throws NoPrivilegeException, UnknownResource, NodeExistsException {
		String createdFolderPath = null;
		Vector pathInfoVector = rptServer.getResourceManager().getFoldersInPath(ADMIN_USER, folderPath);
		// Check if the folder exists or not
		boolean folderExists = false;
		for (int idx = 0; idx < pathInfoVector.size(); ++idx) {
			PathInfo pathInfo = (PathInfo) pathInfoVector.get(idx);
			// Match by name only, so an existing folder is reused without changing its properties.
			if (pathInfo.getName().equals(folderName)) {
				folderExists = true;
				createdFolderPath = pathInfo.getPath();
				break;
			}
		}
		// if the folder does not exist create a folder now
		if (!folderExists) {
			Properties prop = new Properties();
			logger.debug(Strings.D_CREATING_FOLDER, folderName);
			// Node type 3 is used for folders here, and 2 for catalogs in createCatalog.
			prop.put(APIConst.TAG_NODE_TYPE, String.valueOf(3));
			prop.put(APIConst.TAG_NODE_NAME, folderName);
			prop.put(APIConst.TAG_NODE_DESC, Constants.REPORTING_NEW + " " + folderName);
			prop.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, Constants.REPORTING_STRING_TRUE);
			prop.put(APIConst.TAG_ARCHIVE_NEW_VERSION, Constants.REPORTING_STRING_FALSE);
			prop.put(APIConst.TAG_DEFINE_PERMISSION, Constants.REPORTING_STRING_TRUE);
			createdFolderPath = rptServer.getResourceManager().createFolder(ADMIN_USER, folderPath, folderName, prop, userProp);
		}
		return createdFolderPath;
	}

	/**
	 * create a catalog at the location specified.
	 * 
	 * @param folderPath the absolute folder path for which the catalog has to be created
	 * @param catFile the catalog file that has to be deployed
	 * @param userProp the user properties that are set while creating the catalog
	 * 
	 * @return the absolute path of the created catalog
	 */
	private String createCatalog(String folderPath, File catFile, Hashtable[] userProp) throws NoPrivilegeException, UnknownResource, NodeExistsException, IOException {
		Properties prop = new Properties();
		prop.put(APIConst.TAG_DEPLOY_FROM_FILE, catFile.getCanonicalPath());
		prop.put(APIConst.TAG_NODE_TYPE, String.valueOf(2));
		prop.put(APIConst.TAG_NODE_NAME, catFile.getName());
		prop.put(APIConst.TAG_NODE_DESC, Constants.REPORTING_NEW_CATALOG);
		prop.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, Constants.REPORTING_STRING_TRUE);
		prop.put(APIConst.TAG_ARCHIVE_NEW_VERSION, Constants.REPORTING_STRING_FALSE);
		prop.put(APIConst.TAG_DEFINE_PERMISSION, Constants.REPORTING_STRING_TRUE);
		// create the catalog
		CatalogVersionRecord cvRecord = (CatalogVersionRecord) rptServer.getResourceManager().addResource(ADMIN_USER, folderPath, prop, userProp);
		// A null record returns null rather than throwing.
		if (cvRecord != null) {
			return cvRecord.getCatalog();
		}
		return null;
	}

	/**
	 * Convert the set of permissions into a vector.
	 * 
	 * @param permissions the permissions of the resource
	 * @return the vector of permissions
	 */
	private Vector getPermissionVector(Permission[] permissions) {
		Vector permissionVector = new Vector();
		// just add all the permissions
		permissionVector.addAll(Arrays.asList(permissions));
		return permissionVector;
	}

	/**
	 * 
	 * @param reportMap the key value pair of the report
	 * @param catalogName catalog name of the report.
	 * @param reportTemplateFullName full name of the report.
	 * @param parameterInfoMap map of parameterInfo
	 * @param delimiter multiple value delimiter to be used
	 * @param report 
	 * 
	 * @return the properties object representing the report
	 */
	private Properties convertToReportProperties(Map reportMap, String catalogName, String reportTemplateFullName, Map parameterInfoMap, String delimiter, Report report) throws ReportingEngineException {
		Properties prop = new Properties();
		String encodingFromNLSFile = null;
		try {
			prop.put(APIConst.TAG_REPORT_COUNTRY, Locale.getDefault().getCountry());
			prop.put(APIConst.TAG_REPORT_LANGUAGE, Locale.getDefault().getLanguage());
			prop.put(APIConst.TAG_ENABLE_NLS, Boolean.TRUE.toString());
			// Every parameter declared by the template gets a property, even when no value was
			// supplied, since the value lookup result is put as is.
			ReportInfo reportInfo = getRptServer().getReportInfo(ADMIN_USER, catalogName, reportTemplateFullName);
			Vector paramInfoVector = reportInfo.getParamInfos();
			if (paramInfoVector != null) {
				for (int paramIdx = 0; paramIdx < paramInfoVector.size(); ++paramIdx) {
					ParamInfo paramInfo = (ParamInfo) paramInfoVector.get(paramIdx);
					String parameterValue = JReportUtilities.getParameterValueFromMap(reportMap, parameterInfoMap, paramInfo.getName(), delimiter);
					prop.put(APIConst.TAG_PARAM_PREFIX + paramInfo.getName(), parameterValue);
					// Set the encoding based on the NLS parameter
		            if (paramInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT) 
		                    && parameterValue != null && parameterValue.length() > 0) {
			            prop.put(APIConst.TAG_REPORT_ENCODING, UTF8);
			            // The locale value is read as "ll_CC". Example: "fr_CA" gives language
			            // "fr" and country "CA". A value shorter than five characters throws
			            // StringIndexOutOfBoundsException.
			            prop.put(APIConst.TAG_REPORT_COUNTRY, parameterValue.substring(3, 5));
			            prop.put(APIConst.TAG_REPORT_LANGUAGE, parameterValue.substring(0, 2));
			            encodingFromNLSFile = getEncodingForLanguage(Language.getLanguageForLocale(new Locale(parameterValue.substring(0, 2), parameterValue.substring(3, 5))));
		            }
				}
			}
            // For PDF and DHTML the encoding is chosen in this order of precedence: data language
            // mapping, the report's PDF encoding, the NLS locale mapping, the configured default,
            // then the JVM locale mapping. A value equal to the "none" constant (case ignored) is
            // skipped like an empty one, and UTF-8 is used if nothing applies.
            ReportFormatType reportFormatType = ((ReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING)).getType();
            if (reportFormatType.equals(ReportFormatType.PDF_LITERAL) || reportFormatType.equals(ReportFormatType.DHTML_LITERAL)) {
				String encoding = UTF8;
				String encodingFromJVMProperty = getEncodingForLanguage(Language.getLanguageForLocale(java.util.Locale.getDefault()));
				String encodingBasedOnLangOfData = getEncodingForLanguage(Utilities.getLanguageOfData(report));
				String encodingBasedOnPDFEncoding = Utilities.getPDFEncoding(report); 
				if (encodingBasedOnLangOfData != null && encodingBasedOnLangOfData.length() > 0 && !encodingBasedOnLangOfData.equalsIgnoreCase(Constants.REPORTING_STRING_NONE)) {
					encoding = encodingBasedOnLangOfData;
				} else if (encodingBasedOnPDFEncoding != null && encodingBasedOnPDFEncoding.length() > 0 && !encodingBasedOnPDFEncoding.equalsIgnoreCase(Constants.REPORTING_STRING_NONE)) {
					encoding = encodingBasedOnPDFEncoding;
				} else if (encodingFromNLSFile != null && encodingFromNLSFile.length() > 0) { // use the encoding mapped for the NLS locale
					encoding = encodingFromNLSFile;
				} else if (defaultPDFEncoding != null && defaultPDFEncoding.length() > 0 && !defaultPDFEncoding.equalsIgnoreCase(Constants.REPORTING_STRING_NONE)) {  // use engineconfig defined encoding
					// value for report.encoding
					encoding = defaultPDFEncoding;					
				} else if (encodingFromJVMProperty != null) { // use the encoding mapped for the JVM default locale
					encoding = encodingFromJVMProperty;
				}
				prop.put(APIConst.TAG_REPORT_ENCODING, encoding);
            }
			// set the engineconfig defined embedded font level
            if (reportFormatType.equals(ReportFormatType.PDF_LITERAL)) {
            	if (defaultEmbedFontLevel != null && defaultEmbedFontLevel.length() > 0) {
            		// Only "1" and "2" are passed on as the embedding level; any other configured
            		// value is replaced with "0". Nothing is set when no level is configured.
            		if (String.valueOf(1).equals(defaultEmbedFontLevel) || 
            				String.valueOf(2).equals(defaultEmbedFontLevel)) {
            			prop.put(APIConst.TAG_EMBEDDED_FONT_LEVEL, defaultEmbedFontLevel);
            		} else {
            			prop.put(APIConst.TAG_EMBEDDED_FONT_LEVEL, String.valueOf(0));
            		}
            	}
            }
		} catch (RptServerException rse) {
			ErrorMessage errorMessage = Strings_CommonServices.E_FAIL_REPORT_PARAMETER_CONVERSION;
			Object[] params = new Object[] { 
				reportTemplateFullName,
				rse.getLocalizedMessage() };
			logger.error(errorMessage, params, rse);
			throw new ReportingEngineException(errorMessage.getText(params), new SOAException(getExceptionMessage(rse)));
		}
		// Setup parameters corresponding to final location of the generated
		// results depending on the format of the report
		if (!((ReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING)).getType().equals(ReportFormatType.DHTML_LITERAL)) {
			prop.put(APIConst.TAG_RESULT_LOCATION_TYPE, String.valueOf(1));
			prop.put(APIConst.TAG_RESULT_LOCATION, reportMap.get(tempFolderName).toString());
		} else {
			prop.put(APIConst.TAG_LAUNCH_TYPE, String.valueOf(0));
			prop.put(APIConst.TAG_CATALOG, catalogName);
			prop.put(APIConst.TAG_REPORT, reportTemplateFullName);
		}
		// User output options now..
		if (reportMap.get(JReportUtilities.STYLE_SHEET) != null) {
			// get the style group name by stripping the last 8 characters of the style sheet name
			String styleName = (String) reportMap.get(JReportUtilities.STYLE_SHEET);
			// The style group name is the style sheet name without its last eight characters. A
			// name shorter than eight characters throws StringIndexOutOfBoundsException.
			styleName = styleName.substring(0, styleName.length() - 8);
			prop.put(APIConst.TAG_STYLE_GROUP, styleName);
			// Set has style parameter to be true.
			prop.put(APIConst.TAG_HAS_STYLE, Constants.REPORTING_STRING_TRUE);
		}
		// get all the report format specific parameters
		prop.putAll(getReportFormatParameters(reportMap, new File(reportTemplateFullName).getName(), report));
		return prop;
	}

	/**
	 * Get the encoding from the NLS file for a particular locale
	 * @param reportTemplateFullName the full name of the report template
	 * @param locale the locale suffix of the NLS file
	 * @return the encoding found in the NLS file, or null
	 */
	private String getEncodingFromNLSFileForLocale(String reportTemplateFullName, String locale) {
		// The full name is expected to start with resourcePath followed by a separator; both are
		// removed to give a path relative to the template store folder.
		reportTemplateFullName = reportTemplateFullName.substring(resourcePath.length() + 1, reportTemplateFullName.length());
		File location = new File(reportTemplateStoreFolder, reportTemplateFullName);
		// The resource file name is the template name without its extension, followed by
		// "_" and the locale.
		File nlsPropertiesFile = new File(location.getAbsolutePath().substring(0, location.getAbsolutePath().length()-4) + "_" + locale + Constants.JREPORT_PROPERTIES);
		String encoding = null;
		if (nlsPropertiesFile.exists()) {
			// Read the file as names value property pairs into Properties object
			Properties properties = new Properties();
			try {
				// The input stream is never closed here.
				properties.load(new FileInputStream(nlsPropertiesFile));
				encoding = properties.getProperty(Constants.JREPORT_PROPERTIES_REPORT_ENCODING);
			} catch (IOException e) {
				// do nothing and return that properties do not have encoding
			}
		}		
		return encoding;
	}

	/**
	 * Builds the web URL of a report result.
	 * @param reportResultName the name of the report result
	 * 
	 * @return the url representing the absolute web location of the published report
	 */
	@SuppressWarnings("unused")
	private String toURL(String reportResultName) {
		StringBuffer urlBuf = new StringBuffer(httpBase);
		if (reportResultName.startsWith(resourcePath)) {
			// Retain the remainder only
			urlBuf.append("/").append(reportResultName.substring(resourcePath.length()));
		} else {
			urlBuf.append("/").append(reportResultName);
		}
		return urlBuf.toString();
	}

	/**
	 * Get the run time engine instance if it is alive or create one after reading the
	 * configuration, which includes the attribute and the workspace.
	 * 
	 * @return the engine that is associated with the provider
	 * @throws ReportingEngineException if its the first time initialization and if the workspace
	 *           cannot be created.
	 */
	private RptServer getRptServer() throws ReportingEngineException {
		return getRptServer(false);
	}

	/**
	 * Get the run time engine instance if it is alive or create one after reading the
	 * configuration, which includes the attribute and the workspace.
	 * 
	 * @param reInitialize 
	 *            the flag indicating whether the engine has to be re-initialized
	 * @return the engine that is associated with the provider
	 * @throws ReportingEngineException if its the first time initialization and if the workspace
	 *           cannot be created.
	 */
	private RptServer getRptServer(boolean reInitialize) throws ReportingEngineException {
		// Every caller, on every instance, serialises on the class object, because the folders,
		// the dynamic class directory and the JVM system properties set below are shared
		// process-wide and a re-initialisation must not interleave with another lookup.
		synchronized (JReportEngineImpl.class) {
			// initialize the resources if they have not been initialized
			boolean startAfresh = false;
			if (rptServer == null) {
				startAfresh = true;
			}
			// set the server to null so that server can be reinitialized
			if (reInitialize) {
				// Dropping the reference is what forces the whole construction block below to run
				// again; the old server object is not shut down here.
				rptServer = null;
			}
			if (rptServer == null) {
				// Verify that we have graphical environment before proceeding
				JReportUtilities.testGraphicalEnvironment();
				// test if we have DB2 bound before proceeding
				JReportUtilities.testDB2Bound();
				Properties properties = new Properties();
				properties = JReportUtilities.getInitialProperties();
				// initialize the attributes provided in the engine configuration
				List attributesList = reConfig.getAttributes();
				Iterator iter = attributesList.iterator();
				while (iter.hasNext()) {
					Attribute attribute = (Attribute) iter.next();
					// The report encoding, font embedding level and font path attributes are
					// consumed here; every other attribute is copied both into the JVM system
					// properties and into the engine start properties.
					if (attribute.getName().equals(Constants.JREPORT_PROPERTIES_REPORT_ENCODING)) {
						// These two values are held in static fields, so the last engine built in
						// this JVM decides the defaults for all instances.
						defaultPDFEncoding = attribute.getValue();
					} else if(attribute.getName().equals(Constants.JREPORT_PROPERTIES_FONT_EMBEDDING_LEVEL)) {
						defaultEmbedFontLevel = attribute.getValue();
					} else if(attribute.getName().equals(Constants.JREPORT_PROPERTIES_SERVER_FONT_PATH)){
						String configuredFontsFolder = attribute.getValue();
						if(configuredFontsFolder != null){
							File configuredFontsFolderPath = new File(configuredFontsFolder);
							// A font path is passed on only when the configured folder exists; a
							// missing folder is silently ignored rather than handed to the engine.
							if(configuredFontsFolderPath.exists()){
								System.getProperties().put(attribute.getName(), attribute.getValue());
								properties.setProperty(attribute.getName(), attribute.getValue());
							}
						}
					} else {
						System.getProperties().put(attribute.getName(), attribute.getValue());
						properties.setProperty(attribute.getName(), attribute.getValue());
					}
				}
				System.getProperties().put(Constants.JREPORT_PROPERTIES_CHECK_SYS_TABLES, Constants.REPORTING_STRING_TRUE);
				// create the custom code folder if not yet known
				if (udsFolder == null) {
					udsFolder = new File(Utilities.getCustomCodeStoragePath(), UDS_FOLDER_NAME);
					if (!udsFolder.exists()) {
						udsFolder.mkdirs();
					}
					if (logger.isDebugEnabled()) {
						logger.debug(Strings.D_CUSTOM_CODE_PACKAGE_FOLDER, udsFolder.getAbsolutePath());
					}
				}
				// Create template deployment folder
				if (reportTemplateStoreFolder == null) {
					reportTemplateStoreFolder = new File(Utilities.getTemplatesStoragePath(), TEMPLATE_DEPLOYMENT_FOLDER_NAME);
					if (!reportTemplateStoreFolder.exists()) {
						if (!reportTemplateStoreFolder.mkdirs()) {
							throw new ReportingEngineException(Strings_CommonServices.E_FAIL_RESOURCE_DIR_CREATION.getText(reportTemplateStoreFolder.getAbsolutePath()));
						}
					}
				}
				// Create the published web folder as well
				if (dhtmlResultStoreFolder == null) {
					dhtmlResultStoreFolder = new File(Utilities.getDHTMLResultsStoreFolderPath());
					if (!dhtmlResultStoreFolder.exists()) {
						if (!dhtmlResultStoreFolder.mkdirs()) {
							throw new ReportingEngineException(Strings_CommonServices.E_FAIL_RESOURCE_DIR_CREATION.getText(dhtmlResultStoreFolder.getAbsolutePath()));
						}
					}
				}
				// Create the non web results store folder
				if (staticResultStoreFolder == null) {
					staticResultStoreFolder = new File(Utilities.getStaticResultsStoreFolderPath());
					if (!staticResultStoreFolder.exists()) {
						if (!staticResultStoreFolder.mkdirs()) {
							throw new ReportingEngineException(Strings_CommonServices.E_FAIL_RESOURCE_DIR_CREATION.getText(staticResultStoreFolder.getAbsolutePath()));
						}
					}
				}
				// set the name of the folder where user defined classes will be stored
				System.getProperties().setProperty(Constants.JREPORT_PROPERTIES_DYNAMIC_CLASS_DIR, udsFolder.getAbsolutePath());
				String remoteServerPort = System.getProperty("jrs.remote.rmiport");
				try {
					// A non-empty rmiport system property means an earlier initialisation in this
					// JVM already chose the port; otherwise the DHTML server port is looked up and
					// stored both in the start properties and in the system property so later
					// calls reuse it.
					if (remoteServerPort != null && !"".equals(remoteServerPort)) {
						// use the already set port value
						HttpUtil.initEnv(properties);
					} else {
						// get the newly set dhtml server port value
						String dhtmlServerPortNumber = JReportUtilities.getDHTMLServerPortNumber(properties.getProperty(Constants.JREPORT_PROPERTIES_SERVER_INSTANCE_NAME));
						properties.setProperty(Constants.JREPORT_PROPERTIES_CLUSTER_ADMIN_RMI_PORT, dhtmlServerPortNumber);
						System.getProperties().setProperty("jrs.remote.rmiport", dhtmlServerPortNumber);
						HttpUtil.initEnv(properties);
					}
					rptServer = HttpUtil.getHttpRptServer();
				} catch (Exception ex) {
					Object[] objArgs = new Object[] { getReportEngineName(), JReportUtilities.getJReportEngineHome() };
					logger.error(Strings_CommonServices.E_FAIL_TO_INITIALIZE_REPORTING_ENGINE, objArgs);
				}
				if (rptServer == null) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAIL_TO_INITIALIZE_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), JReportUtilities.getJReportEngineHome() }));
				}
				// Verify that the Resource Manager is functional before
				// proceeding with further initialization
				if (rptServer.getResourceManager() == null) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAIL_TO_GET_REPORTING_ENGINE_RESOURCE_MANAGER.getText(new Object[] { getReportEngineName(), JReportUtilities.getJReportEngineHome() }));
				}
				// Inform the JReport Dynamic Resource package about the location of the actual templates
				Properties htFolder = new Properties();
				htFolder.put(APIConst.TAG_NODE_TYPE, String.valueOf(3));
				htFolder.put(APIConst.TAG_NODE_NAME, Constants.JREPORT_ASB_REPORTS);
				htFolder.put(APIConst.TAG_NODE_REAL_PATH, reportTemplateStoreFolder.getAbsolutePath());
				htFolder.put(Constants.JREPORT_ENABLE_DYNAMIC_RESOURCE, Constants.REPORTING_STRING_TRUE);
				Hashtable[] permissions = null;
				permissions = getDefaultUserProperties();
				// resourcePath is assumed to start with a single leading slash, which is stripped
				// to give the folder name under the root "/".
				String resourcePathName = resourcePath.substring(1);
				try {
					rptServer.getResourceManager().createFolder(ADMIN_USER, "/", resourcePathName, htFolder, permissions);
					// Inform the JReport Dynamic Resource package about the location of the published report results
					htFolder.put(APIConst.TAG_NODE_NAME, Constants.JREPORT_DHTML_RESULTS_UPPER_CASE);
					htFolder.put(APIConst.TAG_NODE_REAL_PATH, dhtmlResultStoreFolder.getAbsolutePath());
					htFolder.put(Constants.JREPORT_ENABLE_DYNAMIC_RESOURCE, Constants.REPORTING_STRING_TRUE);
					rptServer.getResourceManager().createFolder(ADMIN_USER, "/", Constants.JREPORT_DHTML_RESULTS, htFolder, permissions);
					// set default property for dhtml report
					setDefaultDHTMLPreferences();
				} catch (NodeExistsException nee) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), nee.getLocalizedMessage() }), new SOAException(getExceptionMessage(nee)));
				} catch (NoPrivilegeException npe) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), npe.getLocalizedMessage() }), new SOAException(getExceptionMessage(npe)));
				} catch (UnknownResource ue) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), ue.getLocalizedMessage() }), new SOAException(getExceptionMessage(ue)));
				}
			}
			// start the server if it has not been started already, typically the first time
			if (!rptServer.isStarted()) {
				rptServer.start();
			}
			// Verify that the Resource Manager is functional before
			// proceeding further with the request
			if (rptServer.getResourceManager() == null) {
				throw new ReportingEngineException(Strings_CommonServices.E_FAIL_TO_GET_REPORTING_ENGINE_RESOURCE_MANAGER.getText(new Object[] { getReportEngineName(), JReportUtilities.getJReportEngineHome() }));
			}
			// Reload the dynamic classes if the server is fresh in
			// this JVM or if an explicit request of reinitialization is placed
			if (startAfresh || reInitialize) {
				// touch all the files inside the dynamic classes directory
				File[] fileList = udsFolder.listFiles();
				// Touching every file gives it a new modification time, which makes the engine
				// treat all custom code jars as changed and reload them. listFiles returns null if
				// udsFolder is missing, which would fail this loop.
				for (int idx = 0; idx < fileList.length; ++idx) {
					// Set last modified time to current time.
					fileList[idx].setLastModified(new Date().getTime());
				}
				ReportEngineFactory.loadClasses(rptServer.getServerEnv().getDynamicClassDir());
				// Set the completed Task table of the server
				completeTable = rptServer.getCompletedTaskTable();
			}
			// After a forced re-initialisation the resource folder is checked again and recreated,
			// this time without permissions, if the engine no longer lists it under "/".
			if (reInitialize) {
				try {
					String rootFolder = null;
					Vector pathInfoVector = null;
					boolean resourcePathExists = false;
					try {
						rootFolder = rptServer.getResourceManager().getRoot();
						if (logger.isDebugEnabled()) {
							logger.debug(Strings.D_ROOT_FOLDER, rootFolder);
						}
						pathInfoVector = rptServer.getResourceManager().getFoldersInPath(ADMIN_USER, "/");
						for (int idx = 0; idx < pathInfoVector.size(); ++idx) {
							PathInfo pathInfo = (PathInfo) pathInfoVector.elementAt(idx);
							if (pathInfo.getPath().equals(resourcePath)) {
								resourcePathExists = true;
								break;
							}
						}
					} catch (UnknownResource ur) {
						// treat as resource path not existing
					} catch (NoPrivilegeException npe) {
						// treat as resource path not existing
					}
					if (!resourcePathExists) {
						String resourcePathName = resourcePath.substring(1);
						Properties prop = new Properties();
						prop.put(APIConst.TAG_NODE_TYPE, String.valueOf(3));
						prop.put(APIConst.TAG_NODE_NAME, resourcePathName);
						prop.put(APIConst.TAG_NODE_DESC, Constants.JREPORT_STRING_RESOURCE_PATH);
						prop.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, Constants.REPORTING_STRING_TRUE);
						prop.put(APIConst.TAG_ARCHIVE_NEW_VERSION, Constants.REPORTING_STRING_FALSE);
						prop.put(APIConst.TAG_DEFINE_PERMISSION, Constants.REPORTING_STRING_FALSE);
						rptServer.getResourceManager().createFolder(ADMIN_USER, "/", resourcePathName, prop, new Hashtable[0]);
					}
				} catch (UnknownResource ur) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), ur.getLocalizedMessage() }), new SOAException(getExceptionMessage(ur)));
				} catch (NoPrivilegeException npe) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), npe.getLocalizedMessage() }), new SOAException(getExceptionMessage(npe)));
				} catch (NodeExistsException nee) {
					throw new ReportingEngineException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[] { getReportEngineName(), nee.getLocalizedMessage() }), new SOAException(getExceptionMessage(nee)));
				}
			}
			return rptServer;
		}
	}

	/**
	 * This method sets some default preferences in user
	 * preferences for dhtml report.
	 * 
	 * @throws ReportingEngineException coming in any IOException  
	 */
	private void setDefaultDHTMLPreferences() throws ReportingEngineException {
        try {
            UserPreferenceManager preferenceManager = rptServer.getUserDHTMLPreferenceManager();
            Properties asbDHTMLPreference = new Properties();
            // remove some toolbar items from report view
            asbDHTMLPreference.setProperty("dhtml.toc", Constants.REPORTING_STRING_FALSE);
            asbDHTMLPreference.setProperty("dhtml.save", Constants.REPORTING_STRING_FALSE);
            asbDHTMLPreference.setProperty("dhtml.refresh", Constants.REPORTING_STRING_FALSE);
            asbDHTMLPreference.setProperty("dhtml.reset", Constants.REPORTING_STRING_FALSE);
            asbDHTMLPreference.setProperty("dhtml.unredo", Constants.REPORTING_STRING_FALSE);
            // set report timeout
            asbDHTMLPreference.setProperty("dhtml.report.timeout", Constants.JREPORT_DHTML_REPORT_TIMEOUT_VALUE);
            // set report window title
            asbDHTMLPreference.setProperty("dhtml.title", Strings.DHTML_REPORT_TITLE.getText());
            preferenceManager.saveDefaultUserPreference(asbDHTMLPreference);
        } catch (IOException ioe) {
            throw new ReportingEngineException(ioe.getLocalizedMessage(), ioe);
        } catch (NullPointerException npe) {
            // Not an error: tolerated and only reported on the console.
            System.out.println("***** Warning: Caught a NullPointerException in setDefaultDHTMLPreferences proceeding...*****");
        } catch (Throwable t) {
            // Not an error: tolerated and only reported on the console.
            System.out.println("***** Warning: Caught an exception in setDefaultDHTMLPreferences proceeding...*****");
            System.out.println("Message: " + t.toString());
        }
    }



	/**
	 * Exports result to a particular format.
	 * 
	 * @param  factory the factory used to create the report file
	 * @param  fileLocation the location of the file in the jreport catalog area to be able to export it
	 * @param  reportProperties the reportProperties are got from the report conversion method.
	 * 
	 * @return the report file holding the zipped exported files
	 */
	@SuppressWarnings("unused")
	private ReportFile exportFormatFileFromRst(ReportingFactory factory, String fileLocation, Properties reportProperties) throws ReportingEngineException {
		ExportedFileList fileList;
		try {
			fileList = rptServer.exportResult(ADMIN_USER, fileLocation, reportProperties);
		} catch (RptServerException rse) {
			throw new ReportingEngineException(rse.getLocalizedMessage());
		}
		ReportFile reportFile = factory.createReportFile();
		Vector filelistVector = new Vector();
		// get the file list of the exported result
		if (reportProperties.get(APIConst.TAG_TO_PDF) != null && reportProperties.get(APIConst.TAG_TO_PDF).equals(Constants.REPORTING_STRING_TRUE)) {
			filelistVector = fileList.getPDFFilename();
		} else if (reportProperties.get(APIConst.TAG_TO_XML) != null && reportProperties.get(APIConst.TAG_TO_XML).equals(Constants.REPORTING_STRING_TRUE)) {
			filelistVector = fileList.getXMLFilenameList();
		} else if (reportProperties.get(APIConst.TAG_TO_HTML) != null && reportProperties.get(APIConst.TAG_TO_HTML).equals(Constants.REPORTING_STRING_TRUE)) {
			filelistVector = fileList.getHTMLFilenameList();
		} else if (reportProperties.get(APIConst.TAG_TO_PS) != null && reportProperties.get(APIConst.TAG_TO_PS).equals(Constants.REPORTING_STRING_TRUE)) {
			String fileName = fileList.getPSFilename();
			filelistVector.add(fileName);
		} else if (reportProperties.get(APIConst.TAG_TO_EXCEL) != null && reportProperties.get(APIConst.TAG_TO_EXCEL).equals(Constants.REPORTING_STRING_TRUE)) {
			String fileName = fileList.getExcelFilename();
			filelistVector.add(fileName);
		} else if (reportProperties.get(APIConst.TAG_TO_TEXT) != null && reportProperties.get(APIConst.TAG_TO_TEXT).equals(Constants.REPORTING_STRING_TRUE)) {
			String fileName = fileList.getTEXTFilename();
			filelistVector.add(fileName);
		} else if (reportProperties.get(APIConst.TAG_TO_RTF) != null && reportProperties.get(APIConst.TAG_TO_RTF).equals(Constants.REPORTING_STRING_TRUE)) {
			filelistVector = fileList.getRTFFilenameList();
		}
		// make the list of files as an array
		int idx = 0;
		try {
			File temp = FileUtil.createTmpDir(Constants.REPORTING_TEMP_DIR);
			// copy the files to destination folder
			File[] genFileList = new File[filelistVector.size()];
			Iterator iter = filelistVector.iterator();
			while (iter.hasNext()) {
				String fileName = (String) iter.next();
				genFileList[idx] = new File(fileName);
				idx++;
			}
			FileUtil.copyFilesToDir(genFileList, temp);
			// compress all the result files
			File archiveFile = ArchiveUtil.compressArchive(temp, Constants.REPORTING_ZIP_FILE + (String) reportProperties.get(JReportUtilities.ATTR_REPORT_TEMPLATE_NAME) + Constants.REPORTING_FILE_FORMAT_ZIP);
			// populate the reportFile object here.
			reportFile.setContents(FileUtil.readBytes(archiveFile));
			// delete the results now that they are stored in the reportFile object
			archiveFile.delete();
		} catch (IOException ioe) {
			throw new ReportingEngineException(ioe.getLocalizedMessage(), ioe);
		}
		reportFile.setFileName(Constants.JREPORT_REPORT_FILE + (String) reportProperties.get(JReportUtilities.ATTR_REPORT_TEMPLATE_NAME));
		idx++;
		return reportFile;
	}

	/**
	 * get all the report format specific parameters into a map
	 * 
	 * @param reportMap the map storing the report
	 * @param reportTemplateName the name of the report template being executed
	 * @param report the report object itself
	 * 
	 * @return the formatted parameters
	 */
	private Map getReportFormatParameters(Map reportMap, String reportTemplateName, Report report) {
		Map formatParaMap = new HashMap();
		ReportFormatType reportFormatType = ((ReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING)).getType();
		if (reportFormatType.equals(ReportFormatType.PDF_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(2));
			PDFReportFormat reportFormatObj = (PDFReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_NO_MARGIN_PDF, String.valueOf(reportFormatObj.isNoMargin()));
			formatParaMap.put(APIConst.TAG_DRILLDOWN_PDF, String.valueOf(reportFormatObj.isDrillDown()));
			formatParaMap.put(APIConst.TAG_TOC_PDF, String.valueOf(reportFormatObj.isToc()));
			formatParaMap.put(APIConst.TAG_COMPRESS_CHK_PDF, String.valueOf(reportFormatObj.isCompressImage()));
			if (reportFormatObj.isCompressImage()) {
				formatParaMap.put(APIConst.TAG_COMPRESS_IMAGE_PDF, String.valueOf(reportFormatObj.getCompressionPercentage()));
			}
			formatParaMap.put(APIConst.TAG_PRINT_MODE_PDF, String.valueOf(reportFormatObj.isSimulatedPrintingMode()));
			formatParaMap.put(APIConst.TAG_DISK_PDF_ENCRYPT, String.valueOf(reportFormatObj.isEncrypt()));
			if (reportFormatObj.isEncrypt()) {
				formatParaMap.put(APIConst.TAG_PASSWORD_PDF, reportFormatObj.getEncryptPassword());
			}
		} else if (reportFormatType.equals(ReportFormatType.XML_LITERAL)) {
			XMLReportFormat reportFormatObj = (XMLReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(7));
			formatParaMap.put(APIConst.TAG_IS_ONLY_DATA, String.valueOf(reportFormatObj.isOnlyData()));
			if (reportFormatObj.getSchemaFileName() != null && reportFormatObj.getSchemaFileName().length() > 0) {
				formatParaMap.put(APIConst.TAG_XSDFILE, reportFormatObj.getSchemaFileName());
			}
		} else if (reportFormatType.equals(ReportFormatType.HTML_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(1));
			HTMLReportFormat reportFormatObj = (HTMLReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_NO_MARGIN_HTML, String.valueOf(reportFormatObj.isNoMargin()));
			formatParaMap.put(APIConst.TAG_RELATIVE_FONT_SIZE, String.valueOf(reportFormatObj.isRelativeFontSize()));
			formatParaMap.put(APIConst.TAG_DRILLDOWN, String.valueOf(reportFormatObj.isDrillDown()));
			formatParaMap.put(APIConst.TAG_USE_TABLE, String.valueOf(reportFormatObj.isUseTable()));
			formatParaMap.put(APIConst.TAG_IS_CHART_APPLET, String.valueOf(reportFormatObj.isAppletChart()));
			formatParaMap.put(APIConst.TAG_HTML_RESOLUTION, String.valueOf(reportFormatObj.getResolution()));
			if (reportFormatObj.getWebBrowserType().equals(WebBrowserType.IE_LITERAL)) {
				formatParaMap.put(APIConst.TAG_WEB_BROWSER, String.valueOf(0));
			} else if (reportFormatObj.getWebBrowserType().equals(WebBrowserType.NETSCAPE_LITERAL)) {
				formatParaMap.put(APIConst.TAG_WEB_BROWSER, String.valueOf(1));
			} else if (reportFormatObj.getWebBrowserType().equals(WebBrowserType.MOZILLA_LITERAL)) {
				formatParaMap.put(APIConst.TAG_WEB_BROWSER, String.valueOf(2));
			}
			if (reportFormatObj.getTextOverflowOption() != null) {
				if (reportFormatObj.getTextOverflowOption().equals(TextOverflowOption.VISIBLE_LITERAL)) {
					formatParaMap.put(APIConst.TAG_TEXT_OVERFLOW, String.valueOf(Constants.NUMBER_ZERO));
				} else {
					formatParaMap.put(APIConst.TAG_TEXT_OVERFLOW, String.valueOf(Constants.NUMBER_ONE));
				}
			}
			formatParaMap.put(APIConst.TAG_IS_MULTI_FILES, String.valueOf(!reportFormatObj.isSingleFile()));
			if (reportFormatObj.isSingleFile()) {
				formatParaMap.put(APIConst.TAG_HAS_HYPERLINK, String.valueOf(!reportFormatObj.isSingleFileNoHyperLink()));
				formatParaMap.put(APIConst.TAG_HAS_PAGE_NUMBER, String.valueOf(!reportFormatObj.isSingleFileNoPageNumber()));
			}
		} else if (reportFormatType.equals(ReportFormatType.PS_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(5));
			PSReportFormat reportFormatObj = (PSReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_NO_MARGIN_PS, String.valueOf(reportFormatObj.isNoMargin()));
		} else if (reportFormatType.equals(ReportFormatType.XLS_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(4));
			ExcelReportFormat reportFormatObj = (ExcelReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			// to make sure we get the columns within the page width
			formatParaMap.put(APIConst.TAG_IS_MATCH_LAYOUT, Constants.REPORTING_STRING_TRUE);
			formatParaMap.put(APIConst.TAG_EXCEL_WORDWRAP, String.valueOf(reportFormatObj.getWordWrapOption().getValue() - 1));
			formatParaMap.put(APIConst.TAG_EXCEL2000, String.valueOf(reportFormatObj.isExcel2000()));
			formatParaMap.put(APIConst.TAG_HAS_SHAPES, String.valueOf(reportFormatObj.isIncludeShapesInExport()));
		} else if (reportFormatType.equals(ReportFormatType.TXT_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(3));
			TextReportFormat reportFormatObj = (TextReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			// default is normal text format
			formatParaMap.put(APIConst.TAG_IS_NORMAL_TEXT, Constants.REPORTING_STRING_TRUE);
			formatParaMap.put(APIConst.TAG_IS_REPEAT, Constants.REPORTING_STRING_FALSE);
			formatParaMap.put(APIConst.TAG_DELIMITER, " ");
			formatParaMap.put(APIConst.TAG_TXT_COMPRESS,String.valueOf(reportFormatObj.isCompress()));
			formatParaMap.put(APIConst.TAG_CHAR_WIDTH, String.valueOf(reportFormatObj.getHorizontalDensity()));
			formatParaMap.put(APIConst.TAG_CHAR_HEIGHT, String.valueOf(reportFormatObj.getVerticalDensity()));
			formatParaMap.put(APIConst.TAG_TXT_WINDOWS, String.valueOf(reportFormatObj.isEndOfLineInWindowsConvention()));
			formatParaMap.put(APIConst.TAG_IS_NORMAL_TEXT, String.valueOf(!reportFormatObj.isStandardDataFormat()));
			if (reportFormatObj.isStandardDataFormat()) {
				formatParaMap.put(APIConst.TAG_IS_QUOTEMARK, String.valueOf(reportFormatObj.isSdfQuoteMark()));
				formatParaMap.put(APIConst.TAG_HASHEADFOOT, String.valueOf(reportFormatObj.isSdfHeaderAndFooter()));
				formatParaMap.put(APIConst.TAG_DELIMITER, String.valueOf(reportFormatObj.getSdfDelimiter()));
				formatParaMap.put(APIConst.TAG_IS_TAB, String.valueOf(reportFormatObj.isSdfTabDelimited()));
				formatParaMap.put(APIConst.TAG_IS_CSV, String.valueOf(reportFormatObj.isSdfCSVFormat()));
				if (reportFormatObj.isSdfCSVFormat()) {
					formatParaMap.put(APIConst.TAG_DELIMITER, Constants.REPORTING_DELIMITER_COMMA);
				}
			}
		} else if (reportFormatType.equals(ReportFormatType.RTF_LITERAL)) {
			formatParaMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(6));
			RTFReportFormat reportFormatObj = (RTFReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_NO_MARGIN_RTF, String.valueOf(reportFormatObj.isNoMargin()));
		} else if (reportFormatType.equals(ReportFormatType.DHTML_LITERAL)) {
			DHTMLReportFormat reportFormatObj = (DHTMLReportFormat) reportMap.get(REPORT_FORMAT_OBJECT_STRING);
			formatParaMap.put(APIConst.TAG_TASK_CLASS, "jet.server.schedule.jrtasks.PublishRptTask");
			formatParaMap.put(APIConst.TAG_TO_RSD, Constants.REPORTING_STRING_TRUE);
			formatParaMap.put(APIConst.TAG_RSD, reportTemplateName.substring(0, reportTemplateName.length() - JReportUtilities.CLS_EXTENSION.length()) + Constants.REPORTING_FILE_FORMAT_RSD);
			formatParaMap.put(APIConst.TAG_TO_DISK, Constants.REPORTING_STRING_TRUE);
			formatParaMap.put(APIConst.TAG_TO_DISK_RSD_PATH_TYPE, String.valueOf(1));
			formatParaMap.put(APIConst.TAG_RSD_DIR, reportMap.get(tempFolderName).toString());
			formatParaMap.put(finalFileName, formatParaMap.get(APIConst.TAG_RSD));
		}
		return formatParaMap;
	}

	/**
	 * Test whether the report exists or not
	 * 
	 * @param report The report object for which the existence is being checked
	 */
	@Override
	public boolean doesReportExist(Report report) throws ReportingEngineException {
		// A report exists exactly when its template does.
		return doesReportTemplateExist(report.getReportTemplate());
	}

	/**
	 * Test whether the input report template already exists in the engine or not.
	 * 
	 * @param reportTemplate the template object for which the existence is being tested.
	 */
	@Override
	public boolean doesReportTemplateExist(ReportTemplate reportTemplate) throws ReportingEngineException {
		boolean exists = true;
		List systemAttributeList = reportTemplate.getSystemAttributes();
		Map systemAttributes = ModelConverter.convertAttributeListToMap(systemAttributeList);
		String catalogName = (String) systemAttributes.get(JReportUtilities.ATTR_CATALOG_NAME);
		String reportTemplateFullName = (String) systemAttributes.get(JReportUtilities.ATTR_REPORT_TEMPLATE_FULL_NAME);
		try {
			ReportInfo reportInfo = getRptServer().getReportInfo(ADMIN_USER, catalogName, reportTemplateFullName);
			// Will be null if the reportTemplate does not exist
			if (reportInfo != null) {
				reportInfo.getParamInfos();
			} else {
				exists = false;
			}
		} catch (Exception rse) {
			// the engine could not be queried
			exists = false;
		}
		return exists;
	}

	/**
	 * Test whether the provided report parameters are valid or not. For checking
	 * the validity of the parameters the mandatory field check is done.
	 * 
	 * @param report
	 *            Report object for which validity of parameters are being checked.
	 * @param parameters
	 *            Report parameter values (Could be overriding values apart from
	 *            the ones the report has).
	 * @return boolean indicating the result of the validation.
	 */
	@Override
	public boolean validateReportParameters(Report report, Parameter[] parameters) {
		List parameterInfoList = report.getReportTemplate().getParameterInfos();
		Iterator iter = parameterInfoList.iterator();
		// Every required parameter in the list is checked. A template with no parameters is
		// valid when no parameters are passed for it.
		if (!iter.hasNext()) {
			return parameters == null || parameters.length == 0;
		}
		while (iter.hasNext()) {
			ParameterInfo parameterInfo = (ParameterInfo) iter.next();
			if (parameterInfo.isRequired()) {
				boolean isParamValid = false;
				for (int idx = 0; idx < parameters.length && !isParamValid; ++idx) {
					// A required parameter is valid only when its first value has a non-empty real
					// value.
					if (Objects.equals(parameters[idx].getName(), parameterInfo.getName()) && parameters[idx].getValues() != null && parameters[idx].getValues().size() > 0
							&& ((ParameterValue) parameters[idx].getValues().get(0)).getRealValue() != null
							&& ((ParameterValue) parameters[idx].getValues().get(0)).getRealValue().length() > 0) {
						isParamValid = true;
					}
				}
				if (!isParamValid) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Build the export properties for the given rst file and format.
	 * 
	 * @param rstFileLocation the full path of the file in which the report is stored.
	 * @param reportFormatType the format in which the report needs to be exported
	 * 
	 * @return the map of export properties
	 */
	private Map convertToReportPropertiesForExport(String rstFileLocation, ReportFormatType reportFormatType) {
		Map exportReportTagMap = new HashMap();
		// The name of the exported report is the RST file name plus a timestamp,
		// so that repeated exports of the same report produce distinct file names.
		String reportName = new File(rstFileLocation).getName().substring(0, (new File(rstFileLocation).getName().length() - Constants.REPORTING_FILE_FORMAT_RST.length())) + System.currentTimeMillis();
		if (ReportFormatType.PDF_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(2));
			exportReportTagMap.put(APIConst.TAG_PDF, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_PDF, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_PDF);
		} else if (ReportFormatType.HTML_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(1));
			exportReportTagMap.put(APIConst.TAG_HTML, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_HTML, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_HTML);
			// export to a single file
			exportReportTagMap.put(APIConst.TAG_IS_MULTI_FILES, Constants.REPORTING_STRING_FALSE);
		} else if (ReportFormatType.RTF_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(6));
			exportReportTagMap.put(APIConst.TAG_RTF, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_RTF, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_RTF);
		} else if (ReportFormatType.PS_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(5));
			exportReportTagMap.put(APIConst.TAG_PS, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_PS, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_PS);
		} else if (ReportFormatType.XML_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(7));
			exportReportTagMap.put(APIConst.TAG_XML, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_XML, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_XML);
		} else if (ReportFormatType.TXT_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(3));
			exportReportTagMap.put(APIConst.TAG_TEXT, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_TEXT, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_TXT);
		} else if (ReportFormatType.XLS_LITERAL.equals(reportFormatType)) {
			exportReportTagMap.put(APIConst.TAG_RESULT_TYPE, String.valueOf(4));
			exportReportTagMap.put(APIConst.TAG_EXCEL, reportName);
			exportReportTagMap.put(APIConst.TAG_TO_EXCEL, Constants.REPORTING_STRING_TRUE);
			exportReportTagMap.put(finalFileName, reportName + Constants.REPORTING_FILE_FORMAT_XLS);
		}
		return exportReportTagMap;
	}

	/**
	 * get the export file list. Used in Jreport engine api.
	 * 
	 * @return the list of exported file list. 
	 */
	private Vector getExportedFileList(ExportedFileList fileList, ReportFormatType reportFormatType) {
		Vector fileListVector = new Vector();
		// A format not handled here returns an empty list, so nothing is copied.
		if (ReportFormatType.PDF_LITERAL.equals(reportFormatType)) {
			fileListVector = fileList.getPDFFilename();
		} else if (ReportFormatType.HTML_LITERAL.equals(reportFormatType)) {
			fileListVector = fileList.getHTMLFilenameList();
		} else if (ReportFormatType.RTF_LITERAL.equals(reportFormatType)) {
			fileListVector = fileList.getRTFFilenameList();
		} else if (ReportFormatType.PS_LITERAL.equals(reportFormatType)) {
			String fileName = fileList.getPSFilename();
			fileListVector.add(fileName);
		} else if (ReportFormatType.XML_LITERAL.equals(reportFormatType)) {
			fileListVector = fileList.getXMLFilenameList();
		} else if (ReportFormatType.TXT_LITERAL.equals(reportFormatType)) {
			String fileName = fileList.getTEXTFilename();
			fileListVector.add(fileName);
		} else if (ReportFormatType.XLS_LITERAL.equals(reportFormatType)) {
			String fileName = fileList.getExcelFilename();
			fileListVector.add(fileName);
		}
		return fileListVector;
	}

	/**
	 * Get the hashtables that hold the user properties
	 * 
	 * @return the user property collection
	 */
	private Hashtable[] getDefaultUserProperties() {
		// Both entries are null; the array only fills the expected slot count for the folder and
		// catalog calls.
		return new Hashtable[2];
	}

	/**
	 * Recursively searches the directories for getting at the catalogs and report
	 * files.
	 * 
	 * @param rootDirectory
	 *            the root directory of the report package
	 * @param packageDir
	 *            the package directory to be searched
	 * @return Map the map holding the relative folder paths and the files found in them
	 */
	private Map getCatalogsAndReportsFromDir(String rootDirectory, File packageDir) throws IOException {
		Map packageContentsMap = new HashMap();
		List directoryList = new ArrayList();
		// Get a list of all the directories inside the directory being
		// processed
		getAllDirectories(packageDir, directoryList);
		// add the relative entries in the list
		Iterator dirIterator = directoryList.iterator();
		while (dirIterator.hasNext()) {
			File aDirectory = (File) dirIterator.next();
			File[] dirContents = getFileNamesInDir(aDirectory);
			if (dirContents.length > 0) {
				// The canonical path is cut by the root length, so the root must be given in
				// canonical form as well. The root itself maps to ".".
				String relativeFolderPath = aDirectory.getCanonicalPath().substring(rootDirectory.length());
				if (relativeFolderPath.length() <= 0) {
					relativeFolderPath = ".";
				} else {
					// Change all the '\'s with '/'s to ensure all OS compatible names
					relativeFolderPath = relativeFolderPath.replace('\\', '/');
					if (relativeFolderPath.startsWith("/")) {
						relativeFolderPath = relativeFolderPath.substring(1);
					}
				}
				packageContentsMap.put(relativeFolderPath, dirContents);
			}
		}
		return packageContentsMap;
	}

	/**
	 * Gets all the directories inside the root directory
	 * 
	 * @param packageDir
	 *            the root director to be searched for
	 * @param dirList
	 *            directories found inside get added into this list
	 */
	private void getAllDirectories(File packageDir, List dirList) {
		dirList.add(packageDir);
		File[] subFolderFiles = packageDir.listFiles();
		// listFiles returns null for a path that cannot be read, which would fail this loop.
		for (int idx = 0; idx < subFolderFiles.length; idx++) {
			if (subFolderFiles[idx].isDirectory()) {
				getAllDirectories(subFolderFiles[idx], dirList);
			}
		}
	}

	/**
	 * Get the class and the catalog files in the folder
	 * 
	 * @param directory the directory for which the list has to get the file names in dir
	 * 
	 * @return File[] the files found within the given folder
	 */
	private File[] getFileNamesInDir(File directory) {
		File[] fileList = directory.listFiles();
		List toBeReturnedList = new ArrayList();
		boolean atLeastOneTemplateFile = false;
		for (int idx = 0; idx < fileList.length; idx++) {
			// add the files other than directories
			if (!fileList[idx].isDirectory()) {
				// Only the simple name is kept, so callers must resolve the files against the
				// package folder themselves.
				toBeReturnedList.add(new File(fileList[idx].getName()));
				// Catalogs are not checked here; they are verified in
				// "verifyPackageContents" when a class file is present.
				if (fileList[idx].getName().toUpperCase().endsWith(JReportUtilities.CLS_EXTENSION.toUpperCase())) {
					atLeastOneTemplateFile = true;
				}
			}
		}
		// A folder without a template class file returns an empty array and is left out of the
		// package map.
		if (atLeastOneTemplateFile && toBeReturnedList.size() > 0) {
			return (File[]) toBeReturnedList.toArray(new File[toBeReturnedList.size()]);
		}
		return new File[0];
	}

	/**
	 * Verifies the package for having exactly 1 catalog and one or more class
	 * files
	 * 
	 * @param packageFolder the folder storing the package
	 * @param packageContents the files that are present in the package
	 * @param folderName the name of the folder where the dynamic resources are being deployed
	 */
	private void verifyPackageContents(String packageFolder, File[] packageContents, String folderName) throws ReportingEngineException {
		List catalogList = new ArrayList();
		boolean clsFilesDoNotExist = true;
		int maxFileNameLength = 0;
		for (int packageContentsIdx = 0; packageContentsIdx < packageContents.length; ++packageContentsIdx) {
			// We need to get the largest file name length.
			if (packageContents[packageContentsIdx].getName().length() > maxFileNameLength) {
				maxFileNameLength = packageContents[packageContentsIdx].getName().length();
			}
			if (packageContents[packageContentsIdx].getName().endsWith(JReportUtilities.CATALOG_EXTENSION)) {
				catalogList.add(packageContents[packageContentsIdx].getName());
			} else {
				if (packageContents[packageContentsIdx].getName().endsWith(JReportUtilities.CLS_EXTENSION)) {
					clsFilesDoNotExist = false;
				}
			}
		}
		if (catalogList.size() <= 0) {
			throw new ReportingEngineException(Strings_CommonServices.E_MISSING_CATALOG_FILE_IN_PACKAGE.getText(packageFolder));
		} else {
			if (catalogList.size() > 1) {
				String catalogFiles = ArrayUtil.toString(catalogList, ",");
				throw new ReportingEngineException(Strings_CommonServices.E_MULTIPLE_CATALOGS_IN_PACKAGE.getText(new Object[] { packageFolder, catalogFiles }));
			}
		}
		if (clsFilesDoNotExist) {
			throw new ReportingEngineException(Strings_CommonServices.E_NO_TEMPLATE_FILES_IN_PACKAGE.getText(packageFolder));
		}
		// Check that the file paths inside the package do not exceed 250 characters:
		// path of the report templates folder + deployment folder name + package folder
		// + longest file name + separators
		int length = reportTemplateStoreFolder.getAbsolutePath().length() + folderName.length() 
					+ packageFolder.length() + maxFileNameLength + 3;
		if (length > 250) {
			throw new ReportingEngineException(Strings_CommonServices.E_FILE_NAME_TOO_LONG.getText(packageFolder));
		}
		// release the catalog list as it is not required anymore
		catalogList.clear();
		catalogList = null;
	}

	/**
	 * Get the catalog file of a given package
	 * 
	 * @param packageContents the contents of the package whose catalog has to be obtained
	 */
	private File getCatalogFile(File[] packageContents) {
		for (int packageContentsIdx = 0; packageContentsIdx < packageContents.length; ++packageContentsIdx) {
			if (packageContents[packageContentsIdx].getName().endsWith(JReportUtilities.CATALOG_EXTENSION)) {
				return packageContents[packageContentsIdx];
			}
		}
		// Returns null when there is no catalog. Callers run verifyPackageContents first, which
		// makes sure there is exactly one.
		return null;
	}

	/**
	 * Get the JReport Templates folder. Very specific to JReport.
	 * 
	 * @return the templates folder for this installation
	 */
	private File getTemplatesFolder() {
		return new File(JReportUtilities.getJReportEngineHome(), Constants.JREPORT_TEMPLATE);
	}

	/**
	 * Converts the JReport types to the Java types
	 * 
	 * @param jreportType the type in JReport
	 */
	private String convertToJavaType(String jreportType) {
		if (jreportType.equals(JReportUtilities.STRING_TYPE)) {
			// string
			return String.class.getName();
		} else if (jreportType.equals(JReportUtilities.INTEGER_TYPE) || jreportType.equals(JReportUtilities.NUMBER_TYPE)) {
			// integer or Number
			return Integer.class.getName();
		} else if (jreportType.equals(JReportUtilities.DATE_TYPE) || jreportType.equals(JReportUtilities.DATE_TIME_TYPE) || jreportType.equals(JReportUtilities.TIME_TYPE)) {
			// date or datetime or time
			return Date.class.getName();
		} else if (jreportType.equals(JReportUtilities.CURRENCY_TYPE)) {
			// currency
			return Float.class.getName();
		} else if (jreportType.equals(JReportUtilities.BOOLEAN_TYPE)) {
			// boolean
			return Boolean.class.getName();
		} else {
			return jreportType;
		}
	}

	/**
	 * Get the Reporting parameter format
	 */
	private ParameterFormat getReportParameterFormatEquivalent(String jreportType) {
		// Any type not listed stays a string format.
		ParameterFormat rpType = ParameterFormat.getStringParameterFormat();
		if (jreportType.equals(JReportUtilities.INTEGER_TYPE)) {
			rpType = ParameterFormat.getIntegerParameterFormat();
		} else if (jreportType.equals(JReportUtilities.NUMBER_TYPE)) {
			rpType = ParameterFormat.getNumberParameterFormat();
		} else if (jreportType.equals(JReportUtilities.DATE_TYPE)) {
			rpType = ParameterFormat.getDateParameterFormat();
		} else if (jreportType.equals(JReportUtilities.DATE_TIME_TYPE)) {
			rpType = ParameterFormat.getDateTimeParameterFormat();
		} else if (jreportType.equals(JReportUtilities.TIME_TYPE)) {
			rpType = ParameterFormat.getTimeParameterFormat();
		} else if (jreportType.equals(JReportUtilities.CURRENCY_TYPE)) {
			rpType = ParameterFormat.getCurrencyParameterFormat();
		} else if (jreportType.equals(JReportUtilities.BOOLEAN_TYPE)) {
			rpType = ParameterFormat.getBooleanParameterFormat();
		}
		return rpType;
	}

	/**
	 * convert the JReport Parameter types into ReportParameterTypes
	 */
	private ParameterFormat convertToParameterFormat(String jreportType, String minLimit, String maxLimit, String pattern) throws ReportingEngineException {
		ReportParameterType rpType = ReportParameterType.STRING;
		if (jreportType.equals(JReportUtilities.INTEGER_TYPE)) {
			rpType = ReportParameterType.INTEGER;
		} else if (jreportType.equals(JReportUtilities.NUMBER_TYPE)) {
			rpType = ReportParameterType.NUMBER;
		} else if (jreportType.equals(JReportUtilities.DATE_TYPE)) {
			rpType = ReportParameterType.DATE;
		} else if (jreportType.equals(JReportUtilities.DATE_TIME_TYPE)) {
			rpType = ReportParameterType.DATE_TIME;
		} else if (jreportType.equals(JReportUtilities.TIME_TYPE)) {
			rpType = ReportParameterType.TIME;
		} else if (jreportType.equals(JReportUtilities.CURRENCY_TYPE)) {
			rpType = ReportParameterType.CURRENCY;
		} else if (jreportType.equals(JReportUtilities.BOOLEAN_TYPE)) {
			rpType = ReportParameterType.BOOLEAN;
		}
		try {
			return ModelConverter.createParameterFormatForType(rpType, minLimit, maxLimit);
		} catch (ReportingException re) {
			throw new ReportingEngineException(re.getLocalizedMessage(), re.getCause());
		}
	}

	/**
	 * The method to create a reporting engine specific instance of a report
	 * template object.
	 * 
	 * @param reportTemplatePathinfo the path information of the report template in the engine
	 * @param catalogName the catalog the report template belongs to
	 *
	 * @return the report template created.
	 */
	private ReportTemplate createReportTemplateForDynamicFile(PathInfo reportTemplatePathinfo, String catalogName) throws ReportingEngineException, NoPrivilegeException, UnknownResource, NodeExistsException, RptServerException, IOException {
		ReportTemplate reportTemplate = ReportingFactory.eINSTANCE.createReportTemplate();
		reportTemplate.setName(reportTemplatePathinfo.getName());
		reportTemplate.setDisplayName(reportTemplatePathinfo.getName());
		reportTemplate.setReportingEngine(getReportEngineName());
		// set up system attributes.
		List systemAttributeList = new ArrayList();
		// set up parameters.
		List reportParameterInfoList = new ArrayList();
		Attribute attribute = createAttribute(JReportUtilities.ATTR_CATALOG_NAME, catalogName);
		systemAttributeList.add(attribute);
		attribute = createAttribute(JReportUtilities.ATTR_REPORT_TEMPLATE_NAME, reportTemplatePathinfo.getName());
		systemAttributeList.add(attribute);
		attribute = createAttribute(JReportUtilities.ATTR_REPORT_TEMPLATE_FULL_NAME, reportTemplatePathinfo.getPath());
		systemAttributeList.add(attribute);
		ReportInfo reportInfo = rptServer.getReportInfo(ADMIN_USER, catalogName, reportTemplatePathinfo.getName());
		Vector paramInfoVector = reportInfo.getParamInfos();
		if (paramInfoVector != null) {
			for (int paramIdx = 0; paramIdx < paramInfoVector.size(); ++paramIdx) {
				ParamInfo paramInfo = (ParamInfo) paramInfoVector.get(paramIdx);
				// The required flag can be forced to true below for the locale parameter, while
				// the description star keeps the engine's own flag.
				boolean isRequired = paramInfo.isRequired();
				// filter out the parameters generated automatically by the engine
				if (!Utilities.isAutoGeneratedParameter(paramInfo.getName())) {
					String description = paramInfo.getName();
					if (paramInfo.isRequired()) {
						description = paramInfo.getName() + "*";
					}
					com.melreza.asb.persistence.reporting.ParameterFormat pFormat = null;
					ParameterFormat clientParamFormat = getReportParameterFormatEquivalent(paramInfo.getType());
					pFormat = ModelConverter.getParameterFormatEquivalent(clientParamFormat);
					Vector valueOptionsVector = paramInfo.getValueOptions(null);
					List possibleValuesList = new ArrayList(valueOptionsVector.size());
					for (int valueIdx = 0; valueIdx < valueOptionsVector.size(); ++valueIdx) {
						// Empty option values are kept only for string parameters; for any other
						// type they would not convert.
						if ((String) valueOptionsVector.elementAt(valueIdx) != null && (((String) valueOptionsVector.elementAt(valueIdx)).length() > 0 || pFormat instanceof StringParameterFormat)) {
							try {
								String value = (String)valueOptionsVector.elementAt(valueIdx);
								// normalize values of date types
								value = Utilities.refactorNonExpressionValuesForDateTypes(pFormat, value);
								ParameterValue parameterValue = ModelConverter.convertToParameterValues(ReportingFactory.eINSTANCE, clientParamFormat,value, value);
								possibleValuesList.add(parameterValue);
							} catch (InvalidReportParameterTypeException e) {
								throw new ReportingEngineException(e.getLocalizedMessage());
							} catch (ReportingException e) {
								throw new ReportingEngineException(e.getLocalizedMessage());
							}
						}
					}
					ParameterValue defaultValue = null;
					if (paramInfo.getDefaultValue() != null && (paramInfo.getDefaultValue().length() > 0 || pFormat instanceof StringParameterFormat)) {
						try {
							String value = paramInfo.getDefaultValue();
							// normalize values of date types
							value = Utilities.refactorNonExpressionValuesForDateTypes(pFormat, value);
							defaultValue = ModelConverter.convertToParameterValues(ReportingFactory.eINSTANCE, clientParamFormat, value, value);
						} catch (InvalidReportParameterTypeException e) {
							throw new ReportingEngineException(e.getLocalizedMessage());
						} catch (ReportingException e) {
							throw new ReportingEngineException(e.getLocalizedMessage());
						}
					}
					// Reserved parameters get their choices from the files on disk and not from
					// the engine, so the engine options are dropped.
					if (Utilities.isReservedParameter(paramInfo.getName())) {
						// clear the list of possible values as this will be populated
						// according to the NLS properties that the report has
						possibleValuesList.clear();
						if (paramInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT)) {
							// The locale parameter is always required
							isRequired = true;
							// Collect the resource files of the template. Their names are the template
							// name without extension, optionally followed by "_<language>_<country>",
							// and the properties extension.
							String realPath = reportTemplatePathinfo.getRealPath();
							File reportLocation = new File(realPath).getParentFile();
							File[] fileList = reportLocation.listFiles();
							// The last four characters of the template name are removed as its
							// extension. Example: "Sales.cls" gives the prefix "Sales".
							String templateNamePrefix = reportTemplatePathinfo.getName().substring(0, reportTemplatePathinfo.getName().length() - 4);
							ParameterValue possibleValueForBaseFile = null;
							File baseFile = null;
							ParameterValue defaultResourceFile = null;
							boolean englishResExists = false;
							for (int idx=0; idx<fileList.length; idx++) {
								File aFile = fileList[idx]; 
								if (aFile.getName().startsWith(templateNamePrefix) &&
									aFile.getName().endsWith(Constants.JREPORT_PROPERTIES)) {
									// above check finds the file to be a properties file
									// now check if a locale suffix is found between the prefix
									// and the extension
									if (aFile.getName().length() == templateNamePrefix.length() + 6 + 
											Constants.JREPORT_PROPERTIES.length()) {
										String suffix = aFile.getName().substring(templateNamePrefix.length(), aFile.getName().indexOf(Constants.JREPORT_PROPERTIES)); 
										String languageCode = suffix.substring(1, 3);
										String countryCode = suffix.substring(4, 6); 
										// Check if the first and 4th character are underscore
										// Check if the file name contains a valid country code and a valid language
	                                    if(suffix.substring(0, 1).equals("_") && 
	                                       suffix.substring(3, 4).equals("_") &&
	                                       ArrayUtil.contains(Locale.getISOCountries(), countryCode)
	                                        && ArrayUtil.contains(Locale.getISOLanguages(), languageCode)) {
	                                        String displayValue = Language
	                                                .getLanguageForLocale(
	                                                        new Locale(languageCode, countryCode))
	                                                .getLocalizedValue();
	                                        // A locale whose language resolves to English, but
	                                        // whose language code is not English, is shown by its
	                                        // code. Example: "xx(YY)" in place of a misleading
	                                        // English label.
	                                        if (Language.fromString(displayValue).equals(Language.ENGLISH) &&
	                                            !languageCode.equals(Language.ENGLISH.getLocale().getLanguage())) {
	                                            displayValue = languageCode.concat("("). concat(countryCode).concat(")");
	                                        } else {
	                                            displayValue = displayValue.concat("("). concat(countryCode).concat(")");
	                                        }
											ParameterValue rpValue =  ReportingFactory.eINSTANCE.createParameterValue();
											rpValue.setDisplayValue(displayValue);
											rpValue.setRealValue(suffix.substring(1));
											// remember the resource file matching the default locale
											if (suffix.equals("_".concat(java.util.Locale.getDefault().getLanguage().concat("_")).
													concat(java.util.Locale.getDefault().getCountry()))) {
												defaultResourceFile = rpValue; 
											}
                                            if (suffix.equals("_"
                                                    .concat(Language.ENGLISH.getLocale().getLanguage()
                                                            .concat("_")).concat(Language.ENGLISH.getLocale()
                                                            .getCountry()))) {
                                                // English properties file does exist
                                                englishResExists = true;
                                            }
                                            possibleValuesList.add(rpValue);
	                                    }
									} else {
										// the base properties file has no locale suffix
										if (aFile.getName().length() == templateNamePrefix.length() + 
												Constants.JREPORT_PROPERTIES.length()) {
											possibleValueForBaseFile = ReportingFactory.eINSTANCE.createParameterValue();
											// The base file represents English
                                            possibleValueForBaseFile.setDisplayValue(Language.ENGLISH
                                                    .getLocalizedValue().concat("(").concat(Language.ENGLISH.getLocale().getCountry()).concat(")"));
                                            possibleValueForBaseFile.setRealValue(Language.ENGLISH.getLocale().getLanguage().
                                            		concat("_").concat(Language.ENGLISH.getLocale().getCountry()));
											baseFile = aFile; 
										}
									}
								}
							}
							if (possibleValuesList.size() <= 0 && possibleValueForBaseFile == null) {
							    // no resource files found for the template
							    throw new ReportingEngineException(Strings_CommonServices.E_MISSING_RESOURCE_FILES_FOR_NLS.getText(reportTemplatePathinfo.getName())); 
							}
							// With no English locale file the base file is copied to the English
							// locale name so the engine finds a file for that value; the base
							// choice is offered only if the copy succeeds.
							if (!englishResExists && possibleValueForBaseFile != null && baseFile != null) {
							    // No English resource file with a locale suffix exists, so copy the base
							    // file to <prefix>_<language>_<country>.properties for English.
							    File destFile = new File(baseFile.getParentFile(), templateNamePrefix + "_" + 
							            Language.ENGLISH.getLocale().getLanguage().concat("_").concat(Language.ENGLISH.getLocale()
				                                    .getCountry()) + Constants.JREPORT_PROPERTIES);
							    // Copy the file now
							    if (copyFile(baseFile, destFile)) {
							        possibleValuesList.add(possibleValueForBaseFile);
							    } else {
							        possibleValueForBaseFile = null;
							    }
							}
							// prefer the default locale, then the base file, then the first found resource file
							if (defaultResourceFile != null) {
								defaultValue = defaultResourceFile;
							} else if (possibleValueForBaseFile != null) {
								defaultValue = possibleValueForBaseFile;
							} else if (possibleValuesList.size() > 0) {
								defaultValue = (ParameterValue) possibleValuesList.get(0);
							} 
							if (defaultValue == null) {
								defaultValue = ReportingFactory.eINSTANCE.createParameterValue();
								// make sure that this default value is a empty string value
								defaultValue.setRealValue("");
	                            defaultValue.setDisplayValue("");
							}
						}
					}
					ParameterValue[] defaultParamValues = new ParameterValue[0];
					if (defaultValue != null) {
						defaultParamValues = new ParameterValue[] { defaultValue };
					}
					try {
						ParameterInfo rpInfo = ModelConverter.createParameterInfo(ReportingFactory.eINSTANCE,
								paramInfo.getName(),
								defaultParamValues,
								paramInfo.getPrompt(),
								description,
								isRequired,
								true,
								defaultParamValues,
								convertToParameterFormat(paramInfo.getType(), paramInfo.getMinLimit(java.util.Locale.getDefault()), paramInfo.getMaxLimit(java.util.Locale.getDefault()), paramInfo.getUserFormat()), 
								possibleValuesList,
								null,
								false,
								paramIdx + 1);
						reportParameterInfoList.add(rpInfo);
					} catch (ReportingDAOException rde) {
						// the parameter is skipped
					} catch (ReportingException re) {
						// the parameter is skipped
					}
				}
			}
		}
		reportTemplate.getParameterInfos().addAll(reportParameterInfoList);
		reportTemplate.getSystemAttributes().addAll(systemAttributeList);
		return reportTemplate;
	}

	/**
	 * Copy a file from source to destination
	 * 
	 * @param srcFile the source file which has to be copied
	 * @param destFile the destination file to which the srcFile has to be copied
	 */
	private boolean copyFile (File srcFile, File destFile) {
	    InputStream inputStr = null;
	    OutputStream outStr = null;
	    try {
	        inputStr = new FileInputStream(srcFile);
    	    outStr = new FileOutputStream(destFile);
    	    byte[] buf = new byte[1024];
    	    int length = 0;
    	    // The input stream is read until it returns no more bytes. Example: a 2500-byte file
    	    // is copied in three blocks of 1024, 1024 and 452.
    	    while ((length = inputStr.read(buf)) > 0) {
    	        outStr.write(buf, 0, length);
    	    }
	    } catch (IOException e ) {
	        return false;
	    } finally {
	        try {
		        if (inputStr != null) inputStr.close();
		        if (outStr != null) outStr.close();
	        } catch (IOException ioe) {
	        }
	    }
	    return true;
	}
	/**
	 * checks if the report has no style sheet, or if its style sheet exists on the engine.
	 */
	@Override
	public boolean doesStyleSheetExist(Report report) {
		boolean exists = false;
		if (!report.getReportTemplate().isContainsStyleSheet()) {
			exists = true;
		} else {
			// The lookup uses only the simple file name, so it uses the same rule as deployment.
			String styleSheetName = report.getReportTemplate().getStyleSheetName();
			File destFile = new File(getTemplatesFolder(), new File(styleSheetName).getName());
			if (destFile.exists()) {
				exists = true;
			}
		}
		return exists;
	}

	/**
	 * Regulates the folder that stores the custom code packages by deleting any unwanted custom
	 * code package that is found inside.
	 *  
	 * @param entryNames the custom code package entries that will be remaining and all other entries
	 *          found within the folder should be deleted from the reference.
	 */
	@Override
	public void regulateCustomCodeFolder(List entryNames) throws ReportingEngineException {
		List modifiedFileNames = new ArrayList();
		File[] currentFiles = udsFolder.listFiles();
		for (Iterator iter = entryNames.iterator(); iter.hasNext();) {
			String fileName = (String) iter.next();
			if (!fileName.endsWith(ArchiveUtil.JAR_EXT)) {
				fileName = fileName + ArchiveUtil.JAR_EXT;
			}
			modifiedFileNames.add(fileName);
		}
		for (int i = 0; i < currentFiles.length; i++) {
			File file = currentFiles[i];
			// Delete all custom code packages that are found in the folder and has not been provided as a reference in the artifact. 
			if (!modifiedFileNames.contains(file.getName()) && file.exists()) {
				boolean deleted;
				if (file.isDirectory()) {
					deleted = FileUtil.deleteDirStructure(file);
				} else {
					deleted = file.delete();
				}
				if (!deleted) {
					logger.error(Strings_CommonServices.E_FAIL_DELETE_CUSTOM_CODE_PACKAGE_ENTRY, file.getName());
				}
			}
		}
		// reload the classes from the dynamic class directory
		ReportEngineFactory.loadClasses(getRptServer().getServerEnv().getDynamicClassDir());
	}

	/**
	 * Checks if the given list of Custom Code Package entry names already exist in the engine.
	 * 
	 * @param entryNames the list of entry names that have to be checked for existence
	 * 
	 * @return List the entry names that do not exist in the engine
	 */
	@Override
	public List doesCustomCodeExist(List entryNames) throws ReportingEngineException {
		List missingEntries = new ArrayList();
		for (Iterator iter = entryNames.iterator(); iter.hasNext();) {
			String entryName = (String) iter.next();
			String fileName = entryName;
			if (!fileName.endsWith(ArchiveUtil.JAR_EXT)) {
				fileName = fileName + ArchiveUtil.JAR_EXT;
			}
			// The original entry name, not the one with the extension added, is reported as
			// missing.
			if (!new File(udsFolder, fileName).exists()) {
				missingEntries.add(entryName);
			}
		}
		return missingEntries;
	}

	/**
	 * The method called to create a report given report result details. This engine
	 * does not support this operation.
	 * 
	 * @param rDetails the details describing the report result for a report of the given name
	 * 
	 * @return never returns normally
	 * 
	 * @throws ReportingEngineException always, as the operation is unsupported
	 */
	@Override
	public Report createReportForImportedReportResult (ReportDetails rDetails) throws ReportingEngineException {
		// JReport does not support this functionality
		throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}

	/**
	 * Create a Parameter object for the given parameter name
	 * 
	 * @param factory the reporting factory that can be utilized to create the necessary reporting modeling objects
	 * @param key the name of the parameter
	 * @param pValueList the values of the parameters
	 * 
	 * @return the newly created Parameter object
	 */
	private static Parameter createParameter(ReportingFactory factory, String key, List pValueList) {
		Parameter parameter = factory.createParameter();
		parameter.setName(key);
		List parameterValueList = new ArrayList();
		for (Iterator iter = pValueList.iterator(); iter.hasNext();) {
			ParameterValue parameterValue = (ParameterValue) iter.next();
			ParameterValue pValue = factory.createParameterValue();
			pValue.setRealValue(parameterValue.getRealValue());
			pValue.setDisplayValue(parameterValue.getDisplayValue());
			// Null values become empty strings so the engine always receives a value.
			if (pValue.getRealValue() == null) {
				// make sure the real value is set. Even if its to blank
				pValue.setRealValue("");
			}
			if (pValue.getDisplayValue() == null) {
				// make sure the display value is also set to blank if no value is provided
				pValue.setDisplayValue("");
			}
			parameterValueList.add(pValue);
		}
		parameter.getValues().addAll(parameterValueList);
		return parameter;
	}

	/**
	 * Create an Attribute object for the given key and value strings
	 * 
	 * @param key the system attribute key.
	 * @param value the system attribute value.
	 * 
	 * @return Attribute the newly created attribute object.
	 */
	private static Attribute createAttribute(String key, String value) {
		Attribute attribute = ReportingFactory.eINSTANCE.createAttribute();
		attribute.setName(key);
		attribute.setValue(value);
		return attribute;
	}

	/**
	 * The method to get the ondemandID for a particular report
	 */
	private static String getOnDemandID(String user, String result, RptServer server) {
		// Search the on-demand reports of the user for the given result
		result = new File(result).getName();
		OndemandReportManager manager = server.getOndemandReportManager();
		Vector records = manager.getOndemandReports(user);
		int size = records.size();
		// An empty string is returned when no on-demand record matches the result file name.
		String onDemandID = "";
		for (int i = 0; i < size; i++) {
			OndemandReportRecord record = (OndemandReportRecord) records.elementAt(i);
			String resultName = record.getResult();
			if (resultName.equals(result)) {
				onDemandID = record.getOndemandID();
				break;
			}
		}
		return onDemandID;
	}
    
    /**
     * This method is to get the default file encoding from the JVM.
     */
    private String getDefaultFileEncodingFromJVM() {
        String jvmEncoding = System.getProperty(Constants.JREPORT_FILE_ENCODING);
        String locale = getDefaultSystemLocaleForJreport();
        // if the JVM encoding is the configured default and the locale is English US or GB
        // then use UTF-8 instead
        if (jvmEncoding.equalsIgnoreCase(Constants.JREPORT_JVM_ENCODING_VALUE)) {
            if (locale != null 
                && (locale
                    .equalsIgnoreCase(Constants.REPORTING_LOCALE_ENGLISH_US) || (locale
                            .equalsIgnoreCase(Constants.REPORTING_LOCALE_ENGLISH_GB)))) {
                jvmEncoding = UTF8;
            }
        }
        return jvmEncoding;
    }
    
    /**
     * This method is used to get the  default locale from the system
     * @return default locale information 
     */
    private String getDefaultSystemLocaleForJreport() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return null;
        } else {
            return locale.toString();
        }
    }

    private String getEncodingForLanguage(Language langOfData) {
        if (langOfData != null) {
            return languageEncodingMapping.get(langOfData.getKey());
        } else {
            return null;
        }
    }

    private String getEncodingForLanguage(String langOfData) {
        if (langOfData != null) {
            return languageEncodingMapping.get(langOfData);
        } else {
            return null;
        }
    }

	@Override
	public void updateFontMap(byte[] updatedFontMapXMLBytes) throws ReportingEngineException {
		FileOutputStream fileOutputStream = null; 
		File fontMapFile = new File(JReportUtilities.getJReportEngineHome(), Constants.JREPORT_FONT_MAP_RELATIVE_PATH.getText());
		// Null or empty input leaves the existing font map as it is.
		if (updatedFontMapXMLBytes != null && updatedFontMapXMLBytes.length > 0) {
			try {
				Document doc = XMLUtil.loadDocument(new ByteArrayInputStream(updatedFontMapXMLBytes));
				Element rootElement = doc.getDocumentElement();
				// verify the root element so that no arbitrary file content is written into the engine
				if (!rootElement.getTagName().equals(Constants.JREPORT_FONT_MAP_DESCRIPTOR_ROOT_ELEMENT.getText())) {
					throw new ReportingEngineException(Strings_CommonServices.E_JREPORT_FAILED_TO_DELETE_FONT_MAP_DUE_TO_IMPROPER_XML.getText(Constants.JREPORT_FONT_MAP_DESCRIPTOR_ROOT_ELEMENT.getText()));
				}
				fileOutputStream = new FileOutputStream(fontMapFile);
				fileOutputStream.write(updatedFontMapXMLBytes);
			} catch (SAXException se) {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_FAILED_TO_UPDATE_FONT_MAP.getText(se.getLocalizedMessage()));
			} catch (ParserConfigurationException pce) {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_FAILED_TO_UPDATE_FONT_MAP.getText(pce.getLocalizedMessage()));
			} catch (IOException ioe) {
				throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_FAILED_TO_UPDATE_FONT_MAP.getText(ioe.getLocalizedMessage()));
			} finally {
				try {
					if (fileOutputStream != null) fileOutputStream.close();
				} catch (IOException ioe) {// do nothing
				}
			}
		}	
	}
	
    @Override
    public void deleteFontMap() throws ReportingEngineException {
        File fontMapFile = new File(JReportUtilities.getJReportEngineHome(), Constants.JREPORT_FONT_MAP_RELATIVE_PATH.getText());
        // A missing file is not an error.
        if (fontMapFile.exists()) {
        	boolean isDeleted = fontMapFile.delete();
        	if (!isDeleted) {
        		throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_FAILED_TO_DELETE_FONT_MAP.getText());
        	}
        }
        // If the file does not exist then do nothing.
    }	

    /**
     * Log the time taken to do an operation.
     * 
     * @param operationName a String specifying the name of the operation taking place.
     *
     * @param startTime a <code>long</code> specifying the time that the operation
     * started (such that the total time taken will equal [current time] - startTime.
     */
    protected void logElapsedTime(String operationName, long startTime) {
        Long timeInMillis = new Long(System.currentTimeMillis() - startTime);
        if (logger.isTraceEnabled()) {
            logger.trace(Strings.T_LOG_ELAPSED_TIME_WITH_USER_INFO, new Object[] {ADMIN_USER, operationName, timeInMillis.toString()});
        }
	}

    @Override
    public boolean isReportingEngineActive() {
        boolean isEngineActive = false;
        try {
            RptServer rptServer = getRptServer();
            if (rptServer != null && rptServer.isStarted() && rptServer.getResourceManager() != null) {
                isEngineActive = true;
            }
        } catch (ReportingEngineException e) {
            isEngineActive = false;
        }

        return isEngineActive;
    }
    
    @Override
    public void reInitializeEngine() throws ReportingEngineException {
        getRptServer(true);
    }
    
    /**
	 * Get the error message from the exception object
	 */
    private String getExceptionMessage(Throwable throwable) {
        StringBuffer message = new StringBuffer(ExceptionHelper.getTraceAsString(throwable));
        message.append(Constants.PROBABLE_CAUSE_OF_ERROR).append("[");
        message.append(getLastMessage(Constants.JREPORT_LOGS_ERROR_FILENAME)).append("]");
        return message.toString();
    }
    
    
    /**
     * Method that reads the error logs to find out the exception
     * message thrown by the JReport engine 
     */
    private String getLastMessage(String fileName) {
        // Shares the class lock with the engine setup, so two failures do not read the shared log
        // file at the same time.
        synchronized (JReportEngineImpl.class) {
            File parentFile = new File(JReportUtilities.getJReportEngineHome(), Constants.JREPORT_LOGS_FOLDERNAME);
            // Will store the lines of the error message which we will collect in the code below.
            StringBuffer errorMessageBuffer = new StringBuffer();
            try {
                // Get the Error and log file.
                RandomAccessFile errorFile = new RandomAccessFile(new File(parentFile, fileName), "r");
                // Place pointer at the last character
                long pointerLocation = errorFile.length();
                // Point to last Character
                errorFile.seek(pointerLocation);
                // Read the Last Line
                String tempLine = errorFile.readLine();
                // Skip the newline characters at the end of the file
                while (tempLine == null && pointerLocation > 0) {
                    pointerLocation--;
                    errorFile.seek(pointerLocation);
                    tempLine = errorFile.readLine();
                    errorFile.seek(pointerLocation);
                }
                boolean timeStampReached = false;
                // Keeps looking for the last message corresponding to the timestamp
                while (!timeStampReached && pointerLocation > 0 && pointerLocation >= 0) {
                    String aLineOfErrorMessage = new String();
                    while (pointerLocation >= 0) {
                        errorFile.seek(pointerLocation);
                        // Keep reading backwards until the first NewLine Character is encountered
                        char tempChar = (char) errorFile.readByte();
                        if (tempChar == '\r' || tempChar == '\n') {
                            // read the character just before the line break
                            errorFile.seek(pointerLocation - 1);
                            char bckChar = (char) errorFile.readByte();
                            // skip a two-character line break
                            if (tempChar == '\n' && bckChar == '\r' || tempChar == '\r' && bckChar == '\n') {
                                pointerLocation--;
                            }
                            pointerLocation--;
                            break;
                        } else {
                            aLineOfErrorMessage = tempChar + aLineOfErrorMessage;
                            pointerLocation--;
                        }
                    }
                    errorMessageBuffer = errorMessageBuffer.insert(0, "\n");
                    errorMessageBuffer = errorMessageBuffer.insert(0, aLineOfErrorMessage);
                    // Read back until the line holding the time stamp of the current year is reached.
                    String patternForTimeStamp = Constants.TIME_STAMP_PATTERN_IN_JREPORT_LOGS
                                                 + " "
                                                 + Calendar.getInstance().get(Calendar.YEAR) + "]";
                    // Now test the String with the Regular expression pattern thus
                    // constructed.
                    Pattern imgPattern = Pattern.compile(patternForTimeStamp, Pattern.CASE_INSENSITIVE);
                    Matcher match = imgPattern.matcher(aLineOfErrorMessage);
                    if (match.find()) {
                        timeStampReached = true;
                    }
                }
            } catch (FileNotFoundException e) {
                // An error text is added only when nothing was collected, so a partial message
                // read before the failure is kept.
                if (errorMessageBuffer.length() <= 0) {
                    errorMessageBuffer.append(MessageFormat.format(Constants.ERROR_OCCURED_WHILE_TRYING_TO_FIND_CAUSE, new Object[] {e}));
                }
            } catch (IOException e) {
                if (errorMessageBuffer.length() <= 0) {
                    errorMessageBuffer.append(MessageFormat.format(Constants.ERROR_OCCURED_WHILE_TRYING_TO_FIND_CAUSE, new Object[] {e}));
                }
            }
            if (errorMessageBuffer.length() <= 0) {
                errorMessageBuffer.append(Constants.PROBABLE_CAUSE_COULD_NOT_BE_FOUND);
            }
            return errorMessageBuffer.toString();
        }
    }
    
	@Override
	public void deployCustomCodePackage(String[] customCodePackageName, byte[][] customCodePackageBytes) throws ReportingEngineException {
		File tempFolder = null;
		File extractionFolder = null;
		for (int i = 0; i < customCodePackageBytes.length; i++) {
			byte[] customCodeBytes = customCodePackageBytes[i];
			String aCustomCodePackageName = customCodePackageName[i];
			try {
				// The folder names reuse the name's hash code. Each loop reassigns them, and
				// finally deletes them per package.
				tempFolder = FileUtil.createTmpDir("UDSTemp_" + aCustomCodePackageName.hashCode());
				extractionFolder = FileUtil.createTmpDir("UDSExtraction_" + aCustomCodePackageName.hashCode());
				// First call to extract the contents of provided package into a sub
				// folder
				File extractedJarDir = ArchiveUtil.extractArchive(tempFolder, udsFolder.getName(), customCodeBytes, new String[0], true);
				File[] jarFiles = extractedJarDir.listFiles();
				String jarName = aCustomCodePackageName;
				// Add the jar extension
				if (!jarName.endsWith(ArchiveUtil.JAR_EXT)) {
					jarName = jarName + ArchiveUtil.JAR_EXT;
				}
				File extractedFolder = null;
				for (int idx = 0; idx < jarFiles.length; ++idx) {
					if (jarFiles[idx].getName().endsWith(ArchiveUtil.JAR_EXT)) {
						// Use the same folder to extract all jars into the same folder
						extractedFolder = ArchiveUtil.extractArchive(extractionFolder.getParentFile(), extractionFolder.getName(), FileUtil.readBytes(jarFiles[idx]), new String[0], false);
					}
				}
				// After collating all the classes compress into a single jar now
				File combinedJarFile = ArchiveUtil.compressArchive(extractedFolder, jarName);
				// copy the collated jar to the Unified Dynamic store within JReport workspace
				FileUtil.copyFilesToDir(new File[] { combinedJarFile }, udsFolder);
			} catch (IOException ie) {
				throw new ReportingEngineException(ie.getMessage(),ie);
			}finally{
				if (tempFolder != null) {
					FileUtil.deleteDirStructure(tempFolder);
				}
				if (extractionFolder != null) {
					FileUtil.deleteDirStructure(extractionFolder);
				}
			}
		}
		// reload the classes from the dynamic class directory
		ReportEngineFactory.loadClasses(getRptServer().getServerEnv().getDynamicClassDir());
	}

	@Override
	public void deployReportTemplatePackage(Map templateProps, String reportTemplatePackageName, byte[] reportTemplatePackageBytes) throws ReportingEngineException {

		getRptServer(true);
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_TO_DEPLOY_TEMPLATES;
		try {
			String folderName = (String) templateProps.get(ReportConstants.ATTR_FOLDER_NAME);
			String newFolderPath = null;
			newFolderPath = resourcePath + "/" + folderName;
			logger.debug(Strings.D_EXTRACTING_PACKAGE_AT_JREPORT_WORKSPACE, newFolderPath);
			// Files are extracted only; the folder name is not checked for null here, and the
			// packages are not verified as they are in deployReportTemplates.
			ArchiveUtil.extractArchive(reportTemplateStoreFolder.getAbsoluteFile(),folderName,reportTemplatePackageBytes);
			return;
		} catch (IOException ie) {
			Object[] args = new Object[] { 
				ie.getLocalizedMessage() };
			logger.error(eMessage, args, ie);
			throw new ReportingEngineException(eMessage.getText(args), ie);
		}
	}
}
