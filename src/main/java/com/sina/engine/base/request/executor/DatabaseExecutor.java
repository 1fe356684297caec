/*
 * Runs DatabaseTask jobs on a thread pool of 10 core threads fed by an unbounded queue. submit
 * ignores a null task and rebuilds the pool over the same queue if it was shut down. destroy
 * clears the pending tasks and then stops the pool gracefully.
 */
package com.sina.engine.base.request.executor;

import com.sina.engine.base.util.Logger2;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.task.DatabaseTask;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 数据库缓存线程池 
 */
public class DatabaseExecutor
{
    /**
     * With the unbounded queue, this is the effective thread count, because the maximum of
     * poolSize + 1 is never reached.
     */
    private int poolSize = 10;
    
    /** 线程池 */
    private ExecutorService executor;
    
    /** 线程队列 */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    
    public DatabaseExecutor()
    {
        executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
    }
    
    /**
     * 提交数据库任务。
     * 
     * @param taskModel
     *            任务模型
     */
    public void submit(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler resultHandler)
    {
        if (taskModel != null)
        {
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 开始创建获取数据库数据任务 key=" + taskModel.getMapKey());
            // Rebuilding here lets submit be called again after destroy without creating a new
            // executor object.
            if (executor == null || executor.isShutdown())
            {
                executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
            }
            DatabaseTask task = new DatabaseTask(taskModel, taskDispatcher, resultHandler);
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 获取数据库数据任务创建成功 key=" + taskModel.getMapKey());
            executor.submit(task);
        }
    }
    
    /**
     * 停止线程池并清理队列。<br/>
     * 
     * @see ExecutorService#isShutdown
     */
    public void destroy()
    {
        // The queue is cleared first so that shutdown only has to finish tasks that are already
        // running.
        clearQueue();
        executor.shutdown();
    }
    
    /** 清理队列 */
    public void clearQueue()
    {
        // Clearing removes waiting tasks only and does not affect running ones.
        if (this.taskQueue != null)
        {
            this.taskQueue.clear();
        }
    }
}
