/*
 * Small stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view), an AAR no Maven class path
 * can take: an ImageView whose setImageURI shows res://<package>/<id> resources and file:// or
 * content:// images at once, and fetches http(s) images through the stand-in image pipeline
 * (Fresco.getImagePipeline()), which holds them back while paused.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

public class SimpleDraweeView extends ImageView {
	private Uri uri;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageURI(Uri uri) {
		this.uri = uri;
		String scheme = uri == null ? null : uri.getScheme();
		if ("res".equals(scheme)) {
			setImageResource(Integer.parseInt(uri.getLastPathSegment()));
		} else if ("http".equals(scheme) || "https".equals(scheme)) {
			setImageDrawable(null);
			Fresco.getImagePipeline().fetch(uri, new ImagePipeline.Callback() {
				@Override
				public void onResult(Uri requested, Bitmap bitmap) {
					// a later setImageURI replaced this request
					if (requested.equals(SimpleDraweeView.this.uri) && bitmap != null) {
						setImageBitmap(bitmap);
					}
				}
			});
		} else if (uri == null || uri.toString().length() == 0) {
			setImageDrawable(null);
		} else {
			super.setImageURI(uri);
		}
	}
}
