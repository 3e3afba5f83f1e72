/*
 * Provides a reporting engine that only builds in-memory Report and ReportTemplate model objects
 * for report results imported from elsewhere. createReportForImportedReportResult is its one
 * working path: it first calls the private template builder, then creates the Report, attaches a
 * fixed HTML format, and fills in expiry, metadata and history settings from the ReportDetails or
 * from fixed defaults. Most operations that would deploy, run, export or reload content throw
 * ReportingEngineException with the E_UNSUPPORTED_OPERATION text. The existence checks return
 * fixed answers without looking at their arguments. The class holds no fields, so instances share
 * no state and their methods can be called in any order.
 */
package com.ibm.iis.isf.reporting.server.engine.impl.datastage;

import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.TextOverflowOption;
import com.melreza.asb.persistence.reporting.WebBrowserType;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportTemplateAlreadyExistsException;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplateNotFoundException;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.reporting.server.impl.ModelConverter;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *
 *  DataStage Reporting Engine is a reporting engine which doesn't deploy reports or execute reports
 *
 */
public class DataStageReportingEngineImpl implements ReportingEngineProvider {
    /**
     * Constructor
     */
	public DataStageReportingEngineImpl() {
    }

    /**
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#getReportEngineName()
     */
    public String getReportEngineName() {
        // Returns a shared constant rather than a per-instance value, so every instance reports
        // the same engine name.
        return ReportConstants.DATASTAGE_REPORTING_ENGINE;
    }

