/*
 * Reads the import stage's output schema format from the metadata bag of its first output pin;
 * getAdvancedProperties returns null.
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

public class DSPXImportOperator {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage dstage_;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	DSPXImportOperator(DSStage dstage, DSLink dsLink) {
		dsLink_ = dsLink;
		dstage_ = dstage;
		dsparamVal_ = dstage.getDSParameterVal();
	}

	/**
	 * Returns an empty string when the stage has no output pins, the pin has no metadata bag, or
	 * the bag holds no "SchemaFormat" entry, so this method never returns null.
	 */
	public String getOutputSchemaFormat()
	{
		String SchemaFormat = "";
		if (dstage_.hasOutputPins()) {
			DSMetaBag dsmBag = dstage_.getDSOutputPin().get(0)
					.getDSMetaBag();
			if (dsmBag != null) {
				SchemaFormat = dsmBag.getValue("SchemaFormat");

				if (SchemaFormat == null) {
					SchemaFormat = "";
				}
			}
		}
		return SchemaFormat;
	}

	public String getAdvancedProperties() {
		return null;
	}

}
