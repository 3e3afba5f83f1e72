package com.ibm.iis.isf.sandbox;

import com.ibm.iis.xmeta.client.identity.IIdentityProvider;
import com.ibm.iis.xmeta.client.option.DeflateOptions;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;
import com.ibm.iis.xmeta.client.option.EAttributeValueMap;
import com.ibm.iis.xmeta.client.option.EReferenceUpdateRequest;
import com.ibm.iis.xmeta.client.option.IsStaleOptions;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.LockOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.SynchronizeOptions;
import com.ibm.iis.xmeta.client.option.UpdateByRidOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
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

/**
 * A handle on an XMeta repository: change tracking, save and delete, locking, queries, caching,
 * model registry, transactions and settings.
 */
public interface RepositoryWrapper {

	/**
	 * This is the only method that declares InvalidParameterException. It wraps the given
	 * delegatingFactory rather than replacing it.
	 */
	public EFactory getChangeTrackingFactory(EFactory delegatingFactory) throws ServiceException, InvalidParameterException;

	public void save(SaveOptions saveOptions) throws ServiceException, InvalidUsageException, DataAccessException;
		
	/**
	 * The form of save without options.
	 */
	public void save() throws ServiceException, InvalidUsageException, DataAccessException;

	public void markForSave(Collection<? extends EObject> objects, MarkForSaveOptions options) throws ServiceException, InvalidUsageException;

	/**
	 * The overloads differ only in taking a collection with options, a collection, or a single
	 * object.
	 */
	public void markForSave(Collection<? extends EObject> objects) throws ServiceException, InvalidUsageException;

	public void markForSave(EObject object) throws ServiceException, InvalidUsageException;

	public void markForDelete(Collection<? extends EObject> objects) throws ServiceException, InvalidUsageException;

	public void markForDelete(EObject object) throws ServiceException, InvalidUsageException;

	/**
	 * Deletes by rid within the package named by nsURI rather than by loaded objects. The result
	 * reports the outcome.
	 */
	public ISynchronizeResult deleteByRid(Collection<String> rids, String nsURI, DeleteByRidOptions options) throws ServiceException, InvalidUsageException, DataAccessException;
	
	/**
	 * Objects marked with markForSave.
	 */
	public Collection<EObject> getChangeSet() throws ServiceException;

	/**
	 * Objects marked with markForDelete.
	 */
	public Collection<EObject> getDeleteSet() throws ServiceException;

	public void lock(Collection<? extends EObject> elements, LockOptions options) throws ServiceException, InvalidUsageException, DataAccessException;
		
	/**
	 * unlock takes loaded objects, while unlockByRid takes rids.
	 */
	public void unlock(Collection<? extends EObject> elements) throws ServiceException, InvalidUsageException, DataAccessException;
	
	public ILockInfo getLockInfo(EObject element) throws ServiceException, InvalidUsageException, DataAccessException;

	/**
	 * Sets the given attribute values on every object named in rids.
	 */
	public void updateByRid(Collection<String> rids, EAttributeValueMap values, UpdateByRidOptions options) throws ServiceException, InvalidUsageException, DataAccessException;
		
	/**
	 * Points one reference of source at the object with rid target.
	 */
	public void updateByRid(EObject source, EReference reference, String target, UpdateByRidOptions options) throws InvalidUsageException, ServiceException, DataAccessException;
		
	/**
	 * The same reference update, described by one prepared request.
	 */
	public void updateByRid(EReferenceUpdateRequest request, UpdateByRidOptions options) throws InvalidUsageException, ServiceException, DataAccessException;
	
	public Map<String, EClass> getClassInfoByRid(Collection<String> rids) throws ServiceException, InvalidUsageException, DataAccessException;
	
