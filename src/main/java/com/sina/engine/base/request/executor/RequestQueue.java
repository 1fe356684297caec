/*
 * Runs a request as a chain of stages (memory cache, database, network). `addTask` stores the
 * listener and submits the current stage. That stage's `Runnable` calls back into `dispatch` when
 * it ends. `dispatch` decides whether to deliver the result and whether to submit the next stage,
 * so `submit` and `dispatch` keep alternating until the order is used up. The `TaskModel` is the
 * only state passed between stages; its current stage index moves forward only in `dispatch`.
 */
package com.sina.engine.base.request.executor;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.task.CacheTask;
import com.sina.engine.base.request.task.DatabaseTask;
import com.sina.engine.base.request.task.NetworkTask;
import com.sina.engine.base.request.util.ModelSerializer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求队列：按任务的执行顺序把任务交给内存、数据库或网络线程池，
 * 阶段结束后在工作线程上调用 TaskHandler，再在主线程上回调 ResultCallBackListener。
 */
public class RequestQueue implements TaskDispatcher
{
    /**
     * Each stage type has its own executor. `memoryCache` reads `cacheExecutor` in its
     * initializer, which works only because `cacheExecutor` is declared first; moving it below
     * would leave `memoryCache` reading a null executor during construction.
     */
    private CacheExecutor cacheExecutor = new CacheExecutor();
    private DatabaseExecutor databaseExecutor = new DatabaseExecutor();
    private NetworkExecutor networkExecutor = new NetworkExecutor();
    /** 内存缓存，与 CacheExecutor 的是同一个对象 */
    public ConcurrentHashMap<String, MemoryModel> memoryCache = cacheExecutor.memoryCache;
    /**
     * `TaskModel` does not override `equals` or `hashCode`, so listeners are found by object
     * identity. An entry stays here through every stage and is removed only when the last stage
     * delivers.
     */
    private ConcurrentHashMap<TaskModel, ResultCallBackListener> listeners = new ConcurrentHashMap<TaskModel, ResultCallBackListener>();

    public void addTask(TaskModel taskModel, ResultCallBackListener callBackListener, TaskHandler taskHandler)
    {
        // A null task is dropped without any callback.
        if (taskModel == null)
        {
            return;
        }
        // A task without a listener still runs and only its `TaskHandler` sees results. The check
        // is also needed because `ConcurrentHashMap` rejects null values.
        if (callBackListener != null)
        {
            listeners.put(taskModel, callBackListener);
        }
        submit(taskModel, taskHandler);
    }

    /**
     * 任务的key，与 ModelSerializer.createKey 相同
     */
    public String createMapKey(TaskModel taskModel)
    {
        return ModelSerializer.createKey(taskModel.getRequestModel());
    }

    /**
     * Gives the same key as `createMapKey`.
     */
    public String generateMapKey(TaskModel taskModel)
    {
        return createMapKey(taskModel);
    }

    public CacheExecutor getCacheExecutor()
    {
        return cacheExecutor;
    }

    private void submit(TaskModel taskModel, TaskHandler taskHandler)
    {
        TaskTypeEnum taskType = taskModel.getCurTaskType();
        boolean async = taskModel.getRequestOptions().isAsync();
        // A null stage type (an empty order) does not match either of the first two branches, so
        // it runs as a network stage.
        if (taskType == TaskTypeEnum.getMemory)
        {
            if (async)
            {
                cacheExecutor.submit(taskModel, this, taskHandler);
            }
            else
            {
                // A synchronous stage runs on the calling thread. Because the task calls
                // `dispatch`, which calls `submit` again, the whole chain finishes before
                // `addTask` returns.
                new CacheTask(taskModel, this, taskHandler).run();
            }
        }
        else if (taskType == TaskTypeEnum.getDb)
        {
            if (async)
            {
                databaseExecutor.submit(taskModel, this, taskHandler);
            }
            else
            {
                new DatabaseTask(taskModel, this, taskHandler).run();
            }
        }
        else
        {
            if (async)
            {
                networkExecutor.submit(taskModel, this, taskHandler);
            }
            else
            {
                new NetworkTask(taskModel, this, taskHandler).run();
            }
        }
    }

    /**
     * 一个阶段结束时由任务调用。该阶段取到结果（或已是最后一个阶段）时交付结果；
     * 还有后续阶段时继续执行下一个阶段。
     */
    @Override
    public void dispatch(final TaskModel taskModel, TaskHandler taskHandler)
    {
        // Example: order `[getMemory]` with a cache miss. `CacheTask` appends `getDb`, so
        // `produced` is false and `more` is true, and nothing is delivered. With a memory hit on
        // that order, `produced` is true and `more` is false, so the result is delivered and the
        // chain ends.
        boolean produced = taskModel.getReturnInfo().getTaskType() == taskModel.getCurTaskType();
        boolean more = taskModel.isTaskRun();
        if (produced || !more)
        {
            if (taskHandler != null)
            {
                // Success is the exact string "200". A null result (network failure or an
                // unparsable reply) goes to `onFailure`.
                if (String.valueOf(200).equals(taskModel.getResult()))
                {
                    taskHandler.onSuccess(taskModel);
                }
                else
                {
                    taskHandler.onFailure(taskModel);
                }
            }
            // While later stages remain, the listener is only read, so it can be called again for
            // a later stage's result. On the last stage it is removed, which keeps the map from
            // growing.
            final ResultCallBackListener listener = more ? listeners.get(taskModel) : listeners.remove(taskModel);
            if (listener != null)
            {
                SinaEngine.getInstance().getMainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.resultCallBack(taskModel);
                    }
                });
            }
        }
        // The next stage runs even after a delivery. A cache hit that is not the last stage
        // therefore notifies the listener once for the cached result and again for the later
        // stage.
        if (more)
        {
            taskModel.nextTask();
            submit(taskModel, taskHandler);
        }
    }

    public void stop()
    {
        // After `stop`, stages still running reach `dispatch` with no listener left, so they call
        // only their `TaskHandler`.
        cacheExecutor.destroy();
        databaseExecutor.destroy();
        networkExecutor.destroy();
        listeners.clear();
    }
}
