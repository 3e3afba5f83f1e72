// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;

public class RuleDrivenClosureStrategy {
	private final AssetClosureRules rules;
	public RuleDrivenClosureStrategy(AssetClosureRules rules) { this.rules = rules; }
	public AssetClosureRules getRules() { return rules; }
}
