/*
 * Builds the operator script text for an encoding stage. ProcessEncodeStageInputProperties writes
 * the banner, the "encode -encode" operator, an optional quoted -command, the ident options and
 * the input link reference. ProcessEncodeStageOutputProperties appends the output link reference
 * and the terminating ";". Both methods write into the StringHandler made in the constructor and
 * return everything written so far, so the input method goes first.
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

public class DSPXEncode {

	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXEncode(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;
	}

	public String ProcessEncodeStageInputProperties() {
		strHandler
				.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());

		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("encode -encode\n");
		strHandler.AppendOshString("## Operator options\n");

		try {
			// If "command" is absent from the map or its expression is null, the exception is
			// caught, a stage-specific errorMessage is set, and the same exception is rethrown. A
			// value that is only whitespace adds nothing.
			if (dsparamVal_.get("command").getValueExpression().trim()
					.equals("") == false) {
				// The trimmed value goes inside single quotes, so " gzip " is written as -command
				// 'gzip'.
				strHandler.AppendOshString("-command '"
						+ dsparamVal_.get("command").getValueExpression()
								.trim() + "'\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Property 'Command Line' for 'Encode_data' is required but empty for Stage " + _dstage.getName();
			throw e;
		}
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName()
				+ "'); jobmon_ident('" + _dstage.getName() + "')]\n");

		strHandler.AppendOshString("## Inputs\n");
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":"
				+ dsLink_.getName() + ".v'\n");

		return strHandler.getOshString().toString();

	}

	public String ProcessEncodeStageOutputProperties() {

		strHandler.AppendOshString("## Outputs\n");

		strHandler.AppendOshString("0> [");
		// The output reference uses this stage's name rather than the link's source stage, e.g. 0>
		// [] 'S1:L1.v' followed by a ";" line.
		strHandler.AppendOshString("] '" + _dstage.getName() + ":"
				+ dsLink_.getName() + ".v'\n;\n");
		return strHandler.getOshString().toString();

	}

}
