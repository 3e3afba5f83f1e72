/*
 * EMF factory for this package's model, with one create method per concrete reporting type, from
 * categories and templates through parameter formats to each report format kind. Callers reach it
 * through eINSTANCE, which requires ReportingPackage to be initialized first.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.ecore.EFactory;

public interface ReportingFactory extends EFactory {
	/**
	 * Interface fields initialize on first use, so reading eINSTANCE forces
	 * ReportingPackage.eINSTANCE to initialize and returns that package's factory. The cast throws
	 * ClassCastException if that factory is not a ReportingFactory.
	 */
	ReportingFactory eINSTANCE = (ReportingFactory) ReportingPackage.eINSTANCE.getEFactoryInstance();

	ASBCategory createASBCategory();
	FavouriteUsers createFavouriteUsers();
	Report createReport();
	ReportTemplate createReportTemplate();
	ReportResult createReportResult();
	ReportTemplateArtifact createReportTemplateArtifact();
	ReportTemplateArtifactContents createReportTemplateArtifactContents();
	StyleSheetContents createStyleSheetContents();
	CustomCodePackage createCustomCodePackage();
	ImplementationClass createImplementationClass();
	ReportingEngineConfig createReportingEngineConfig();
	ReportingServiceConfiguration createReportingServiceConfiguration();
	Attribute createAttribute();
	ReportFile createReportFile();
	ScheduledTaskExecution createScheduledTaskExecution();
	HistoryPolicy createHistoryPolicy();
	ExpiryRule createExpiryRule();
	Parameter createParameter();
	ParameterValue createParameterValue();
	ParameterInfo createParameterInfo();
	StringParameterFormat createStringParameterFormat();
	IntegerParameterFormat createIntegerParameterFormat();
	NumberParameterFormat createNumberParameterFormat();
	CurrencyParameterFormat createCurrencyParameterFormat();
	DateParameterFormat createDateParameterFormat();
	DateTimeParameterFormat createDateTimeParameterFormat();
	TimeParameterFormat createTimeParameterFormat();
	ElapsedTimeParameterFormat createElapsedTimeParameterFormat();
	BooleanParameterFormat createBooleanParameterFormat();
	TreeOfStringsParameterFormat createTreeOfStringsParameterFormat();
	/**
	 * The report format creators cover each ReportFormat subtype declared in this package.
	 */
	HTMLReportFormat createHTMLReportFormat();
	PDFReportFormat createPDFReportFormat();
	ExcelReportFormat createExcelReportFormat();
	TextReportFormat createTextReportFormat();
	XMLReportFormat createXMLReportFormat();
	PSReportFormat createPSReportFormat();
	RTFReportFormat createRTFReportFormat();
	DHTMLReportFormat createDHTMLReportFormat();
}
