/*
 * ThreadFactory that gives every thread the same fixed name, normal priority and daemon status, so
 * these threads alone never keep the process alive.
 */
package com.sina.sinaraider.sharesdk;

import java.util.concurrent.ThreadFactory;

class BackgroundThreadFactory implements ThreadFactory {
	
	final SinaRaiderAccountManager manager;
	
	BackgroundThreadFactory(final SinaRaiderAccountManager manager) {
		super();
		
		this.manager = manager;
	}

	@Override
	public Thread newThread(final Runnable r) {
		
		Thread thread = new Thread(r, "AM-Background executor service");
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.setDaemon(true);
		return thread;
	}
	
}
