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
				"DSJobDef<JobDef Category has_DSDesignView>>DSDesignView has_DSMetaBag>>DSMetaBag has_ParameterDef>>DSParameterDef* has_FunctionCall>>DSFunctionCall* has_DSExternalDependency>>DSExternalDependency* runBy_DSExternalDependency>DSExternalDependency* runBy_DSStage>DSStage* act2ActBufferSize:I act2ActEnableRowBuffer:B act2ActIPCTimeout:I act2ActOverideDefaults:B act2ActUseIPC:B allowMultipleInvocations:B centuryBreakYear:I container controlAfterSubr:B copyLibPrefix DSJobType:I DSNameSpace enableCacheSharing:B expressionSemanticCheckFlag:I IMSProgType:I internalID isSystem:B isTemplate:B jobReportFlag:B jobType:JobTypeEnum MFProcessMetaData:I MFProcessMetaDataXMLFileExchangeMethod:I NULLIndicatorPosition:I nextAliasID:I nextID:I parameterFileDDName pgmCustomizationFlag:B recordPerformanceResults:I relStagesInJobStatus:I reservedWordCheck:I RuntimeColumnPropagation:B shortDescription traceOption:I transactionSize:I uploadable:B validationStatus:I version webServiceEnabled:B",
				"DSDesignView has_DSCanvasAnnotation>>DSCanvasAnnotation* containerViewSizing gridLines:I internalID isSystem:B isTopLevel:B lazyLoadInfo name nextID:I nextStageID:I snapToGrid:I zoomValue:I stageXSize stageYSize stageXPos stageYPos stageTypes stageList",
				"DSCanvasAnnotation internalID isSystem:B name borderVisible textHorizontalJustification backgroundTransparent annotationType textVerticalJustification textColor annotationText textFont backgroundColor",
				"DSMetaBag Names Values owners conditions",
				"DSStage<JobObject name has_InputPin>>DSInputPin* has_OutputPin>>DSOutputPin* has_ParameterVal>>DSParameterVal* has_DSStageRecord>>DSStageRecord* has_FunctionCall>>DSFunctionCall* uses_DSDataConnection>DSDataConnection~usedBy_DSStage allowColumnMapping:B DataConnection has_ContainerDef>DSLocalContainerDef~defines_Stage InternalID isSystem:B nextID:I nextRecordID:I of_DSMetaBag>DSMetaBag of_StageType>DSStageType shortDescription StageType StageTypeClassName StageTypeIsActive:B InputPins OutputPins",
				"DSLink<Link from_OutputPin>DSOutputPin~isSourceOf_Link to_InputPin>DSInputPin~isTargetOf_Link has_FilterConstraint>>DSFilterConstraint* has_ParameterVal>>DSParameterVal* DSFlowVarNames DSFlowVarProps DSFlowVarSourceColumnIDs isSystem:B linkType:LinkTypeEnum longDescription shortDescription StageInfo",
				"DSInputPin<InputPin isTargetOf_Link>DSLink~to_InputPin ConditionNotMet enableTxGroup:I has_DSMetaBag>>DSMetaBag InternalID LinkType:I LookupFail Partner PinType TXNBehaviour:I transactionSize:I",
				"DSOutputPin<OutputPin isSourceOf_Link>DSLink~from_OutputPin has_DSMetaBag>>DSMetaBag InternalID leftTextPos:I Partner PinType topTextPos:I",
				"DSFlowVariable<FlowVariable hasSource_FlowVariable>DSFlowVariable*~isSourceOf_FlowVariable has_DSDataItemProps>>DSDataItemProps SourceColumnID TableDef ColumnReference APTFieldProperties fractionDigits:I ODBCType:ODBCTypeEnum allowCRLF:B maximumLength:I Group isNullable:B PKeyIsCaseless:B minimumLength:I arrayHandling levelNumber:I IsKey:B typeCode:TypeCodeEnum sortingOrder displaySize:I isSigned:B IsUString:B nativeType sortType sequence:I sortKey padNulls:B defaultValue isParent:B hasLookup_Derivation>>DSDerivation* hasValue_Derivation>>DSDerivation*",
				"DSColumnDefinition<DataField has_DSDataItemProps>>DSDataItemProps APTFieldProperties dataElementName isKey:B isUString:B",
				"DSTableDefinition<DataCollection has_DSTableDefProps>>DSTableDefProps Category createdFrom_DataCollection>DataCollection DSNameSpace dataConnection importedBy_DSDataConnection>DSDataConnection isSystem:B isTypeDef:B subtype",
				"DSDataConnection<DataConnection has_ParameterVal>>DSParameterVal* has_DSMetaBag>>DSMetaBag Category DSNameSpace isSystem:B stageType",
				"DSParameterSet has_ParameterDef>>DSParameterDef* Category DSNameSpace isSystem:B longDescription name nativeID paramValues shortDescription stageType subtype createdFrom_DSDataConnection>DSDataConnection*",
				"DSParameterDef<DataField extendedType:DSExtendedParamTypeEnum basedOnContext calendar connectionProperty:ConnectionPropertyEnum dataElementName displayCaption has_DSStageParamProps>>DSStageParamProps isConnectionProperty:B isKey:B isRepeating:B is_ParameterSet>DSParameterSet~usedAs_ParameterDef usage:ParamUsageEnum validList",
				"DSParameterVal paramType:DSParamValEnum usage:ParamUsageEnum parameterName valueExpression",
				"DSFilterConstraint usage:ConstraintUsageEnum filterExpression ParsedConstraint SourceColumns stageVars has_FunctionCall>>DSFunctionCall* uses_FlowVariable>DSFlowVariable*~usedIn_FilterConstraint",
				"DSFunctionCall callContext:CallContextEnum functionName has_ParameterVal>>DSParameterVal*",
				"DSStageRecord internalID isSystem:B name otherRecordsInitializationFlag:I recordName has_DSFlowVariable>>DSFlowVariable*",
				"DSStageParamProps convType displayStyle forInput forOutput forStage hidden locked quoteString transactionGroupable viewData",
				"DSDataItemProps association fieldType SCDPurpose:I scale:I signOption:I syncIndicator:B",
				"DSTableDefProps APTRecordProp accessType allowColumnMapping:B locator multivalued:B NLSMapName padChar platformType SEQColHeaders:B SEQColSpace:I SEQDelimiter SEQFixedWidth:B SEQNullString SEQOmitNewLine:B SEQQuoteChar SPErrorCodes version",
				"DSDerivation expression name ParsedExpression SourceColumn stageVars has_FunctionCall>>DSFunctionCall*",
				"DSExternalDependency type:ESDependencyTypeEnum location name",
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
