/*
 * Builds the operator script text for an expand stage. ProcessExpandStageInputProperties writes
 * the banner, the "pcompress -expand" operator, an optional -command from the "command" parameter,
 * the ident options and the input link reference. ProcessExpandStageOutputProperties then appends
 * the output link reference and the ";" terminator. Both methods write into the handler cleared in
 * the constructor and return its full text.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXExpand {

	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXExpand(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;
	}

	public String ProcessExpandStageInputProperties() {
		strHandler
				.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());

		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("pcompress -expand\n");
		strHandler.AppendOshString("## Operator options\n");
		try {
			// A missing "command" entry or null expression throws. The catch records a
			// stage-specific errorMessage and rethrows.
			if (dsparamVal_.get("command").getValueExpression().trim()
					.equals("") == false) {
				// The value is trimmed only for the blank check. It is written untrimmed and
				// unquoted, so " gzip " appears with its spaces.
				strHandler
						.AppendOshString("-command "
								+ dsparamVal_.get("command")
										.getValueExpression() + "\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Error Reading EXPAND property for Stage " + _dstage.getName();
			throw e;
		}
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName()
				+ "'); jobmon_ident('" + _dstage.getName() + "')]\n");

		strHandler.AppendOshString("## Inputs\n");
		// Names the link's source stage and link, e.g. 0< [] 'Src:L1.v'.
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":"
				+ dsLink_.getName() + ".v'\n");

		return strHandler.getOshString().toString();
	}

	public String ProcessExpandStageOutputProperties() {

		strHandler.AppendOshString("## Outputs\n");

		strHandler.AppendOshString("0> [");
		// Pairs this stage's name with the same link name and ends the operator with a ";" line.
		strHandler.AppendOshString("] '" + _dstage.getName() + ":"
				+ dsLink_.getName() + ".v'\n;\n");
		return strHandler.getOshString().toString();
	}

}
