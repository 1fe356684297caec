/*
 * UI listener told when a relation of some type is set for a url, or when it is removed.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface RelationListener extends BaseUIListener {
	public void onRelation(String url, RelationType type);
	public void onRelationRemoved(String url);
}
