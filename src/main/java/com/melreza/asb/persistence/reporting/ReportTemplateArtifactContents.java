/*
 * Repository object holding artifact bytes together with a style sheet list.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ReportTemplateArtifactContents extends XMetaRepositoryObject {
	byte[] getContents();
	void setContents(byte[] v);
	EList getStyleSheet();
}
