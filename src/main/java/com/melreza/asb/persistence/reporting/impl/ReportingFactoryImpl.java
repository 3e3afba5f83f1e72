/*
 * Creates each reporting model object by passing its type name to the inherited create call and
 * casting the result to the matching interface. The names are the entry names in
 * ReportingPackageImpl's descriptor strings, and init gives a new ReportingFactoryImpl to build.
 * Of the 42 entries there, 38 have a create method here. The four without one are ASBObject,
 * ReportingObject and the two entries marked with an exclamation mark, ParameterFormat and
 * ReportFormat.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.BooleanParameterFormat;
import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.DHTMLReportFormat;
import com.melreza.asb.persistence.reporting.DateParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import com.melreza.asb.persistence.reporting.IntegerParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.PDFReportFormat;
import com.melreza.asb.persistence.reporting.PSReportFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.RTFReportFormat;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifactContents;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.melreza.asb.persistence.reporting.ScheduledTaskExecution;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.StyleSheetContents;
import com.melreza.asb.persistence.reporting.TextReportFormat;
import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.melreza.asb.persistence.reporting.XMLReportFormat;

/**
 * Every method has the same shape: a string literal naming the type and a cast to the return type.
 * The compiler cannot check that the literal and the cast agree, so both must be edited together
 * with the package descriptor.
 */
