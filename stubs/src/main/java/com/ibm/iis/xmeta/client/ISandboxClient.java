// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidParameterException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.client.identity.IIdentityProvider;
import com.ibm.iis.xmeta.client.option.*;
import com.ibm.iis.xmeta.client.result.ILockInfo;
import com.ibm.iis.xmeta.client.result.ISynchronizeResult;
import com.ibm.iis.xmeta.client.result.QueryMetadata;
import com.ibm.iis.xmeta.client.result.RepositoryMetadata;
import com.ibm.iis.xmeta.client.util.Settings;
import com.ibm.iis.xmeta.util.ModelArtifact;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public interface ISandboxClient {
	void release() throws ServiceException;
	void deflate(Collection<? extends EObject> objects, DeflateOptions o) throws ServiceException, InvalidUsageException;
	ISynchronizeResult deleteByRid(Collection<String> rids, String nsURI, DeleteByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	List<EObject> executeObjectQuery(String query, String nsURI, ObjectQueryOptions o, Map<String, Object> params) throws ServiceException, InvalidUsageException, DataAccessException;
	List<Object[]> executeValueQuery(String query, String nsURI, ValueQueryOptions o, Map<String, Object> params) throws ServiceException, InvalidUsageException, DataAccessException;
	QueryMetadata getValueQueryMetadata(String query, String nsURI, QueryMetadataOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	RepositoryMetadata getRepositoryMetadata() throws ServiceException;
	void flushCache() throws ServiceException, InvalidUsageException;
	Collection<EObject> getAllLockedObjects(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	Collection<ILockInfo> getAllLockInfo(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	Collection<EObject> getCachedObjects() throws ServiceException;
	Collection<String> getCachedRids() throws ServiceException;
	Collection<EObject> getChangeSet() throws ServiceException;
	EFactory getChangeTrackingFactory(EFactory factory) throws ServiceException, InvalidParameterException;
	Map<String, EClass> getClassInfoByRid(Collection<String> rids) throws ServiceException, InvalidUsageException, DataAccessException;
	IIdentityProvider getDefaultIdentityProvider() throws ServiceException;
	Collection<EObject> getDeleteSet() throws ServiceException;
	ILockInfo getLockInfo(EObject o) throws ServiceException, InvalidUsageException, DataAccessException;
	ModelArtifact getModelArtifact(String nsURI, String name) throws ServiceException, InvalidUsageException, DataAccessException;
	Collection<String> getModelArtifactNames(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	EClass getRegisteredClass(String nsURI, String name) throws ServiceException, InvalidUsageException, DataAccessException;
	Collection<String> getRegisteredModelNsURIs() throws ServiceException, InvalidUsageException, DataAccessException;
	boolean isModelRegistered(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	boolean isStale(Collection<? extends EObject> objects, IsStaleOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	List<EObject> loadEObjectsByRid(List<String> rids, String nsURI, LoadObjectsByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	EObject loadEObjectsByRid(String rid, String nsURI, LoadObjectsByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void lock(Collection<? extends EObject> objects, LockOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void unlock(Collection<? extends EObject> objects) throws ServiceException, InvalidUsageException, DataAccessException;
	void unlockByRid(Collection<String> rids) throws ServiceException, InvalidUsageException, DataAccessException;
	void markForDelete(Collection<? extends EObject> objects) throws ServiceException, InvalidUsageException;
	void markForSave(Collection<? extends EObject> objects, MarkForSaveOptions o) throws ServiceException, InvalidUsageException;
	void save(SaveOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	ISynchronizeResult synchronizeCache(SynchronizeOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void updateByRid(Collection<String> rids, EAttributeValueMap values, UpdateByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void updateByRid(EObject source, EReference ref, String targetRid, UpdateByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void updateByRid(EReferenceUpdateRequest request, UpdateByRidOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	String getSetting(String key) throws ServiceException;
	Settings getSettings(String groupKey) throws ServiceException;
	void setSetting(String key, String value) throws ServiceException;
	void setSettings(Settings settings) throws ServiceException;
}
