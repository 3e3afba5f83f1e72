/*
 * Sandbox wrapper that registers itself with RepositoryWrapperTracker when constructed and
 * unregisters after release, so any instance never released shows up in the tracker's report.
 */
package com.ibm.iis.isf.sandbox;

public class MonitoredClientSandboxWrapper extends ClientSandboxWrapper {

	public MonitoredClientSandboxWrapper(SandboxType sandboxType) {
		super(sandboxType);
		RepositoryWrapperTracker.trackHandle(this);
	}

	@Override
	public void release() {
		super.release();
		RepositoryWrapperTracker.untrackHandle(this);
	}
}
