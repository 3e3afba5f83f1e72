// Stand-in for the DataStage repository API (outside code): the repository of a DataStage access.
package com.ibm.datastage.repository;

public interface IDSRepository {
	QueryHelper getQueryHelper();
	void setLocalAccess(Object access);
}
