/*
 * Defines the callback that receives a finished TaskModel for distribution.
 */
package com.sina.engine.base.request.callback;

import com.sina.engine.base.request.model.TaskModel;

/**
 * 分发类回调 
 */
public interface ResultCallBackListener
{
    public void resultCallBack(TaskModel paramRes);
}
