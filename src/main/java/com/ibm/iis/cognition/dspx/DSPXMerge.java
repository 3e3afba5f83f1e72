/*
 * Builds the OSH script text for a merge operator stage, appending everything to one StringHandler
 * buffer that lasts as long as the object. A call for input pin 0 first writes the stage header,
 * the three bad-master and bad-update options, the key list and the ident options. After that,
 * every call adds one input line for the stored link. Output calls then add the outputs section: a
 * PRIMARY link may get a modify adaptor, and other links are written as reject outputs. Each
 * method returns the whole buffer so far, and only the last output pin ends the statement with a
 * semicolon.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;
import com.ibm.iis.cognition.helper.UVString;

import java.util.List;
import java.util.Map;

/***
 * This class generate OSH script for PX Merge Stage
 */
public class DSPXMerge {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXMerge(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsparamVal_ = dsparamVal;
	}

	public String ProcessMergeStageInputProperties(int inputPinNum) throws Exception {
		if(inputPinNum == 0) {
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n" );
			strHandler.AppendOshString("merge" + "\n");
			strHandler.AppendOshString("## Operator options\n");
			// Each value expression is written after a dash, so the map must hold all three keys.
			// A missing key throws NullPointerException here, outside the try block below.
			strHandler.AppendOshString("-"+ dsparamVal_.get("dropBadMasters\\\\keepBadMasters").getValueExpression() +"\n");
			strHandler.AppendOshString("-"+ dsparamVal_.get("nowarnBadMasters\\\\warnBadMasters").getValueExpression()+"\n");
			strHandler.AppendOshString("-"+ dsparamVal_.get("nowarnBadUpdates\\\\warnBadUpdates").getValueExpression()+"\n");
			try {
				UVString uvstr = null;
				// The key property is parsed by UVString. Any failure sets a stage-specific
				// message on the shared helper and is rethrown unchanged.
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("key");
				uvstr = new UVString(i_dsparamVal_.dsGetValueExpression());
				strHandler.AppendOshString(uvstr.ProcessUVSring("PxMerge"));
			}
			catch(Exception e)
			{
				DSPXExceptionHelper.errorMessage = "Error Reading UVSTRING value for Stage " + _dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]\n");
			strHandler.AppendOshString("## Inputs\n");
		} 
		// This line is written for every pin, including pin 0. For example, pin 2 with link L
		// whose stage name is S gives "2< [] 'S:L.v'".
		strHandler.AppendOshString(String.valueOf(inputPinNum) + "< [] '" + dsLink_.getStageName() + ":" +	dsLink_.getName() + ".v'\n");	
		return strHandler.getOshString().toString();
	}
	public String ProcessMergeStageOutputProperties(int outputPinNum) {
		if(dsLink_.getLinkType().equals("PRIMARY")){
			strHandler.AppendOshString("## Outputs\n");
			ModifyOp modop = new ModifyOp(_dslinks);
			String setupModifyOpt = modop.setupModifyOperator(dsLink_);
			// ModifyOp returning "keep\n" (case ignored) means no adaptor, so the output is a bare
			// "N> [" that the bracket appended below closes. Any other result is wrapped in
			// "modify (" and ")".
			if(setupModifyOpt.equalsIgnoreCase("keep\n")) {
				strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [");					
			}
			else {
				strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [modify (\n");						
				strHandler.AppendOshString(setupModifyOpt);
				strHandler.AppendOshString("\n)");
			}
			strHandler.AppendOshString("] '" + _dstage.getName() + ":" + dsLink_.getName() + ".v'\n");
		}
		else{
			// A non-PRIMARY link with no reject links on the stage adds nothing for this pin, but
			// it still reaches the terminator check.
			if(_dstage.getRejectLinks(_dslinks).size() != 0) {
				strHandler.AppendOshString(ProcessMergeStageRejectProperties(_dstage.getRejectLinks(_dslinks), outputPinNum));
			}
		}
		// With two output pins, only pin 1 closes the statement.
		if(outputPinNum == _dstage.getDSOutputPin().size()-1) {
			strHandler.AppendOshString(";\n");
		}
		return strHandler.getOshString().toString();
	}
	public String ProcessMergeStageRejectProperties(List<DSLink> rejectLinks, int outputPinNum)
	{

		String oshStr = "";
		// Reject links are indexed from pin minus one, so pin 1 maps to rejectLinks[0]. Pin 0, or
		// a pin past the list, throws IndexOutOfBoundsException. This method only returns its line
		// and does not touch the buffer.
		DSLink MergeRejectLink = rejectLinks.get(outputPinNum-1);
		oshStr += String.valueOf(outputPinNum)+ "> [] '" +  _dstage.getName() + ":"+ MergeRejectLink.getName()+ ".v'\n";

		return oshStr;
	}
}
