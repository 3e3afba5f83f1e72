/*
 * Converts reporting data in both directions between model objects held in the repository and the
 * value objects handed to callers. Read paths dispatch on an object's runtime type to per-type
 * converters. Each converter copies the common item fields and then, unless a root-only proxy
 * strategy or flag asks for the bare object, adds categories, parameters, formats and attributes.
 * Parameter values are strings in the model and typed values in the value objects, so per-format
 * helpers parse and format them, with expression and localization resolution on reads. Write paths
 * build model objects through a supplied factory; every method is static and no state is shared.
 */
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
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ImplementationClassDetails;
import com.ibm.iis.isf.reporting.ReportFileDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.service.Language;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.melreza.asb.persistence.reporting.BooleanParameterFormat;
import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.DateParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import com.melreza.asb.persistence.reporting.IntegerParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.ibm.iis.isf.reporting.DynamicParameterType;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import java.text.MessageFormat;
import java.util.Calendar;
import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.ProductID;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
import com.ibm.iis.isf.reporting.HistoryPolicyDetails;
import com.melreza.asb.persistence.reporting.CustomCodePackageType;
import com.melreza.asb.persistence.reporting.ParameterType;
import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.format.WordWrapOption;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.ibm.iis.isf.reporting.parameter.ElapsedTime;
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
import java.util.TimeZone;

/**
 * Has no fields, so each conversion depends only on its arguments and on the static helpers it
 * calls; nothing here needs to be reset or synchronized between calls.
 */
public final class ModelConverter {

  private ModelConverter() {
    // prevent instantiation
  }

  /**
   * Obtains the factory that write paths use to create model objects by asking the sandbox for its
   * change-tracking counterpart of the shared factory instance and casting it. Both checked
   * sandbox failures are rethrown unchecked with the original exception as cause, so callers
   * declare nothing. A returned object that is not a ReportingFactory fails with
   * ClassCastException.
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
   * Reads one repository object into its value object. Null yields null. An object outside the
   * reporting hierarchy throws with its repository id and the object itself in the message. A
   * reporting type not listed below yields null, which array callers keep as a null slot. The
   * current user only matters for reports and results, where it decides the favourite flag.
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

    // Subtypes are tested in this order and the first match wins, so a reporting subtype that
    // extends another listed type is handled by whichever of the two appears first.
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
      // The caller's query options are not passed on here; the package is read with the helper's
      // root-only option, so when that option's strategy is ROOT_ONLY the package's template list
      // comes back empty.
      return convertToReportTemplatePackageDetails((ReportTemplateArtifact) xmObject,
          Utilities.getObjectRootOnlyQueryOption());
    } else
      return null;

  }

  /**
   * Converts each artifact with the same options, keeping length and order. The two-argument
   * overload passes true, so each listed template's parameter service is resolved too.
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
   * Two-argument form that keeps parameter service resolution on for every contained template.
   */
  static ReportTemplatePackageDetails convertToReportTemplatePackageDetails(
      ReportTemplateArtifact rtArtifact, ObjectQueryOptions qOptions) {
    return convertToReportTemplatePackageDetails(rtArtifact, qOptions, true);
  }

