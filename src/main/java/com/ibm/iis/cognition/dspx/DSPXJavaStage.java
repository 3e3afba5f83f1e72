/*
 * Generates the OSH script text for a stage run by the pxbridge operator, with every piece
 * appended to one StringHandler that the constructor clears. The input method does its work only
 * for pin 0. There it writes the stage header and the connector options taken from the stage's
 * parameters. It then writes the input link as target 0 and each output link as a numbered source
 * with its schema, followed by the virtual dataset naming. The output method appends the output
 * link's ident, modify and keep options, and both methods return the handler's text so far, so
 * calls on one instance build a single script.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DSPXJavaStage {

	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	DSPXImportOperator importOperator = null;
	DSPXExportOperator exportOperator = null;
	List ignoreParamValList = null;
	
	private static Integer outputPinNum = 0; 

	public DSPXJavaStage(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dstage = dstage;
		_dslinks = dslinks;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		// This map, read from the link, is what getXMLProperties, getOrientation and
		// getConnectorProperties consult; the dsparamVal constructor argument is not stored.
		dsparamVal_ = dsLink_.getDSParameterVal();
		importOperator = new DSPXImportOperator(_dstage, dsLink_);
		exportOperator = new DSPXExportOperator(_dstage, dsLink_);

		ignoreParamValList = new ArrayList();

		ignoreParamValList.add("LinkMinimised");
		ignoreParamValList.add("selection");
		ignoreParamValList.add("writemethod");

	}

	/**
	 * Writes -Orientation, the quoted -XMLProperties and then the connector block, in that order,
	 * all derived from the stage's parameters rather than the link's.
	 */
	private void ProcessConnectorProperties() throws Exception {
		DSPXConnectorProcessor connectorProcessr = new DSPXConnectorProcessor(
				_dstage.getDSParameterVal());
		strHandler.AppendOshString("\n-Orientation "
				+ connectorProcessr.getOrientation());
		strHandler.AppendOshString("\n-XMLProperties '"
				+ connectorProcessr.getXMLProperties() + "'");
		strHandler.AppendOshString(connectorProcessr.getConnectorProperties());
	}

	public String getXMLProperties() {
		DSParameterVal xmlParamVal = dsparamVal_.get("XMLProperties");
		if (xmlParamVal != null) {
			// The value is placed inside single quotes in the OSH text, so each ' is escaped with
			// a backslash; for example a'b becomes a\'b.
			return xmlParamVal.getValueExpression().replaceAll(
					"\\'", "\\\\'");
		} else {
			// A missing XMLProperties parameter yields this message as the returned value instead
			// of an exception.
			return "XML Property doesn't exsits, Not a Valid call";
		}
	}

	public String getOrientation() {
		if (dsparamVal_.containsKey("Orientation"))
			return dsparamVal_.get("Orientation").getValueExpression();
		// Without an Orientation parameter the orientation defaults to link.
		return "link";
	}

	public String getConnectorProperties() {

		DSParameterVal paramVal = null;
		// Each key below must be present: a missing one makes get return null and
		// getValueExpression throw, and the catch records which key failed in
		// DSPXExceptionHelper.errorMessage before rethrowing.
		strHandler.AppendOshString("\n-connector '{\n");

		try {
			strHandler.AppendOshString("variant=\\'"
					+ dsparamVal_.get("VariantName").getValueExpression()
					+ "\\',\n");
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantName";
			throw e;
		}
		try {
			strHandler.AppendOshString("library="
					+ dsparamVal_.get("VariantLibrary").getValueExpression()
					+ ",\n");
		} catch (Exception e) {

			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantLibrary";
			throw e;
		}

		try {
			strHandler.AppendOshString("version="
					+ dsparamVal_.get("VariantVersion").getValueExpression()
					+ ",\n");
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantVersion";
			throw e;
		}
		try {
			strHandler.AppendOshString("variantlist=\\'"
					+ dsparamVal_.get("SupportedVariants").getValueExpression()
					+ "\\',\n");
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Retrieving SupportedVariants";
			throw e;
		}
		try {
			strHandler.AppendOshString("versionlist=\\'"
					+ dsparamVal_.get("SupportedVariantsVersions")
							.getValueExpression() + "\\',\n");
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Retrieving SupportedVariantsVersions()";
			throw e;
		}
		try {
			strHandler.AppendOshString("name="
					+ dsparamVal_.get("ConnectorName").getValueExpression()
					+ "\n");
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Retrieving ConnectorName()";
			throw e;
		}
		// The result is the handler's whole text, including anything appended earlier through this
		// instance.
		return ((strHandler.getOshString()).toString());

	}

	/**
	 * Appends the schema of one link as produced by DSPXSchemaProcessor with ProcessSchema(true),
	 * then clears the processor's text.
	 */
	private void ProcessedSchema(DSLink link) {
		DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(link);
		dsSchemaProcessor.ProcessSchema(true);
		strHandler.AppendOshString((dsSchemaProcessor.getOshString()));
		dsSchemaProcessor.clearOshString();
	}

	public String ProcessJavaStageInputProperties(int inputPinNum) throws Exception {

		
		// Only pin 0 writes the stage; calls for other pins append nothing and just return the
		// text built so far.
		if(inputPinNum == 0){
			strHandler
					.AppendOshString("\n#################################################################\n");

			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("pxbridge\n");
			strHandler.AppendOshString("## Operator options\n");
			ProcessConnectorProperties();
			DSPXConnectorProcessor connectorProcessrLink = new DSPXConnectorProcessor(
					dsLink_.getDSParameterVal());
			// The input link is declared as target 0, and ProcessedSchema appends its schema right
			// after the opening brace written next.
			strHandler.AppendOshString("\n-linkXMLProperties target 0  '"
					+ connectorProcessrLink.getXMLProperties() + "'\n");
		
			strHandler.AppendOshString("-target 0 '{ \n");
			ProcessedSchema(dsLink_);
			List<DSLink> outputLinks = _dstage.getOutputLinks(_dslinks);
			// Each output link is emitted as a source indexed by its position, with its own schema block.
			for (int i = 0; i < outputLinks.size(); i++) {
				DSPXConnectorProcessor connectorProcessrLink2 = new DSPXConnectorProcessor(
						outputLinks.get(i).getDSParameterVal());
				strHandler
						.AppendOshString("\n-linkXMLProperties source " + i + "  '"
								+ connectorProcessrLink2.getXMLProperties()
								+ "'\n\n");
				strHandler.AppendOshString("-source " + i + " '{ \n");
				ProcessedSchema(outputLinks.get(i));	
			}
			String stageName = _dstage.getName();
			DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);
			dspxGenericOpt.SetupIdentTagForInputLink(stageName);
			dspxGenericOpt.SetupVDataSetNameForInputLink(stageName);
			String vdataset = dspxGenericOpt.GetOshString().toString();
			// With output pins following, the trailing ';' is dropped so the step continues
			if(_dstage.hasOutputPins()){
				// Everything from the last ';' on is dropped, so "abc;\n" becomes "abc"; the text
				// must contain a ';', because lastIndexOf otherwise returns -1 and substring then
				// throws.
				int last = vdataset.lastIndexOf(";");
				String vdset = vdataset.substring(0, last);
				strHandler.AppendOshString(vdset);
			}else{
				strHandler.AppendOshString(vdataset);
			}


			
		}
		return ((strHandler.getOshString()).toString());
	}

	/**
	 * Appends the output-side options for dsLink_: the ident tag only when the stage has no input
	 * pins, then the modify operator for index 0, the kept column list and the output virtual
	 * dataset name.
	 */
	public String ProcessJavaStageOutputProperties() throws Exception {

		String stageName = _dstage.getName();

		DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);
		if(!(_dstage.hasInputPins())){
		dspxGenericOpt.SetupIdentTagForOutputLink(stageName);
		}
		dspxGenericOpt.SetupModifyOperator(0);
		dspxGenericOpt.SetupKeepColList();
		dspxGenericOpt.SetupVDataSetNameForOutputLink(stageName);

		strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString());

		return ((strHandler.getOshString()).toString());
	}
}
