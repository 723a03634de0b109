/*
 * Serves update info and package bytes from a local JDK HTTP server and drives the update path
 * through KuPo. It covers the offer dialog, the download with its progress and install intent, the
 * failure dialog, the same-version case, and the progress dialog's button for each flag.
 */
package com.google.offers.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.albetor.rundemo.GameTest;
import com.albetor.rundemo.KuPo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends GameTest {
	private HttpServer server;
	/**
	 * Written by the test thread and read by the server's thread, hence volatile.
	 */
	private volatile String updateInfo;
	private volatile int served;

	@Before
	public void serveUpdates() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// update.xml returns the current updateInfo. Every other path returns 10000 zero
			// bytes, and missing.apk comes with a 404 status.
			byte[] body = exchange.getRequestURI().getPath().equals("/update.xml") ? updateInfo.getBytes()
					: new byte[10000];
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing.apk") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			served++;
		});
		server.start();
		// Set before any start, because UpdateCheckRunnable reads the url once, in its
		// constructor.
		setting("com.google.offers.update.url", url("update.xml"));
	}

	@After
	public void stopServing() {
		server.stop(0);
	}

	private String url(String file) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
	}

	private void offer(String version, String file) {
		updateInfo = "<update version=\"" + version + "\" downUrl=\"" + url(file) + "\" tips=\"新版本\" flag=\"2\" />";
	}

	/**
	 * The check and the download run on other threads, so this idles the main looper and polls for
	 * up to 5 seconds until the latest dialog has the title.
	 */
	private static AlertDialog waitForDialog(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && title.equals(shadowOf(dialog).getTitle().toString())) {
				return dialog;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	@Test
	public void anotherVersionIsDownloadedAndInstalled() throws Exception {
		offer("2.0", "kupo.apk");
		KuPo kupo = startKuPo().get();
		waitForDialog("检测到新版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = null;
		// Polls until the install activity starts, which follows once message 163 reaches the
		// handler.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			idle();
			install = shadowOf(kupo).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file holds the full 10000-byte body, and the progress dialog's max and
		// progress come from messages 161 and 162.
		assertEquals(10000, new File(install.getData().getPath()).length());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(10000, progress.getMax());
		assertEquals(10000, progress.getProgress());
	}

	@Test
	public void aFailedDownloadSaysWhyAndTheSameVersionShowsNothing() throws Exception {
		offer("2.0", "missing.apk");
		startKuPo();
		waitForDialog("检测到新版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The 404 makes the download throw, and message 164 becomes the 更新失败 dialog.
		AlertDialog error = waitForDialog("更新失败");

		// Version 1.0 equals the app's version, so no offer should appear.
		offer("1.0", "kupo.apk");
		served = 0;
		startKuPo();
		// Waits for the update.xml request, then 200 ms more for the check to finish, before
		// asserting that no newer dialog replaced the error one.
		for (int i = 0; i < 100 && served == 0; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		idle();
		assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterOnTheProgressOfAnOptionalUpdateStopsTheDownloadOnly() throws Exception {
		KuPo kupo = startKuPo().get();
		String labels = "";
		UpdateHandler handler = null;
		// Flag 1 labels the progress button 退出 and flag 2 labels it 以后再说; the handler from the
		// flag 2 round is kept.
		for (String flag : new String[] { "1", "2" }) {
			handler = new UpdateHandler(kupo);
			UpdateHandler.UpdateInfo info = new UpdateHandler.UpdateInfo();
			info.flag = flag;
			handler.handleMessage(Message.obtain(handler, UpdateHandler.HANDLER_SHOW_ALEART_DIALOG, info));
			handler.handleMessage(Message.obtain(handler, 161, 10000, 0));
			labels += ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText();
		}
		assertEquals("退出以后再说", labels);
		// A thread that sleeps a minute unless interrupted, set as the handler's download thread.
		Thread download = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
			}
		});
		download.start();
		handler.mThread = download;
		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		download.join(5000);
		// The click interrupted the thread and left the activity running.
		assertFalse(download.isAlive());
		assertFalse(kupo.isFinishing());
	}
}
