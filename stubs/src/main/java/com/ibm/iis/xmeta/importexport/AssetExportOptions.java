// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

public class AssetExportOptions {
	private RuleDrivenClosureStrategy strategy;
	public void setAssetClosureStrategy(RuleDrivenClosureStrategy s) { strategy = s; }
	public RuleDrivenClosureStrategy getAssetClosureStrategy() { return strategy; }
}
