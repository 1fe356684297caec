/*
 * Listener for a range given as a start index and a count. Unlike its siblings, it does not extend
 * BaseUIListener.
 */
package com.sina.sinaraider.usercredit;

public interface RangeListener {
	public void onRange(int from, int count);
}
