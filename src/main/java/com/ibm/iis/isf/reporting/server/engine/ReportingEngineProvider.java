package com.ibm.iis.isf.reporting.server.engine;

import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportTemplateAlreadyExistsException;
import com.ibm.iis.isf.reporting.ReportTemplateNotFoundException;
import com.ibm.iis.isf.reporting.ReportingEngineException;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Interface that details the communication between reporting engine provider
 * and asset manager.
 *
 */
public interface ReportingEngineProvider extends Serializable {
    /**
     * Get the name of the reporting engine that this provider supports.
     *
     * @return A well-known string indicating the reporting engine name; note that
     * the names provider must use are case sensitive and the onus is on the user
     * of the name to get it right.  The name must match the name of the
     * reporting engine configuration.
     */
    String getReportEngineName();

    /**
     * Get all report templates.
     *
     * @param factory: factory
     * @param packageFile : report template package file
     * @return array of reportTemplates in the package file.
     * @throws ReportingEngineException: reporting engine exception
     */
    ReportTemplate[] getReportTemplates(ReportingFactory factory, File packageFile) throws ReportingEngineException;


    /**
     * Get report templates with logical names from package file.
     *
     * @param references : A map which maps template reference name to logical name.
     * @param packageFile : report template package file
     * @return array of reportTemplates  which has same logical name in the package file.
     * @throws ReportingEngineException : engine exception.
     * @throws ReportTemplateAlreadyExistsException : specified Report Template already exists in the reporting engine.
     */
    public ReportTemplate[] getReportTemplatesWithParameters(Map references, File packageFile)
        throws ReportingEngineException, ReportTemplateAlreadyExistsException;

    /**
     * This method copies the package file to required location and call reporting engine to
     * unzip and install the report template package by using the template reference name to
     * logical name map and finally roll back if there is any fail.
     * And return report template array which do not need copy the logo file into.
     *
     * @param references : a map which map template reference name to logical name.
     * @param tArtifact : generate template artifact.
     * @param packageFile : report template package file
     * @return in which the element is skipped to copy logo file.
     * @throws ReportingEngineException: reporting engine exception
     * @throws ReportTemplateAlreadyExistsException : specified Report Template already exists
     *                                                in the reporting engine
     */
    ReportTemplate[] deployReportTemplates(Map references, ReportTemplateArtifact tArtifact, File packageFile)
        throws ReportingEngineException, ReportTemplateAlreadyExistsException;

     /**
      * call the undeploy method in engine and delete package file.
      *
      * @param tArtifact : report template artifact
      * @param invalidList : a report template array which has been store, including the on under use.
      * @return a report template array has been undeployed.
      * @throws ReportingEngineException : engine exception
      */
    public ReportTemplate[] undeployReportTemplates(ReportTemplateArtifact tArtifact, List invalidList)
        throws ReportingEngineException;

    /**
     * This method would help in creating and saving a report in the reporting
     * engine.
     *
     * @param engineParams : An instance of ReportDetails passed as the parameter to
     * this method
     *
     * @return Report Instance of <code>{@link Report}</code>
     * @throws ReportingEngineException: generic exception
     */
    Report createReportForImportedReportResult(ReportDetails engineParams)
        throws ReportingEngineException;

    /**
     * This method deploys style sheet and image file.
     *
     * @param fileName : the name of style sheet file
     * @param content : the binary content of style sheet
     * @param isStyle : to identify whether it is a style sheet file
     * @return the name of style sheet file
     * @throws ReportingEngineException : generic exception
     */
    public String deployStyleSheet(String fileName, byte[] content, boolean isStyle)
        throws ReportingEngineException;

    /**
     * deploy custom code package
     *
     * @param cCodePackage : custom code package.
     * @param customCodeLocation : the file location of custom code package
     * @throws ReportingEngineException : reporting engine exception
     */
    public void deployCustomCodePackage(CustomCodePackage cCodePackage,
            String customCodeLocation) throws ReportingEngineException;

    /**
     * To undeploy custom code package
     * @throws ReportingEngineException
     * @param cCodePackage the custom code package
     */
    public void undeployCustomCodePackage(CustomCodePackage cCodePackage)
        throws ReportingEngineException;

