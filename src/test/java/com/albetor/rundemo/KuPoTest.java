/*
 * Checks KuPo's start-up: the game hears sdkInitFinish, the screen stays on and the GL view is the
 * content's first child. It also checks that onEvent and the time call work.
 */
package com.albetor.rundemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class KuPoTest extends GameTest {
	@Test
	public void startTellsTheGameTheSdkIsReadyKeepsTheScreenOnAndShowsTheGlView() {
		ActivityController<KuPo> controller = startKuPo();
		KuPo kupo = controller.get();
		assertTrue(game().contains("sdkInitFinish"));
		assertTrue((kupo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = kupo.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		controller.pause().stop().destroy();
	}

	@Test
	public void onEventReachesTheAnalyticsAgentAndTheTimeIsInUnixSeconds() {
		startKuPo();
		KuPo.onEvent("level", "3");
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobileAgent");
		// The last MobileAgent log line holds the event name and its value.
		assertEquals("onEvent level 3", logs.get(logs.size() - 1).msg);
		// Unix seconds, allowed to differ from the test clock by 1 to cover a second boundary.
		assertEquals(System.currentTimeMillis() / 1000, KuPo.getcurruntBJTime(), 1);
	}
}
