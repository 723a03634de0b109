/*
 * Asks the system to open a downloaded package file with the package installer, started from the
 * activity that GCOffers.init stored.
 */
package com.google.offers;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SysManager {
	public static void installApp(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GCOffers.getInstance().getContext().startActivity(intent);
	}
}
