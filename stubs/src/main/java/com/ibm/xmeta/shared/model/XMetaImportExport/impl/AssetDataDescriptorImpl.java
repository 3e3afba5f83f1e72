// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.common.util.EList;

public class AssetDataDescriptorImpl extends XObjectImpl implements AssetDataDescriptor {
	public EList getSeedObjectRids() { return (EList) g("seedObjectRids"); }
	public EList getLinkPointRids() { return (EList) g("linkPointRids"); }
	public EList getDetails() { return (EList) g("details"); }
}
