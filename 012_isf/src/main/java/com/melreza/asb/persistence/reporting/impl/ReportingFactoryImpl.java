package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.reporting.*;

public class ReportingFactoryImpl extends XFactoryImpl implements ReportingFactory {
	public ASBCategory createASBCategory() { return (ASBCategory) create("ASBCategory"); }
	public FavouriteUsers createFavouriteUsers() { return (FavouriteUsers) create("FavouriteUsers"); }
	public Report createReport() { return (Report) create("Report"); }
	public ReportTemplate createReportTemplate() { return (ReportTemplate) create("ReportTemplate"); }
	public ReportResult createReportResult() { return (ReportResult) create("ReportResult"); }
	public ReportTemplateArtifact createReportTemplateArtifact() { return (ReportTemplateArtifact) create("ReportTemplateArtifact"); }
	public ReportTemplateArtifactContents createReportTemplateArtifactContents() { return (ReportTemplateArtifactContents) create("ReportTemplateArtifactContents"); }
	public StyleSheetContents createStyleSheetContents() { return (StyleSheetContents) create("StyleSheetContents"); }
	public CustomCodePackage createCustomCodePackage() { return (CustomCodePackage) create("CustomCodePackage"); }
	public ImplementationClass createImplementationClass() { return (ImplementationClass) create("ImplementationClass"); }
	public ReportingEngineConfig createReportingEngineConfig() { return (ReportingEngineConfig) create("ReportingEngineConfig"); }
	public ReportingServiceConfiguration createReportingServiceConfiguration() { return (ReportingServiceConfiguration) create("ReportingServiceConfiguration"); }
	public Attribute createAttribute() { return (Attribute) create("Attribute"); }
	public ReportFile createReportFile() { return (ReportFile) create("ReportFile"); }
	public ScheduledTaskExecution createScheduledTaskExecution() { return (ScheduledTaskExecution) create("ScheduledTaskExecution"); }
	public HistoryPolicy createHistoryPolicy() { return (HistoryPolicy) create("HistoryPolicy"); }
	public ExpiryRule createExpiryRule() { return (ExpiryRule) create("ExpiryRule"); }
	public Parameter createParameter() { return (Parameter) create("Parameter"); }
	public ParameterValue createParameterValue() { return (ParameterValue) create("ParameterValue"); }
	public ParameterInfo createParameterInfo() { return (ParameterInfo) create("ParameterInfo"); }
	public StringParameterFormat createStringParameterFormat() { return (StringParameterFormat) create("StringParameterFormat"); }
	public IntegerParameterFormat createIntegerParameterFormat() { return (IntegerParameterFormat) create("IntegerParameterFormat"); }
	public NumberParameterFormat createNumberParameterFormat() { return (NumberParameterFormat) create("NumberParameterFormat"); }
	public CurrencyParameterFormat createCurrencyParameterFormat() { return (CurrencyParameterFormat) create("CurrencyParameterFormat"); }
	public DateParameterFormat createDateParameterFormat() { return (DateParameterFormat) create("DateParameterFormat"); }
	public DateTimeParameterFormat createDateTimeParameterFormat() { return (DateTimeParameterFormat) create("DateTimeParameterFormat"); }
	public TimeParameterFormat createTimeParameterFormat() { return (TimeParameterFormat) create("TimeParameterFormat"); }
	public ElapsedTimeParameterFormat createElapsedTimeParameterFormat() { return (ElapsedTimeParameterFormat) create("ElapsedTimeParameterFormat"); }
	public BooleanParameterFormat createBooleanParameterFormat() { return (BooleanParameterFormat) create("BooleanParameterFormat"); }
	public TreeOfStringsParameterFormat createTreeOfStringsParameterFormat() { return (TreeOfStringsParameterFormat) create("TreeOfStringsParameterFormat"); }
	public HTMLReportFormat createHTMLReportFormat() { return (HTMLReportFormat) create("HTMLReportFormat"); }
	public PDFReportFormat createPDFReportFormat() { return (PDFReportFormat) create("PDFReportFormat"); }
	public ExcelReportFormat createExcelReportFormat() { return (ExcelReportFormat) create("ExcelReportFormat"); }
	public TextReportFormat createTextReportFormat() { return (TextReportFormat) create("TextReportFormat"); }
	public XMLReportFormat createXMLReportFormat() { return (XMLReportFormat) create("XMLReportFormat"); }
	public PSReportFormat createPSReportFormat() { return (PSReportFormat) create("PSReportFormat"); }
	public RTFReportFormat createRTFReportFormat() { return (RTFReportFormat) create("RTFReportFormat"); }
	public DHTMLReportFormat createDHTMLReportFormat() { return (DHTMLReportFormat) create("DHTMLReportFormat"); }
}
