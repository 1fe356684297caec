/*
 * Keeps recent integer scores in a size-limited map and averages them. The map uses access order,
 * so the first entry is the least recently inserted or re-put. Before each put, the oldest entries
 * are removed until there is room. For example, with maxSize 3, adding 5, 7, 9 and then 11 drops
 * 5, and the average is (7+9+11)/3 = 9.0.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.utils.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ScoreLruCache {

	private String keyPrefix;

	final Map<String, Integer> entries = new LinkedHashMap<String, Integer>(10,
			1.1f, true);
	final int maxSize;
	private long sequence = 0;

	public ScoreLruCache() {
		maxSize = Integer.MAX_VALUE;
		// The random prefix plus a running counter gives every addValue key a distinct name within
		// this cache.
		keyPrefix = StringUtils.randomString(5) + "-";
	}

	public ScoreLruCache(int maxSize) {
		this.maxSize = maxSize;
		keyPrefix = StringUtils.randomString(5) + "-";
	}

	public double averageValue() {
		double avg = 0;
		synchronized (entries) {
			int sum = 0;
			int count = entries.size();
			Set<Entry<String, Integer>> entrySet = entries.entrySet();
			for (Entry<String, Integer> entry : entrySet) {
				sum += entry.getValue();
			}
			// On an empty cache this is 0.0 divided by 0.0, which gives NaN.
			avg = (double) sum / (double) count;
		}

		return avg;
	}

	protected synchronized String nextKey() {
		return keyPrefix + Long.toString(sequence++);
	}

	public void addValue(Integer value) {
		String key = nextKey();
		putValue(key, value);
	}

	public void putValue(String key, Integer value) {
		// Evicts before inserting, so after a new key is added the size is at most maxSize.
		while (entries.size() >= maxSize) {
			removeEldest();
		}

		entries.put(key, value);
	}

	protected Integer removeEldest() {
		Integer value = null;
		synchronized (entries) {
			Iterator<Entry<String, Integer>> eldest = entries.entrySet()
					.iterator();
			// On an empty map nothing is removed and null is returned.
			if (eldest.hasNext()) {
				value = eldest.next().getValue();
				eldest.remove();
			}
		}
		return value;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		synchronized (entries) {
			int pos = 0;
			Set<Entry<String, Integer>> entrySet = entries.entrySet();
			for (Entry entry : entrySet) {
				// Each line reads, for example, "position[0]key=<prefix>0, value=5" followed by a
				// newline.
				sb.append("position[" + pos + "]key=" + entry.getKey()
						+ ", value=" + entry.getValue() + "\n");
				pos++;
			}
		}

		return sb.toString();
	}
}
