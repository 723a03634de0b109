/*
 * Singleton that remembers the game's activity as the context for offers code. It starts the
 * reminder, and runs the update check on a new thread so the network read stays off the caller's
 * thread.
 */
package com.google.offers;

import android.app.Activity;
import android.content.Context;

import com.google.offers.remind.Reminder;
import com.google.offers.update.UpdateCheckRunnable;

public class GCOffers {
	private static final GCOffers INSTANCE = new GCOffers();

	Activity mActivity;

	public static GCOffers getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		mActivity = activity;
		Reminder.getInstance().init(activity);
		new Thread(new UpdateCheckRunnable(activity)).start();
	}

	public Context getContext() {
		return mActivity;
	}

	public Reminder getReminder() {
		return Reminder.getInstance();
	}
}
