// Stand-in for the connector Java stage API (outside code): the link counts a processor accepts.
package com.ibm.is.cc.javastage.api;

public class Capabilities {

	private int minInput, maxInput, minOutput, maxOutput, minReject, maxReject;

	public int getMinimumInputLinkCount() { return minInput; }
	public int getMaximumInputLinkCount() { return maxInput; }
	public void setMaximumInputLinkCount(int n) { maxInput = n; }
	public int getMinimumOutputStreamLinkCount() { return minOutput; }
	public int getMaximumOutputStreamLinkCount() { return maxOutput; }
	public int getMinimumRejectLinkCount() { return minReject; }
	public int getMaximumRejectLinkCount() { return maxReject; }
}
