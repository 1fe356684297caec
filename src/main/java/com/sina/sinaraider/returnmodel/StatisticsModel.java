/*
 * Keeps launch and memory statistics for a device: device id, a first-launch flag, the first and
 * latest launch times, and the device's maximum, peak and average memory figures. objectUpdate
 * copies all seven values from another instance, so one instance can be refreshed in place from a
 * newly loaded one.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class StatisticsModel extends BaseModel implements ObjectUpdater<StatisticsModel>{

	private String deviceId;
	/**
	 * Defaults to true, so a new instance counts as a first launch until the flag is set to false
	 * or copied from a stored model.
	 */
	private boolean firstLaunch = true;
	/**
	 * Both timestamps are longs that start at 0 on a new instance; this class does not set or
	 * compare them.
	 */
	private long initLaunchTimestamp;
	private long lastLaunchTimestamp;
	/**
	 * The three memory fields are plain ints starting at 0; nothing here checks that peak or
	 * average stays within the device maximum.
	 */
	private int deviceMaxMemory;
	private int peakMemory;
	private int averageMemory;



	@Override
	public void objectUpdate(StatisticsModel other) {
		// With a null source, every statistic keeps its current value.
		if(other!=null){
			setDeviceId(other.getDeviceId());
			// The flag is copied too, so updating from an older stored model can set it back to
			// true.
			setFirstLaunch(other.isFirstLaunch());
			setInitLaunchTimestamp(other.getInitLaunchTimestamp());
			setLastLaunchTimestamp(other.getLastLaunchTimestamp());
			setDeviceMaxMemory(other.getDeviceMaxMemory());
			setPeakMemory(other.getPeakMemory());
			setAverageMemory(other.getAverageMemory());
		}	
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	public long getInitLaunchTimestamp() {
		return initLaunchTimestamp;
	}

	public void setInitLaunchTimestamp(long initLaunchTimestamp) {
		this.initLaunchTimestamp = initLaunchTimestamp;
	}

	public long getLastLaunchTimestamp() {
		return lastLaunchTimestamp;
	}

	public void setLastLaunchTimestamp(long lastLaunchTimestamp) {
		this.lastLaunchTimestamp = lastLaunchTimestamp;
	}

	public int getDeviceMaxMemory() {
		return deviceMaxMemory;
	}

	public void setDeviceMaxMemory(int deviceMaxMemory) {
		this.deviceMaxMemory = deviceMaxMemory;
	}

	public int getPeakMemory() {
		return peakMemory;
	}

	public void setPeakMemory(int peakMemory) {
		this.peakMemory = peakMemory;
	}

	public int getAverageMemory() {
		return averageMemory;
	}

	public void setAverageMemory(int averageMemory) {
		this.averageMemory = averageMemory;
	}


}
