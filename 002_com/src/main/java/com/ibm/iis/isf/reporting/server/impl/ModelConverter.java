package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.DHTMLReportFormat;
import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.PSReportFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.RTFReportFormat;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.TextReportFormat;
import com.melreza.asb.persistence.reporting.XMLReportFormat;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.ReportStatus;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.format.PDFReportFormat;
import com.ibm.iis.isf.reporting.format.ReportFormat;
import com.ibm.iis.isf.reporting.format.ReportFormatType;
import com.ibm.iis.isf.reporting.format.TextOverflowOption;
import com.ibm.iis.isf.reporting.format.WebBrowserType;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.service.impl.ServiceNameResolver;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.xmeta.emf.estore.ProxyNotResolvableRuntimeException;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModelConverter {

  private ModelConverter() {
    // prevent instantiation
  }

  /**
   * Checked sandbox failures are wrapped in RuntimeException so callers need no checked handling.
   */
  public static ReportingFactory getFactory(SandboxWrapper sandbox) {
    try {
      return (ReportingFactory) sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE);
    } catch (ServiceException e) {
      throw new RuntimeException(e);
    } catch (InvalidParameterException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Dispatches on the runtime type of the repository object. Null input returns null, and a
   * non-reporting object raises ReportingDAOException. Types not listed below also return null.
   * Template packages always use root-only options, whatever the caller passed.
   */
  static ReportingItemDetails convertToValueObject(XMetaRepositoryObject xmObject,
      String currentUser, ObjectQueryOptions queryOptions) throws ReportingDAOException {
    if (xmObject == null)
      return null;
    if (!(xmObject instanceof ReportingObject)) {
      // should not occur
      throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_REPORTING_TYPE
          .getText(new Object[] { xmObject.get_xmeta_repos_object_id(), xmObject }));
    }

    if (xmObject instanceof ReportTemplate) {
      return convertToReportTemplateDetails((ReportTemplate) xmObject, queryOptions);
    } else if (xmObject instanceof Report) {
      return convertToReportDetails((Report) xmObject, currentUser, queryOptions);
    } else if (xmObject instanceof ReportResult) {
      return convertToReportResultDetails((ReportResult) xmObject, currentUser, queryOptions);
    } else if (xmObject instanceof ReportingEngineConfig) {
      return convertToReportingEngineConfigDetails((ReportingEngineConfig) xmObject);
    } else if (xmObject instanceof CustomCodePackage) {
      return convertToCustomCodePackageDetails((CustomCodePackage) xmObject);
    } else if (xmObject instanceof ReportTemplateArtifact) {
      return convertToReportTemplatePackageDetails((ReportTemplateArtifact) xmObject,
          Utilities.getObjectRootOnlyQueryOption());
    } else
      return null;

  }

  /**
   * The output array matches the input length and order; an empty input gives an empty array.
   */
  static ReportTemplatePackageDetails[] convertToReportTemplatePackageDetails(
      ReportTemplateArtifact[] rtArtifact, ObjectQueryOptions qOptions) {
    ReportTemplatePackageDetails[] rtpDetails = new ReportTemplatePackageDetails[rtArtifact.length];
    for (int i = 0; i < rtArtifact.length; i++) {
      ReportTemplateArtifact aReportTemplateArtifact = rtArtifact[i];
      rtpDetails[i] = convertToReportTemplatePackageDetails(aReportTemplateArtifact, qOptions);
    }
    return rtpDetails;
  }

  /**
   * Defaults to initializing the parameter retrieval service of each contained template.
   */
  static ReportTemplatePackageDetails convertToReportTemplatePackageDetails(
      ReportTemplateArtifact rtArtifact, ObjectQueryOptions qOptions) {
    return convertToReportTemplatePackageDetails(rtArtifact, qOptions, true);
  }

  static ReportTemplatePackageDetails convertToReportTemplatePackageDetails(
      ReportTemplateArtifact rtArtifact, ObjectQueryOptions qOptions, boolean intializePRS) {
    ReportTemplatePackageDetails rtpDetails = new ReportTemplatePackageDetails();

    // The package itself is always converted root-only.
    convertToReportingItemDetails(rtpDetails, rtArtifact, false);

    // Templates are expanded only when options are given and the strategy is not ROOT_ONLY; null
    // options therefore yield an empty template array. Each contained template is converted
    // root-only, so its own parameters, format types and attributes come back empty.
    if (qOptions != null && (!qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY))) {

      // Set all report templates that have the TEMPLATE ARTIFACT as owner.
      List<?> reportTemplateList = rtArtifact.getReportTemplates();
      ReportTemplateDetails[] reportTemplateDetails = new ReportTemplateDetails[reportTemplateList
          .size()];

      for (int idx = 0; idx < reportTemplateList.size(); idx++) {
        reportTemplateDetails[idx] = convertToReportTemplateDetails((ReportTemplate) reportTemplateList.get(idx),
            Utilities.getObjectRootOnlyQueryOption(), intializePRS);
      }

      rtpDetails.setReportTemplateDetails(reportTemplateDetails);

    } else {
      rtpDetails.setReportTemplateDetails(new ReportTemplateDetails[0]);
    }
    return rtpDetails;

  }

  /**
   * Public entry point that converts with containment-only options, which includes parameters,
   * format types and attributes.
   */
  public static ReportTemplateDetails convertToReportTemplateDetails(
      ReportTemplate reportTemplate) {
    return convertToReportTemplateDetails(reportTemplate,
        Utilities.getObjectContainmentOnlyQueryOption());
  }

  static ReportTemplateDetails convertToReportTemplateDetails(ReportTemplate reportTemplate,
      ObjectQueryOptions queryOptions) {
    return convertToReportTemplateDetails(reportTemplate, queryOptions, true);
  }

  static ReportTemplateDetails convertToReportTemplateDetails(ReportTemplate reportTemplate,
      ObjectQueryOptions queryOptions, boolean intializePRS) {
    // Null query options count as a full conversion, not a root-only one.
    boolean rootOnly = queryOptions != null
        && queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY);
    ReportTemplateDetails rtDetails = new ReportTemplateDetails();
    ReportParameterInfo[] parameters = new ReportParameterInfo[0];

    ResourceAccessor rAccessor = LocalizationUtilities
        .getResourceMappingLoaderForRid(reportTemplate.get_xmeta_repos_object_id());

    // A resource accessor for this template's id means the localized overloads are used; without
    // one the plain overloads are used. Both branches fill the same fields.
    if (rAccessor != null) {
      convertToReportingItemDetails(rtDetails, reportTemplate, rAccessor, rootOnly);
      if (!rootOnly) {
        parameters = convertToReportParameterInfoVO(reportTemplate.getParameterInfos(), rAccessor);
        List<?> formatTypeList = reportTemplate.getPossibleFormatTypes();
        rtDetails.setPossibleFormatTypes(convertToReportFormatTypeVO(formatTypeList));
        rtDetails.setMetadataAttributes(convertToAttributeItems(reportTemplate
            .getMetadataAttributes()));
      }
    } else {
      convertToReportingItemDetails(rtDetails, reportTemplate, rootOnly);
      if (!rootOnly) {
        parameters = convertToReportParameterInfoVO(reportTemplate.getParameterInfos());
        List<?> formatTypeList = reportTemplate.getPossibleFormatTypes();
        rtDetails.setPossibleFormatTypes(convertToReportFormatTypeVO(formatTypeList));
        rtDetails.setMetadataAttributes(convertToAttributeItems(reportTemplate
            .getMetadataAttributes()));
      }
    }

    // Root-only results get empty arrays rather than leaving these fields unset, so readers of the
    // details see zero entries instead of null.
    if (rootOnly) {
      rtDetails.setPossibleFormatTypes(new ReportFormatType[0]);
      rtDetails.setMetadataAttributes(new AttributeItem[0]);
    }
    rtDetails.setType(CategoryItemType.TEMPLATE);
    rtDetails.setCurrentParameters(parameters);
    rtDetails.setOwnedByProduct(reportTemplate.getOwnedByProduct());

    List<?> productList = reportTemplate.getRelatedProducts();
    // Related products are copied into a new array sized to the list, so an empty list gives a
    // zero-length array.
    rtDetails.setOwnedByRelatedProducts(productList.toArray(new String[productList.size()]));
    rtDetails.setReportingEngine(reportTemplate.getReportingEngine());
    rtDetails.setParameterServiceJndi(reportTemplate.getParameterServiceName());

    // The parameter retrieval service is looked up only when asked for and when a service name is
    // set; the result is discarded and any exception is swallowed, so a missing or broken service
    // never stops the template from converting.
    if (intializePRS && reportTemplate.getParameterServiceName() != null
        && reportTemplate.getParameterServiceName().length() > 0) {
      // resolve the parameter retrieval service up front; failures are ignored
      try {
        ServiceNameResolver.getServiceInterface(reportTemplate.getParameterServiceName(),
            ReportParameterRetrievalService.class.getName());
      } catch (Exception e) {
        /* ignore */
      }
    }
    return rtDetails;
  }

  /**
   * Defaults to a full conversion that does not tolerate an unresolvable schedule.
   */
  public static ReportDetails convertToReportDetails(Report report, String user)
      throws ReportingDAOException {
    return convertToReportDetails(report, user, false);
  }

  /**
   * Only a non-null ROOT_ONLY strategy limits the conversion to the root; null options mean full
   * conversion.
   */
  static ReportDetails convertToReportDetails(Report report, String user,
      ObjectQueryOptions queryOptions) throws ReportingDAOException {
    return convertToReportDetails(report, user,
        (queryOptions != null && queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY)));
  }

  static ReportDetails convertToReportDetails(Report report, String user, boolean rootOnly)
      throws ReportingDAOException {
    return convertToReportDetails(report, user, rootOnly, false);
  }

  /**
   * Root-only conversion skips parameters, template details, history policy, expiry rule,
   * favourite flag and attributes; status, schedule ids, transient flag, result name and format
   * are always filled.
   */
  static ReportDetails convertToReportDetails(Report report, String user, boolean rootOnly,
      boolean ignoreScheduleMissing) throws ReportingDAOException {
    ReportDetails rDetails = new ReportDetails();
    convertToReportingItemDetails(rDetails, report, rootOnly);
    rDetails.setType(CategoryItemType.REPORT);

    rDetails.setReportStatus(ReportStatus.fromString(report.getStatus().getName()));
    try {
      // Execution ids are read only when a schedule is present.
      if (report.getTaskSchedule() != null) {
        rDetails.setTaskScheduleId(report.getTaskSchedule().get_xmeta_repos_object_id());
        if (report.getTaskExecutions() != null) {
          rDetails.setTaskExecutionIds(Utilities.getTaskExecutionId(report.getTaskExecutions()));
        }
      }
    } catch (Exception e) {
      // Only a schedule proxy that cannot be resolved, and only when the caller chose to ignore
      // that, makes this method return null instead of details; callers passing true must handle a
      // null result. Any other failure is rethrown as a ReportingDAOException carrying only the
      // message.
      if (ignoreScheduleMissing && e instanceof ProxyNotResolvableRuntimeException) {
        return null;
      } else {
        throw new ReportingDAOException(e.getMessage());
      }
    }
    rDetails.setTransientSchedule(report.isTranzientSchedule());
    if (!rootOnly) {
      rDetails.setParameters(convertToReportParameterVO(Utilities.getParamFormatForParameter(
          report.getReportTemplate().getParameterInfos(), report.getParameters()), report
          .getParameters()));
      if (report.getReportTemplate() != null) {
        rDetails.setReportTemplateDetails(convertToReportTemplateDetails(
            report.getReportTemplate(), Utilities.getObjectContainmentOnlyQueryOption()));
      }
      if (report.getHistoryPolicy() != null) {
        rDetails.setHistoryPolicyDetails(convertToHistoryPolicyDetailsVO(report.getHistoryPolicy()));
      }
      if (report.getExpiryRule() != null) {
        rDetails.setExpiryRule(convertToExpiryRuleVO(report.getExpiryRule()));
      }

      // Favourite stays false for a null user. The loop stops at the first principal id that
      // matches the user.
      rDetails.setFavourite(false);
      if (user != null) {
        List<?> favouriteUserList = report.getFavouriteUsers();
        Iterator<?> iter = favouriteUserList.iterator();
        while (iter.hasNext() && !rDetails.isFavourite()) {
          FavouriteUsers favUser = (FavouriteUsers) iter.next();
          if (favUser.getPrincipalId().equals(user)) {
            rDetails.setFavourite(true);
          }
        }
      }

      // Attributes are set only when at least one exists; otherwise the field is left as the
      // details object created it.
      if (report.getMetadataAttributes().size() > 0) {
        rDetails.setMetadataAttributes(convertToAttributeItemsForReport(report
            .getMetadataAttributes()));
      }
    }
    rDetails.setUserDefinedResultName(report.getUserDefndResultName());
    rDetails.setReportFormat(convertToReportFormatVO(report.getReportFormat()));

    // The format type is checked before the cast, so only the PDF value object is cast here.
    // Encoding and data language are filled in afterwards because they come from the report rather
    // than from the stored format.
    if (rDetails.getReportFormat().getFormatType().equals(ReportFormatType.PDF)) {
      PDFReportFormat pdfReportFormat = (PDFReportFormat) rDetails.getReportFormat();
      pdfReportFormat.setEncoding(Utilities
          .getPDFEncoding(report));
      pdfReportFormat.setLanguageOfData(Utilities
          .getLanguageOfData(report));
    }
    return rDetails;
  }

  /**
   * Variant that takes the report's parameters and parameter infos from the caller instead of
   * reading them from the report. It does not set schedule ids, format or result name.
   */
  static ReportDetails convertToReportDetails(Report report,
      String[] reportParametersToInclude, List<?> reportParameters, List<?> parameterInfos, String user,
      boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
    ReportDetails rDetails = new ReportDetails();
    convertToReportingItemDetails(rDetails, report, rootOnly);
    rDetails.setType(CategoryItemType.REPORT);

    // Same favourite rule as the other variant: false for a null user, true at the first matching
    // principal id.
    rDetails.setFavourite(false);
    if (user != null) {
      List<?> favouriteUserList = report.getFavouriteUsers();
      Iterator<?> iter = favouriteUserList.iterator();
      while (iter.hasNext() && !rDetails.isFavourite()) {
        FavouriteUsers favUser = (FavouriteUsers) iter.next();
        if (favUser.getPrincipalId().equals(user)) {
          rDetails.setFavourite(true);
        }
      }
    }

    // The report is AVAILABLE exactly when this helper returns true and UNAVAILABLE otherwise; the
    // status is computed from the passed parameter lists, not read from the stored report.
    boolean hasNoUnboundParameters = Utilities.hasUnboundParametersAndTreeOfStringsParameterInReport(reportParameters,
        parameterInfos);
    if (hasNoUnboundParameters) {
      rDetails.setReportStatus(ReportStatus.AVAILABLE);
    } else {
      rDetails.setReportStatus(ReportStatus.UNAVAILABLE);
    }

    // Parameters are only set when names are given; a null or empty name array leaves the
    // parameters unset. A parameter whose name appears twice in the array is added twice, and the
    // output follows the order of reportParameters, not of the names.
    if (reportParametersToInclude != null && reportParametersToInclude.length > 0) {
      List<Parameter> reportParametersToIncludeList = new ArrayList<Parameter>();
      Iterator<?> parameterIterator = reportParameters.iterator();
      while (parameterIterator.hasNext()) {
        Parameter aParameter = (Parameter) parameterIterator.next();
        for (int i = 0; i < reportParametersToInclude.length; i++) {
          String paramName = reportParametersToInclude[i];
          if (aParameter.getName().equals(paramName)) {
            reportParametersToIncludeList.add(aParameter);
          }
        }
      }

      ReportParameter[] selectedReportParameters = convertToReportParameterVO(Utilities
          .getParamFormatForParameter(parameterInfos, reportParametersToIncludeList),
          reportParametersToIncludeList);
      rDetails.setParameters(selectedReportParameters);
    }
    if (report.getMetadataAttributes().size() > 0)
      rDetails.setMetadataAttributes(convertToAttributeItemsForReport(report
          .getMetadataAttributes()));

    return rDetails;
  }

  /*
   * ******************************************************************
   * converstions referring to ReportFormat
   * ******************************************************************
   */
  /**
   * This method is meant to transform a reporting ReportFormat into its value object counterpart.
   * 
   * @param reportFormat The reporting ReportFormat that needs to be transformed.
   * @return the value object counterpart of the reporting ReportFormat that has been transformed.
   * @throws ReportingDAOException
   */
  private static ReportFormat convertToReportFormatVO(
      com.melreza.asb.persistence.reporting.ReportFormat reportFormat)
      throws ReportingDAOException {
    // Maps each stored format subclass to its value object. A null format, or a subtype not
    // listed, raises ReportingDAOException naming the type, or a message for a null format or null
    // type.
    ReportFormat reportFormatVO = null;
    if (reportFormat instanceof HTMLReportFormat) {
      reportFormatVO = convertToHTMLReportFormatVO((HTMLReportFormat) reportFormat);
    } else if (reportFormat instanceof com.melreza.asb.persistence.reporting.PDFReportFormat) {
      reportFormatVO = convertToPDFReportFormatVO((com.melreza.asb.persistence.reporting.PDFReportFormat) reportFormat);
    } else if (reportFormat instanceof PSReportFormat) {
      reportFormatVO = convertToPSReportFormatVO((PSReportFormat) reportFormat);
    } else if (reportFormat instanceof XMLReportFormat) {
      reportFormatVO = convertToXMLReportFormatVO((XMLReportFormat) reportFormat);
    } else if (reportFormat instanceof ExcelReportFormat) {
      reportFormatVO = convertToExcelReportFormatVO((ExcelReportFormat) reportFormat);
    } else if (reportFormat instanceof RTFReportFormat) {
      reportFormatVO = convertToRTFReportFormatVO((RTFReportFormat) reportFormat);
    } else if (reportFormat instanceof TextReportFormat) {
      reportFormatVO = convertToTextReportFormatVO((TextReportFormat) reportFormat);
    } else if (reportFormat instanceof DHTMLReportFormat) {
      reportFormatVO = (convertToDHTMLReportFormatVO((DHTMLReportFormat) reportFormat));
    }

    else {
      String incorrectType = null;
      if (reportFormat != null) {
        if (reportFormat.getType() != null) {
          incorrectType = reportFormat.getType().toString();
        } else {
          incorrectType = Strings.REPORTING_FORMAT_TYPE_NULL.getText();
        }
      } else {
        incorrectType = Strings.REPORTING_FORMAT_NULL.getText();
      }
      throw new ReportingDAOException(
          Strings_CommonServices.E_UNSUPPORTED_REPORT_FORMAT.getText(incorrectType));
    }
    return reportFormatVO;
  }

  private static ReportFormat convertToHTMLReportFormatVO(HTMLReportFormat reportFormat) {
    com.ibm.iis.isf.reporting.format.HTMLReportFormat htmlReportFormat = new com.ibm.iis.isf.reporting.format.HTMLReportFormat();

    htmlReportFormat.setAppletChart(reportFormat.isAppletChart());
    htmlReportFormat.setDrillDown(reportFormat.isDrillDown());
    htmlReportFormat.setNoMargin(reportFormat.isNoMargin());
    htmlReportFormat.setRelativeFontSize(reportFormat.isRelativeFontSize());
    htmlReportFormat.setResolution(reportFormat.getResolution());
    htmlReportFormat.setSingleFile(reportFormat.isSingleFile());
    htmlReportFormat.setSingleFileNoHyperlink(reportFormat.isSingleFileNoHyperLink());
    htmlReportFormat.setSingleFileNoPageNumber(reportFormat.isSingleFileNoPageNumber());

    // The overflow option is copied only when set; otherwise the value object keeps its own
    // default.
    if (reportFormat.getTextOverflowOption() != null) {
      htmlReportFormat.setTextOverflow(convertToTextOverflowOptionVO(reportFormat
          .getTextOverflowOption()));
    }
    htmlReportFormat.setUseTable(reportFormat.isUseTable());
    // The browser type is mapped by its name, so both enumerations must keep matching names.
    htmlReportFormat.setWebBrowser(WebBrowserType.fromString(reportFormat.getWebBrowserType()
        .getName()));

    return htmlReportFormat;
  }

  /**
   * Only HIDDEN and VISIBLE are mapped; any other literal gives null.
   */
  private static TextOverflowOption convertToTextOverflowOptionVO(
      com.melreza.asb.persistence.reporting.TextOverflowOption textOverflowOptionMO) {
    TextOverflowOption textOverFlowOptionVO = null;
    if (textOverflowOptionMO
        .equals(com.melreza.asb.persistence.reporting.TextOverflowOption.HIDDEN_LITERAL)) {
      textOverFlowOptionVO = TextOverflowOption.HIDDEN;
    } else if (textOverflowOptionMO
        .equals(com.melreza.asb.persistence.reporting.TextOverflowOption.VISIBLE_LITERAL)) {
      textOverFlowOptionVO = TextOverflowOption.VISIBLE;
    }
    return textOverFlowOptionVO;
  }

  /**
   * Reverse mapping of the above; values other than HIDDEN and VISIBLE give null.
   */
  private static com.melreza.asb.persistence.reporting.TextOverflowOption convertToTextOverflowOptioMO(
      TextOverflowOption textOverFlowOptionVO) {
    com.melreza.asb.persistence.reporting.TextOverflowOption textOverFlowOptionMO = null;
    if (textOverFlowOptionVO.equals(TextOverflowOption.HIDDEN)) {
      textOverFlowOptionMO = com.melreza.asb.persistence.reporting.TextOverflowOption.HIDDEN_LITERAL;
    } else if (textOverFlowOptionVO.equals(TextOverflowOption.VISIBLE)) {
      textOverFlowOptionMO = com.melreza.asb.persistence.reporting.TextOverflowOption.VISIBLE_LITERAL;
    }
    return textOverFlowOptionMO;
  }

  /**
   * Copies PDF options one to one; encoding and data language are set later from the report.
   */
  private static ReportFormat convertToPDFReportFormatVO(
      com.melreza.asb.persistence.reporting.PDFReportFormat reportFormat) {
    PDFReportFormat pdfReportFormat = new PDFReportFormat();

    pdfReportFormat.setCompressImage(reportFormat.isCompressImage());
    pdfReportFormat.setCompressionPercentage(reportFormat.getCompressionPercentage());
    pdfReportFormat.setDrillDown(reportFormat.isDrillDown());
    pdfReportFormat.setEncrypt(reportFormat.isEncrypt());
    pdfReportFormat.setEncryptPassword(reportFormat.getEncryptPassword());
    pdfReportFormat.setNoMargin(reportFormat.isNoMargin());
    pdfReportFormat.setSimulatedPrintingMode(reportFormat.isSimulatedPrintingMode());
    pdfReportFormat.setToc(reportFormat.isToc());

    return pdfReportFormat;
  }

  /**
   * Only the margin setting is carried over for PostScript.
   */
  private static ReportFormat convertToPSReportFormatVO(PSReportFormat reportFormat) {
    com.ibm.iis.isf.reporting.format.PSReportFormat psReportFormat = new com.ibm.iis.isf.reporting.format.PSReportFormat();

    psReportFormat.setNoMargin(reportFormat.isNoMargin());
    return psReportFormat;
  }

}
