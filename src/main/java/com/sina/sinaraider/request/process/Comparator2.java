/*
 * Adapts db4o's Predicate so that subclasses implement compare; match hands each candidate of the
 * extent class straight to it.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;

/**
 * db4o 查询条件：查询 extent 类的对象，由 compare 决定是否选中
 */
public abstract class Comparator2<T> extends Predicate<T> {

	private static final long serialVersionUID = 1L;

	public Comparator2(Class<T> extent) {
		super(extent);
	}

	public abstract boolean compare(T candidate);

	@Override
	public boolean match(T candidate) {
		return compare(candidate);
	}
}
