/*
 * Db4oDatabase.save calls objectUpdate on a stored match, passing the new object.
 */
package com.sina.engine.base.db4o;

public interface ObjectUpdater<T> {
	public void objectUpdate(T obj);
}
