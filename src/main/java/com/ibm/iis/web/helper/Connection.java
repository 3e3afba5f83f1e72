/*
 * Holds the connection settings for a stage and renders them as a Connection XML fragment through
 * toString. String values go inside CDATA sections, and the three int settings are written as
 * bool-typed elements. librarypath, stageType and connectionName are kept for callers but are not
 * part of the XML.
 */
package com.ibm.iis.web.helper;

class Connection {
	private String instance;
	private String db;
	private String user;
	/**
	 * The password is stored and written out exactly as given; toString only labels its element
	 * protectedstring.
	 */
	private String encrytedPwd;
	private String dB2ClientLibFile;
	private int conductor;
	private int useDirectConnections;
	private int keepConductorConnectionAlive;
	private String librarypath;
	private String stageType;
	private String connectionName = null;

	/**
	 * Sets the five XML strings to "" so the length checks in toString have values to test. The
	 * ints default to 0, and librarypath, stageType and connectionName stay null.
	 */
	public Connection() {
		this.instance = "";
		this.db = "";
		this.user = "";
		this.encrytedPwd = "";
		this.dB2ClientLibFile = "";
	}

	/**
	 * stageType and connectionName are not parameters here and remain null until their setters are
	 * called.
	 */
	public Connection(String instance, String db, String user,
			String encryptedPwd, String dB2ClientLibFile, int conductor,
			int useDirectConnections, int keepConductorConnectionAlive,
			String librarypath) {
		this.instance = instance;
		this.db = db;
		this.user = user;
		this.encrytedPwd = encryptedPwd;
		this.dB2ClientLibFile = dB2ClientLibFile;
		this.conductor = conductor;
		this.useDirectConnections = useDirectConnections;
		this.keepConductorConnectionAlive = keepConductorConnectionAlive;
		this.librarypath = librarypath;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getEncrytedPwd() {
		return encrytedPwd;
	}

	public void setEncrytedPwd(String encrytedPwd) {
		this.encrytedPwd = encrytedPwd;
	}

	public String getdB2ClientLibFile() {
		return dB2ClientLibFile;
	}

	public void setdB2ClientLibFile(String dB2ClientLibFile) {
		this.dB2ClientLibFile = dB2ClientLibFile;
	}

	public int getConductor() {
		return conductor;
	}

	public void setConductor(int conductor) {
		this.conductor = conductor;
	}

	public int getUseDirectConnections() {
		return useDirectConnections;
	}

	public void setUseDirectConnections(int useDirectConnections) {
		this.useDirectConnections = useDirectConnections;
	}

	public int getKeepConductorConnectionAlive() {
		return keepConductorConnectionAlive;
	}

	public void setKeepConductorConnectionAlive(int keepConductorConnectionAlive) {
		this.keepConductorConnectionAlive = keepConductorConnectionAlive;
	}
	public String getLibrarypath() {
		return librarypath;
	}

	public void setLibrarypath(String librarypath) {
		this.librarypath = librarypath;
	}

	public String getStageType() {
		return stageType;
	}

	public void setStageType(String stageType) {
		this.stageType = stageType;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	
	@Override
	public String toString() {
		// Instance, Username, Password and DB2ClientLibFile are omitted when empty. Database and
		// the three int elements are always written. E.g. db "DB1" with every other string empty
		// and conductor 1 gives Database with CDATA DB1, then Conductor with CDATA 1, then the
		// other two flags with CDATA 0.
		StringBuffer str = new StringBuffer();
		str.append("<Connection>");
		if (instance.length() != 0) {
			str.append("<Instance modified='1' type='string'><![CDATA["
					+ instance + "]]></Instance>");
		}
		str.append("<Database modified='1' type='string'><![CDATA[" + db
				+ "]]></Database>");
		if (user.length() != 0) {
			str.append("<Username modified='1' type='string'><![CDATA[" + user
					+ "]]></Username>");
		}
		if (encrytedPwd.length() != 0) {
			str.append("<Password modified='1' type='protectedstring'><![CDATA["
					+ encrytedPwd + "]]></Password>");
		}
		if (dB2ClientLibFile.length() != 0) {
			str.append("<DB2ClientLibFile modified='1' type='string'><![CDATA["
					+ dB2ClientLibFile + "]]></DB2ClientLibFile>");
		}
		str.append("<Conductor collapsed='1' modified='1' type='bool'><![CDATA["
				+ conductor + "]]></Conductor>");
		str.append("<UseDirectConnections type='bool'><![CDATA["
				+ useDirectConnections + "]]></UseDirectConnections>");
		str.append("<KeepConductorConnectionAlive type='bool'><![CDATA["
				+ keepConductorConnectionAlive + "]]></KeepConductorConnectionAlive>");
		str.append("</Connection>");
		return str.toString();
	}
}
