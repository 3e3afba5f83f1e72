package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.DHTMLReportFormat;
import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.PSReportFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.RTFReportFormat;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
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
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.HistoryPolicyDetails;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportFileDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.format.PDFReportFormat;
import com.ibm.iis.isf.reporting.format.ReportFormat;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that convert between the persistence model objects (MO) and the public value
 * objects (VO) of the reporting service; the class is final and holds no state.
 */
public final class ModelConverter {

    /**
     * Converts the given array of ReportingEngineConfig MO objects into ReportingEngineConfigDetails VO
     * objects
     * 
     * @param recs
     *            the array of reporting engine config MO objects
     * @return the array of converted reporting engine config VO objects
     */
    public static ReportingEngineConfigDetails[] convertToReportingEngineConfigDetails(
                                                                                       ReportingEngineConfig[] recs) {
        // The result has the same length and order as the input, so an empty input gives an empty
        // array; a null element throws NullPointerException in the single-object overload.
        ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[recs.length];

        for (int i = 0; i < recs.length; i++) {
            recDetails[i] = convertToReportingEngineConfigDetails(recs[i]);
        }

        return recDetails;
    }

    /**
     * Converts from a ReportingEngineConfig object from a backend implementation to the value object
     * ReportingEngineConfigDetails used for public APIs.
     * 
     * @param rec
     *            the reporting engine configuration object returned from the backend.
     * 
     * @return the ReportingEngineConfigDetails to be used in public APIs
     */
    public static ReportingEngineConfigDetails convertToReportingEngineConfigDetails(
                                                                                     ReportingEngineConfig rec) {
        ReportingEngineConfigDetails recDetails = new ReportingEngineConfigDetails();

        // Passing false means the contained categories are converted as well as the common fields.
        ModelConverter.convertToReportingItemDetails(recDetails, rec, false);

        // Attributes are copied in list order into an array of the same length, so an empty list
        // gives an empty array, never null.
        List list = rec.getAttributes();
        AttributeItem[] aItems = new AttributeItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Attribute eAttribute = (Attribute) list.get(i);
            aItems[i] = new AttributeItem(eAttribute.getName(), eAttribute.getValue());
        }
        recDetails.setAttributes(aItems);
        recDetails.setImplementationClassName(rec.getImplementationClassName());

