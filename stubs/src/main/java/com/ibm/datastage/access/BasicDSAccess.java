// Stand-in for the engine repository API (outside code): repository access over a metadata repository sandbox client.
package com.ibm.datastage.access;

import com.ibm.datastage.repository.IDSRepository;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.iis.xmeta.client.ISandboxClient;

public class BasicDSAccess implements IDSAccess {
	private final IDSRepository repository;

	public BasicDSAccess(Object engine, Object user, Object password, final ISandboxClient client) {
		final QueryHelper helper = new QueryHelper(client);
		repository = new IDSRepository() {
			public QueryHelper getQueryHelper() { return helper; }
			public void setLocalAccess(Object access) {}
		};
	}

	public void init() {}
	public void setServiceContexts(boolean serviceContexts) {}
	public IDSRepository getRepository() { return repository; }
}
