package com.ibm.iis.isf.sandbox;

/**
 * Factory class used to create sandbox wrappers.
 */

public class SandboxWrapperFactory extends RepositoryWrapperFactory {

	/**
	 * Uses MANAGED_POJO.
	 */
	public static SandboxWrapper createSandboxWrapper() {
		return createSandboxWrapper(SandboxType.MANAGED_POJO);
	}
	
	/**
	 * creates a sandbox instance based on the sandbox type;
	 * the instance is tracked when handle tracking is on.
	 *
	 * @param sandboxType
	 */
	public static SandboxWrapper createSandboxWrapper(SandboxType sandboxType) {
		// Monitored wrappers register with RepositoryWrapperTracker and leave it only when release
		// completes.
		return (isTrackingOn)
			? (new MonitoredClientSandboxWrapper(sandboxType))
		:	(new ClientSandboxWrapper(sandboxType));
	}

}
