/*
 * Small stand-in for the db4o library's ObjectSet (com.db4o), which no package registry serves:
 * the result of a query, read with hasNext/next or by size/get.
 */
package com.db4o;

import java.util.List;

public class ObjectSet<T> {
	final List<T> list;
	private int next;

	ObjectSet(List<T> list) {
		this.list = list;
	}

	public boolean hasNext() {
		return next < list.size();
	}

	public T next() {
		return list.get(next++);
	}

	public int size() {
		return list.size();
	}

	public T get(int index) {
		return list.get(index);
	}
}
