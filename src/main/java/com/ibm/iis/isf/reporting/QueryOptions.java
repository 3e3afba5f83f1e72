package com.ibm.iis.isf.reporting;

import java.io.Serializable;
import java.util.Date;

/**
 * Query filter settings. All fields start as null or zero, and nothing here checks that the start
 * date comes before the end date.
 */
public class QueryOptions implements Serializable {

	static final long serialVersionUID = 1;
	private Date startDate;
	private Date endDate;
	/**
	 * Zero by default; this class gives zero no special meaning such as "no limit".
	 */
	private long maxResults;
	private SortCriterion sortCriterion;
	/**
	 * Free-form string, not checked against any set of operators.
	 */
	private String logicalOperator;
	private ProxyStrategy proxyStrategy;

	
	/**
	 * @return Returns the startDate.
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return Returns the endDate.
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate The endDate to set.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return Returns the sortCriterion.
	 */
	public SortCriterion getSortCriterion() {
		return sortCriterion;
	}
	/**
	 * @param sortCriterion The sortCriterion to set.
	 */
	public void setSortCriterion(SortCriterion sortCriterion) {
		this.sortCriterion = sortCriterion;
	}
	/**
	 * @return Returns the logicalOperator.
	 */
	public String getLogicalOperator() {
		return logicalOperator;
	}
	/**
	 * @param logicalOperator The logicalOperator to set.
	 */
	public void setLogicalOperator(String logicalOperator) {
		this.logicalOperator = logicalOperator;
	}
	
	/**
	 * @return Returns the proxyStrategy to use when querying the repository.
	 */
	public ProxyStrategy getProxyStrategy() {
		return proxyStrategy;
	}
	
	/**
	 * @param proxyStrategy The proxyStrategy to set which will be used when querying the repository.
	 */
	public void setProxyStrategy(ProxyStrategy proxyStrategy) {
		this.proxyStrategy = proxyStrategy;
	}
	/**
	 * Limit on the number of results, stored as given.
	 */
	public long getMaxResults() {
		return maxResults;
	}
	public void setMaxResults(long maxResults) {
		this.maxResults = maxResults;
	}

}
