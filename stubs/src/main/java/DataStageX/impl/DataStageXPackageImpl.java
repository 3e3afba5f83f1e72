// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import org.eclipse.emf.ecore.EReference;

public class DataStageXPackageImpl extends XPackageImpl implements DataStageXPackage {
	public static DataStageXPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof DataStageXPackage) return (DataStageXPackage) p;
		DataStageXPackageImpl pkg = new DataStageXPackageImpl();
		pkg.build(eNS_URI, eNAME, new DataStageXFactoryImpl(), new String[] {
				"DSJobDef<JobDef Category has_DSDesignView>>DSDesignView has_DSMetaBag>>DSMetaBag has_ParameterDef>>DSParameterDef* has_FunctionCall>>DSFunctionCall* has_DSExternalDependency>>DSExternalDependency* runBy_DSExternalDependency>DSExternalDependency* runBy_DSStage>DSStage* act2ActBufferSize:I act2ActEnableRowBuffer:B act2ActIPCTimeout:I act2ActOverideDefaults:B act2ActUseIPC:B AllowMultipleInvocations:B centuryBreakYear:I Container ControlAfterSubr:B copyLibPrefix DSJobType:I DSNameSpace EnableCacheSharing:B expressionSemanticCheckFlag:I IMSProgType:I InternalID isSystem:B isTemplate:B jobReportFlag:B jobType:JobTypeEnum MFProcessMetaData:I MFProcessMetaDataXMLFileExchangeMethod:I NULLIndicatorPosition:I nextAliasID:I NextID:I parameterFileDDName pgmCustomizationFlag:B recordPerformanceResults:I relStagesInJobStatus:I reservedWordCheck:I RuntimeColumnPropagation:B shortDescription traceOption:I transactionSize:I uploadable:B validationStatus:I version WebServiceEnabled:B longDescription JobControlCode NLSMapName NLSLocale",
				"DSDesignView has_DSCanvasAnnotation>>DSCanvasAnnotation* containerViewSizing gridLines:I InternalID isSystem:B isTopLevel:B LazyLoadInfo name NextID:I NextStageID:I snapToGrid:I zoomValue:I StageXSize StageYSize StageXPos StageYPos StageTypes StageList",
				"DSCanvasAnnotation InternalID isSystem:B name BorderVisible TextHorizontalJustification BackgroundTransparent AnnotationType TextVerticalJustification TextColor AnnotationText TextFont BackgroundColor",
				"DSMetaBag Names Values Owners Conditions",
				"DSStage<JobObject name has_InputPin>>DSInputPin* has_OutputPin>>DSOutputPin* has_ParameterVal>>DSParameterVal* has_DSStageRecord>>DSStageRecord* has_FunctionCall>>DSFunctionCall* uses_DSDataConnection>DSDataConnection~usedBy_DSStage AllowColumnMapping:B DataConnection has_ContainerDef>DSLocalContainerDef~defines_Stage InternalID isSystem:B NextID:I NextRecordID:I of_DSMetaBag>DSMetaBag of_StageType>DSStageType shortDescription StageType StageTypeClassName StageTypeIsActive:B InputPins OutputPins RecordSet",
				"DSLink<Link from_OutputPin>DSOutputPin~isSourceOf_Link to_InputPin>DSInputPin~isTargetOf_Link has_FilterConstraint>>DSFilterConstraint* has_ParameterVal>>DSParameterVal* DSFlowVarNames DSFlowVarProps DSFlowVarSourceColumnIDs isSystem:B linkType:LinkTypeEnum longDescription shortDescription StageInfo",
				"DSInputPin<InputPin isTargetOf_Link>DSLink~to_InputPin ConditionNotMet enableTxGroup:I has_DSMetaBag>>DSMetaBag InternalID LinkType:I LookupFail Partner PinType TXNBehaviour:I transactionSize:I",
				"DSOutputPin<OutputPin isSourceOf_Link>DSLink~from_OutputPin has_DSMetaBag>>DSMetaBag InternalID leftTextPos:I Partner PinType topTextPos:I",
				"DSFlowVariable<FlowVariable hasSource_FlowVariable>DSFlowVariable*~isSourceOf_FlowVariable has_DSDataItemProps>>DSDataItemProps SourceColumnID TableDef ColumnReference APTFieldProperties fractionDigits:I ODBCType:ODBCTypeEnum AllowCRLF:B maximumLength:I Group isNullable:B PKeyIsCaseless:B minimumLength:I ArrayHandling levelNumber:I IsKey:B typeCode:TypeCodeEnum SortingOrder displaySize:I isSigned:B IsUString:B nativeType SortType sequence:I SortKey PadNulls:B defaultValue isParent:B hasLookup_Derivation>>DSDerivation* hasValue_Derivation>>DSDerivation*",
				"DSColumnDefinition<DataField has_DSDataItemProps>>DSDataItemProps APTFieldProperties DataElementName IsKey:B IsUString:B",
				"DSTableDefinition<DataCollection has_DSTableDefProps>>DSTableDefProps Category createdFrom_DataCollection>DataCollection DSNameSpace DataConnection importedBy_DSDataConnection>DSDataConnection isSystem:B isTypeDef:B subtype",
				"DSDataConnection<DataConnection has_ParameterVal>>DSParameterVal* has_DSMetaBag>>DSMetaBag Category DSNameSpace isSystem:B stageType",
				"DSParameterSet has_ParameterDef>>DSParameterDef* Category DSNameSpace isSystem:B longDescription name nativeID paramValues shortDescription stageType subtype createdFrom_DSDataConnection>DSDataConnection*",
				"DSParameterDef<DataField ExtendedType:DSExtendedParamTypeEnum basedOnContext calendar connectionProperty:ConnectionPropertyEnum DataElementName DisplayCaption has_DSStageParamProps>>DSStageParamProps isConnectionProperty:B IsKey:B IsRepeating:B is_ParameterSet>DSParameterSet~usedAs_ParameterDef usage:ParamUsageEnum ValidList",
				"DSParameterVal ParamType:DSParamValEnum usage:ParamUsageEnum parameterName valueExpression",
				"DSFilterConstraint usage:ConstraintUsageEnum filterExpression ParsedConstraint SourceColumns StageVars has_FunctionCall>>DSFunctionCall* uses_FlowVariable>DSFlowVariable*~usedIn_FilterConstraint",
				"DSFunctionCall callContext:CallContextEnum FunctionName has_ParameterVal>>DSParameterVal*",
				"DSStageRecord InternalID isSystem:B name OtherRecordsInitializationFlag:I RecordName has_DSFlowVariable>>DSFlowVariable*",
				"DSStageParamProps convType displayStyle forInput forOutput forStage hidden locked quoteString transactionGroupable viewData",
				"DSDataItemProps association fieldType SCDPurpose:I scale:I signOption:I syncIndicator:B",
				"DSTableDefProps APTRecordProp AccessType AllowColumnMapping:B locator Multivalued:B NLSMapName PadChar PlatformType SEQColHeaders:B SEQColSpace:I SEQDelimiter SEQFixedWidth:B SEQNullString SEQOmitNewLine:B SEQQuoteChar SPErrorCodes version",
				"DSDerivation expression name ParsedExpression SourceColumn StageVars has_FunctionCall>>DSFunctionCall*",
				"DSExternalDependency Type:ESDependencyTypeEnum Location Name",
				"DSFolder name category parentRID projectNameSpace",
				"DSProject HostName Name",
				"DSItem name DSNameSpace parentRID of_Object>EObject",
				"DSStageType<StageType category DSNameSpace has_DSMetaBag>>DSMetaBag has_ParameterDef>>DSParameterDef* jobType longDescription maxOutputs maxReferenceInputs maxStreamInputs minOutputs minReferenceInputs minStreamInputs shortDescription stageName tableDefNames",
				"DSLocalContainerDef<ContainerDef has_DSDesignView>>DSDesignView contains_JobObject>>JobObject* has_InputPin>>DSInputPin* has_OutputPin>>DSOutputPin*",
				"DSSharedContainerDef<ContainerDef has_DSDesignView>>DSDesignView contains_JobObject>>JobObject* has_InputPin>>DSInputPin* has_OutputPin>>DSOutputPin* has_ParameterDef>>DSParameterDef*" }, ASCLModel.ASCLModelPackage.eINSTANCE, DSParamValEnum.class, DSExtendedParamTypeEnum.class, ESDependencyTypeEnum.class);
		return pkg;
	}

	public EReference getDSStage_Uses_DSDataConnection() { return ref("DSStage", "uses_DSDataConnection"); }
}
