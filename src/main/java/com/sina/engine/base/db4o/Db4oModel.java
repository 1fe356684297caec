/*
 * Combines a db4o Predicate with ObjectUpdater; as written, match rejects every object and
 * objectUpdate copies nothing.
 */
package com.sina.engine.base.db4o;

import com.db4o.query.Predicate;

import java.io.Serializable;

public class Db4oModel<T> extends Predicate<T> implements ObjectUpdater<T>, Serializable {

	public static final long serialVersionUID = 1L;

	@Override
	public boolean match(T obj) {
		return false;
	}

	@Override
	public void objectUpdate(T obj) {

	}

}
