/*
 * Holds five stage settings (context, variant, descriptor version, partition type and RCP) with
 * getters and setters, and renders them as a Common XML fragment whose elements carry a type
 * attribute.
 */
package com.ibm.iis.web.helper;

class Common {
	private int context;
	private String variant;
	private String descriptorVersion;
	private int partitionType;
	private int rcp;

	public Common() {}

	public Common(int context, String variant, String version, int type, int rcp) {
		this.context = context;
		this.variant = variant;
		this.descriptorVersion = version;
		this.partitionType = type;
		this.rcp = rcp;
	}
	
	public int getContext() {
		return context;
	}

	public void setContext(int context) {
		this.context = context;
	}


	public String getVariant() {
		return variant;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}
		
	public String getDescriptorVersion() {
		return descriptorVersion;
	}

	public void setDescriptorVersion(String descriptorVersion) {
		this.descriptorVersion = descriptorVersion;
	}
	
	public int getPartitionType() {
		return partitionType;
	}

	public void setPartitionType(int partitionType) {
		this.partitionType = partitionType;
	}

	public int getRcp() {
		return rcp;
	}

	public void setRcp(int rcp) {
		this.rcp = rcp;
	}
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("<Common>");
		str.append("<Context type='int'>" + getContext() + "</Context>");
		str.append("<Variant type='string'>" + getVariant() + "</Variant>");
		str.append("<DescriptorVersion type='string'>" + getDescriptorVersion() + "</DescriptorVersion>");
		str.append("<PartitionType type='int'>" + getPartitionType() + "</PartitionType>");
		str.append("<RCP type='int'>" + getRcp() + "</RCP>");
		str.append("</Common>");
		return str.toString();
	}
}
