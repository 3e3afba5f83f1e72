// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import java.util.Collection;

public interface IAssetImportResult {
	Collection<MatchedPair> getMergedRids();
	Collection<MatchedPair> getCreatedObjectRids();
	Collection<String> getChangedObjectRids();
	Collection<String> getDisplacedObjectRids();
	Collection<String> getDuplicateIdentityRids();
	Collection<String> getLockedObjectRids();
	Collection<String> getUnresolvedLinkPointRids();
}
