// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class OptimisticLockException extends DataAccessException {
	private final String rid, modifiedBy;
	public OptimisticLockException(String rid, String modifiedBy) {
		super("Object " + rid + " was modified by " + modifiedBy);
		this.rid = rid; this.modifiedBy = modifiedBy;
	}
	public String getRid() { return rid; }
	public String getModifiedBy() { return modifiedBy; }
}
