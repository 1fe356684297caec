/*
 * Wraps a db4o embedded file stored under the debug or default directory, chosen by the debug flag
 * read when the instance is created. The constructor resolves the path and registers a lock for it
 * in Db4oContext. open must then be called, because each query, update and delete returns early or
 * returns an empty list while the container is closed. Those methods synchronize on the shared
 * per-path lock, and update and delete commit before leaving. An exception in any of them, or in
 * open, deletes the database file.
 */
package com.sina.engine.base.db4o;

import android.text.TextUtils;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.util.FileDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Db4oDatabase {
	private ObjectContainer container;
	/**
	 * Copied from SinaEngine.debugLog when the instance is created, so later changes to the engine
	 * flag do not move an existing database.
	 */
	private boolean debugLog = SinaEngine.debugLog;
	/**
	 * Stays empty until resolvePath succeeds, and open and deleteFile treat an empty path as
	 * having no database.
	 */
	private String path = "";

	public Db4oDatabase(String name) {
		String p = resolvePath(name);
		// Keeps the first lock object registered for this path, so every instance for the same
		// file synchronizes on it; without a context the key is the empty path.
		Db4oContext.locks.putIfAbsent(p, new Object());
	}

	public String resolvePath(String name) {
		// With no context yet, this returns the current path unchanged, which is empty on the
		// first call, so open will do nothing.
		if (Db4oContext.context == null) {
			return path;
		}
		try {
			File file = null;
			if (debugLog) {
				file = FileDirUtils.getDebugDir(Db4oContext.context, "");
			} else {
				file = FileDirUtils.getDefaultDir(Db4oContext.context);
			}
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
			// Example: name "cache.db" in directory /data/x gives "/data/x/cache.db". A null
			// directory throws here, and the catch leaves path unchanged.
			path = file.getPath() + "/" + name;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}

	public Db4oDatabase open() {
		// With no resolved path there is no file to open, so the instance stays closed and later
		// calls return early.
		if (TextUtils.isEmpty(path)) {
			return this;
		}
		synchronized (Db4oContext.locks.get(path)) {
			try {
				if (!isOpen() && !TextUtils.isEmpty(path)) {
					container = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(), path);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// A file that fails to open is removed, so the next open creates a new one instead
				// of failing on the same file.
				deleteFile();
			}
		}
		return this;
	}

	public void close() {
		synchronized (Db4oContext.locks.get(path)) {
			try {
				// Closing is skipped when open never created a container. The container reference
				// is kept, and isOpen then reports it as closed.
				if (container != null) {
					container.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean isOpen() {
		if (container == null || container.ext().isClosed()) {
			return false;
		}
		return true;
	}

	/**
	 * Updates the first non-null stored object the predicate matches, by passing it the new object
	 * through objectUpdate and storing it again; if nothing matches, the new object is stored. It
	 * neither locks nor commits, so callers must do both, as update does.
	 */
	public <T extends ObjectUpdater<T>> void save(ObjectContainer db, T object, Predicate<T> predicate) {
		if (db == null || predicate == null || object == null) {
			return;
		}
		boolean save = false;
		ObjectSet<T> result = db.query(predicate);
		while (result.hasNext()) {
			T obj = result.next();
			if (obj != null) {
				obj.objectUpdate(object);
				db.store(obj);
				save = true;
				break;
			}
		}
		if (!save) {
			db.store(object);
		}
	}

	public <T extends ObjectUpdater<T>> void update(T object, Predicate<T> predicate, String... path) {
		if (!isOpen() || object == null || predicate == null) {
			return;
		}
		// Locks on the field this.path, because the varargs parameter path holds class names and
		// shadows it.
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				// Named classes get cascadeOnUpdate, so objects they reference are stored along
				// with the updated object, not only the top level.
				if (path != null && path.length > 0) {
					for (int i = 0; i < path.length; i++) {
						container.ext().configure().objectClass(path[i]).cascadeOnUpdate(true);
					}
				}
				save(container, object, predicate);
				container.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
	}

	/**
	 * 已存的同类对象中 callback.updateEntity 返回 true 的被更新，都不是时存入新对象
	 */
	public <T> void update(T object, UpdateCallbackLisenter callback, String... path) {
		if (!isOpen() || object == null || callback == null) {
			return;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				if (path != null && path.length > 0) {
					for (int i = 0; i < path.length; i++) {
						container.ext().configure().objectClass(path[i]).cascadeOnUpdate(true);
					}
				}
				boolean save = false;
				// Scans every stored object of the new object's runtime class; unlike the
				// predicate version, each accepted object is stored, not just the first.
				ObjectSet<?> result = container.query(object.getClass());
				while (result.hasNext()) {
					Object obj = result.next();
					if (obj != null && callback.updateEntity(object, obj)) {
						container.store(obj);
						save = true;
					}
				}
				if (!save) {
					container.store(object);
				}
				container.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
	}

	public <T extends ObjectUpdater<T>> List<T> query(Predicate<T> predicate, Comparator<T> orderBy) {
		List<T> list = new ArrayList<T>();
		if (!isOpen() || predicate == null) {
			return list;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				// The orderBy comparator sorts the result. The cast to T is unchecked and relies
				// on the predicate matching only T objects.
				ObjectSet<?> result = container.query(predicate, orderBy);
				while (result.hasNext()) {
					Object o = result.next();
					list.add((T) o);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
		return list;
	}

	public <T extends ObjectUpdater<T>> List<T> query(Predicate<T> predicate) {
		List<T> list = new ArrayList<T>();
		if (!isOpen()) {
			return list;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				ObjectSet<?> result = container.query(predicate);
				while (result.hasNext()) {
					Object o = result.next();
					list.add((T) o);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
		return list;
	}

	public <T extends ObjectUpdater<T>> List<T> queryByClass(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		if (!isOpen()) {
			return list;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				// Returns every stored instance of clazz, or an empty list on failure.
				ObjectSet<?> result = container.query(clazz);
				while (result.hasNext()) {
					Object o = result.next();
					list.add((T) o);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
		return list;
	}

	public <T> void delete(Predicate<T> predicate, String... path) {
		if (!isOpen() || predicate == null) {
			return;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				if (path != null && path.length > 0) {
					for (int i = 0; i < path.length; i++) {
						// Named classes get cascadeOnDelete, so objects they reference are deleted
						// along with each match.
						container.ext().configure().objectClass(path[i]).cascadeOnDelete(true);
					}
				}
				// Every match is deleted, and then one commit makes all the deletions permanent
				// together.
				ObjectSet<?> result = container.query(predicate);
				while (result.hasNext()) {
					Object obj = result.next();
					if (obj != null) {
						container.delete(obj);
					}
				}
				container.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
	}

	public <T> List<T> queryPage(int page, int pageSize, Predicate<T> predicate, Comparator<T> orderBy) {
		List<T> list = new ArrayList<T>();
		if (!isOpen() || predicate == null) {
			return list;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				ObjectSet<?> result = container.query(predicate, orderBy);
				// The whole result is fetched and counted before the slice is taken.
				int size = result.size();
				// Pages start at 1. Page 2 with pageSize 10 gives start 10 and end 20, so with 15
				// results it returns items 10 to 14. Page 0 or less gives start 0 and an end of at
				// most 0, so the list is empty.
				int start = page - 1 >= 0 ? (page - 1) * pageSize : 0;
				int end = page * pageSize;
				for (int i = start; i < end && i < size; i++) {
					Object o = result.get(i);
					list.add((T) o);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
		return list;
	}

	public <T> List<T> queryPage(int page, int pageSize, Predicate<T> predicate) {
		List<T> list = new ArrayList<T>();
		if (!isOpen() || predicate == null) {
			return list;
		}
		synchronized (Db4oContext.locks.get(this.path)) {
			try {
				// Uses the same paging as the sorted overload, in the order the container returns
				// matches.
				ObjectSet<?> result = container.query(predicate);
				int size = result.size();
				int start = page - 1 >= 0 ? (page - 1) * pageSize : 0;
				int end = page * pageSize;
				for (int i = start; i < end && i < size; i++) {
					Object o = result.get(i);
					list.add((T) o);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				deleteFile();
			}
		}
		return list;
	}

	public void deleteFile() {
		// An empty path is skipped, so an instance that never resolved a path deletes nothing.
		if (!TextUtils.isEmpty(path)) {
			FileDeleter.delete(path);
		}
	}
}
