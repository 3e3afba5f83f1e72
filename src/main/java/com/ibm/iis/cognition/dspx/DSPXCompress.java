/*
 * Produces the OSH text for a pcompress -compress operator with one input and one output, whose
 * only option is the stage's command property. The input method writes the banner, the options and
 * the pin 0 input binding. The output method appends the pin 0 output and the closing semicolon to
 * the same StringHandler.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXCompress
{
	private StringHandler strHandler = null;
	private DSLink        dsLink_ = null;
	private List<DSLink> _dslinks = null;
    private DSStage       _dstage = null;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_ = null;

	public DSPXCompress(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal)
	{
		this.strHandler = new StringHandler();
	    this.strHandler.ClearOshString();
	    
		
		this.dsLink_ = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;		
	    this.dsLinkSchema_ = dsLink_.getDSFlowVariable();
	    this.dsparamVal_ = dsparamVal;

	}

	public String ProcessCompressStageInputProperties() 
	{
			strHandler.AppendOshString("\n#################################################################\n");
			// Set up the stage declaration
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			// Set up the Operator invocation
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("pcompress -compress" + "\n");
			// set up the operators options
			strHandler.AppendOshString("## Operator options\n");
			try
			{
				// A missing command entry makes getValueExpression throw, and the catch turns this
				// into a stage-specific error message before rethrowing; a blank value just leaves
				// out the option.
				if (!dsparamVal_.get("command").getValueExpression().trim().equals("")){
					// Only the emptiness test trims; the emitted value keeps any surrounding
					// spaces.
					strHandler.AppendOshString("-command \'" + dsparamVal_.get("command").getValueExpression() +"'\n");			
				}
			} 
			catch (Exception e) 
			{
 				DSPXExceptionHelper.errorMessage = "Error Reading COMPRESS property for Stage " + _dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		return strHandler.getOshString().toString();
	}
		 
	public String ProcessCompressStageOutputProperties() {
		strHandler.AppendOshString("## Outputs\n");
		strHandler.AppendOshString("0> [");
		// Empty brackets mean no adapter on the output, and the semicolon ends the operator.
		strHandler.AppendOshString("] '" + _dstage.getName() + ":" + dsLink_.getName() + ".v'\n;\n");
		return strHandler.getOshString().toString();			
	}
}
