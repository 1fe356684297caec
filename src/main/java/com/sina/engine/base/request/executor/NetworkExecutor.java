/*
 * Runs NetworkTask jobs on a thread pool of 10 core threads fed by an unbounded queue. A null task
 * is ignored, and a pool that was shut down is rebuilt over the same queue on the next submit.
 * destroy differs from the other executors because it calls shutdownNow, which interrupts running
 * network tasks as well as dropping queued ones.
 */
package com.sina.engine.base.request.executor;

import com.sina.engine.base.util.Logger2;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.task.NetworkTask;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络连接池 
 */
public class NetworkExecutor
{
    /** 线程池核心线程数 */
    private int poolSize = 10;
    
    /** 线程池 */
    private ExecutorService executor;
    
    /** 任务队列 */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    
    public NetworkExecutor()
    {
        // The unbounded queue keeps the pool at poolSize threads; extra submissions wait in the
        // queue rather than adding a thread.
        executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
    }
    
    /**
     * 提交网络任务
     * 
     * @param taskModel
     *            任务模型
     */
    public void submit(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler resultHandler)
    {
        if (taskModel != null)
        {
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 开始创建网络任务 key=" + taskModel.getMapKey());
            // A pool stopped by destroy is replaced here, so the executor can be reused after
            // shutdown.
            if (executor == null || executor.isShutdown())
            {
                executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
            }
            NetworkTask task = new NetworkTask(taskModel, taskDispatcher, resultHandler);
            executor.submit(task);
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 网络任务创建成功 key=" + taskModel.getMapKey());
        }
    }
    
    /**
     * 停止线程池并立即停止线程，清理队列。<br/>
     * @see ExecutorService#isShutdown
     */
    public void destroy()
    {
        clearQueue();
        // shutdownNow interrupts worker threads, so in-flight requests may end early.
        executor.shutdownNow();
    }
    
    /** 清理队列 */
    public void clearQueue()
    {
        if (taskQueue != null)
        {
            taskQueue.clear();
        }
    }
}
