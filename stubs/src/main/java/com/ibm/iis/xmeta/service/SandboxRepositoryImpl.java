// Stand-in for the metadata repository remote service (outside code).
package com.ibm.iis.xmeta.service;

import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;

import java.util.Map;

/** No remote operations are offered by the stand-in repository. */
public class SandboxRepositoryImpl implements SandboxRepository {
	public Object executeOperation(String operation, Map parameters) throws InvalidUsageException {
		throw new InvalidUsageException("unknown repository operation: " + operation);
	}
}
