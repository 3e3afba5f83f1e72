/*
 * Repository object for result history: an enabled flag, a maximum result count and the
 * RecyclePolicy to apply.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface HistoryPolicy extends XMetaRepositoryObject {
	boolean isEnabled();
	void setEnabled(boolean v);
	int getMaxNumberOfResults();
	void setMaxNumberOfResults(int v);
	RecyclePolicy getRecyclingPolicy();
	void setRecyclingPolicy(RecyclePolicy v);
}
