/*
 * Collects, as compile-time string constants, the names used to refer to external automation
 * objects: a few bare library and class names, and many dotted names that join a library name to a
 * class name. No member does any work, and every value is a string literal, so Java copies each
 * one into the classes that read it when they are compiled. A changed value therefore reaches
 * those classes only after they are recompiled too. Several dotted names repeat a bare name from
 * above as literal text instead of building it from those constants, so the related entries must
 * be edited together.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
 * Declared final and given only static fields, so it serves purely as a namespace for the
 * constants below.
 */
public final class AutomationObjectNames
{
  /**
   * Library names: most dotted constants further down begin with one of these five values followed
   * by a dot, and that leading part is how the entries are grouped by library.
   */
  public static final String DSC_APPLICATION_NAME = "VMDataStage";
  public static final String DSC_MAINFRAME_NAME = "VMDSMainframe";
  public static final String DSC_VALIDATION_NAME = "VMDSValidn";
  public static final String DSC_JOBSEQ_NAME = "VMDSJobSeq";
  public static final String DSC_PXEO_NAME = "PXEO";

  /**
   * Bare class names without a library part; REPOS_CLASS, PROJECT_CLASS, OBJSVRMANAGER_CLASS and
   * SUGGEST_CLASS reappear after the DSC_APPLICATION_NAME value in DSR_CLASS_REPOS,
   * DSC_RI_PROJECT_CLASS, DSC_OBJECTSERVERMANAGER_CLASS and DSC_SUGGEST_CLASS, while OBJSVR_CLASS
   * has no such dotted twin here.
   */
  public static final String OBJSVRMANAGER_CLASS = "ObjectServerManager";
  public static final String OBJSVR_CLASS = "ObjectServer";
  public static final String REPOS_CLASS = "CDSRepos";
  public static final String SUGGEST_CLASS = "CSuggest";
  public static final String PROJECT_CLASS = "CDSRProject";

  /**
   * Names with several dotted segments rather than a library and class pair; they do not share one
   * root segment, since the advanced-find and error-report entries start differently from the
   * rest, so code must not assume a common prefix.
   */
  public static final String DSC_PROXY_ASB_NONMANAGEDAPP = "Com.Melreza.Asb.Util.Invocation.NonManagedApplication";
  public static final String DSC_PROXY_DS_NEWREPOS = "Com.Melreza.Dstage.Proxies.NewRepos";
  public static final String DSC_PROXY_DS_NEWREPOS_FACTORY = "Com.Melreza.Dstage.Proxies.NewReposFactory";
  public static final String DSC_PROXY_REPORTIMPORTPARAMETERS = "Com.Melreza.Dstage.Reporting.ReportImportParameters";
  public static final String DSC_PROXY_IMPACTANALYSISOPTIONS = "Com.Melreza.Dstage.ImpactAnalysis.ImpactAnalysisOptions";
  public static final String DSC_PROXY_IMPACTANALYSISISUSEDOPTIONS = "Com.Melreza.Dstage.ImpactAnalysis.ImpactAnalysisIsUsedOptions";
  public static final String DSC_PROXY_IMPACTANALYSISPATHOPTIONS = "Com.Melreza.Dstage.ImpactAnalysis.ImpactAnalysisPathOptions";
  public static final String DSC_PROXY_ADVANCEDFINDOPTIONS = "Com.Ibm.DataStage.AdvancedFind.AdvancedFindOptions";
  public static final String DSC_PROXY_DSSERVERHELPERS = "Com.Melreza.Dstage.Utils.DSServerHelpers";
  public static final String DSC_PROXY_ERRORREPORTOPTIONS = "Com.Ibm.DataStage.Logging.ErrorReportOptions";
  public static final String DSC_PROXY_ERRORREPORTGENERATOR = "Com.Ibm.DataStage.Logging.ErrorReportGenerator";

