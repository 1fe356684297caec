/*
 * One constant per data source a task may use, checked in that order.
 */
package com.sina.engine.base.enums;

/**
 * 任务阶段：内存缓存、数据库缓存、网络
 */
public enum TaskTypeEnum {
	getMemory, getDb, getNet
}
