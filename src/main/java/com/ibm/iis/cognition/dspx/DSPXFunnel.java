/*
 * Produces the script text for a funnel operator, appending to one StringHandler that is created
 * in the constructor. ProcessFunnelStageInputProperties is called once for each input pin. Pin 0
 * writes the banner, the operator name taken from the "operator" parameter, sort keys when that
 * operator is sortfunnel, the ident tags and its own binding. Every other pin appends only its
 * binding, so pin 0 must be processed first. ProcessFunnelStageOutputProperties then appends the
 * output bindings and, on the last pin, the closing semicolon.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;
import com.ibm.iis.cognition.helper.UVString;

import java.util.List;
import java.util.Map;

public class DSPXFunnel {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXFunnel(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsparamVal_ = dsparamVal;
	}
	
	public String ProcessFunnelStageInputProperties(int inputPinNum) throws Exception
	{
		if(inputPinNum== 0)
		{
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
	
			/* Operator */
			strHandler.AppendOshString("\n## Operator\n");
			// The "operator" parameter value is written verbatim as the operator name, so it must
			// be present in the map.
			strHandler.AppendOshString(dsparamVal_.get("operator").getValueExpression()+"\n");
			
			/*Print Operator Options*/
			strHandler.AppendOshString("## Operator options\n");
			try 
			{
				// Only sortfunnel takes key options; any other operator value leaves the options
				// section empty.
				if(dsparamVal_.get("operator").getValueExpression().equals("sortfunnel"))
				{
					UVString uvstr = null;
					DSParameterVal i_dsparamVal_=dsparamVal_.get("key");
					uvstr=new UVString(i_dsparamVal_.dsGetValueExpression());
					strHandler.AppendOshString(uvstr.ProcessUVSring("PxFunnel"));
				}
			}
			catch (Exception e) 
			{
				// The exception is rethrown unchanged, and DSPXExceptionHelper.errorMessage is not
				// set here.
				throw e;
			}
			
			/* General Options */
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName()
					+ "'); jobmon_ident('" + _dstage.getName() + "')]\n");
	
			/* InputPin */
			strHandler.AppendOshString("## Inputs\n");
			strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":"
					+ dsLink_.getName() + ".v'\n");
		}
		else
		{
			// For example, pin 2 fed by link L from stage S appends "2< [] 'S:L.v'".
			strHandler.AppendOshString(String.valueOf(inputPinNum)+ "< [] '" + dsLink_.getStageName() + ":"
					+ dsLink_.getName() + ".v'\n");
		}
		
		return strHandler.getOshString().toString();
	}
	
	public String ProcessFunnelStageOutputProperties(int outputPinNum)
	{
		strHandler.AppendOshString("## Outputs\n");
		for(int index=0;index<_dslinks.size();index++)
		{
			if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
			{
				ModifyOp modop=new ModifyOp(_dslinks);
				String setupModifyOpt=modop.setupModifyOperator(_dslinks.get(index));
				
				// When ModifyOp yields only "keep\n", meaning no conversions, the adapter is
				// dropped; pin 0 with stage F and link O then becomes "0> [] 'F:O.v'".
				if(setupModifyOpt.equalsIgnoreCase("keep\n"))
				{
					strHandler.AppendOshString(String.valueOf(outputPinNum)+"> [");
				}
				else
				{
					strHandler.AppendOshString(String.valueOf(outputPinNum)+"> [modify (\n");
					strHandler.AppendOshString(setupModifyOpt);
					strHandler.AppendOshString("\n)");
				}
				strHandler.AppendOshString("] '"+_dstage.getName()+":"+_dslinks.get(index).getName()+".v'\n");
			}
		}
		// The terminating semicolon is written only after the last output pin's bindings.
		if (outputPinNum == _dstage.getDSOutputPin().size() - 1) 
		{
			strHandler.AppendOshString(";\n");
		}
	
		return strHandler.getOshString().toString();
	}
}
