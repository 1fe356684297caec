package com.sina.sinaraider.usercredit;

class SafeRunnable implements Runnable {
	final ArticleManager manager;
	final Runnable task;
	
	/**
	 * The manager reference is held but never read by run; only the task matters here.
	 */
	SafeRunnable(ArticleManager manager, Runnable task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		// Runs the wrapped task and ignores any exception it throws
		try {
			// Only Exception subclasses are swallowed; Errors still propagate to the caller.
			task.run();
		}
		catch (Exception ex) {
		}
	}

}