    /**
     * This method creates the Report for an individual ReportTemplate based
     * on the input parameters to be passed and then stores the Report object
     * into the metadata.
     *
     * @param factory ReportingFactory
     * @param reportTemplate ReportTemplate Instance
     * @param parameters Array of <code>{@link Parameter}obj[]</code>
     *
     * @return Report Instance of <code>{@link Report}</code>
     * @throws ReportTemplateNotFoundException
     *            - Raised when no (@link ReportTemplate } exists
     * @throws ReportingEngineException
     *            - generic exception
     */
    Report createReport(ReportingFactory factory, ReportTemplate reportTemplate,
        Parameter[] parameters) throws ReportTemplateNotFoundException,
                                       ReportingEngineException;

    /**
     * This method creates the Report objects for an array of ReportTemplates based
     * on the input parameters to be passed and then stores those Report objects
     * into the metadata.
     * @param factory ReportingFactory
     * @param rTemplates Array of <code>{@link ReportTemplate}rTemplates[]</code>
     * @param params Array of <code>{@link Parameter}obj[]</code>
     * @return the created report instances
     * @throws ReportTemplateNotFoundException : report template was not found
     * @throws ReportingEngineException : generic exception
     */
    public Report[] createReport(ReportingFactory factory, ReportTemplate[] rTemplates,
        Parameter[] params) throws ReportTemplateNotFoundException, ReportingEngineException;

    /**
     * This method creates the Reports for the given ReportTemplates and then
     * stores the Report objects into the reporting engine.
     *
     * @param rTemplates Array of <code>{@link ReportTemplate}rTemplates[]</code>
     * @param report Array of <code>{@link Report}</code> instances
     * @throws ReportTemplateNotFoundException : report template was not found
     * @throws ReportingEngineException : generic exception
     */
    public void createReport(ReportTemplate[] rTemplates, Report[] report)
        throws ReportTemplateNotFoundException, ReportingEngineException;

    /**
     * This method would help in executing a particular Report which returns
     * a <code>ReportFile</code> object.
     * @param factory : ReportingFactory
     * @param report : Report instance.
     * @param parameters Array Input parameters
     * @param rResult : report result
     * @return ReportFile instance
     * @throws ReportNotFoundException when no report exists for the passed in
     * parameter
     * @throws ReportingEngineException should any error occurs while creating
     * the report and setting the report parameters, the exception is raised.
     */
    public ReportFile executeReport(ReportingFactory factory, Report report, Parameter[] parameters, ReportResult rResult)
        throws ReportNotFoundException, ReportingEngineException;

    /**
     * This method replaced to replace a logo image for report template package.
     *
     * @param rArtifact : report template artifact
     * @param logoImage : new logo image
     * @return true, re-deploy current template package successfully
     * @throws ReportingEngineException: reporting engine exception.
     */
    public boolean replaceLogoImageForReportTemplatePackage(
        ReportTemplateArtifact rArtifact, byte[] logoImage)
        throws ReportingEngineException;

    /**
     * This method modifies the report at the reporting engine and then this
     * modified report is set as the report in the <code>{@link Report}</code> obj
     *
     * @param report Report Instance
     * @return Report Instance
     * @throws ReportingEngineException Generic exception
     * @throws ReportNotFoundException If the report does not exist
     */
    public Report modifyReport(Report report) throws
        ReportingEngineException, ReportNotFoundException;

    /**
     * This method checks if the given report exists in the Reporting Engine.
     *
     * @param report Report Instance
     * @return boolean if the report exists or not
     * @throws ReportingEngineException Generic exception
     */
    public boolean doesReportExist(Report report)
        throws ReportingEngineException;

    /**
     * This method checks if the given report template exists in the
     * Reporting Engine.
     *
     * @param rTemplate ReportTemplate Instance
     * @return boolean if the report template exists or not
     * @throws ReportingEngineException
     */
    public boolean doesReportTemplateExist(ReportTemplate rTemplate)
        throws ReportingEngineException;

    /**
     * This method is to check the existence of style sheet.
     *
     * @param report
     *            - Report instance
     * @return true, style sheet exists. false, style sheet does not exist.
     * @throws ReportingEngineException
     *             : report engine exception
     */
    public boolean doesStyleSheetExist(Report report)
        throws ReportingEngineException;

