// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

/** Connection descriptions; the stand-in keeps its data under xmeta.store.dir whatever the connection names. */
public interface IConnectionInfo {
	enum Environment { WEBSPHERE, WEBSPHERE_LIBERTY }
	class Datasource implements IConnectionInfo {
		public Datasource(String jndiName, String user, String password) {}
		public void setEnvironment(Environment e) {}
	}
	class JDBC implements IConnectionInfo {
		public JDBC(String user, String password, String driver, String url) {}
	}
}
