/*
 * Holds the settings of one job design as strings, plus lists of stages, links and job parameters,
 * and can fill part of itself from a JSON object. An instance built from a JSONObject keeps that
 * object, and initializeTemplate later reads from it. That method copies the name, Category,
 * DSNameSpace, DSJobType and RuntimeColumnPropagation values into the matching fields. It then
 * hands the DSStage, DSLink and DSParameterDef arrays to DSStage, DSLink and DSJobParam helpers,
 * and the lists they return replace the current ones. Every other field is set only through the
 * constructors, setters or with-methods, which store the given value or reference as is.
 */
package com.ibm.iis.cognition.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Every plain setting is kept as a String, whatever kind of value it carries, so no setting is
 * parsed or range-checked here; the three lists, the design view, the JSON source and the
 * extra-properties map are the only members of other types.
 */
public class DSJobDef {

    private String pgmCustomizationFlag;
    /**
     * Starts as null and stays so until a constructor or setter supplies a list, or until
     * initializeTemplate replaces it with the list built from the DSStage array.
     */
    private List<DSStage> dSStage = null;
    private String act2ActIPCTimeout;
    private String internalID;
    private String nextID;
    private String jobReportFlag;
    private String dSNameSpace;
    private String parameterFileDDName;
    private String reservedWordCheck;
    private String uploadable;
    private String controlAfterSubr;
    private String relStagesInJobStatus;
    private String iMSProgType;
    private String transactionSize;
    private String webServiceEnabled;
    private String nextAliasID;
    private String act2ActEnableRowBuffer;
    private String allowMultipleInvocations;
    private String act2ActUseIPC;
    /**
     * Same life cycle as the stage list, but filled by initializeTemplate from the DSLink array.
     */
    private List<DSLink> dSLink = null;
    /**
     * Not among the long constructor's arguments, so it stays null there and under the no-argument
     * constructor until setDSJobParam, withDSJobParam or initializeTemplate assigns it; after
     * initializeTemplate it is never null, because the parameter conversion returns an empty list
     * when DSParameterDef is absent.
     */
    private List<DSJobParam> dSJobParam = null;
    private String jobType;
    private String mFProcessMetaDataXMLFileExchangeMethod;
    private String expressionSemanticCheckFlag;
    private String traceOption;
    private String version;
    /**
     * Filled by initializeTemplate from the lower-case key name, while the other keys read there
     * start with a capital letter.
     */
    private String name;
    private String act2ActOverideDefaults;
    private DSDesignView dSDesignView;
    private String dSJobType;
    private String container;
    private String recordPerformanceResults;
    private String mFProcessMetaData;
    private String validationStatus;
    private String enableCacheSharing;
    private String nULLIndicatorPosition;
    private String isSystem;
    private String copyLibPrefix;
    private String category;
    private String isTemplate;
    private String runtimeColumnPropagation;
    private String act2ActBufferSize;
    private String centuryBreakYear;
    /**
     * Created empty with each instance and never reassigned, so the put calls below always have a
     * map to write into; putting a name that is already present overwrites the earlier value, as
     * HashMap.put does.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns the object given to the JSON constructor, or null for instances made by the other
     * two constructors, since no setter assigns this field.
     */
    public JSONObject getDsJobDefJSONObj() {
        return this.dsJobDefJSONObj;
    }

    /**
     * Source of everything initializeTemplate reads; assigned only by the single-argument
     * constructor, which stores the caller's reference, so edits made to that object before
     * initializeTemplate runs are what gets read.
     */
    private JSONObject dsJobDefJSONObj;

    /**
     * Leaves every field at its default, including a null JSON source; initializeTemplate depends
     * on that source, so instances made here are filled through setters or with-methods instead.
     */
    public DSJobDef() {
    }

