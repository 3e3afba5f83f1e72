// Stand-in for the DataStage repository API (outside code): access to the DataStage repository.
package com.ibm.datastage.access;

import com.ibm.datastage.repository.IDSRepository;

public interface IDSAccess {
	IDSRepository getRepository();
}
