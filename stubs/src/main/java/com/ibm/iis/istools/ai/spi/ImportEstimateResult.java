// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import java.io.Serializable;
import java.util.Collection;

public class ImportEstimateResult implements Serializable {
	private Asset asset;
	private long importTime;
	private Collection<?> resolvedReferences, unresolvedReferences;
	public Asset getAsset() { return asset; }
	public void setAsset(Asset v) { asset = v; }
	public long getImportTime() { return importTime; }
	public void setImportTime(long v) { importTime = v; }
	public Collection<?> getResolvedReferences() { return resolvedReferences; }
	public void setResolvedReferences(Collection<?> v) { resolvedReferences = v; }
	public Collection<?> getUnresolvedReferences() { return unresolvedReferences; }
	public void setUnresolvedReferences(Collection<?> v) { unresolvedReferences = v; }
}
