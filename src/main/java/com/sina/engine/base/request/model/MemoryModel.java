/*
 * Holds one cached request result: the server's result code and message, the serialized return
 * model, and the key, creation time and lifetime used to find and age it. `DatabaseTask` stores
 * and queries these objects by `mapKey`. `objectUpdate` copies one entry's fields onto another.
 */
package com.sina.engine.base.request.model;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.io.Serializable;

/**
 * 缓存的一次请求结果：返回码、消息和序列化后的返回model。内存缓存和数据库缓存共用
 */
public class MemoryModel implements ObjectUpdater<MemoryModel>, Serializable {
	private static final long serialVersionUID = 1L;
	/** 缓存key（数据库缓存按它查找） */
	private String mapKey;
	/** 创建时间，毫秒 */
	private long creatTime;
	/** 生命时间，秒；小于等于0表示不过期 */
	private long lifeTime;
	private String message;
	private String result;
	/** ModelSerializer.serialize 后的返回model */
	private byte[] memoryModel;

	public String getMapKey() {
		return mapKey;
	}

	public void setMapKey(String mapKey) {
		this.mapKey = mapKey;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getMemoryModel() {
		return memoryModel;
	}

	public void setMemoryModel(byte[] memoryModel) {
		this.memoryModel = memoryModel;
	}

	/**
	 * 是否已超出生命时间
	 */
	public boolean isExpired() {
		// Lifetime is in seconds and creation time in milliseconds. Example: `lifeTime` 60 gives
		// `endTime` 60000, so the entry is expired once 60000 ms or more have passed since
		// `creatTime`. A `lifeTime` of 0 or less never expires.
		long endTime = lifeTime * 1000;
		return endTime > 0 && System.currentTimeMillis() - creatTime >= endTime;
	}

	@Override
	public void objectUpdate(MemoryModel obj) {
		// A null source leaves the entry unchanged. Otherwise every field is taken over, including
		// the same byte array reference.
		if (obj == null) {
			return;
		}
		setMapKey(obj.getMapKey());
		setCreatTime(obj.getCreatTime());
		setLifeTime(obj.getLifeTime());
		setMessage(obj.getMessage());
		setResult(obj.getResult());
		setMemoryModel(obj.getMemoryModel());
	}
}
