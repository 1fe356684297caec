/*
 * Defines how a TaskModel is handed to the TaskHandler that will receive its outcome.
 */
package com.sina.engine.base.request.callback;

import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;

/**
 * 分发执行者 
 */
public interface TaskDispatcher
{
    
    public void dispatch(TaskModel taskModel, TaskHandler taskHandler);
}