public class ReportingFactoryImpl extends XFactoryImpl implements ReportingFactory {
	/**
	 * ASBCategory extends ASBObject in the descriptors and pairs its items list with
	 * ASBObject.categories.
	 */
	public ASBCategory createASBCategory() { return (ASBCategory) create("ASBCategory"); }
	/**
	 * Objects made here carry the principalId and objects keys read by FavouriteUsersImpl.
	 */
	public FavouriteUsers createFavouriteUsers() { return (FavouriteUsers) create("FavouriteUsers"); }
	/**
	 * Report, ReportTemplate, ReportResult, ReportTemplateArtifact, CustomCodePackage and
	 * ReportingEngineConfig all extend ReportingObject in the descriptors.
	 */
	public Report createReport() { return (Report) create("Report"); }
	public ReportTemplate createReportTemplate() { return (ReportTemplate) create("ReportTemplate"); }
	/**
	 * A result is linked to its report through ReportResultImpl.setReport, the feature declared
	 * with ~reportResults.
	 */
	public ReportResult createReportResult() { return (ReportResult) create("ReportResult"); }
	public ReportTemplateArtifact createReportTemplateArtifact() { return (ReportTemplateArtifact) create("ReportTemplateArtifact"); }
	/**
	 * The object made here is the type that ReportTemplateArtifactImpl.setContents accepts.
	 */
	public ReportTemplateArtifactContents createReportTemplateArtifactContents() { return (ReportTemplateArtifactContents) create("ReportTemplateArtifactContents"); }
	/**
	 * Instances fill the styleSheet list of ReportTemplateArtifactContents.
	 */
	public StyleSheetContents createStyleSheetContents() { return (StyleSheetContents) create("StyleSheetContents"); }
	/**
	 * Per its descriptor, a CustomCodePackage has a CustomCodePackageType, byte contents, entry
	 * names and a list of ImplementationClass objects.
	 */
	public CustomCodePackage createCustomCodePackage() { return (CustomCodePackage) create("CustomCodePackage"); }
	/**
	 * ImplementationClass objects appear in ReportTemplate.implClasses and
	 * CustomCodePackage.classes.
	 */
	public ImplementationClass createImplementationClass() { return (ImplementationClass) create("ImplementationClass"); }
	public ReportingEngineConfig createReportingEngineConfig() { return (ReportingEngineConfig) create("ReportingEngineConfig"); }
	public ReportingServiceConfiguration createReportingServiceConfiguration() { return (ReportingServiceConfiguration) create("ReportingServiceConfiguration"); }
	/**
	 * Attribute objects fill attribute lists such as ReportTemplateImpl.getMetadataAttributes and
	 * ReportingEngineConfigImpl.getAttributes.
	 */
	public Attribute createAttribute() { return (Attribute) create("Attribute"); }
	/**
	 * The file made here is the type ReportResultImpl.setReportFile stores.
	 */
	public ReportFile createReportFile() { return (ReportFile) create("ReportFile"); }
	/**
	 * These go into the taskExecutions list that ReportImpl exposes.
	 */
	public ScheduledTaskExecution createScheduledTaskExecution() { return (ScheduledTaskExecution) create("ScheduledTaskExecution"); }
	/**
	 * The HistoryPolicy type is used both by Report.historyPolicy and by
	 * ReportTemplate.defaultHistoryPolicy.
	 */
	public HistoryPolicy createHistoryPolicy() { return (HistoryPolicy) create("HistoryPolicy"); }
	/**
	 * An ExpiryRule is attached to a report through ReportImpl.setExpiryRule.
	 */
	public ExpiryRule createExpiryRule() { return (ExpiryRule) create("ExpiryRule"); }
	/**
	 * ParameterInfo extends Parameter, so createParameterInfo yields an object that is also a
	 * Parameter, while this method yields only the base type.
	 */
	public Parameter createParameter() { return (Parameter) create("Parameter"); }
	/**
	 * ParameterValue objects fill the values list of a Parameter and the possibleValues list of a
	 * ParameterInfo.
	 */
	public ParameterValue createParameterValue() { return (ParameterValue) create("ParameterValue"); }
	public ParameterInfo createParameterInfo() { return (ParameterInfo) create("ParameterInfo"); }
	/**
	 * The next ten methods create ParameterFormat subtypes. Their base type is marked with an
	 * exclamation mark in the descriptors and has no create method.
	 */
	public StringParameterFormat createStringParameterFormat() { return (StringParameterFormat) create("StringParameterFormat"); }
	public IntegerParameterFormat createIntegerParameterFormat() { return (IntegerParameterFormat) create("IntegerParameterFormat"); }
	public NumberParameterFormat createNumberParameterFormat() { return (NumberParameterFormat) create("NumberParameterFormat"); }
	public CurrencyParameterFormat createCurrencyParameterFormat() { return (CurrencyParameterFormat) create("CurrencyParameterFormat"); }
	public DateParameterFormat createDateParameterFormat() { return (DateParameterFormat) create("DateParameterFormat"); }
	public DateTimeParameterFormat createDateTimeParameterFormat() { return (DateTimeParameterFormat) create("DateTimeParameterFormat"); }
	public TimeParameterFormat createTimeParameterFormat() { return (TimeParameterFormat) create("TimeParameterFormat"); }
	/**
	 * Its descriptor also lists supportedPeriodTypes, a list of ElapsedPeriodType values.
	 */
	public ElapsedTimeParameterFormat createElapsedTimeParameterFormat() { return (ElapsedTimeParameterFormat) create("ElapsedTimeParameterFormat"); }
	/**
	 * BooleanParameterFormat and TreeOfStringsParameterFormat add no features; their descriptors
	 * name only the supertype.
	 */
	public BooleanParameterFormat createBooleanParameterFormat() { return (BooleanParameterFormat) create("BooleanParameterFormat"); }
	public TreeOfStringsParameterFormat createTreeOfStringsParameterFormat() { return (TreeOfStringsParameterFormat) create("TreeOfStringsParameterFormat"); }
	/**
	 * The next eight methods create ReportFormat subtypes, and a report takes one through
	 * ReportImpl.setReportFormat.
	 */
	public HTMLReportFormat createHTMLReportFormat() { return (HTMLReportFormat) create("HTMLReportFormat"); }
	public PDFReportFormat createPDFReportFormat() { return (PDFReportFormat) create("PDFReportFormat"); }
	public ExcelReportFormat createExcelReportFormat() { return (ExcelReportFormat) create("ExcelReportFormat"); }
	public TextReportFormat createTextReportFormat() { return (TextReportFormat) create("TextReportFormat"); }
	public XMLReportFormat createXMLReportFormat() { return (XMLReportFormat) create("XMLReportFormat"); }
	public PSReportFormat createPSReportFormat() { return (PSReportFormat) create("PSReportFormat"); }
	public RTFReportFormat createRTFReportFormat() { return (RTFReportFormat) create("RTFReportFormat"); }
	/**
	 * DHTMLReportFormat adds no features of its own beyond the inherited type.
	 */
	public DHTMLReportFormat createDHTMLReportFormat() { return (DHTMLReportFormat) create("DHTMLReportFormat"); }
}
