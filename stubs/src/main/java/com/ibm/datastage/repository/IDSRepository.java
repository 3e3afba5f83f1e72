// Stand-in for the engine repository API (outside code): the repository of a engine access.
package com.ibm.datastage.repository;

public interface IDSRepository {
	QueryHelper getQueryHelper();
	void setLocalAccess(Object access);
}
