// Stand-in for the engine impact analysis service (outside code): targets found and sample paths to them.
package com.ibm.datastage.impactanalysis.service;

import java.util.ArrayList;
import java.util.List;

import com.ibm.datastage.repository.ReposObjectDetails;

public class ImpactAnalysisServiceResults {
	private final List<ReposObjectDetails> targets = new ArrayList<ReposObjectDetails>();
	private final List<ArrayList<Object>> samplePaths = new ArrayList<ArrayList<Object>>();

	public List<ReposObjectDetails> getTargets() { return targets; }
	public List<ArrayList<Object>> getSamplePaths() { return samplePaths; }
}
