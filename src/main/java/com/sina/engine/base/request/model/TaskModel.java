/*
 * Carries one request through its stages. It holds the request and its options, the ordered list
 * of stage types with the index of the current one, and the result fields that each stage fills
 * in. `ReturnInfo` records which stage produced the current result. `RequestQueue.dispatch`
 * compares that with the current stage to decide on delivery. Tasks may append stages while the
 * chain runs.
 */
package com.sina.engine.base.request.model;

import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求任务：请求参数、请求配置、执行顺序（内存/数据库/网络）和结果。
 * 网络失败或没有取到数据时 result 为 null。
 */
public class TaskModel {
	private RequestBuilder requestOptions;
	private RequestModel requestModel;
	private String mapKey;
	private boolean isRefresh;
	private boolean isAuToRefresh;
	private int page;
	/** 执行顺序 */
	private List<TaskTypeEnum> taskOrder = new ArrayList<TaskTypeEnum>();
	/** 当前执行到的阶段 */
	private int curTask;
	private String result;
	private String message;
	private Object returnModel;
	private ReturnInfo returnInfo = new ReturnInfo();

	public TaskModel(RequestBuilder requestOptions, RequestModel requestModel) {
		this.requestOptions = requestOptions;
		this.requestModel = requestModel;
	}

	public RequestBuilder getRequestOptions() {
		return requestOptions;
	}

	public RequestModel getRequestModel() {
		return requestModel;
	}

	public String getMapKey() {
		return mapKey;
	}

	public void setMapKey(String mapKey) {
		this.mapKey = mapKey;
	}

	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public boolean getIsAuToRefresh() {
		return isAuToRefresh;
	}

	public void setIsAuToRefresh(boolean isAuToRefresh) {
		this.isAuToRefresh = isAuToRefresh;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * The order methods are synchronized because stages on different executor threads append to
	 * and read the order and index.
	 */
	public synchronized void addTaskOrder(TaskTypeEnum taskType) {
		taskOrder.add(taskType);
	}

	public synchronized TaskTypeEnum getCurTaskType() {
		// Gives null when the order is empty or the index has passed its end.
		return curTask < taskOrder.size() ? taskOrder.get(curTask) : null;
	}

	/**
	 * 还有未执行的阶段
	 */
	public synchronized boolean isTaskRun() {
		// Example: with 3 stages, index 1 gives true and index 2 gives false. An empty order
		// compares against -1 and gives false.
		return curTask < taskOrder.size() - 1;
	}

	/**
	 * 进入下一个阶段
	 */
	public synchronized void nextTask() {
		curTask++;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getReturnModel() {
		return returnModel;
	}

	public void setReturnModel(Object returnModel) {
		this.returnModel = returnModel;
	}

	/**
	 * 当前结果的来源
	 */
	public ReturnInfo getReturnInfo() {
		return returnInfo;
	}

	/**
	 * Set by a stage only when it actually produced a result; a cache miss leaves the previous
	 * value.
	 */
	public static class ReturnInfo {
		private TaskTypeEnum taskType;

		public TaskTypeEnum getTaskType() {
			return taskType;
		}

		public void setTaskType(TaskTypeEnum taskType) {
			this.taskType = taskType;
		}
	}
}
