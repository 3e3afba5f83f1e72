// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

/** Connection descriptions; the stand-in keeps its data under xmeta.store.dir whatever the connection. */
public interface IConnectionInfo {
	enum Environment { WEBSPHERE, WEBSPHERE_LIBERTY }
	class Datasource implements IConnectionInfo {
		private final String jndiName, user, password;
		private Environment environment;
		public Datasource(String jndiName, String user, String password) { this.jndiName = jndiName; this.user = user; this.password = password; }
		public void setEnvironment(Environment e) { environment = e; }
	}
	class JDBC implements IConnectionInfo {
		private final String user, password, driver, url;
		public JDBC(String user, String password, String driver, String url) { this.user = user; this.password = password; this.driver = driver; this.url = url; }
	}
}
