/*
 * Builds the OSH text for a compare operator from a stage, its current link and the stage's
 * parameter map, all collected in one StringHandler. ProcessCompareOperatorInputProperties is
 * called per input pin: only pin 0 writes the stage banner, the operator name, its options and the
 * general options, and every pin adds its own input line. ProcessCompareOperatorOutputProperties
 * then appends the output section to the same handler, so the order of calls decides the layout of
 * the text.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;
import com.ibm.iis.cognition.helper.UVString;

import java.util.List;
import java.util.Map;

public class DSPXCompare
{
	/**
	 * Created and cleared once per instance; both Process methods append to it and return its
	 * text, so a stage's input and output sections share it.
	 */
	private StringHandler strHandler = null;
	private DSLink    dsLink_ = null;
	/**
	 * All links of the job, handed to ModifyOp when the output section is built.
	 */
	private List<DSLink> _dslinks = null;
    private DSStage   _dstage = null;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_ = null;

	public DSPXCompare(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal)
	{
		this.strHandler = new StringHandler();
	    this.strHandler.ClearOshString();
	    
		this.dsLink_ = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;		
	    this.dsLinkSchema_ = dsLink_.getDSFlowVariable();
	    this.dsparamVal_ = dsparamVal;
		
	}

	public String ProcessCompareOperatorInputProperties (int inputPinNum) throws Exception 
	{
		if ( inputPinNum == 0)
		{
			strHandler.AppendOshString("\n#################################################################\n");
			// Set up the stage declaration
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			// Set up the Operator invocation
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("compare"+"\n");
			//set up the operators options
			strHandler.AppendOshString("## Operator options\n");
			// The trimmed value of warnRecordCountMismatch becomes the option name after a dash; a
			// missing entry or a blank value adds nothing.
			if (dsparamVal_.get("warnRecordCountMismatch")!= null && !dsparamVal_.get("warnRecordCountMismatch").getValueExpression().trim().isEmpty())
			{
				strHandler.AppendOshString("-"+dsparamVal_.get("warnRecordCountMismatch").getValueExpression().trim()+"\n");			
			}
			if (dsparamVal_.get("field")!= null)
			{
				try{
					DSParameterVal  i_dsparamVal_ = dsparamVal_.get("field");
					// The key list is passed to UVString, and its PxCompare form is appended as
					// is.
					UVString uvstr = new UVString (i_dsparamVal_.dsGetValueExpression());
					strHandler.AppendOshString( uvstr.ProcessUVSring("PxCompare"));      
				}
				catch (Exception e)
				{
					// The static error message names the stage, and then the same exception is
					// passed on to the caller.
					DSPXExceptionHelper.errorMessage = "Error Reading KEY property for Stage " +  _dstage.getName();
					throw e;
				}
			}			
				if (dsparamVal_.get("abortOnDifference")!= null && dsparamVal_.get("abortOnDifference").getValueExpression().trim().isEmpty())
				{
					if (dsparamVal_.get("eq")!= null && !dsparamVal_.get("eq").getValueExpression().trim().isEmpty())
					{
						strHandler.AppendOshString("-eq "+ dsparamVal_.get("eq").getValueExpression().trim() + "\n");
					}
					if (dsparamVal_.get("first")!= null && !dsparamVal_.get("first").getValueExpression().trim().isEmpty())
					{
						strHandler.AppendOshString("-first "+ dsparamVal_.get("first").getValueExpression().trim() + "\n");
					}
					if (dsparamVal_.get("gt")!= null && !dsparamVal_.get("gt").getValueExpression().trim().isEmpty())
					{
						strHandler.AppendOshString("-gt "+ dsparamVal_.get("gt").getValueExpression().trim() + "\n");
					}
					if (dsparamVal_.get("lt")!= null && !dsparamVal_.get("lt").getValueExpression().trim().isEmpty())
					{
						strHandler.AppendOshString("-lt "+ dsparamVal_.get("lt").getValueExpression().trim() + "\n");
					}
					if (dsparamVal_.get("second")!= null && !dsparamVal_.get("second").getValueExpression().trim().isEmpty())
					{
						strHandler.AppendOshString("-second "+ dsparamVal_.get("second").getValueExpression().trim() + "\n");
					}
				}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
		} // End of InputPinNum == 0
		// Every pin ends with its own input binding, named after the link's stage and the link;
		// for pin 1 of link L from stage S this appends 1< [] 'S:L.v'.
		strHandler.AppendOshString(String.valueOf(inputPinNum) + "< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");

		return strHandler.getOshString().toString();
	}
		 
	public String ProcessCompareOperatorOutputProperties(int outputPinNum) {
		strHandler.AppendOshString("## Outputs\n");
		ModifyOp modop = new ModifyOp(_dslinks);
		String setupModifyOpt =modop.setupModifyOperator(dsLink_);
		// A result of keep (in any case, with a trailing newline) means there are no column
		// changes, so the pin gets empty brackets; any other result is wrapped in modify ( ... ).
		if(setupModifyOpt.equalsIgnoreCase("keep\n")) {
			strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [");
		} else {
			strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [modify (\n");
			strHandler.AppendOshString(setupModifyOpt);
			strHandler.AppendOshString("\n)");
		}
		// The output is named after this stage rather than the link's stage, and the trailing
		// semicolon closes the operator, so nothing more for this operator should be appended
		// after it.
		strHandler.AppendOshString("] '" + _dstage.getName() + ":" + dsLink_.getName() + ".v'\n;\n");
		return strHandler.getOshString().toString();			
	}
}
