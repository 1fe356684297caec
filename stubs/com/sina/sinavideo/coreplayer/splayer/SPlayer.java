/*
 * Stand-in for the vendor video SDK's native player loader (com.sina.sinavideo.coreplayer.splayer.SPlayer; the SDK
 * is closed and no registry serves it). The SDK ships its player as the raw resource libsplayer; initialize unpacks
 * it into the app's private "splayer" folder once. Playback itself is done by android.widget.VideoView (VDVideoView).
 */
package com.sina.sinavideo.coreplayer.splayer;

import android.content.Context;

import com.sina.sinavideo.coreplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SPlayer {

	public static synchronized void initialize(Context context) {
		File lib = new File(context.getDir("splayer", Context.MODE_PRIVATE), "libsplayer.so");
		if (lib.exists()) {
			return;
		}
		try {
			InputStream in = context.getResources().openRawResource(R.raw.libsplayer);
			OutputStream out = new FileOutputStream(lib);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			lib.delete();
			throw new IllegalStateException("cannot unpack the player library", e);
		}
	}
}
