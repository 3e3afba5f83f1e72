/*
 * Gives the repository client session information drawn from the security layer, along with
 * transaction support backed by the current server's user transaction.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.xmeta.client.IExtensionPointProvider;
import com.ibm.iis.xmeta.client.extension.ISessionInfoProvider;
import com.ibm.iis.xmeta.client.extension.ITransactionSupport;
import com.ibm.iis.xmeta.client.extension.UserTransactionSupport;

public class SandboxExtensionPointProvider implements IExtensionPointProvider {

	public ISessionInfoProvider getSessionInfoProvider() {
		return new SandboxSessionInfoProvider();
	}

	public ITransactionSupport getTransactionSupport() {
		try {
			return new UserTransactionSupport(J2EEFactory.getCurrentServer().getUserTransaction());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