  /**
   * From here most names are the DSC_APPLICATION_NAME value, a dot and a class name;
   * DSR_CLASS_REPOS, for instance, is that value joined to REPOS_CLASS.
   */
  public static final String DSR_CLASS_REPOS = "VMDataStage.CDSRepos";
  public static final String DSC_RI_PROJECT_CLASS = "VMDataStage.CDSRProject";
  public static final String DSC_RI_ROUTINE_CLASS = "VMDataStage.CDSRRoutine";
  public static final String DSC_RI_TRANSFORM_CLASS = "VMDataStage.CDSRTransform";
  public static final String DSC_RI_TEMPLATE_CLASS = "VMDataStage.CTemplate";
  public static final String DSC_RI_BREAKPOINT_CLASS = "VMDataStage.CDSRBreakPoint";
  public static final String DSC_RI_WATCHDATA_CLASS = "VMDataStage.CDSRWatchData";
  public static final String DSC_RI_BREAKDATA_CLASS = "VMDataStage.CDSRBreakData";
  public static final String DSC_RI_BROWSER_CLASS = "VMDataStage.CBrowser";
  public static final String DSC_ENVVARVALUE_CLASS = "VMDataStage.CEnvVarValue";
  public static final String DSC_ENVVARDEFN_CLASS = "VMDataStage.CEnvVarDefn";
  public static final String DSC_CUSTOMPROPERTY_CLASS = "VMDataStage.CCustomProperty";
  public static final String DSC_JOBPARAM_CLASS = "VMDataStage.CJobParam";
  public static final String DSC_OBJECTSERVERMANAGER_CLASS = "VMDataStage.ObjectServerManager";
  /**
   * Starts with the same text as DSC_OBJECTSERVERMANAGER_CLASS, so a prefix test for that name
   * would also match this one; compare whole strings.
   */
  public static final String DSC_OBJECTSERVERMANAGERFACT_CLASS = "VMDataStage.ObjectServerManagerFactory";
  public static final String DSC_EDITSERV_REPOSHOST = "VMDataStage.ReposHost";
  public static final String DSC_EDITSERV_OSMHOST = "VMDataStage.ObjectServerManagerHost";
  public static final String DSC_SELECTJOB_CLASS = "VMDataStage.CJobSelection";
  public static final String DSC_STAGE_EDITOR = "VMDataStage.CStageEditor";
  public static final String DSC_PROGRESS_CLASS = "VMDataStage.CDSRProgress";
  public static final String DSC_TOOLSERVER_CLASS = "VMDataStage.CToolServer";
  public static final String DSC_PARAMDEF_CLASS = "VMDataStage.CParameterDefault";
  public static final String DSC_NAMEDCOLLECTION_CLASS = "VMDataStage.NamedCollection";
  public static final String DSC_OPTIONSMANAGER_CLASS = "VMDataStage.ToolsOptionsManager";
  public static final String DSC_ROUTINE_CLASS = "VMDataStage.CRoutine";
  public static final String DSC_COLLOADER_CLASS = "VMDataStage.CColumnLoader";
  public static final String DSC_TRANSFORM_CLASS = "VMDataStage.CTransform";
  public static final String DSC_PARAMETERS_CLASS = "VMDataStage.CParameters";
  public static final String DSC_PARAMVALUES_CLASS = "VMDataStage.CParamValues";
  public static final String DSC_DWCEXPORTUI_CLASS = "VMDataStage.DWCExportUI";
  public static final String DSC_METATABLE_CLASS = "VMDataStage.CMetatable";
  public static final String DSC_PLUGINGUI_STAGE_EDITOR = "VMDataStage.PluginGUIStageEditor";
  public static final String DSC_APT_STAGE_EDITOR = "VMDataStage.APTStageEditor";
  public static final String DSC_APT_SCHEMA_HANDLER = "VMDataStage.APTSchemaHandler";
  public static final String DSC_CONSOLE_CLASS = "VMDataStage.Console";
  public static final String DSC_APT_CONFIGURATION_CLASS = "VMDataStage.CAPTConfiguration";
  public static final String DSC_APTCOMPILER_CLASS = "VMDataStage.APTCompiler";
  /**
   * The part before the dot is the DSC_APPLICATION_NAME value plus one trailing character, so a
   * startsWith test on that library name also matches this entry even though it belongs to a
   * different library.
   */
  public static final String DSC_STAGESERVER_CLASS = "VMDataStageX.stageinterface";
  public static final String DSC_PRECOMPILEERRORCOL_CLASS = "VMDataStage.CPreCompileErrCol";
  public static final String DSC_APT_MSGHANDLER_CLASS = "VMDataStage.CMessageHandler";
  public static final String DSC_MANAGERDIALOGS_CLASS = "VMDataStage.ManagerDialogs";
  public static final String DSC_QSRULEASS_ED_CLASS = "VMDataStage.QSRules";
  /**
   * One of the few entries whose library part matches none of the five library names declared at
   * the top.
   */
  public static final String DSC_QSMATCHSPEC_ED_CLASS = "QSMatchDesigner.CMatchSpec";
  public static final String DSC_DOCOMPILESTEPS_CLASS = "VMDataStage.DoCompileStepsHelper";
  public static final String DSC_JOBDEFN_CLASS = "VMDataStage.CJobDefn";
  public static final String DSC_DSERROR_CLASS = "VMDataStage.DSError";
  public static final String DSC_STAGETYPE_GENERATOR = "VMDataStage.StageTypeGenerator";
  public static final String DSC_EDITSERV_MODEL_CLASS = "VMDataStage.CEditServModel";
  public static final String DSC_CONVERTEROBJECTEB_CLASS = "VMDataStage.ConverterObjectEB";
  public static final String DSC_LOGGER_CLASS = "VMDataStage.CLogger";
  public static final String DSC_CACHEDLINKDETAILS_CLASS = "VMDataStage.CachedLinkDetails";
  public static final String DSC_ABOUTSPLASH_CLASS = "VMDataStage.AboutSplash";
  public static final String DSC_MULTIPARTOBJMANAGER_CLASS = "VMDataStage.CMultiPartObjManager";
  public static final String DSC_METABROKER_API_CLASS = "VMDataStage.CDAPISvr";
  /**
   * Like DSC_QSMATCHSPEC_ED_CLASS, its library part is not one of the five library names above.
   */
  public static final String DSC_METASTAGE_API_CLASS = "MetaStage.DAPIsvr";
  public static final String DSC_SUGGEST_CLASS = "VMDataStage.CSuggest";
  public static final String DSC_PARSERCOLLECTION_CLASS = "VMDataStage.CParserCollection";
  public static final String DSC_FLOAT_CLASS = "VMDataStage.CFloat";
  /**
   * These entries, together with DSR_JOBUPLOAD_OBJECT, start with DSC_MAINFRAME_NAME rather than
   * DSC_APPLICATION_NAME.
   */
  public static final String DSC_EOWRAPPER_NAME = "VMDSMainframe.EOWrapper";
  public static final String DSC_CFDCAPTURE_NAME = "VMDSMainframe.IMFDCapture";
  public static final String DSC_MFEXPREDITOR_CLASS = "VMDSMainframe.ExprEditObj";
  public static final String DSC_MFVARIABLE_CLASS = "VMDSMainframe.Variable";
  /**
   * DSC_VALIDATION_NAME, DSC_PXEO_NAME and DSC_JOBSEQ_NAME each head exactly one dotted name: this
   * one, DSR_CLASS_PXEO and DSC_JS_JOBSEQEDITOR; the DSR and DSC prefixes of the constant names
   * are mixed across groups and do not tell the library.
   */
  public static final String DSR_CLASS_VALIDATION = "VMDSValidn.Validation";
  public static final String DSR_JOBUPLOAD_OBJECT = "VMDSMainframe.JobUpload";
  public static final String DSR_CLASS_PXEO = "PXEO.PxEOIface";
  public static final String DSC_JS_JOBSEQEDITOR = "VMDSJobSeq.JobSeqEditor";
  public static final String DSC_CONNECTOR_STAGE_EDITOR = "VMDataStage.ConnectorStageEditor";