        return recDetails;
    }

    /**
     * Converts an array of AttributeItem VO object to an equivalent Map object
     * 
     * @param attributes
     *            the array of AttributeItem VO objects
     * @return the map containing the key-value pair
     */
    public static Map convertAttributeItemsToMap(AttributeItem[] attributes) {
        // Keys are attribute names; when two items share a name the later one in the array
        // overwrites the earlier, so the map can hold fewer entries than the array. A null array
        // throws NullPointerException.
        HashMap map = new HashMap(attributes.length);

        for (int i = 0; i < attributes.length; i++) {
            map.put(attributes[i].getName(), attributes[i].getValue());
        }

        return map;
    }

    private static void convertToReportFile(ReportFile reportFile, ReportFileDetails rfDetails) {

        // The MO format type is looked up through the VO format's value, so both enumerations must
        // keep matching values; a value with no MO counterpart gives whatever get returns for an
        // unknown value.
        reportFile.setFormatType(com.melreza.asb.persistence.reporting.ReportFormatType.get(rfDetails.getFormat().getValue()));
    }

    /**
     * Copies only the common fields from VO to MO; categories and the ID are not written here.
     */
    private static void convertToReportingObject(ReportingObject rObject,
                                                 ReportingItemDetails riDetails) {

        rObject.setName(riDetails.getName());
        rObject.setDisplayName(riDetails.getDisplayName());
        rObject.setDescription(riDetails.getDescription());
        rObject.setOwnedByUser(riDetails.getOwnedByUser());
        rObject.setCreatedDate(riDetails.getCreatedDate());
        rObject.setModifiedDate(riDetails.getModifiedDate());
    }

    // Copies the common fields; the contained categories are converted only when rootOnly is false.
    private static void convertToReportingItemDetails(ReportingItemDetails riDetails,
                                                      ReportingObject rObject, boolean rootOnly) {

        riDetails.setID(rObject.get_xmeta_repos_object_id());
        // Null strings from the model become "" so VO consumers never see null names, display
        // names, descriptions or owners; the two dates and the ID are copied unchanged and may
        // still be null.
        riDetails.setName(rObject.getName() == null ? "" : rObject.getName());
        riDetails.setDisplayName(rObject.getDisplayName() == null ? "" : rObject.getDisplayName());
        riDetails.setDescription(rObject.getDescription() == null ? "" : rObject.getDescription());
        riDetails.setOwnedByUser(rObject.getOwnedByUser() == null ? "" : rObject.getOwnedByUser());
        riDetails.setCreatedDate(rObject.getCreatedDate());
        riDetails.setModifiedDate(rObject.getModifiedDate());
        // rootOnly skips reading the category list entirely, which keeps shallow conversions from
        // touching the categories of the model object.
        if (!rootOnly) {
            List asbCatList = rObject.getCategories();
            // toArray is given an array of exactly the list's size, so it fills and returns that
            // same typed array, and the cast to ASBCategory[] holds as long as every element is an
            // ASBCategory.
            ASBCategory[] asbCategories =
                                         (ASBCategory[]) asbCatList.toArray(new ASBCategory[asbCatList.size()]);
            riDetails.setContainedCategories(convertToCategoryItems(asbCategories));
        }
    }

    // Same as above, but resolves the display name and description through the resource accessor.
    private static void convertToReportingItemDetails(ReportingItemDetails riDetails,
                                                      ReportingObject rObject, ResourceAccessor rAccessor, 
                                                      boolean rootOnly) {

        riDetails.setID(rObject.get_xmeta_repos_object_id());
        riDetails.setName(rObject.getName() == null ? "" : rObject.getName());
        // The display name and description go through the resource accessor with "" as the
        // fallback, so the VO gets the localized text or an empty string, matching the
        // null-to-empty rule of the other fields.
        riDetails.setDisplayName(LocalizationUtilities.resolveLocalizedValue(
                                                                             rObject.getDisplayName(),
                                                                             "",
                                                                             rAccessor));
        riDetails.setDescription(LocalizationUtilities.resolveLocalizedValue(
                                                                             rObject.getDescription(),
                                                                             "",
                                                                             rAccessor));
        riDetails.setOwnedByUser(rObject.getOwnedByUser() == null ? "" : rObject.getOwnedByUser());
        riDetails.setCreatedDate(rObject.getCreatedDate());
        riDetails.setModifiedDate(rObject.getModifiedDate());
        if (!rootOnly) {
            List asbCatList = rObject.getCategories();
            // As in the non-localized overload, the presized typed array lets the cast hold; any
            // non-ASBCategory element in the list would make toArray throw ArrayStoreException.
            ASBCategory[] asbCategories =
                                         (ASBCategory[]) asbCatList.toArray(new ASBCategory[asbCatList.size()]);
            riDetails.setContainedCategories(convertToCategoryItems(asbCategories));
        }
    }

    /**
     * Returns the persistence model object class equivalent for the given VO object class
     * 
     * @param valueObjectClass
     *            the VO class
     * 
     * @return the MO object class
     */
    public static Class getModelClassEquivalent(Class valueObjectClass) {

        // Matching is by fully qualified class name, so only these exact VO classes map;
        // subclasses and any other class yield null, which callers must handle.
        String valueObjectClassName = valueObjectClass.getName();

        Class modelClass = null;
        if (valueObjectClassName.equals(ReportTemplateDetails.class.getName())) {
            modelClass = ReportTemplate.class;
        } else if (valueObjectClassName.equals(ReportDetails.class.getName())) {
            modelClass = Report.class;
        } else if (valueObjectClassName.equals(ReportResultDetails.class.getName())) {
            modelClass = ReportResult.class;
        } else if (valueObjectClassName.equals(ReportingEngineConfigDetails.class.getName())) {
            modelClass = ReportingEngineConfig.class;
        } else if (valueObjectClassName.equals(CustomCodePackageDetails.class.getName())) {
            modelClass = CustomCodePackage.class;
        } else if (valueObjectClassName.equals(ReportTemplatePackageDetails.class.getName())) {
            // The template package VO maps to the artifact model class, not to ReportTemplate.
            modelClass = ReportTemplateArtifact.class;
        }

        return modelClass;
    }

    /**
     * Returns a map of ReportTemplate MO objects keyed by the ReportTemplate MO object name
     * 
     * @param reportTemplates
     *            the array of ReportTemplateMO objects
     * 
     * @return Map of ReportTemplateMO objects
     */
    public static Map convertToReportTemplateMap(ReportTemplate[] reportTemplates) {

        // Templates are keyed by name, so duplicate names keep only the last template in array
        // order.
        Map reportTemplateMap = new HashMap(reportTemplates.length);

        for (int i = 0; i < reportTemplates.length; i++) {
            reportTemplateMap.put(reportTemplates[i].getName(), reportTemplates[i]);
        }

        return reportTemplateMap;
    }

    /**
     * Returns a map of ParameterInfo objects keyed by the ParameterInfo object name
     * 
     * @param parameterInfoList
     *            the list of ParameterInfo objects
     * 
     * @return Map of ParameterInfo objects
     */
    public static Map convertToParameterInfoMap(List parameterInfoList) {

        // Keyed by parameter name; a later ParameterInfo with the same name replaces an earlier
        // one in iteration order.
        Map parameterInfoMap = new HashMap(parameterInfoList.size());

        for (Iterator iter = parameterInfoList.iterator(); iter.hasNext();) {
            ParameterInfo element = (ParameterInfo) iter.next();
            parameterInfoMap.put(element.getName(), element);
        }

        return parameterInfoMap;
    }

    /**
     * convertToReportFormatMO
     * 
     * @param factory
     *      The factory to use to create MO Objects
     * @param reportFormat
     *      The reportFormat to use to create the MO Objects
     * @return ReportFormat
     */
    public static com.melreza.asb.persistence.reporting.ReportFormat convertToReportFormatMO(
                                                                                               com.melreza.asb.persistence.reporting.ReportingFactory factory,
                                                                                               ReportFormat reportFormat)
        throws ReportingDAOException {

        com.melreza.asb.persistence.reporting.ReportFormat reportFormatMO = null;

        // The instanceof chain picks the MO converter by the runtime VO class. The first matching
        // branch wins, so if one VO format type ever extends another, the subtype's branch must
        // come before its parent's or it will be converted as the parent.
        if (reportFormat instanceof com.ibm.iis.isf.reporting.format.HTMLReportFormat) {
            reportFormatMO =
                             convertToHTMLReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.HTMLReportFormat) reportFormat);
        } else if (reportFormat instanceof PDFReportFormat) {
            reportFormatMO = convertToPDFReportFormatMO(factory, (PDFReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.PSReportFormat) {
            reportFormatMO = convertToPSReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.PSReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.XMLReportFormat) {
            reportFormatMO = convertToXMLReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.XMLReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.ExcelReportFormat) {
            reportFormatMO = convertToExcelReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.ExcelReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.RTFReportFormat) {
            reportFormatMO = convertToRTFReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.RTFReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.TextReportFormat) {
            reportFormatMO = convertToTextReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.TextReportFormat) reportFormat);
        } else if (reportFormat instanceof com.ibm.iis.isf.reporting.format.DHTMLReportFormat) {
            reportFormatMO =
                             convertToDHTMLReportFormatMO(factory, (com.ibm.iis.isf.reporting.format.DHTMLReportFormat) reportFormat);
        } else {
            // Any format type without a branch above ends here, so adding a new VO format subclass
            // needs its own branch or conversions of it will fail with this exception. The message
            // is built from the format type's string form, so a null reportFormat or a null format
            // type surfaces as a NullPointerException here instead of the DAO exception.
            throw new ReportingDAOException(
                                            Strings_CommonServices.E_UNSUPPORTED_REPORT_FORMAT.getText(reportFormat.getFormatType()
                                                                                                                   .toString()));
        }
        return reportFormatMO;
    }

    /**
     * convertToHTMLReportFormatMO
     * 
     * @param factory
     *      The factory to use to create MO Objects
     * @param reportFormat
     *      The reportFormat to use to create the MO Objects
     * @return HTMLReportFormat
     */
    private static HTMLReportFormat convertToHTMLReportFormatMO(
                                                                ReportingFactory factory,
                                                                com.ibm.iis.isf.reporting.format.HTMLReportFormat reportFormat)
        throws ReportingDAOException {

        HTMLReportFormat htmlReportFormat = factory.createHTMLReportFormat();
        htmlReportFormat.setAppletChart(reportFormat.isAppletChart());
        htmlReportFormat.setDrillDown(reportFormat.isDrillDown());
        htmlReportFormat.setNoMargin(reportFormat.isNoMargin());
        htmlReportFormat.setRelativeFontSize(reportFormat.isRelativeFontSize());
        htmlReportFormat.setResolution(reportFormat.getResolution());
        htmlReportFormat.setSingleFile(reportFormat.isSingleFile());
        htmlReportFormat.setSingleFileNoHyperLink(reportFormat.isSingleFileNoHyperlink());
        htmlReportFormat.setSingleFileNoPageNumber(reportFormat.isSingleFileNoPageNumber());

        // The text overflow and web browser options are optional, and when null the MO keeps the
        // factory default instead of being set.
        if (reportFormat.getTextOverflow() != null) {
            htmlReportFormat.setTextOverflowOption(convertToTextOverflowOptioMO(reportFormat.getTextOverflow()));
        }
        // Each per-format converter sets the matching ReportFormatType literal itself, so the type
        // always agrees with the concrete MO class created.
        htmlReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.HTML_LITERAL);
        htmlReportFormat.setUseTable(reportFormat.isUseTable());
        if (reportFormat.getWebBrowser() != null) {
            // Like the format type, the browser type is translated by shared value, so the two
            // enumerations must stay aligned.
            htmlReportFormat.setWebBrowserType(com.melreza.asb.persistence.reporting.WebBrowserType.get(reportFormat.getWebBrowser().getValue()));
        }

        return htmlReportFormat;
    }

    /**
     * convertToPDFReportFormatMO
     * 
     * @param factory
     *      The factory to use to create MO Objects
     * @param reportFormat
     *      The reportFormat to use to create the MO Objects
     * @return PDFReportFormat
     * 
     */
    private static com.melreza.asb.persistence.reporting.PDFReportFormat convertToPDFReportFormatMO(
                                                                                                      ReportingFactory factory,
                                                                                                      PDFReportFormat reportFormat)
        throws ReportingDAOException {

        com.melreza.asb.persistence.reporting.PDFReportFormat pdfReportFormat =
                                                                                  factory.createPDFReportFormat();
        pdfReportFormat.setCompressImage(reportFormat.isCompressImage());

        pdfReportFormat.setCompressionPercentage(reportFormat.getCompressionPercentage());
        pdfReportFormat.setDrillDown(reportFormat.isDrillDown());
        pdfReportFormat.setEncrypt(reportFormat.isEncrypt());
        // The password is copied as given together with the encrypt flag; no check ties the two
        // together here.
        pdfReportFormat.setEncryptPassword(reportFormat.getEncryptPassword());

        pdfReportFormat.setNoMargin(reportFormat.isNoMargin());
        pdfReportFormat.setSimulatedPrintingMode(reportFormat.isSimulatedPrintingMode());
        pdfReportFormat.setToc(reportFormat.isToc());
        pdfReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.PDF_LITERAL);

        return pdfReportFormat;
    }

    /**
     * convertToPSReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return PSReportFormat
     */
    private static PSReportFormat convertToPSReportFormatMO(
                                                            ReportingFactory factory,
                                                            com.ibm.iis.isf.reporting.format.PSReportFormat reportFormat)
        throws ReportingDAOException {

        PSReportFormat psReportFormat = factory.createPSReportFormat();
        psReportFormat.setNoMargin(reportFormat.isNoMargin());
        psReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.PS_LITERAL);

        return psReportFormat;
    }

    /**
     * convertToXMLReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return XMLReportFormat
     */
    private static XMLReportFormat convertToXMLReportFormatMO(
                                                              ReportingFactory factory,
                                                              com.ibm.iis.isf.reporting.format.XMLReportFormat reportFormat)
        throws ReportingDAOException {

        XMLReportFormat xmlReportFormat = factory.createXMLReportFormat();
        xmlReportFormat.setOnlyData(reportFormat.isOnlyData());
        xmlReportFormat.setSchemaFileName(reportFormat.getSchemaFileName());
        xmlReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.XML_LITERAL);

        return xmlReportFormat;
    }

    /**
     * convertToExcelReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return ExcelReportFormat
     */
    private static ExcelReportFormat convertToExcelReportFormatMO(
                                                                  ReportingFactory factory,
                                                                  com.ibm.iis.isf.reporting.format.ExcelReportFormat reportFormat)
        throws ReportingDAOException {

        ExcelReportFormat excelReportFormat = factory.createExcelReportFormat();
        excelReportFormat.setExcel2000(reportFormat.isExcel2000());
        excelReportFormat.setIncludeShapesInExport(reportFormat.isIncludeShapesInExport());
        // The word wrap option is only set when present, leaving the factory default otherwise.
        if (reportFormat.getWordWrap() != null) {
            excelReportFormat.setWordWrapOption(convertToWordWrapOptionMO(reportFormat.getWordWrap()));
        }
        excelReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.XLS_LITERAL);

        return excelReportFormat;
    }

    /**
     * convertToRTFReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return RTFReportFormat
     */
    private static RTFReportFormat convertToRTFReportFormatMO(
                                                              ReportingFactory factory,
                                                              com.ibm.iis.isf.reporting.format.RTFReportFormat reportFormat)
        throws ReportingDAOException {

        RTFReportFormat rtfReportFormat = factory.createRTFReportFormat();
        rtfReportFormat.setNoMargin(reportFormat.isNoMargin());
        rtfReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.RTF_LITERAL);

        return rtfReportFormat;
    }

    /**
     * convertToTextReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return TextReportFormat
     */
    private static TextReportFormat convertToTextReportFormatMO(
                                                                ReportingFactory factory,
                                                                com.ibm.iis.isf.reporting.format.TextReportFormat reportFormat)
        throws ReportingDAOException {

        TextReportFormat textReportFormat = factory.createTextReportFormat();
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
        textReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.TXT_LITERAL);

        return textReportFormat;
    }

    /**
     * convertToDHTMLReportFormatMO
     * 
     * @param factory
     * @param reportFormat
     * @return DHTMLReportFormat
     */
    private static DHTMLReportFormat convertToDHTMLReportFormatMO(
                                                                  ReportingFactory factory,
                                                                  com.ibm.iis.isf.reporting.format.DHTMLReportFormat reportFormat)
        throws ReportingDAOException {

        // The DHTML format carries no options, so only its type is set and the VO's fields are not
        // read.
        DHTMLReportFormat aDHTMLReportFormat = factory.createDHTMLReportFormat();
        aDHTMLReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.DHTML_LITERAL);

        return aDHTMLReportFormat;
    }

    /**
     * convertToHistoryPolicyMO
     * 
     * @param historyPolicy
     * @param historyPolicyVO
     */
    public static void convertToHistoryPolicyMO(
                                                HistoryPolicy historyPolicy,
                                                HistoryPolicyDetails historyPolicyVO) {

        // Always enabled, recycling the oldest results first
        historyPolicy.setEnabled(true);
        // The VO's maximum number of reports becomes the maximum number of results; the enabled
        // flag and FIFO recycling are fixed regardless of the VO, so they are lost on a round trip
        // and only the maximum survives.
        historyPolicy.setMaxNumberOfResults(historyPolicyVO.getMaxNumberOfReports());
        historyPolicy.setRecyclingPolicy(RecyclePolicy.FIFO_LITERAL);
    }

    /**
     * Convert the historyPolicyMO Object to the historyPolicyDetailsVO Object
     * 
     * @param historyPolicy
     * @return HistoryPolicyDetails
     */
    public static HistoryPolicyDetails convertToHistoryPolicyDetailsVO(HistoryPolicy historyPolicy) {

        // Only the maximum is read back, since enabled and recycling are never taken from the VO.
        HistoryPolicyDetails historyPolicyDetails = new HistoryPolicyDetails();
        historyPolicyDetails.setMaxNumberOfReports(historyPolicy.getMaxNumberOfResults());

        return historyPolicyDetails;
    }

    /**
     * convertToExpiryRuleMO
     * 
     * @param expiryRuleMO
     * @param expiryRule
     */
    public static void convertToExpiryRuleMO(
                                             ExpiryRule expiryRuleMO,
                                             com.ibm.iis.isf.reporting.ExpiryRule expiryRule) {

        expiryRuleMO.setAbsoluteDate(expiryRule.getAbsoluteDate());
        expiryRuleMO.setPeriod(expiryRule.getPeriod());
        expiryRuleMO.setActive(expiryRule.isActive());

        // A null period type leaves the MO's existing period type untouched instead of clearing
        // it, while date, period and active flag are always overwritten.
        if (expiryRule.getType() != null) {
            expiryRuleMO.setPeriodType(convertToExpiryPeriodTypeMO(expiryRule.getType()));
        }
    }

    /**
     * convertToMetadataAttributesMO
     * 
     * @param metadataAttributesMO
     * @param metadataAttributes
     */
    public static void convertToMetadataAttributesMO(
                                                     List metadataAttributesMO,
                                                     AttributeItem[] metadataAttributes) {

        // Each item becomes a new Attribute appended to the given list, so existing entries are
        // kept and calling twice adds duplicates; an empty array leaves the list unchanged.
        for (int indx = 0; indx < metadataAttributes.length; indx++) {
            com.melreza.asb.persistence.reporting.Attribute attribute =
                ReportingFactory.eINSTANCE.createAttribute();
            attribute.setName(metadataAttributes[indx].getName());
            attribute.setValue(metadataAttributes[indx].getValue());
            metadataAttributesMO.add(attribute);
        }
    }

    /**
     * Converts the given ExpiryRule MO objects into ExpiryRule VO object
     * 
     * @param expiryRuleMO
     *            the ExpiryRule MO object
     * @return the converted ExpiryRule VO object
     */
    public static com.ibm.iis.isf.reporting.ExpiryRule convertToExpiryRuleVO(
                                                                              ExpiryRule expiryRuleMO) {
        com.ibm.iis.isf.reporting.ExpiryRule expiryRuleVO =
                                                            new com.ibm.iis.isf.reporting.ExpiryRule();

        expiryRuleVO.setActive(expiryRuleMO.isActive());
        expiryRuleVO.setAbsoluteDate(expiryRuleMO.getAbsoluteDate());
        expiryRuleVO.setPeriod(expiryRuleMO.getPeriod());
        // A null MO period type leaves the VO type at its constructor default.
        if (expiryRuleMO.getPeriodType() != null) {
            expiryRuleVO.setType(convertToExpiryPeriodTypeVO(expiryRuleMO.getPeriodType()));
        }

        return expiryRuleVO;
    }

    /**
     * convertToExpiryPeriodTypeMO.
     * 
     * @param expiryPeriodTypeVO
     * @return ExpiryPeriodType
     */
    private static ExpiryPeriodType convertToExpiryPeriodTypeMO(
                                                                com.ibm.iis.isf.reporting.ExpiryPeriodType expiryPeriodTypeVO) {

        // Any VO period type outside the five listed returns null, which the caller would store as
        // the period type.
        ExpiryPeriodType expiryPeriodTypeMO = null;
        // equals is called on the VO value, so a null argument would throw; the only caller checks
        // for null first.
        if (expiryPeriodTypeVO
                              .equals(com.ibm.iis.isf.reporting.ExpiryPeriodType.HOURS)) {
            expiryPeriodTypeMO = ExpiryPeriodType.HOURS_LITERAL;
        } else if (expiryPeriodTypeVO
                                     .equals(com.ibm.iis.isf.reporting.ExpiryPeriodType.DAYS)) {
            expiryPeriodTypeMO = ExpiryPeriodType.DAYS_LITERAL;
        } else if (expiryPeriodTypeVO
                                     .equals(com.ibm.iis.isf.reporting.ExpiryPeriodType.WEEKS)) {
            expiryPeriodTypeMO = ExpiryPeriodType.WEEKS_LITERAL;
        } else if (expiryPeriodTypeVO
                                     .equals(com.ibm.iis.isf.reporting.ExpiryPeriodType.MONTHS)) {
            expiryPeriodTypeMO = ExpiryPeriodType.MONTHS_LITERAL;
        } else if (expiryPeriodTypeVO
                                     .equals(com.ibm.iis.isf.reporting.ExpiryPeriodType.YEARS)) {
            expiryPeriodTypeMO = ExpiryPeriodType.YEARS_LITERAL;
        }

        return expiryPeriodTypeMO;
    }

}
