/*
 * Small stand-in for Fresco's ImagePipeline (com.facebook.imagepipeline.core): pause() holds back
 * network fetches, resume() starts the held ones. fetch() is the stand-in's own path for
 * SimpleDraweeView: it downloads and decodes an http(s) image on a background thread and reports the
 * bitmap (null on failure) on the main thread.
 */
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImagePipeline {

	public interface Callback {
		void onResult(Uri uri, Bitmap bitmap);
	}

	private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "image-pipeline");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final List<Runnable> held = new ArrayList<Runnable>();
	private boolean paused;

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		for (Runnable fetch : held) {
			executor.execute(fetch);
		}
		held.clear();
	}

	public synchronized void fetch(final Uri uri, final Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		Runnable fetch = new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(uri);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(uri, bitmap);
					}
				});
			}
		};
		if (paused) {
			held.add(fetch);
		} else {
			executor.execute(fetch);
		}
	}

	private static Bitmap download(Uri uri) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
