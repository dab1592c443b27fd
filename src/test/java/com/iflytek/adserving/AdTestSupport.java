/*
 * Gives each test a fresh server with one filled and one unfilled unit, writes its URL into the
 * static AdGlobals.adServerUrl, and builds a resumed plain Activity as the host. The server is
 * stopped after each test. The helpers put a banner on the activity and load it. Listener turns
 * the callbacks into strings that tests compare as whole ordered lists.
 */
package com.iflytek.adserving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import adserver.AdServerStub;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import unnamed.AdGlobals;

/** A host activity and the ad server stand-in, with one ad unit that has an ad and one that has none. */
public abstract class AdTestSupport {
	protected static final String UNIT = "unit-with-ad";
	protected static final String NO_FILL_UNIT = "unit-without-ad";

	protected AdServerStub server;
	protected Activity activity;

	@Before
	public void startHost() throws IOException {
		server = new AdServerStub(Map.of(UNIT, true, NO_FILL_UNIT, false));
		// The URL is static, so every test sets it again; otherwise it would still name the
		// previous test's stopped server.
		AdGlobals.adServerUrl = server.url("/ad/request");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A banner on the activity, loading an ad of the unit. */
	protected IFLYBannerAdView loadBanner(String unit, Listener listener) {
		IFLYBannerAdView banner = new IFLYBannerAdView(activity, unit);
		// The banner becomes the whole content view and is sized before loadAd, because the
		// request carries the size (640 and 100 for BANNER, as BannerAdTest checks).
		activity.setContentView(banner);
		banner.setAdSize(IFLYAdSize.BANNER);
		banner.loadAd(listener);
		return banner;
	}

	/** A banner ad received and shown on the activity; returns its ad view. */
	protected WebView showBanner(Listener listener) throws InterruptedException {
		IFLYBannerAdView banner = loadBanner(UNIT, listener);
		// Waits for one callback without checking which one it was.
		listener.await(1);
		banner.showAd();
		return (WebView) banner.getChildAt(0);
	}

	/** Records the callbacks in order: receive, failed CODE, click, close. */
	public static class Listener implements IFLYAdListener {
		public final List<String> events = new ArrayList<>();

		public void onAdReceive() {
			events.add("receive");
		}

		public void onAdFailed(int errorNo, String msg) {
			events.add("failed " + errorNo);
		}

		public void onAdClick() {
			events.add("click");
		}

		public void onAdClose() {
			events.add("close");
		}

		/** Runs the main looper until count callbacks have come, or 10 s have passed. */
		public List<String> await(int count) throws InterruptedException {
			// On timeout the list comes back short instead of throwing, so the caller's
			// assertEquals shows what did arrive.
			long deadline = System.currentTimeMillis() + 10000;
			while (events.size() < count && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Returns the live list, not a copy, so later callbacks still appear in a list that
			// was returned earlier.
			return events;
		}
	}
}
