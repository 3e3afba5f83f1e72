// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import java.io.Serializable;
import java.util.Collection;

public class ImportResult implements Serializable {
	private Asset asset;
	private Collection<?> ignoredDependentAssets, messages, resolvedReferences, unresolvedReferences;
	private int status;
	public Asset getAsset() { return asset; }
	public void setAsset(Asset v) { asset = v; }
	public Collection<?> getIgnoredDependentAssets() { return ignoredDependentAssets; }
	public void setIgnoredDependentAssets(Collection<?> v) { ignoredDependentAssets = v; }
	public Collection<?> getMessages() { return messages; }
	public void setMessages(Collection<?> v) { messages = v; }
	public Collection<?> getResolvedReferences() { return resolvedReferences; }
	public void setResolvedReferences(Collection<?> v) { resolvedReferences = v; }
	public Collection<?> getUnresolvedReferences() { return unresolvedReferences; }
	public void setUnresolvedReferences(Collection<?> v) { unresolvedReferences = v; }
	public int getStatus() { return status; }
	public void setStatus(int v) { status = v; }
}
