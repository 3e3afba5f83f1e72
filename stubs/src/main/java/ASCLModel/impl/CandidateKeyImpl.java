// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;

public class CandidateKeyImpl extends KeyImpl implements CandidateKey {
	public Boolean getIsPrimary() { return (Boolean) g("isPrimary"); }
	public void setIsPrimary(Boolean v) { s("isPrimary", v); }
}