    /**
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#replaceLogoImageForReportTemplatePackage(ReportTemplateArtifact, byte[])
     */
    public boolean replaceLogoImageForReportTemplatePackage(ReportTemplateArtifact rtArtifact, byte[] imageContents) throws ReportingEngineException
    {
    	// Rejects the call with the E_UNSUPPORTED_OPERATION message text before reading either
    	// argument, so the image bytes are never used.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#getReportTemplates(ReportingFactory, java.io.File)
     */
    public ReportTemplate[] getReportTemplates(ReportingFactory reportingFactory, File archiveFile) throws ReportingEngineException

    {
    	// Reading templates from an archive is rejected and archiveFile is never opened, so
    	// callers must be ready to catch ReportingEngineException here.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
    * Builds a report template for an imported report result.
    *
    * @param rDetails
    * @param rtDetails
    * @return the new report template
    * @throws ReportingEngineException
    */
    private ReportTemplate createReportTemplateForImportedReportResult( ReportDetails rDetails, ReportTemplateDetails rtDetails)
    throws ReportingEngineException
    {

    	// One Date supplies both the created and modified stamps, so they are exactly equal on a
    	// new template; two separate new Date() calls could differ by a millisecond.
    	Date currentDate = new Date();

    	// Create a ReportTemplate
    	ReportTemplate reportTemplate = ReportingFactory.eINSTANCE.createReportTemplate();
    	// HTML is the only format the template lists, which matches the HTML format that
    	// createReportForImportedReportResult attaches to the report.
    	reportTemplate.getPossibleFormatTypes().add( ReportFormatType.HTML_LITERAL);
    	reportTemplate.setCreatedDate( currentDate);
    	reportTemplate.setModifiedDate( currentDate);
    	// The name is fixed localized text followed by the current time in milliseconds, so two
    	// templates built in the same millisecond get identical names.
    	reportTemplate.setName( Strings.AUTO_GENERATED_REPORT_TEMPLATE.getText()+System.currentTimeMillis());

    	// The display name falls back to the report's display name when the template's is null or
    	// empty; for example, a template display name of "" yields the report's name.
    	if( Utilities.notNullNorEmpty( rtDetails.getDisplayName()))
    		reportTemplate.setDisplayName( rtDetails.getDisplayName());
    	else
    		reportTemplate.setDisplayName( rDetails.getDisplayName());
    	// Only null triggers this fallback, unlike the display name above: an empty description
    	// from the template details is kept as is. The generated fallback text takes the report's
    	// display name as its argument.
    	if( rtDetails.getDescription() != null)
    		reportTemplate.setDescription( rtDetails.getDescription());
    	else
    		reportTemplate.setDescription( Strings.REPORTING_ENGINE_DATASTAGE_TEMPLATE_DESCRIPTION.getText(rDetails.getDisplayName()));

    	// A default is filled in only when the freshly created template carries no history policy,
    	// so a policy already present on the new object is left as it is.
    	if( reportTemplate.getDefaultHistoryPolicy() == null )
    	{
    		// default History policy: enabled, keeps one result, FIFO recycling
    		HistoryPolicy defaultHistoryPol = ReportingFactory.eINSTANCE.createHistoryPolicy();
    		defaultHistoryPol.setMaxNumberOfResults( 1);
    		defaultHistoryPol.setRecyclingPolicy( RecyclePolicy.FIFO_LITERAL);
    		defaultHistoryPol.setEnabled( true);
    		reportTemplate.setDefaultHistoryPolicy( defaultHistoryPol);
    	}
    	// Template metadata is read from the report details' own template details, the same object
    	// passed in as rtDetails by createReportForImportedReportResult; a null list leaves the
    	// template's metadata as created.
    	if(rDetails.getReportTemplateDetails().getMetadataAttributes() != null)
    		ModelConverter.convertToMetadataAttributesMO( reportTemplate.getMetadataAttributes(), rDetails.getReportTemplateDetails().getMetadataAttributes());
    	return reportTemplate;
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#createReportForImportedReportResult(ReportDetails)
     */
    public Report createReportForImportedReportResult(ReportDetails rptDetails) throws ReportingEngineException
    {
    	// The template details must not be null, because the template builder dereferences them
    	// straight away. The template is built first because setReportTemplate below attaches it
    	// to the report.
    	ReportTemplateDetails rtDetails = rptDetails.getReportTemplateDetails();
    	ReportTemplate rptTemplate = createReportTemplateForImportedReportResult(rptDetails, rtDetails);

    	// The report uses its own Date for both of its stamps; this is separate from the
    	// template's Date, so the template's and the report's stamps can differ slightly.
    	Date currentDate = new Date();

    	/* Create and populate Report */
    	Report report = ReportingFactory.eINSTANCE.createReport();
    	report.setCreatedDate( currentDate );
    	report.setModifiedDate( currentDate );
    	report.setDisplayName( rptDetails.getDisplayName() );
    	report.setDescription( rptDetails.getDescription() );
    	// The name follows the template's pattern of fixed text from its own prefix constant plus
    	// the current milliseconds, so reports built in the same millisecond share a name.
    	report.setName(Strings.AUTO_GENERATED_REPORT.getText()+System.currentTimeMillis());
    	report.setReportTemplate( rptTemplate );

    	// The format is always HTML, with hidden text overflow and the IE browser type, whatever
    	// rptDetails contains.
    	HTMLReportFormat reportFormat = ReportingFactory.eINSTANCE.createHTMLReportFormat();
    	reportFormat.setTextOverflowOption(TextOverflowOption.HIDDEN_LITERAL);
    	reportFormat.setType(ReportFormatType.HTML_LITERAL);
    	reportFormat.setWebBrowserType(WebBrowserType.IE_LITERAL);
    	report.setReportFormat(reportFormat);

    	// When the details carry an expiry rule, ModelConverter copies its values into a rule
    	// object. Otherwise the else branch builds a default rule, so the report always ends up
    	// with an expiry rule set.
    	if(rptDetails.getExpiryRule() != null)
    	{
    		// An existing rule is updated in place so that the report keeps the object it already
    		// references; a new rule is created and attached only when none exists.
    		if(report.getExpiryRule()!= null)
    			ModelConverter.convertToExpiryRuleMO( report.getExpiryRule(), rptDetails.getExpiryRule());
    		else
    		{
    			ExpiryRule expiryRule = ReportingFactory.eINSTANCE.createExpiryRule();
    			ModelConverter.convertToExpiryRuleMO( expiryRule, rptDetails.getExpiryRule());
    			report.setExpiryRule( expiryRule);
    		}
    	}
    	else
    	{
    		ExpiryRule expiryRule = ReportingFactory.eINSTANCE.createExpiryRule();
    		// default expiry rule: one day, disabled

    		expiryRule.setActive( false);
    		// The rule stores a one-day period but is set inactive, so the report carries a
    		// complete rule whose expiry is switched off.
    		expiryRule.setPeriodType( ExpiryPeriodType.DAYS_LITERAL);
    		expiryRule.setPeriod( 1);
    		report.setExpiryRule( expiryRule);
    	}

    	// Report-level metadata comes from rptDetails directly and is separate from the template
    	// metadata copied earlier; a null list leaves the report's metadata unchanged.
    	if(rptDetails.getMetadataAttributes() != null)
    		ModelConverter.convertToMetadataAttributesMO( report.getMetadataAttributes(), rptDetails.getMetadataAttributes());
    	HistoryPolicy historyPolicy = null;
    	// History settings follow the same reuse-or-create pattern as the expiry rule, and
    	// setHistoryPolicy runs after both branches, so the report always ends with a policy.
    	if( rptDetails.getHistoryPolicyDetails() != null )
    	{
    		if( report.getHistoryPolicy() != null )
    			historyPolicy = report.getHistoryPolicy();
    		else
    			historyPolicy = ReportingFactory.eINSTANCE.createHistoryPolicy();
    		ModelConverter.convertToHistoryPolicyMO( historyPolicy, rptDetails.getHistoryPolicyDetails());
    	}
    	else
    	{
    		// default History policy is disabled
    		historyPolicy = ReportingFactory.eINSTANCE.createHistoryPolicy();
    		// Unlike the template default, this policy is disabled and sets no recycling policy,
    		// though it still caps results at one.
    		historyPolicy.setEnabled(false);
    		historyPolicy.setMaxNumberOfResults( 1);
    	}
    	report.setHistoryPolicy( historyPolicy);
    	// Nothing in this method stores, deploys or runs the report; the caller receives a
    	// populated model object.
    	return report;
    }

    /**
     * @throws ReportTemplateAlreadyExistsException 
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deployReportTemplates(java.util.Map, ReportTemplateArtifact, java.io.File)
     */
    public ReportTemplate[] deployReportTemplates(Map reportProperties, ReportTemplateArtifact rtArtifact, File resourceArchive) throws ReportingEngineException, ReportTemplateAlreadyExistsException
    {
    	// Throws before reading the properties, artifact or archive, so
    	// ReportTemplateAlreadyExistsException is never raised by this engine.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#undeployReportTemplates(ReportTemplateArtifact, java.util.List)
     */
    public ReportTemplate[] undeployReportTemplates(ReportTemplateArtifact rtArtifact, List templatePackageNames) throws ReportingEngineException
    {
    	// Undeploying is rejected as well, and templatePackageNames is never read.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }
    
    /**
     * @throws ReportingEngineException 
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deployCustomCodePackage(CustomCodePackage, String)
     */
    public void deployCustomCodePackage(CustomCodePackage customCodePackage, String artifactPath) throws ReportingEngineException
    {
    	// Custom code deployment is rejected, and neither the package nor the artifact path is
    	// used.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }
    
    /**
     * @throws ReportingEngineException 
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#undeployCustomCodePackage(CustomCodePackage)
     */
    public void undeployCustomCodePackage(CustomCodePackage customCodePackage) throws ReportingEngineException
    {
    	// Removing custom code is rejected in the same way, leaving the package object untouched.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }
    
    
    /**
     * @throws ReportTemplateNotFoundException
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#createReport(ReportingFactory, ReportTemplate, Parameter[])
     */
    public Report createReport(ReportingFactory reportingFactory, ReportTemplate reportTemplate, Parameter[] reportParameters)
    throws ReportTemplateNotFoundException, ReportingEngineException
    {
    	// All three createReport overloads reject the call, so reports from this engine come only
    	// from createReportForImportedReportResult.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     * @throws ReportTemplateNotFoundException
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#createReport(ReportingFactory, ReportTemplate[], Parameter[])
     */
    public Report[] createReport(ReportingFactory reportingFactory, ReportTemplate[] reports, Parameter[] reportParameters)
    throws ReportTemplateNotFoundException, ReportingEngineException
    {
    	// The array form is rejected likewise, so no report array is ever returned from it.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#createReport(ReportTemplate[], Report[])
     */
    public void createReport(ReportTemplate[] reportTemplates, Report[] reports) throws ReportTemplateNotFoundException, ReportingEngineException
    {
    	// This variant, which takes existing reports, also throws and leaves the passed arrays
    	// unchanged.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#modifyReport(Report)
     */
    public Report modifyReport(Report report) throws ReportNotFoundException, ReportingEngineException
    {
    	// Returns the argument unchanged, because the engine keeps no copy of the report to
    	// update; ReportNotFoundException is never raised.
    	return report;  
	}

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#doesReportExist(Report)
     */
    public boolean doesReportExist(Report report) throws ReportingEngineException
    {
        // Answers true without looking at the report, so any report-existence check against this
        // engine succeeds, even for null.
        return true;
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#doesReportTemplateExist(ReportTemplate)
     */
    public boolean doesReportTemplateExist( ReportTemplate reportTemplate) throws ReportingEngineException
    {
        // Answers true without looking at the template, so every template counts as present.
        return true;
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#validateReportParameters(Report, Parameter[])
     */
    public boolean validateReportParameters( Report report, Parameter[] parameters) throws ReportingEngineException
    {return false;}

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#exportReportFile(String, ReportFormatType)
     */
    public String exportReportFile(String reportResultFile, ReportFormatType targetType) throws ReportingEngineException
    {
    	// Exporting to another format is rejected, and no converted file path is produced.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deleteReports(Report[])
     */
    public Report[] deleteReports(Report[] reports) throws ReportingEngineException
    {
        // Nothing is removed: the input array itself is returned, and a null input gives back
        // null.
        return reports;
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#disconnect()
     */
    public void disconnect() throws ReportingEngineException {}

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deployStyleSheet(String, byte[], boolean)
     */
    public String deployStyleSheet(String cssFileName, byte[] contentBytes, boolean objectDetailReportTypeSchedule)
    throws ReportingEngineException
    {
        // Returns null instead of a deployed stylesheet reference, and the file name, bytes and
        // flag are all ignored.
        return null;
    }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#getReportTemplatesWithParameters(Map, File)
     */
    public ReportTemplate[] getReportTemplatesWithParameters(Map reportProperties, File resourceArchive) throws ReportingEngineException, ReportTemplateAlreadyExistsException{return null;}

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#doesStyleSheetExist(Report)
     */
    public boolean doesStyleSheetExist(Report reportTemplate) throws ReportingEngineException { return true; }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#doesCustomCodeExist(List)
     */
    public List doesCustomCodeExist(List customCodeList) throws ReportingEngineException { return null; }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#regulateCustomCodeFolder(List)
     */
    public void regulateCustomCodeFolder(List removeCustomCodeList) throws ReportingEngineException { }

    /**
     *
     * @throws ReportingEngineException 
     *
     * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#executeReport(ReportingFactory, Report, Parameter[], ReportResult)
     */
    public ReportFile executeReport( ReportingFactory factory, Report report, Parameter[] parameters, ReportResult rptResult)
    throws ReportNotFoundException, ReportingEngineException
    {
    	// Execution is rejected, so this engine never produces a ReportFile and never fills in
    	// rptResult.
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
    }

	/**
	 * Font-map updates are rejected with the unsupported-operation error, and the XML bytes are
	 * not read.
	 */
	public void updateFontMap(byte[] fontMapXMLBytes) throws ReportingEngineException {
		throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}

	/**
	 * Deleting the font map also throws, so callers must handle ReportingEngineException here too.
	 */
	public void deleteFontMap() throws ReportingEngineException {
		throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}

	/**
	 * Reports active unconditionally, because the engine holds no connection whose state could be
	 * checked.
	 */
	public boolean isReportingEngineActive() {
    	return true;
	}

	/**
	 * Re-initialization throws instead of doing nothing, although disconnect, by contrast, simply
	 * returns.
	 */
	public void reInitializeEngine() throws ReportingEngineException {
    	throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}

	/**
	 *
	 * @throws ReportingEngineException 
	 *
	 * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deployCustomCodePackage(String[], byte[][])
	 */
	public void deployCustomCodePackage(String[] customCodePackageNames, byte[][] customCodePackages) throws ReportingEngineException {
		// This overload, which takes names and byte arrays, is rejected the same way as the
		// CustomCodePackage overload.
		throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}

	/**
	 *
	 * @throws ReportingEngineException 
	 *
	 * @see com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider#deployReportTemplatePackage(Map, String, byte[])
	 */
	public void deployReportTemplatePackage(Map reportProperties, String reportTemplatePackageName, byte[] reportTemplatePackageBytes) throws ReportingEngineException {
		// Template package deployment throws before touching the properties map, the name or the
		// bytes, in line with deployReportTemplates.
		throw new ReportingEngineException(Strings_CommonServices.E_UNSUPPORTED_OPERATION.getText());
	}
}
