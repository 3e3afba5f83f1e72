// Stand-in for the engine services API (outside code): the engine a session works with.
package com.ibm.datastage.authentication;

public interface IDSEngineSessionInfo {
	int getPort();
}
