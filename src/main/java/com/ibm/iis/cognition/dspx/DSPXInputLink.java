/*
 * Writes the OSH target section of a connector stage for its input links: connector-level
 * orientation and XML properties, then one "-target N" schema block per link, then either
 * identifier and virtual data set options or reject-link sections. A reject link is tied to an
 * input link by the text before the first "." in the source column ID of the reject link's first
 * column. The single-link method handles target 0 only. The multi-link method makes up to three
 * passes, covering the targets, then the reject and ident sections, then a modify/keep block per
 * reject link. All output accumulates in one StringHandler returned by GetOshString.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;

public class DSPXInputLink {

	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage _dstage;
	private List<DSLink> _dslinks;
	private boolean isRCPEnabled = false;

	public DSPXInputLink(DSStage dstage, DSLink dsLink) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dstage = dstage;
	}

	public DSPXInputLink(DSStage dstage, DSLink dsLink,
			List<DSLink> dslinks, boolean runtimeColPropagation) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dstage = dstage;
		_dslinks = dslinks;
		isRCPEnabled = runtimeColPropagation;
	}

	private void ProcessedSchema(DSLink link) {
		DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(link);
		// The schema processor's output is copied into this buffer and then cleared, so text from
		// one link does not carry into the next call.
		dsSchemaProcessor.ProcessSchema(true);
		strHandler.AppendOshString(dsSchemaProcessor.getOshString());
		dsSchemaProcessor.clearOshString();
	}

	private void ProcessConnectorProperties() throws Exception {
		DSPXConnectorProcessor connectorProcessr = new DSPXConnectorProcessor(
				_dstage.getDSParameterVal());
		strHandler.AppendOshString("\n-Orientation "
				+ connectorProcessr.getOrientation());
		// Stage XML properties are written only when the returned text does not begin with "XML".
		if(!connectorProcessr.getXMLProperties().startsWith("XML")) {
			strHandler.AppendOshString("\n-XMLProperties '" +
					connectorProcessr.getXMLProperties() + "'");
		}		
		strHandler.AppendOshString(connectorProcessr
				.getConnectorProperties());
	}

	public void AddInputLinkForConnector(String _stageName) throws Exception {
		ProcessConnectorProperties();		
		// Only FileConnector and AmazonS3 stage types add link-level XML properties for target 0.
		if (_dstage.getStageType().contains("FileConnector") ||
				_dstage.getStageType().contains("AmazonS3")) {
			DSPXConnectorProcessor connectorProcessrLink = new DSPXConnectorProcessor(
					dsLink_.getDSParameterVal());
			strHandler.AppendOshString("\n-linkXMLProperties target 0  '"
							+ connectorProcessrLink.getXMLProperties() + "'\n");

		}
		strHandler.AppendOshString("-target 0 '{\n");

		if (dsLink_.getDSFlowVariable() != null) {
			ProcessedSchema(dsLink_);
		} else {
			// Without runtime column propagation, a link with no columns is an error; with it, an
			// empty record schema is emitted and closed with "}".
			if (!isRCPEnabled) {
				throw new Exception("No Column defined for stage "
						+ _stageName);
			} else {
				strHandler
						.AppendOshString("\t\tDSSchema=\\'record\n\t\t\t()\\'\n}\n");
			}
		}

		DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);
		List<DSLink> rejectLinks = _dstage.getRejectLinks(_dslinks);
		List<DSLink> inputLinks = _dstage.getInputLinks(_dslinks);

		// No reject links gives plain ident and data set naming; exactly one gives a reject
		// section paired with the first input link; with two or more, this method appends nothing
		// after the schema.
		if (rejectLinks.size() == 0) {
			dspxGenericOpt.SetupIdentTagForInputLink(_dstage.getName());
			dspxGenericOpt.SetupVDataSetNameForInputLink(_dstage.getName());
			strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString());
		} else if (rejectLinks.size() == 1) {

			DSLink rejectLink = rejectLinks.get(0);
			getSourceInputLinkForRejectLink(rejectLink);

			DSPXRejectLink dspxRej = new DSPXRejectLink(_dstage,
					rejectLink, inputLinks.get(0), isRCPEnabled);
			dspxRej.AddRejectLinkForConnector(_dstage.getName());
			strHandler.AppendOshString(dspxRej.GetOshString().toString());

		}

	}

	public void AddMultipleInputLinksForConnector(String _stageName)
			throws Exception {
		List<DSLink> inputLinks = _dstage.getInputLinks(_dslinks);
		List<DSLink> rejectLinks = _dstage.getRejectLinks(_dslinks);

		int inputLinkCount = inputLinks.size();
		boolean processRejectLinks = false;
		ProcessConnectorProperties();
		for (int i = 0; i < inputLinkCount; i++) {
           
			DSPXConnectorProcessor connProc = new DSPXConnectorProcessor(
					inputLinks.get(i).getDSParameterVal());
			if(!connProc.getXMLProperties().startsWith("XML")){
				strHandler.AppendOshString("\n-linkXMLProperties target " + i
						+ " '" + connProc.getXMLProperties() + "'\n");
			}
			
			strHandler.AppendOshString("-target " + i + " '{\n");
			// Checks the columns of inputLinks.get(i), so each target gets its own link's
			// schema.
			if (inputLinks.get(i).getDSFlowVariable() != null) {
				ProcessedSchema(inputLinks.get(i));
			} else {
				if (!isRCPEnabled) {
					throw new Exception(
							"No Column defined for stage " + _stageName);
				} else {
					strHandler
							.AppendOshString("\t\tDSSchema=\\'record\n\t\t\t()\\'\n}\n");
				}
			}

			DSLink inputLink = inputLinks.get(i);
			DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(inputLink);
			DSLink rejectLink = null;
			
			// The reject link is picked by position only when i equals the last reject index, for
			// example i = 1 with two reject links. Otherwise it is matched by source column name.
			if (i == rejectLinks.size() - 1) {
				rejectLink = rejectLinks.get(i);
			} else {
				rejectLink = getRejectLinkForInputLink(inputLink, rejectLinks);
			}
			if (rejectLink == null) {
				// With no reject links at all, the shared ident and data set options are written
				// once, after the last target's schema.
				if (i == inputLinkCount - 1 && rejectLinks.size() == 0) {
					dspxGenericOpt.SetupIdentTagForInputLink(_dstage.getName());
					dspxGenericOpt.SetupVDataSetNameForMultipleInputLinks(inputLinks, false);
					strHandler.AppendOshString(dspxGenericOpt.GetOshString()
							.toString());
				}
			} else {
				// One input with a reject link is enough to switch to the three-pass reject layout
				// below.
				processRejectLinks = true;
			}
		}
		if (processRejectLinks) {
			processRejectLinks = false;

			for (int i = 0; i < inputLinkCount; i++) {
				DSLink inputLink = inputLinks.get(i);
				// Reject sections are written only for input positions below the reject count,
				// each tagged with its position i.
				if (i < rejectLinks.size()) {
					DSLink rejectLink = getRejectLinkForInputLink(inputLink, rejectLinks);
					DSPXRejectLink dspxRej = new DSPXRejectLink(_dstage,rejectLink,
							inputLink, isRCPEnabled);
					dspxRej.AddRejectLinkForConnector(_dstage.getName(),i);
					strHandler.AppendOshString(dspxRej.GetOshString().toString());
				}

				if (i == inputLinkCount - 1) {
					DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(
							inputLink);
					dspxGenericOpt.SetupIdentTagForInputLink(_dstage.getName());
					dspxGenericOpt.SetupVDataSetNameForMultipleInputLinks(inputLinks, true);
					strHandler.AppendOshString(dspxGenericOpt.GetOshString()
							.toString());
				}
			}

			// Builds a modify/keep block for each reject link. If no reject link matches the input
			// link by name, it falls back to the reject link at the same position.
			for (int i = 0; i < inputLinkCount; i++) {
				DSLink inputLink = inputLinks.get(i);
				DSLink rejectLink = getRejectLinkForInputLink(inputLink,rejectLinks);
				if (rejectLink == null) {
					if(i < rejectLinks.size()){
						rejectLink = rejectLinks.get(i);
					}
					
				}
				if (rejectLink != null) {
					DSPXGenericOptions  dspxGenericOpt = new DSPXGenericOptions(
							rejectLink);
					dspxGenericOpt.SetupModifyOperator(i);
					dspxGenericOpt.SetupKeepColList();
					dspxGenericOpt.SetupVDataSetNameForRejectLinkTarget(_dstage.getName(),rejectLink);
					strHandler.AppendOshString(dspxGenericOpt.GetOshString()
							.toString());
				}
			}

			// The terminating ";" is written only on the reject path.
			strHandler.AppendOshString(";");
		}
	}

	public DSLink getNamedLink(String LinkName) {

		DSLink link = null;

		for (int i = 0; i < _dslinks.size(); i++) {

			// Scans every link, so if several share a name the last one wins; returns null when
			// none matches.
			if (_dslinks.get(i).getName().equals(LinkName)) {
				link = _dslinks.get(i);
			}
		}
		return link;
	}

	public DSLink getSourceInputLinkForRejectLink(DSLink rejectLink) {
		DSLink.getLinkName(_dstage.getName(), _dslinks);

		// The input link name is the text before the first "." of the first column's source ID,
		// for example "In1.CUSTID" gives "In1". A reject link with no column list returns null,
		// and an empty column list throws on get(0).
		if (rejectLink.getDSFlowVariable() != null) {
			String[] srcColRef = rejectLink.getDSFlowVariable().get(0)
					.getSourceColumnID().split("[.]");
			String inputLinkName = srcColRef[0];
			return getNamedLink(inputLinkName);
		}

		return null;
	}

	/**
	 * Returns the last reject link whose first column's source ID prefix equals the input link's
	 * name, or null if none matches or none has columns.
	 */
	public DSLink getRejectLinkForInputLink(DSLink inputLink,
			List<DSLink> rejectLinks) {
		DSLink rejectLink = null;
		for (int i = 0; i < rejectLinks.size(); i++) {
			if (rejectLinks.get(i).getDSFlowVariable() != null) {
				if (inputLink.getName().equals(
						rejectLinks.get(i).getDSFlowVariable().get(0)
								.getSourceColumnID().split("[.]")[0])) {
					rejectLink = rejectLinks.get(i);
				}
			}
		}

		return rejectLink;
	}

	/**
	 * Returns the live buffer holding everything appended so far.
	 */
	public StringBuilder GetOshString() {
		return strHandler.getOshString();
	}

}
