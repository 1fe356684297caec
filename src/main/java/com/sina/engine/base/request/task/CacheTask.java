/*
 * Memory-cache stage. When the request options allow reading the cache, it copies a cached entry's
 * model, code and message into the task and marks the result as coming from memory. On a miss at
 * the end of the order, it appends a database stage so `dispatch` continues.
 */
package com.sina.engine.base.request.task;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.util.ModelSerializer;

/**
 * 内存缓存任务：取未过期的缓存结果；没有时（已过期或不读缓存）接着查数据库
 */
public class CacheTask implements Runnable {
	private TaskModel taskModel;
	private TaskDispatcher taskDispatcher;
	private TaskHandler taskHandler;

	public CacheTask(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler taskHandler) {
		this.taskModel = taskModel;
		this.taskDispatcher = taskDispatcher;
		this.taskHandler = taskHandler;
	}

	@Override
	public void run() {
		MemoryModel memory = null;
		if (taskModel.getRequestOptions().isReadCache()) {
			// Reads through the engine's shared `RequestQueue` cache executor, not through the
			// dispatcher it was given.
			memory = SinaEngine.getInstance().getRequestQueue().getCacheExecutor().getFromCache(taskModel.getMapKey());
		}
		if (memory != null) {
			// If deserializing fails, nothing is set, because `setReturnModel` comes first, so the
			// entry is treated as a miss.
			try {
				taskModel.setReturnModel(ModelSerializer.deserialize(memory.getMemoryModel()));
				taskModel.setResult(memory.getResult());
				taskModel.setMessage(memory.getMessage());
				taskModel.getReturnInfo().setTaskType(TaskTypeEnum.getMemory);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A database stage is appended only when this is the last stage. An explicit order such as
		// `[getMemory, getNet]` goes straight to the network.
		if (taskModel.getReturnInfo().getTaskType() != TaskTypeEnum.getMemory && !taskModel.isTaskRun()) {
			taskModel.addTaskOrder(TaskTypeEnum.getDb);
		}
		taskDispatcher.dispatch(taskModel, taskHandler);
	}
}
