/*
 * Runs cache lookups as CacheTask jobs on a thread pool, and keeps an in-memory map from a task's
 * map key to a MemoryModel. saveToCache stores the task's message, result and serialized return
 * model together with a creation time and a lifetime. getFromCache returns an entry only while it
 * is within that lifetime and removes expired entries when they are read. If the pool has been
 * shut down, submit rebuilds it over the same queue, so destroy followed by submit keeps working.
 */
package com.sina.engine.base.request.executor;

import android.text.TextUtils;

import com.sina.engine.base.util.Logger2;
import com.sina.engine.base.request.callback.TaskDispatcher;
import com.sina.engine.base.request.task.CacheTask;
import com.sina.engine.base.request.util.ModelSerializer;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.TaskModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缓存线程池 
 */
public class CacheExecutor
{
    /** 线程池核心线程数 */
    private int poolSize = 10;
    
    /** 线程池 */
    private ExecutorService executor;
    
    /** 当前缓存 */
    public ConcurrentHashMap<String, MemoryModel> memoryCache;
    
    /** 任务队列 */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    
    /**
     * The queue is an unbounded LinkedBlockingQueue, so the pool never grows beyond its 10 core
     * threads and extra tasks wait in the queue. The 1-second keep-alive applies only to threads
     * above the core count.
     */
    public CacheExecutor()
    {
        memoryCache = new ConcurrentHashMap<String, MemoryModel>();
        executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
    }
    
    /**
     * 提交缓存任务。
     * 
     * @param taskModel
     *            任务模型
     */
    public void submit(TaskModel taskModel, TaskDispatcher taskDispatcher, TaskHandler resultHandler)
    {
        if (taskModel != null)
        {
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 开始创建获取缓存任务 key=" + taskModel.getMapKey());
            // A replacement pool reuses the existing taskQueue, so any tasks still queued are
            // picked up.
            if (executor == null || executor.isShutdown())
            {
                executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1, TimeUnit.SECONDS, taskQueue);
            }
            CacheTask task = new CacheTask(taskModel, taskDispatcher, resultHandler);
            executor.submit(task);
            Logger2.logInfo("requestData", "任务" + taskModel.getCurTaskType() + " 获取缓存任务创建成功 key=" + taskModel.getMapKey());
        }
    }
    
    /**
     * 使用cache key 获取实体model缓存
     * 
     * @param key
     */
    public MemoryModel getFromCache(String key)
    {
        // A null or empty key always misses.
        if (TextUtils.isEmpty(key))
        {
            return null;
        }
        MemoryModel memory = memoryCache.get(key);
        if (memory != null)
        {
            long creatTime = memory.getCreatTime();
            // The lifetime is stored in seconds and compared in milliseconds. With a lifetime of
            // 60, an entry created 61000 ms ago is removed and null is returned. A lifetime of 0
            // or less never expires.
            long endTime = memory.getLifeTime() * 1000;// 数据生命时间
            long differTime = System.currentTimeMillis() - creatTime;
            if (endTime > 0 && differTime >= endTime)
            {// 若超出生命时间，删除缓存
                removeFromCache(key);
                memory = null;
            }
        }
        return memory;
    }
    
    /**
     * 根据key值删除指定缓存
     * 
     * @param key
     */
    public void removeFromCache(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        memoryCache.remove(key);
    }
    
    /**
     * 使用任务的map key 缓存返回实体model
     * 
     * @param taskModel
     */
    public void saveToCache(TaskModel taskModel)
    {
        if (taskModel != null)
        {
            
            // Tasks without a map key are never cached.
            if (TextUtils.isEmpty(taskModel.getMapKey()))
            {
                return;
            }
            Logger2.logInfo("requestData", "数据添加到内存缓存中启动 key=" + taskModel.getMapKey());
            MemoryModel model = new MemoryModel();
            model.setCreatTime(System.currentTimeMillis());
            model.setLifeTime(taskModel.getRequestOptions().getCacheLifeTime());
            model.setMessage(taskModel.getMessage());
            model.setResult(taskModel.getResult());
            try
            {
                // If serialization throws, nothing is stored. A successful put replaces any
                // earlier entry under the same key.
                model.setMemoryModel(ModelSerializer.serialize(taskModel.getReturnModel()));
                memoryCache.put(taskModel.getMapKey(), model);
                Logger2.logInfo("requestData", "数据成功添加到内存缓存中 key=" + taskModel.getMapKey());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Logger2.logInfo("requestData", "数据添加到内存缓存中出现异常 key=" + taskModel.getMapKey());
            }
        }
    }
    
    /**
     * 清空内存缓存，清理队列，停止线程池。
     */
    public void destroy()
    {
        // Queued but unstarted lookups are dropped, while shutdown lets running tasks finish.
        memoryCache.clear();
        if (taskQueue != null)
        {
            taskQueue.clear();
        }
        executor.shutdown();
    }
}
