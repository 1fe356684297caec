/*
 * Small stand-in for the db4o library's ObjectContainer (com.db4o), which no package registry
 * serves. One container per open call, all containers on a path sharing one store (see
 * Db4oEmbedded). store/delete change the shared store, commit writes it to the file, close commits
 * what is left and releases the store. Queries return the stored objects themselves, so an object
 * read and stored again is updated in place. query(Predicate) takes the candidates of the type of
 * match's parameter (or of Predicate(Class)), subclasses included, and keeps those match accepts;
 * a match that throws counts as no match. Cascade settings are accepted and need no work, since
 * each object is written with everything it refers to.
 */
package com.db4o;

import com.db4o.query.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ObjectContainer {
	private final ObjectStore store;
	private boolean closed;

	ObjectContainer(ObjectStore store) {
		this.store = store;
	}

	public void store(Object object) {
		checkOpen();
		store.store(object);
	}

	public void delete(Object object) {
		checkOpen();
		store.delete(object);
	}

	public void commit() {
		checkOpen();
		store.commit();
	}

	public synchronized boolean close() {
		if (closed) {
			return false;
		}
		closed = true;
		try {
			store.commit();
		} finally {
			Db4oEmbedded.release(store);
		}
		return true;
	}

	public <T> ObjectSet<T> query(Class<T> clazz) {
		checkOpen();
		List<T> result = new ArrayList<T>();
		for (Object object : store.snapshot()) {
			if (clazz.isInstance(object)) {
				result.add(clazz.cast(object));
			}
		}
		return new ObjectSet<T>(result);
	}

	@SuppressWarnings("unchecked")
	public <T> ObjectSet<T> query(Predicate<T> predicate) {
		checkOpen();
		Class<?> extent = predicate.extentType();
		List<T> result = new ArrayList<T>();
		for (Object object : store.snapshot()) {
			if (extent.isInstance(object)) {
				try {
					if (predicate.match((T) object)) {
						result.add((T) object);
					}
				} catch (RuntimeException e) {
					// not a match
				}
			}
		}
		return new ObjectSet<T>(result);
	}

	public <T> ObjectSet<T> query(Predicate<T> predicate, Comparator<T> comparator) {
		ObjectSet<T> result = query(predicate);
		if (comparator != null) {
			Collections.sort(result.list, comparator);
		}
		return result;
	}

	public Ext ext() {
		return new Ext();
	}

	private void checkOpen() {
		if (closed) {
			throw new IllegalStateException("container closed: " + store.file);
		}
	}

	/** Stand-in for db4o's ExtObjectContainer. */
	public class Ext {
		public boolean isClosed() {
			return closed;
		}

		public Configuration configure() {
			return new Configuration();
		}
	}

	/** Stand-in for db4o's Configuration. */
	public static class Configuration {
		public ObjectClass objectClass(Object clazz) {
			return new ObjectClass();
		}
	}

	/** Stand-in for db4o's ObjectClass settings; cascading needs no work here. */
	public static class ObjectClass {
		public void cascadeOnUpdate(boolean flag) {
		}

		public void cascadeOnDelete(boolean flag) {
		}
	}
}
