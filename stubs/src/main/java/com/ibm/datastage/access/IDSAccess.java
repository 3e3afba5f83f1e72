// Stand-in for the engine repository API (outside code): access to the engine repository.
package com.ibm.datastage.access;

import com.ibm.datastage.repository.IDSRepository;

public interface IDSAccess {
	IDSRepository getRepository();
}
