/*
 * Keeps a history policy as three keyed values: an enabled flag, a maximum result count and a
 * RecyclePolicy. All of them go through g and s under names matching the HistoryPolicy entry in
 * ReportingPackageImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.RecyclePolicy;

public class HistoryPolicyImpl extends XObjectImpl implements HistoryPolicy {
	public boolean isEnabled() { return (Boolean) g("enabled"); }
	public void setEnabled(boolean v) { s("enabled", v); }
	/**
	 * No bound is checked, so zero or negative counts pass to s as given.
	 */
	public int getMaxNumberOfResults() { return (Integer) g("maxNumberOfResults"); }
	public void setMaxNumberOfResults(int v) { s("maxNumberOfResults", v); }
	public RecyclePolicy getRecyclingPolicy() { return (RecyclePolicy) g("recyclingPolicy"); }
	public void setRecyclingPolicy(RecyclePolicy v) { s("recyclingPolicy", v); }
}
