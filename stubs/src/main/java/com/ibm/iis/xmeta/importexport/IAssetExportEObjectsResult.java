// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

public interface IAssetExportEObjectsResult {
	Collection<EObject> getEObjects();
	Collection<String> getRidsOfExportedObjects();
}
