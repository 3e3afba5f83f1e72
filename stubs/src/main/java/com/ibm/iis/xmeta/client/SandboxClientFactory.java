// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.client.impl.SandboxClient;

public class SandboxClientFactory {
	public static ISandboxClient createSandboxClient(SandboxClientOptions o) throws InvalidUsageException, ServiceException {
		return new SandboxClient(o);
	}
	public static ITransactionalSandboxClient createTransactionalSandboxClient(String key, SandboxClientOptions o) throws InvalidUsageException, ServiceException {
		return new SandboxClient(o);
	}
}
