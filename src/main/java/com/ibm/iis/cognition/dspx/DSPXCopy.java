/*
 * Emits OSH for a copy operator that reads one input link and writes one modify-adapted output per
 * output pin. The input method is called once and writes the banner, the optional -force and the
 * input binding. The output method is called per pin on the same StringHandler, and only the call
 * for the last pin closes the operator with a semicolon.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXCopy
{
	private StringHandler strHandler = null;
	private DSLink dsLink_ = null;
	private List<DSLink> _dslinks = null;
    private DSStage   _dstage = null;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXCopy(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal)
	{
		this.strHandler = new StringHandler();
	    this.strHandler.ClearOshString();
	    
		
		this.dsLink_ = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;
	    this.dsparamVal_ = dsparamVal;
	}

	public String ProcessCopyStageInputProperties() {
			strHandler.AppendOshString("\n#################################################################\n");
			// Set up the stage declaration
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			// Set up the Operator invocation
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("copy" + "\n");
			// set up the operators options
			strHandler.AppendOshString("## Operator options\n");
			try {
				// Only the exact lowercase value force turns on -force; a missing entry throws,
				// gets a stage-named error message and is rethrown.
				if (dsparamVal_.get("force").getValueExpression().equals("force")){
					strHandler.AppendOshString("## Operator options\n-force\n");							
				}		
			} catch (Exception e) {
				DSPXExceptionHelper.errorMessage = "Error Reading property force for Stage " +  _dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		return strHandler.getOshString().toString();
	}
		 
	public String ProcessCopyStageOutputProperties(int outputPinNum) {
		strHandler.AppendOshString("## Outputs\n");
		strHandler.AppendOshString((String.valueOf(outputPinNum) + "> [modify (\n"));
		// emit the modify for the link fed by this output pin
		for (int index= 0; index < _dslinks.size(); ++index)
		{
			// The pin's getIsSourceOfLink value is matched against each link's id to find the link
			// this pin feeds, and that link's name goes into the output binding.
			if  ((_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink()).equals(_dslinks.get(index).getLinkID()))
			{
				ModifyOp modop= new ModifyOp(_dslinks);
				strHandler.AppendOshString(modop.setupModifyOperator(_dslinks.get(index)));
				strHandler.AppendOshString("\n)] '" + _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");
			}
		}
		// With three output pins, only the call for pin 2 appends the semicolon.
		if (outputPinNum == _dstage.getDSOutputPin().size()-1)
			strHandler.AppendOshString(";\n");
		return strHandler.getOshString().toString();			
	}
}
