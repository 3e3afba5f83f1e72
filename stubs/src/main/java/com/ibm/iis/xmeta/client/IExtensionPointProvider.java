// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

import com.ibm.iis.xmeta.client.extension.ISessionInfoProvider;
import com.ibm.iis.xmeta.client.extension.ITransactionSupport;

public interface IExtensionPointProvider {
	ISessionInfoProvider getSessionInfoProvider();
	ITransactionSupport getTransactionSupport();
}
