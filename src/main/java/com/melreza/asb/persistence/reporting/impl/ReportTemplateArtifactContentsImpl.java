/*
 * Holds raw template bytes together with a list of style sheet contents, both by key through g and
 * s. The package types the list as StyleSheetContents.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifactContents;
import org.eclipse.emf.common.util.EList;

public class ReportTemplateArtifactContentsImpl extends XObjectImpl implements ReportTemplateArtifactContents {
	public byte[] getContents() { return (byte[]) g("contents"); }
	public void setContents(byte[] v) { s("contents", v); }
	public EList getStyleSheet() { return (EList) g("styleSheet"); }
}
