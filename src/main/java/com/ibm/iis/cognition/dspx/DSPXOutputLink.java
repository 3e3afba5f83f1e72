/*
 * Writes the OSH option text for a connector stage's output link. The text is, in order, the
 * connector orientation and properties, a "-source 0" block holding the link's column schema, and
 * then the generic ident, modify, keep and virtual data set options. All of it accumulates in one
 * StringHandler buffer, which GetOshString exposes. When the link has no column list, runtime
 * column propagation decides between failing and writing an empty record schema.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;

public class DSPXOutputLink {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	DSStage dstage_;
	private boolean isRCPEnabled = false;


	DSPXOutputLink(DSStage dstage, DSLink dsLink, boolean runtimeColPropagation) {
		dsLink_ = dsLink;
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dstage_ = dstage;
		isRCPEnabled = runtimeColPropagation;
	}

	/*
	 * Return Generated OshString
	 */
	public StringBuilder GetOshString() {
		return strHandler.getOshString();
	}

	/*
	 * Prepare Schema
	 */
	private void ProcessedSchema() {
		DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(dsLink_);
		dsSchemaProcessor.ProcessSchema(false);
		strHandler.AppendOshString(dsSchemaProcessor.getOshString());
		dsSchemaProcessor.clearOshString();
	}

	/***
	 * sets connector stage specific properties
	 * @throws Exception
	 */
	private void ProcessConnectorProperties() throws Exception{
		DSPXConnectorProcessor connectorProcessr = new DSPXConnectorProcessor(dstage_.getDSParameterVal());
		strHandler.AppendOshString("\n-Orientation "+connectorProcessr.getOrientation());
		// The XML properties option is written only when the connector's value does not start with
		// "XML".
		if(!connectorProcessr.getXMLProperties().startsWith("XML"))
			strHandler.AppendOshString("\n-XMLProperties \'"+connectorProcessr.getXMLProperties()+"\'");				
		strHandler.AppendOshString(connectorProcessr.getConnectorProperties());
	}

	/*
	 * Prepare Output Link For Generic Options
	 */
	public void AddOutputLinkForConnector(String stageName) throws Exception {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);		
		// Connector properties are appended first so that they come before the -source block.
		ProcessConnectorProperties();
		strHandler.AppendOshString("-source 0 \'{\n");

		if (dsLinkSchema != null) {
			ProcessedSchema();
		}else {
			if (!isRCPEnabled) {
				// The message is stored on the shared helper and thrown. For example, stage S with
				// link L gives "No columns are defined for S.L".
				DSPXExceptionHelper.errorMessage =String.format("No columns are defined for %s",stageName+"."+dsLink_.getName());
				throw new Exception(String.format("No columns are defined for %s",stageName+"."+dsLink_.getName()));
			}
			else
			{
				// With propagation on and no columns, this writes an empty record schema and
				// closes the source block.
				strHandler.AppendOshString("\t\tDSSchema=\\'record\n" +
						"\t\t\t\u0028\u0029\\'\n" +
						"}\n");
			}

		}
		// The generic options are built in this order on their own object and appended as one
		// string after the schema.
		dspxGenericOpt.SetupIdentTagForOutputLink(stageName);	
		dspxGenericOpt.SetupModifyOperator(0);
		dspxGenericOpt.SetupKeepColList();	
		dspxGenericOpt.SetupVDataSetNameForOutputLink(stageName);	
		strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString());
	}
}
