/*
 * Builds the reporting model's metadata from a list of compact type descriptors. It hands these to
 * the inherited build call together with the namespace URI and name, a new factory, the ASCLModel
 * and scheduling packages and twelve enum classes. init first looks in the registry and returns
 * any ReportingPackage already there instead of building another. The descriptor feature names are
 * the same keys the Impl classes pass to g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.melreza.asb.persistence.reporting.CustomCodePackageType;
import com.melreza.asb.persistence.reporting.DynamicParameterType;
import com.melreza.asb.persistence.reporting.ElapsedPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ParameterType;
import com.melreza.asb.persistence.reporting.ProductID;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ReportingPackage;
import com.melreza.asb.persistence.reporting.TextOverflowOption;
import com.melreza.asb.persistence.reporting.WebBrowserType;
import com.melreza.asb.persistence.reporting.WordWrapOption;
import org.eclipse.emf.ecore.EReference;

public class ReportingPackageImpl extends XPackageImpl implements ReportingPackage {
	/**
	 * Returns the registered ReportingPackage for eNS_URI if there is one; otherwise it builds and
	 * returns a new ReportingPackageImpl.
	 */
	public static ReportingPackage init() {
		// If some other kind of object is registered under the URI, the instanceof test fails and
		// a new package is still built.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof ReportingPackage) return (ReportingPackage) p;
		// Descriptors refer to ASCLModel.CommonObject and scheduling.TaskSchedule, matching the
		// two packages passed after the array. Each of the twelve enum classes passed last is
		// named as a feature type in at least one descriptor.
		ReportingPackageImpl pkg = new ReportingPackageImpl();
		// Each entry starts with a type name, optionally followed by < and comma-separated
		// supertypes, and then lists its features. The suffixes line up with the Impl getters: :b
		// boolean, :i int, :I Integer, :F Float, :D Date, :Y byte[], an enum name that enum, no
		// suffix String and a trailing asterisk an EList. A > or >> prefix means a getter
		// returning the named type, and ~ names the feature on that type pointing back. For
		// example, ExpiryRule active:b period:i periodType:ExpiryPeriodType absoluteDate:D gives
		// exactly the four keys and types ExpiryRuleImpl uses.
		pkg.build(eNS_URI, eNAME, new ReportingFactoryImpl(), new String[] {
				"ASBObject name displayName description asbObjectName categories>ASBCategory*~items",
				"ASBCategory<ASBObject items>ASBObject*~categories",
				"ReportingObject<ASBObject,ASCLModel.CommonObject createdDate:D modifiedDate:D ownedByUser favouriteUsers>FavouriteUsers*~objects",
				"FavouriteUsers principalId objects>ReportingObject*~favouriteUsers",
				"Report<ReportingObject reportTemplate>ReportTemplate reportFormat>>ReportFormat expiryRule>>ExpiryRule historyPolicy>>HistoryPolicy status:ReportStatus taskSchedule>scheduling.TaskSchedule tranzient:b tranzientSchedule:b reportResultSequenceNumber:i userDefndResultName parameters>>Parameter* metadataAttributes>>Attribute* taskExecutions>>ScheduledTaskExecution* reportResults>ReportResult*~report",
				"ReportTemplate<ReportingObject reportingEngine ownedByProduct parameterServiceName styleSheetName containsStyleSheet:b defaultHistoryPolicy>>HistoryPolicy parameterInfos>>ParameterInfo* metadataAttributes>>Attribute* systemAttributes>>Attribute* possibleFormatTypes:ReportFormatType* relatedProducts:ProductID* implClasses>ImplementationClass*",
				"ReportResult<ReportingObject reportFile>>ReportFile expiryDate:D url tranzient:b parameters>>Parameter* report>Report~reportResults",
				"ReportTemplateArtifact<ReportingObject reportingEngine contents>>ReportTemplateArtifactContents reportTemplates>ReportTemplate* attributes>>Attribute*",
				"ReportTemplateArtifactContents contents:Y styleSheet>>StyleSheetContents*",
				"StyleSheetContents styleSheetName contents:Y",
				"CustomCodePackage<ReportingObject reportingEngine type:CustomCodePackageType contents:Y entryNames* classes>>ImplementationClass*",
				"ImplementationClass name description attributes>>Attribute*",
				"ReportingEngineConfig<ReportingObject implementationClassName attributes>>Attribute*",
				"ReportingServiceConfiguration attributes>>Attribute*",
				"Attribute name value",
				"ReportFile contents:Y fileName url formatType:ReportFormatType",
				"ScheduledTaskExecution reportingTaskId engineTaskId taskExecutionId status:ReportStatus",
				"HistoryPolicy enabled:b maxNumberOfResults:i recyclingPolicy:RecyclePolicy",
				"ExpiryRule active:b period:i periodType:ExpiryPeriodType absoluteDate:D",
				"Parameter name values>>ParameterValue*",
				"ParameterValue realValue displayValue",
				"ParameterInfo<Parameter displayName description format>>ParameterFormat required:b changeable:b multipleValues:b overridableAtExecution:b orderNumber:i dynamicParamType:DynamicParameterType defaultValues* possibleValues>>ParameterValue*",
				"ParameterFormat! type:ParameterType",
				"StringParameterFormat<ParameterFormat minimumSize:i maximumSize:i",
				"IntegerParameterFormat<ParameterFormat minimumValue:I maximumValue:I",
				"NumberParameterFormat<ParameterFormat minimumValue:F maximumValue:F",
				"CurrencyParameterFormat<ParameterFormat minimumValue:F maximumValue:F",
				"DateParameterFormat<ParameterFormat minimumDate:D maximumDate:D",
				"DateTimeParameterFormat<ParameterFormat minimumDateTime:D maximumDateTime:D",
				"TimeParameterFormat<ParameterFormat minimumTime:D maximumTime:D",
				"ElapsedTimeParameterFormat<ParameterFormat minimumPeriod:i maximumPeriod:i supportedPeriodTypes:ElapsedPeriodType*",
				"BooleanParameterFormat<ParameterFormat",
				"TreeOfStringsParameterFormat<ParameterFormat",
				"ReportFormat! type:ReportFormatType",
				"HTMLReportFormat<ReportFormat appletChart:b drillDown:b noMargin:b relativeFontSize:b resolution:i singleFile:b singleFileNoHyperLink:b singleFileNoPageNumber:b textOverflowOption:TextOverflowOption useTable:b webBrowserType:WebBrowserType",
				"PDFReportFormat<ReportFormat drillDown:b noMargin:b toc:b compressionPercentage:i compressImage:b encrypt:b encryptPassword simulatedPrintingMode:b",
				"ExcelReportFormat<ReportFormat excel2000:b includeShapesInExport:b wordWrapOption:WordWrapOption",
				"TextReportFormat<ReportFormat standardDataFormat:b compress:b endOfLineInWindowsConvention:b horizontalDensity:i verticalDensity:i sdfCSVFormat:b sdfDelimiter:C sdfHeaderAndFooter:b sdfQuoteMark:b sdfTabDelimited:b",
				"XMLReportFormat<ReportFormat onlyData:b schemaFileName",
				"PSReportFormat<ReportFormat noMargin:b",
				"RTFReportFormat<ReportFormat noMargin:b",
				"DHTMLReportFormat<ReportFormat" }, ASCLModel.ASCLModelPackage.eINSTANCE, com.melreza.asb.persistence.scheduling.SchedulingPackage.eINSTANCE, CustomCodePackageType.class, DynamicParameterType.class, ElapsedPeriodType.class, ExpiryPeriodType.class, ParameterType.class, ProductID.class, RecyclePolicy.class, ReportFormatType.class, ReportStatus.class, TextOverflowOption.class, WebBrowserType.class, WordWrapOption.class);
		// The new package is returned directly; whether the next init call finds it in the
		// registry depends on build, not on code here.
		return pkg;
	}

	/**
	 * Passes ASBObject and categories to ref; both names must match the first descriptor, where
	 * categories pairs with ASBCategory.items.
	 */
	public EReference getASBObject_Categories() { return ref("ASBObject", "categories"); }
}
