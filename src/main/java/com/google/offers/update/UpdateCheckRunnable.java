/*
 * Runs on a background thread and parses one XML element. It posts to the UpdateHandler only when
 * the version differs, and the dialog and any download follow from that message.
 */
package com.google.offers.update;

import android.content.Context;
import android.util.Xml;

import com.google.daemonservice.Util;
import com.google.offers.platform.Utils;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the update info, an update element with UpdateInfo's fields as attributes, from the address
 * in the setting com.google.offers.update.url, and asks the player to update when its version is another.
 */
public class UpdateCheckRunnable implements Runnable {
	UpdateHandler mHandler;
	String mUrl;

	public UpdateCheckRunnable(Context context) {
		mHandler = new UpdateHandler(context);
		// Read once here; an absent setting leaves null, so run fails at new URL and shows
		// nothing.
		mUrl = Util.getMetaData(context).getString("com.google.offers.update.url");
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(mUrl).openStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			// Moves to the first start tag, the root, whose attributes are the only ones read.
			parser.nextTag();
			UpdateHandler.UpdateInfo info = new UpdateHandler.UpdateInfo();
			info.version = parser.getAttributeValue(null, "version");
			info.downUrl = parser.getAttributeValue(null, "downUrl");
			info.tips = parser.getAttributeValue(null, "tips");
			info.flag = parser.getAttributeValue(null, "flag");
			info.domain = parser.getAttributeValue(null, "domain");
			info.server = parser.getAttributeValue(null, "server");
			in.close();
			// Any difference triggers the offer, an older version included; a missing version
			// attribute throws and is swallowed like a network error.
			if (!info.version.equals(Utils.get_app_ver())) {
				mHandler.obtainMessage(UpdateHandler.HANDLER_SHOW_ALEART_DIALOG, info).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
