/*
 * Adapts the xmeta sandbox client API to this package's RepositoryWrapper. It forwards operations
 * to one of two clients that subclasses supply, and rewraps the library's exceptions as this
 * package's same-named exception types. Most operations route the same way: if a transactional
 * client is already held in the field, or the sandbox type is UNMANAGED_POJO, the call goes
 * through getTransactionalClient(); otherwise it goes through getClient(). The four
 * transaction-control methods skip that test and always use the transactional client. Convenience
 * overloads fill in null query parameters, DEFAULT options or one-element lists, and release()
 * tears down both held clients.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.ITransactionalSandboxClient;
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
import com.ibm.iis.xmeta.client.option.QueryMetadataOptions;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public abstract class ClientRepositoryWrapper implements RepositoryWrapper {

	/**
	 * Client for the non-transactional path. release() releases it and resets it to null, but
	 * nothing in this class assigns it, so whether it is ever filled is up to subclasses.
	 */
	protected ISandboxClient client = null;
	/**
	 * A non-null value here sends every routed call to the transactional path, whatever the
	 * sandbox type is. The routing test reads this field directly rather than calling
	 * getTransactionalClient(). release() clears it, which returns routing to the sandbox-type
	 * test alone.
	 */
	protected ITransactionalSandboxClient transactionalClient = null;

	/**
	 * Only ever compared with UNMANAGED_POJO. A null value or any other type leaves the routing
	 * choice to whether transactionalClient is set.
	 */
	protected SandboxType sandboxType;

	/**
	 * Subclass hook used by every routed call that takes the non-transactional branch. Each call
	 * site invokes it afresh rather than reading the client field.
	 */
	protected abstract ISandboxClient getClient() throws ServiceException;
	/**
	 * Subclass hook used by routed calls on the transactional branch and by abortTransaction,
	 * beginTransaction, commitTransaction and isInTransaction, which call it unconditionally.
	 */
	protected abstract ITransactionalSandboxClient getTransactionalClient() throws ServiceException;
	
	/**
	 * Releases the plain client first, then the transactional one. Each finally block clears its
	 * field even when release fails, so a second call never retries that client. A failure on the
	 * plain client is rethrown before the second block runs, so transactionalClient keeps its
	 * value and is not released by that call.
	 */
	@Override
	public void release() {
		if (client != null) {
			try {
				client.release();
			} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
				// release() declares no exceptions, so the library's ServiceException is passed
				// into a RuntimeException and thrown unchecked.
				throw new RuntimeException(e);
			} finally {
				// Runs on success and on failure alike, so the field is null afterwards either
				// way, and later routed calls no longer see this client.
				client = null;
			}
		}

		// Reached only when the plain client was null or released without throwing.
		if (transactionalClient != null) {
			try {
				transactionalClient.release();
			} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
				throw new RuntimeException(e);
			} finally {
				// Clearing this field changes routing for any later call: from then on only an
				// UNMANAGED_POJO sandbox type keeps calls on the transactional path.
				transactionalClient = null;
			}
		}
	}

	@Override
	public void deflate(Collection<? extends EObject> eObjects, DeflateOptions options)
			throws ServiceException,
				InvalidUsageException {
		try {
			// Routing example: with no transactional client held and sandboxType UNMANAGED_POJO,
			// the first test is false and the second is true, so getTransactionalClient() handles
			// the deflate. With both null, the sandboxType null check short-circuits and
			// getClient() handles it.
			if (transactionalClient != null || 
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) { 
				getTransactionalClient().deflate(eObjects, options);
			}
			else {		
				getClient().deflate(eObjects, options);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			// Each library exception is passed into the constructor of this package's type with
			// the same simple name, so callers of the wrapper only see package exception types.
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public ISynchronizeResult deleteByRid(Collection<String> rids, String packageContextURI,
			DeleteByRidOptions deleteByRidOptions) throws
				ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			// Returns the chosen client's synchronize result as-is. Usage, service and data-access
			// failures each map onto their package counterpart.
			if (transactionalClient != null || 
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				return getTransactionalClient().deleteByRid(rids, packageContextURI, deleteByRidOptions);
			}
			else {
				return getClient().deleteByRid(rids, packageContextURI, deleteByRidOptions);			
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public ClientQueryResult executeObjectQuery(String query, String modelNsURI,
			ObjectQueryOptions options, Map<String, Object> parameters) throws
				ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Both branches wrap the raw client result in a new ClientQueryResult, so callers
				// get the same result type whichever client ran the query.
				return new ClientQueryResult(getTransactionalClient().executeObjectQuery(query, modelNsURI, options, parameters));
			}
			else {
				return new ClientQueryResult(getClient().executeObjectQuery(query, modelNsURI, options, parameters));
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public ClientQueryResult executeObjectQuery(String query, String modelNsURI,
			ObjectQueryOptions options) throws
				ServiceException,
				InvalidUsageException, 
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// This overload passes null for the parameters map straight to the client instead
				// of calling the four-argument overload, so the routing test and exception mapping
				// are repeated here. Any change to routing must be made in both places.
				return new ClientQueryResult(getTransactionalClient().executeObjectQuery(query, modelNsURI, options, null));
			}
			else {
				return new ClientQueryResult(getClient().executeObjectQuery(query, modelNsURI, options, null));
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public ClientQueryResult executeValueQuery(String query, String modelNsURI,
			ValueQueryOptions options, Map<String, Object> parameters)
			throws ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Value-query counterpart of executeObjectQuery. The client's result is likewise
				// wrapped in a new ClientQueryResult on either branch.
				return new ClientQueryResult(getTransactionalClient().executeValueQuery(query, modelNsURI, options, parameters));
			}
			else {			
				return new ClientQueryResult(getClient().executeValueQuery(query, modelNsURI, options, parameters));
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public QueryMetadata getValueQueryMetadata(String query,
			String modelNsURI) throws
				ServiceException,
				InvalidUsageException, 
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Always passes QueryMetadataOptions.DEFAULT, because this wrapper's signature
				// offers no way to supply other options.
				return getTransactionalClient().getValueQueryMetadata(query, modelNsURI,
						QueryMetadataOptions.DEFAULT);
			}
			else {
				return getClient().getValueQueryMetadata(query, modelNsURI,
					QueryMetadataOptions.DEFAULT);				
			}	
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public RepositoryMetadata getRepositoryMetadata() throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Only ServiceException is mapped here, matching the single checked exception this
				// method declares.
				return getTransactionalClient().getRepositoryMetadata();
			}
			else {		
				return getClient().getRepositoryMetadata();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public ClientQueryResult executeValueQuery(String query, String modelNsURI,
			ValueQueryOptions options) throws
				ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Same as the four-argument executeValueQuery, but with a null parameters map
				// handed directly to the client.
				return new ClientQueryResult(getTransactionalClient().executeValueQuery(query, modelNsURI, options, null));
			}
			else {
				return new ClientQueryResult(getClient().executeValueQuery(query, modelNsURI, options, null));
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void flushCache() throws ServiceException,
			InvalidUsageException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Only the routed client's flushCache is called. With a transactional client held,
				// the plain client is not touched by this call, and the reverse holds on the other
				// branch.
				getTransactionalClient().flushCache();
			}
			else {		
				getClient().flushCache();
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Collection<EObject> getAllLockedObjects(String modelContextURI)
			throws ServiceException,
				InvalidUsageException, 
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the chosen client's collection of locked objects for the given model
				// context URI without copying it.
				return getTransactionalClient().getAllLockedObjects(modelContextURI);
			}
			else {		
				return getClient().getAllLockedObjects(modelContextURI);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public Collection<ILockInfo> getAllLockInfo(String modelContextURI) throws
			ServiceException,
			InvalidUsageException, 
			DataAccessException {
		try {
			if (transactionalClient != null || 
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Lock-info counterpart of getAllLockedObjects. It uses the same model context URI
				// argument and the same routing, so both report on the same client when routing
				// state is unchanged between calls.
				return getTransactionalClient().getAllLockInfo(modelContextURI);
			}
			else {
				return getClient().getAllLockInfo(modelContextURI);				
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public Collection<EObject> getCachedObjects() throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns whatever collection the routed client reports. Only ServiceException can
				// surface, rewrapped.
				return getTransactionalClient().getCachedObjects();
			}
			else {		
				return getClient().getCachedObjects();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Collection<String> getCachedRids() throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Rid-based view of the routed client's cache, taken from the same client
				// getCachedObjects would use under the same routing state.
				return getTransactionalClient().getCachedRids();
			}
			else {		
				return getClient().getCachedRids();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Collection<EObject> getChangeSet() throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Read from the routed client. Objects passed to markForSave on one branch are
				// held by that client, so this call sees them only if routing has not changed in
				// between.
				return getTransactionalClient().getChangeSet();
			}
			else {
				return getClient().getChangeSet();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public EFactory getChangeTrackingFactory(EFactory factoryToWrap)
			throws ServiceException,
			InvalidParameterException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// The chosen client builds the change-tracking factory around factoryToWrap. This
				// is the one routed method that maps InvalidParameterException rather than
				// InvalidUsageException.
				return getTransactionalClient().getChangeTrackingFactory(factoryToWrap);
			}
			else {
				return getClient().getChangeTrackingFactory(factoryToWrap);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidParameterException e) {
			throw new InvalidParameterException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Map<String, EClass> getClassInfoByRid(Collection<String> rids) throws
			ServiceException,
			InvalidUsageException, 
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the client's map from each requested rid to its EClass unchanged.
				return getTransactionalClient().getClassInfoByRid(rids);
			}
			else {
				return getClient().getClassInfoByRid(rids);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public IIdentityProvider getDefaultIdentityProvider() throws
			ServiceException{
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the identity provider of whichever client the routing selects, so the
				// provider can differ depending on transactionalClient and sandboxType.
				return getTransactionalClient().getDefaultIdentityProvider();
			}
			else {
				return getClient().getDefaultIdentityProvider();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Collection<EObject> getDeleteSet() throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Counterpart of getChangeSet for objects marked for delete. It reads the same
				// routed client that markForDelete would use, provided the routing state is
				// unchanged between the calls.
				return getTransactionalClient().getDeleteSet();
			}
			else {
				return getClient().getDeleteSet();
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public ILockInfo getLockInfo(EObject eObject) throws
			ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Asks the routed client about a single object. Usage, service and data-access
				// failures are rewrapped.
				return getTransactionalClient().getLockInfo(eObject);
			}
			else {
				return getClient().getLockInfo(eObject);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public ModelArtifact getModelArtifact(String nsURI, String artifactName)
			throws ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) { 
				// Looks up one named artifact under the model namespace URI through the routed
				// client.
				return getTransactionalClient().getModelArtifact(nsURI, artifactName);
			}
			else {
				return getClient().getModelArtifact(nsURI, artifactName);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public Collection<String> getModelArtifactNames(String nsURI)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Lists artifact names for the namespace URI. getModelArtifact takes one of these
				// names plus the same URI.
				return getTransactionalClient().getModelArtifactNames(nsURI);
			}
			else {
				return getClient().getModelArtifactNames(nsURI);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public EClass getRegisteredClass(String nsURI, String className)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Resolves a class by namespace URI and class name through the routed client.
				return getTransactionalClient().getRegisteredClass(nsURI, className);
			}
			else {
				return getClient().getRegisteredClass(nsURI, className);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public Collection<String> getRegisteredModelNsURIs()
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the namespace URIs the routed client reports as registered.
				// isModelRegistered answers the same question for a single URI.
				return getTransactionalClient().getRegisteredModelNsURIs();
			}
			else {
				return getClient().getRegisteredModelNsURIs();
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public boolean isModelRegistered(String nsURI)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the routed client's answer unchanged. Usage, service and data-access
				// failures are rewrapped.
				return getTransactionalClient().isModelRegistered(nsURI);
			}
			else {
				return getClient().isModelRegistered(nsURI);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}
	
	@Override
	public boolean isStale(Collection<? extends EObject> eObjects, IsStaleOptions options)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Asks the routed client whether the given objects are stale under the supplied
				// options, returning one boolean for the whole collection.
				return getTransactionalClient().isStale(eObjects, options);
			}
			else {
				return getClient().isStale(eObjects, options);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public List<EObject> loadEObjectsByRid(List<String> rids, String nsURI,
			LoadObjectsByRidOptions options) throws
				ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// List overload: the client loads all rids in one call and returns its list as-is.
				return getTransactionalClient().loadEObjectsByRid(rids, nsURI, options);
			}
			else {
				return getClient().loadEObjectsByRid(rids, nsURI, options);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public EObject loadEObjectsByRid(String rid, String nsURI,
			LoadObjectsByRidOptions options) throws 
				ServiceException, 
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Single-rid overload, forwarded to the client's own single-rid method rather than
				// wrapped in a list and sent through the list overload.
				return getTransactionalClient().loadEObjectsByRid(rid, nsURI, options);
			}
			else {
				return getClient().loadEObjectsByRid(rid, nsURI, options);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void lock(Collection<? extends EObject> rids, LockOptions localOptions)
			throws ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Locks through the routed client. The same routing must still apply when unlock
				// is called, or the release request reaches the other client.
				getTransactionalClient().lock(rids, localOptions);
			}
			else {
				getClient().lock(rids, localOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void markForDelete(Collection<? extends EObject> eObjects)
			throws ServiceException,
				InvalidUsageException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Only usage and service failures are mapped, since this method declares no
				// DataAccessException.
				getTransactionalClient().markForDelete(eObjects);
			}
			else {
				getClient().markForDelete(eObjects);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void markForDelete(EObject eObject)
			throws ServiceException,
				InvalidUsageException {
		// The object is wrapped in a one-element list and sent to the collection overload, so
		// routing and exception mapping happen in one place. A null argument becomes a list
		// holding null, because ArrayList accepts null elements.
		Collection<EObject> eObjectList = new ArrayList<EObject>();
		eObjectList.add(eObject);
		markForDelete(eObjectList);
	}

	@Override
	public void markForSave(Collection<? extends EObject> eObjects)
			throws ServiceException,
				InvalidUsageException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Fills in MarkForSaveOptions.DEFAULT and calls the client directly, repeating the
				// routing rather than delegating to the two-argument overload.
				getTransactionalClient().markForSave(eObjects, MarkForSaveOptions.DEFAULT);
			}
			else {
				getClient().markForSave(eObjects, MarkForSaveOptions.DEFAULT);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void markForSave(Collection<? extends EObject> eObjects,
			MarkForSaveOptions markForSaveOptions)
			throws ServiceException,
				InvalidUsageException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Full form that forwards the caller's options unchanged to the routed client.
				getTransactionalClient().markForSave(eObjects, markForSaveOptions);
			}
			else {
				getClient().markForSave(eObjects, markForSaveOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void markForSave(EObject eObject)
			throws ServiceException,
				InvalidUsageException {
		// As with markForDelete, a single object is wrapped in a one-element list. Here it goes to
		// the options overload with DEFAULT, which gives the same result as the collection
		// overload without options.
		Collection<EObject> eObjectList = new ArrayList<EObject>();
		eObjectList.add(eObject);
		markForSave(eObjectList, MarkForSaveOptions.DEFAULT);
	}

	@Override
	public void save(SaveOptions saveOptions)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Persists through whichever client the routing picks at the time of the call.
				// Usage, service and data-access failures are rewrapped.
				getTransactionalClient().save(saveOptions);
			}
			else {
				getClient().save(saveOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void save()
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		// Delegates with SaveOptions.DEFAULT, so routing and exception mapping for saving live
		// only in save(SaveOptions).
		save(SaveOptions.DEFAULT);
	}

	@Override
	public ISynchronizeResult synchronizeCache(SynchronizeOptions options) throws
			ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Returns the routed client's synchronize result unchanged. This is the same
				// result type that deleteByRid returns.
				return getTransactionalClient().synchronizeCache(options);
			}
			else {
				return getClient().synchronizeCache(options);				
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void unlock(Collection<? extends EObject> rids)
			throws ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Routed exactly like lock, so objects locked on one branch are unlocked on that
				// branch only while the routing state is the same.
				getTransactionalClient().unlock(rids);
			}
			else {
				getClient().unlock(rids);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void unlockByRid(Collection<String> rids) throws
			ServiceException,
			InvalidUsageException,
			DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Rid-based counterpart of unlock, taking string identifiers instead of loaded
				// objects.
				getTransactionalClient().unlockByRid(rids);
			}
			else {
				getClient().unlockByRid(rids);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void updateByRid(Collection<String> rids,
			EAttributeValueMap attributeValueMap,
			UpdateByRidOptions updateByRidOptions) throws
				ServiceException,
				InvalidUsageException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Forwards the rids, the attribute value map and the options unchanged to the
				// routed client.
				getTransactionalClient().updateByRid(rids, attributeValueMap, updateByRidOptions);
			}
			else {
				getClient().updateByRid(rids, attributeValueMap, updateByRidOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void updateByRid(EObject eObject, EReference ereference,
			String newTargetRid, UpdateByRidOptions updateByRidOptions) throws
				InvalidUsageException,
				ServiceException, 
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Reference form of updateByRid: it forwards the object, the reference and the new
				// target rid unchanged.
				getTransactionalClient().updateByRid(eObject, ereference, newTargetRid, updateByRidOptions);
			}
			else {
				getClient().updateByRid(eObject, ereference, newTargetRid, updateByRidOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void updateByRid(EReferenceUpdateRequest updateRequest,
			UpdateByRidOptions updateByRidOptions) throws
				InvalidUsageException, 
				ServiceException,
				DataAccessException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Request-object form of updateByRid, with the same routing and exception mapping
				// as the other two forms.
				getTransactionalClient().updateByRid(updateRequest, updateByRidOptions);
			}
			else {
				getClient().updateByRid(updateRequest, updateByRidOptions);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void abortTransaction() throws
			ServiceException,
			InvalidStateException {
		try {
			// Transaction control skips the routing test and always calls
			// getTransactionalClient(), even when sandboxType would send other calls to the plain
			// client. Only InvalidStateException and ServiceException are mapped here.
			getTransactionalClient().abortTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}
	
	@Override
	public void beginTransaction() throws
			ServiceException,
			InvalidStateException {
		try {
			// Whether later routed calls run inside this transaction depends on the routing test,
			// which reads the transactionalClient field rather than calling
			// getTransactionalClient(). A subclass that returns a client here without storing it
			// in the field leaves other calls on the plain path unless sandboxType is
			// UNMANAGED_POJO.
			getTransactionalClient().beginTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void commitTransaction() throws
			ServiceException,
			InvalidStateException {
		try {
			// Commits on the client returned by getTransactionalClient(). A wrong-state condition
			// is rewrapped as this package's InvalidStateException.
			getTransactionalClient().commitTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public boolean isInTransaction() throws ServiceException {
		try {
			// Always asks the transactional client, so it calls getTransactionalClient() even on a
			// sandbox whose other operations use the plain client.
			return getTransactionalClient().isInTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public String getSetting(String key) throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Reads the setting from the routed client only. A value written on the other
				// branch is not consulted.
				return getTransactionalClient().getSetting(key);
			}
			else {
				return getClient().getSetting(key);				
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Settings getSettings(String groupKey) throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Group form of getSetting, with the same routing, so both see the same client
				// under the same routing state.
				return getTransactionalClient().getSettings(groupKey);
			}
			else {
				return getClient().getSettings(groupKey);				
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}
	
	@Override
	public void setSetting(String key, String value) throws
			ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Writes to the routed client only. If routing later changes, for example after
				// release() clears transactionalClient, subsequent getSetting calls go to the
				// other client.
				getTransactionalClient().setSetting(key, value);
			}
			else {
				getClient().setSetting(key, value);
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}
	
	@Override
	public void setSettings(Settings properties)
			throws ServiceException {
		try {
			if (transactionalClient != null ||
					(sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO))) {
				// Applies the whole Settings object to the routed client. Only ServiceException is
				// mapped, rewrapped as this package's type.
				getTransactionalClient().setSettings(properties);
			}
			else {
				getClient().setSettings(properties);
			}
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}
}
