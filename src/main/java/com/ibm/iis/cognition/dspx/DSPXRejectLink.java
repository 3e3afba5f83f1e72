/*
 * Writes the reject part of connector OSH for one reject link: a "-reject N" block holding the
 * reject data elements, the reject link's schema and an -abortafter limit. The one-argument form
 * uses index 0 and reads the reject setting from the stage. It also appends ident, virtual data
 * set, modify and keep options and a closing semicolon. The two-argument form adds -rejectsource N
 * and stops after the block. Without columns, runtime column propagation chooses between an
 * exception and an empty record schema. Text accumulates in one buffer, read through GetOshString.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.StringHandler;

public class DSPXRejectLink {
	private StringHandler strHandler = null;
	private DSLink _inputLink;
	private DSLink _rejectLink;
	DSStage _dstage;	
	private boolean isRCPEnabled = false;

	
	DSPXRejectLink(DSStage dstage,DSLink rejectLink,DSLink inputLink, boolean rcpEnabled) {
		_dstage = dstage;
		_rejectLink = rejectLink;
		_inputLink = inputLink;
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		isRCPEnabled = rcpEnabled;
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
		DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(_rejectLink);
		dsSchemaProcessor.ProcessSchema(false);
		strHandler.AppendOshString(dsSchemaProcessor.getOshString());
		dsSchemaProcessor.clearOshString();
	}
	
	/*Check the dataElements contains the RejectDataElemnts tab*/
	public String setupRejectDataElements(){
		String str = "";
		String RejectDataElements = "\t\tDSDataElement={";
		// The reject elements are read from the reject link's parameters first. A
		// NullPointerException, such as the link lacking that key, falls back to the stage's
		// parameters.
		try{
			str = _rejectLink.getDSParameterVal().get("RejectDataElements").getValueExpression();
		}catch(NullPointerException e){
			str = _dstage.getDSParameterVal().get("RejectDataElements").getValueExpression();
		}
		// The element list is closed in every case; neither ERRORCODE nor ERRORTEXT present
		// gives an empty one.
		if(str.contains("ERRORCODE") && str.contains("ERRORTEXT")){
			// When both are present, the result is
			// "DSDataElement={RejectERRORCODE=\'ERRORCODE\',RejectERRORTEXT=\'ERRORTEXT\'}," on
			// one line.
			RejectDataElements += "RejectERRORCODE=\\'ERRORCODE\\',RejectERRORTEXT=\\'ERRORTEXT\\'";
		} else if(str.contains("ERRORCODE")){
			RejectDataElements +="RejectERRORCODE=\\'ERRORCODE\\'";
		} else if(str.contains("ERRORTEXT")){
			RejectDataElements +="RejectERRORTEXT=\\'ERRORTEXT\\'";
		}
		RejectDataElements +="},\n";
		return RejectDataElements;
	}

	/*
	 * Prepare Reject Link For Generic Options
	 */
	public void AddRejectLinkForConnector(String stageName) throws Exception {
		strHandler.AppendOshString("\n-reject 0 \'{\n");
		
		if (_rejectLink.getDSFlowVariable() != null) {			
			strHandler.AppendOshString(setupRejectDataElements());
			ProcessedSchema();	
			// A RejectUsesPercentage of "0" means a row count, so RejectNumber 10 gives
			// "-abortafter 10 records". Any other value gives a percentage, for example
			// "-abortafter 10 percent -threshold 5" with RejectThreshold 5.
			if(_dstage.getDSParameterVal().get("RejectUsesPercentage").getValueExpression().equals("0")){
				strHandler.AppendOshString("\n   -abortafter " + _dstage.getDSParameterVal().get("RejectNumber").getValueExpression()+ " records\n");
			}else {
				strHandler.AppendOshString("\n   -abortafter " + _dstage.getDSParameterVal().get("RejectNumber").getValueExpression()+ " percent -threshold "+_dstage.getDSParameterVal().get("RejectThreshold").getValueExpression());	
			}
		}
		else {
			if (!isRCPEnabled) {
				throw new Exception("No Column defined for stage "+stageName);
			}
			else
			{
				strHandler.AppendOshString("\t\tDSSchema=\\'record\n" +
						"\t\t\t\u0028\u0029\\'\n}\n");
				// Here the limit is 0 with no unit, while the two-argument form writes "0
				// records".
				strHandler.AppendOshString("\n   -abortafter 0\n");
			}
		}
		DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(_rejectLink);
		// The ident tag and source data set name come from the input link. Modify and keep follow,
		// then the target name from the reject link, and the semicolon ends the operator
		// statement.
		dspxGenericOpt.SetupIdentTagForRejectLink(stageName,_inputLink);
		dspxGenericOpt.SetupVDataSetNameForRejectLinkSource(stageName,_inputLink);
		dspxGenericOpt.SetupModifyOperator(0);
		dspxGenericOpt.SetupKeepColList();	
		dspxGenericOpt.SetupVDataSetNameForRejectLinkTarget(stageName,_rejectLink);
		strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString()+";");
	}
	
	public void AddRejectLinkForConnector(String stageName,int linkNum) throws Exception {
		strHandler.AppendOshString("\n-reject "+linkNum+" \'{\n");
		
		// A null reject link also falls to the propagation branch below.
		if (_rejectLink != null && _rejectLink.getDSFlowVariable() != null) {
			strHandler.AppendOshString(setupRejectDataElements());
			ProcessedSchema();	
			// This form reads RejectUsesPercentage from the reject link's parameters but
			// RejectNumber and RejectThreshold from the stage. It also tags the limit with the
			// same link number.
			if(_rejectLink.getDSParameterVal().get("RejectUsesPercentage").getValueExpression().equals("0")){
				strHandler.AppendOshString("\n   -abortafter " + _dstage.getDSParameterVal().get("RejectNumber").getValueExpression()+ " records -rejectsource "+linkNum+"\n");
			}else {
				strHandler.AppendOshString("\n   -abortafter " + _dstage.getDSParameterVal().get("RejectNumber").getValueExpression()+ " percent -threshold "+_dstage.getDSParameterVal().get("RejectThreshold").getValueExpression()+" -rejectsource "+linkNum+"\n");	
			}
		} else {
			if (!isRCPEnabled) {				
				throw new Exception("No Column defined for stage "+stageName);
			}
			else
			{
				strHandler.AppendOshString("\t\tDSSchema=\\'record\n" +
						"\t\t\t\u0028\u0029\\'\n}\n");
				strHandler.AppendOshString("\n   -abortafter 0 records\n");
			}
		}
	}
}
