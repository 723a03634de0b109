/*
 * Streams the file at mUrl to external storage and reports through handler messages: 161 with the
 * size in arg1, 162 with the running byte total, 163 with the finished file, 164 with the error
 * text.
 */
package com.google.offers.update;

import android.os.Message;

import com.google.offers.platform.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Downloads the update package to Utils.get_ext_path(), telling the handler how it goes. */
public class UpdateRunnable implements Runnable {
	String mUrl;
	UpdateHandler mHandler;

	public UpdateRunnable(String url, UpdateHandler handler) {
		mUrl = url;
		mHandler = handler;
	}

	@Override
	public void run() {
		try {
			URLConnection connection = new URL(mUrl).openConnection();
			InputStream in = connection.getInputStream();
			Message.obtain(mHandler, 161, connection.getContentLength(), 0).sendToTarget();
			// Names the file by the last path segment, so a URL ending in /kupo.apk writes
			// kupo.apk.
			File file = new File(Utils.get_ext_path(), new File(connection.getURL().getPath()).getName());
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int total = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				// Interrupting the thread stops the copy between 4096-byte chunks, and the later
				// interrupt check then skips message 163, so no install follows.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}
				out.write(buffer, 0, n);
				total += n;
				Message.obtain(mHandler, 162, Integer.valueOf(total)).sendToTarget();
			}
			out.close();
			in.close();
			if (!Thread.currentThread().isInterrupted()) {
				Message.obtain(mHandler, 163, file).sendToTarget();
			}
		} catch (Exception e) {
			Message.obtain(mHandler, 164, e.toString()).sendToTarget();
		}
	}
}
