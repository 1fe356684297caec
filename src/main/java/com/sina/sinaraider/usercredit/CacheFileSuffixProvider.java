/*
 * Base for owners of numbered cache files. Subclasses supply the file suffix and their own
 * handling of a result.
 */
package com.sina.sinaraider.usercredit;

/**
 * The owner of numbered cache files, named &lt;number&gt;&lt;suffix&gt; (NumberedSuffixFilter picks
 * those up to a number), that hands a result on (a text and two numbers) to its callback when one is
 * set, else handles it itself (DeferredInvoker). What the suffix is and what handling a result means
 * are the subclass's.
 */
public abstract class CacheFileSuffixProvider {

	public interface ResultCallback {
		void onResult(String message, int arg1, int arg2);
	}

	/**
	 * Package-private and null until a class in this package sets it; while it is null, the
	 * subclass handles the result itself.
	 */
	ResultCallback callback;

	public abstract String getFileSuffix();

	protected abstract void handleResult(String message, int arg1, int arg2);
}
