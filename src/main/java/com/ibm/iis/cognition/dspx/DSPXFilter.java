/*
 * Produces the script text for a filter operator by appending to one StringHandler that is created
 * in the constructor and shared by every method. ProcessFilterStageInputProperties must run first:
 * it writes the stage banner, the where clause converted by UVString, an optional -reject flag,
 * the ident tags and the single input binding. ProcessFilterStageOutputProperties is then called
 * for each output pin and appends that pin's bindings. The call for the last pin also appends the
 * closing semicolon. Each method returns the handler's getOshString text.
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

public class DSPXFilter {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXFilter(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;

	}


	public String ProcessFilterStageInputProperties() throws Exception 
	{
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("filter\n");

		/*Print Operator Options*/
		strHandler.AppendOshString("## Operator options\n");
		try 
		{
			UVString uvstr = null;

			// A missing "where" entry gives null here, so the next line throws
			// NullPointerException, which the catch block reports as an empty where clause.
			DSParameterVal i_dsparamVal_=dsparamVal_.get("where");

			uvstr=new UVString(i_dsparamVal_.dsGetValueExpression());

			strHandler.AppendOshString(uvstr.ProcessUVSring("PxFilter"));

		}
		catch (Exception e) 
		{
			// The static message is set before rethrowing, so any failure in this block, including
			// a UVString conversion error, is reported as a missing where clause.
			DSPXExceptionHelper.errorMessage="Property 'where Clause' is required but empty for Stage "+_dstage.getName();
			throw e;
		}
		// The "reject" entry must be in the map, since get is dereferenced with no null check and
		// this line is outside the try block.
		if(!dsparamVal_.get("reject").getValueExpression().trim().isEmpty())
		{

			strHandler.AppendOshString(new String("-reject \n"));
		}



		/*Print General Options*/
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]\n");
		strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString(new String("0< [] '"+dsLink_.getStageName()+":"+dsLink_.getName()+".v'\n"));

		return strHandler.getOshString().toString();
	}
	public String ProcessFilterStageOutputProperties(int outputPinNum)
	{
		strHandler.AppendOshString("## Outputs\n");
		for(int index=0;index<_dslinks.size();index++)
		{
			// Every link whose ID equals the source-of-link ID of this output pin gets a binding,
			// so matching links are written in list order.
			if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
			{

				// Ordinary links are wrapped in a modify adapter built by ModifyOp, while a REJECT
				// link gets a plain binding with no adapter.
				if(!_dslinks.get(index).getLinkType().equals("REJECT"))
				{

					strHandler.AppendOshString(String.valueOf(outputPinNum)+"> [modify (\n");
					ModifyOp modop=new ModifyOp(_dslinks);
					strHandler.AppendOshString(modop.setupModifyOperator(_dslinks.get(index)));
					strHandler.AppendOshString(new String("\n)] '"+_dstage.getName()+":"+_dslinks.get(index).getName()+".v'\n"));
				}
				else
				{
					strHandler.AppendOshString(ProcessFilterStageRejectProperties(_dstage.getRejectLinks(_dslinks),outputPinNum));
				}

			}
		}
		// Only the last pin appends the terminating semicolon; with 3 output pins, that is the
		// call with outputPinNum 2.
		if (outputPinNum == _dstage.getDSOutputPin().size() - 1) 
		{
			strHandler.AppendOshString(";\n");
		}
		return strHandler.getOshString().toString();

	}
	/**
	 * Uses only the first reject link, and an empty list throws IndexOutOfBoundsException; for pin
	 * 1, stage F and link R the result is "1> [] 'F:R.v'".
	 */
	public  String ProcessFilterStageRejectProperties(List<DSLink> rejectLinks, int outputPinNum)
	{
		String oshStr = "";
		DSLink FilterRejectLink = rejectLinks.get(0);
		oshStr = oshStr
				+ String.valueOf(outputPinNum)
				+ "> [] '"
				+ _dstage.getName()
				+ ":"
				+ FilterRejectLink.getName()
				+ ".v'\n";
		return oshStr;
	}
}
