/*
 * Produces the script text for a head operator, appending to one StringHandler that is created in
 * the constructor. ProcessHeadOperatorInputProperties writes the banner, then the record-count
 * options from the stage parameters, then the ident tags and the single input binding.
 * ProcessHeadOperatorOutputProperties is called after it and writes one modify adapter for the
 * same link, then terminates the statement with a semicolon. Each method returns the handler's
 * getOshString text.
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

public class DSPXHead {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXHead(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;
	}
	public String ProcessHeadOperatorInputProperties() throws Exception
	{
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("head\n");
		strHandler.AppendOshString("## Operator options\n");

		// "all" wins over "nrecs"; both entries must be in the map because neither is
		// null-checked. For example, an empty "all" and an "nrecs" of " 10 " give "-nrecs 10".
		if (!dsparamVal_.get("all").getValueExpression().trim().isEmpty()) {
			strHandler.AppendOshString("-all\n");
		} else if (!dsparamVal_.get("nrecs").getValueExpression().trim()
				.isEmpty()) {
			strHandler.AppendOshString("-nrecs "
					+ dsparamVal_.get("nrecs").getValueExpression().trim()
					+ "\n");
		}
		try {
			// "part" is optional: a missing or blank entry, or an expression whose value is null,
			// writes no partition option.
			if (dsparamVal_.get("part") != null
					&& !dsparamVal_.get("part").getValueExpression().trim()
							.isEmpty())
			{
				DSParameterVal i_dsparamVal_ = dsparamVal_.get("part");
				if (i_dsparamVal_.dsGetValueExpression().getValue() != null) 
				{
					UVString uvstr = new UVString(i_dsparamVal_.dsGetValueExpression());
					strHandler.AppendOshString(uvstr.ProcessUVSring("PxHead"));
				}
			}

		} catch (Exception e) {
			// Any exception in this block is reported as a partition read error before it is
			// rethrown.
			DSPXExceptionHelper.errorMessage = "Error Reading Partition property for Stage "
					+ _dstage.getName();
			throw e;
		}

		// "skip" and "period" are optional, and when present their trimmed values are written
		// verbatim.
		if (dsparamVal_.get("skip") != null
				&& !dsparamVal_.get("skip").getValueExpression().trim()
						.isEmpty()) {
			strHandler
					.AppendOshString("-skip "
							+ dsparamVal_.get("skip").getValueExpression()
									.trim() + "\n");
		}
		if (dsparamVal_.get("period") != null
				&& !dsparamVal_.get("period").getValueExpression().trim()
						.isEmpty()) {
			strHandler.AppendOshString("-period "
					+ dsparamVal_.get("period").getValueExpression().trim()
					+ "\n");
		}

		/* General Options */
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName()
				+ "'); jobmon_ident('" + _dstage.getName() + "')]\n");

		/* InputPin */
		strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString(new String("0< [] '"
				+ dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n"));

		return strHandler.getOshString().toString();
	}
	/**
	 * The adapter is built for dsLink_, the same link bound as input, but the output dataset is
	 * named after this stage, for example "0> [modify (...\n)] 'H:L.v'\n;".
	 */
	public String ProcessHeadOperatorOutputProperties() {
		strHandler.AppendOshString("## Outputs\n");
		strHandler.AppendOshString("0> [modify (\n");
		ModifyOp modop = new ModifyOp(_dslinks);
		strHandler.AppendOshString(modop.setupModifyOperator(dsLink_));
		strHandler.AppendOshString(new String("\n)] '" + _dstage.getName()
				+ ":" + dsLink_.getName() + ".v'\n"));

		strHandler.AppendOshString(new String(";\n"));
	
		return strHandler.getOshString().toString();
	}
}
