/*
 * Forwards both change and invalidation notifications from the observed data to the
 * ConvertListToGridAdapter, which then rebuilds its grid each time.
 */
package com.sina.sinaraider.usercredit;

import android.database.DataSetObserver;

// 适配器数据改变时，需要将list转换为grid
class AdapterChangeObserver extends DataSetObserver {

	final ConvertListToGridAdapter adapter;

	AdapterChangeObserver(ConvertListToGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		adapter.rebuildGrid();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		adapter.rebuildGrid();
	}
}