    /**
     * Copies each argument into the field of the same name, storing list and design-view
     * references without copying them; the job-parameter list and the JSON source are not among
     * the arguments and stay null.
     */
    public DSJobDef(String pgmCustomizationFlag, List<DSStage> dSStage, String act2ActIPCTimeout, String internalID, String nextID, String jobReportFlag, String dSNameSpace, String parameterFileDDName, String reservedWordCheck, String uploadable, String controlAfterSubr, String relStagesInJobStatus, String iMSProgType, String transactionSize, String webServiceEnabled, String nextAliasID, String act2ActEnableRowBuffer, String allowMultipleInvocations, String act2ActUseIPC, List<DSLink> dSLink, String jobType, String mFProcessMetaDataXMLFileExchangeMethod, String expressionSemanticCheckFlag, String traceOption, String version, String name, String act2ActOverideDefaults, DSDesignView dSDesignView, String dSJobType, String container, String recordPerformanceResults, String mFProcessMetaData, String validationStatus, String enableCacheSharing, String nULLIndicatorPosition, String isSystem, String copyLibPrefix, String category, String isTemplate, String runtimeColumnPropagation, String act2ActBufferSize, String centuryBreakYear) {
        super();
        this.pgmCustomizationFlag = pgmCustomizationFlag;
        this.dSStage = dSStage;
        this.act2ActIPCTimeout = act2ActIPCTimeout;
        this.internalID = internalID;
        this.nextID = nextID;
        this.jobReportFlag = jobReportFlag;
        this.dSNameSpace = dSNameSpace;
        this.parameterFileDDName = parameterFileDDName;
        this.reservedWordCheck = reservedWordCheck;
        this.uploadable = uploadable;
        this.controlAfterSubr = controlAfterSubr;
        this.relStagesInJobStatus = relStagesInJobStatus;
        this.iMSProgType = iMSProgType;
        this.transactionSize = transactionSize;
        this.webServiceEnabled = webServiceEnabled;
        this.nextAliasID = nextAliasID;
        this.act2ActEnableRowBuffer = act2ActEnableRowBuffer;
        this.allowMultipleInvocations = allowMultipleInvocations;
        this.act2ActUseIPC = act2ActUseIPC;
        this.dSLink = dSLink;
        this.jobType = jobType;
        this.mFProcessMetaDataXMLFileExchangeMethod = mFProcessMetaDataXMLFileExchangeMethod;
        this.expressionSemanticCheckFlag = expressionSemanticCheckFlag;
        this.traceOption = traceOption;
        this.version = version;
        this.name = name;
        this.act2ActOverideDefaults = act2ActOverideDefaults;
        this.dSDesignView = dSDesignView;
        this.dSJobType = dSJobType;
        this.container = container;
        this.recordPerformanceResults = recordPerformanceResults;
        this.mFProcessMetaData = mFProcessMetaData;
        this.validationStatus = validationStatus;
        this.enableCacheSharing = enableCacheSharing;
        this.nULLIndicatorPosition = nULLIndicatorPosition;
        this.isSystem = isSystem;
        this.copyLibPrefix = copyLibPrefix;
        this.category = category;
        this.isTemplate = isTemplate;
        this.runtimeColumnPropagation = runtimeColumnPropagation;
        this.act2ActBufferSize = act2ActBufferSize;
        this.centuryBreakYear = centuryBreakYear;
    }

    /**
     * Only stores the JSON design; nothing is read from it until initializeTemplate is called, so
     * name, category and all other fields stay null until then.
     */
    public DSJobDef(JSONObject jobDef) {
        this.dsJobDefJSONObj = jobDef;
    }

    public String getPgmCustomizationFlag() {
        return pgmCustomizationFlag;
    }

    public void setPgmCustomizationFlag(String pgmCustomizationFlag) {
        this.pgmCustomizationFlag = pgmCustomizationFlag;
    }

