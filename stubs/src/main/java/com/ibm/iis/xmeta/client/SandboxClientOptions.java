// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

public class SandboxClientOptions {
	public static final SandboxClientOptions IS_MANAGED_POJO = new SandboxClientOptions(null), IS_MANAGED_POJO_AUTO_TX = new SandboxClientOptions(null);
	private final IExtensionPointProvider provider;
	public SandboxClientOptions(IExtensionPointProvider provider) { this.provider = provider; }
	public IExtensionPointProvider getExtensionPointProvider() { return provider; }
}
