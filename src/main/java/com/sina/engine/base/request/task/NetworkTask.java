/*
 * Network stage. It picks a fetcher, sends the request in the shape its HTTP type needs and parses
 * the JSON reply into the task. On code "200" it writes the result to the memory and database
 * caches as the options allow; otherwise it may show the server message. It always marks the
 * result as coming from the network before handing the task back to the dispatcher, so the network
 * stage is always delivered, whether or not it succeeded.
 */
package com.sina.engine.base.request.task;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sina.engine.base.config.RequestConfig;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.client.DefaultJsonFetcherFactory;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.util.ModelSerializer;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网络任务：get 把参数放在地址上；post 以表单提交参数；upload 参数放在地址上，
 * 文件和文本以多段提交。返回 {"result":"200","message":"...","data":...}，
 * data 按返回类型解析成 returnModelClass 的对象或列表。成功时写入内存和数据库缓存；
 * 失败时按 showErrorToast 显示服务器的消息。
 */
@SuppressWarnings("deprecation")
public class NetworkTask implements Runnable {
	private static final Gson gson = new Gson();
	private TaskModel taskModel;
	private TaskDispatcher taskDispatcher;
	private TaskHandler taskHandler;

	public NetworkTask(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler taskHandler) {
		this.taskModel = taskModel;
		this.taskDispatcher = taskDispatcher;
		this.taskHandler = taskHandler;
	}

	@Override
	public void run() {
		RequestBuilder options = taskModel.getRequestOptions();
		JsonFetcher fetcher = options.getJsonFetcher();
		// The fetcher set on the request is used first. Without one, it comes from the engine
		// config's client, or from `DefaultJsonFetcherFactory` when there is no config.
		if (fetcher == null) {
			RequestConfig config = SinaEngine.getInstance().getConfig();
			fetcher = (config != null ? config.getClient() : new DefaultJsonFetcherFactory()).createFetcher();
		}
		RequestModel requestModel = taskModel.getRequestModel();
		String json;
		if (options.getHttpType() == HttpTypeEnum.upload) {
			// For upload, the parameters go on the address (the full GET key), and the upload and
			// post parameters travel as the body.
			json = fetcher.post(ModelSerializer.createKey(requestModel), options.getUploadParams(),
					options.getPostParams(), taskModel);
		} else if (options.getHttpType() == HttpTypeEnum.post) {
			List<BasicNameValuePair> params = requestModel.getRequestParams();
			// Post sends the request fields and the option's post params together as the form.
			params.addAll(options.getPostParams());
			json = fetcher.post(requestModel.getBaseUrl() + requestModel.getRelativeUrl(), params, taskModel);
		} else {
			json = fetcher.get(ModelSerializer.createKey(requestModel), taskModel);
		}
		parse(json, options);
		// Set even when the request failed, so `dispatch` treats this stage as having produced and
		// delivers it.
		taskModel.getReturnInfo().setTaskType(TaskTypeEnum.getNet);
		if (String.valueOf(200).equals(taskModel.getResult())) {
			if (options.isWriteCache()) {
				SinaEngine.getInstance().getRequestQueue().getCacheExecutor().saveToCache(taskModel);
			}
			if (options.isDbCache()) {
				DatabaseTask.save(taskModel);
			}
		} else if (options.isShowErrorToast() && !TextUtils.isEmpty(taskModel.getMessage())) {
			// Shown only for non-"200" results with a non-empty message. A failure with no reply
			// has no message and shows nothing.
			showToast(taskModel.getMessage());
		}
		taskDispatcher.dispatch(taskModel, taskHandler);
	}

	/**
	 * 请求配置了 showErrorToast 时，被拒绝或失败的请求在主线程上以 toast 显示服务器的消息
	 */
	private static void showToast(final String message) {
		SinaEngine.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SinaEngine.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 没有返回（网络失败）或返回无法解析时 result 为 null
	 */
	private void parse(String json, RequestBuilder options) {
		// With no reply, the task's result and message are left as they were.
		if (json == null) {
			return;
		}
		try {
			JsonObject root = JsonParser.parseString(json).getAsJsonObject();
			taskModel.setResult(getString(root, "result"));
			taskModel.setMessage(getString(root, "message"));
			Class<?> returnClass = options.getReturnModelClass();
			// Without a return class, or with parsing turned off, only the code and message are
			// set, and the return model is left unchanged.
			if (returnClass == null || !options.isParseResult()) {
				return;
			}
			JsonElement data = root.get("data");
			Object model = null;
			if (data != null && !data.isJsonNull()) {
				// List type: "data" becomes a `List` of the return class; otherwise it becomes a
				// single object.
				if (options.getReturnDataClassType() == ReturnDataClassTypeEnum.list) {
					model = gson.fromJson(data, TypeToken.getParameterized(List.class, returnClass).getType());
				} else {
					model = gson.fromJson(data, returnClass);
				}
			} else if (options.getReturnDataClassType() == ReturnDataClassTypeEnum.generic
					&& String.valueOf(200).equals(taskModel.getResult())) {
				// For the generic type, a "200" reply with no data still gets an instance of the
				// return class built from an empty JSON object.
				model = gson.fromJson(new JsonObject(), returnClass);
			}
			taskModel.setReturnModel(model);
		} catch (Exception e) {
			// 返回无法解析时按失败处理；服务器给出的错误码保留
			e.printStackTrace();
			// Example: `{"result":"200","data":"x"}` with an object return class fails to parse,
			// so the result becomes null and is delivered as a failure. A reply with code "500"
			// that fails to parse keeps "500".
			if (String.valueOf(200).equals(taskModel.getResult())) {
				taskModel.setResult(null);
			}
		}
	}

	private static String getString(JsonObject root, String name) {
		JsonElement element = root.get(name);
		// A missing or JSON-null member gives null. A non-primitive member throws, and `parse`
		// catches that.
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}
}
