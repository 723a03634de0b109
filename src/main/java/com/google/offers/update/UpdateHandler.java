/*
 * Turns update-flow messages into dialogs on the handler's thread. Message 1 shows the new-version
 * prompt, and messages 161 to 164 report download start, progress, finish and failure, ending in
 * install or an error dialog. The UpdateInfo from the prompt is kept in dialogMessage and reused
 * by the update listener and the progress dialog, so the prompt must come first. Flag 1 makes the
 * update mandatory, so declining exits the process; flag 2 lets the user defer it.
 */
package com.google.offers.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.google.offers.SysManager;

import java.io.File;

public class UpdateHandler extends Handler {
	/**
	 * flag holds an integer as text and is parsed with Integer.parseInt wherever it is read.
	 */
	static class UpdateInfo {
		String version = "";
		String downUrl = "";
		String tips = "";
		String flag = "";
		String domain = "";
		String server = "";

		public UpdateInfo() {
		}
	}
	
	public static final int UPDATE_TYPE_NONE = 0;
	public static final int UPDATE_TYPE_MUST = 1;
	public static final int UPDATE_TYPE_SELECT = 2;
	public static final int HANDLER_SHOW_ALEART_DIALOG = 1;
	
	/**
	 * Non-null once a download has started, which stops repeated taps from starting a second
	 * thread.
	 */
	Thread mThread = null;
	Context mContext = null;
	ProgressDialog mProgressDialog = null;
	private UpdateInfo dialogMessage = null;
	
	DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
			// Never reset to null, so after the first start, later taps only dismiss the dialog.
			if (mThread == null) {
				mThread = new Thread(new UpdateRunnable(dialogMessage.downUrl, UpdateHandler.this));
				mThread.start();
			}
		}
	};
	
	/**
	 * Mandatory path: interrupts any download, finishes mContext (which must be an Activity) and
	 * terminates the process.
	 */
	DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (mThread != null) {
				mThread.interrupt();
			}
			
			((Activity)mContext).finish();
			System.exit(0);
		}
	};
	
	/**
	 * Deferral path: stops the download and dismisses the dialog, leaving the app running.
	 */
	DialogInterface.OnClickListener cancleAndEnterListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (mThread != null) {
				mThread.interrupt();
			}
			dialog.dismiss();
		}
	};
	
	UpdateHandler(Context context) {
		mContext = context;
	}
	
	/**
	 * Nulled so that a later showProgressDialog builds a fresh dialog.
	 */
	private void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	private void showErrorDialog(String errorMessage) {
		Drawable drawable = mContext.getPackageManager().getApplicationIcon(
				mContext.getApplicationInfo());
		
		// The only button is exitListener, so any download failure ends the app.
		new AlertDialog.Builder(mContext).setIcon(drawable).setTitle("更新失败").setMessage(errorMessage)
				.setPositiveButton("确定", exitListener).create().show();
	}
	
	private void showProgressDialog(int maxProgress) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		
		mProgressDialog.setMessage("正在更新");
		mProgressDialog.setMax(maxProgress);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Reads dialogMessage set by showSelectDialog, so the button mirrors the choice offered in
		// the prompt.
		boolean must = Integer.parseInt(dialogMessage.flag) == UPDATE_TYPE_MUST;
		mProgressDialog.setButton(AlertDialog.BUTTON_POSITIVE, must ? "退出" : "以后再说", must ? exitListener : cancleAndEnterListener);
		// Back and Search are consumed; together with setCancelable(false), only the button can
		// close the dialog.
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		});
		
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	
	private void showSelectDialog(Message msg) {
		dialogMessage = (UpdateInfo)msg.obj;
		// An unknown flag such as 0 returns without showing anything, though dialogMessage has
		// already been replaced.
		int type = Integer.parseInt(dialogMessage.flag);
		DialogInterface.OnClickListener acceptListener = null;
		String text = "";
		DialogInterface.OnClickListener cancelListener = null;
		
		switch(type) {
		case UPDATE_TYPE_MUST:
			acceptListener = updateListener;
			text = "退出";
			cancelListener = exitListener;
			break;
			
		case UPDATE_TYPE_SELECT:
			acceptListener = updateListener;
			text = "以后再说";
			cancelListener = cancleAndEnterListener;
			break;
			
		default:
			return;
		}
		
		Drawable drawable = mContext.getPackageManager()
			.getApplicationIcon(mContext.getApplicationInfo());
		new AlertDialog.Builder(mContext).setIcon(drawable).setTitle("检测到新版本")
			.setMessage(dialogMessage.tips).setPositiveButton("更新", acceptListener)
			.setNegativeButton(text, cancelListener)
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							|| keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else {
						return false;
					}
				}
			})
			.setCancelable(false)
			.create()
			.show();
	}
	
	/**
	 * Progress that arrives before the start message or after hiding is dropped.
	 */
	private void updateProgressDialog(int progress) {
		if (mProgressDialog != null) {
			mProgressDialog.setProgress(progress);
		}
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// download failed
		case 164:
			hideProgressDialog();
			// msg.obj carries the error text as a String.
			showErrorDialog((String)msg.obj);
			break;
			
		// download finished
		case 163:
			hideProgressDialog();
			// msg.obj carries the downloaded File to install.
			SysManager.installApp((File)msg.obj);
			break;
			
		case HANDLER_SHOW_ALEART_DIALOG:
			showSelectDialog(msg);
			break;
			
		// download started
		case 161:
			// arg1 carries the total, which becomes the progress maximum.
			showProgressDialog(msg.arg1);
			break;

		// download progress
		case 162:
			// msg.obj carries the current progress as an Integer.
			updateProgressDialog((Integer)msg.obj);
			break;
		}
	}
}
