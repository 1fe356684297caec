/*
 * Constructing an environment publishes it as the singleton. onCreate then forces each class named
 * in the two resource arrays to initialize, and their static blocks call addManager. getManagers
 * finds managers by interface and drives the lifecycle: onStart on the calling thread, then onLoad
 * on a single background thread, then onInitialized and a repeating one-second timer on the main
 * looper. Screens register UI listeners separately, keyed by the class they pass. Each of the two
 * registries has its own lock, so registration may happen from any thread.
 */
package com.android.overlay;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The application-wide registry of managers and UI listeners, the driver of the managers'
 * lifecycle and the helper for running code on the UI thread or in the background.
 */
public class RunningEnvironment {

	/**
	 * Set by each constructor call, so the most recently built environment wins; it is null before
	 * the first one, and every manager's static block depends on it.
	 */
	protected static RunningEnvironment instance;

	private static final long TIMER_DELAY = 1000;

	private final String managersArrayName;
	private final String tablesArrayName;
	private Application application;

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler handler;
	private final ExecutorService backgroundExecutor;
	/**
	 * Calls every OnTimerListener manager and then reposts itself, so ticks repeat until
	 * onTerminate removes it; the gap is one second plus the time the listeners take.
	 */
	private final Runnable timerRunnable;

	/**
	 * Kept for the process: a manager registers once, when its class loads, and an application
	 * created again in the same process (as tests do) starts the same managers.
	 */
	private static final List<Object> managers = new ArrayList<Object>();
	/**
	 * Keyed by the exact class given to addUIListener; a listener registered under one interface
	 * is not found under another.
	 */
	private final Map<Class<?>, List<Object>> uiListeners = new HashMap<Class<?>, List<Object>>();

