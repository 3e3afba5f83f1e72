// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import java.io.Serializable;
import java.util.Collection;

public class ExportEstimateResult implements Serializable {
	private Asset asset;
	private long exportTime, sizeOnDisk;
	private Collection<?> dependentAssets, messages;
	public Asset getAsset() { return asset; }
	public void setAsset(Asset v) { asset = v; }
	public long getExportTime() { return exportTime; }
	public void setExportTime(long v) { exportTime = v; }
	public long getSizeOnDisk() { return sizeOnDisk; }
	public void setSizeOnDisk(long v) { sizeOnDisk = v; }
	public Collection<?> getDependentAssets() { return dependentAssets; }
	public void setDependentAssets(Collection<?> v) { dependentAssets = v; }
	public Collection<?> getMessages() { return messages; }
	public void setMessages(Collection<?> v) { messages = v; }
}
