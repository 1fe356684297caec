/*
 * Database-cache stage backed by db4o. `run` loads the entry matching the task key when database
 * caching is on. An unexpired entry is copied into the task and marked as a database result.
 * Otherwise, if this is the last stage and the task does not auto-refresh, a network stage is
 * appended. `save` is called by `NetworkTask` after a successful request. `load` and `save` each
 * open and close the database per call.
 */
package com.sina.engine.base.request.task;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.util.ModelSerializer;

import java.util.List;

/**
 * 数据库缓存任务：按任务的key读取 db4o 中缓存的结果；没有时接着走网络
 * （自动刷新的任务除外，调用方收到结果后自己刷新）
 */
public class DatabaseTask implements Runnable {
	/** 请求结果缓存库 */
	public static final String DB_NAME = "request_cache.db4o";
	private TaskModel taskModel;
	private TaskDispatcher taskDispatcher;
	private TaskHandler taskHandler;

	public DatabaseTask(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler taskHandler) {
		this.taskModel = taskModel;
		this.taskDispatcher = taskDispatcher;
		this.taskHandler = taskHandler;
	}

	@Override
	public void run() {
		MemoryModel cached = null;
		if (taskModel.getRequestOptions().isDbCache()) {
			cached = load(taskModel.getMapKey());
		}
		// Expired entries are ignored here but not deleted.
		if (cached != null && !cached.isExpired()) {
			try {
				taskModel.setReturnModel(ModelSerializer.deserialize(cached.getMemoryModel()));
				taskModel.setResult(cached.getResult());
				taskModel.setMessage(cached.getMessage());
				taskModel.getReturnInfo().setTaskType(TaskTypeEnum.getDb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An auto-refresh task ends at this stage even on a miss, so it is delivered without data.
		if (taskModel.getReturnInfo().getTaskType() != TaskTypeEnum.getDb && !taskModel.isTaskRun()
				&& !taskModel.getIsAuToRefresh()) {
			taskModel.addTaskOrder(TaskTypeEnum.getNet);
		}
		taskDispatcher.dispatch(taskModel, taskHandler);
	}

	private static MemoryModel load(String key) {
		// The database is closed in `finally`, even when the query throws. With several matches,
		// the first one returned is used.
		Db4oDatabase db = new Db4oDatabase(DB_NAME).open();
		try {
			List<MemoryModel> list = db.query(new MapKeyPredicate(key));
			return list.isEmpty() ? null : list.get(0);
		} finally {
			db.close();
		}
	}

	/**
	 * 把任务的结果按任务的key存入数据库
	 */
	public static void save(TaskModel taskModel) {
		// The lifetime is taken from the request options, and the creation time is the moment of
		// saving.
		MemoryModel model = new MemoryModel();
		model.setMapKey(taskModel.getMapKey());
		model.setCreatTime(System.currentTimeMillis());
		model.setLifeTime(taskModel.getRequestOptions().getCacheLifeTime());
		model.setMessage(taskModel.getMessage());
		model.setResult(taskModel.getResult());
		try {
			model.setMemoryModel(ModelSerializer.serialize(taskModel.getReturnModel()));
		} catch (Exception e) {
			e.printStackTrace();
			// If the return model cannot be serialized, nothing is written.
			return;
		}
		Db4oDatabase db = new Db4oDatabase(DB_NAME).open();
		try {
			// Passes the entry, a predicate for the same key, and the class name to
			// `Db4oDatabase.update`.
			db.update(model, new MapKeyPredicate(taskModel.getMapKey()), MemoryModel.class.getName());
		} finally {
			db.close();
		}
	}

	public static class MapKeyPredicate extends Predicate<MemoryModel> {
		private static final long serialVersionUID = 1L;
		private final String key;

		public MapKeyPredicate(String key) {
			this.key = key;
		}

		@Override
		public boolean match(MemoryModel model) {
			// A null key matches no entry.
			return key != null && key.equals(model.getMapKey());
		}
	}
}