	/**
	 * @param managersArrayName
	 *            name like "R.array.managers" of a string array of manager class names
	 * @param tablesArrayName
	 *            name like "R.array.tables" of a string array of table class names
	 */
	public RunningEnvironment(String managersArrayName, String tablesArrayName) {
		this.managersArrayName = managersArrayName;
		this.tablesArrayName = tablesArrayName;
		handler = new Handler(Looper.getMainLooper());
		// One thread runs background tasks in submission order, so onClear or any later task waits
		// until every onLoad has finished.
		backgroundExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "Background executor service");
				// Daemon, so this thread does not hold up JVM exit.
				thread.setDaemon(true);
				return thread;
			}
		});
		timerRunnable = new Runnable() {
			@Override
			public void run() {
				for (OnTimerListener listener : getManagers(OnTimerListener.class)) {
					listener.onTimer();
				}
				handler.postDelayed(this, TIMER_DELAY);
			}
		};
		// Must happen before onCreate loads the manager classes, because their static blocks reach
		// the environment through getInstance.
		instance = this;
	}

	public static RunningEnvironment getInstance() {
		return instance;
	}

	/**
	 * Loads every class named in the two arrays, so that their static blocks register the
	 * managers, then runs onStart, onLoad in the background, onInitialized on the UI thread and
	 * starts the timer.
	 */
	public void onCreate(Application application) {
		// Stored first because loadClasses resolves the array names through getResId, which needs
		// the application.
		this.application = application;
		loadClasses(managersArrayName);
		loadClasses(tablesArrayName);
		// onStart runs synchronously on the caller's thread, before any onLoad is queued.
		for (OnStartListener listener : getManagers(OnStartListener.class)) {
			listener.onStart();
		}
		runInBackground(new Runnable() {
			@Override
			public void run() {
				for (OnLoadListener listener : getManagers(OnLoadListener.class)) {
					listener.onLoad();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (OnInitializedListener listener : getManagers(OnInitializedListener.class)) {
							listener.onInitialized();
						}
						// The first tick comes one second after all onInitialized calls have
						// returned.
						handler.postDelayed(timerRunnable, TIMER_DELAY);
					}
				});
			}
		});
	}

	/**
	 * Runs every manager's onClear in the background (clearing the cache).
	 */
	public void onClear() {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				for (OnClearListener listener : getManagers(OnClearListener.class)) {
					listener.onClear();
				}
			}
		});
	}

	public void onTerminate() {
		handler.removeCallbacks(timerRunnable);
	}

	public void onLowMemory() {
		// No manager in the tree listens for low memory.
	}

	private void loadClasses(String arrayName) {
		// An unknown array name yields id 0, for which getStringArray throws
		// Resources.NotFoundException.
		for (String className : application.getResources().getStringArray(getResId(arrayName))) {
			try {
				// forName initializes the class, which runs its static block and so registers its
				// manager.
				Class.forName(className);
			} catch (ClassNotFoundException e) {
				// A misspelled class name stops the whole startup rather than skipping one
				// manager.
				throw new RuntimeException(e);
			}
		}
	}

	public Application getApplication() {
		return application;
	}

	public Context getApplicationContext() {
		return application;
	}

	public String getPackageName() {
		return application.getPackageName();
	}

	/**
	 * @param name
	 *            "R.type.name", e.g. "R.drawable.ic_stat_normal"
	 * @return the resource id, or 0 if there is no such resource
	 */
	public int getResId(String name) {
		// Example: "R.drawable.ic_stat_normal" splits into R, drawable and ic_stat_normal;
		// parts[1] is the type and parts[2] the name, so a name with fewer than three
		// dot-separated parts throws ArrayIndexOutOfBoundsException.
		String[] parts = name.split("\\.");
		return application.getResources().getIdentifier(parts[2], parts[1], application.getPackageName());
	}

	public String getString(String name) {
		// A missing resource gives id 0, and getString then throws.
		return application.getString(getResId(name));
	}

	public void addManager(Object manager) {
		synchronized (managers) {
			// contains compares with equals, so adding the same manager twice keeps one entry and
			// one call per event.
			if (!managers.contains(manager)) {
				managers.add(manager);
			}
		}
	}

	public void removeManager(Object manager) {
		synchronized (managers) {
			managers.remove(manager);
		}
	}

	/**
	 * @return the registered managers that are instances of the class, in registration order
	 */
	public <T> List<T> getManagers(Class<T> cls) {
		// Built as a copy under the lock, so managers may be added or removed while a caller
		// iterates the result.
		List<T> result = new ArrayList<T>();
		synchronized (managers) {
			for (Object manager : managers) {
				if (cls.isInstance(manager)) {
					result.add(cls.cast(manager));
				}
			}
		}
		return result;
	}

	public <T extends BaseUIListener> void addUIListener(Class<T> cls, T listener) {
		synchronized (uiListeners) {
			List<Object> listeners = uiListeners.get(cls);
			if (listeners == null) {
				listeners = new ArrayList<Object>();
				uiListeners.put(cls, listeners);
			}
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public <T extends BaseUIListener> void removeUIListener(Class<T> cls, T listener) {
		synchronized (uiListeners) {
			List<Object> listeners = uiListeners.get(cls);
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * @return a copy of the listeners added with addUIListener for this class; managers are not
	 *         included, they are reached through getManagers
	 */
	public <T extends BaseUIListener> Collection<T> getUIListeners(Class<T> cls) {
		// Returned as a fresh list, empty when nothing is registered, so callers can iterate while
		// listeners unregister themselves.
		List<T> result = new ArrayList<T>();
		synchronized (uiListeners) {
			List<Object> listeners = uiListeners.get(cls);
			if (listeners != null) {
				for (Object listener : listeners) {
					result.add(cls.cast(listener));
				}
			}
		}
		return result;
	}

	public void runOnUiThread(Runnable runnable) {
		// Always posts, even from the UI thread, so the runnable runs after the current message
		// rather than inline.
		handler.post(runnable);
	}

	public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public void runInBackground(Runnable runnable) {
		backgroundExecutor.execute(runnable);
	}

}
