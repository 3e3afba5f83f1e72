/*
 * Writes the OSH for an aggregator stage as a group operator. For pin 0 the input call emits the
 * stage banner, the method, key and reduce options, the general options and the first input port,
 * while later pins emit only their port line. The output call emits the matching output port,
 * wrapped in a modify adapter when needed, and ends the statement with a semicolon after the last
 * pin. The buffer is cleared only in the constructor, so every returned string holds all text
 * appended so far on this instance.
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

public class DSPXAggregator {
	
    private StringHandler  strHandler = null;
	
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	
	
	
	public DSPXAggregator(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal )
	{
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsparamVal_ = dsparamVal;
	}

	public String ProcessAggregatorStageInputProperties(int inputPinNum) throws Exception
	{
		if(inputPinNum == 0)
		{
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: "+ _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("group\n");
			strHandler.AppendOshString("## Operator options\n");
			// The option is the method parameter's value expression with a leading dash, so a
			// value 'abc' is written as '-abc'.
			strHandler.AppendOshString("-" + dsparamVal_.get("method").getValueExpression() + "\n");
			try
			{
				UVString uvstr = null;
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("key");
				uvstr =new UVString( i_dsparamVal_.dsGetValueExpression());
				strHandler.AppendOshString(uvstr.ProcessUVSring("PxAggregator"));
			}
			catch(Exception e)
			{
				// Only the key and reduce reads record a stage-specific message in
				// DSPXExceptionHelper.errorMessage before rethrowing the original exception.
				DSPXExceptionHelper.errorMessage = "Error Reading UVSTRING - Key values for PxAggregator for Stage " + _dstage.getName();
				throw e;
			}
			try
			{	
				UVString uvstr = null;
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("reduce");
				uvstr =new UVString(i_dsparamVal_.dsGetValueExpression());
				strHandler.AppendOshString(uvstr.ProcessUVSring("PxAggregator"));
			}
			catch(Exception e)
			{
				DSPXExceptionHelper.errorMessage = "Error Reading UVSTRING - key Reduce values for PxAggregator for Stage " + _dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('"+ _dstage.getName() + "'); jobmon_ident('"+ _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
			// A port line is the pin number, '< []', then the link's stage name and link name with
			// a .v suffix; pin 0 on link L of stage S gives 0< [] 'S:L.v'.
			strHandler.AppendOshString(String.valueOf(inputPinNum)+"< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
			
		}else{
			
			strHandler.AppendOshString(String.valueOf(inputPinNum)+"< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		}
	return strHandler.getOshString().toString();
		
		
		
	}

	public String ProcessAggregatorStageOutputProperties(int outputPinNum)
	{	
		strHandler.AppendOshString("## Outputs\n");
		 for(int index=0; index < _dslinks.size();index++)
		    {
		    	if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
		    	{
		    		ModifyOp modop = new ModifyOp(_dslinks);
		    		String setupModifyOpt = modop.setupModifyOperator(_dslinks.get(index));
					// A ModifyOp result equal to keep plus a newline, in any case, means no
					// adapter is written and the port gets an empty bracket pair.
					if (setupModifyOpt.equalsIgnoreCase("keep\n"))
					{
						strHandler.AppendOshString(String.valueOf(outputPinNum)+"> [");
					}
					else
					{
						strHandler.AppendOshString(String.valueOf(outputPinNum)+"> [modify (\n");
						strHandler.AppendOshString(setupModifyOpt);
						strHandler.AppendOshString("\n)");
					}
		    		strHandler.AppendOshString("] '"+ _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");
		    	}
		    }
		    // With two output pins the semicolon is written only on the call for pin 1, so the
		    // statement closes once the last pin's call is made.
		    if(outputPinNum == _dstage.getDSOutputPin().size()-1) strHandler.AppendOshString (";\n");
		    return strHandler.getOshString().toString();
	}
	
}
