/*
 * A base report format keeping only a ReportFormatType under the key type. The HTML, PDF, PS and
 * RTF format classes extend it and add their own keys.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ReportFormat;
import com.melreza.asb.persistence.reporting.ReportFormatType;

public class ReportFormatImpl extends XObjectImpl implements ReportFormat {
	public ReportFormatType getType() { return (ReportFormatType) g("type"); }
	public void setType(ReportFormatType v) { s("type", v); }
}
