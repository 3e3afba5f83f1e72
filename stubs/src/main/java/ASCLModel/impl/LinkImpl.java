// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;

public class LinkImpl extends JobObjectImpl implements Link {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
}
