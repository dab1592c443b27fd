/*
 * Loads a banner with the phone-state permission refused, then checks the request fields and that
 * the received ad sits in one file of the cache folder. Next it shows the ad and checks the HTML
 * given to the WebView, its scaled size, and that the cache file is gone. Last, it checks that
 * clearAd hides the banner and reports a close.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FileCache;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdTestSupport {

	@Test
	public void bannerLoadsShowsAndClears() throws Exception {
		// As on Android 10 and later, the device id is refused; the rest of the request still goes.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		Listener listener = new Listener();
		IFLYBannerAdView banner = loadBanner(UNIT, listener);
		assertEquals(List.of("receive"), listener.await(1));

		JSONObject request = server.lastRequest();
		assertEquals("Android", request.getString("m_os"));
		assertTrue(request.has("m_ssi"));
		assertEquals(UNIT, request.getString("l"));
		assertEquals("640", request.getString("m_adw"));
		assertEquals("100", request.getString("m_adh"));
		assertEquals("0", request.getString("m_int"));
		assertEquals("0", request.getString("m_isboot"));
		File cache = new File(FileCache.getCacheDirectory(activity));
		// Exactly one cached file is expected between receive and show, and showAd is expected to
		// empty the folder.
		assertEquals(1, cache.list().length);

		banner.showAd();
		WebView ad = (WebView) banner.getChildAt(0);
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("Ad for unit " + UNIT + ", 640x100, boot 0"));
		assertEquals(320, ad.getLayoutParams().width);
		// The height is scaled to the 320 screen width: 320 * 100 / 640 = 50.
		assertEquals(320 * 100 / 640, ad.getLayoutParams().height);
		assertEquals(0, cache.list().length);

		banner.clearAd();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(List.of("receive", "close"), listener.events);
		banner.destroy();
	}
}
