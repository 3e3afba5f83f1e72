// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;

public class AssetDataDetailImpl extends XObjectImpl implements AssetDataDetail {
	public String getRid() { return (String) g("rid"); }
	public void setRid(String v) { s("rid", v); }
	public String getClassName() { return (String) g("className"); }
	public void setClassName(String v) { s("className", v); }
}
