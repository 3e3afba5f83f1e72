/*
 * Builds OSH text for a peek stage. ProcessPeekInputProperties writes the header, the optional
 * dataset flag, the required nrecs count, -name, the ident options and one input on pin 0, and it
 * ends the statement there when the stage has no output pins. ProcessPeekOutputProperties is then
 * called once per output pin. It finds the link that the pin is the source of and writes a modify
 * adaptor for it, closing the statement after the last pin. Both methods return the whole
 * accumulated buffer.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXPeek {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXPeek(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;
	}

	public String ProcessPeekInputProperties() throws Exception {
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
		strHandler.AppendOshString("\n## Operator"  );
		strHandler.AppendOshString("\npeek" );
		strHandler.AppendOshString("\n## Operator options\n");
		// The dataset value is written as a dash option only when the parameter exists and is
		// non-blank after trimming.
		if(_dstage.getDSParameterVal().get("dataset")!= null && !_dstage.getDSParameterVal().get("dataset").getValueExpression().trim().isEmpty()) {
			strHandler.AppendOshString("-"+ _dstage.getDSParameterVal().get("dataset").getValueExpression().trim()+"\n");	
		}
		
		try{
			String str = _dstage.getDSParameterVal().get("nrecs").getValueExpression();
			// An empty nrecs value sets the shared error message and fails the stage. A missing
			// nrecs key throws NullPointerException on the line above instead.
			if(str.equals(null) || str.isEmpty()){
				DSPXExceptionHelper.errorMessage = "Validation failure for 'Number of Records(Partition)' Property: Error: you must enter a number in the range -2,147,483,648  - 2,127,483,647for stage" + _dstage.getName();
				throw new Exception(DSPXExceptionHelper.errorMessage);
			}
			strHandler.AppendOshString("-nrecs "+ _dstage.getDSParameterVal().get("nrecs").getValueExpression());
		}
		catch(Exception e){
			throw e;
		}

		strHandler.AppendOshString("\n-name");
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]\n");
		strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" +	dsLink_.getName() + ".v'\n");	
		if(!_dstage.hasOutputPins()){
			strHandler.AppendOshString(";\n");
		}
		return strHandler.getOshString().toString();
	}
	public String ProcessPeekOutputProperties(int outputPinNum) {		
		strHandler.AppendOshString("## Outputs\n");
		// Every peek output is wrapped in modify, even when ModifyOp yields keep, unlike the merge
		// and remdup outputs.
		strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [modify (\n");
		for(int index = 0; index< _dslinks.size(); index++)
		{
			// All links are scanned for the ID this pin is the source of. If none matches, the pin
			// gets only the opening "modify (" with no link name.
			if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
			{
				ModifyOp modop = new ModifyOp(_dslinks);
				// A link with exactly one column that has a value derivation uses the
				// value-derivation form of the modify text.
				if(_dslinks.get(index).getDSFlowVariable().size()==1 && _dslinks.get(index).getDSFlowVariable().get(0).getHasValueDerivation() != null) {
					strHandler.AppendOshString(modop.setupModifyOperatorForValueDerivation(_dslinks.get(index)));
				}else {
					strHandler.AppendOshString(modop.setupModifyOperator(_dslinks.get(index)));
				}
				strHandler.AppendOshString("\n)] '" + _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");	
			}
		}			
		// Only the last output pin adds the terminating semicolon.
		if(outputPinNum == _dstage.getDSOutputPin().size()-1) {
			strHandler.AppendOshString(";\n");
		}
		return strHandler.getOshString().toString();		
	}		
}
