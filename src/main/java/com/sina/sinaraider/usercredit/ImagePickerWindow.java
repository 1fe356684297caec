/*
 * A popup window with a gallery button and a cancel button. A picked image is copied to a cache
 * file on a background thread, its bounds are read, and the path and size are then passed to the
 * callback on the UI thread.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image from the gallery. The picked image is copied into the app's cache
 * (so the editor gets a plain file path) and handed on with its size.
 */
public class ImagePickerWindow extends ResultWindow implements View.OnClickListener {

	/**
	 * onActivityResult ignores any other request code, so this value must differ from the other
	 * request codes the hosting activity uses.
	 */
	public static final int REQUEST_PICK_IMAGE = 0x1f01;

	UploadImageListener callback;

	public ImagePickerWindow(Activity activity) {
		super(activity, R.layout.upload_image_windowattacher, R.id.popup_animation_layout);
		setAnimations(R.anim.menu_in, R.anim.menu_out);
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.pick_album).setOnClickListener(this);
		view.findViewById(R.id.pick_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, so both buttons close the window; only the gallery button goes on to
		// start the picker.
		dismiss();
		if (R.id.pick_album == v.getId()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			getActivity().startActivityForResult(intent, REQUEST_PICK_IMAGE);
		}
	}

	@Override
	public void setCallback(UploadImageListener callback) {
		this.callback = callback;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, a pick with no data or a pick with no URI ends here without a
		// callback.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		final Uri uri = data.getData();
		// Copying is file and stream I/O, so it runs off the UI thread.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				copyAndMeasure(uri);
			}
		});
	}

	void copyAndMeasure(Uri uri) {
		// The time in the name keeps successive picks from overwriting each other. The name always
		// ends in .jpg, whatever the picked type is.
		final File file = new File(getContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContext().getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies in chunks of 8192 bytes until read returns -1 at the end of the stream.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// On any failure to open or copy, the method returns with no callback, after the
			// finally block has closed both streams.
			e.printStackTrace();
			return;
		} finally {
			close(in);
			close(out);
		}
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Decodes only the size without allocating pixels. If the file cannot be decoded, outWidth
		// and outHeight are left at -1.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onImageReady(file.getAbsolutePath(), bounds.outWidth, bounds.outHeight);
			}
		});
	}

	static void close(java.io.Closeable closeable) {
		// Ignores null and swallows failures, so a failed close of the input stream still lets the
		// output stream close.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onImageReady(String imagePath, int width, int height) {
		// With no callback set, the picked image is dropped.
		if (callback != null) {
			callback.onImageReady(imagePath, width, height);
		}
	}
}
