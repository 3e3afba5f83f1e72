/*
 * Generates the OSH text for a join-type stage, called once per input pin and then once per output
 * pin, with every call appending to one StringHandler. Pin 0 writes the header, the operator named
 * by the operator parameter, the key options and the ident block before its input line. Later
 * input pins add only their input line. Each output call adds an output line with an optional
 * modify, and the call for the last output pin ends the step with ';'.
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

public class DSPXJoin {
	private StringHandler strHandler = null;

	private DSLink dsLink_;
	private DSStage _dstage;
	private List<DSLink> _dslinks;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXJoin(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsparamVal_ = dsparamVal;

	}

	public String ProcessJoinStageInputProperties(int inputPinNum)	throws Exception { 
		
		if(inputPinNum == 0){
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			// A missing operator parameter throws here, outside the try below, so no errorMessage
			// is set for it.
			strHandler.AppendOshString(dsparamVal_.get("operator").getValueExpression() + "\n");
			strHandler.AppendOshString("## Operator options\n");
			try {
				UVString uvstr = null;
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("key");
				uvstr = new UVString(i_dsparamVal_.dsGetValueExpression());
				// The key parameter is rendered by UVString with PxSort; any failure records the
				// stage name in errorMessage and is rethrown.
				strHandler.AppendOshString(uvstr.ProcessUVSring("PxSort"));
			} catch (Exception e) {
				DSPXExceptionHelper.errorMessage = "Error Reading UVSTRING value for Stage "+_dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName()+ "')]\n");
			
			strHandler.AppendOshString("## Inputs\n");
			// Input lines take the form N< [] 'stage:link.v' using the link's own stage name, e.g.
			// pin 0 of link L on stage S gives 0< [] 'S:L.v'.
			strHandler.AppendOshString(String.valueOf(inputPinNum) + "< [] '" + dsLink_.getStageName()+ ":" + dsLink_.getName() + ".v'\n");
		}else {
			strHandler.AppendOshString(String.valueOf(inputPinNum) + "< [] '"+ dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		}

		return ((strHandler.getOshString()).toString());
	}

	public String ProcessJoinStageOutputProperties(int outputPinNum) {
		
		// The Outputs header is appended on every call, once per output pin.
		strHandler.AppendOshString("## Outputs\n");

		for(int index = 0; index < _dslinks.size(); index++)
		{
			// A line is written only for links whose ID equals the link this output pin is the
			// source of.
			if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
			{
				ModifyOp modop = new ModifyOp(_dslinks);
				String setupModifyOpt = modop.setupModifyOperator(_dslinks.get(index));
				// A plain keep result needs no modify, giving e.g. 1> [] 'S:L.v'; any other result
				// is wrapped as 1> [modify (...)] 'S:L.v'.
				if(setupModifyOpt.equalsIgnoreCase("keep\n")){
					strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [" );
				}else{
					strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [modify (\n");
					strHandler.AppendOshString(setupModifyOpt);
					strHandler.AppendOshString("\n)");
			
				}
				strHandler.AppendOshString("] '" + _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");
			}
		}
		// The last output pin terminates the step
		if(outputPinNum == _dstage.getDSOutputPin().size()-1)
			strHandler.AppendOshString(";\n");
		return ((strHandler.getOshString()).toString());
	}
	
	

}
