/*
 * Small stand-in for the db4o library (com.db4o.Db4oEmbedded), which no package registry serves.
 * It opens a container on a file path. All containers opened on the same path share one store of
 * objects (kept in memory, counted by the open containers); the store is read from the file on the
 * first open, by Java serialization of the whole object list, and dropped when the last container
 * is closed. If the file was deleted while the store was held, the store starts empty again.
 */
package com.db4o;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Db4oEmbedded {

	/** The open stores by file path. */
	private static final Map<String, ObjectStore> stores = new HashMap<String, ObjectStore>();

	public static EmbeddedConfiguration newConfiguration() {
		return new EmbeddedConfiguration();
	}

	public static ObjectContainer openFile(EmbeddedConfiguration configuration, String path) {
		synchronized (stores) {
			ObjectStore store = stores.get(path);
			if (store == null) {
				store = new ObjectStore(new File(path));
				stores.put(path, store);
			} else {
				store.reloadIfDeleted();
			}
			store.references++;
			return new ObjectContainer(store);
		}
	}

	static void release(ObjectStore store) {
		synchronized (stores) {
			store.references--;
			if (store.references <= 0) {
				stores.remove(store.file.getPath());
			}
		}
	}

	/** Stand-in for db4o's EmbeddedConfiguration; the stand-in needs no settings. */
	public static class EmbeddedConfiguration {
	}
}