  public static final String DSC_SINGLETON_CLASS = "VMDataStage.Singleton";

  /**
   * Three-segment names made of the DSC_APT_STAGE_EDITOR value followed by a page name, so each
   * begins with that editor's full name.
   */
  public static final String DSC_PP_APT_GENERAL = "VMDataStage.APTStageEditor.GeneralPage";
  public static final String DSC_PP_APT_LINKORDERING = "VMDataStage.APTStageEditor.LinkOrderingPage";
  public static final String DSC_PP_APT_CONSTRAINTS = "VMDataStage.APTStageEditor.ConstraintsPage";
  public static final String DSC_PP_APT_INPUT_PARTCOL = "VMDataStage.APTStageEditor.PartitioningPage";
  public static final String DSC_PP_APT_MAPPING = "VMDataStage.APTStageEditor.MappingPage";
  public static final String DSC_PP_APT_NLSLOCALE = "VMDataStage.APTStageEditor.NLSLocalePage";
  /**
   * DSC_PP_APT_INPUT_ADVANCED and DSC_PP_APT_OUTPUT_ADVANCED hold the same string, so any
   * comparison by value treats them as one name.
   */
  public static final String DSC_PP_APT_INPUT_ADVANCED = "VMDataStage.APTStageEditor.LinkAdvancedPage";
  public static final String DSC_PP_APT_OUTPUT_ADVANCED = "VMDataStage.APTStageEditor.LinkAdvancedPage";