	public EClass getRegisteredClass(String name, String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	
	public Collection<EObject> getCachedObjects() throws ServiceException;

	/**
	 * Rids of the objects in getCachedObjects, for callers that need only the ids.
	 */
	public Collection<String> getCachedRids() throws ServiceException;

	public ClientQueryResult executeObjectQuery(String query, String nsURI, ObjectQueryOptions options, Map<String, Object> params) throws ServiceException, InvalidUsageException, DataAccessException;
	  
	/**
	 * The same as the four-argument form, but without parameter values.
	 */
	public ClientQueryResult executeObjectQuery(String query, String nsURI, ObjectQueryOptions options) throws ServiceException, InvalidUsageException, DataAccessException;

	/**
	 * Declares no DataAccessException, unlike synchronizeCache, which also returns a result.
	 */
	public void flushCache() throws ServiceException, InvalidUsageException;

	public ISynchronizeResult synchronizeCache(SynchronizeOptions options) throws ServiceException, InvalidUsageException, DataAccessException;

	public boolean isStale(Collection<? extends EObject> objects, IsStaleOptions options) throws ServiceException, InvalidUsageException, DataAccessException;
	
	/**
	 * Scoped to the package named by nsURI, as is getAllLockInfo.
	 */
	public Collection<EObject> getAllLockedObjects(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	
	/**
	 * Deflates the given objects according to the deflate options.
	 * 
	 * @param objects
	 *            - list of elements.
	 * @param options
	 *            - deflate options.
	 */
	public void deflate(Collection<? extends EObject> objects, DeflateOptions options) throws ServiceException, InvalidUsageException;
	
	/**
	 * The list form loads several rids, and the single-rid form returns one object. Both name the
	 * package by nsURI.
	 */
	public List<EObject> loadEObjectsByRid(List<String> rids, String nsURI, LoadObjectsByRidOptions options) throws ServiceException, InvalidUsageException, DataAccessException;

	public EObject loadEObjectsByRid(String rid, String nsURI, LoadObjectsByRidOptions options) throws ServiceException, InvalidUsageException, DataAccessException;

	public IIdentityProvider getDefaultIdentityProvider() throws ServiceException;
	
	public Collection<ILockInfo> getAllLockInfo(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	
	public void unlockByRid(Collection<String> rids) throws ServiceException, InvalidUsageException, DataAccessException;

	/**
	 * Namespace URIs of all registered models. These can be passed as nsURI to the model artifact
	 * calls.
	 */
	public Collection<String> getRegisteredModelNsURIs() throws ServiceException, InvalidUsageException, DataAccessException;
	
 	/**
 	 * Return true if the model is registered.
 	 * @param name  name of the model
 	 * @return true if the model is registered
	 * @throws ServiceException
	 * @throws InvalidUsageException
	 * @throws DataAccessException
 	 */
 	public boolean isModelRegistered(String name) throws ServiceException, InvalidUsageException, DataAccessException;
     
 	/**
 	 * Get the model artifact in a registered model.
 	 * @param name  name of the model artifact
 	 * @param nsURI  package URI of the model that contains the model artifact
 	 * @return model artifact
	 * @throws ServiceException
	 * @throws InvalidUsageException
	 * @throws DataAccessException
 	 */
    public ModelArtifact getModelArtifact(String name, String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;

    /**
 	 * Get the artifact names in a registered model.	 
 	 * @param nsURI  package URI of the model
 	 * @return the artifact names
	 * @throws ServiceException
	 * @throws InvalidUsageException
	 * @throws DataAccessException
 	 */
    public Collection<String> getModelArtifactNames(String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
  
	/**
	 * Executes a value query using a query template, nsURI and a set of parameter values.
	 *
	 * @param query query text to execute.
	 * @param nsURI query nsURI to execute.
	 * @param options ValueQueryOptions.
	 * @param params A Map object consisting of parameter name (as keys) and values for the query specified.
	 *
	 * @return ClientQueryResult query result object.
	 * @throws DataAccessException
	 * @throws InvalidUsageException
	 * @throws ServiceException
	 */
	public ClientQueryResult executeValueQuery(String query, String nsURI, ValueQueryOptions options, Map<String, Object> params)
		throws ServiceException, InvalidUsageException, DataAccessException ;
	
	  /**
	   * Executes a value query using a query template and nsURI.
	   * 
	   * @param query query text to execute.
	   * @param nsURI query nsURI to execute.
	   * @param options ValueQueryOptions object.
	   * @return ClientQueryResult query result object.
	   * @throws DataAccessException 
	   * @throws InvalidUsageException 
	   * @throws ServiceException 
	   */
	  public ClientQueryResult executeValueQuery(String query, String nsURI, ValueQueryOptions options)
		throws ServiceException, InvalidUsageException, DataAccessException ;

	/**
	 * Return a query metadata associated with the given query.
	 * @param query  query name
	 * @param nsURI the name space URI of the query
	 * @return QueryMetadata of the query
	 * @throws InvalidUsageException 
	 * @throws ServiceException 
	 * @throws DataAccessException 
	 */
	public QueryMetadata getValueQueryMetadata(String query, String nsURI) throws ServiceException, InvalidUsageException, DataAccessException;
	
	/**
	 * Return the meta data of the repository.
	 * @return RepositoryMetadata meta data of the repository.
	 * @throws ServiceException 
	 */
	public RepositoryMetadata getRepositoryMetadata() throws ServiceException;
	
	/**
	 * Declares no checked exceptions, so implementations report release failures as unchecked
	 * exceptions.
	 */
	public void release();
	
	/**
	 * Begin a transaction
	 */
	public void beginTransaction() throws ServiceException, InvalidStateException;
	
	public void commitTransaction() throws ServiceException, InvalidStateException;
	
	/**
	 * The only transaction call that does not declare InvalidStateException.
	 */
	public boolean isInTransaction() throws ServiceException;
	
	public void abortTransaction() throws ServiceException, InvalidStateException;
	
	/**
	 * Set metadata settings
	 * @param settings
	 * @throws ServiceException 
	 */
	public void setSettings(Settings settings) throws ServiceException;
	
	/**
	 * Set a metadata setting
	 * @param key Setting key
	 * @param value Setting value
	 * @throws ServiceException
	 */
	public void setSetting(String key, String value) throws ServiceException;
	
	/**
	 * Get a metadata setting
	 * @param key Setting key
	 * @throws ServiceException 
	 */
	public String getSetting(String key) throws ServiceException;
	
	/**
	 * Get all the sandbox settings
	 * @throws ServiceException 
 	 */
    public Settings getSettings(String nsURI) throws ServiceException;

}
