/*
 * Emits OSH that moves data between a link and a persistent data set by using the copy operator.
 * ProcessDataSetStageInputProperties covers a stage fed by the link, taking the data set and its
 * mode from the link's own parameters. ProcessDataSetStageOutputProperties covers a stage that
 * reads a data set into the link. SetupDataSetOutputColumns appends the link's column names to the
 * same StringHandler.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXDataSet
{
	private StringHandler strHandler = null;
	private DSLink _dsLink = null;
	private List<DSLink> _dslinks = null;
    private DSStage       _dstage = null;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_ = null;

	public DSPXDataSet(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal)
	{
		this.strHandler = new StringHandler();
	    this.strHandler.ClearOshString();
	    
		
		this._dsLink = dsLink;
		this._dslinks = dslinks;
		this._dstage = dstage;	
	    // The link's column list, read once here and walked by SetupDataSetOutputColumns.
	    this.dsLinkSchema_ = _dsLink.getDSFlowVariable();
	    this.dsparamVal_ = dsparamVal;
		
	}

	
	public String ProcessDataSetStageInputProperties()
	{
					// Set up the stage declaration
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("copy" + "\n");
			strHandler.AppendOshString("## Operator options\n");						
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
			strHandler.AppendOshString("0< [] '" + _dsLink.getStageName() + ":" + _dsLink.getName() + ".v'\n");
			strHandler.AppendOshString("## Outputs\n");
			// The dataset and datasetmode entries come from the link's parameter map, not from the
			// stage map passed to the constructor; if either one is missing, this line throws.
			strHandler.AppendOshString("0" + _dsLink.getDSParameterVal().get("datasetmode").getValueExpression() + "]'" + _dsLink.getDSParameterVal().get("dataset").getValueExpression() + "'\n;");
		return strHandler.getOshString().toString();
	}
		 
	public String ProcessDataSetStageOutputProperties(int outputPinNum) 
	{
					// Set up the stage declaration
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("copy" + "\n");
			strHandler.AppendOshString("## Operator options\n");						
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
			// The input side reads the data set named by the link's dataset parameter through a
			// [ds] adapter, and the output goes to the link, named after the link's stage.
			strHandler.AppendOshString("0< [ds]'" + _dsLink.getDSParameterVal().get("dataset").getValueExpression() +  "'\n");
			strHandler.AppendOshString("## Outputs\n");
			strHandler.AppendOshString("0> [] '" + _dsLink.getStageName() + ":" + _dsLink.getName() + ".v'\n");
			// Only the last output pin appends the semicolon, as in the other stage classes that
			// have several outputs.
			if (outputPinNum == _dstage.getDSOutputPin().size()-1)
				strHandler.AppendOshString(";\n");
				return strHandler.getOshString().toString();
	}
	public void SetupDataSetOutputColumns()
	{
		// colNum counts the columns written so that the last one gets a semicolon instead of a
		// comma: for columns a, b and c the text is "a, b, c;", and an empty schema appends
		// nothing.
		int colNum = 0;
		int colCnt = dsLinkSchema_.size();
		for(DSFlowVariable col : dsLinkSchema_)
		{
			colNum++;
			strHandler.AppendOshString(col.getName());
			if (colNum < colCnt)
				strHandler.AppendOshString(", ");
			else
				strHandler.AppendOshString(";");
		}
	}//SetupDS
}
