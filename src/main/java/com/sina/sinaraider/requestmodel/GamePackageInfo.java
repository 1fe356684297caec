/*
 * Contract for any type that exposes a game id and its package URL list.
 */
package com.sina.sinaraider.requestmodel;

import java.util.List;

public interface GamePackageInfo {
	public String getGameId();

	public List<String> getPackageURL();
}
