/*
 * Stores values in an outer hash map of inner hash maps and creates an inner map on the first put
 * under a new first key.
 */
package com.android.overlay.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of values by two string keys.
 */
public class NestedMap<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Map<String, T>> map = new HashMap<String, Map<String, T>>();

	public T get(String first, String second) {
		Map<String, T> nested = map.get(first);
		// Returns null both for an absent pair and for a stored null value.
		return nested == null ? null : nested.get(second);
	}

	public void put(String first, String second, T value) {
		Map<String, T> nested = map.get(first);
		if (nested == null) {
			nested = new HashMap<String, T>();
			map.put(first, nested);
		}
		nested.put(second, value);
	}

	/**
	 * @return the values under the first key, or null if there are none
	 */
	public Map<String, T> getNested(String first) {
		// Hands out the inner map itself, not a copy, so changes made through it change this map.
		return map.get(first);
	}

	public Set<String> keySet() {
		// A live view; removing a key from it removes all of that key's values.
		return map.keySet();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	public void clear() {
		map.clear();
	}

	public void clear(String first) {
		// Drops every value under the first key at once.
		map.remove(first);
	}

	public void addAll(NestedMap<T> other) {
		for (String first : other.keySet()) {
			// Values from other overwrite existing ones stored under the same two keys.
			for (Map.Entry<String, T> entry : other.getNested(first).entrySet()) {
				put(first, entry.getKey(), entry.getValue());
			}
		}
	}

}
