// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.extension;

import javax.transaction.UserTransaction;

public class UserTransactionSupport implements ITransactionSupport {
	private final UserTransaction userTransaction;
	public UserTransactionSupport(UserTransaction ut) { userTransaction = ut; }
	public UserTransaction getUserTransaction() { return userTransaction; }
}
