/*
 * Loads each activity-bound ad type from the test server, waits for onAdReceive, and shows the ad.
 * It then checks that the ad view is added to the activity's content frame with the expected
 * WebView size. Finally it checks how each ad closes: the interstitial through its close image,
 * and the full-screen and splash ads by themselves once their page has finished.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.iflytek.adserving.request.IFLYAdSize;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitial, full-screen and splash ads, each attached to the host activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdsTest extends AdTestSupport {

	@Test
	public void interstitialClosesOnItsButton() throws Exception {
		IFLYInterstitialAdView interstitial = new IFLYInterstitialAdView(activity, UNIT);
		interstitial.setAdSize(IFLYAdSize.INTERSTITIAL);
		Listener listener = new Listener();
		interstitial.loadAd(listener);
		assertEquals(List.of("receive"), listener.await(1));

		interstitial.showAd();
		assertEquals(activity.findViewById(android.R.id.content), interstitial.getParent());
		WebView ad = (WebView) interstitial.getChildAt(0);
		// The width is expected to be 280, and the height is scaled by 500/600 with integer
		// division: 280 * 500 / 600 = 233.
		assertEquals(280, ad.getLayoutParams().width);
		assertEquals(280 * 500 / 600, ad.getLayoutParams().height);
		ImageView close = (ImageView) interstitial.getChildAt(1);
		assertEquals(R.drawable.close_button, shadowOf(close.getDrawable()).getCreatedFromResId());

		// The click takes effect at once: the view is expected to be gone and onAdClose recorded
		// without running the looper.
		close.performClick();
		assertEquals(View.GONE, interstitial.getVisibility());
		assertEquals(List.of("receive", "close"), listener.events);
		interstitial.destroy();
	}

	@Test
	public void fullScreenClosesAfterItsDisplayTime() throws Exception {
		// The view of an earlier activity, never destroyed, gives way to the new one.
		new IFLYFullScreenAdView(Robolectric.buildActivity(Activity.class).setup().get(), UNIT);
		IFLYFullScreenAdView fullScreen = new IFLYFullScreenAdView(activity, UNIT);
		fullScreen.setAdSize(IFLYAdSize.FULLSCREEN);
		fullScreen.setDisplayTime(200);
		Listener listener = new Listener();
		fullScreen.loadAd(listener);
		assertEquals(List.of("receive"), listener.await(1));

		fullScreen.showAd();
		WebView ad = adFillingTheScreen(fullScreen);
		// A true return from onKeyDown means the ad WebView consumes the back key instead of
		// passing it on to the activity.
		assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Robolectric's WebView never finishes a page by itself, so the test calls onPageFinished.
		// The await that follows keeps idling the looper while the 200 ms display time passes.
		shadowOf(ad).getWebViewClient().onPageFinished(ad, "about:blank");
		assertEquals(List.of("receive", "close"), listener.await(2));
		assertEquals(View.GONE, fullScreen.getVisibility());
		fullScreen.destroy();
	}

	@Test
	public void splashAsksForABootAdAndClosesItself() throws Exception {
		IFLYSplashAdView splash = new IFLYSplashAdView(activity, UNIT);
		splash.setAdSize(IFLYAdSize.SPLASH);
		Listener listener = new Listener();
		splash.loadAd(listener);
		assertEquals(List.of("receive"), listener.await(1));
		// The splash request is expected to carry m_isboot 1, where the banner request in
		// BannerAdTest sends 0.
		assertEquals("1", server.lastRequest().getString("m_isboot"));

		splash.showAd();
		WebView ad = adFillingTheScreen(splash);
		shadowOf(ad).getWebViewClient().onPageFinished(ad, "about:blank");
		assertEquals(List.of("receive", "close"), listener.await(2));
		splash.destroy();
	}

	private WebView adFillingTheScreen(ViewGroup publicView) {
		assertEquals(activity.findViewById(android.R.id.content), publicView.getParent());
		WebView ad = (WebView) publicView.getChildAt(0);
		// 320 by 470 is the whole default Robolectric screen, so the ad fills it.
		assertEquals(320, ad.getLayoutParams().width);
		assertEquals(470, ad.getLayoutParams().height);
		return ad;
	}
}
