/*
 * Builds the operator script text for a decoding stage. ProcessDecodeStageInputProperties writes
 * the stage banner, the "encode -decode" operator, an optional -command option and the ident
 * options, then the input link reference. ProcessDecodeStageOutputProperties adds the output link
 * reference and the closing ";". Both append to the one StringHandler cleared in the constructor
 * and return its whole text, so calling the input method first keeps the sections in order.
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

public class DSPXDecode {

	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	private List<DSFlowVariable> dsLinkSchema_;

	public DSPXDecode(DSStage dstage, DSLink dsLink, List<DSLink> dslinks,
			Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsparamVal;
	}

	public String ProcessDecodeStageInputProperties() {
		strHandler
				.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());

		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("encode -decode\n");
		strHandler.AppendOshString("## Operator options\n");

		try {
			// A missing "command" entry or a null expression throws here. The catch stores a
			// stage-specific message in the static errorMessage and rethrows the same exception. A
			// blank value only leaves out the option.
			if (dsparamVal_.get("command").getValueExpression().trim()
					.equals("") == false) {
				strHandler.AppendOshString("-command '"
						+ dsparamVal_.get("command").getValueExpression()
								.trim() + "'\n");
			}
		} catch (Exception e) {
			DSPXExceptionHelper.errorMessage = "Property 'Command Line' for 'Decode_data' is required but empty for Stage " + _dstage.getName();
			throw e;
		}
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName()
				+ "'); jobmon_ident('" + _dstage.getName() + "')]\n");

		strHandler.AppendOshString("## Inputs\n");
		// For link "L1" coming from stage "Src" this writes 0< [] 'Src:L1.v'.
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":"
				+ dsLink_.getName() + ".v'\n");

		return strHandler.getOshString().toString();

	}

	public String ProcessDecodeStageOutputProperties() {

		strHandler.AppendOshString("## Outputs\n");

		strHandler.AppendOshString("0> [");
		// The output side pairs this stage's name with the same link name, so stage "S1" gives 0>
		// [] 'S1:L1.v' followed by a line holding ";".
		strHandler.AppendOshString("] '" + _dstage.getName() + ":"
				+ dsLink_.getName() + ".v'\n;\n");
		return strHandler.getOshString().toString();

	}

}
