/*
 * Builds the OSH text for a sort stage. ProcessSortStageInputProperties must run first: it writes
 * the stage header, the operator name, the flag options, the sort keys and the input binding.
 * ProcessSortStageOutputProperties is then called once per output pin and appends that pin's
 * binding. Both methods append to one buffer and return all of it, so the last call returns the
 * complete stage.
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

/**
 * 
 *ClassName: DSPXSort
 *Overview : This class will write sort stage information 
 */
public class DSPXSort {

	private StringHandler strHandler=null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXSort(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal) 
	{
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		this.dsLink_ = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;
		this.dsparamVal_ = dsparamVal;
	}

	public String ProcessSortStageInputProperties(int inputPinNum) throws Exception 
	{
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + this._dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		// The operator name comes from the operator parameter; if that entry is missing, a
		// NullPointerException is thrown here, outside any try.
		strHandler.AppendOshString(this.dsparamVal_.get("operator").getValueExpression()	+ "\n");
		strHandler.AppendOshString("## Operator options\n");
	
		/***
		 * get STABLE usage and its value
		 */
		try {
			// The stored value is itself the flag word, so a value of "stable" gives "-stable". A
			// blank value writes nothing, and a missing parameter lands in the catch, which sets
			// the error message and rethrows.
			if (!(this.dsparamVal_.get("stable").getValueExpression().trim()).equals("")) {
				strHandler.AppendOshString("-"+this.dsparamVal_.get("stable").getValueExpression()+ "\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading STABLE property for Sort for Stage "+this._dstage.getName();
			throw e;
		}
		/***
		 * get UNIQUE usage and its value
		 */
		try {
			if (!(this.dsparamVal_.get("unique").getValueExpression().trim()).equals("")) {
				strHandler.AppendOshString("-"+this.dsparamVal_.get("unique").getValueExpression()+ "\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading UNIQUE property for Sort  for Stage "+this._dstage.getName();
			throw e;
		}
		/***
		 * get STATS usage and its value
		 */
		try {
			if (!(this.dsparamVal_.get("stats").getValueExpression().trim()).equals("")) {
				strHandler.AppendOshString("-"+this.dsparamVal_.get("stats").getValueExpression()+ "\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading STATS property for Sort for Stage "+this._dstage.getName();
			throw e;
		}

		/*
		 * get FLAGCLUSTER usage and its value
		 */
		try {
			if (!(this.dsparamVal_.get("flagCluster").getValueExpression().trim()).equals("")) {
				strHandler.AppendOshString("-"+this.dsparamVal_.get("flagCluster").getValueExpression()+ "\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading FLAGCLUSTER for Sort  for Stage "+this._dstage.getName();
			throw e;
		}

		try {
			UVString uvstr = null;
			// Sort keys come from the key parameter's value expression and are formatted by
			// UVString in its PxSort mode.
			DSParameterVal i_dsparamVal_ = dsparamVal_.get("key");
			uvstr = new UVString(i_dsparamVal_.dsGetValueExpression());
			strHandler.AppendOshString(uvstr.ProcessUVSring("PxSort"));
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading KEY property for Sort for Stage "+this._dstage.getName();
			throw e;
		}


		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + this._dstage.getName() + "'); jobmon_ident('"+ this._dstage.getName() + "')]\n");
		strHandler.AppendOshString("## Inputs\n");
		// Input 0 names the upstream stage and link.
		strHandler.AppendOshString("0< []" + " '" + this.dsLink_.getStageName()+ ":" + this.dsLink_.getName() + ".v'\n");		
		return strHandler.getOshString().toString();
	}

	public String ProcessSortStageOutputProperties(int outputPinNum) 
	{

		strHandler.AppendOshString("## Outputs\n");
		//checking if the link is source of the link present in the DS Export , if true include link name after : in the OSH path
		for (int index = 0; index < this._dslinks.size(); index++)
		{
			// Finds the link that this output pin feeds by matching the pin's source-of-link ID
			// against each link's ID.
			if (this._dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(this._dslinks.get(index).getLinkID()))
			{
				//Modify operator being used for modification of schema columns
				ModifyOp modop =  new ModifyOp(this._dslinks);
				String setupModifyOpt  = modop.setupModifyOperator(this._dslinks.get(index));
				// A modify spec of just "keep" means no column changes, so the brackets stay
				// empty; any other spec is wrapped in "modify ( )".
				if (setupModifyOpt.equalsIgnoreCase("keep\n"))
				{
					strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [");

				}
				else 
				{
					strHandler.AppendOshString(String.valueOf(outputPinNum)	+ "> [modify (\n");
					strHandler.AppendOshString(setupModifyOpt);
					strHandler.AppendOshString("\n)");	
				}

				strHandler.AppendOshString("] '" 
						+ this._dstage.getName() + ":"
						+ this._dslinks.get(index).getName() + ".v'\n");

			}
		}             
		// ";" is written only after the last output pin
		if (outputPinNum == this._dstage.getDSOutputPin().size()-1)
		{
			// With three output pins, the terminator is written only on the call for pin 2, so the
			// calls for pins 0 and 1 return text without it.
			strHandler.AppendOshString(";\n");
		}
		return strHandler.getOshString().toString();
	}
}
