/*
 * Hands out notification ids and limits how many notifications stay shown. One shared instance
 * keeps a first-in, first-out queue of issued ids. genenateNotifyId draws a random id that isn't
 * already queued, and inserting it when the queue is full removes the oldest id and cancels that
 * notification first.
 */
package com.sina.push.spns.packetprocess;

import android.app.NotificationManager;
import android.content.Context;

import com.sina.push.spns.utils.LogUtil;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class NotificationProcessManager {
	private static final int MAX_NOTIFICATION_COUNTS = 50;
	/**
	 * Created by the first getInstance call and kept with that call's context; contexts passed
	 * later are ignored.
	 */
	private static NotificationProcessManager instance = null;
	private Queue<Integer> notifyIdQueue = null;
	private NotificationManager mNotificationManager = null;
	private Context mContext = null;
	
	private NotificationProcessManager(Context context) {
		mContext = context;
		notifyIdQueue = new LinkedList<Integer>();
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public synchronized static NotificationProcessManager getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationProcessManager(context);
		}
		return instance;
	}
	
	public int genenateNotifyId() {
		Random r = new Random();
		// Ids lie in 0..9999 and are redrawn while they match a queued id. With at most 50 of
		// 10000 taken, a free one is soon found.
		int notifyId = r.nextInt(10000);
		while(checkNotifyIdExist(notifyId)) {
			LogUtil.debug("Queue: notifyId exist.");
			notifyId = r.nextInt(10000);
		}
		insertNotifyIdToQueue(notifyId);
		return notifyId;
	}
	
	private void insertNotifyIdToQueue(int notifyId) {
		if (notifyIdQueue == null) {
			notifyIdQueue = new LinkedList<Integer>();
		}
		try {
			// At 50 ids the oldest is polled and its notification cancelled before the new id is
			// added, so the queue stays at 50 at most.
			if(notifyIdQueue.size() >= MAX_NOTIFICATION_COUNTS) {
				int id = notifyIdQueue.poll();
				cancelNotificationById(id);
			} 
			notifyIdQueue.offer(new Integer(notifyId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		printQueue();
	}

	private void cancelNotificationById(int notifyId) {
		try {
			if (mNotificationManager == null) {
				mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			}
	    	mNotificationManager.cancel(notifyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean checkNotifyIdExist(int notifyId) {
		boolean exist = false;
		if (notifyIdQueue == null) {
			notifyIdQueue = new LinkedList<Integer>();
		} else {
			try {
				exist = notifyIdQueue.contains(new Integer(notifyId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exist;
	}
	
	private void printQueue() {
		StringBuffer sb = new StringBuffer("Queue:");
		Object[] mObjects = notifyIdQueue.toArray();
		for(int i = 0; i < mObjects.length; i ++) {
			sb.append("->" + ((Integer)mObjects[i]).intValue());
		}
		LogUtil.debug(sb.toString());
	}

}
