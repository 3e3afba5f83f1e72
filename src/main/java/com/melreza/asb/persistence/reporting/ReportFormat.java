/*
 * Base repository object for report formats, tagged with a ReportFormatType.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ReportFormat extends XMetaRepositoryObject {
	ReportFormatType getType();
	void setType(ReportFormatType v);
}
