/*
 * Turns a parsed job's stages and links into OSH text, one link at a time. The constructor takes
 * the stage, link and parameter lists from the template and marks which stages use runtime column
 * propagation. AddInputLink and AddOutputLink then walk a stage's pins and pass each link to the
 * input or output path. Connector and AmazonS3PX stages become a pxbridge segment built on the
 * shared DSPXOshSegment, while every other stage type goes through DSPXOperatorProcessor with all
 * of its links. Per-link text is built in one shared StringHandler that each path clears first, so
 * calls must not overlap.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSInputPin;
import com.ibm.iis.cognition.core.DSJobParam;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSMetaBag;
import com.ibm.iis.cognition.core.DSOutputPin;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.deploy.GenericDAGTemplateProcessor;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.json.JSONObject;

public class CodeGeneratorDSPX {
	
	private String _stageName = "";
	private StringHandler strHandler = null;
	List<DSStage>  dstage_ = null;
	List<DSLink> dslinks_ = null;
	List<DSFlowVariable> dsflowvar_ = null;
	List<DSJobParam> dsJobParams = null;
	private String _jobName;
	private DSLink dsLink_ = null;
	private DSPXOshSegment dspxOshSegment;
	/**
	 * Names of stages on either end of an input link flagged for runtime column propagation;
	 * filled once by processRTColumnProp in the constructor and only read afterwards.
	 */
	Set<String> rcpEnabledStages = new HashSet<String>();
	private JSONObject _engineContext = null; 
	private HashMap<String, ArrayList<DSLink>> dsStageToLinksMap_ = new HashMap<String, ArrayList<DSLink>>();
	/**
	 * The segment is shared by all connector stages, so its stage and operator names reflect
	 * whichever connector link was generated last.
	 */
	public DSPXOshSegment getDspxOshSegment() {
		
		return dspxOshSegment;
	}

	public CodeGeneratorDSPX(GenericDAGTemplateProcessor genericTemplate, JSONObject engineContext) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dstage_ = genericTemplate.getJobJson().getDSJobDef().getDSStage();
		dslinks_ = genericTemplate.getJobJson().getDSJobDef().getDSLink(); 
		this._jobName = genericTemplate.getJobJson().getDSJobDef().getName();
		dsJobParams = genericTemplate.getJobJson().getDSJobDef().getDSJobParam();
		this._engineContext = engineContext; 
		dspxOshSegment = new DSPXOshSegment(genericTemplate.getJobJson().getDSJobDef().getName(), "", "");
		// Must run after dstage_ is assigned, since it scans that list to fill rcpEnabledStages
		// before any link is generated.
		processRTColumnProp(dstage_);
		
	}
	/***
	 * Create rules for processing Any stages which has RuntimeColumn Propogation Enabled.
	 * @param dsstgLst
	 */
	private void processRTColumnProp(List<DSStage> dsstgLst) {
		for (DSStage stage: dsstgLst) {

			if (stage.hasInputPins()) {
				List<DSInputPin> inputpin = stage.getDSInputPin();
				for(DSInputPin pin: inputpin)
				{
					DSMetaBag meta =	pin.getDSMetaBag();
					if (meta != null) {
						// Both the stage owning the flagged input pin and the stage that owns the
						// pin's partner output are marked.
						if (meta.getNames().equalsIgnoreCase("RTColumnProp") && meta.getValues().equals("1")) {
							//Any stage connecting to next stage on this input link is enabled with Runtime Column propergation.
							String outputStageName = DSOutputPin.getOutputPinStageName(dsstgLst, pin.getPartner());
							rcpEnabledStages.add(outputStageName);
							rcpEnabledStages.add(stage.getName());
						} else if (stage.getStageType().equalsIgnoreCase("PxSequentialFile") && 
								meta.getNames().startsWith("RTColumnProp") && meta.getValues().startsWith("1")) {
							String outputStageName = DSOutputPin.getOutputPinStageName(dsstgLst, pin.getPartner());
							rcpEnabledStages.add(outputStageName);
							rcpEnabledStages.add(stage.getName());
						} 
					} 
				}
			}
		}		
	}
	public String AddOutputLink(DSStage dstage, List<DSLink> dsLink ) throws Exception
	{
		int outLinks = dstage.getDSOutputPin().size();
		strHandler.ClearOshString();
		int num_processed=0;
		int outputPinNum = 0;
		String oshStr="";
		for(int i=0; i < outLinks; i++){
			outputPinNum = i;
			// The pin index comes from a counter kept on the DSStage rather than from i, and it is
			// advanced after each fetch, so a repeated call on the same stage carries on from
			// where that counter stands.
			DSLink link = dstage.getStageLink(dsLink, dstage.getNum_pin_processed());
			if(dstage.hasOutputPins()) dstage.setNum_pin_processed();
			// Each outputLink call clears the shared buffer first, so this concatenation is the
			// only place the per-pin text is joined.
			oshStr += outputLink(dstage, link, outputPinNum);
		}
		return oshStr;
	}
	
	private  String outputLink(DSStage dstage, DSLink link, int outputPinNum) throws Exception
	{
		strHandler.ClearOshString();
		dsLink_ = link;
		this._stageName = dstage.getName();
		boolean runtimeColPropagation = this.rcpEnabledStages.contains(dstage.getName());
		/*
		 * Check if the Operator is Connector then add pxbrige as operator
		 */
		DSPXOutputLink dspxOut = new DSPXOutputLink(dstage, dsLink_, runtimeColPropagation);
		// Matching is by substring of the stage type, so any type containing Connector takes the
		// pxbridge path.
		if(dstage.getStageType().contains("Connector") || dstage.getStageType().contains("AmazonS3PX"))
		{
			this.dspxOshSegment.set_stageName(this._stageName);
			this.dspxOshSegment.set_operatorName("pxbridge");
			dspxOut.AddOutputLinkForConnector(this._stageName);
			//Process the X-Metadata
			DSPXConnectorProcessor connectorProcessr = new DSPXConnectorProcessor(dstage.getDSParameterVal());
			connectorProcessr.getXMLProperties();
			strHandler.AppendOshString(this.dspxOshSegment.getDSPXOshSegmentNC() + 
					dspxOut.GetOshString() );
			return strHandler.getOshString().toString();

		}
		else{

			DSPXOperatorProcessor dspxop =  new DSPXOperatorProcessor(dstage, dsLink_, getAllStageLinks(dstage), this.dslinks_, this._jobName, runtimeColPropagation, this.dsJobParams, this._engineContext);
			// false marks the output side for the operator processor, and the pin number selects
			// which output is written.
			strHandler.AppendOshString(dspxop.ProcessOperatorProperties(dstage.getDSParameterVal(), false, outputPinNum));
			return strHandler.getOshString().toString();
		}
	}

	public String AddInputLink(DSStage dstage, List<DSLink> dsLinks ) throws Exception
	{
		int num_processed=0;
		int inputPinNum = 0;
		int inLinks = dstage.getDSInputPin().size();
		String oshStr="";
		// The one-link-at-a-time path serves every non-connector stage and connectors with zero or
		// one input; only a connector with two or more inputs goes to inputLinks.
		if(!( (dstage.getStageType().contains("Connector") || dstage.getStageType().contains("AmazonS3PX") ) 
				&& inLinks > 1))
		{

			for(int i=0; i < inLinks; i++){
				inputPinNum = i;
				// Input links come from the dsLinks argument and are picked by pin position i.
				List<DSLink> inputLinks = dstage.getAllInputLinks(dsLinks);
				DSLink link = inputLinks.get(i);
				oshStr += inputLink(dstage, link, inputPinNum);
			}
		} else {	
			// This branch reads the generator's own link list rather than the dsLinks argument.
			oshStr += inputLinks(dstage, dstage.getInputLinks(dslinks_));
		}
		return oshStr;
	}

	private String inputLink(DSStage dstage, DSLink dslink, int inputPinNum) throws Exception
	{
		strHandler.ClearOshString();
		dsLink_ = dslink;
		this._stageName = dstage.getName();
		boolean runtimeColPropagation = this.rcpEnabledStages.contains(dstage.getName());
		/*
		 * Check if the Operator is Connector then add pxbrige as operator
		 */
		DSPXInputLink dspxIn = new DSPXInputLink(dstage, dsLink_, this.dslinks_, runtimeColPropagation);
		if(dstage.getStageType().contains("Connector") || dstage.getStageType().contains("AmazonS3PX") ){
			this.dspxOshSegment.set_stageName(this._stageName);
			this.dspxOshSegment.set_operatorName("pxbridge");
			dspxIn.AddInputLinkForConnector(this._stageName);
			// Unlike outputLink, the connector input path returns the joined text directly without
			// going through strHandler.
			return this.dspxOshSegment.getDSPXOshSegmentNC() + dspxIn.GetOshString().toString();
		}
		else
		{
			DSPXOperatorProcessor dspxop =  new DSPXOperatorProcessor(dstage, dsLink_, getAllStageLinks(dstage), this.dslinks_, this._jobName, runtimeColPropagation, this.dsJobParams, this._engineContext);
			strHandler.AppendOshString(dspxop.ProcessOperatorProperties(dstage.getDSParameterVal(), true, inputPinNum));
			return strHandler.getOshString().toString();
		}
	}

	private String inputLinks(DSStage dstage, List<DSLink> dslinks) throws Exception
	{
		strHandler.ClearOshString();
		List<DSLink> inputLinks = dslinks;
		this._stageName = dstage.getName();
		boolean runtimeColPropagation = this.rcpEnabledStages.contains(dstage.getName());
		// Only the first input link is handed to DSPXInputLink here, and the full
		// getDSPXOshSegment form is used instead of the NC form used for single links.
		DSPXInputLink dspxIn = new DSPXInputLink(dstage, inputLinks.get(0), this.dslinks_ ,runtimeColPropagation);
		this.dspxOshSegment.set_stageName(this._stageName);
		this.dspxOshSegment.set_operatorName("pxbridge");
		dspxIn.AddMultipleInputLinksForConnector(this._stageName);
		return this.dspxOshSegment.getDSPXOshSegment() + dspxIn.GetOshString().toString();
	}

	/***
	 * Get all the Input and Output links of a STage.
	 * @param dsStage
	 * @return
	 */
	private ArrayList<DSLink> getInputAndOutputLinkForStage(DSStage dsStage) {

		String dsStageInternalId = dsStage.getInternalID();
		if(this.dsStageToLinksMap_.containsKey(dsStageInternalId)) {
			return this.dsStageToLinksMap_.get(dsStageInternalId);
		}
		ArrayList<String> dsStageInternalIds = new ArrayList<String>();
		dsStageInternalIds.add(dsStageInternalId);
		int inLinks = dsStage.getDSInputPin().size();
		for (int i = 0; i < inLinks; i++) {
			// Each partner contributes the part before its first '|', so a partner 'A|B' adds
			// stage ID 'A'; with the stage's own ID, this set decides whose links are collected.
			dsStageInternalIds.add(dsStage.getDSInputPin().get(i).getPartner().split("[|]")[0]);
		}
		ArrayList<DSLink> dsLinks = new ArrayList<DSLink>();
		for (DSStage dsstg: this.dstage_) {
			if (dsStageInternalIds.contains(dsstg.getInternalID())) {
				dsLinks.add(dsstg.getStageLink(this.dslinks_, -1));
			}
		}
		// Empty results are not cached, so a stage with no links is looked up again on every call.
		if (dsLinks.size() > 0) {
		this.dsStageToLinksMap_.put(dsStageInternalId, dsLinks);
		}
		return dsLinks;
	}
	
	/**
	 * Gets all the Links for Stage ( all inputpins and output pins links)
	 * @param dStage
	 * @return
	 */
	public ArrayList<DSLink> getAllStageLinks(DSStage dStage) {
		ArrayList<DSLink> stgLinks = new ArrayList<DSLink>();
		int inputPins = 0;
		int outputPins = 0;
		if(dStage.hasInputPins()) inputPins = dStage.getDSInputPin().size();
		if(dStage.hasOutputPins()) outputPins = dStage.getDSOutputPin().size();
		// Because the outer loop runs over the job's links, the result follows job link order, not
		// pin order; within one link, input-pin matches come before output-pin matches, and a link
		// matching several pins is added once per match.
		for (DSLink link: this.dslinks_) {
			for (int i = 0;  i < inputPins; i++) {
				if (link.getLinkID().equals(dStage.getDSInputPin().get(i).getIsTargetOfLink()))
					stgLinks.add(link);
			}
			for (int i = 0;  i < outputPins; i++) {
				if (link.getLinkID().equals(dStage.getDSOutputPin().get(i).getIsSourceOfLink())) 
					stgLinks.add(link);
			}
		}
		return stgLinks;
	}

}