    /**
     * Each with-method assigns the same field as the matching setter but returns this, so values
     * can be chained in one expression, e.g. new DSJobDef().withName(n).withCategory(c) sets both
     * fields and yields the same instance.
     */
    public DSJobDef withPgmCustomizationFlag(String pgmCustomizationFlag) {
        this.pgmCustomizationFlag = pgmCustomizationFlag;
        return this;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes stages changes this job's
     * list.
     */
    public List<DSStage> getDSStage() {
        return dSStage;
    }

    /**
     * Stores the caller's reference without copying; initializeTemplate calls this with the list
     * produced from the DSStage array.
     */
    public void setDSStage(List<DSStage> dSStage) {
        this.dSStage = dSStage;
    }

    public DSJobDef withDSStage(List<DSStage> dSStage) {
        this.dSStage = dSStage;
        return this;
    }

    public String getAct2ActIPCTimeout() {
        return act2ActIPCTimeout;
    }

    public void setAct2ActIPCTimeout(String act2ActIPCTimeout) {
        this.act2ActIPCTimeout = act2ActIPCTimeout;
    }

    public DSJobDef withAct2ActIPCTimeout(String act2ActIPCTimeout) {
        this.act2ActIPCTimeout = act2ActIPCTimeout;
        return this;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }

    public DSJobDef withInternalID(String internalID) {
        this.internalID = internalID;
        return this;
    }

    public String getNextID() {
        return nextID;
    }

    public void setNextID(String nextID) {
        this.nextID = nextID;
    }

    public DSJobDef withNextID(String nextID) {
        this.nextID = nextID;
        return this;
    }

    public String getJobReportFlag() {
        return jobReportFlag;
    }

    public void setJobReportFlag(String jobReportFlag) {
        this.jobReportFlag = jobReportFlag;
    }

    public DSJobDef withJobReportFlag(String jobReportFlag) {
        this.jobReportFlag = jobReportFlag;
        return this;
    }

    /**
     * Filled by initializeTemplate from the DSNameSpace key as text.
     */
    public String getDSNameSpace() {
        return dSNameSpace;
    }

    public void setDSNameSpace(String dSNameSpace) {
        this.dSNameSpace = dSNameSpace;
    }

    public DSJobDef withDSNameSpace(String dSNameSpace) {
        this.dSNameSpace = dSNameSpace;
        return this;
    }

    public String getParameterFileDDName() {
        return parameterFileDDName;
    }

    public void setParameterFileDDName(String parameterFileDDName) {
        this.parameterFileDDName = parameterFileDDName;
    }

    public DSJobDef withParameterFileDDName(String parameterFileDDName) {
        this.parameterFileDDName = parameterFileDDName;
        return this;
    }

    public String getReservedWordCheck() {
        return reservedWordCheck;
    }

    public void setReservedWordCheck(String reservedWordCheck) {
        this.reservedWordCheck = reservedWordCheck;
    }

    public DSJobDef withReservedWordCheck(String reservedWordCheck) {
        this.reservedWordCheck = reservedWordCheck;
        return this;
    }

    public String getUploadable() {
        return uploadable;
    }

    public void setUploadable(String uploadable) {
        this.uploadable = uploadable;
    }

    public DSJobDef withUploadable(String uploadable) {
        this.uploadable = uploadable;
        return this;
    }

    public String getControlAfterSubr() {
        return controlAfterSubr;
    }

    public void setControlAfterSubr(String controlAfterSubr) {
        this.controlAfterSubr = controlAfterSubr;
    }

    public DSJobDef withControlAfterSubr(String controlAfterSubr) {
        this.controlAfterSubr = controlAfterSubr;
        return this;
    }

    public String getRelStagesInJobStatus() {
        return relStagesInJobStatus;
    }

    public void setRelStagesInJobStatus(String relStagesInJobStatus) {
        this.relStagesInJobStatus = relStagesInJobStatus;
    }

    public DSJobDef withRelStagesInJobStatus(String relStagesInJobStatus) {
        this.relStagesInJobStatus = relStagesInJobStatus;
        return this;
    }

    public String getIMSProgType() {
        return iMSProgType;
    }

    public void setIMSProgType(String iMSProgType) {
        this.iMSProgType = iMSProgType;
    }

    public DSJobDef withIMSProgType(String iMSProgType) {
        this.iMSProgType = iMSProgType;
        return this;
    }

    public String getTransactionSize() {
        return transactionSize;
    }

    public void setTransactionSize(String transactionSize) {
        this.transactionSize = transactionSize;
    }

    public DSJobDef withTransactionSize(String transactionSize) {
        this.transactionSize = transactionSize;
        return this;
    }

    public String getWebServiceEnabled() {
        return webServiceEnabled;
    }

    public void setWebServiceEnabled(String webServiceEnabled) {
        this.webServiceEnabled = webServiceEnabled;
    }

    public DSJobDef withWebServiceEnabled(String webServiceEnabled) {
        this.webServiceEnabled = webServiceEnabled;
        return this;
    }

    public String getNextAliasID() {
        return nextAliasID;
    }

    public void setNextAliasID(String nextAliasID) {
        this.nextAliasID = nextAliasID;
    }

    public DSJobDef withNextAliasID(String nextAliasID) {
        this.nextAliasID = nextAliasID;
        return this;
    }

    public String getAct2ActEnableRowBuffer() {
        return act2ActEnableRowBuffer;
    }

    public void setAct2ActEnableRowBuffer(String act2ActEnableRowBuffer) {
        this.act2ActEnableRowBuffer = act2ActEnableRowBuffer;
    }

    public DSJobDef withAct2ActEnableRowBuffer(String act2ActEnableRowBuffer) {
        this.act2ActEnableRowBuffer = act2ActEnableRowBuffer;
        return this;
    }

    public String getAllowMultipleInvocations() {
        return allowMultipleInvocations;
    }

    public void setAllowMultipleInvocations(String allowMultipleInvocations) {
        this.allowMultipleInvocations = allowMultipleInvocations;
    }

    public DSJobDef withAllowMultipleInvocations(String allowMultipleInvocations) {
        this.allowMultipleInvocations = allowMultipleInvocations;
        return this;
    }

    public String getAct2ActUseIPC() {
        return act2ActUseIPC;
    }

    public void setAct2ActUseIPC(String act2ActUseIPC) {
        this.act2ActUseIPC = act2ActUseIPC;
    }

    public DSJobDef withAct2ActUseIPC(String act2ActUseIPC) {
        this.act2ActUseIPC = act2ActUseIPC;
        return this;
    }

    /**
     * Returns the stored list itself; it is null until a constructor, setter or initializeTemplate
     * supplies one.
     */
    public List<DSLink> getDSLink() {
        return dSLink;
    }

    /**
     * Stores the reference without copying; initializeTemplate calls this with the list built from
     * the DSLink array.
     */
    public void setDSLink(List<DSLink> dSLink) {
        this.dSLink = dSLink;
    }

    public DSJobDef withDSLink(List<DSLink> dSLink) {
        this.dSLink = dSLink;
        return this;
    }

    /**
     * May be null for objects not passed through initializeTemplate or a parameter setter; after
     * initializeTemplate it is a list, possibly empty.
     */
    public List<DSJobParam> getDSJobParam() {
        return this.dSJobParam;
    }

    public void setDSJobParam(List<DSJobParam> dSJobParam) {
        this.dSJobParam = dSJobParam;
    }

    /**
     * Assigns dSJobParam even though the parameter is named dsJobParam; otherwise it works like
     * every other with-method.
     */
    public DSJobDef withDSJobParam(List<DSJobParam> dsJobParam) {
        this.dSJobParam = dsJobParam;
        return this;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public DSJobDef withJobType(String jobType) {
        this.jobType = jobType;
        return this;
    }

    public String getMFProcessMetaDataXMLFileExchangeMethod() {
        return mFProcessMetaDataXMLFileExchangeMethod;
    }

    public void setMFProcessMetaDataXMLFileExchangeMethod(String mFProcessMetaDataXMLFileExchangeMethod) {
        this.mFProcessMetaDataXMLFileExchangeMethod = mFProcessMetaDataXMLFileExchangeMethod;
    }

    public DSJobDef withMFProcessMetaDataXMLFileExchangeMethod(String mFProcessMetaDataXMLFileExchangeMethod) {
        this.mFProcessMetaDataXMLFileExchangeMethod = mFProcessMetaDataXMLFileExchangeMethod;
        return this;
    }

    public String getExpressionSemanticCheckFlag() {
        return expressionSemanticCheckFlag;
    }

    public void setExpressionSemanticCheckFlag(String expressionSemanticCheckFlag) {
        this.expressionSemanticCheckFlag = expressionSemanticCheckFlag;
    }

    public DSJobDef withExpressionSemanticCheckFlag(String expressionSemanticCheckFlag) {
        this.expressionSemanticCheckFlag = expressionSemanticCheckFlag;
        return this;
    }

    public String getTraceOption() {
        return traceOption;
    }

    public void setTraceOption(String traceOption) {
        this.traceOption = traceOption;
    }

    public DSJobDef withTraceOption(String traceOption) {
        this.traceOption = traceOption;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DSJobDef withVersion(String version) {
        this.version = version;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DSJobDef withName(String name) {
        this.name = name;
        return this;
    }

    public String getAct2ActOverideDefaults() {
        return act2ActOverideDefaults;
    }

    public void setAct2ActOverideDefaults(String act2ActOverideDefaults) {
        this.act2ActOverideDefaults = act2ActOverideDefaults;
    }

    public DSJobDef withAct2ActOverideDefaults(String act2ActOverideDefaults) {
        this.act2ActOverideDefaults = act2ActOverideDefaults;
        return this;
    }

    /**
     * Set only through the long constructor, the setter or the with-method; initializeTemplate
     * never touches the design view.
     */
    public DSDesignView getDSDesignView() {
        return dSDesignView;
    }

    public void setDSDesignView(DSDesignView dSDesignView) {
        this.dSDesignView = dSDesignView;
    }

    public DSJobDef withDSDesignView(DSDesignView dSDesignView) {
        this.dSDesignView = dSDesignView;
        return this;
    }

    /**
     * Filled by initializeTemplate from the DSJobType key as text.
     */
    public String getDSJobType() {
        return dSJobType;
    }

    public void setDSJobType(String dSJobType) {
        this.dSJobType = dSJobType;
    }

    public DSJobDef withDSJobType(String dSJobType) {
        this.dSJobType = dSJobType;
        return this;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public DSJobDef withContainer(String container) {
        this.container = container;
        return this;
    }

    public String getRecordPerformanceResults() {
        return recordPerformanceResults;
    }

    public void setRecordPerformanceResults(String recordPerformanceResults) {
        this.recordPerformanceResults = recordPerformanceResults;
    }

    public DSJobDef withRecordPerformanceResults(String recordPerformanceResults) {
        this.recordPerformanceResults = recordPerformanceResults;
        return this;
    }

    public String getMFProcessMetaData() {
        return mFProcessMetaData;
    }

    public void setMFProcessMetaData(String mFProcessMetaData) {
        this.mFProcessMetaData = mFProcessMetaData;
    }

    public DSJobDef withMFProcessMetaData(String mFProcessMetaData) {
        this.mFProcessMetaData = mFProcessMetaData;
        return this;
    }

    public String getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(String validationStatus) {
        this.validationStatus = validationStatus;
    }

    public DSJobDef withValidationStatus(String validationStatus) {
        this.validationStatus = validationStatus;
        return this;
    }

    public String getEnableCacheSharing() {
        return enableCacheSharing;
    }

    public void setEnableCacheSharing(String enableCacheSharing) {
        this.enableCacheSharing = enableCacheSharing;
    }

    public DSJobDef withEnableCacheSharing(String enableCacheSharing) {
        this.enableCacheSharing = enableCacheSharing;
        return this;
    }

    public String getNULLIndicatorPosition() {
        return nULLIndicatorPosition;
    }

    public void setNULLIndicatorPosition(String nULLIndicatorPosition) {
        this.nULLIndicatorPosition = nULLIndicatorPosition;
    }

    public DSJobDef withNULLIndicatorPosition(String nULLIndicatorPosition) {
        this.nULLIndicatorPosition = nULLIndicatorPosition;
        return this;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public DSJobDef withIsSystem(String isSystem) {
        this.isSystem = isSystem;
        return this;
    }

    public String getCopyLibPrefix() {
        return copyLibPrefix;
    }

    public void setCopyLibPrefix(String copyLibPrefix) {
        this.copyLibPrefix = copyLibPrefix;
    }

    public DSJobDef withCopyLibPrefix(String copyLibPrefix) {
        this.copyLibPrefix = copyLibPrefix;
        return this;
    }

    /**
     * Filled by initializeTemplate from the capitalised Category key.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public DSJobDef withCategory(String category) {
        this.category = category;
        return this;
    }

    public String getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(String isTemplate) {
        this.isTemplate = isTemplate;
    }

    public DSJobDef withIsTemplate(String isTemplate) {
        this.isTemplate = isTemplate;
        return this;
    }

    /**
     * Filled by initializeTemplate from the RuntimeColumnPropagation key, converted to text
     * whatever its JSON type.
     */
    public String getRuntimeColumnPropagation() {
        return runtimeColumnPropagation;
    }

    public void setRuntimeColumnPropagation(String runtimeColumnPropagation) {
        this.runtimeColumnPropagation = runtimeColumnPropagation;
    }

    public DSJobDef withRuntimeColumnPropagation(String runtimeColumnPropagation) {
        this.runtimeColumnPropagation = runtimeColumnPropagation;
        return this;
    }

    public String getAct2ActBufferSize() {
        return act2ActBufferSize;
    }

    public void setAct2ActBufferSize(String act2ActBufferSize) {
        this.act2ActBufferSize = act2ActBufferSize;
    }

    public DSJobDef withAct2ActBufferSize(String act2ActBufferSize) {
        this.act2ActBufferSize = act2ActBufferSize;
        return this;
    }

    public String getCenturyBreakYear() {
        return centuryBreakYear;
    }

    public void setCenturyBreakYear(String centuryBreakYear) {
        this.centuryBreakYear = centuryBreakYear;
    }

    public DSJobDef withCenturyBreakYear(String centuryBreakYear) {
        this.centuryBreakYear = centuryBreakYear;
        return this;
    }

    /**
     * Returns the live map, so entries added through it are the same entries that
     * setAdditionalProperty writes.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Adds or replaces one entry; HashMap accepts a null name or value, so neither is rejected
     * here.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Same as setAdditionalProperty but returns this, so several extra properties can be chained.
     */
    public DSJobDef withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    /**
     * This method invokes corresponding method for initializing each job design component of DS JSON design.
     * Name of components : DS Job definition, DS Links, DS Stages & DS Job Parameters.
     *
     * @throws JSONException
     */
    public void initializeTemplate() throws JSONException {
        // Job-level values are read first, then stages, links and parameters; any JSONException
        // stops the sequence, leaving the steps already done applied while the later lists keep
        // their previous values.
        processDSJobDefFromJSONObject();

        //Process DS Stages
        DSStage dsStage = new DSStage();
        // The new DSStage is only a handle for calling the conversion method and is dropped
        // afterwards; the list it returns replaces whatever dSStage held.
        this.setDSStage(dsStage.processDSStagesFromJSONObject(getDSStgaeJSON()));

        //Process DS Links
        DSLink dsLink = new DSLink();
        // Same pattern for links; getDSLinkJSON has no presence check, so any JSONException raised
        // while reading DSLink ends initializeTemplate here, after the stages were already set.
        this.setDSLink(dsLink.processDSLinksFromJSONObject(getDSLinkJSON()));

        //Process DS Job Parameters
        DSJobParam dsJobParam = new DSJobParam();
        // Unlike the two calls above, a design without DSParameterDef is accepted:
        // getDSJobParamJSON returns null and the conversion returns an empty list, so dSJobParam
        // ends up empty rather than null.
        this.setDSJobParam(dsJobParam.processDSJobParamsFromJSONArray(getDSJobParamJSON()));
    }

    /**
     * Reads the DSStage key as an array with no presence check; any JSONException from
     * getJSONArray goes to the caller.
     */
    public JSONArray getDSStgaeJSON() throws JSONException {

        return this.getDsJobDefJSONObj().getJSONArray("DSStage");
    }

    /**
     * Reads DSLink the same way, also without a presence check.
     */
    public JSONArray getDSLinkJSON() throws JSONException {
        return this.getDsJobDefJSONObj().getJSONArray("DSLink");
    }

    /**
     * Returns null instead of asking for an absent key, and processDSJobParamsFromJSONArray treats
     * null as no parameters; when the key exists, getJSONArray decides what happens if it holds
     * something other than an array.
     */
    public JSONArray getDSJobParamJSON() throws JSONException {

        if (!this.getDsJobDefJSONObj().has("DSParameterDef")) {
            return null;
        }

        return this.getDsJobDefJSONObj().getJSONArray("DSParameterDef");
    }

    /**
     * To process DS Job JSON design for retrieving job details like Name, Category etc
     *
     * @throws JSONException
     */
    private void processDSJobDefFromJSONObject() throws JSONException {
        // Whatever object get returns is converted with toString, so a non-string JSON value is
        // still accepted, e.g. a boolean true would be stored as the text true.
        this.setName(this.getDsJobDefJSONObj().get("name").toString());
        // Keys are matched exactly: Category, DSNameSpace, DSJobType and RuntimeColumnPropagation
        // start upper-case while name above is lower-case, so a design using other casing does not
        // match them.
        this.setCategory(this.getDsJobDefJSONObj().get("Category").toString());
        this.setDSNameSpace(this.getDsJobDefJSONObj().get("DSNameSpace").toString());
        this.setDSJobType(this.getDsJobDefJSONObj().get("DSJobType").toString());
        // Only these five job-level values are read; all other string fields keep whatever they
        // held before.
        this.setRuntimeColumnPropagation(this.getDsJobDefJSONObj().get("RuntimeColumnPropagation").toString());

    }
}
