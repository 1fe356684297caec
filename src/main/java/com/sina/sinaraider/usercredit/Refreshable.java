/*
 * Contract for any object that offers a no-argument refresh action.
 */
package com.sina.sinaraider.usercredit;

public interface Refreshable {
	public void refresh();
}
