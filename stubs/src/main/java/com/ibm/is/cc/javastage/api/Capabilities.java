// Stand-in for the connector Java stage API (outside code): the link counts a processor accepts.
package com.ibm.is.cc.javastage.api;

public class Capabilities {

	private int minInput, maxInput, minOutput, maxOutput, minReject, maxReject;

	public int getMinimumInputLinkCount() { return minInput; }
	public void setMinimumInputLinkCount(int n) { minInput = n; }
	public int getMaximumInputLinkCount() { return maxInput; }
	public void setMaximumInputLinkCount(int n) { maxInput = n; }
	public int getMinimumOutputStreamLinkCount() { return minOutput; }
	public void setMinimumOutputStreamLinkCount(int n) { minOutput = n; }
	public int getMaximumOutputStreamLinkCount() { return maxOutput; }
	public void setMaximumOutputStreamLinkCount(int n) { maxOutput = n; }
	public int getMinimumRejectLinkCount() { return minReject; }
	public void setMinimumRejectLinkCount(int n) { minReject = n; }
	public int getMaximumRejectLinkCount() { return maxReject; }
	public void setMaximumRejectLinkCount(int n) { maxReject = n; }
}
