/*
 * Runnable wrapper that runs a task, then catches and drops any Exception it throws, so none
 * reaches the caller.
 */
package com.sina.sinaraider.sharesdk;

class ManagedRunnable implements Runnable {

	final SinaRaiderAccountManager manager;
	final Runnable task;

	ManagedRunnable(final SinaRaiderAccountManager manager, final Runnable r) {
		super();

		this.manager = manager;
		this.task = r;
	}

	public void run() {

		try {
			this.task.run();
		} catch (Exception e) {
		}
	}

}