  public static final String DSC_WSROUTINEIMPORT_CLASS = "VMDataStage.CDSWSRoutine";
  public static final String DSC_WSWIZARD_CLASS = "VMDataStage.CDSWSWizard";
  public static final String DSC_WSTABLEIMPORT_CLASS = "VMDataStage.CDSWSMDI";
  public static final String DSC_WSXMLTABLEIMPORT_CLASS = "VMDataStage.CDSXMLMDI";

  /**
   * Multi-segment names again, with roots unlike the library names above;
   * DSC_RESOURCE_ESTIMATION_CLASS and DSC_PERFORMANCE_ANALYSIS_CLASS share a root that differs
   * from their neighbours.
   */
  public static final String DSC_RCOMINTEROP_BROWSER_CLASS = "IBM.DataStage.RepositoryComInterop.RepositoryObjectBrowser";
  public static final String DSC_RCOMINTEROP_DESIGNERSESSIONCONTEXT_CLASS = "IBM.DataStage.RepositoryComInterop.DesignerSessionContext";
  public static final String DSC_RESOURCE_ESTIMATION_CLASS = "Melreza.DataStage.ResourceEstimation";
  public static final String DSC_PERFORMANCE_ANALYSIS_CLASS = "Melreza.DataStage.PerformanceAnalysis";
  public static final String DSC_JOBTOOLTIPHANDLER_CLASS = "IBM.DataStage.RepositoryComInterop.JobPreviewTooltipExternal";
  public static final String DSC_REGACCESS_CLASS = "IBM.DataStage.RepositoryComInterop.RegistryAccessorInterop";
  public static final String DSC_INTASSISTFACTORY_CLASS = "IBM.DataStage.RepositoryComInterop.IntelligentAssistantFactory";
  public static final String DSC_REPOSERROR_CLASS = "IBM.DataStage.RepositoryComInterop.ReposError";
  public static final String DSC_VERSIONXMLREADER_CLASS = "IBM.DataStage.RepositoryComInterop.VersionXMLReaderInterop";
  public static final String DSC_IIS_CRYPTO_CLASS = "IBM.IIS.Crypto";
}
