/*
 * Lets callers supply the merge step applied when a stored object is updated.
 */
package com.sina.engine.base.db4o;

/**
 * 更新回调：把新对象合并进已存的旧对象，返回 true 表示两者是同一条记录且已合并
 */
public interface UpdateCallbackLisenter {
	public boolean updateEntity(Object newObject, Object oldObject);
}
