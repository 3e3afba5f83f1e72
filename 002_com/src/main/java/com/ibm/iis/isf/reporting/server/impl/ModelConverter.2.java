package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.DHTMLReportFormat;
import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.RTFReportFormat;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.TextReportFormat;
import com.melreza.asb.persistence.reporting.XMLReportFormat;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ImplementationClassDetails;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportFileDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.format.PDFReportFormat;
import com.ibm.iis.isf.reporting.format.ReportFormat;
import com.ibm.iis.isf.reporting.format.ReportFormatType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.service.Language;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ModelConverter {

	private static ReportFormat convertToXMLReportFormatVO(XMLReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.XMLReportFormat xmlReportFormat = new com.ibm.iis.isf.reporting.format.XMLReportFormat();
		xmlReportFormat.setOnlyData(reportFormat.isOnlyData());
		xmlReportFormat.setSchemaFileName(reportFormat.getSchemaFileName());
		return xmlReportFormat;
	}

	private static ReportFormat convertToExcelReportFormatVO(ExcelReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.ExcelReportFormat excelReportFormat = new com.ibm.iis.isf.reporting.format.ExcelReportFormat();
		excelReportFormat.setExcel2000(reportFormat.isExcel2000());
		excelReportFormat.setIncludeShapesInExport(reportFormat.isIncludeShapesInExport());
		// Word wrap is left at the value object's default when the persisted option is null.
		if (reportFormat.getWordWrapOption() != null) {
			excelReportFormat.setWordWrap(convertToWordWrapOptionVO(reportFormat.getWordWrapOption()));
		}
		return excelReportFormat;
	}

	private static ReportFormat convertToRTFReportFormatVO(RTFReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.RTFReportFormat rtfReportFormat = new com.ibm.iis.isf.reporting.format.RTFReportFormat();
		rtfReportFormat.setNoMargin(reportFormat.isNoMargin());
		return rtfReportFormat;
	}

	private static ReportFormat convertToTextReportFormatVO(TextReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.TextReportFormat textReportFormat = new com.ibm.iis.isf.reporting.format.TextReportFormat();
		textReportFormat.setCompress(reportFormat.isCompress());
		textReportFormat.setEndOfLineInWindowsConvention(reportFormat.isEndOfLineInWindowsConvention());
		textReportFormat.setHorizontalDensity(reportFormat.getHorizontalDensity());
		textReportFormat.setSdfCSVFormat(reportFormat.isSdfCSVFormat());
		textReportFormat.setSdfDelimiter(reportFormat.getSdfDelimiter());
		textReportFormat.setSdfHeaderAndFooter(reportFormat.isSdfHeaderAndFooter());
		textReportFormat.setSdfQuoteMark(reportFormat.isSdfQuoteMark());
		textReportFormat.setSdfTabDelimited(reportFormat.isSdfTabDelimited());
		textReportFormat.setStandardDataFormat(reportFormat.isStandardDataFormat());
		textReportFormat.setVerticalDensity(reportFormat.getVerticalDensity());
		return textReportFormat;
	}

	private static ReportFormat convertToDHTMLReportFormatVO(DHTMLReportFormat reportFormat) {

		// No persisted DHTML settings are copied; the value object keeps its defaults.
		com.ibm.iis.isf.reporting.format.DHTMLReportFormat aDHTMLReportFormat = new com.ibm.iis.isf.reporting.format.DHTMLReportFormat();
		
		return aDHTMLReportFormat;
	}

	public static ReportFileDetails[] convertToReportFileDetails(
			List reportFileList) {

		// The array is sized from the list and filled in iteration order, so the list must not
		// change during the loop. Only the format is copied from each file.
		ReportFileDetails[] rfDetails = new ReportFileDetails[reportFileList.size()];

		int idx = 0;
		ReportFile reportFile = null;
		for (Iterator iter = reportFileList.iterator(); iter.hasNext();) {

			reportFile = (ReportFile) iter.next();
			rfDetails[idx] = new ReportFileDetails();
			// The persisted format type name must match a ReportFormatType name, or fromString
			// cannot map it.
			rfDetails[idx].setFormat(ReportFormatType.fromString(reportFile
					.getFormatType().getName()));
			idx++;
		}

		return rfDetails;
	}
	
	/**
	 * Helper method to construct the ReportResultDetails from the passed in ReportResult object,
	 * using the object containment only query option.
	 * 
	 * @param reportResult
	 * @param currentUser
	 * @return
	 * @throws ReportingDAOException
	 */
	static ReportResultDetails convertToReportResultDetails(ReportResult reportResult, String currentUser) throws ReportingDAOException{
		return convertToReportResultDetails(reportResult, currentUser, Utilities.getObjectContainmentOnlyQueryOption());
	}

	/**
	 * Retrieves the report result details based on the query options.
	 * If the proxy strategy is ROOT_ONLY, only the common properties are loaded;
	 * otherwise the report and the result parameters are loaded as well.
	 * @param reportResult
	 * @param currentUser
	 * @param qOptions
	 * @return
	 * @throws ReportingDAOException
	 */
	static ReportResultDetails convertToReportResultDetails(ReportResult reportResult,
			String currentUser, ObjectQueryOptions qOptions) throws ReportingDAOException {

		ReportResultDetails rrDetails = new ReportResultDetails();
		//If the user is requesting the other object associations loaded, 
		//hydrate the full object.
		if (!qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY)) {
		
			convertToReportingItemDetails(rrDetails, reportResult, false);
			//	Load the report object if present.
			if(reportResult.getReport() != null) {
				rrDetails.setReportDetails(convertToReportDetails(reportResult.getReport(), currentUser, false));
				
				// Parameter formats come from the report template's parameter infos; parameters
				// missing from that info fall back to the string format supplied here.
				rrDetails.setParameters(convertToReportParameterVO(Utilities
						.getParamFormatForParameterHandlingMissingParamInfo(
								reportResult.getReport().getReportTemplate()
										.getParameterInfos(),
								reportResult.getParameters(),
								ReportingFactory.eINSTANCE.createStringParameterFormat()),
						reportResult.getParameters()));
			}
		} 
		else {
			//	Only load the object properties that are common to an IIZ object, no containment.
			convertToReportingItemDetails(rrDetails, reportResult, true);
		}

		//	Set even if the query option is for loading only the root object.
		rrDetails.setType(CategoryItemType.RESULT);
		rrDetails.setExpiryDate(reportResult.getExpiryDate());
		//	Encode the result URL.
		rrDetails.setUrl(Utilities.encodeResultUrl(reportResult.getUrl()));

		return rrDetails;
	}

	/**
	 * Helper method that converts server's persistence objects, ReportingObject to the client side, ReportingItemDetails.
	 */
	public static ReportingItemDetails[] convertToValueObjects(List modelList, String currentUser) throws ReportingDAOException{
		
		ReportingObject rObject = null;
		ArrayList voList = new ArrayList(); 

		//	Convert all of the ReportingObjects to value objects.
		for (Iterator iter = modelList.iterator(); iter.hasNext();) {
			
			rObject = (ReportingObject) iter.next();
			voList.add(convertToValueObject(rObject, currentUser, null));
		}

		//	Now do the casting based on the type of objects in the list.
		if(voList.size() > 0){

			Object returnObject = voList.get(0);
			if(returnObject instanceof ReportTemplateDetails){
				
				return (ReportTemplateDetails[])voList.toArray(new ReportTemplateDetails[voList.size()]);
			}
			else if(returnObject instanceof ReportDetails){
				
				return (ReportDetails[])voList.toArray(new ReportDetails[voList.size()]);
			}
			else if(returnObject instanceof ReportResultDetails){
			
				return (ReportResultDetails[])voList.toArray(new ReportResultDetails[voList.size()]);
			}
			else if(returnObject instanceof ReportingEngineConfigDetails){
				
				return (ReportingEngineConfigDetails[])voList.toArray(new ReportingEngineConfigDetails[voList.size()]);
			}
			else if(returnObject instanceof ReportTemplatePackageDetails){
				
				return (ReportTemplatePackageDetails[])voList.toArray(new ReportTemplatePackageDetails[voList.size()]);
			}
		}
		
		return new ReportingItemDetails[0];
	}

	/**
	 * Helper method to construct the Report Template Packages from the passed in 
	 * list of Report Template Artifact objects. 
	 * 
	 * @param reportTemplateArtifactList
	 * @param qOptions
	 * @return
	 */
	public static ReportTemplatePackageDetails[] convertToReportTemplatePackageDetails(List reportTemplateArtifactList, ObjectQueryOptions qOptions 
			) throws ReportingDAOException{

		return convertToReportTemplatePackageDetails((ReportTemplateArtifact[])reportTemplateArtifactList.toArray(new ReportTemplateArtifact[reportTemplateArtifactList.size()]), qOptions);
	}

	/**
	 * Helper method to construct the ReportTemplateDetails from the passed in list of ReportTemplate objects.
	 * 
	 * @param reportTemplateList
	 * @param queryOption
	 * @return
	 */
	static ReportTemplateDetails[] convertToReportTemplateDetails(List reportTemplateList, ObjectQueryOptions queryOption) throws ReportingDAOException{

		return convertToReportTemplateDetails((ReportTemplate[])reportTemplateList.toArray(new ReportTemplate[reportTemplateList.size()]), queryOption);
	}

	/**
	 * Helper method that converts a list of ReportResult model objects to Report Result VOs.
	 * 
	 * @param reportResultList
	 * @return
	 */
	public static ReportResultDetails[] convertToReportResultDetails(List reportResultList, String currentUser) throws ReportingDAOException{

		return convertToReportResultDetails((ReportResult[])reportResultList.toArray(new ReportResult[reportResultList.size()]), currentUser);
	}

	/**
	 * Helper method that converts a list of ReportResult model objects to Report Result VOs.
	 * 
	 * @param reportResultList
	 * @return
	 */
	static ReportResultDetails[] convertToReportResultDetails(List reportResultList, String currentUser, ObjectQueryOptions qOptions) throws ReportingDAOException{

		return convertToReportResultDetails((ReportResult[])reportResultList.toArray(new ReportResult[reportResultList.size()]), currentUser, qOptions);
	}

	/**
	 * Helper method that converts a list of ReportingEngineConfig model objects to ReportingEngineConfigDetails VOs.
	 * 
	 * @param reportEngineConfigList
	 * @return
	 */
	public static ReportingEngineConfigDetails[] convertToReportEngineConfigDetails(List reportEngineConfigList) throws ReportingDAOException{

		return convertToReportingEngineConfigDetails((ReportingEngineConfig[])reportEngineConfigList.toArray(new ReportingEngineConfig[reportEngineConfigList.size()]));
	}

	/**
	 * Helper method that converts ReportingObject model objects to ReportingItemDetails VOs.
	 * 
	 * @param riDetails
	 * @param rObjects
	 */
	public static void convertToValueObjects(ReportingItemDetails[] riDetails, ReportingObject[] rObjects, String currentUser) throws ReportingDAOException{

		// riDetails must be at least as long as rObjects; it is filled by index and otherwise
		// overflows.
		for(int idx=0; idx<rObjects.length; idx++){

			riDetails[idx] = convertToValueObject(rObjects[idx], currentUser, null);
		}
	}
	
	/**
	 * Helper method that converts ReportResult model objects to ReportResultDetails VOs.
	 * 
	 * @param reportResults
	 * @param currentUser
	 */
	public static ReportResultDetails[] convertToReportResultDetails(ReportResult[] reportResults, String currentUser) throws ReportingDAOException {

		ReportResultDetails[] rrDetails = new ReportResultDetails[reportResults.length];
		for(int idx=0; idx<reportResults.length; idx++){
			
			rrDetails[idx] = convertToReportResultDetails(reportResults[idx], currentUser);
		}

		return rrDetails;
	}

	/**
	 * Helper method that converts ReportResult model objects to ReportResultDetails VOs.
	 * 
	 * @param reportResults
	 * @param currentUser
	 * @param qOptions
	 */
	public static ReportResultDetails[] convertToReportResultDetails(ReportResult[] reportResults, String currentUser, ObjectQueryOptions qOptions) throws ReportingDAOException {

		ReportResultDetails[] rrDetails = new ReportResultDetails[reportResults.length];
		for(int idx=0; idx<reportResults.length; idx++){
			
			rrDetails[idx] = convertToReportResultDetails(reportResults[idx], currentUser, qOptions);
		}

		return rrDetails;
	}


	/**
	 * Helper method that converts ReportTemplate model objects to ReportTemplateDetails VOs.
	 * 
	 * @param reportTemplates
	 * @param queryOptions
	 */
	static ReportTemplateDetails[] convertToReportTemplateDetails(ReportTemplate[] reportTemplates, 
			ObjectQueryOptions queryOptions) throws ReportingDAOException {

		ReportTemplateDetails[] rtDetails =  new ReportTemplateDetails[reportTemplates.length];
		for(int idx=0; idx<reportTemplates.length; idx++){

			rtDetails[idx] = convertToReportTemplateDetails(reportTemplates[idx], queryOptions);
		}

		return rtDetails;
	}
	
	public static ReportDetails[] convertToReportDetails(Report[] reports, String user) throws ReportingDAOException {
		
		return convertToReportDetails(reports, user, false);
	}

	public static ReportDetails[] convertToReportDetails(Report[] reports, String user, boolean rootOnly) throws ReportingDAOException {
		
		return convertToReportDetails(reports, user, rootOnly, false);
	}

	public static ReportDetails[] convertToReportDetails(Report[] reports, String user, boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();

		// Null conversions are skipped, so the returned array holds only converted reports and may
		// be shorter than the input.
		for(int idx=0; idx<reports.length; idx++){

			rDetails = convertToReportDetails(reports[idx], user, rootOnly, ignoreScheduleMissing);
			if(rDetails != null){
				
				reportList.add(rDetails);
			}
		}

		return (ReportDetails[])reportList.toArray(new ReportDetails[reportList.size()]);
	}
	
	/**
	 * Converts each report with its common item properties only and marks it as a report item.
	 * @param reports
	 * @return
	 * @throws ReportingDAOException
	 */
	public static ReportDetails[] convertToReportDetailsWithRootOnlyAndCategories(Report[] reports) throws ReportingDAOException {
		
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();

		// Each report gets only the common item properties, with containment loaded, and is typed
		// as REPORT; no template, parameters or schedule are read.
		for(int idx=0; idx<reports.length; idx++){

			rDetails = new ReportDetails();
			convertToReportingItemDetails(rDetails, reports[idx], false);

			//	Set the item type.
			rDetails.setType(CategoryItemType.REPORT);

			// This check never fails because rDetails was just created; every report is included.
			if(rDetails != null){
				
				reportList.add(rDetails);
			}
		}

		return (ReportDetails[])reportList.toArray(new ReportDetails[reportList.size()]);
	}
	
	public static ReportDetails[] convertToReportDetails(Report[] reports, String[] parametersToInclude, Map reportsParameters, String user, boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();
		HashMap reportTemplateParameterInfos = new HashMap();

		for(int idx=0; idx<reports.length; idx++){

			// Parameter infos are cached per template id so reports sharing a template read the
			// template's parameter list only once in this call.
			String reportTemplateId = reports[idx].getReportTemplate().get_xmeta_repos_object_id();
			List parameterInfos = new ArrayList();
			
			if (!reportTemplateParameterInfos.containsKey(reportTemplateId)) {
				parameterInfos = reports[idx].getReportTemplate().getParameterInfos();
				reportTemplateParameterInfos.put(reportTemplateId, parameterInfos);
			} else {
				parameterInfos = (List) reportTemplateParameterInfos
						.get(reportTemplateId);
			}
			
			// A report with no entry in reportsParameters gets an empty list instead of null;
			// entries present must be ArrayLists or the cast fails.
			rDetails = convertToReportDetails(reports[idx], parametersToInclude, 
				((reportsParameters.get(reports[idx].get_xmeta_repos_object_id()) != null) ? 
					(ArrayList)reportsParameters.get(reports[idx].get_xmeta_repos_object_id()) : new ArrayList()), parameterInfos, user, rootOnly, ignoreScheduleMissing);
			
			// Reports that convert to null are dropped, so the result can be shorter than the
			// input array.
			if(rDetails != null){
				
				reportList.add(rDetails);
			}
		}
		reportTemplateParameterInfos = null;
		return (ReportDetails[])reportList.toArray(new ReportDetails[reportList.size()]);
	}

	/**
	 * Converts backend objects into ReportDetails VO 
	 * @param reportList
	 * @param user
	 * @return
	 * @throws ReportingDAOException
	 */
	public static ReportDetails[] convertToReportDetails(List reportList, String user) throws ReportingDAOException{
		
		List reportDetailsList = new ArrayList();
		
		// Entries that are not Report instances are silently skipped.
		for(int idx=0; idx < reportList.size(); idx++){
			
			if(reportList.get(idx) instanceof Report){
				
				reportDetailsList.add(convertToReportDetails((Report)reportList.get(idx), user));
			}
		}
		
		ReportDetails[] rDetails = (ReportDetails[])reportDetailsList.toArray(new ReportDetails[reportDetailsList.size()]);
		return rDetails;
	}
	
	public static CustomCodePackageDetails convertToCustomCodePackageDetails(
			CustomCodePackage ccPackage) {
		return convertToCustomCodePackageDetails(ccPackage, false);
	}
	
	static CustomCodePackageDetails convertToCustomCodePackageDetails(
			CustomCodePackage ccPackage, boolean rootOnly) {
		CustomCodePackageDetails ccDetails = new CustomCodePackageDetails();
		convertToReportingItemDetails(ccDetails, ccPackage, rootOnly);
		ccDetails.setReportingEngine(ccPackage.getReportingEngine());
		ccDetails.setCustomPackageType(convertToCustomCodePackageTypeVO(ccPackage
				.getType()));
		// Implementation classes are loaded only for a full conversion; root-only packages leave
		// them unset.
		if(!rootOnly) {
			ImplementationClassDetails[] icDetails = convertToImplementationClassDetails(ccPackage
					.getClasses());
			ccDetails.setImplementationClassDetails(icDetails);
		}
		return ccDetails;
	}
	
	public static CustomCodePackageDetails[] convertToCustomCodePackageDetails(
			CustomCodePackage[] ccPackages) {
		
		CustomCodePackageDetails[] ccDetails = new CustomCodePackageDetails[ccPackages.length];
		
		for(int idx=0; idx<ccPackages.length; idx++){
			
			ccDetails[idx] = convertToCustomCodePackageDetails(ccPackages[idx]);
		}
		
		return ccDetails;
	}
	
	public static ImplementationClassDetails[] convertToImplementationClassDetails(List icList) {
		
		// Filled in iteration order; each entry copies only name and description.
		ImplementationClassDetails[] icDetails = new ImplementationClassDetails[icList.size()];
		
		int idx = 0;
		for (Iterator iter = icList.iterator(); iter.hasNext();) {
			
			ImplementationClass iClass = (ImplementationClass)iter.next();
			icDetails[idx] = new ImplementationClassDetails();
			icDetails[idx].setName(iClass.getName());
			icDetails[idx].setDescription(iClass.getDescription());
			idx++;
		}
		
		return icDetails;
	}
	
	
    /**
     * Copies client-side ReportDetails onto a persistence Report: common properties, status,
     * parameters, format, metadata, PDF language and encoding attributes, then the user-defined
     * result name.
     */
    public static void convertToModelObject(ReportingFactory factory, Report report, ReportDetails rDetails, ReportTemplate rTemplate) throws  ReportingDAOException, ReportingException{
    	convertToReportingObject(report, rDetails);
    	
    	if(rDetails.getReportStatus() != null){
    		report.setStatus(com.melreza.asb.persistence.reporting.ReportStatus.get(rDetails.getReportStatus().getValue()));
    	}
    	
		// Parameters are appended to the report's existing list, not replacing it, so calling this
		// twice on the same Report duplicates them.
		if(rDetails.getParameters() != null && rDetails.getParameters().length > 0){
			
			// Each supplied parameter is matched to a format from the template's parameter infos;
			// the array is sized to the number of supplied parameters.
			ParameterFormat[] parameterFormat = Utilities.getParamFormatForReportParameter(rTemplate.getParameterInfos(), Arrays.asList(rDetails.getParameters())).toArray((new ParameterFormat[rDetails.getParameters().length]));
			List parameterList = convertToParameterList(factory, getParameterFormatTypesVO(parameterFormat), rDetails.getParameters());
			report.getParameters().addAll(parameterList);
		}
		
		
		report.setReportFormat(convertToReportFormatMO(factory, rDetails.getReportFormat()));

		// Set metadata here because we want to add language of data
        // information to metadata attributes if report format is a PDFReportFormat.
		if (rDetails.getMetadataAttributes() != null && rDetails.getMetadataAttributes().length > 0) {
			report.getMetadataAttributes().addAll(Arrays.asList(convertToAttributes(factory, rDetails.getMetadataAttributes())));
		}
		
		addLanguageOrEncodingAttributeForPDF(rDetails,report, factory);
	    report.setUserDefndResultName(rDetails.getUserDefinedResultName());
    }
    
    /**
     * If the Report Format is a PDFReportFormat then add language of data
     * and encoding information to a Report metadata attributes.
     * 
     * @param rDetails		The ReportDetails object constructed from the client
     * @param report		The Report object to add the attribute to if report format is a PDFReportFormat.
     * @param factory		The ReportingFactory to create the Attribute object.
     */
    public static void addLanguageOrEncodingAttributeForPDF(ReportDetails rDetails, Report report, ReportingFactory factory) {
		//Add support for language of data
        if(rDetails.getReportFormat().getFormatType().equals(ReportFormatType.PDF)) {
        	PDFReportFormat pdfReportFormat = (PDFReportFormat)(rDetails.getReportFormat());
        	List attributes =report.getMetadataAttributes();
        	boolean langAttrExists = false;
        	// The scan stops at the first match; the loop condition checks the flag so remaining
        	// attributes are not read once the language key is found.
        	for (Iterator iter = attributes.iterator(); iter.hasNext() && !langAttrExists;) {
        		Attribute element = (Attribute) iter.next();
    			// The match is case-insensitive, so an existing attribute whose name differs only
    			// in case still counts as the reserved language key and is overwritten rather than
    			// duplicated.
    			if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
    				langAttrExists = true;
    			}
        	}
        	
        	String languageofData =null;
        	String encoding = null;
			if (pdfReportFormat.getLanguageOfData() == null){
				languageofData = null;
				encoding = null;
			} else if (pdfReportFormat.getLanguageOfData().equals(Language.OTHERS)) {
					languageofData = (pdfReportFormat.getLanguageOfData() == null) ? null : pdfReportFormat
							.getLanguageOfData().getKey();
					encoding = (pdfReportFormat.getEncoding());
			} else {
        		languageofData = (pdfReportFormat.getLanguageOfData() == null) ? null : pdfReportFormat.getLanguageOfData().getKey();
        		encoding = null;
        	}
        	
        	// When no language attribute exists, both the language and the encoding attributes are
        	// appended together, even when their values are null, so a PDF report always ends up
        	// carrying both names.
        	if (!langAttrExists) {
				Attribute langOfDataAttribute = factory.createAttribute();
				langOfDataAttribute
						.setName(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY);
				langOfDataAttribute.setValue(languageofData);
				report.getMetadataAttributes().add(langOfDataAttribute);
				Attribute pdfEncodingAttribute = factory.createAttribute();
	        	pdfEncodingAttribute.setName(Utilities.PDF_ENCODING);
	        	pdfEncodingAttribute.setValue(encoding);
	        	report.getMetadataAttributes().add(pdfEncodingAttribute);
        	} else {
        		// When the language attribute already exists, only attributes already present are
        		// updated; an encoding attribute is never added on this path, so a report holding
        		// the language key but no encoding attribute keeps lacking it.
        		for (Iterator iter = attributes.iterator(); iter.hasNext();) {
            		Attribute element = (Attribute) iter.next();
            		if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
        				element.setValue(languageofData);
        			}
            		if(element.getName().equalsIgnoreCase(Utilities.PDF_ENCODING)) {
            			element.setValue(encoding);
            		}
            	}
			}
        }
    }
    
}
