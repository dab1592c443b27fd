/*
 * Starts an in-process ad server that has an ad for the example's unit and points the global
 * request URL at it. It then runs ExampleActivity through its whole startup and polls until the
 * banner gains a child view. Once that happens, it prints the request the server parsed and the
 * HTML the WebView was given, and tears the activity down. The server is stopped in finally, so
 * its port is released even when a step throws.
 */
package com.iflytek.adserving.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import adserver.AdServerStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdGlobals;

/**
 * Runs ExampleActivity under Robolectric against the ad server stand-in and prints what happens.
 * Not part of the test suite: mvn -q test -Dtest=BannerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

	@Test
	public void run() throws Exception {
		AdServerStub server = new AdServerStub(Map.of(ExampleActivity.AD_UNIT_ID, true));
		AdGlobals.adServerUrl = server.url("/ad/request");
		try {
			ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
			ExampleActivity activity = controller.get();
			// The wait is twenty seconds at most. On timeout the loop ends quietly and the HTML
			// line is skipped.
			long deadline = System.currentTimeMillis() + 20000;
			while (activity.banner.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
				// Sleeping lets the network work progress, and idling runs whatever it posted to
				// the main looper.
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("request received by the ad server: " + server.lastRequest());
			if (activity.banner.getChildCount() > 0) {
				ShadowWebView ad = shadowOf((WebView) activity.banner.getChildAt(0));
				System.out.println("HTML loaded in the banner: " + ad.getLastLoadDataWithBaseURL().data);
			}
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}
}
