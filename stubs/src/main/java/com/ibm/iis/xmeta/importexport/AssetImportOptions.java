// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import com.ibm.xmeta.shared.model.XMetaImportExport.AssetMergeRules;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

public class AssetImportOptions {
	private AssetMergeRules mergeRules;
	private boolean preview, tolerate;
	private List<EClass> excluded = new ArrayList<EClass>();
	public void setAssetMergeRule(AssetMergeRules r) { mergeRules = r; }
	public AssetMergeRules getAssetMergeRule() { return mergeRules; }
	public void setPreviewOnly(boolean b) { preview = b; }
	public boolean isPreviewOnly() { return preview; }
	public void setTolerateUnresolvedLinkPoints(boolean b) { tolerate = b; }
	public boolean isTolerateUnresolvedLinkPoints() { return tolerate; }
	public void setExcludeUnresolvedLinkPoints(List<EClass> classes) { excluded = classes; }
	public List<EClass> getExcludeUnresolvedLinkPoints() { return excluded; }
	public void setMaxProblemsToReport(int n) {}
}
