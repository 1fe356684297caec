package com.sina.push.spns.packetprocess;

import android.os.Looper;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.service.SinaPushService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PushPacketProcess管理类，统一管理PushPacketProcess的创建与执行
 *
 */
public class PushPacketProcessManager {
	SinaPushService mService;
	private ExecutorService mExecutor;
	public PushPacketProcessManager(SinaPushService service) {
		mService = service;		
		mExecutor = Executors.newCachedThreadPool();
	}
	
	public void addPushEvent(final PushDataPacket packet) {
		
		try {
			// Created only to test whether the packet is supported; the worker builds its own
			// instance.
			APacketProcess process = PacketProcessFactory.create(mService, packet);
			if (null == process) {
				return;
			}
			mExecutor.submit(new Runnable() {
				@Override
				public void run() {
					// Each task gets a Looper so dialogs and handlers can be made on this thread; a
					// pooled thread keeps the one it made, and only a dialog's thread loops, so
					// other packets give the thread back to the pool.
					if (Looper.myLooper() == null) {
						Looper.prepare();
					}
					APacketProcess process = PacketProcessFactory.create(mService, packet);
					if (null != process) {
						process.onPreExecute();
						// Exceptions from onPreExecute, such as image-load failures, end the task
						// silently inside the executor's future.
						process.onExecute();
						process.onPostExecute();
					}
					if (process instanceof DialogProcess) {
						Looper.loop();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
