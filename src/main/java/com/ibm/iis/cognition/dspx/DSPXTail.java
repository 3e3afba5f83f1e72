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

/**
 * 
 *ClassName: DSPXTail
 *Overview : This class will write Tail stage information 
 */
public class DSPXTail {

	private StringHandler strHandler=null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	/**
	 * Constructor for DSPXtail 
	 * @param dstage : corresponding stage to which this object is referring
	 * @param dsLink : corresponding link to which this object is referring
	 * @param dslinks : entire list of links for this stage
	 * @param dsparamVal : entire map of parameter values for this stage
	 */
	public DSPXTail(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,Map<String, DSParameterVal> dsparamVal) 
	{
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		this.dsLink_ = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;
		this.dsLinkSchema_ = this.dsLink_.getDSFlowVariable();
		this.dsparamVal_ = dsparamVal;
	}

	/**
	 * ProcessTailOperatorInputProperties	to process properties for stages having single input link
	 * @throws Exception
	 */
	public String ProcessTailOperatorInputProperties() throws Exception 
	{
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + this._dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("tail" + "\n");
		strHandler.AppendOshString("## Operator options\n");
		/***
		 * get NRECS value and append as usage to the Output
		 */
		try {

			if (!(this.dsparamVal_.get("nrecs").getValueExpression().trim()).isEmpty())
			{
				strHandler.AppendOshString("-nrecs "+(this.dsparamVal_.get("nrecs").getValueExpression()).trim() + "\n");
			}

		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading NRECS property for PxTail for Stage "+this._dstage.getName();
			throw e;
		}

		try {
			UVString uvstr = null;
			// "part" is optional, unlike "nrecs"; partition options are written only for a
			// non-blank value with a non-null expression.
			if ( (this.dsparamVal_.get("part") != null) && !(this.dsparamVal_.get("part").getValueExpression().trim()).isEmpty())
			{
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("part");
				if (i_dsparamVal_.dsGetValueExpression().getValue() != null)
				{
					uvstr = new UVString(i_dsparamVal_.dsGetValueExpression());
					strHandler.AppendOshString(uvstr.ProcessUVSring("PxTail"));
				}
			}

		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage =  "Error Reading Partition property for PxTail for Stage "+this._dstage.getName();
			throw e;
		}

		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + this._dstage.getName() + "'); jobmon_ident('"+ this._dstage.getName() + "')]\n");
		strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString("0< []" + " '" + this.dsLink_.getStageName()+ ":" + this.dsLink_.getName() + ".v'\n");

		return strHandler.getOshString().toString();
	}
	/**
	 * ProcessTailOperatorOutputProperties writes the output link information also 
	 */
	public String ProcessTailOperatorOutputProperties()
	{

		strHandler.AppendOshString("## Outputs\n");
		strHandler.AppendOshString("0> [modify (\n");
		ModifyOp modop =  new ModifyOp(this._dslinks);
		strHandler.AppendOshString(modop.setupModifyOperator(this.dsLink_));
		strHandler.AppendOshString("\n)] '" 
				+ this._dstage.getName() + ":"
				+ this.dsLink_.getName() + ".v'\n");
		strHandler.AppendOshString(";\n");

		return strHandler.getOshString().toString();
	}
}
