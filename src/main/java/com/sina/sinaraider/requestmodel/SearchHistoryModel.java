/*
 * A search record holding the searched text and the time of the search, stored as a plain
 * Serializable object. Unlike the request models, it has no URL and no constructor arguments.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.io.Serializable;

/**
 * 搜索记录：搜索的名称和搜索时间，存在搜索记录数据库中
 */
public class SearchHistoryModel implements ObjectUpdater<SearchHistoryModel>, Serializable {

	private static final long serialVersionUID = 1L;

	private String recordName;// 搜索的名称
	private long recordTime;// 搜索时间

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public void objectUpdate(SearchHistoryModel obj) {
		if (null != obj) {
			setRecordName(obj.getRecordName());
			setRecordTime(obj.getRecordTime());
		}
	}
}
