// Stand-in for the metadata repository server (outside code): an in-memory EMF store kept as XMI files under xmeta.store.dir.
package com.ibm.iis.xmeta.client.impl;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.ConstraintViolationException;
import com.ibm.iis.xmeta.client.exception.data.LockException;
import com.ibm.iis.xmeta.client.exception.data.SessionLockException;
import com.ibm.iis.xmeta.client.extension.ISessionInfo;
import com.ibm.iis.xmeta.client.result.ILockInfo;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public final class Store {
	private static Store current;

	/**
	 * The store of the directory named by xmeta.store.dir (default ./xmeta-store); a changed setting opens that
	 * directory, and a commit by another process (a new stamp) reloads it.
	 */
	public static synchronized Store get() {
		File dir = new File(System.getProperty("xmeta.store.dir", "xmeta-store")).getAbsoluteFile();
		if (current == null || !current.dir.equals(dir) || !current.stamp.equals(stamp(dir))) current = new Store(dir);
		return current;
	}

	private static String stamp(File dir) {
		try {
			return new String(Files.readAllBytes(new File(dir, ".stamp").toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	final File dir;
	final ResourceSetImpl rs = new ResourceSetImpl();
	final Map<String, EObject> index = new LinkedHashMap<String, EObject>();
	private final Set<Resource> dirty = java.util.Collections.synchronizedSet(new LinkedHashSet<Resource>());
	private final Set<EObject> changed = java.util.Collections.synchronizedSet(new HashSet<EObject>());
	private final ReentrantReadWriteLock rw = new ReentrantReadWriteLock(true);
	private final Map<String, LockRec> locks = new ConcurrentHashMap<String, LockRec>();
	final Properties settings = new Properties();
	private boolean muted = true;
	private String stamp;

	private Store(File dir) {
		this.dir = dir;
		stamp = stamp(dir);
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		read(settings, "settings.properties");
		try (InputStream in = Store.class.getResourceAsStream("/xmeta-models.txt")) {
			for (String m : new String(in.readAllBytes(), "UTF-8").split("\\s+"))
				if (!m.isEmpty()) Class.forName(m).getField("eINSTANCE").get(null);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("repository models not found", e);
		}
		File[] pkgs = dir.listFiles(File::isDirectory);
		if (pkgs != null) for (File p : pkgs)
			for (File f : p.listFiles((x, n) -> n.endsWith(".xmi")))
				rs.getResource(URI.createFileURI(f.getPath()), true);
		reindex();
		rs.eAdapters().add(new EContentAdapter() {
			public void notifyChanged(Notification notification) {
				super.notifyChanged(notification);
				if (muted || notification.isTouch()) return;
				Object notifier = notification.getNotifier();
				if (notifier instanceof EObject) {
					changed.add((EObject) notifier);
					notifier = ((EObject) notifier).eResource();
				} else if (!(notifier instanceof Resource) || notification.getFeatureID(Resource.class) != Resource.RESOURCE__CONTENTS) return;
				if (notifier != null) dirty.add((Resource) notifier);
			}
		});
		muted = false;
	}

	private void read(Properties props, String name) {
		File f = new File(dir, name);
		if (f.exists()) try (InputStream in = new FileInputStream(f)) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	void writeProperties(Properties props, String name) throws ServiceException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			props.store(bytes, null);
		} catch (IOException e) {
			throw new ServiceException(e);
		}
		write(new File(dir, name), bytes.toByteArray());
	}

	private void write(File file, byte[] data) throws ServiceException {
		try {
			file.getParentFile().mkdirs();
			File temp = new File(file.getPath() + ".tmp");
			try (OutputStream o = new FileOutputStream(temp)) {
				o.write(data);
			}
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new ServiceException(e);
		}
	}

	// --- locking: one fair read/write lock; a transaction keeps the write lock to its end
	void readLock() throws LockException { take(rw.readLock()); }
	void readUnlock() { rw.readLock().unlock(); }
	void writeLock() throws LockException { take(rw.writeLock()); }
	void writeUnlock() { rw.writeLock().unlock(); }

	private static void take(java.util.concurrent.locks.Lock lock) throws LockException {
		try {
			if (!lock.tryLock(60, TimeUnit.SECONDS)) throw new LockException("repository lock wait timed out");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new LockException(e);
		}
	}

	// --- objects
	static String rid(EObject o) {
		return EcoreUtil.getID(o);
	}

	private static void set(EObject o, String f, Object v) {
		EStructuralFeature sf = o.eClass().getEStructuralFeature(f);
		if (sf != null) o.eSet(sf, v);
	}

	private void reindex() {
		index.clear();
		for (Resource r : rs.getResources()) addToIndex(r.getAllContents());
	}

	private void addToIndex(TreeIterator<EObject> it) {
		while (it.hasNext()) {
			EObject o = it.next();
			String id = rid(o);
			if (id != null) index.put(id, o);
		}
	}

	boolean contains(EObject o) {
		Resource r = o.eResource();
		return r != null && r.getResourceSet() == rs;
	}

	List<EObject> extent(EClass c) {
		List<EObject> l = new ArrayList<EObject>();
		for (EObject o : index.values()) if (c.isSuperTypeOf(o.eClass())) l.add(o);
		return l;
	}

	/** Removes objects, their contents and every reference to them (caller holds the write lock). */
	void delete(Collection<? extends EObject> objs) {
		for (EObject o : objs) {
			if (!contains(o) && index.get(rid(o)) != o) continue; // an object taken out of its container is still indexed
			for (Iterator<EObject> it = EcoreUtil.getAllContents(o, false); it.hasNext();) index.remove(rid(it.next()));
			index.remove(rid(o));
			EcoreUtil.delete(o, true);
		}
	}

	/** Attributes kept unique per class: a semaphore is held by its row, so a second one of the same name is refused. */
	private static final Map<String, String> UNIQUE = java.util.Collections.singletonMap("Semaphore", "name");

	private void checkUnique(EObject object) throws ConstraintViolationException {
		String attribute = UNIQUE.get(object.eClass().getName());
		Object value = attribute == null ? null : object.eGet(object.eClass().getEStructuralFeature(attribute));
		if (value != null) for (EObject other : index.values())
			if (other != object && other.eClass() == object.eClass() && value.equals(other.eGet(object.eClass().getEStructuralFeature(attribute))))
				throw new ConstraintViolationException(object.eClass().getName() + "." + attribute + " " + value + " exists");
	}

	/** Stores the given new objects and all changes made in the store (caller holds the write lock). */
	void save(Collection<? extends EObject> candidates, ISessionInfo who) throws ServiceException, ConstraintViolationException {
		Set<EObject> roots = new LinkedHashSet<EObject>();
		for (EObject candidate : candidates) {
			EObject root = EcoreUtil.getRootContainer(candidate);
			if (!contains(root)) roots.add(root);
		}
		List<EObject> work = new ArrayList<EObject>();
		for (Resource r : new ArrayList<Resource>(dirty)) work.addAll(r.getContents());
		work.addAll(roots);
		Set<EObject> fresh = new LinkedHashSet<EObject>();
		for (int i = 0; i < work.size(); i++) {
			for (Iterator<EObject> it = EcoreUtil.getAllContents(java.util.Collections.singletonList(work.get(i))); it.hasNext();) {
				EObject o = it.next();
				if (rid(o) == null || !contains(o)) fresh.add(o);
				for (EObject target : o.eCrossReferences()) {
					EObject root = EcoreUtil.getRootContainer(target);
					if (!target.eIsProxy() && !contains(root) && roots.add(root)) work.add(root);
				}
			}
		}
		for (EObject o : fresh) checkUnique(o);
		String user = who == null ? null : who.getUserId();
		Date now = new Date();
		muted = true;
		try {
			for (EObject o : fresh) {
				if (rid(o) == null) set(o, "_xmeta_repos_object_id", RIDGeneratorFactory.createRIDGenerator().generateRidForObject(o));
				set(o, "_xmeta_creation_timestamp", now);
				set(o, "_xmeta_created_by_user", user);
				set(o, "_xmeta_optimistic_lock_id", 0);
				changed.add(o);
			}
			for (EObject o : new ArrayList<EObject>(changed)) {
				if (!fresh.contains(o) && !contains(o)) continue;
				set(o, "_xmeta_modification_timestamp", now);
				set(o, "_xmeta_modified_by_user", user);
				EStructuralFeature lockIdFeature = o.eClass().getEStructuralFeature("_xmeta_optimistic_lock_id");
				if (lockIdFeature != null) o.eSet(lockIdFeature, o.eGet(lockIdFeature) == null ? 1 : (Integer) o.eGet(lockIdFeature) + 1);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.RIDException e) {
			throw new ServiceException(e);
		} finally {
			muted = false;
		}
		changed.clear();
		for (EObject root : roots) {
			Resource resource = rs.createResource(URI.createFileURI(new File(dir, root.eClass().getEPackage().getName() + "/" + rid(root) + ".xmi").getPath()));
			resource.getContents().add(root);
		}
		for (Resource r : new ArrayList<Resource>(dirty)) addToIndex(r.getAllContents());
	}

	/** Writes every changed root (caller holds the write lock), under a file lock shared with other processes on the directory. */
	void commit() throws ServiceException {
		if (dirty.isEmpty()) return;
		dir.mkdirs();
		synchronized (Store.class) {
			try (FileChannel channel = FileChannel.open(new File(dir, ".lock").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE); FileLock fileLock = channel.lock()) {
				for (Resource resource : new ArrayList<Resource>(dirty)) {
					File file = new File(resource.getURI().toFileString());
					if (resource.getContents().isEmpty()) {
						file.delete();
						rs.getResources().remove(resource);
						continue;
					}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					resource.save(bytes, null);
					write(file, bytes.toByteArray());
				}
				write(new File(dir, ".stamp"), (stamp = UUID.randomUUID().toString()).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new ServiceException(e);
			}
		}
		dirty.clear();
	}

	/** Puts every changed root back as last committed (caller holds the write lock). */
	void rollback() {
		muted = true;
		try {
			for (Resource resource : new ArrayList<Resource>(dirty)) {
				resource.unload();
				File file = new File(resource.getURI().toFileString());
				if (file.exists()) try {
					resource.load(null);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				else rs.getResources().remove(resource);
			}
			dirty.clear();
			changed.clear();
			reindex();
		} finally {
			muted = false;
		}
	}

	// --- object locks: rows of SA.XMetaLockInfo when the host binds jdbc/ASBDataSource (the table is the lock state), else in memory
	private static final String LOCKS = "SA.XMetaLockInfo", COLS = "repository_id, locked_at, lock_user, lock_session, lock_client";

	private static DataSource lockTable() {
		if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) == null) return null;
		try {
			return (DataSource) new InitialContext().lookup("jdbc/ASBDataSource");
		} catch (NamingException e) {
			return null;
		}
	}

	/** Runs one statement on the lock table; a query answers its rows by rid. */
	private static Map<String, LockRec> sql(DataSource ds, String query, Object... params) throws ServiceException {
		Map<String, LockRec> rows = new LinkedHashMap<String, LockRec>();
		try (Connection connection = ds.getConnection(); PreparedStatement statement = connection.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) statement.setObject(i + 1, params[i]);
			if (statement.execute()) try (ResultSet resultSet = statement.getResultSet()) {
				while (resultSet.next()) rows.put(resultSet.getString(1), new LockRec(resultSet.getString(3), resultSet.getString(4), resultSet.getString(5), new Date(resultSet.getLong(2))));
			}
		} catch (SQLException e) {
			throw new ServiceException(e);
		}
		return rows;
	}

	Map<String, LockRec> locks() throws ServiceException {
		DataSource ds = lockTable();
		return ds == null ? new LinkedHashMap<String, LockRec>(locks) : sql(ds, "SELECT " + COLS + " FROM " + LOCKS);
	}

	LockRec lockOf(String rid) throws ServiceException {
		DataSource ds = lockTable();
		LockRec lock = ds == null ? locks.get(rid) : sql(ds, "SELECT " + COLS + " FROM " + LOCKS + " WHERE repository_id = ?", rid).get(rid);
		return lock == null ? new LockRec(null) : lock;
	}

	synchronized void lock(Collection<String> rids, ISessionInfo who) throws ServiceException, SessionLockException {
		for (String rid : rids) {
			LockRec lock = lockOf(rid);
			if (lock.isLocked() && !who.getSessionId().equals(lock.session)) throw new SessionLockException("locked by session " + lock.session);
		}
		unlock(rids);
		DataSource ds = lockTable();
		for (String rid : rids) {
			LockRec lock = new LockRec(who);
			if (ds == null) locks.put(rid, lock);
			else sql(ds, "INSERT INTO " + LOCKS + "(" + COLS + ") VALUES(?, ?, ?, ?, ?)", rid, lock.at.getTime(), lock.user, lock.session, lock.clientType);
		}
	}

	void unlock(Collection<String> rids) throws ServiceException {
		DataSource ds = lockTable();
		if (ds == null) locks.keySet().removeAll(rids);
		else for (String rid : rids) sql(ds, "DELETE FROM " + LOCKS + " WHERE repository_id = ?", rid);
	}

	public void releaseSessionLocks(String sessionId) {
		DataSource ds = lockTable();
		if (ds == null) locks.values().removeIf(l -> sessionId != null && sessionId.equals(l.session));
		else try {
			sql(ds, "DELETE FROM " + LOCKS + " WHERE lock_session = ?", sessionId);
		} catch (ServiceException e) {
			throw new IllegalStateException(e);
		}
	}

	public static final class LockRec implements ILockInfo {
		final String user, session, clientType;
		final Date at;
		LockRec(ISessionInfo who) {
			this(who == null ? null : who.getUserId(), who == null ? null : who.getSessionId(), who == null ? null : who.getClientType(), new Date());
		}
		LockRec(String user, String session, String clientType, Date at) {
			this.user = user;
			this.session = session;
			this.clientType = clientType;
			this.at = at;
		}
		public boolean isLocked() { return session != null || user != null; }
		public String getLockedByUser() { return user; }
		public String getLockedBySession() { return session; }
		public String getLockedByClientType() { return clientType; }
		public Date getLockedAt() { return isLocked() ? at : null; }
	}
}
