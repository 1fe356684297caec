package com.sina.sinaraider.request.process;

import com.android.overlay.utils.NetUtils;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.util.ModelSerializer;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.tracking.ActivityLifecycleTracker;

/**
 * 请求派发中心，请使用这里的方法来新建请求
 */
public class RequestDispatcher {

	/**
	 * 发出一个请求，网络不可用时弹出提示；需要登录而未登录时不发出
	 * @param isCheckRequestStatus true 表示直接走网络刷新
	 * @param page 页码
	 * @param requestModel 请求参数
	 * @param requestBuilder 请求配置
	 * @param callBackListener 结果回调
	 * @param handler 任务处理器
	 */
	public static void sendRequest(boolean isCheckRequestStatus,
			int page,RequestModel requestModel,
			RequestBuilder requestBuilder, ResultCallBackListener callBackListener,
			TaskHandler handler) {
		if (loginMissing(requestBuilder)) {
			return;
		}
		
		// 检查网络状态，进入无网络状态
		if (!NetUtils.checkNetworkState(SinaEngine.getInstance()
				.getContext())) {
			
			// 弹出提示
			PopupManager.getInstance(SinaEngine.getInstance()
					.getContext()).show(SinaEngine.getInstance()
					.getContext(), R.string.device_network_unavailable);
		}
		
		// 给本次的数据初始化
		TaskModel taskModel = buildTask(isCheckRequestStatus,
				page,requestModel, requestBuilder);

		// 把本次请求放入队列
		SinaEngine.getInstance().getRequestQueue()
				.addTask(taskModel, callBackListener, handler);
	}

	
	/**
	 * 发出一个请求，不检查网络状态
	 * 
	 * @param useCache true 表示直接走网络刷新
	 * @param requestModel 请求参数
	 * @param requestBuilder 请求配置
	 * @param callBackListener 结果回调
	 * @param handler 任务处理器
	 */
	public static void sendRequest(boolean useCache, RequestModel requestModel, RequestBuilder requestBuilder,
			ResultCallBackListener callBackListener, TaskHandler handler) {
		if (loginMissing(requestBuilder)) {
			return;
		}
		// 给本次的数据初始化
		TaskModel taskModel = buildTask(useCache,Integer.MAX_VALUE, requestModel,requestBuilder);

		// 把本次请求放入队列
		SinaEngine.getInstance().getRequestQueue()
				.addTask(taskModel, callBackListener, handler);
	}

	
	/**
	 * 需要登录的请求（setNeedLogin）只在已登录时发出；未登录时在前台的页面上弹出登录选择
	 * @return true 表示未登录，请求不发出
	 */
	private static boolean loginMissing(RequestBuilder requestBuilder) {
		if (!requestBuilder.isNeedLogin() || UserManager.getInstance().isLogin()) {
			return false;
		}
		UserManager.getInstance().doLogin(ActivityLifecycleTracker.getResumedActivity());
		return true;
	}

	
	/**
	 * 构建一个请求任务，并设置任务执行的顺序
	 * @param useCache true 时直接走网络，否则依次考虑内存、db 和网络
	 * @param page 页码，第一页先走 db 并自动刷新
	 * @param requestModel 请求参数
	 * @param requestBuilder 请求配置
	 * @return 构建好的任务
	 */
	private static TaskModel buildTask(boolean useCache,
			int page,RequestModel requestModel,
			RequestBuilder requestBuilder) {
		// Both public sendRequest variants end here, so every task gets its map key, refresh flag,
		// page and a single task order from this one place.
		TaskModel taskModel = new TaskModel(requestBuilder, requestModel);
		// 拿到本次任务对应的key
		taskModel.setMapKey(SinaEngine.getInstance().getRequestQueue()
				.createMapKey(taskModel));
		// The flag named useCache is stored as the refresh flag; true means go straight to the
		// network and skip memory and db.
		taskModel.setIsRefresh(useCache);
		taskModel.setPage(page);

		// 设置任务执行的顺序

		if (useCache) {
			// 需要走网络
			taskModel.addTaskOrder(TaskTypeEnum.getNet);
		} else if(SinaEngine.getInstance().getRequestQueue().memoryCache
				.get(taskModel.getMapKey()) != null){
			// 有缓存，先走内存
			taskModel.addTaskOrder(TaskTypeEnum.getMemory);
		} else {
			// Page 1 with no memory entry reads db first and marks the task for auto refresh, so
			// cached data shows before fresh data arrives.
			if (page == 1) {
				// 第一页先走db，并自动刷新
				taskModel.addTaskOrder(TaskTypeEnum.getDb);
				taskModel.setIsAuToRefresh(true);
			} else {
				// 有网络时走网络，否则走db
				if (NetUtils.checkNetworkState(SinaEngine.getInstance()
						.getContext())) {
					// Later pages go to the network only when it is available at build time;
					// otherwise they fall back to db.
					taskModel.addTaskOrder(TaskTypeEnum.getNet);
				}else{
					taskModel.addTaskOrder(TaskTypeEnum.getDb);
				}
				
			}
		}

		return taskModel;
	}

	
	/**
	 * 清除内存缓存
	 * @param requestModel 请求参数
	 */
	public static void clearMemoryCache(RequestModel requestModel){
		// The key is built from the request model alone; it must match the key createMapKey
		// produced for the cached task, or nothing is removed.
		String key = ModelSerializer.createKey(requestModel);
		// 把本次内存中缓存的数据清除
		SinaEngine.getInstance().getRequestQueue().memoryCache
				.remove(key);
	}
}