  /**
   * Builds a package view. Common fields and contained categories are always copied, because false
   * is passed as rootOnly whatever qOptions says. Owned templates are listed only when qOptions is
   * non-null and not ROOT_ONLY, and each is then converted root-only, so it carries no parameters,
   * format types or categories. intializePRS is only forwarded to those template conversions.
   */
  static ReportTemplatePackageDetails convertToReportTemplatePackageDetails(
      ReportTemplateArtifact rtArtifact, ObjectQueryOptions qOptions, boolean intializePRS) {
    ReportTemplatePackageDetails rtpDetails = new ReportTemplatePackageDetails();

    convertToReportingItemDetails(rtpDetails, rtArtifact, false);

    // Unlike the template converter, a null qOptions counts as ROOT_ONLY here, so null options
    // produce no templates.
    if (qOptions != null && (!qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY))) {

      // Set all report templates that have the TEMPLATE ARTIFACT as owner.
      List<?> reportTemplateList = rtArtifact.getReportTemplates();
      ReportTemplateDetails[] reportTemplateDetails = new ReportTemplateDetails[reportTemplateList
          .size()];

      for (int idx = 0; idx < reportTemplateList.size(); idx++) {
        // The owner list is untyped, so each element is cast; anything that is not a
        // ReportTemplate fails with ClassCastException.
        reportTemplateDetails[idx] = convertToReportTemplateDetails((ReportTemplate) reportTemplateList.get(idx),
            Utilities.getObjectRootOnlyQueryOption(), intializePRS);
      }

      rtpDetails.setReportTemplateDetails(reportTemplateDetails);

    } else {
      // An empty array rather than null, so the template field is set on every path.
      rtpDetails.setReportTemplateDetails(new ReportTemplateDetails[0]);
    }
    return rtpDetails;

  }

  /**
   * Public entry that reads a template with containment-only options, which take the full
   * conversion path, and with parameter service resolution on.
   */
  public static ReportTemplateDetails convertToReportTemplateDetails(
      ReportTemplate reportTemplate) {
    return convertToReportTemplateDetails(reportTemplate,
        Utilities.getObjectContainmentOnlyQueryOption());
  }

  /**
   * Keeps parameter service resolution on; queryOptions alone decides between full and root-only
   * conversion.
   */
  static ReportTemplateDetails convertToReportTemplateDetails(ReportTemplate reportTemplate,
      ObjectQueryOptions queryOptions) {
    return convertToReportTemplateDetails(reportTemplate, queryOptions, true);
  }

  /**
   * Reads a template into its details. rootOnly holds only for non-null options whose strategy is
   * ROOT_ONLY, so null options mean a full read. A resource accessor found by repository id
   * switches display name, description and parameter texts to localized values; without one the
   * stored texts are used. Full reads add parameter infos, possible format types and metadata
   * attributes; root-only reads leave them as empty arrays. Product, engine and parameter service
   * fields are copied in both modes.
   */
  static ReportTemplateDetails convertToReportTemplateDetails(ReportTemplate reportTemplate,
      ObjectQueryOptions queryOptions, boolean intializePRS) {
    boolean rootOnly = queryOptions != null
        && queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY);
    ReportTemplateDetails rtDetails = new ReportTemplateDetails();
    // Starts empty so a root-only read returns a zero-length parameter array instead of null.
    ReportParameterInfo[] parameters = new ReportParameterInfo[0];

    // The lookup key is this template's repository id, so localization resources are found per
    // template.
    ResourceAccessor rAccessor = LocalizationUtilities
        .getResourceMappingLoaderForRid(reportTemplate.get_xmeta_repos_object_id());

    if (rAccessor != null) {
      // Localized variant of the common-field copy; contained categories still follow the rootOnly
      // switch.
      convertToReportingItemDetails(rtDetails, reportTemplate, rAccessor, rootOnly);
      if (!rootOnly) {
        // Parameter infos from the localized reader resolve real values, display names and
        // defaults through the accessor, and the array comes back sorted.
        parameters = convertToReportParameterInfoVO(reportTemplate.getParameterInfos(), rAccessor);
        List<?> formatTypeList = reportTemplate.getPossibleFormatTypes();
        rtDetails.setPossibleFormatTypes(convertToReportFormatTypeVO(formatTypeList));
        rtDetails.setMetadataAttributes(convertToAttributeItems(reportTemplate
            .getMetadataAttributes()));
      }
    } else {
      // No localization resources: texts are copied as stored, with a null name, display name,
      // description or owner turned into an empty string.
      convertToReportingItemDetails(rtDetails, reportTemplate, rootOnly);
      if (!rootOnly) {
        // Same parameter conversion without localization; expressions stored in values are still
        // evaluated.
        parameters = convertToReportParameterInfoVO(reportTemplate.getParameterInfos());
        List<?> formatTypeList = reportTemplate.getPossibleFormatTypes();
        rtDetails.setPossibleFormatTypes(convertToReportFormatTypeVO(formatTypeList));
        rtDetails.setMetadataAttributes(convertToAttributeItems(reportTemplate
            .getMetadataAttributes()));
      }
    }

    // Root-only reads skipped both fields above, so they are filled with empty arrays here to keep
    // them non-null for callers.
    if (rootOnly) {
      rtDetails.setPossibleFormatTypes(new ReportFormatType[0]);
      rtDetails.setMetadataAttributes(new AttributeItem[0]);
    }
    // Set after both branches so the item type is TEMPLATE in every mode.
    rtDetails.setType(CategoryItemType.TEMPLATE);
    rtDetails.setCurrentParameters(parameters);
    rtDetails.setOwnedByProduct(reportTemplate.getOwnedByProduct());

    List<?> productList = reportTemplate.getRelatedProducts();
    // Copies related products into a String array; toArray throws ArrayStoreException if an
    // element is not a String.
    rtDetails.setOwnedByRelatedProducts(productList.toArray(new String[productList.size()]));
    rtDetails.setReportingEngine(reportTemplate.getReportingEngine());
    rtDetails.setParameterServiceJndi(reportTemplate.getParameterServiceName());

    // The lookup runs only when requested and the template names a non-empty service; the null
    // test must come first because length() is called on the same value.
    if (intializePRS && reportTemplate.getParameterServiceName() != null
        && reportTemplate.getParameterServiceName().length() > 0) {
      // resolve the parameter retrieval service up front; failures are ignored
      try {
        // The resolved interface is discarded, so only the lookup itself matters here; template
        // conversion continues whether or not it succeeds.
        ServiceNameResolver.getServiceInterface(reportTemplate.getParameterServiceName(),
            ReportParameterRetrievalService.class.getName());
      } catch (Exception e) {
        /* ignore */
      }
    }
    return rtDetails;
  }

  /**
   * Public full read of a report: categories, parameters, template, policies and the favourite
   * flag are included, and an unresolvable schedule is an error rather than a skip.
   */
  public static ReportDetails convertToReportDetails(Report report, String user)
      throws ReportingDAOException {
    return convertToReportDetails(report, user, false);
  }

  /**
   * Maps query options to the rootOnly flag; null options mean a full read, as in the template
   * converter.
   */
  static ReportDetails convertToReportDetails(Report report, String user,
      ObjectQueryOptions queryOptions) throws ReportingDAOException {
    return convertToReportDetails(report, user,
        (queryOptions != null && queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY)));
  }

  /**
   * Keeps schedule problems as errors; only the array overloads with the extra flag can ask for
   * skipping.
   */
  static ReportDetails convertToReportDetails(Report report, String user, boolean rootOnly)
      throws ReportingDAOException {
    return convertToReportDetails(report, user, rootOnly, false);
  }

  /**
   * Main report read. Common fields, type and stored status are copied first, then schedule ids,
   * the only step that can make the method return null. A full read also converts parameters, the
   * template, history policy, expiry rule, the favourite flag for user and the non-reserved
   * metadata attributes. The format, user-defined result name and, for PDF, encoding and language
   * of data are set in every mode.
   */
  static ReportDetails convertToReportDetails(Report report, String user, boolean rootOnly,
      boolean ignoreScheduleMissing) throws ReportingDAOException {
    ReportDetails rDetails = new ReportDetails();
    convertToReportingItemDetails(rDetails, report, rootOnly);
    rDetails.setType(CategoryItemType.REPORT);

    // Status is mapped through its name, so the model and value enums must share constant names or
    // fromString cannot find a match.
    rDetails.setReportStatus(ReportStatus.fromString(report.getStatus().getName()));
    try {
      // Any exception while reading the schedule or its executions lands in the catch below,
      // including a schedule reference that cannot be resolved.
      if (report.getTaskSchedule() != null) {
        rDetails.setTaskScheduleId(report.getTaskSchedule().get_xmeta_repos_object_id());
        // Execution ids are read only when a schedule exists; a report without a schedule leaves
        // both id fields unset.
        if (report.getTaskExecutions() != null) {
          rDetails.setTaskExecutionIds(Utilities.getTaskExecutionId(report.getTaskExecutions()));
        }
      }
    } catch (Exception e) {
      // With ignoreScheduleMissing, an unresolvable schedule makes the whole report disappear:
      // null is returned and the array overloads drop it. Every other exception, or the same one
      // without the flag, becomes a ReportingDAOException.
      if (ignoreScheduleMissing && e instanceof ProxyNotResolvableRuntimeException) {
        return null;
      } else {
        // The new exception is built from the message text alone.
        throw new ReportingDAOException(e.getMessage());
      }
    }
    // The transient schedule flag is copied even when the schedule block above set nothing.
    rDetails.setTransientSchedule(report.isTranzientSchedule());
    if (!rootOnly) {
      // Formats come from the template's parameter infos matched to this report's parameters.
      // convertToReportParameterVO pairs the two lists by index, so the helper must return formats
      // in the order of report.getParameters(). Expressions in stored values are evaluated during
      // conversion, and values that cannot be converted become null entries.
      rDetails.setParameters(convertToReportParameterVO(Utilities.getParamFormatForParameter(
          report.getReportTemplate().getParameterInfos(), report.getParameters()), report
          .getParameters()));
      // Template details are read at containment level, which runs the full template conversion
      // including its parameter service lookup.
      if (report.getReportTemplate() != null) {
        rDetails.setReportTemplateDetails(convertToReportTemplateDetails(
            report.getReportTemplate(), Utilities.getObjectContainmentOnlyQueryOption()));
      }
      // History policy and expiry rule are optional; when absent their fields stay unset rather
      // than defaulted.
      if (report.getHistoryPolicy() != null) {
        rDetails.setHistoryPolicyDetails(convertToHistoryPolicyDetailsVO(report.getHistoryPolicy()));
      }
      if (report.getExpiryRule() != null) {
        rDetails.setExpiryRule(convertToExpiryRuleVO(report.getExpiryRule()));
      }

      // Reset to false before the search, so a null user or an empty favourites list reads as not
      // favourite.
      rDetails.setFavourite(false);
      if (user != null) {
        List<?> favouriteUserList = report.getFavouriteUsers();
        Iterator<?> iter = favouriteUserList.iterator();
        // Stops at the first principal equal to user. Example: favourites [u1, u2, u3] with user
        // u2 checks u1, then u2, sets true and never reads u3.
        while (iter.hasNext() && !rDetails.isFavourite()) {
          FavouriteUsers favUser = (FavouriteUsers) iter.next();
          // Principal ids are compared exactly and case-sensitively.
          if (favUser.getPrincipalId().equals(user)) {
            rDetails.setFavourite(true);
          }
        }
      }

      // Only non-empty lists are converted, and that conversion returns null when every attribute
      // is one of the reserved PDF ones, so metadata can remain null.
      if (report.getMetadataAttributes().size() > 0) {
        rDetails.setMetadataAttributes(convertToAttributeItemsForReport(report
            .getMetadataAttributes()));
      }
    }
    rDetails.setUserDefinedResultName(report.getUserDefndResultName());
    // Throws for a null or unsupported stored format, so every report read needs one of the eight
    // handled format classes.
    rDetails.setReportFormat(convertToReportFormatVO(report.getReportFormat()));

    // PDF details are filled from the report itself because the format conversion above copies
    // only the stored PDF format's own settings. The cast relies on the PDF format type being
    // reported only by PDFReportFormat values.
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
   * Bulk report read where the caller supplies the report's parameters and the template's
   * parameter infos, so reports sharing a template need not reload them. rootOnly only controls
   * categories; no schedule, template, policy or format is read. Status is derived from the
   * supplied parameters instead of the stored status, and only parameters named in
   * reportParametersToInclude are converted. This overload returns a value on every normal path.
   */
  static ReportDetails convertToReportDetails(Report report,
      String[] reportParametersToInclude, List<?> reportParameters, List<?> parameterInfos, String user,
      boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
    ReportDetails rDetails = new ReportDetails();
    convertToReportingItemDetails(rDetails, report, rootOnly);
    rDetails.setType(CategoryItemType.REPORT);

    // Same favourite search as the main converter, but done regardless of rootOnly.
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

    // The helper sees the supplied parameters and infos; a true result marks the report AVAILABLE
    // and false marks it UNAVAILABLE, whatever status is stored.
    boolean hasNoUnboundParameters = Utilities.hasUnboundParametersAndTreeOfStringsParameterInReport(reportParameters,
        parameterInfos);
    if (hasNoUnboundParameters) {
      rDetails.setReportStatus(ReportStatus.AVAILABLE);
    } else {
      rDetails.setReportStatus(ReportStatus.UNAVAILABLE);
    }

    // With a null or empty include list no parameters are set at all. Kept parameters follow
    // reportParameters order, and a name listed twice adds its parameter twice. Example: include
    // [b, a, a] over parameters [a, b] yields [a, a, b].
    if (reportParametersToInclude != null && reportParametersToInclude.length > 0) {
      List<Parameter> reportParametersToIncludeList = new ArrayList<Parameter>();
      Iterator<?> parameterIterator = reportParameters.iterator();
      while (parameterIterator.hasNext()) {
        Parameter aParameter = (Parameter) parameterIterator.next();
        for (int i = 0; i < reportParametersToInclude.length; i++) {
          String paramName = reportParametersToInclude[i];
          // Names are compared exactly and case-sensitively.
          if (aParameter.getName().equals(paramName)) {
            reportParametersToIncludeList.add(aParameter);
          }
        }
      }

      // Formats are looked up for the kept parameters only, so the format list and the kept list
      // stay aligned by index as convertToReportParameterVO requires.
      ReportParameter[] selectedReportParameters = convertToReportParameterVO(Utilities
          .getParamFormatForParameter(parameterInfos, reportParametersToIncludeList),
          reportParametersToIncludeList);
      rDetails.setParameters(selectedReportParameters);
    }
    // Same reserved-attribute filtering as the main converter, so metadata can be null when only
    // the PDF attributes exist.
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
    // Starts null; every supported branch assigns it and the final else throws, so the method
    // returns a format or fails.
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
      // Builds the error text: the type's string form when known, otherwise a resource message
      // that tells a null type apart from a null format.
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

  /**
   * Copies each HTML flag one to one. Unlike the write direction, the web browser type is read
   * without a null test, so a stored HTML format needs one. Browser type is mapped through its
   * name and text overflow through its literals.
   */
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

    // Text overflow is optional; when unset the value object keeps its own default.
    if (reportFormat.getTextOverflowOption() != null) {
      htmlReportFormat.setTextOverflow(convertToTextOverflowOptionVO(reportFormat
          .getTextOverflowOption()));
    }
    htmlReportFormat.setUseTable(reportFormat.isUseTable());
    htmlReportFormat.setWebBrowser(WebBrowserType.fromString(reportFormat.getWebBrowserType()
        .getName()));

    return htmlReportFormat;
  }

  /**
   * Maps the two stored overflow literals; any other value gives null. Callers test the input for
   * null first because equals is called on it.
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
   * Reverse mapping for writes; an unrecognized value object leaves the stored option null.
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
   * Copies compression, drill-down, encryption, margin, print-mode and table-of-contents settings,
   * including the encrypt password as stored. Encoding and language of data are not part of the
   * stored format; the report converter adds them from the report.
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
   * Only the margin flag is copied for PS formats.
   */
  private static ReportFormat convertToPSReportFormatVO(PSReportFormat reportFormat) {
    com.ibm.iis.isf.reporting.format.PSReportFormat psReportFormat = new com.ibm.iis.isf.reporting.format.PSReportFormat();

    psReportFormat.setNoMargin(reportFormat.isNoMargin());
    return psReportFormat;
  }



	/**
	 * Copies the data-only flag and the schema file name.
	 */
	private static ReportFormat convertToXMLReportFormatVO(XMLReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.XMLReportFormat xmlReportFormat = new com.ibm.iis.isf.reporting.format.XMLReportFormat();
		xmlReportFormat.setOnlyData(reportFormat.isOnlyData());
		xmlReportFormat.setSchemaFileName(reportFormat.getSchemaFileName());
		return xmlReportFormat;
	}

	/**
	 * Copies the two Excel flags; word wrap is mapped only when stored, otherwise the value
	 * object's default stays.
	 */
	private static ReportFormat convertToExcelReportFormatVO(ExcelReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.ExcelReportFormat excelReportFormat = new com.ibm.iis.isf.reporting.format.ExcelReportFormat();
		excelReportFormat.setExcel2000(reportFormat.isExcel2000());
		excelReportFormat.setIncludeShapesInExport(reportFormat.isIncludeShapesInExport());
		if (reportFormat.getWordWrapOption() != null) {
			excelReportFormat.setWordWrap(convertToWordWrapOptionVO(reportFormat.getWordWrapOption()));
		}
		return excelReportFormat;
	}

	/**
	 * Only the margin flag is copied.
	 */
	private static ReportFormat convertToRTFReportFormatVO(RTFReportFormat reportFormat) {

		com.ibm.iis.isf.reporting.format.RTFReportFormat rtfReportFormat = new com.ibm.iis.isf.reporting.format.RTFReportFormat();
		rtfReportFormat.setNoMargin(reportFormat.isNoMargin());
		return rtfReportFormat;
	}

	/**
	 * Copies every text setting one to one: compression, line-ending convention, both densities
	 * and the delimited-data options.
	 */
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

	/**
	 * DHTML carries no settings, so a fresh value object is the whole conversion.
	 */
	private static ReportFormat convertToDHTMLReportFormatVO(DHTMLReportFormat reportFormat) {

		return new com.ibm.iis.isf.reporting.format.DHTMLReportFormat();
	}

	/**
	 * Creates one details object per file in list order, holding only the format type mapped by
	 * name; no other file property is carried over. Elements must be ReportFile or the cast fails.
	 */
	public static ReportFileDetails[] convertToReportFileDetails(
			List reportFileList) {

		ReportFileDetails[] rfDetails = new ReportFileDetails[reportFileList.size()];

		int idx = 0;
		ReportFile reportFile = null;
		for (Iterator iter = reportFileList.iterator(); iter.hasNext();) {

			reportFile = (ReportFile) iter.next();
			rfDetails[idx] = new ReportFileDetails();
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
		// Containment-only options send the result down the full path, so the owning report and
		// the result's parameters are included.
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

		// Null options count as a full read here, as in the template converter.
		ReportResultDetails rrDetails = new ReportResultDetails();
		//If the user is requesting the other object associations loaded, 
		//hydrate the full object.
		if (qOptions == null || !qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY)) {
		
			// A full read copies contained categories as well.
			convertToReportingItemDetails(rrDetails, reportResult, false);
			//	Load the report object if present.
			if(reportResult.getReport() != null) {
				// The owning report is read fully with schedule errors not ignored, so a result
				// whose report schedule cannot be resolved makes this call throw.
				rrDetails.setReportDetails(convertToReportDetails(reportResult.getReport(), currentUser, false));
				
				// Stored result parameters are paired with the template's parameter infos; a
				// parameter with no matching info falls back to the string format created here, so
				// its values come back as string values instead of failing.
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
		
		// Every element must be a ReportingObject or the cast fails; each is read with null
		// options, meaning the full path. The returned array's component type is chosen from the
		// first converted value, so all elements must convert to that same class or toArray throws
		// ArrayStoreException. Reporting types without a converter become null elements.
		ReportingObject rObject = null;
		ArrayList voList = new ArrayList(); 

		//	Convert all of the ReportingObjects to value objects.
		for (Iterator iter = modelList.iterator(); iter.hasNext();) {
			
			rObject = (ReportingObject) iter.next();
			voList.add(convertToValueObject(rObject, currentUser, null));
		}

		//	Now do the casting based on the type of objects in the list.
		if(voList.size() > 0){

			// If the first conversion is null, none of the tests match and the general
			// ReportingItemDetails array is returned.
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
			else if(returnObject instanceof CustomCodePackageDetails){
				
				return (CustomCodePackageDetails[])voList.toArray(new CustomCodePackageDetails[voList.size()]);
			}
			// Reached for any other first class, null included.
			return (ReportingItemDetails[])voList.toArray(new ReportingItemDetails[voList.size()]);
		}
		
		// An empty input list gives an empty general array.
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

		// Copies the list into a typed array, so every element must be a ReportTemplateArtifact or
		// toArray throws ArrayStoreException; conversion then follows qOptions.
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

		// Same list-to-array step for templates; each is then read with queryOption and parameter
		// service resolution on.
		return convertToReportTemplateDetails((ReportTemplate[])reportTemplateList.toArray(new ReportTemplate[reportTemplateList.size()]), queryOption);
	}

	/**
	 * Helper method that converts a list of ReportResult model objects to Report Result VOs.
	 * 
	 * @param reportResultList
	 * @return
	 */
	public static ReportResultDetails[] convertToReportResultDetails(List reportResultList, String currentUser) throws ReportingDAOException{

		// Each result gets containment-only options, the full path, through the two-argument
		// single converter.
		return convertToReportResultDetails((ReportResult[])reportResultList.toArray(new ReportResult[reportResultList.size()]), currentUser);
	}

	/**
	 * Helper method that converts a list of ReportResult model objects to Report Result VOs.
	 * 
	 * @param reportResultList
	 * @return
	 */
	static ReportResultDetails[] convertToReportResultDetails(List reportResultList, String currentUser, ObjectQueryOptions qOptions) throws ReportingDAOException{

		// Same as above, but qOptions is applied to every result.
		return convertToReportResultDetails((ReportResult[])reportResultList.toArray(new ReportResult[reportResultList.size()]), currentUser, qOptions);
	}

	/**
	 * Helper method that converts a list of ReportingEngineConfig model objects to ReportingEngineConfigDetails VOs.
	 * 
	 * @param reportEngineConfigList
	 * @return
	 */
	public static ReportingEngineConfigDetails[] convertToReportEngineConfigDetails(List reportEngineConfigList) throws ReportingDAOException{

		// Elements must be ReportingEngineConfig; each conversion includes categories and
		// attributes.
		return convertToReportingEngineConfigDetails((ReportingEngineConfig[])reportEngineConfigList.toArray(new ReportingEngineConfig[reportEngineConfigList.size()]));
	}

	/**
	 * Helper method that converts ReportingObject model objects to ReportingItemDetails VOs.
	 * 
	 * @param riDetails
	 * @param rObjects
	 */
	public static void convertToValueObjects(ReportingItemDetails[] riDetails, ReportingObject[] rObjects, String currentUser) throws ReportingDAOException{

		// Fills the caller's array in place by index, so riDetails must be at least as long as
		// rObjects; null options mean the full path for each object.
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

		// Output matches input length and order; one failing result aborts the whole call.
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

		// Output matches input length and order, every result read with the same qOptions.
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

		// Each template is read with the given options and with parameter service resolution on.
		ReportTemplateDetails[] rtDetails =  new ReportTemplateDetails[reportTemplates.length];
		for(int idx=0; idx<reportTemplates.length; idx++){

			rtDetails[idx] = convertToReportTemplateDetails(reportTemplates[idx], queryOptions);
		}

		return rtDetails;
	}
	
	public static ReportDetails[] convertToReportDetails(Report[] reports, String user) throws ReportingDAOException {
		
		// Full reads; an unresolvable schedule throws instead of dropping the report.
		return convertToReportDetails(reports, user, false);
	}

	public static ReportDetails[] convertToReportDetails(Report[] reports, String user, boolean rootOnly) throws ReportingDAOException {
		
		// Schedule problems still throw; only the four-argument form can skip.
		return convertToReportDetails(reports, user, rootOnly, false);
	}

	/**
	 * Collects non-null conversions only, so with ignoreScheduleMissing the result can be shorter
	 * than reports and positions no longer line up with the input.
	 */
	public static ReportDetails[] convertToReportDetails(Report[] reports, String user, boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();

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
		
		// Fills the common fields and contained categories, since rootOnly is passed as false,
		// plus the REPORT type; no status, schedule, parameters or format are read.
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();

		for(int idx=0; idx<reports.length; idx++){

			rDetails = new ReportDetails();
			convertToReportingItemDetails(rDetails, reports[idx], false);

			//	Set the item type.
			rDetails.setType(CategoryItemType.REPORT);

			if(rDetails != null){
				
				reportList.add(rDetails);
			}
		}

		return (ReportDetails[])reportList.toArray(new ReportDetails[reportList.size()]);
	}
	
	/**
	 * Bulk read that feeds caller-built parameters into the seven-argument converter.
	 * reportsParameters maps a report's repository id to its parameter list, and each list must be
	 * an ArrayList or the cast fails; a report without an entry gets an empty list. Parameter
	 * infos are fetched once per template id within this call and reused for every report sharing
	 * that template.
	 */
	public static ReportDetails[] convertToReportDetails(Report[] reports, String[] parametersToInclude, Map reportsParameters, String user, boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		
		ReportDetails rDetails = null;
		ArrayList reportList = new ArrayList();
		HashMap reportTemplateParameterInfos = new HashMap();

		for(int idx=0; idx<reports.length; idx++){

			// Every report needs a template here, because the template id keys the cache.
			String reportTemplateId = reports[idx].getReportTemplate().get_xmeta_repos_object_id();
			List parameterInfos = new ArrayList();
			
			// The first report of a template fetches its infos; later reports with the same
			// template id reuse that list.
			if (!reportTemplateParameterInfos.containsKey(reportTemplateId)) {
				parameterInfos = reports[idx].getReportTemplate().getParameterInfos();
				reportTemplateParameterInfos.put(reportTemplateId, parameterInfos);
			} else {
				parameterInfos = (List) reportTemplateParameterInfos
						.get(reportTemplateId);
			}
			
			rDetails = convertToReportDetails(reports[idx], parametersToInclude, 
				((reportsParameters.get(reports[idx].get_xmeta_repos_object_id()) != null) ? 
					(ArrayList)reportsParameters.get(reports[idx].get_xmeta_repos_object_id()) : new ArrayList()), parameterInfos, user, rootOnly, ignoreScheduleMissing);
			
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
		
		// Elements that are not Report are skipped without error, so the result can be shorter
		// than reportList; each report is read fully with schedule errors thrown.
		List reportDetailsList = new ArrayList();
		
		for(int idx=0; idx < reportList.size(); idx++){
			
			if(reportList.get(idx) instanceof Report){
				
				reportDetailsList.add(convertToReportDetails((Report)reportList.get(idx), user));
			}
		}
		
		return (ReportDetails[])reportDetailsList.toArray(new ReportDetails[reportDetailsList.size()]);
	}
	
	public static CustomCodePackageDetails convertToCustomCodePackageDetails(
			CustomCodePackage ccPackage) {
		// Full read that includes implementation classes and categories.
		return convertToCustomCodePackageDetails(ccPackage, false);
	}
	
	/**
	 * Copies common fields, engine and package type, the type mapped by name. Implementation
	 * classes are added only when rootOnly is false, so a root-only read leaves them unset.
	 */
	static CustomCodePackageDetails convertToCustomCodePackageDetails(
			CustomCodePackage ccPackage, boolean rootOnly) {
		CustomCodePackageDetails ccDetails = new CustomCodePackageDetails();
		convertToReportingItemDetails(ccDetails, ccPackage, rootOnly);
		ccDetails.setReportingEngine(ccPackage.getReportingEngine());
		ccDetails.setCustomPackageType(convertToCustomCodePackageTypeVO(ccPackage
				.getType()));
		if(!rootOnly) {
			ImplementationClassDetails[] icDetails = convertToImplementationClassDetails(ccPackage
					.getClasses());
			ccDetails.setImplementationClassDetails(icDetails);
		}
		return ccDetails;
	}
	
	public static CustomCodePackageDetails[] convertToCustomCodePackageDetails(
			CustomCodePackage[] ccPackages) {
		
		// Full read of each package, keeping length and order.
		CustomCodePackageDetails[] ccDetails = new CustomCodePackageDetails[ccPackages.length];
		
		for(int idx=0; idx<ccPackages.length; idx++){
			
			ccDetails[idx] = convertToCustomCodePackageDetails(ccPackages[idx]);
		}
		
		return ccDetails;
	}
	
	/**
	 * One details object per class in list order, holding name and description only; elements must
	 * be ImplementationClass.
	 */
	public static ImplementationClassDetails[] convertToImplementationClassDetails(List icList) {
		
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
     * Writes a client's report details into a model report. Common fields go first, then status
     * when given. Parameters are appended to the report's existing list, so calling this twice on
     * one report duplicates them. The stored format is replaced. Metadata attributes are appended
     * before the PDF helper runs, and the user-defined result name is set last.
     */
    public static void convertToModelObject(ReportingFactory factory, Report report, ReportDetails rDetails, ReportTemplate rTemplate) throws  ReportingDAOException, ReportingException{
    	convertToReportingObject(report, rDetails);
    	
    	// A null status leaves whatever the report already holds.
    	if(rDetails.getReportStatus() != null){
    		report.setStatus(com.melreza.asb.persistence.reporting.ReportStatus.get(rDetails.getReportStatus().getValue()));
    	}
    	
		// No parameters, or an empty array, leaves the report's parameters untouched.
		if(rDetails.getParameters() != null && rDetails.getParameters().length > 0){
			
			// Formats come from the template infos matched to the client parameters, placed in an
			// array as long as the parameters; if fewer formats come back, toArray leaves the
			// trailing slots null. Example: three parameters with two matched formats give [f1,
			// f2, null], and the parameter in the null slot is skipped below.
			ParameterFormat[] parameterFormat = Utilities.getParamFormatForReportParameter(rTemplate.getParameterInfos(), Arrays.asList(rDetails.getParameters())).toArray((new ParameterFormat[rDetails.getParameters().length]));
			// Model formats become value formats without bounds, which only select the per-type
			// value conversion; parameters with no values or a null format are dropped.
			List parameterList = convertToParameterList(factory, getParameterFormatTypesVO(parameterFormat), rDetails.getParameters());
			report.getParameters().addAll(parameterList);
		}
		
		
		// An unsupported client format throws here, before metadata or PDF attributes are written.
		report.setReportFormat(convertToReportFormatMO(factory, rDetails.getReportFormat()));

		// Set metadata here because we want to add language of data
        // information to metadata attributes if report format is a PDFReportFormat.
		if (rDetails.getMetadataAttributes() != null && rDetails.getMetadataAttributes().length > 0) {
			report.getMetadataAttributes().addAll(Arrays.asList(convertToAttributes(factory, rDetails.getMetadataAttributes())));
		}
		
		// Does nothing for non-PDF formats.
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
        	// Non-PDF reports skip everything below, keeping any language or encoding attributes
        	// they already carry.
        	PDFReportFormat pdfReportFormat = (PDFReportFormat)(rDetails.getReportFormat());
        	List attributes =report.getMetadataAttributes();
        	boolean langAttrExists = false;
        	// Looks for the reserved language key ignoring case and stops at the first hit; only
        	// the language key is searched, not the encoding key.
        	for (Iterator iter = attributes.iterator(); iter.hasNext() && !langAttrExists;) {
        		Attribute element = (Attribute) iter.next();
    			if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
    				langAttrExists = true;
    			}
        	}
        	
        	String languageofData =null;
        	String encoding = null;
			// Values to store: no language gives null for both; OTHERS gives its key plus the
			// client's encoding; any other language gives its key and a null encoding, which
			// clears a stored encoding.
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
        	
        	// Without a language attribute both reserved attributes are appended together, even
        	// when their values are null.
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
    

    
    /*
     * This method adds 'language of data' and PDF encoding attributes if they don't exist, or updates them
     * if they do, as localized reports can have multi-language data.
     */
    static void addLanguageOrEncodingAttributeForPDF(String existingLangOfData, String existingEncoding, Report report,
        ReportingFactory factory) {        
        // Same add-or-update rule as the PDF overload, but the language arrives as a string and no
        // report format is consulted, so it runs for any report it is given.
        List attributes = report.getMetadataAttributes();
        boolean langAttrExists = false;
        String languageofData = null;
        String encoding = null;

        for (Iterator iter = attributes.iterator(); iter.hasNext() && !langAttrExists;) {
            Attribute element = (Attribute)iter.next();
            if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
                langAttrExists = true;
            }
        }
        
		// A null language clears both values; a string that Language.fromString maps to OTHERS
		// keeps the supplied encoding; any other language drops the encoding to null. Example: a
		// regular language passed with an encoding still stores a null encoding.
		if (existingLangOfData == null) {
			languageofData = null;
			encoding   = null; 
		} else if(Language.fromString(existingLangOfData).equals(Language.OTHERS) ) {
			languageofData = existingLangOfData;
			encoding       = existingEncoding; 
		} else {
			languageofData = existingLangOfData;
			encoding       = null;   
		}
		// Appends both reserved attributes together when the language key is absent.
		if(!(langAttrExists)) {
	        Attribute langOfDataAttribute = factory.createAttribute();
	        langOfDataAttribute.setName(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY);
	        langOfDataAttribute.setValue(languageofData);
	        report.getMetadataAttributes().add(langOfDataAttribute);

	        Attribute pdfEncodingAttribute = factory.createAttribute();
	        pdfEncodingAttribute.setName(Utilities.PDF_ENCODING);
	        pdfEncodingAttribute.setValue(encoding);
	        report.getMetadataAttributes().add(pdfEncodingAttribute);
		} else {
			// Otherwise overwrites both reserved attributes by case-insensitive name; a missing
			// encoding attribute stays missing.
			for (Iterator iter = attributes.iterator(); iter.hasNext();) {
				Attribute element = (Attribute)iter.next();
				if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
					element.setValue(languageofData);
				}
				if (element.getName().equalsIgnoreCase(Utilities.PDF_ENCODING)) {
					element.setValue(encoding);
				}
			}
		}
    }
    
    /**
     * Writes an engine config: common fields, implementation class name, and the attributes
     * appended to any already stored, so repeated calls add them again.
     */
    public static void convertToModelObject(ReportingFactory factory, ReportingEngineConfig reConfig,
        ReportingEngineConfigDetails recDetails) throws ReportingDAOException {
        convertToReportingObject(reConfig, recDetails);
        reConfig.setImplementationClassName(recDetails.getImplementationClassName());
        reConfig.getAttributes().addAll(Arrays.asList(convertToAttributes(factory, recDetails.getAttributes())));
    }
    
    /**
     * Creates one new model attribute per item in the same order, with names and values copied as
     * given, nulls included.
     */
    public static Attribute[] convertToAttributes(ReportingFactory factory, AttributeItem[] aItems)
        throws ReportingDAOException {
        Attribute[] attributes = new Attribute[aItems.length];

        for (int idx = 0; idx < aItems.length; idx++) {
            attributes[idx] = factory.createAttribute();
            attributes[idx].setName(aItems[idx].getName());
            attributes[idx].setValue(aItems[idx].getValue());
        }
        return attributes;
    }

    /**
     * Reads model attributes into items, replacing a null name or value with an empty string.
     * Example: name null and value v gives an item with an empty name and value v.
     */
    private static AttributeItem[] convertToAttributeItems(List attributeList) {
        AttributeItem[] attributeItems = new AttributeItem[attributeList.size()];
        for (int idx = 0; idx < attributeList.size(); idx++) {
            Attribute attribute = (Attribute)attributeList.get(idx);
            attributeItems[idx] = new AttributeItem(attribute.getName(), attribute.getValue());

            if (attributeItems[idx].getName() == null) {
                attributeItems[idx].setName("");
            }
            if (attributeItems[idx].getValue() == null) {
                attributeItems[idx].setValue("");
            }
        }
        return attributeItems;
    }
    
    /*
     * This method does not map language_of_data and encoding attribute added for localization purpose for PDF.
     */
    
    private static AttributeItem[] convertToAttributeItemsForReport(List attributeList) {
        List attributeItemList = new java.util.ArrayList();
        for (int idx = 0; idx < attributeList.size(); idx++) {
            Attribute attribute = (Attribute)attributeList.get(idx);
            if(!(attribute.getName().equals(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY) || attribute.getName().equals(Utilities.PDF_ENCODING))){
            	AttributeItem attrItem = new AttributeItem(attribute.getName(), attribute.getValue());
            	if (attrItem.getName() == null) {
            		attrItem.setName("");
            	}
            	if (attrItem.getValue() == null) {
            		attrItem.setValue("");
            	}
            	attributeItemList.add(attrItem);
            }
            
        }
        if(attributeItemList.size()>0){
        	return (AttributeItem[])attributeItemList.toArray(new AttributeItem[attributeItemList.size()]);
        } else {
        	return null;
        }
        
    }


    /**
     * Package-visible access to the private attribute reader, with the same empty-string
     * replacement.
     */
    static AttributeItem[] createAttributeItems(List attributeList) {
        return convertToAttributeItems(attributeList);
    }

    /**
     * Template properties become attributes, key to name and value to value, in array order.
     */
    public static Attribute[] convertToAttributes(ReportingFactory factory, ReportTemplateProperty[] rtProperties)
        throws ReportingDAOException {
        Attribute[] attributes = new Attribute[rtProperties.length];

        for (int idx = 0; idx < rtProperties.length; idx++) {
            attributes[idx] = factory.createAttribute();
            attributes[idx].setName(rtProperties[idx].getKey());
            attributes[idx].setValue(rtProperties[idx].getValue());
        }
        return attributes;
    }

    /**
     * Builds model parameters from client ones, dropping any parameter that has no values or whose
     * format slot is null. paramFormat is read by the same index as rParameters, so it must be at
     * least as long. Example: parameters [p1 with two values, p2 with none] and formats [f1, f2]
     * give one parameter p1 with two values.
     */
    static Parameter[] convertToParameters(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormat, ReportParameter[] rParameters)
            throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(rParameters, Constants.REPORTING_ASSERT_REPORT_PARAMETER);

        List parameterList = new ArrayList(rParameters.length);
        for (int idx = 0; idx < rParameters.length; idx++) {
            if (rParameters[idx].getValues().length > 0 && paramFormat[idx] != null) {
                Parameter parameter = factory.createParameter();
                parameter.setName(rParameters[idx].getKey());
                ReportParameterValue[] values = rParameters[idx].getValues();
                parameter.getValues().addAll(
                    Arrays.asList(convertToParameterValues(factory, paramFormat[idx], values)));
                parameterList.add(parameter);
            }
        }
        return (Parameter[])parameterList.toArray(new Parameter[parameterList.size()]);
    }

    /**
     * Same filtering as convertToParameters but returns a List that can be appended straight to a
     * report's parameters, and declares the broader ReportingException.
     */
    static List convertToParameterList(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormat, ReportParameter[] rParameters)
            throws ReportingException {
        Utilities.assertNotNull(rParameters, Constants.REPORTING_ASSERT_REPORT_PARAMETER);

        List parameterList = new ArrayList(rParameters.length);
        for (int idx = 0; idx < rParameters.length; idx++) {
            if (rParameters[idx].getValues().length > 0 && paramFormat[idx] != null) {
                Parameter parameter = factory.createParameter();
                parameter.setName(rParameters[idx].getKey());
                ReportParameterValue[] values = rParameters[idx].getValues();
                parameter.getValues().addAll(
                    Arrays.asList(convertToParameterValues(factory, paramFormat[idx], values)));
                parameterList.add(parameter);
            }
        }
        return parameterList;
    }

    /**
     * Single-value form: wraps both strings into one-element arrays and returns the only result.
     */
    public static ParameterValue convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, String realValues, String displayValues)
            throws InvalidReportParameterTypeException {
        return convertToParameterValues(factory, paramFormat, new String[] { realValues },
            new String[] { displayValues })[0];
    }

    /**
     * Pairs real and display strings by index into new factory values, so displayValues must be at
     * least as long as realValues. An empty realValues still yields one value with neither string
     * set.
     */
    public static ParameterValue[] convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, String[] realValues,
        String[] displayValues) throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(realValues, Constants.REPORTING_ASSERT_REPORT_PARAMETER_VALUE);
        ParameterValue[] parameterValues = null;
        if (realValues.length > 0) {
            parameterValues = new ParameterValue[realValues.length];
            for (int i = 0; i < parameterValues.length; i++) {
                parameterValues[i] = factory.createParameterValue();
                parameterValues[i].setRealValue(realValues[i]);
                parameterValues[i].setDisplayValue(displayValues[i]);
            }
        } else {
            parameterValues = new ParameterValue[1];
            parameterValues[0] = factory.createParameterValue();
        }
        return parameterValues;
    }

    /**
     * Typed values are formatted into strings by getParameterValuesMO; an empty array yields one
     * value with no strings set. A null array fails the assertion first.
     */
    public static ParameterValue[] convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue[] rpValues)
            throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(rpValues, Constants.REPORTING_ASSERT_REPORT_PARAMETER_VALUE);

        ParameterValue[] parameterValues = null;
        if (rpValues.length > 0) {
            parameterValues = getParameterValuesMO(factory, paramFormat, rpValues);
        } else {
            parameterValues = new ParameterValue[1];
            parameterValues[0] = factory.createParameterValue();
        }
        return parameterValues;
    }

    /**
     * Single value through the typed array path; a value that is not the format's value class
     * throws InvalidReportParameterTypeException.
     */
    private static ParameterValue convertToParameterValue(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue rpValue)
            throws InvalidReportParameterTypeException {
        return getParameterValuesMO(factory, paramFormat,
            new ReportParameterValue[] { rpValue })[0];
    }

    /**
     * Converts each element in order; elements must be ReportParameterValue.
     */
    private static List convertToParameterValueList(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, List rpValueList) throws ReportingException {
        List parameterValueList = new ArrayList(rpValueList.size());
        for (int idx = 0; idx < rpValueList.size(); idx++) {
            parameterValueList.add(convertToParameterValue(factory, paramFormat,
                (ReportParameterValue)rpValueList.get(idx)));
        }
        return parameterValueList;
    }

    /**
     * Converts stored values without evaluating expressions or localizing.
     */
    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramType,
        ParameterValue[] parameterValues) {
        return getReportParameterValuesResolvingExpression(paramType, parameterValues, false);
    }

    /**
     * Stored values to typed values. With resolveExpressions, each real and display string is
     * first localized when resolveExternalisation is set, using the text itself as fallback; the
     * real value is then evaluated against the format and the display value without it. A value
     * that fails conversion leaves a null slot instead of aborting the array. Without
     * resolveExpressions the stored strings are converted as they are.
     */
    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, boolean resolveExternalisation,
        ResourceAccessor rAccessor) {
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                String realValue = parameterValues[idx].getRealValue();
                String displayValue = parameterValues[idx].getDisplayValue();
                
                if (resolveExternalisation) {
                    realValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
                    displayValue = LocalizationUtilities.resolveLocalizedValue(displayValue, displayValue, rAccessor);
                }
                realValue = Utilities.evaluateParameterValue(realValue, paramFormat);
                displayValue = Utilities.evaluateParameterValue(displayValue);

                // A null evaluated display becomes empty so the comparison below cannot fail.
                if (displayValue == null){
                    displayValue = "";
                }
                // When the evaluated display still equals the stored real text, the display takes
                // the evaluated real value. Example: real and display both store the text E; if
                // the display evaluation leaves E and the real evaluates to R, the display becomes
                // R.
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        parameterValues[idx].getDisplayValue());
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }
    
    /**
     * No localization: externalisation off and no accessor.
     */
    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions) {
        return getReportParameterValuesResolvingExpression(paramFormat, parameterValues, resolveExpressions,
            false, null);
    }
    
    /**
     * Single-string form of the throwing converter below.
     */
    public static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        String realValues, String displayValues, boolean resolveExpressions)
            throws InvalidReportParameterTypeException {
        return convertToReportParameterValues(paramFormat, new String[] { realValues },
            new String[] { displayValues }, resolveExpressions);
    }

    /**
     * Array form that throws on the first value that cannot be converted instead of leaving nulls.
     * realValues and displayValues are paired by index. Expression handling matches the other
     * resolvers, comparing the evaluated display with the raw real string.
     */
    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        String[] realValues, String[] displayValues, boolean resolveExpressions)
            throws InvalidReportParameterTypeException {
        ReportParameterValue[] rpValues = new ReportParameterValue[realValues.length];
        if (resolveExpressions) {
            for (int idx = 0; idx < realValues.length; idx++) {
                String realValue = Utilities.evaluateParameterValue(realValues[idx], paramFormat);
                String displayValue = Utilities.evaluateParameterValue(displayValues[idx]);

                if (displayValue == null){
                    displayValue = "";
                }
                if (displayValue.equals(realValues[idx])){
                    displayValue = realValue;
                }
                rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
            }
        } else {
            for (int idx = 0; idx < realValues.length; idx++) {
                rpValues[idx] = convertToReportParameterValue(paramFormat, realValues[idx],
                    displayValues[idx]);
            }
        }
        return rpValues;
    }

    /**
     * Variant used for template parameter infos. Display values are always localized; real values
     * only when resolveRealValue is set. Unlike the externalisation resolver, the display is
     * evaluated against the format too. Failures leave null slots.
     */
    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, ResourceAccessor rAccessor,
        boolean resolveRealValue) {
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                String realValue = parameterValues[idx].getRealValue();
                if (resolveRealValue) {
                    realValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
                }
                realValue         = Utilities.evaluateParameterValue(realValue, paramFormat);
                // The localizer gets an empty-string fallback here, while the real-value call
                // above passes the text itself.
                String displayValue   = LocalizationUtilities.resolveLocalizedValue(parameterValues[idx].getDisplayValue(), "",
                    rAccessor);
                displayValue = Utilities.evaluateParameterValue(displayValue, paramFormat);

                if (displayValue == null){
                    displayValue = "";
                }
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        LocalizationUtilities
                            .resolveLocalizedValue(parameterValues[idx].getDisplayValue(), "", rAccessor));
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }

    /**
     * Possible-values path: display texts localized, real values left as stored.
     */
    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, ResourceAccessor rAccessor) {
        return convertToReportParameterValues(paramFormat, parameterValues,
            resolveExpressions, rAccessor, false);
    }
    
    /**
     * Non-localized variant: both fields are evaluated against the format when resolving and used
     * raw otherwise; failures leave null slots.
     */
    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions) {
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                String realValue = Utilities.evaluateParameterValue(parameterValues[idx].getRealValue(), paramFormat);
                String displayValue   = Utilities.evaluateParameterValue(parameterValues[idx].getDisplayValue(), paramFormat);

                if (displayValue == null){
                    displayValue = "";
                }
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        parameterValues[idx].getDisplayValue());
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }
    
    /**
     * Name-to-value map; a repeated name keeps the last value.
     */
    public static Map convertAttributesToMap(Attribute[] attributes) {
        HashMap map = new HashMap(attributes.length);
        
        for (int idx = 0; idx < attributes.length; idx++) {
            map.put(attributes[idx].getName(), attributes[idx].getValue());
        }
        return map;
    }

    /**
     * Name to the value list the parameter returns; a repeated name keeps the last.
     */
    public static Map convertParametersToMap(Parameter[] parameters) {
        HashMap map = new HashMap(parameters.length);
        
        for (int idx = 0; idx < parameters.length; idx++) {
            map.put(parameters[idx].getName(), parameters[idx].getValues());
        }
        return map;
    }
    
    /**
     * List form of the attribute map; elements must be Attribute, and repeated names keep the last
     * value.
     */
    public static Map convertAttributeListToMap(List attributeList) {
        Map map = new HashMap(attributeList.size());
    
        for (Iterator iter = attributeList.iterator(); iter.hasNext();) {
            Attribute attribute = (Attribute)iter.next();
            map.put(attribute.getName(), attribute.getValue());
        }
        return map;
    }

    /**
     * Maps names to the attribute objects themselves, so a caller changing a mapped attribute
     * changes the stored one; repeated names keep the last.
     */
    public static Map convertAttributeListToMapNameAndAttribute(List attributeList) {
        Map map = new HashMap(attributeList.size());

        for (Iterator iter = attributeList.iterator(); iter.hasNext();) {
            Attribute attribute = (Attribute)iter.next();
            map.put(attribute.getName(), attribute);
        }
        return map;
    }
    
    /**
     * Creates one attribute per key in the map's key iteration order; keys and values must be
     * strings or the casts fail.
     */
    public static Attribute[] convertToAttributes(ReportingFactory factory,
        Map attributeMap) throws ReportingDAOException {
        Attribute[] attributes = new Attribute[attributeMap.size()];
        int idx = 0;

        for (Iterator iter = attributeMap.keySet().iterator(); iter.hasNext();) {
            attributes[idx] = factory.createAttribute();            
            String key = (String)iter.next();
            attributes[idx].setName(key);
            attributes[idx].setValue((String)attributeMap.get(key));
            idx++;
        }
        return attributes;
    }

    /**
     * Name to value list for each Parameter; repeated names keep the last.
     */
    public static Map convertParameterListToMap(List parameterList) {
        HashMap map = new HashMap();

        for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter)iter.next();
            map.put(parameter.getName(), parameter.getValues());
        }
        return map;
    }

    /**
     * Name to the parameter object itself; repeated names keep the last.
     */
    public static Map convertParametersToMap(List parameterList) {
        HashMap map = new HashMap();

        for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter)iter.next();
            map.put(parameter.getName(), parameter);
        }
        return map;
    }
    
    /**
     * Property key to value; repeated keys keep the last.
     */
    public static Map convertParametersToMap(ReportTemplateProperty[] rtProperties) {
        Map map = new HashMap(rtProperties.length);
        
        for (int idx = 0; idx < rtProperties.length; idx++) {
            map.put(rtProperties[idx].getKey(), rtProperties[idx].getValue());
        }
        return map;
    }

    /**
     * Client parameter key to its typed values; repeated keys keep the last.
     */
    public static Map<String, ReportParameterValue[]> convertReportParametersToMap(ReportParameter[] reportParameters) {
        Map<String, ReportParameterValue[]> map = new HashMap<String, ReportParameterValue[]>(reportParameters.length);
        
        for (int idx = 0; idx < reportParameters.length; idx++) {
            map.put(reportParameters[idx].getKey(), reportParameters[idx].getValues());
        }
        return map;
    }
    
    
    /**
     * Typed values are formatted through the parameter's format; an empty array gives one blank
     * value.
     */
    static Parameter createParameter(ReportingFactory factory, String key,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat rpType,
        ReportParameterValue[] rpValues) throws ReportingDAOException, InvalidReportParameterTypeException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);
        ParameterValue[] pValues = convertToParameterValues(factory, rpType, rpValues);
        parameter.getValues().addAll(Arrays.asList(pValues));
        return parameter;
    }
    
    /**
     * The same string serves as both real and display value.
     */
    public static Parameter createParameter(ReportingFactory factory, String key, String value)
        throws ReportingDAOException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);
        ParameterValue pValue = factory.createParameterValue();
        pValue.setRealValue(value);
        pValue.setDisplayValue(value);
        parameter.getValues().add(pValue);
        return parameter;
    }

    /**
     * Creates fresh values that copy each real and display string instead of adding the given
     * value objects to this parameter; elements must be ParameterValue.
     */
    public static Parameter createParameter(ReportingFactory factory,
        String key, List pValueList)
            throws ReportingDAOException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);

        List parameterValueList = new ArrayList();
        for (Iterator iter = pValueList.iterator(); iter.hasNext();) {
            ParameterValue parameterValue = (ParameterValue)iter.next();
            ParameterValue pValue = factory.createParameterValue();
            pValue.setRealValue(parameterValue.getRealValue());
            pValue.setDisplayValue(parameterValue.getDisplayValue());
            parameterValueList.add(pValue);
        }
        parameter.getValues().addAll(parameterValueList);
        return parameter;
    }


	/**
	 * Single typed value; a value that does not match the format's value class throws.
	 */
	static Parameter createParameter(ReportingFactory factory,
                                     String key,
                                     com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                     ReportParameterValue rpValue)
		throws ReportingDAOException,
			   ReportingException
	{
		Parameter parameter = factory.createParameter();
		parameter.setName(key);
		ParameterValue pValue = convertToParameterValue(factory, paramFormat, rpValue);
		parameter.getValues().add(pValue);
		return parameter;
	}

	public static Attribute createAttribute(ReportingFactory factory,
											String key,
	                                        String value)
		throws ReportingDAOException
	{
		Attribute attribute = factory.createAttribute();
		attribute.setName(key);
		attribute.setValue(value);
		return attribute;
	}

	/**
	 * Info with name and values only; display texts, format and flags are left for the caller.
	 */
	public static ParameterInfo createParameterInfo(ReportingFactory factory,
                                                    String key,
                                                    com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                                    ReportParameterValue[] rpValues)
		throws ReportingDAOException,
			   InvalidReportParameterTypeException
	{
		ParameterInfo parameterInfo = factory.createParameterInfo();
		parameterInfo.setName(key);
		ParameterValue[] pValues = convertToParameterValues(factory, paramFormat, rpValues);
		parameterInfo.getValues().addAll(Arrays.asList(pValues));
		return parameterInfo;
	}

	/**
	 * This method is used to transform the ParameterInfo value object (VO) of the
	 * ParameterInfoVO type to the ParameterInfo model object (MO).
	 * 
	 * @param key the name of the parameter
	 * @param rpValues the values of the parameter
	 * @param displayName the displayName 
	 * @param description the description of the parameter
	 * @param required true when the parameter is required
	 * @param changeable true when the user can alter the parameter values
	 * @param defaultValues the default values of the parameter
	 * @param pFormat the format of the parameter
	 * @param possibleValueList list of possible values
	 * @param dynamic the dynamic parameter type
	 * @param multipleValues true when parameter accepts multiple values
	 * @param orderNumber the order number of the parameter
	 * 
	 * @return ParameterInfo object as ParameterInfo MO (or ParameterInfo ORM
	 *         object)
	 * 
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 */
	public static ParameterInfo createParameterInfo(ReportingFactory factory,
                                                    String key,
                                                    ParameterValue[] rpValues,
                                                    String displayName,
                                                    String description,
												    boolean required,
                                                    boolean changeable,
													ParameterValue[] defaultValues,
                                                    com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat,
                                                    List possibleValueList,
												    DynamicParameterType dynamic,
                                                    boolean multipleValues,
                                                    int orderNumber)
		throws ReportingDAOException,
			   ReportingException
	{
		// Builds a model parameter info. Possible values are stored when present. Current values
		// must then each match a possible value by real value; with no possible values only the
		// first incoming value is kept. An info never ends with zero values: one empty-string
		// value is added instead. Default values are stored as real-value strings, and a null
		// dynamic type is stored as NONE.
		ParameterInfo parameterInfo = factory.createParameterInfo();
		parameterInfo.setName(key);
		ParameterValue[] pValues;

		if (possibleValueList.size() > 0)
		{
			// Only the first element is type-checked; later elements are added as they are.
			if (possibleValueList.get(0) instanceof ParameterValue)
			{
				parameterInfo.getPossibleValues().addAll(possibleValueList);
			}
			else
				throw new IllegalArgumentException(Strings_CommonServices.E_POSSIBLE_VALUE_LIST_NOT_OF_TYPE.getText(ParameterValue.class.getName()));
		}
        
        // Calculate out the ParameterValues from the rpValues
        pValues = new ParameterValue[0];
        // With possible values, every incoming value must be one of them, or an
        // IllegalArgumentException lists the allowed values.
        if (possibleValueList.size() > 0)
        {
            pValues = getParameterValuesFromPossibleValues(factory, rpValues, pFormat, possibleValueList);
        }
        else if (rpValues.length>0)
        {
            // No possible values: only the first incoming value is kept. Example: values [a, b]
            // give a single value a.
            pValues = new ParameterValue[1];
            
            pValues[0] = factory.createParameterValue();
            pValues[0].setRealValue(rpValues[0].getRealValue());
            pValues[0].setDisplayValue(rpValues[0].getDisplayValue());
        }
		parameterInfo.getValues().addAll(Arrays.asList(pValues));
		// Both sources were empty, so one value with empty real and display strings is added.
		if (parameterInfo.getValues().size() == 0)
		{
			ParameterValue value = factory.createParameterValue();
			value.setRealValue("");
			value.setDisplayValue("");
			parameterInfo.getValues().add(value);
		}
        
        List defaultValueStringList = new ArrayList();
        // A null defaultValues is allowed and stores no defaults; only real values are kept,
        // display values are dropped.
        for (int i=0; defaultValues!= null && i < defaultValues.length; i++)
        {
            defaultValueStringList.add(defaultValues[i].getRealValue());
        }
        
        parameterInfo.getDefaultValues().addAll(defaultValueStringList);        
        parameterInfo.setDisplayName(displayName);
        parameterInfo.setDescription(description);
        parameterInfo.setChangeable(changeable);
        parameterInfo.setRequired(required);
        
		// A null format leaves the stored format unset.
		if (pFormat != null)
		{
			ParameterFormat pFormatMO = convertToParameterFormatMO(factory, pFormat);
			parameterInfo.setFormat(pFormatMO);
		}
        parameterInfo.setOrderNumber(orderNumber);
        parameterInfo.setDynamicParamType(getDynamicParameterTypeMO(dynamic));
        parameterInfo.setMultipleValues(multipleValues);
        parameterInfo.setOrderNumber(orderNumber);
		return parameterInfo;
	}

	/**
	 * Resolves each incoming value against the allowed list, in order. A match is stored with the
	 * allowed entry's real and display values, so the caller's display text is replaced. Example:
	 * incoming real 2 shown as x, allowed [1/One, 2/Two], stores 2 with display Two. A value with
	 * no match throws, naming it and every allowed entry.
	 */
	private static ParameterValue[] getParameterValuesFromPossibleValues(ReportingFactory factory,
                                                                         ParameterValue[] values,
                                                                         com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                                                         List possibleValueList)
		throws ReportingDAOException,
			   ReportingException
	{
		ParameterValue[] parameterValues =  new ParameterValue[values.length];		
		for (int idx = 0; idx < values.length; idx++)
		{
            /* Get value from possible value list */
            ParameterValue paramValue = findReportParameterValue(values[idx], paramFormat, possibleValueList);
			
			if (paramValue != null)
			{
				parameterValues[idx] = convertToParameterValues(factory, paramFormat, paramValue.getRealValue(), paramValue.getDisplayValue());
            }
            else
            {
                // Each allowed entry is rendered on its own line for the error text.
                String possibleValuesString = toString(possibleValueList, "\n");
                throw new IllegalArgumentException(Strings_CommonServices.E_SPECIFIED_VALUE_NOT_FOUND_IN_POSSIBLE_LIST.getText(new Object[]{toString(values[idx]),possibleValuesString}));
            }
		}
		return parameterValues;
	}
    
    /**
     * Appends the delimiter after every entry, the last one included.
     */
    private static String toString(List pvList, String delimiter)
    {
        StringBuffer sb = new StringBuffer();
        Iterator iter = pvList.iterator();
        while (iter.hasNext())
        {
            sb.append(toString((ParameterValue)iter.next())).append(delimiter);
        }            
        return sb.toString();
    }
    
    /**
     * Renders display value then real value; MessageFormat fills {0} and {1} in that order.
     */
    private static String toString(ParameterValue pValue)
    {
        return MessageFormat.format("[ParameterValue[displayValue={0}] realValue={1}]]",
                        pValue.getDisplayValue(),
                        pValue.getRealValue());
    }

	/**
	 * Method to find the possible value whose real value matches the
	 * specified parameter value
	 * @param value - Incoming parameter value
	 * @param pFormat - format of the parameter
	 * @param possibleValueList - list of allowable values
	 * @return the matching possible value, or null if there is none
	 */
	private static ParameterValue findReportParameterValue(ParameterValue value, com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat, List possibleValueList)
	{
		// Returns the first allowed entry whose real value equals the incoming one; a null value
		// or a null real value never matches.
		Iterator iter = possibleValueList.iterator();
		
		while (iter.hasNext())
		{
			ParameterValue element = (ParameterValue) iter.next();
			if (value != null && value.getRealValue() != null && element.getRealValue().equals(value.getRealValue()))
				return element;
		}
		return null;
	}

	/**
	 * This method is used to transform the ParameterFormat model object (MO)
	 * of the ParameterFormat MO type to the ParameterFormat value object (VO).
	 *
	 * @param pFormat the format of the parameter
	 *
	 * @return ParameterFormat value object
	 *
	 */
    public static com.ibm.iis.isf.reporting.parameter.ParameterFormat convertToParameterFormatVO(ParameterFormat pFormat)
    {       
    	// Reads a stored format into its value form with bounds. Date and time bounds are turned
    	// from Date into Calendar, a null bound staying null; date-time bounds are copied as they
    	// are; elapsed formats also map their period types. Boolean and tree formats carry no
    	// settings. Any other format throws with its type name.
    	if (pFormat instanceof StringParameterFormat)
    	{ 
            com.ibm.iis.isf.reporting.parameter.StringParameterFormat spFormat = 
                   new com.ibm.iis.isf.reporting.parameter.StringParameterFormat();
            spFormat.setMinimumSize(((StringParameterFormat)pFormat).getMinimumSize());
            spFormat.setMaximumSize(((StringParameterFormat)pFormat).getMaximumSize());    		
            return spFormat;
        }
        else if (pFormat instanceof IntegerParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat ipFormat =
                   new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat();
            ipFormat.setMinimumValue(((IntegerParameterFormat)pFormat).getMinimumValue());
            ipFormat.setMaximumValue(((IntegerParameterFormat)pFormat).getMaximumValue());
            return ipFormat;
        }
        else if (pFormat instanceof NumberParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.NumberParameterFormat npFormat =
                   new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat();
            npFormat.setMinimumValue(((NumberParameterFormat)pFormat).getMinimumValue());
            npFormat.setMaximumValue(((NumberParameterFormat)pFormat).getMaximumValue());
            return npFormat;
        }
        else if (pFormat instanceof DateParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.DateParameterFormat dpFormat =
                   new com.ibm.iis.isf.reporting.parameter.DateParameterFormat();
            // getInstance gives a calendar in the default zone and locale; setTime then replaces
            // its instant with the stored bound.
            Calendar minimumDate = Calendar.getInstance();
            if (((DateParameterFormat)pFormat).getMinimumDate()==null)
            {
                minimumDate = null;
            }
            else
            {
                minimumDate.setTime(((DateParameterFormat)pFormat).getMinimumDate());
            }
            dpFormat.setMinimumValue(minimumDate);
            Calendar maxDate = Calendar.getInstance();
            if (((DateParameterFormat)pFormat).getMaximumDate()==null)
            {
                maxDate = null;
            }
            else
            {
                maxDate.setTime(((DateParameterFormat)pFormat).getMaximumDate());
            }
            dpFormat.setMaximumValue(maxDate);
            return dpFormat;
        }
        else if (pFormat instanceof BooleanParameterFormat)
        {
            return new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
        }
        else if (pFormat instanceof DateTimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat dtpFormat =
                   new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat();
            dtpFormat.setMinDateTime(((DateTimeParameterFormat)pFormat).getMinimumDateTime());
            dtpFormat.setMaxDateTime(((DateTimeParameterFormat)pFormat).getMaximumDateTime());
            return dtpFormat;
        }
        else if (pFormat instanceof TimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.TimeParameterFormat tpFormat =
                   new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat();
            Calendar minTime = Calendar.getInstance();
            if (((TimeParameterFormat)pFormat).getMinimumTime()==null)
            {
                minTime = null;
            }
            else
            {
                minTime.setTime(((TimeParameterFormat)pFormat).getMinimumTime());
            }
            Calendar maxTime = Calendar.getInstance();
            if (((TimeParameterFormat)pFormat).getMaximumTime()==null)
            {
                maxTime = null;
            }
            else
            {
                maxTime.setTime(((TimeParameterFormat)pFormat).getMaximumTime());
            }
            tpFormat.setMinimumValue(minTime);
            tpFormat.setMaximumValue(maxTime);
            return tpFormat;
        }
        else if (pFormat instanceof CurrencyParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat cpFormat =
                   new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat();
            cpFormat.setMinimumValue(((CurrencyParameterFormat)pFormat).getMinimumValue());
            cpFormat.setMaximumValue(((CurrencyParameterFormat)pFormat).getMaximumValue());
            return cpFormat;
        }
        else if (pFormat instanceof ElapsedTimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat etpFormat =
                   new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat();
            etpFormat.setMinPeriod(((ElapsedTimeParameterFormat)pFormat).getMinimumPeriod());
            etpFormat.setMaxPeriod(((ElapsedTimeParameterFormat)pFormat).getMaximumPeriod());
            // An unknown stored period type maps to a null entry in the array.
            List epTypeList = ((ElapsedTimeParameterFormat)pFormat).getSupportedPeriodTypes();
            ElapsedPeriodType[] epTypes = convertToElapsedPeriodTypesVO(epTypeList);
            etpFormat.setSupportedPeriodTypes(epTypes);
            return etpFormat;
        }
        else if (pFormat instanceof TreeOfStringsParameterFormat)
        {
            return new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
        }
        else
        {
            // unsupported parameter format
        	throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(pFormat.getType().getName()));
        }
    }

	/**
	 * This method is used to transform the ParameterFormat value object (VO)
	 * of the ParameterFormat VO type to the ParameterFormat model object (MO).
	 * 
	 * @param pFormat the format of the parameter
	 * 
	 * @return ParameterFormat Model object
	 * 
	 * @throws ReportingDAOException
	 */
	private static ParameterFormat convertToParameterFormatMO(ReportingFactory factory, com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat)
		throws ReportingDAOException
	{
		// Write direction of the format mapping, through the factory. Calendar bounds become Date
		// via getTime, null bounds stay null, and elapsed period types are appended to the new
		// format's list. Unsupported formats throw with the type value.
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
		{
			StringParameterFormat spFormat = factory.createStringParameterFormat();
			spFormat.setMinimumSize(((com.ibm.iis.isf.reporting.parameter.StringParameterFormat) pFormat).getMinimumSize());
			spFormat.setMaximumSize(((com.ibm.iis.isf.reporting.parameter.StringParameterFormat) pFormat).getMaximumSize());
			return spFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
		{
			IntegerParameterFormat ipFormat = factory.createIntegerParameterFormat();
			ipFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat) pFormat).getMinimumValue());
			ipFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat) pFormat).getMaximumValue());
			return ipFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
		{
			NumberParameterFormat npFormat = factory.createNumberParameterFormat();
			npFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.NumberParameterFormat) pFormat).getMinimumValue());
			npFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.NumberParameterFormat) pFormat).getMaximumValue());
			return npFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
		{
			DateParameterFormat dpFormat = factory.createDateParameterFormat();
			if (((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMinimumValue() == null)
				dpFormat.setMinimumDate(null);
			else
				dpFormat.setMinimumDate(((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMinimumValue().getTime());
			if (((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMaximumValue() == null)
				dpFormat.setMaximumDate(null);
			else
				dpFormat.setMaximumDate(((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMaximumValue().getTime());
			return dpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
		{
			return factory.createBooleanParameterFormat();
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
		{
			DateTimeParameterFormat dtpFormat = factory.createDateTimeParameterFormat();
			dtpFormat.setMinimumDateTime(((com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat) pFormat).getMinDateTime());
			dtpFormat.setMaximumDateTime(((com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat) pFormat).getMaxDateTime());
			return dtpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
		{
			TimeParameterFormat tpFormat = factory.createTimeParameterFormat();
			if (((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMinimumValue() == null)
				tpFormat.setMinimumTime(null);
			else
				tpFormat.setMinimumTime(((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMinimumValue().getTime());
			if (((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMaximumValue() == null)
				tpFormat.setMaximumTime(null);
			else
				tpFormat.setMaximumTime(((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMaximumValue().getTime());
			return tpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
		{
			CurrencyParameterFormat cpFormat = factory.createCurrencyParameterFormat();
			cpFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat) pFormat).getMinimumValue());
			cpFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat) pFormat).getMaximumValue());
			return cpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
		{
			ElapsedTimeParameterFormat etpFormat = factory.createElapsedTimeParameterFormat();
			etpFormat.setMinimumPeriod(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getMinPeriod());
			etpFormat.setMaximumPeriod(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getMaxPeriod());
			etpFormat.getSupportedPeriodTypes().addAll(convertToElapsedPeriodTypesMO(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getSupportedPeriodTypes()));
			return etpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
		{
			return factory.createTreeOfStringsParameterFormat();
		}
		else
		{
			// unsupported parameter format
			throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(pFormat.getType().getValue()));
		}
	}
	
	/**
	 * Maps each unit in order; an unrecognized unit gives a null element.
	 */
	private static List convertToElapsedPeriodTypesMO(ElapsedPeriodType[] elapsedPeriodTypes)
	{
		List elapsedPeriodTypeMOList = new ArrayList(elapsedPeriodTypes.length);
		for (int idx = 0; idx < elapsedPeriodTypes.length; idx++)
		{
			elapsedPeriodTypeMOList.add(convertToElapsedPeriodTypeMO(elapsedPeriodTypes[idx]));
		}
		return elapsedPeriodTypeMOList;
	}

	/**
	 * Same for reads; elements must be the stored ElapsedPeriodType.
	 */
	private static ElapsedPeriodType[] convertToElapsedPeriodTypesVO(List epTypeList)
	{

		ElapsedPeriodType[] epTypes = new ElapsedPeriodType[epTypeList.size()];

		for (int idx = 0; idx < epTypes.length; idx++)
		{
			epTypes[idx] = convertToElapsedPeriodTypeVO((com.melreza.asb.persistence.reporting.ElapsedPeriodType) epTypeList.get(idx));
		}

		return epTypes;
	}
	
    /**
     * Seven units map one to one; anything else gives null.
     */
    private static com.melreza.asb.persistence.reporting.ElapsedPeriodType convertToElapsedPeriodTypeMO(ElapsedPeriodType elapsedPeriodTypeVO)
    {
        com.melreza.asb.persistence.reporting.ElapsedPeriodType elapsedPeriodTypeMO = null;
        
        if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.SECONDS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.SECONDS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.MINUTES))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.MINUTES_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.HOURS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.HOURS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.DAYS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.DAYS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.WEEKS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.WEEKS_LITERAL;
        }  
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.MONTHS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.MONTHS_LITERAL;
        }  
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.YEARS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.YEARS_LITERAL;
        }
        
        return elapsedPeriodTypeMO;
    }


	/**
	 * Method to convert MO elapsed period type to VO
	 * 
	 * @param elapsedPeriodTypeMO
	 *            an elapsed period type MO
	 * 
	 * @return a VO elapsed period type
	 */
	private static ElapsedPeriodType convertToElapsedPeriodTypeVO(
			com.melreza.asb.persistence.reporting.ElapsedPeriodType elapsedPeriodTypeMO) {
		// Inverse of the mapping above, with null for an unknown literal.
		ElapsedPeriodType elapsedPeriodTypeVO = null;
		if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.SECONDS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.SECONDS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.MINUTES_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.MINUTES;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.HOURS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.HOURS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.DAYS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.DAYS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.WEEKS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.WEEKS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.MONTHS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.MONTHS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.YEARS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.YEARS;
		}
		return elapsedPeriodTypeVO;
	}

	/**
	 * Method to convert MO category item to VO
	 * 
	 * @param asbObject
	 *            MO ASB base object
	 * 
	 * @return CategoryItem CategoryItem representing the ASBObject passed in.
	 */
	public static CategoryItem convertToCategoryItem(
			com.melreza.asb.persistence.reporting.ASBObject asbObject) {

		// Builds a category item by type test. Templates look up localization by repository id and
		// categories by object name; reports, results and other objects keep stored texts.
		// Anything else is typed UNKNOWN rather than rejected.
		CategoryItem catItem = new com.ibm.iis.isf.reporting.CategoryItem();
		ResourceAccessor rAccessor = null;

		if (asbObject instanceof com.melreza.asb.persistence.reporting.ReportTemplate) {
			// type is template
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.TEMPLATE);
			// the item's ID is only copied later, so the object's own ID is used
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderForRid(asbObject.get_xmeta_repos_object_id());
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.Report) {
			// type is report
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.REPORT);
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.ReportResult) {
			// type is result
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.RESULT);
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.ASBCategory) {
			// type is category
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.CATEGORY);
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderByName(((com.melreza.asb.persistence.reporting.ASBCategory) asbObject)
							.getAsbObjectName());
		} else { // type is unknown
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.UNKNOWN);
		}
		// Copies id and name, then display texts, localized only when an accessor was found.
		copyAttributesToCategoryItem(catItem, asbObject, rAccessor);
		return catItem;
	}

	/**
	 * Copies ID, name, description and display name from the ASB object to the
	 * category item.
	 * 
	 * @param catItem
	 *            category item VO
	 * @param asbObject
	 *            ASB object MO
	 * @param rAccessor
	 *            resource accessor used to return localization
	 */
	private static void copyAttributesToCategoryItem(CategoryItem catItem,
			ASBObject asbObject, ResourceAccessor rAccessor) {
		// With an accessor, description and display name are resolved with an empty fallback;
		// without one they are copied as stored and may be null.
		catItem.setID(asbObject.get_xmeta_repos_object_id());
		catItem.setName(asbObject.getName());
		if (rAccessor != null) {
			// if we have a valid resource mapping use it
			catItem.setDescription(LocalizationUtilities
					.resolveLocalizedValue(asbObject.getDescription(), "",
							rAccessor));
			catItem.setDisplayName(LocalizationUtilities
					.resolveLocalizedValue(asbObject.getDisplayName(), "",
							rAccessor));
		} else {
			// otherwise return the value passed in
			catItem.setDescription(asbObject.getDescription());
			catItem.setDisplayName(asbObject.getDisplayName());
		}
	}

	/**
	 * Method to convert ASB Category base object to a CategoryItem VO
	 * 
	 * @param asbCategory
	 *            ASB category base object
	 * 
	 * @return CategoryItem CategoryItem representing the ASBObject passed in.
	 */
	static CategoryItem convertToCategoryItem(ASBCategory asbCategory) {
		// Category form, with localization looked up by the category's object name and the type
		// set to CATEGORY.
		CategoryItem catItem = new CategoryItem();

		catItem.setType(CategoryItemType.CATEGORY);

		ResourceAccessor rAccessor = LocalizationUtilities
				.getResourceMappingLoaderByName(asbCategory.getAsbObjectName());
		copyAttributesToCategoryItem(catItem, asbCategory, rAccessor);
		return catItem;
	}

	/**
	 * Method to convert a list of ASBObjects to and array of CategoryItems
	 * 
	 * @param asbObjects
	 *            list of ASBObject
	 * 
	 * @return array of Category items corresponding to ASBObjects
	 */
	public static CategoryItem[] convertToCategoryItems(ASBObject[] asbObjects) {
		// Same length and order; categories take the dedicated overload, which gives the same
		// result as the general method's category branch.
		CategoryItem[] catItems = new CategoryItem[asbObjects.length];

		for (int idx = 0; idx < asbObjects.length; idx++) {
			// asbObjects may contain instances of ASBCategory as well
			if (asbObjects[idx] instanceof ASBCategory) {
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObjects[idx]);
			} else {
				catItems[idx] = convertToCategoryItem(asbObjects[idx]);
			}
		}
		return catItems;
	}

	/**
	 * Method to convert MO category item to VO
	 * 
	 * @param id
	 *            MO ASB base object ID
	 * @param name
	 *            category item name
	 * @param description
	 *            category item description
	 * @param displayName
	 *            category item display name
	 * @param className
	 *            the name of the ASBObject used to derive the type of
	 *            CategoryItem. The ClassUtil.getName method should be used to
	 *            obtain the correctly formatted name to compare against
	 * @param asbObjectName
	 *            MO ASB base object name
	 * @return an instance of CategoryItem
	 */
	static CategoryItem convertToCategoryItem(String id, String name,
			String description, String displayName, String className,
			String asbObjectName) {

		// Builds an item from plain fields. className must be in ClassUtil.getName form to match.
		// Categories get a plain CategoryItem and localization by object name when that name is
		// non-null; templates get localization by id; reports and results keep stored texts; other
		// names become UNKNOWN. Every non-category result is a ReportingItemDetails carrying only
		// these basic fields.
		CategoryItem catItem = new ReportingItemDetails();
		ResourceAccessor rAccessor = null;

		// set object specific attributes
		if (className.equals(ClassUtil.getName(ASBCategory.class))) // type is
																	// category
		{
			catItem = new CategoryItem();
			catItem.setType(CategoryItemType.CATEGORY);
			if (asbObjectName != null) {
				rAccessor = LocalizationUtilities
						.getResourceMappingLoaderByName(asbObjectName);
			}
		} else if (className.equals(ClassUtil.getName(Report.class))) // type is
																		// report
		{
			catItem.setType(CategoryItemType.REPORT);
		} else if (className.equals(ClassUtil.getName(ReportTemplate.class))) // type
																				// is
																				// template
		{
			catItem.setType(CategoryItemType.TEMPLATE);
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderForRid(id);
		} else if (className.equals(ClassUtil.getName(ReportResult.class))) // type
																			// is
																			// result
		{
			catItem.setType(CategoryItemType.RESULT);
		} else // type is unknown
		{
			catItem.setType(CategoryItemType.UNKNOWN);
		}
		catItem.setID(id);
		catItem.setName(name);
		if (rAccessor != null) {
			// if we have a valid resource mapping use it
			catItem.setDescription(LocalizationUtilities
					.resolveLocalizedValue(description, "", rAccessor));
			catItem.setDisplayName(LocalizationUtilities
					.resolveLocalizedValue(displayName, "", rAccessor));
		} else {
			// otherwise return the value passed in
			catItem.setDescription(description);
			catItem.setDisplayName(displayName);
		}

		return catItem;
	}

	/**
	 * Method to convert a list of ASBObjects to and array of CategoryItems
	 * 
	 * @param asbObjectList
	 *            list of ASBObject
	 * 
	 * @return array of Category items corresponding to ASBObjects
	 */
	static CategoryItem[] convertToCategoryItems(List asbObjectList) {
		// List form; elements must be ASBObject, and the result keeps length and order.
		CategoryItem[] catItems = new CategoryItem[asbObjectList.size()];

		for (int idx = 0; idx < asbObjectList.size(); idx++) {
			ASBObject asbObject = (ASBObject) asbObjectList.get(idx);
			// the list may contain instances of ASBCategory as well
			if (asbObject instanceof ASBCategory) {
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObject);
			} else {
				catItems[idx] = convertToCategoryItem(asbObject);

			}
		}
		return catItems;
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObject
	 *            MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * 
	 * @return CategoryItem item or it's child if any.
	 */
	public static CategoryItem convertToCategoryItemDetails(
			ASBObject asbObject, String currentUser) throws ReportingDAOException {
		// Categories become plain items; anything else goes through the full value-object read
		// with null options, which throws for objects outside the reporting hierarchy.
		if (asbObject instanceof ASBCategory) {
			return ModelConverter
					.convertToCategoryItem((ASBCategory) asbObject);
		} else {
			return ModelConverter.convertToValueObject(
					asbObject, currentUser, null);
		}
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObjects
	 *            array of MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * 
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * @return array of CategoryItems, itself or its children
	 */
	public static CategoryItem[] convertToCategoryItemDetails(
			ASBObject[] asbObjects, String currentUser)
			throws ReportingDAOException {
		// Array form of the same rule, keeping length and order.
		CategoryItem[] catItems = new CategoryItem[asbObjects.length];

		for (int idx = 0; idx < asbObjects.length; idx++) {
			if (asbObjects[idx] instanceof ASBCategory) {
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObjects[idx]);
			} else {
				catItems[idx] = ModelConverter
						.convertToValueObject(asbObjects[idx], currentUser, null);
			}
		}
		return catItems;
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObjectList
	 *            List of MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * 
	 * @return an array of CategoryItems, itself or its children
	 */
	static CategoryItem[] convertToCategoryItemDetails(List asbObjectList,
			String currentUser) throws ReportingDAOException {
		// Handles categories, templates, reports and results explicitly; any other object leaves a
		// null slot because the index still advances. Templates use containment-only options,
		// reports a full read without schedule skipping, results the default options.
		CategoryItem[] catItems = new CategoryItem[asbObjectList.size()];
		Iterator asbIter = asbObjectList.iterator();
		ASBObject asbObject;
		int idx = 0;
		while (asbIter.hasNext()) {
			asbObject = (ASBObject) asbIter.next();
			if (asbObject instanceof ASBCategory) {
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObject);
			} else if (asbObject instanceof ReportTemplate) {
				catItems[idx] = convertToReportTemplateDetails(
						(ReportTemplate) asbObject, Utilities
								.getObjectContainmentOnlyQueryOption());
			} else if (asbObject instanceof Report) {
				catItems[idx] = convertToReportDetails((Report) asbObject,
						currentUser);
			} else if (asbObject instanceof ReportResult) {
				catItems[idx] = convertToReportResultDetails(
						(ReportResult) asbObject, currentUser);
			}
			idx++;
		}
		return catItems;
	}

	public static ProductID[] convertToModelProductIDs(
			com.ibm.iis.isf.reporting.ProductID[] pIDs) {
		// Maps each client product id to the stored one through its value.
		ProductID[] productIDs = new ProductID[pIDs.length];
		for (int idx = 0; idx < productIDs.length; idx++) {
			productIDs[idx] = ProductID.get(pIDs[idx].getValue());
		}
		return productIDs;
	}

	public static Parameter[] convertToParameters(ReportingFactory factory,
			Map attributes) throws ReportingDAOException {
		// Builds one parameter per map key in key iteration order. Each map value must be a List,
		// whose elements are added directly as the parameter's values; any other value throws
		// naming its class.
		Parameter[] parameters = new Parameter[attributes.size()];

		int idx = 0;
		for (Iterator iter = attributes.keySet().iterator(); iter.hasNext();) {
			parameters[idx] = factory.createParameter();
			String key = (String) iter.next();
			parameters[idx].setName(key);
			Object object = attributes.get(key);
			if (object instanceof List) {
				parameters[idx].getValues().addAll((List) object);
			} else {
				throw new IllegalArgumentException(
						Strings_CommonServices.E_NOT_A_LIST_OF_PARAMETER_VALUE_OBJECTS
								.getText(object.getClass().getName()));
			}
			idx++;
		}
		return parameters;
	}

	private static ReportFormatType[] convertToReportFormatTypeVO(
			List formatTypeList) {
		// Maps stored format types by name. ANY ends the loop and returns an empty array, even if
		// other types came before it. Example: [PDF, ANY] returns [].
		ReportFormatType[] formatTypes = new ReportFormatType[formatTypeList
				.size()];
		for (int idx = 0; idx < formatTypes.length; idx++) {
			com.melreza.asb.persistence.reporting.ReportFormatType rfType = (com.melreza.asb.persistence.reporting.ReportFormatType) formatTypeList
					.get(idx);
			formatTypes[idx] = ReportFormatType.fromString(rfType.getName());
			if (formatTypes[idx].equals(ReportFormatType.ANY)) {
				// if ANY is set we are supposed to have only this value in the
				// supported formats.
				return new ReportFormatType[0];
			}
		}
		return formatTypes;
	}

	private static com.ibm.iis.isf.reporting.ProductID[] convertToProductIDVO(
			List productList) {
		// Maps each stored product id by name, in iteration order.
		com.ibm.iis.isf.reporting.ProductID[] productIDs = new com.ibm.iis.isf.reporting.ProductID[productList
				.size()];
		int idx = 0;
		for (Iterator iter = productList.iterator(); iter.hasNext();) {
			productIDs[idx++] = ModelConverter
					.convertToProductIDVO((ProductID) iter.next());
		}
		return productIDs;
	}

	/**
	 * Null maps to null.
	 */
	private static com.ibm.iis.isf.reporting.ProductID convertToProductIDVO(
			ProductID productID) {
		if (productID != null) {
			return com.ibm.iis.isf.reporting.ProductID
					.fromString(productID.getName());
		} else {
			return null;
		}
	}

	/**
	 * Convert report parameter list to VO's
	 * 
	 * @param paramType
	 *            parameter format
	 * 
	 * @param parameterList
	 *            list of reporting parameters
	 * 
	 * @return returns a list of reporting parameters.
	 */
	private static ReportParameter[] convertToReportParameterVO(List paramType,
			List parameterList) {
		// Pairs paramType with parameterList by index, so the format list must be in parameter
		// order and at least as long. Each parameter's stored values are converted with
		// expressions evaluated; values that fail conversion become null entries inside the
		// parameter rather than errors.
		ReportParameter[] parameters = new ReportParameter[parameterList.size()];
		int idx = 0;
		for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
			Parameter parameter = (Parameter) iter.next();

			List valueList = parameter.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			ReportParameterValue[] rpValues = getReportParameterValuesResolvingExpression(
					(ParameterFormat) paramType.get(idx), pValues, true);
			parameters[idx] = new ReportParameter(parameter.getName(), rpValues);
			idx++;
		}

		return parameters;
	}

	/**
	 * Method to convert a list of MO parameter instances to list of parameter
	 * VO's
	 * 
	 * @param parameterList
	 *            A list of ParameterInfo's to convert
	 * @param rAccessor
	 *            resource accessor used to return localization
	 * 
	 * @return List of reporting parameters
	 */
	private static ReportParameterInfo[] convertToReportParameterInfoVO(
			List parameterList, ResourceAccessor rAccessor) {
		// Reads template parameter infos with localization. Current values resolve real and
		// display texts; possible values resolve display texts only. The reserved locale encoding
		// parameter takes its description and display name from resource strings. Defaults are
		// stored as real values, so their display values are looked up among the possible values.
		// The result is sorted by the infos' natural ordering.
		ReportParameterInfo[] parameterInfos = new ReportParameterInfo[parameterList
				.size()];

		Iterator iter = parameterList.iterator();
		int idx = 0;

		while (iter.hasNext()) {
			ParameterInfo parameterInfo = (ParameterInfo) iter.next();
			List valueList = parameterInfo.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			// Real values are localized here because the final argument is true.
			ReportParameterValue[] rpValues = convertToReportParameterValues(
					parameterInfo.getFormat(), pValues, true, rAccessor, true);
			parameterInfos[idx] = new ReportParameterInfo(parameterInfo
					.getName(), rpValues);

			// populate possible values
			List possibleValueList = parameterInfo.getPossibleValues();
			ParameterValue[] possibleValuesArray = ((ParameterValue[]) possibleValueList
					.toArray(new ParameterValue[possibleValueList.size()]));
			// Possible values keep their stored real values; only display texts are localized.
			ReportParameterValue[] reportParameterPossibleValues = convertToReportParameterValues(
					parameterInfo.getFormat(), possibleValuesArray, true,
					rAccessor);

			parameterInfos[idx].setPossibleValues(reportParameterPossibleValues);
			// the reserved locale encoding parameter gets its description and
			// display name from the resource strings
			if (parameterInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT)){
				parameterInfos[idx].setDescription(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DESCRIPTION.getText());
				parameterInfos[idx].setDisplayName(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DISPLAYNAME.getText());
			} else {
				parameterInfos[idx].setDescription(parameterInfo.getDescription());
				// display name is localized
				parameterInfos[idx]
                	.setDisplayName(LocalizationUtilities
                	.resolveLocalizedValue(parameterInfo.getDisplayName(),
                			"", rAccessor));
			}

			parameterInfos[idx].setChangeable(parameterInfo.isChangeable());

			// get a map that can be used to lookup the display value of a
			// possible value
			// if no display value is found it is assumed that the display
			// value will be
			// identical to the real value
			HashMap tempReportParamValuesMap = new HashMap();
			ReportParameterValue value;
			// Failed conversions are null and skipped, so a default matching them falls back to
			// its real text for display.
			for (int i = 0; i < reportParameterPossibleValues.length; i++) {
				value = reportParameterPossibleValues[i];

				if (value != null) {
					// Keyed by the value's real value in string form, the same form the defaults
					// are looked up with below.
					tempReportParamValuesMap
							.put(
									ReportParameterValue
											.getRealValues(new ReportParameterValue[] { value })[0],
									(value.getDisplayValue()));
				}
			}

			// convert default values, the list returned from the information
			// model
			// will contain real values, find the corresponding display values
			// using
			// a map created using the possible values array
			List dvList = parameterInfo.getDefaultValues();
			String[] defaultRealValue = new String[dvList.size()];
			String[] defaultDisplayValue = new String[dvList.size()];

			// With possible values a default must match a possible real value, so it is not
			// localized; otherwise it is localized with itself as fallback. Either way it is then
			// evaluated against the format. Example: possible [1/One], default 1 shows One;
			// default 2 is absent and shows 2.
			for (int dvIdx = 0; dvIdx < dvList.size(); dvIdx++) {
				if (parameterInfo.getPossibleValues().size() > 0) {
					defaultRealValue[dvIdx] = (String) dvList.get(dvIdx);
				} else {
					defaultRealValue[dvIdx] = LocalizationUtilities
							.resolveLocalizedValue((String)dvList.get(dvIdx),
							(String) dvList.get(dvIdx), rAccessor);
				}
				
				defaultRealValue[dvIdx] = Utilities
						.evaluateParameterValue(
								defaultRealValue[dvIdx],
								parameterInfo.getFormat());

				defaultDisplayValue[dvIdx] = tempReportParamValuesMap
						.get(defaultRealValue[dvIdx]) != null ? (String) tempReportParamValuesMap
						.get(defaultRealValue[dvIdx])
						: defaultRealValue[dvIdx];
			}

			try {
				// If a default cannot be converted, the catch leaves the info's defaults unset and
				// the remaining fields are still filled.
				parameterInfos[idx].setDefaultValues(convertToReportParameterValue(
						parameterInfo.getFormat(), defaultRealValue,
						defaultDisplayValue));
			} catch (InvalidReportParameterTypeException e) {
				InvalidReportParameterTypeException e1 = null;
			}

			// continue with remaining attributes
			parameterInfos[idx].setRequired(parameterInfo.isRequired());

			parameterInfos[idx]
					.setDynamicParamType(getDynamicParameterTypeVO(parameterInfo
							.getDynamicParamType()));

			parameterInfos[idx].setOrderNumber(parameterInfo.getOrderNumber());

			parameterInfos[idx].setMultipleValues(parameterInfo
					.isMultipleValues());
			// Throws IllegalArgumentException for an unsupported stored format, which aborts the
			// whole template read.
			com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat = convertToParameterFormatVO(parameterInfo
					.getFormat());

			parameterInfos[idx].setParameterFormat(pFormat);

			idx++;
		}

		// sort list before returning
		Arrays.sort(parameterInfos);

		return parameterInfos;
	}

	/**
	 * Method to convert a list of MO parameter instances to list of parameter
	 * VO's
	 * 
	 * @param parameterList
	 *            A list of ParameterInfo's to convert
	 * 
	 * @return List of reporting parameters
	 */
	private static ReportParameterInfo[] convertToReportParameterInfoVO(
			List parameterList) {
		// Non-localized twin of the reader above: display names and defaults are taken as stored,
		// while expressions in values, possible values and defaults are still evaluated.
		ReportParameterInfo[] parameterInfos = new ReportParameterInfo[parameterList
				.size()];

		Iterator iter = parameterList.iterator();
		int idx = 0;

		while (iter.hasNext()) {
			ParameterInfo parameterInfo = (ParameterInfo) iter.next();
			List valueList = parameterInfo.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			ReportParameterValue[] rpValues = convertToReportParameterValues(
					parameterInfo.getFormat(), pValues, true);
			parameterInfos[idx] = new ReportParameterInfo(parameterInfo
					.getName(), rpValues);

			// populate possible values
			List possibleValueList = parameterInfo.getPossibleValues();
			ParameterValue[] possibleValuesArray = ((ParameterValue[]) possibleValueList
					.toArray(new ParameterValue[possibleValueList.size()]));
			ReportParameterValue[] reportParameterPossibleValues = convertToReportParameterValues(
					parameterInfo.getFormat(), possibleValuesArray, true);

			parameterInfos[idx].setPossibleValues(reportParameterPossibleValues);

			// the reserved locale encoding parameter gets its description and
			// display name from the resource strings
			if (parameterInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT)){
				parameterInfos[idx].setDescription(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DESCRIPTION.getText());
				parameterInfos[idx].setDisplayName(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DISPLAYNAME.getText());				
			} else {
				parameterInfos[idx].setDescription(parameterInfo.getDescription());	
				parameterInfos[idx].setDisplayName(parameterInfo.getDisplayName());				
			}
			

			parameterInfos[idx].setChangeable(parameterInfo.isChangeable());

			// get a map that can be used to lookup the display value of a
			// possible value
			// if no display value is found it is assumed that the display
			// value will be
			// identical to the real value
			HashMap tempReportParamValuesMap = new HashMap();
			ReportParameterValue value;
			for (int i = 0; i < reportParameterPossibleValues.length; i++) {
				value = reportParameterPossibleValues[i];

				if (value != null) {
					tempReportParamValuesMap
							.put(
									ReportParameterValue
											.getRealValues(new ReportParameterValue[] { value })[0],
									(value.getDisplayValue()));
				}
			}

			// convert default values, the list returned from the information
			// model
			// will contain real values, find the corresponding display values
			// using
			// a map created using the possible values array
			List dvList = parameterInfo.getDefaultValues();
			String[] defaultRealValue = new String[dvList.size()];
			String[] defaultDisplayValue = new String[dvList.size()];

			for (int dvIdx = 0; dvIdx < dvList.size(); dvIdx++) {
				// Defaults are evaluated against the format but not localized.
				defaultRealValue[dvIdx] = Utilities.evaluateParameterValue(
						(String) dvList.get(dvIdx), parameterInfo.getFormat());

				defaultDisplayValue[dvIdx] = tempReportParamValuesMap
						.get(defaultRealValue[dvIdx]) != null ? (String) tempReportParamValuesMap
						.get(defaultRealValue[dvIdx])
						: defaultRealValue[dvIdx];
			}
			try {
				// As in the localized reader, a default that fails conversion leaves the defaults
				// unset.
				parameterInfos[idx].setDefaultValues(convertToReportParameterValue(
						parameterInfo.getFormat(), defaultRealValue,
						defaultDisplayValue));
			} catch (InvalidReportParameterTypeException e) {
				InvalidReportParameterTypeException e1 = null;
			}

			// continue with remaining attributes
			parameterInfos[idx].setRequired(parameterInfo.isRequired());

			parameterInfos[idx]
					.setDynamicParamType(getDynamicParameterTypeVO(parameterInfo
							.getDynamicParamType()));

			parameterInfos[idx].setOrderNumber(parameterInfo.getOrderNumber());

			parameterInfos[idx].setMultipleValues(parameterInfo
					.isMultipleValues());

			com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat = convertToParameterFormatVO(parameterInfo
					.getFormat());

			parameterInfos[idx].setParameterFormat(pFormat);

			idx++;
		}

		// sort list before returning
		Arrays.sort(parameterInfos);

		return parameterInfos;
	}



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
        // Same length and order; each conversion includes categories.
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
        // Copies common fields with categories, the implementation class name and the attributes;
        // unlike convertToAttributeItems, null names or values pass through as null.
        ReportingEngineConfigDetails recDetails = new ReportingEngineConfigDetails();

        ModelConverter.convertToReportingItemDetails(recDetails, rec, false);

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
        // Name-to-value map; repeated names keep the last.
        HashMap map = new HashMap(attributes.length);

        for (int i = 0; i < attributes.length; i++) {
            map.put(attributes[i].getName(), attributes[i].getValue());
        }

        return map;
    }

    /**
     * Stores only the format type, mapped by value.
     */
    private static void convertToReportFile(ReportFile reportFile, ReportFileDetails rfDetails) {

        reportFile.setFormatType(com.melreza.asb.persistence.reporting.ReportFormatType.get(rfDetails.getFormat().getValue()));
    }

    /**
     * Copies the six editable common fields onto a model object; its repository id and categories
     * are not written here.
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

        // A null name, display name, description or owner becomes an empty string; dates are
        // copied and may be null.
        riDetails.setID(rObject.get_xmeta_repos_object_id());
        riDetails.setName(rObject.getName() == null ? "" : rObject.getName());
        riDetails.setDisplayName(rObject.getDisplayName() == null ? "" : rObject.getDisplayName());
        riDetails.setDescription(rObject.getDescription() == null ? "" : rObject.getDescription());
        riDetails.setOwnedByUser(rObject.getOwnedByUser() == null ? "" : rObject.getOwnedByUser());
        riDetails.setCreatedDate(rObject.getCreatedDate());
        riDetails.setModifiedDate(rObject.getModifiedDate());
        // Categories are converted only on full reads; the category list must hold only
        // ASBCategory or toArray throws ArrayStoreException.
        if (!rootOnly) {
            List asbCatList = rObject.getCategories();
            ASBCategory[] asbCategories =
                                         (ASBCategory[]) asbCatList.toArray(new ASBCategory[asbCatList.size()]);
            riDetails.setContainedCategories(convertToCategoryItems(asbCategories));
        }
    }

    // Same as above, but resolves the display name and description through the resource accessor.
    private static void convertToReportingItemDetails(ReportingItemDetails riDetails,
                                                      ReportingObject rObject, ResourceAccessor rAccessor, 
                                                      boolean rootOnly) {

        // Display name and description come from the localizer with an empty fallback instead of
        // the null-to-empty rule; the other fields follow the plain overload.
        riDetails.setID(rObject.get_xmeta_repos_object_id());
        riDetails.setName(rObject.getName() == null ? "" : rObject.getName());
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

        // Matches by class name; unknown classes give null. Example: ReportTemplatePackageDetails
        // maps to ReportTemplateArtifact.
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

        // Keyed by template name; templates sharing a name keep the last.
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

        // Keyed by info name; repeated names keep the last.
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

        // Write direction of the format mapping. Each branch also sets the stored type literal,
        // which the read direction does not consult. Unsupported formats throw with their format
        // type text.
        com.melreza.asb.persistence.reporting.ReportFormat reportFormatMO = null;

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

        // Copies each HTML flag; text overflow and web browser type are mapped only when set,
        // leaving the stored defaults otherwise.
        HTMLReportFormat htmlReportFormat = factory.createHTMLReportFormat();
        htmlReportFormat.setAppletChart(reportFormat.isAppletChart());
        htmlReportFormat.setDrillDown(reportFormat.isDrillDown());
        htmlReportFormat.setNoMargin(reportFormat.isNoMargin());
        htmlReportFormat.setRelativeFontSize(reportFormat.isRelativeFontSize());
        htmlReportFormat.setResolution(reportFormat.getResolution());
        htmlReportFormat.setSingleFile(reportFormat.isSingleFile());
        htmlReportFormat.setSingleFileNoHyperLink(reportFormat.isSingleFileNoHyperlink());
        htmlReportFormat.setSingleFileNoPageNumber(reportFormat.isSingleFileNoPageNumber());

        if (reportFormat.getTextOverflow() != null) {
            htmlReportFormat.setTextOverflowOption(convertToTextOverflowOptioMO(reportFormat.getTextOverflow()));
        }
        htmlReportFormat.setType(com.melreza.asb.persistence.reporting.ReportFormatType.HTML_LITERAL);
        htmlReportFormat.setUseTable(reportFormat.isUseTable());
        if (reportFormat.getWebBrowser() != null) {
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

        // Copies every PDF setting including the encrypt password; encoding and language of data
        // are written as report attributes instead.
        com.melreza.asb.persistence.reporting.PDFReportFormat pdfReportFormat =
                                                                                  factory.createPDFReportFormat();
        pdfReportFormat.setCompressImage(reportFormat.isCompressImage());

        pdfReportFormat.setCompressionPercentage(reportFormat.getCompressionPercentage());
        pdfReportFormat.setDrillDown(reportFormat.isDrillDown());
        pdfReportFormat.setEncrypt(reportFormat.isEncrypt());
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

        // Copies the margin flag and sets the PS type literal.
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

        // Copies the data-only flag and schema name and sets the XML type literal.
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

        // Word wrap is mapped only when set; the Excel type literal is always set.
        ExcelReportFormat excelReportFormat = factory.createExcelReportFormat();
        excelReportFormat.setExcel2000(reportFormat.isExcel2000());
        excelReportFormat.setIncludeShapesInExport(reportFormat.isIncludeShapesInExport());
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

        // Copies the margin flag and sets the RTF type literal.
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

        // Copies every text setting one to one and sets the text type literal.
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

        // DHTML stores only its type literal.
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
        // Only the maximum number of results comes from the value object.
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

        // Only the maximum count is exposed; the enabled flag and recycling policy are not read.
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

        // Date, period and active flag are always copied; the period type only when set, so a null
        // type keeps the stored one.
        expiryRuleMO.setAbsoluteDate(expiryRule.getAbsoluteDate());
        expiryRuleMO.setPeriod(expiryRule.getPeriod());
        expiryRuleMO.setActive(expiryRule.isActive());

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

        // Uses the shared factory instance rather than a sandbox factory, and appends to the given
        // list in array order.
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
        // Period type is mapped only when stored; otherwise the value object keeps its default.
        com.ibm.iis.isf.reporting.ExpiryRule expiryRuleVO =
                                                            new com.ibm.iis.isf.reporting.ExpiryRule();

        expiryRuleVO.setActive(expiryRuleMO.isActive());
        expiryRuleVO.setAbsoluteDate(expiryRuleMO.getAbsoluteDate());
        expiryRuleVO.setPeriod(expiryRuleMO.getPeriod());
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

        // Five units map one to one; others give null.
        ExpiryPeriodType expiryPeriodTypeMO = null;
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



	private static com.ibm.iis.isf.reporting.ExpiryPeriodType convertToExpiryPeriodTypeVO(ExpiryPeriodType expiryPeriodTypeMO) {
		// Inverse mapping; an unknown literal gives null.
		com.ibm.iis.isf.reporting.ExpiryPeriodType expiryPeriodTypeVO = null;
		if (expiryPeriodTypeMO.equals(ExpiryPeriodType.HOURS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.HOURS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.DAYS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.DAYS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.WEEKS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.WEEKS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.MONTHS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.MONTHS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.YEARS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.YEARS;
		return expiryPeriodTypeVO;
	}
				
	private static WordWrapOption convertToWordWrapOptionVO(com.melreza.asb.persistence.reporting.WordWrapOption wordWrapOptionMO) {
		// Three stored wrap options map one to one; others give null.
		WordWrapOption wordWrapOptionVO = null;
		if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.ALL_DISABLED_LITERAL))
			wordWrapOptionVO = WordWrapOption.ALL_DISABLED;
		else if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.ALL_ENABLED_LITERAL))
			wordWrapOptionVO = WordWrapOption.ALL_ENABLED;
		else if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.KEEP_EXISTING_LITERAL))
			wordWrapOptionVO = WordWrapOption.KEEP_EXISTING;		
		return wordWrapOptionVO;
	}
				
	private static com.melreza.asb.persistence.reporting.WordWrapOption convertToWordWrapOptionMO(WordWrapOption wordWrapOptionVO) {
		// Inverse mapping; an unknown option gives null.
		com.melreza.asb.persistence.reporting.WordWrapOption wordWrapOptionMO = null;
		if (wordWrapOptionVO.equals(WordWrapOption.ALL_DISABLED))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.ALL_DISABLED_LITERAL;
		else if (wordWrapOptionVO.equals(WordWrapOption.ALL_ENABLED))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.ALL_ENABLED_LITERAL;
		else if (wordWrapOptionVO.equals(WordWrapOption.KEEP_EXISTING))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.KEEP_EXISTING_LITERAL;
		return wordWrapOptionMO;
	}	
	
	/**
	 * Convert a {@link ReportParameterType} into its equivalent
	 * {@link ParameterType}.
	 * 
	 * @param rpType
	 *            the report parameter type to convert
	 * 
	 * @return the parameter type equivalent
	 */
	public static ParameterType convertToParameterType(ReportParameterType rpType) {
		// Mapped through the value, so both enums must share values.
		return ParameterType.get(rpType.getValue());
	}

	/**
	 * Convert a {@link ParameterType} into its equivalent
	 * {@link ReportParameterType}.
	 * 
	 * @param pType
	 *            the parameter type to convert
	 * 
	 * @return the report parameter type equivalent
	 */
	private static ReportParameterType convertToReportParameterType(ParameterType pType) {
		// Mapped through the name, so both enums must share names.
		return ReportParameterType.fromString(pType.getName());
	}
	
	static CustomCodePackageType convertToCustomCodePackageTypeMO(com.ibm.iis.isf.reporting.CustomCodePackageType ccPackageTypeVO) {
		// Mapped through the value.
		return CustomCodePackageType.get(ccPackageTypeVO.getValue());
	}

	private static com.ibm.iis.isf.reporting.CustomCodePackageType convertToCustomCodePackageTypeVO(CustomCodePackageType ccPackageTypeMO) {
		// Mapped through the name.
		return com.ibm.iis.isf.reporting.CustomCodePackageType.fromString(ccPackageTypeMO.getName());
	}	
	
	/**
	 * Create a parameter format based on report parameter type.
	 * 
	 * @param rpType
	 *            the report parameter type
	 * 
	 * @return the parameter format
	 * 
	 * @throws ReportingException
	 *             thrown if an error occurs while parsing format limits, or if
	 *             the parameter type is unknown.
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat createParameterFormatForType(ReportParameterType rpType)
			throws ReportingException {
		// No limits, so every bound is left unset.
		return createParameterFormatForType(rpType, (String) null, (String) null);
	}

	/**
	 * Create a parameter format based on report parameter type.
	 * 
	 * @param rpType
	 *            the report parameter type
	 * @param minLimit
	 *            the minimum limit
	 * @param maxLimit
	 * 			  the maximum limit
	 * 
	 * @return the parameter format
	 * 
	 * @throws ReportingException
	 *             thrown if an error occurs while parsing format limits, or if
	 *             the parameter type is unknown.
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat createParameterFormatForType(ReportParameterType rpType,
			String minLimit, String maxLimit) throws ReportingException {
		// Parses optional limits for one parameter type; a null or empty limit leaves that bound
		// unset. Integer and elapsed-time limits use the default-locale integer parser, which
		// reads only the integer part, so 12.7 becomes 12. String limits use -1 for unset. Number
		// and currency try Float.parseFloat first and fall back to the locale parser. Date and
		// time limits use fixed patterns and become Calendars; date-time limits stay Dates. Parse
		// failures become ReportingException.
		try {
			if (rpType.equals(ReportParameterType.INTEGER)) {
				Integer minimumLimit = null;
				Integer maximumLimit = null;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = new Integer(integerFormat.parse(minLimit).intValue());
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = new Integer(integerFormat.parse(maxLimit).intValue());

				return new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.STRING)) {
				// -1 marks a missing size bound for strings.
				int minimumLimit = -1;
				int maximumLimit = -1;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = integerFormat.parse(minLimit).intValue();
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = integerFormat.parse(maxLimit).intValue();

				return new com.ibm.iis.isf.reporting.parameter.StringParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.BOOLEAN)) {
				return new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
			} else if (rpType.equals(ReportParameterType.CURRENCY)) {
				Float minimumLimit = null;
				Float maximumLimit = null;
				NumberFormat numberFormat = NumberFormat.getNumberInstance();
				
				// Float.parseFloat handles plain notation; the locale parser catches grouped
				// forms, for example 1,234.5 under an English default locale gives 1234.5.
				if ((minLimit != null) && (minLimit.length() > 0))
					try{
						minimumLimit = new Float (Float.parseFloat(minLimit));
					}catch(NumberFormatException numberFormatExcp){
						try {
							minimumLimit = new Float(numberFormat.parse(minLimit).floatValue());
						} catch (ParseException parseExcep){
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
					}
				if ((maxLimit != null) && (maxLimit.length() > 0)) 	
					try{
						maximumLimit = new Float (Float.parseFloat(maxLimit));
					}catch(NumberFormatException numberFormatExcp){
						try {
							maximumLimit = new Float(numberFormat.parse(maxLimit).floatValue());
						} catch (ParseException parseExcep){
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
					}

				return new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.DATE)) {
				// SimpleDateFormat.parse matches from the start and ignores trailing text.
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				// The calendars only carry a parsed bound and are replaced by null when that bound
				// is missing.
				Calendar maxCal = Calendar.getInstance();
				Calendar minCal = Calendar.getInstance();
				if (maximumLimit != null)
					maxCal.setTime(maximumLimit);
				else
					maxCal = null;
				if (minimumLimit != null)
					minCal.setTime(minimumLimit);
				else
					minCal = null;

				return new com.ibm.iis.isf.reporting.parameter.DateParameterFormat(minCal, maxCal);
			} else if (rpType.equals(ReportParameterType.DATE_TIME)) {
				// Date-time bounds stay Date values, unlike date and time bounds.
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				return new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.TIME)) {
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				Calendar maxCal = Calendar.getInstance();
				Calendar minCal = Calendar.getInstance();
				if (maximumLimit != null)
					maxCal.setTime(maximumLimit);
				else
					maxCal = null;
				if (minimumLimit != null)
					minCal.setTime(minimumLimit);
				else
					minCal = null;

				return new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat(minCal, maxCal);
			} else if (rpType.equals(ReportParameterType.NUMBER)) {
				Float minimumLimit = null;
				Float maximumLimit = null;
				NumberFormat numberInstance = NumberFormat.getNumberInstance();
				if ((minLimit != null) && (minLimit.length() > 0)) 
                    try{
                    	minimumLimit = new Float (Float.parseFloat(minLimit));
                    }catch(NumberFormatException numberFormatExcp){
						try {
							minimumLimit = new Float(numberInstance.parse(minLimit).floatValue());
						} catch (ParseException parseExcep) {
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
                    }
				if ((maxLimit != null) && (maxLimit.length() > 0)) 
                    try{
                    	maximumLimit = new Float (Float.parseFloat(maxLimit));
                    }catch(NumberFormatException numberFormatExcp){
						try {
							maximumLimit = new Float(numberInstance.parse(maxLimit).floatValue());
						} catch (ParseException parseExcep) {
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
                    }

				return new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.ELAPSED_TIME)) {
				Integer minimumLimit = null;
				Integer maximumLimit = null;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = new Integer(integerFormat.parse(minLimit).intValue());
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = new Integer(integerFormat.parse(maxLimit).intValue());

				return new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.TREE_OF_STRINGS)) {
				return new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
			} else 
				throw new ReportingException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(rpType.getValue()));				
		} catch (NumberFormatException nfe) {
			// Number parsing errors are wrapped with the original as cause.
			throw new ReportingException(nfe.getLocalizedMessage(), nfe);
		} catch (ParseException pe) {
			throw new ReportingException(pe.getLocalizedMessage(), pe);
		}
	}
	
	/**
	 * Converts a list of {@link ReportParameter} into a {@link Map} of
	 * Key - key
	 * Value - A list of values
	 * 
	 * @param reportParameterList
	 *            the report parameter list
	 * 
	 * @return the map equivalent
	 */
	public static Map convertReportParameterListToMap (List reportParameterList) {
		// Null or empty input gives an empty map; null elements are skipped and repeated keys keep
		// the last values.
		HashMap map = new HashMap();
		if ((reportParameterList != null) && (reportParameterList.size()>0)) {
			Iterator iter = reportParameterList.iterator();
			while (iter.hasNext()) {
				ReportParameter parameter = (ReportParameter)iter.next();
				if (parameter != null) {
					map.put(parameter.getKey(), parameter.getValues());
				}
			}
		}
		return map;
	}
		
	/**
	 * A null type is stored as NONE; an unknown type gives null.
	 */
	private static com.melreza.asb.persistence.reporting.DynamicParameterType getDynamicParameterTypeMO(DynamicParameterType dynamicParamTypeVO) {
		com.melreza.asb.persistence.reporting.DynamicParameterType dpTypeMO = null;
		if (dynamicParamTypeVO == null)
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.NONE_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.MULTI_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.MULTI_DEPENDENT_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.SINGLE_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.SINGLE_DEPENDENT_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.NON_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.NON_DEPENDENT_LITERAL;		
		return dpTypeMO;		
	}	
	
	/**
	 * NONE reads back as null, the reverse of the null-to-NONE rule on writes; unknown literals
	 * also give null.
	 */
	private static DynamicParameterType getDynamicParameterTypeVO(com.melreza.asb.persistence.reporting.DynamicParameterType dynamicParamTypeMO) {
		DynamicParameterType dpTypeVO = null;
		if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.NONE_LITERAL))
			dpTypeVO = null;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.MULTI_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.MULTI_DEPENDENT;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.SINGLE_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.SINGLE_DEPENDENT;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.NON_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.NON_DEPENDENT;		
		return dpTypeVO;		
	}	
	
	/**
	 * Given a {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}, return 
	 * an equivalent parameter format generated from the {@link ReportingFactory}.
	 * 
	 * @param pFormat
	 *            the parameter format to convert
	 * 
	 * @return equivalent parameter format
	 */
	public static ParameterFormat getParameterFormatEquivalent(com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat) {
		// Returns a new stored format of the same kind without bounds; null gives null and other
		// kinds throw.
		if (pFormat == null)
			return null;
		
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
			return ReportingFactory.eINSTANCE.createStringParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
			return ReportingFactory.eINSTANCE.createIntegerParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
			return ReportingFactory.eINSTANCE.createNumberParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
			return ReportingFactory.eINSTANCE.createDateParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
			return ReportingFactory.eINSTANCE.createBooleanParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
			return ReportingFactory.eINSTANCE.createDateTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
			return ReportingFactory.eINSTANCE.createTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
			return ReportingFactory.eINSTANCE.createCurrencyParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
			return ReportingFactory.eINSTANCE.createElapsedTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
			return ReportingFactory.eINSTANCE.createTreeOfStringsParameterFormat();
		
		throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT
				.getText(pFormat.getType().getValue()));		
	}
	
	/**
	 * Given a {@link com.melreza.asb.persistence.reporting.ParameterFormat}, return an
	 * equivalent {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}.
	 * 
	 * @param pFormat
	 *            the parameter format to convert
	 * 
	 * @return equivalent parameter format
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat getReportParameterFormatEquivalent(ParameterFormat pFormat) {
		// Returns a value format of the same kind with no bounds copied; such formats only steer
		// per-type value conversion.
		if (pFormat == null)
			return null;
		
		if (pFormat instanceof StringParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.StringParameterFormat();
		if (pFormat instanceof IntegerParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat();
		if (pFormat instanceof NumberParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat();
		if (pFormat instanceof DateParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.DateParameterFormat();		
		if (pFormat instanceof BooleanParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
		if (pFormat instanceof DateTimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat();
		if (pFormat instanceof TimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat();
		if (pFormat instanceof CurrencyParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat();
		if (pFormat instanceof ElapsedTimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat();
		if (pFormat instanceof TreeOfStringsParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
		
		throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT
				.getText(pFormat.getType().getName()));		
	}
	
	/**
	 * Utility method to get a list of 
	 * {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat} from a list of 
	 * {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @param paramTypes
	 *            list of {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @return list of {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}
	 */
	public static List getParameterFormatTypesVO(List paramTypes) {
		// Null entries map to null entries, keeping positions aligned with the input.
		List paramFormatTypesVO = new ArrayList();
		
		Iterator iter = paramTypes.iterator();
		while (iter.hasNext()) {
			ParameterFormat element = (ParameterFormat)iter.next();
			paramFormatTypesVO.add(getReportParameterFormatEquivalent(element));
		}
		
		return paramFormatTypesVO;		
	}

	/**
	 * Utility method to get an array of 
	 * {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat} from an array of 
	 * {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @param paramTypes
	 *            array of {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @return array of {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat[] getParameterFormatTypesVO(ParameterFormat[] paramTypes) {
		// Array form, same length and positions.
		com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormatTypesVO = 
			new com.ibm.iis.isf.reporting.parameter.ParameterFormat[paramTypes.length];
		
		for (int i = 0; i < paramTypes.length; i++) {
			ParameterFormat element = paramTypes[i];
			paramFormatTypesVO[i] = getReportParameterFormatEquivalent(element);
		}
		
		return paramFormatTypesVO;		
	}

    //
    // Convert ReportParameterValue to ParameterValue
    //

    /**
     * Converts the real and display values of {@link ReportParameterValue} to real and display
     * values of {@link ParameterValue}.
     * @param rFactory
     * @param paramFormat
     * @param rParamValues
     * @return Array of ParameterValue
     * @throws InvalidReportParameterTypeException
     */
    static ParameterValue[] getParameterValuesMO(ReportingFactory rFactory,
            com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue[] rParamValues)
            throws InvalidReportParameterTypeException
    {
        // Formats each typed value into its stored string by the format's class. Every value must
        // be the value class matching the format; a mismatch raises ClassCastException, reported
        // as InvalidReportParameterTypeException with all real values. A format matching no
        // branch, null included, leaves every entry null.
        ParameterValue[] paramValue = new ParameterValue[rParamValues.length];
        try
        {
            if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForBoolean(rFactory,
                            (BooleanParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForCurrency(rFactory,
                            (CurrencyParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForDateTime(rFactory,
                            (DateTimeParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForDate(rFactory,
                            (DateParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForTime(rFactory,
                            (TimeParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForString(rFactory,
                            (StringParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForInteger(rFactory,
                            (IntegerParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForNumber(rFactory,
                            (NumberParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForTreeOfStrings(rFactory,
                            (TreeOfStringsParameterValue) rParamValues[i]);
            }

            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForElapsedTime(rFactory,
                            (ElapsedTimeParameterValue) rParamValues[i]);
            }

        }
        catch (ClassCastException cce)
        {
            throw new InvalidReportParameterTypeException(
                    ReportParameterValue.getRealValues(rParamValues), paramFormat.getType(), cce);
        }

        return paramValue;
    }

    /**
     * A null real value fails the assertion; otherwise its string form, true or false, is stored.
     */
    private static ParameterValue createParameterValuesForBoolean(ReportingFactory rFactory,
            BooleanParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }
    /**
     * Stores the Float's string form, for example 12.5 for 12.5f.
     */
    private static ParameterValue createParameterValuesForCurrency(ReportingFactory rFactory,
            CurrencyParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForDate(ReportingFactory rFactory,
            DateParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        // Formats with the default date pattern in the default time zone; the reader parses with
        // the same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
        
        Calendar cal = rParamValue.getRealValue();
        String realValue = sdf.format(cal.getTime());
        
        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForDateTime(ReportingFactory rFactory,
            DateTimeParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        // Formats in UTC; the reader parses with the same pattern constant.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
        sdf.setTimeZone(TimeZone.getTimeZone(Constants.TIMEZONE_UTC_ID));

        Date date = rParamValue.getRealValue().getTime();
        paramValue.setRealValue(sdf.format(date));

        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForTime(ReportingFactory rFactory,
            TimeParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        Calendar cal = rParamValue.getRealValue();
        // Time pattern in the default time zone, matching the reader.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
        String realValue = sdf.format(cal.getTime());
        
        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForString(ReportingFactory rFactory,
            StringParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue(rParamValue.getRealValue());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForInteger(ReportingFactory rFactory,
            IntegerParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        // Stores the Integer's decimal string form.
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForNumber(ReportingFactory rFactory,
            NumberParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        // Stores the Float's string form, for example 0.5 for 0.5f.
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForTreeOfStrings(ReportingFactory rFactory,
            TreeOfStringsParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue(rParamValue.getRealValue());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForElapsedTime(ReportingFactory rFactory,
            ElapsedTimeParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        // Both the elapsed time and its period type are required.
        Utilities.assertNotNull(rParamValue.getRealValue().getPeriodType(), Strings.ELAPSED_PERIOD_TYPE_STRING.getText());
        ParameterValue paramValue = rFactory.createParameterValue();

        ElapsedTime elapsedTime = rParamValue.getRealValue();

        String realValue = new String();
        // Stored as the length, a space, then the period type's key; a length of 5 gives 5, a
        // space and the key.
        realValue = realValue.concat(elapsedTime.getPeriodLength() + "").concat(" ").concat(
                elapsedTime.getPeriodType().getKey());

        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    //
    // Convert ParameterValue to ReportParameterValue
    //
    /**
     * Converts the real and display values of {@link ParameterValue} to real and display values of
     * {@link ReportParameterValue}.
     * @param paramFormat
     * @param realValue
     * @param displayValue
     * @return ReportParameterValue
     * @throws InvalidReportParameterTypeException
     */
    private static ReportParameterValue convertToReportParameterValue(ParameterFormat paramFormat,
              String realValue, String displayValue) throws InvalidReportParameterTypeException
    {
        // Single-value form; returns the only element.
        return convertToReportParameterValue(paramFormat, new String[] { realValue }, new String[] { displayValue })[0];
    }

    /**
     * Creates typed values by the stored format's class, pairing real and display strings by
     * index. The first unparsable value throws. A format matching no branch, null included,
     * returns an array of nulls.
     */
    private static ReportParameterValue[] convertToReportParameterValue(ParameterFormat paramFormat,
              String[] realValue, String[] displayValue) throws InvalidReportParameterTypeException
    {

        ReportParameterValue[] rpValues;
        rpValues = new ReportParameterValue[realValue.length];
        if (paramFormat instanceof BooleanParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createBooleanParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof CurrencyParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createCurrencyParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof DateParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createDateParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof TimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createTimeParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof DateTimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createDateTimeParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof StringParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createStringParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof IntegerParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createIntegerParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof NumberParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createNumberParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof TreeOfStringsParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createTreeOfStringParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof ElapsedTimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createElapsedTimeParameterValue(realValue[i], displayValue[i]);
            }
        }

        return rpValues;
    }

    /**
     * Converts real values and corresponding display values for a given parameter format to array
     * of {@link ReportParameterValue}.
     * @param paramFormat
     * @param paramValues
     * @return Array of ReportParameterValue
     * @throws InvalidReportParameterTypeException
     */
    static ReportParameterValue[] getReportParameterValuesVO(ParameterFormat paramFormat,
            ParameterValue[] paramValues) throws InvalidReportParameterTypeException
    {
        // Converts each stored value; the first failure throws instead of leaving a null.
        ReportParameterValue[] rpValues = new ReportParameterValue[paramValues.length];
        for (int i = 0; i < paramValues.length; i++)
        {
            rpValues[i] = convertToReportParameterValue(paramFormat,
                    paramValues[i].getRealValue(), paramValues[i].getDisplayValue());
        }
        return rpValues;
    }

    private static BooleanParameterValue createBooleanParameterValue(String realValue,
            String displayValue)
    {
        // The Boolean constructor gives true only for true in any letter case; every other string,
        // null included, gives false. Example: yes reads as false.
        return new BooleanParameterValue(new Boolean(realValue), displayValue);
    }

    private static CurrencyParameterValue createCurrencyParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Float.parseFloat first; on failure the default-locale number parser, which accepts
            // grouping and reads a leading number. Example: 1,234.50 fails the first step and
            // becomes 1234.5 under an English locale.
            float floatValue = Float.parseFloat(realValue);
            return new CurrencyParameterValue(new Float(floatValue), displayValue);
        }
        catch (NumberFormatException npe)
        {
            try
            {
                float floatValue = NumberFormat.getNumberInstance().parse(realValue).floatValue();
                return new CurrencyParameterValue(new Float(floatValue), displayValue);
            }
            catch (ParseException pe)
            {
                throw new InvalidReportParameterTypeException(realValue,
                        ReportParameterType.NUMBER, pe);
            }
        }
    }

    private static DateParameterValue createDateParameterValue(String realValue, String displayValue)
            throws InvalidReportParameterTypeException
    {
        try
        {
            // A new formatter per call; the parsed date is placed in a default-zone Calendar.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
            Date date = sdf.parse(realValue);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new DateParameterValue(calendar, displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE, pe);
        }
    }

    private static TimeParameterValue createTimeParameterValue(String realValue, String displayValue)
            throws InvalidReportParameterTypeException
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
            Date date = sdf.parse(realValue);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return new TimeParameterValue(calendar, displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.TIME, pe);
        }
    }

    private static DateTimeParameterValue createDateTimeParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Parses with the writer's pattern constant; the writer formats in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
            Date date = null;

            date = sdf.parse(realValue);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            
            return new DateTimeParameterValue(calendar,
                    displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE_TIME,
                    pe);
        }
    }

    static StringParameterValue createStringParameterValue(String realValue,
            String displayValue)
    {
        return new StringParameterValue(realValue, displayValue);
    }

    // Throws if the real value cannot be parsed as an integer
    private static IntegerParameterValue createIntegerParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Integer-only parsing stops at a decimal point, so 12.7 gives 12; text with no
            // leading digits throws.
            int intValue = NumberFormat.getIntegerInstance().parse(realValue).intValue();
            return new IntegerParameterValue(new Integer(intValue), displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.INTEGER,
                    pe);
        }
    }

    private static NumberParameterValue createNumberParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Same two-step parse as currency values.
            float floatValue = Float.parseFloat(realValue);
            return new NumberParameterValue(new Float(floatValue), displayValue);
        }
        catch (NumberFormatException npe)
        {
            try
            {
                float floatValue = NumberFormat.getNumberInstance().parse(realValue).floatValue();
                return new NumberParameterValue(new Float(floatValue), displayValue);
            }
            catch (ParseException pe)
            {
                throw new InvalidReportParameterTypeException(realValue,
                        ReportParameterType.NUMBER, pe);
            }
        }
    }

    private static TreeOfStringsParameterValue createTreeOfStringParameterValue(String realValue,
            String displayValue)
    {
        return new TreeOfStringsParameterValue(realValue, displayValue);
    }

    private static ElapsedTimeParameterValue createElapsedTimeParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {

        // Parsing of the stored length and period text is left to ElapsedTime.
        ElapsedTime elapsedTime = new ElapsedTime(realValue);
        return new ElapsedTimeParameterValue(elapsedTime, displayValue);
    }
}
