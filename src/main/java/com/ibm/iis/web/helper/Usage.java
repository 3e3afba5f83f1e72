/*
 * Holds connector usage settings and renders them through toString as a <Usage> XML fragment, each
 * value wrapped in a CDATA section and the session's own XML placed between the transaction and
 * before/after elements. Fields are set by the constructor and the setters. tableName is stored
 * but not written by toString.
 */
package com.ibm.iis.web.helper;

class Usage {
	private int migratedJob;
	private int generatedSQL;
	private String tableName;
	private int enableQuotedIDs;
	private int xMLColumnAsLOB;
	/**
	 * The field name is capitalised, so the constructor and the setter assign it without this.
	 */
	private String PrefixForExpressionColumns;
	private int recordCount;
	/**
	 * Must be non-null before toString is called, since its toString is appended directly.
	 */
	private Session session;
	private int beforeAfter;
	private int reOptimization;
	private int lockWaitMode;
	
	
	/**
	 * Takes every field in declaration order, with session between recordCount and beforeAfter.
	 */
	public Usage(int migratedJob, int generatedSQL, String tableName,
			int enableQuotedIDs, int xMLColumnAsLOB,
			String prefixForExpressionColumns, int recordCount,Session session, int beforeAfter,
			int reOptimization,int lockWaitMode) {
		super();
		this.migratedJob = migratedJob;
		this.generatedSQL = generatedSQL;
		this.tableName = tableName;
		this.enableQuotedIDs = enableQuotedIDs;
		this.xMLColumnAsLOB = xMLColumnAsLOB;
		PrefixForExpressionColumns = prefixForExpressionColumns;
		this.recordCount = recordCount;
		this.session = session;
		this.beforeAfter = beforeAfter;
		this.reOptimization = reOptimization;
		this.lockWaitMode = lockWaitMode;
	}
	
	
	public int getMigratedJob() {
		return migratedJob;
	}


	public void setMigratedJob(int migratedJob) {
		this.migratedJob = migratedJob;
	}


	public int getGeneratedSQL() {
		return generatedSQL;
	}


	public void setGeneratedSQL(int generatedSQL) {
		this.generatedSQL = generatedSQL;
	}


	public String getTableName() {
		return tableName;
	}


	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	public int getEnableQuotedIDs() {
		return enableQuotedIDs;
	}


	public void setEnableQuotedIDs(int enableQuotedIDs) {
		this.enableQuotedIDs = enableQuotedIDs;
	}


	public int getxMLColumnAsLOB() {
		return xMLColumnAsLOB;
	}


	public void setxMLColumnAsLOB(int xMLColumnAsLOB) {
		this.xMLColumnAsLOB = xMLColumnAsLOB;
	}


	public String getPrefixForExpressionColumns() {
		return PrefixForExpressionColumns;
	}


	public void setPrefixForExpressionColumns(String prefixForExpressionColumns) {
		PrefixForExpressionColumns = prefixForExpressionColumns;
	}


	public int getRecordCount() {
		return recordCount;
	}


	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}


	public Session getSession() {
		return session;
	}


	public void setSession(Session session) {
		this.session = session;
	}


	public int getBeforeAfter() {
		return beforeAfter;
	}


	public void setBeforeAfter(int beforeAfter) {
		this.beforeAfter = beforeAfter;
	}


	public int getReOptimization() {
		return reOptimization;
	}


	public void setReOptimization(int reOptimization) {
		this.reOptimization = reOptimization;
	}


	public int getLockWaitMode() {
		return lockWaitMode;
	}


	public void setLockWaitMode(int lockWaitMode) {
		this.lockWaitMode = lockWaitMode;
	}


	@Override
	public String toString(){
		StringBuffer str = new StringBuffer();
		str.append("<Usage>");
		// Values are placed inside CDATA as they are, without escaping.
		str.append("<MigratedJob type='bool'><![CDATA["+getMigratedJob()+"]]></MigratedJob>");
		str.append("<GenerateSQL modified='1' type='bool'><![CDATA["+getGeneratedSQL()+"]]></GenerateSQL>");
		str.append("<EnableQuotedIDs type='bool'><![CDATA["+getEnableQuotedIDs()+"]]></EnableQuotedIDs>");
		str.append("<XMLColumnAsLOB type='bool'><![CDATA["+getxMLColumnAsLOB()+"]]></XMLColumnAsLOB>");
		str.append("<PrefixForExpressionColumns type='string'><![CDATA["+getPrefixForExpressionColumns()+"]]></PrefixForExpressionColumns>");
		str.append("<SQL></SQL>");
		str.append("<Transaction>");
		str.append("<RecordCount type='int'><![CDATA["+getRecordCount()+"]]></RecordCount>");
		str.append("</Transaction>");
		// Session supplies its own XML here; a null session makes this call throw.
		str.append(session.toString());
		str.append("<BeforeAfter collapsed='1' type='bool'><![CDATA["+getBeforeAfter()+"]]></BeforeAfter>");
		str.append("<ReOptimization type='int'><![CDATA["+getReOptimization()+"]]></ReOptimization>");
		str.append("<LockWaitMode collapsed='1' type='int'><![CDATA["+getLockWaitMode()+"]]></LockWaitMode>");
		str.append("</Usage>");
		return str.toString();
	}
}
