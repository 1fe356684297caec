/*
 * Turns a request into a TaskModel and queues it on the SinaEngine request queue with the given
 * callback and handler. buildTask keys the task with the queue's generated map key and picks its
 * first source: the network on refresh, the memory cache when the key is cached, otherwise the
 * database for page 1, or the network or database depending on connectivity.
 */
package com.sina.sinaadsdk.request;

import com.android.overlay.utils.NetUtils;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;

public class RequestDispatcher
{
  public static void dispatch(boolean isRefresh, int pageNum, RequestModel requestModel, RequestBuilder apiAttribute, ResultCallBackListener callBackListener, TaskHandler handler)
  {
    TaskModel taskModel = buildTask(isRefresh, pageNum, requestModel, apiAttribute);
    SinaEngine.getInstance().getRequestQueue().addTask(taskModel, callBackListener, handler);
  }

  private static TaskModel buildTask(boolean isRefresh, int pageNum, RequestModel requestModel, RequestBuilder APIAttribute)
  {
    TaskModel taskModel = new TaskModel(APIAttribute, requestModel);

    // The key must be set before the memory-cache lookup below, which uses it.
    String key = SinaEngine.getInstance().getRequestQueue().generateMapKey(taskModel);
    taskModel.setMapKey(key);
    taskModel.setIsRefresh(isRefresh);
    taskModel.setPage(pageNum);

    // Example: pageNum 1, no refresh and nothing cached under the key means the database is read
    // first with auto-refresh set; AdManager always passes refresh true, so its requests go
    // straight to the network.
    if (isRefresh)//刷新时直接进网络
      taskModel.addTaskOrder(TaskTypeEnum.getNet);
    else {//先进内存，如果对象不为NULL
      if (SinaEngine.getInstance().getRequestQueue().memoryCache.get(taskModel.getMapKey()) != null) {
        taskModel.addTaskOrder(TaskTypeEnum.getMemory);
      }
      else if (pageNum == 1) {
        taskModel.addTaskOrder(TaskTypeEnum.getDb);//如果第一页，先进数据库

        taskModel.setIsAuToRefresh(true);
      }
      else if (NetUtils.checkNetworkState(SinaEngine.getInstance().getContext())) {
        taskModel.addTaskOrder(TaskTypeEnum.getNet);//如果网络正常，进网络
      }
      else {
        taskModel.addTaskOrder(TaskTypeEnum.getDb);//如果没网络，进数据库
      }
    }

    return taskModel;
  }
}