    /**
     * This method would evaluate if the report is parameterized or not, if the
     * report is parameterized then checks if all the required parameters has
     * been passed to the method. The behaviours are as follows:
     * <ul>
     *  <li>Report is parameterized and no parameters are passed, then
     *  ReportParameterException is raised.</li>
     *  <li>Report is parameterized and some parameters mismatch, then
     *  ReportParameterException is raised.</li>
     *  <li>Report is parameterized and all parameters passed is correct, then
     *  the returning value should be <code>true</code></li>
     *  <li>Report is not parameterized and parameters are passed, then the
     *  returning value is <code>false</code></li>
     * </ul>
     *
     * @param report Report Instance
     * @param params Array Input Parameters
     * @return boolean if parameters is validated correctly
     * @throws ReportingEngineException ReportParameterException raised when
     * mismatch parameters exist or no parameters exist for the parameterized
     * report or generic exception
     */
    public boolean validateReportParameters(Report report, Parameter[] params)
        throws ReportingEngineException;

    /**
     * This is used to export the Report file to the folder <code> folderName</code>
     * specified. When the method returns successfully, then the Report generated
     * file is present in the <code>folderName</code> specified.
     *
     * @param folderName String
     * @param format ReportFormatType Instance
     * @return the path of exported report file, including the file name
     * @throws ReportingEngineException Generic exception
     */
    public String exportReportFile(String folderName, ReportFormatType format)
        throws ReportingEngineException;

    /**
     * The Report wrappers which carry information to enable locating and deleting
     * the Report instance from the database will be passed to the method and these
     * report will be deleted from the reporting engine. The only difference being
     * the actual Report obj is instantiated before calling this method. If the
     * report identified by the wrapper is not found in the repository, the actual
     * report instance will be null.
     * The wrapper will not be found in the report templates array the returning value
     * and the actual report instance will not be populated. Also, all the reports
     * which are successfully deleted will have their status as 0 and others will have
     * status as 2
     *
     * @param reports Report array instance
     * @return array of delete Report instance
     * @throws ReportingEngineException Generic exception
     */
    public Report[] deleteReports(Report[] reports)
        throws ReportingEngineException;

    /**
     * Disconnect from the datasource supporting reporting engine
     * @throws ReportingEngineException 
     */
    void disconnect() throws ReportingEngineException;

    /**
     * Check if the custom code files which specified in the custom code
     * package exist.
     * @param customCodeFiles : custom code file list in custom code
     * package.
     * @return customCodeFilesError : custom code file list passed in but they
     * do not exist in custom code folder.
     * @throws ReportingEngineException : report engine exception
     */
    public List doesCustomCodeExist(List customCodeFiles)
        throws ReportingEngineException;
    /** Regulate custom code folder by using the specified custom code files.
     * At this moment, the code files passed in the customCodeFiles has been
     * validated.
     * @param customCodeFiles : custom code file list in custom code package.
     * @throws ReportingEngineException
     */
    public void regulateCustomCodeFolder(List customCodeFiles)
        throws ReportingEngineException;

    /**
     * Update the map of fonts used in embedding fonts for reports.
     * @param fontMap : updated font map, stored in byte array
     * @throws ReportingEngineException : report engine exception
     */
    public void updateFontMap(byte[] fontMap)
        throws ReportingEngineException;

    /**
     * Delete the map of fonts used in embedding fonts for reports.
     * @throws ReportingEngineException : report engine exception
     */
    public void deleteFontMap()
        throws ReportingEngineException;
    /**
     * Indicate to caller whether the reporting engine is still active or whether
     * it has become unstable.  If the reporting engine is no longer active it
     * needs to be reinited so it can once-again be cleared for use.
     *
     * @return true means the reporting engine may still be used.  false means
     *              it is no longer active and needs to be reinitialized.
     */
    boolean isReportingEngineActive();

    /** 
     * Re-initialize the reporting engine.  The reporting engine is expected
     * to have been disconnected already.
     * 
     * @throws ReportingEngineException 
     */
    public void reInitializeEngine() throws ReportingEngineException;
    /**
     * Deploy custom code package.
     *
     * @param filenames a <code>String</code> array of filenames of custom code package
     * @param customCodeBinary the binary contents of the custom code files
     * @throws ReportingEngineException : reporting engine exception
     */
    public void deployCustomCodePackage(String[] filenames, byte[][] customCodeBinary)
        throws ReportingEngineException;


    /**
     * This method copies the package to required location and call reporting engine to
     * unzip and install the report template package from the saved location.
     * Finally roll back if there is any failure.
     *
     * @param repReferences
     *            : a map between template name aliases and real template names.
     * @param repName
     *            : the package file name.
     * @param binaryData
     *            : the binary data of the package
     * @throws ReportingEngineException
     *             : reporting engine exception
     */
    public void deployReportTemplatePackage(Map repReferences, String repName, byte[] binaryData)
        throws ReportingEngineException;

}
