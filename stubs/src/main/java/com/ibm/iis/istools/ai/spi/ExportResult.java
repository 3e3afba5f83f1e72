// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import java.io.Serializable;
import java.util.Collection;

public class ExportResult implements Serializable {
	private Asset asset;
	private Collection<?> dependentAssets, messages;
	private byte[] exportData;
	private int status;
	public Asset getAsset() { return asset; }
	public void setAsset(Asset v) { asset = v; }
	public Collection<?> getDependentAssets() { return dependentAssets; }
	public void setDependentAssets(Collection<?> v) { dependentAssets = v; }
	public Collection<?> getMessages() { return messages; }
	public void setMessages(Collection<?> v) { messages = v; }
	public byte[] getExportData() { return exportData; }
	public void setExportData(byte[] v) { exportData = v; }
	public int getStatus() { return status; }
	public void setStatus(int v) { status = v; }
}
