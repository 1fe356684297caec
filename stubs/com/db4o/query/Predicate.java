/*
 * Small stand-in for the db4o library's native-query Predicate (com.db4o.query), which no package
 * registry serves. A subclass says which stored objects it wants in match. The candidate type is
 * the class given to Predicate(Class), or else the parameter type of the subclass's match method,
 * found by reflection as db4o does (Object when match is generic).
 */
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class Predicate<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private Class<? extends T> extentType;

	public Predicate() {
	}

	public Predicate(Class<? extends T> extentType) {
		this.extentType = extentType;
	}

	public abstract boolean match(T candidate);

	public Class<?> extentType() {
		if (extentType != null) {
			return extentType;
		}
		for (Class<?> c = getClass(); c != null && c != Predicate.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals("match") && method.getParameterTypes().length == 1
						&& !method.isBridge() && !method.isSynthetic()) {
					return method.getParameterTypes()[0];
				}
			}
		}
		return Object.class;
	}
}
