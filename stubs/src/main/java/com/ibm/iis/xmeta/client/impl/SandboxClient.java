// Stand-in for the metadata repository client (outside code): a client handle on the in-memory store, with transactions and locks.
package com.ibm.iis.xmeta.client.impl;

import com.ibm.iis.xmeta.client.ITransactionalSandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.data.SessionLockException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidParameterException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidRIDException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidStateException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.client.extension.ISessionInfo;
import com.ibm.iis.xmeta.client.extension.ISessionInfoProvider;
import com.ibm.iis.xmeta.client.identity.IIdentityProvider;
import com.ibm.iis.xmeta.client.option.*;
import com.ibm.iis.xmeta.client.result.ILockInfo;
import com.ibm.iis.xmeta.client.result.ISynchronizeResult;
import com.ibm.iis.xmeta.client.result.QueryMetadata;
import com.ibm.iis.xmeta.client.result.RepositoryMetadata;
import com.ibm.iis.xmeta.client.util.Settings;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ModelArtifact;

import host.HostTransaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.transaction.Status;
import javax.transaction.Synchronization;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public class SandboxClient implements ITransactionalSandboxClient {
	private Store store = Store.get();
	private final ISessionInfoProvider sessions;
	private final String ownSession = UUID.randomUUID().toString();
	private final Set<EObject> toSave = new LinkedHashSet<EObject>(), toDelete = new LinkedHashSet<EObject>();
	private boolean inTx, jta;

	/** Managed clients without a provider take the sessions of the host server (the provider named by xmeta.managed.sessionInfoProvider). */
	public SandboxClient(SandboxClientOptions o) {
		sessions = o != null && o.getExtensionPointProvider() != null ? o.getExtensionPointProvider().getSessionInfoProvider() : hostSessions();
	}

	private static ISessionInfoProvider hostSessions() {
		try {
			return (ISessionInfoProvider) Class.forName(System.getProperty("xmeta.managed.sessionInfoProvider", "com.ibm.iis.isf.sandbox.SandboxSessionInfoProvider"))
					.getConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			return null;
		}
	}

	ISessionInfo who() {
		ISessionInfo info;
		try {
			info = sessions == null ? null : sessions.getCurrentSessionInfo();
		} catch (RuntimeException | LinkageError e) {
			info = null;
		}
		if (info != null && info.getSessionId() != null) return info;
		String user = info == null ? null : info.getUserId(), type = info == null ? null : info.getClientType();
		return new ISessionInfo() {
			public String getSessionId() { return ownSession; }
			public String getUserId() { return user; }
			public String getClientType() { return type; }
		};
	}

	interface Write { void run() throws ServiceException, DataAccessException; }

	/**
	 * Runs a change under the write lock. Outside a transaction of this client it joins the thread's
	 * application-server transaction (ended with it) or, with none, is committed (or undone) at once.
	 */
	private void write(Write w) throws ServiceException, DataAccessException {
		joinJta();
		store.writeLock();
		boolean ok = false;
		try {
			w.run();
			if (!inTx && !jta) store.commit();
			ok = true;
		} finally {
			if (!ok && !inTx && !jta) store.rollback();
			store.writeUnlock();
		}
	}

	/** Joins the thread's application-server transaction, if any: the write lock is kept and the changes are ended with it. */
	private void joinJta() throws DataAccessException {
		if (!inTx && !jta && HostTransaction.INSTANCE.getTransactionStatus() == Status.STATUS_ACTIVE) {
			store.writeLock();
			jta = true;
			HostTransaction.INSTANCE.registerInterposedSynchronization(new Synchronization() {
				public void beforeCompletion() {}
				public void afterCompletion(int status) {
					try {
						if (status == Status.STATUS_COMMITTED) store.commit();
						else store.rollback();
					} catch (ServiceException e) {
						store.rollback();
						throw new IllegalStateException(e);
					} finally {
						jta = false;
						store.writeUnlock();
					}
				}
			});
		}
	}

	Store store() { return store; }

	/** Runs a change like a write; when undo is set (a preview) it is rolled back instead. */
	void apply(Write w, boolean undo) throws ServiceException, DataAccessException {
		if (!undo) {
			write(w);
			return;
		}
		store.writeLock();
		try {
			w.run();
		} finally {
			store.rollback();
			store.writeUnlock();
		}
	}

	public void release() throws ServiceException {
		flushCache();
		if (inTx) try {
			abortTransaction();
		} catch (InvalidStateException e) {
			throw new ServiceException(e);
		}
	}

	public void flushCache() {
		toSave.clear();
		toDelete.clear();
	}

	public void deflate(Collection<? extends EObject> objects, DeflateOptions o) {}

	public ISynchronizeResult deleteByRid(Collection<String> rids, String nsURI, DeleteByRidOptions o) throws ServiceException, DataAccessException {
		write(() -> {
			List<EObject> l = new ArrayList<EObject>();
			for (String r : rids) if (store.index.get(r) != null) l.add(store.index.get(r));
			store.delete(l);
			store.save(Collections.<EObject>emptyList(), who());
		});
		return new ISynchronizeResult() {};
	}

	private List<?> query(String q, String nsURI, BaseOptions o, Map<String, Object> params, boolean values) throws InvalidUsageException, DataAccessException {
		if (o != null && o.getForUpdate() == ForUpdate.ALL) joinJta();
		store.readLock();
		try {
			return new Query(store, q, nsURI, params == null ? Collections.<String, Object>emptyMap() : params).run(values, o);
		} finally {
			store.readUnlock();
		}
	}

	@SuppressWarnings("unchecked")
	public List<EObject> executeObjectQuery(String q, String nsURI, ObjectQueryOptions o, Map<String, Object> params) throws InvalidUsageException, DataAccessException {
		return (List<EObject>) query(q, nsURI, o, params, false);
	}

	@SuppressWarnings("unchecked")
	public List<Object[]> executeValueQuery(String q, String nsURI, ValueQueryOptions o, Map<String, Object> params) throws InvalidUsageException, DataAccessException {
		return (List<Object[]>) query(q, nsURI, o, params, true);
	}

	public QueryMetadata getValueQueryMetadata(String q, String nsURI, QueryMetadataOptions o) throws InvalidUsageException, DataAccessException {
		return new Query(store, q, nsURI, null).metadata();
	}

	public RepositoryMetadata getRepositoryMetadata() { return new RepositoryMetadata(); }

	public Collection<EObject> getAllLockedObjects(String nsURI) throws ServiceException {
		List<EObject> l = new ArrayList<EObject>();
		for (String r : store.locks().keySet()) if (store.index.get(r) != null) l.add(store.index.get(r));
		return l;
	}

	public Collection<ILockInfo> getAllLockInfo(String nsURI) throws ServiceException { return new ArrayList<ILockInfo>(store.locks().values()); }

	public Collection<EObject> getCachedObjects() { return getChangeSet(); }

	public Collection<String> getCachedRids() {
		List<String> l = new ArrayList<String>();
		for (EObject o : toSave) if (Store.rid(o) != null) l.add(Store.rid(o));
		return l;
	}

	public Collection<EObject> getChangeSet() { return new ArrayList<EObject>(toSave); }

	public Collection<EObject> getDeleteSet() { return new ArrayList<EObject>(toDelete); }

	/** A proxy over the factory's interfaces: every object it creates is saved with the next save. */
	public EFactory getChangeTrackingFactory(EFactory factory) throws InvalidParameterException {
		if (factory == null) throw new InvalidParameterException("no factory");
		Set<Class<?>> ifs = new LinkedHashSet<Class<?>>();
		for (Class<?> type = factory.getClass(); type != null; type = type.getSuperclass())
			for (Class<?> iface : type.getInterfaces()) if (Modifier.isPublic(iface.getModifiers())) ifs.add(iface);
		return (EFactory) Proxy.newProxyInstance(factory.getClass().getClassLoader(), ifs.toArray(new Class<?>[0]), (p, m, a) -> {
			Object result;
			try {
				result = m.invoke(factory, a);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (m.getName().startsWith("create") && result instanceof EObject) toSave.add((EObject) result);
			return result;
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<String, EClass> getClassInfoByRid(Collection<String> rids) {
		Map m = new HashMap();
		for (String r : rids) {
			EObject o = store.index.get(r);
			m.put(r, o == null ? new InvalidRIDException("unknown rid " + r) : o.eClass());
		}
		return m;
	}

	public IIdentityProvider getDefaultIdentityProvider() { return new IIdentityProvider() {}; }

	public ILockInfo getLockInfo(EObject o) throws ServiceException { return store.lockOf(Store.rid(o)); }

	public ModelArtifact getModelArtifact(String nsURI, String name) throws ServiceException {
		return AssetInterchange.ARTIFACT.equals(name) ? new ModelArtifact(AssetInterchange.closureRules(nsURI)) : null;
	}

	public Collection<String> getModelArtifactNames(String nsURI) { return Collections.singletonList(AssetInterchange.ARTIFACT); }

	public EClass getRegisteredClass(String nsURI, String name) {
		EPackage p = EPackage.Registry.INSTANCE.getEPackage(nsURI);
		EClassifier c = p == null ? null : p.getEClassifier(name);
		if (c == null && (p = EPackage.Registry.INSTANCE.getEPackage(name)) != null) c = p.getEClassifier(nsURI);
		return c instanceof EClass ? (EClass) c : null;
	}

	public Collection<String> getRegisteredModelNsURIs() { return new ArrayList<String>(EPackage.Registry.INSTANCE.keySet()); }

	public boolean isModelRegistered(String nsURI) { return EPackage.Registry.INSTANCE.containsKey(nsURI); }

	public boolean isStale(Collection<? extends EObject> objects, IsStaleOptions o) { return false; }

	public List<EObject> loadEObjectsByRid(List<String> rids, String nsURI, LoadObjectsByRidOptions o) throws DataAccessException {
		store.readLock();
		try {
			List<EObject> l = new ArrayList<EObject>();
			for (String r : rids) l.add(store.index.get(r));
			return l;
		} finally {
			store.readUnlock();
		}
	}

	public EObject loadEObjectsByRid(String rid, String nsURI, LoadObjectsByRidOptions o) throws DataAccessException {
		return loadEObjectsByRid(Collections.singletonList(rid), nsURI, o).get(0);
	}

	private static List<String> rids(Collection<? extends EObject> objects) {
		List<String> l = new ArrayList<String>();
		for (EObject e : objects) l.add(Store.rid(e));
		return l;
	}

	public void lock(Collection<? extends EObject> objects, LockOptions o) throws ServiceException, SessionLockException { store.lock(rids(objects), who()); }

	public void unlock(Collection<? extends EObject> objects) throws ServiceException { store.unlock(rids(objects)); }

	public void unlockByRid(Collection<String> rids) throws ServiceException { store.unlock(rids); }

	public void markForDelete(Collection<? extends EObject> objects) { toDelete.addAll(objects); }

	public void markForSave(Collection<? extends EObject> objects, MarkForSaveOptions o) { toSave.addAll(objects); }

	public void save(SaveOptions o) throws ServiceException, DataAccessException {
		write(() -> {
			store.delete(toDelete);
			toSave.removeAll(toDelete);
			store.save(toSave, who());
		});
		flushCache();
	}

	public ISynchronizeResult synchronizeCache(SynchronizeOptions o) { return new ISynchronizeResult() {}; }

	public void updateByRid(Collection<String> rids, EAttributeValueMap values, UpdateByRidOptions o) throws ServiceException, DataAccessException {
		write(() -> {
			for (String r : rids) {
				EObject e = store.index.get(r);
				if (e != null) for (Map.Entry<EAttribute, Object> v : values.getValues().entrySet()) e.eSet(v.getKey(), v.getValue());
			}
			store.save(Collections.<EObject>emptyList(), who());
		});
	}

	@SuppressWarnings("unchecked")
	public void updateByRid(EObject source, EReference ref, String targetRid, UpdateByRidOptions o) throws ServiceException, DataAccessException {
		write(() -> {
			EObject t = store.index.get(targetRid);
			if (ref.isMany()) ((List<EObject>) source.eGet(ref)).add(t);
			else source.eSet(ref, t);
			store.save(Collections.singletonList(source), who());
		});
	}

	public void updateByRid(EReferenceUpdateRequest request, UpdateByRidOptions o) throws InvalidUsageException {
		throw new InvalidUsageException("reference update requests are not supported");
	}

	public String getSetting(String key) { return store.settings.getProperty(key, System.getProperty(key)); }

	public Settings getSettings(String groupKey) {
		Settings s = new Settings();
		for (String k : store.settings.stringPropertyNames())
			if (groupKey == null || k.startsWith(groupKey)) s.setProperty(k, store.settings.getProperty(k));
		return s;
	}

	public void setSetting(String key, String value) throws ServiceException {
		synchronized (store.settings) {
			store.settings.setProperty(key, value);
			store.writeProperties(store.settings, "settings.properties");
		}
	}

	public void setSettings(Settings settings) throws ServiceException {
		for (String k : settings.stringPropertyNames()) setSetting(k, settings.getProperty(k));
	}

	/** A transaction begins on the store as last committed (another process's commit reloads it), not on the one this client was made on. */
	public void beginTransaction() throws ServiceException, InvalidStateException {
		if (inTx || jta) throw new InvalidStateException("transaction already open");
		store = Store.get();
		try {
			store.writeLock();
		} catch (DataAccessException e) {
			throw new ServiceException(e);
		}
		inTx = true;
	}

	public void commitTransaction() throws ServiceException, InvalidStateException {
		if (!inTx) throw new InvalidStateException("no open transaction");
		try {
			store.save(Collections.<EObject>emptyList(), who());
			store.commit();
		} catch (com.ibm.iis.xmeta.client.exception.data.ConstraintViolationException e) {
			throw new ServiceException(e);
		} finally {
			inTx = false;
			store.writeUnlock();
		}
	}

	public void abortTransaction() throws ServiceException, InvalidStateException {
		if (!inTx) throw new InvalidStateException("no open transaction");
		try {
			flushCache();
			store.rollback();
		} finally {
			inTx = false;
			store.writeUnlock();
		}
	}

	public boolean isInTransaction() { return inTx; }
}
