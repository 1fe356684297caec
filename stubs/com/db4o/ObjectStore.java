/*
 * Part of the small stand-in for the db4o library (not db4o's own class): the objects of one file,
 * held as a list of live objects (an object stored again is the same entry, found by identity).
 * The whole list is written to the file with Java serialization on commit, through a temporary file
 * renamed over the old one, so a reader never sees half a file.
 */
package com.db4o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

class ObjectStore {
	final File file;
	int references;
	final List<Object> objects = new ArrayList<Object>();
	/** The file holds (or held) this store's objects. */
	private boolean onDisk;
	private boolean dirty;

	@SuppressWarnings("unchecked")
	ObjectStore(File file) {
		this.file = file;
		if (file.exists()) {
			try {
				ObjectInputStream in = new ClassLoaderObjectInputStream(new FileInputStream(file));
				try {
					objects.addAll((List<Object>) in.readObject());
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new RuntimeException("cannot read " + file, e);
			}
			onDisk = true;
		}
	}

	synchronized void reloadIfDeleted() {
		if (onDisk && !file.exists()) {
			objects.clear();
			onDisk = false;
			dirty = false;
		}
	}

	synchronized void store(Object object) {
		if (indexOf(object) < 0) {
			objects.add(object);
		}
		dirty = true;
	}

	synchronized void delete(Object object) {
		int index = indexOf(object);
		if (index >= 0) {
			objects.remove(index);
			dirty = true;
		}
	}

	synchronized List<Object> snapshot() {
		return new ArrayList<Object>(objects);
	}

	synchronized void commit() {
		if (!dirty) {
			return;
		}
		File temp = new File(file.getPath() + ".tmp");
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
			try {
				out.writeObject(new ArrayList<Object>(objects));
			} finally {
				out.close();
			}
			if (!temp.renameTo(file)) {
				throw new IOException("cannot rename " + temp + " to " + file);
			}
		} catch (IOException e) {
			temp.delete();
			throw new RuntimeException(e);
		}
		onDisk = true;
		dirty = false;
	}

	private int indexOf(Object object) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == object) {
				return i;
			}
		}
		return -1;
	}

	/** Resolves the stored classes with the loader of the app's classes. */
	private static class ClassLoaderObjectInputStream extends ObjectInputStream {
		ClassLoaderObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, ObjectStore.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}
	}
}
