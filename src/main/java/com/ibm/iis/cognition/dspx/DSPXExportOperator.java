/*
 * Holds a stage and one of its links and reads export settings from the stage. The input schema
 * format comes from the first input pin's metadata, while advanced properties are not supplied.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSMetaBag;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXExportOperator {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage dstage_;
	private Map<String, DSParameterVal> dsparamVal_=null;
	private List<DSFlowVariable> dsLinkSchema_;
	
	DSPXExportOperator(DSStage dstage, DSLink dsLink)
	{
		dsLink_=dsLink;
		dstage_=dstage;
		// The parameter map is taken from the stage itself rather than passed in.
		dsparamVal_ = dstage.getDSParameterVal();
	}
	public String getInputSchemaFormat()
	{
		String SchemaFormat = "";
		// Returns "" when the stage has no input pins, the first pin has no metadata bag, or the
		// bag has no "SchemaFormat" value. Only the first input pin is consulted.
		if(dstage_.hasInputPins())
		{
			DSMetaBag dsmBag = dstage_.getDSInputPin().get(0).getDSMetaBag();
			if (dsmBag != null)
			{
				SchemaFormat = dsmBag.getValue("SchemaFormat");
				if (SchemaFormat == null)
				{
					SchemaFormat = "";
				}
			}
		}
		return SchemaFormat;
	}
	
	/**
	 * Always returns null.
	 */
	public String getAdvancedProperties()
	{
		/***Implement this method if you want to get advanced/specific properties**/
		return null;
	}
	
	
}
