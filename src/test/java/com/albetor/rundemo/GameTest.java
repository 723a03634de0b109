/*
 * Base for the Robolectric tests. It tees System.out into a buffer so tests can read the lines the
 * game side printed, flushes the main looper before reading, edits manifest meta-data at run time,
 * and starts KuPo through setup.
 */
package com.albetor.rundemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts KuPo under Robolectric and reads what the native game stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void readGame() {
		console = System.out;
		// Only println(String) is echoed to the real console as well; other print calls reach only
		// the buffer.
		System.setOut(new PrintStream(game, true) {
			@Override
			public void println(String line) {
				super.println(line);
				console.println(line);
			}
		});
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** what the game was told */
	protected String game() {
		// Runs pending main-thread work first, so results posted by callbacks are in the buffer.
		idle();
		return game.toString();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** changes one of the app's settings (manifest meta-data) */
	protected static void setting(String name, Object value) {
		// Edits the meta-data Bundle held in the package info, so later reads of the settings, as
		// through Util.getMetaData, see the change.
		Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
		// Removed first, so a null value just deletes the setting; an Integer goes in with putInt
		// because getInt ignores a string.
		metaData.remove(name);
		if (value instanceof Integer) {
			metaData.putInt(name, (Integer) value);
		} else if (value != null) {
			metaData.putString(name, (String) value);
		}
	}

	protected static ActivityController<KuPo> startKuPo() {
		return Robolectric.buildActivity(KuPo.class).setup();
	}
}
