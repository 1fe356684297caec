/*
 * Receives a finished TaskModel; subclasses implement both the success and the failure callback.
 */
package com.sina.engine.base.request.handler;

import com.sina.engine.base.request.model.TaskModel;

/**
 * handler执行者 
 */
public abstract class TaskHandler
{
    
    public abstract void onSuccess(TaskModel taskModel);
    
    public abstract void onFailure(TaskModel taskModel);
}
