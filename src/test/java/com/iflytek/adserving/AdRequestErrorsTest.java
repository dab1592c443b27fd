/*
 * Loads banners under failing conditions and checks that each ends in one onAdFailed carrying the
 * expected code. The conditions are no active network, an app requesting only INTERNET, an empty,
 * unknown or unfilled unit, a repeated loadAd, and a stopped server. Each altered setting is
 * restored before the next case, so only one cause applies at a time.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestErrorsTest extends AdTestSupport {

	@Test
	public void eachRefusalReachesOnAdFailed() throws Exception {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(List.of("failed 70003"), failures(UNIT));
		shadowOf(connectivity).setActiveNetworkInfo(network);
		PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		String[] permissions = app.requestedPermissions;
		app.requestedPermissions = new String[] { Manifest.permission.INTERNET };
		assertEquals(List.of("failed 70003"), failures(UNIT));
		app.requestedPermissions = permissions;

		assertEquals(List.of("failed 70001"), failures(""));
		assertEquals(List.of("failed 70004"), failures(NO_FILL_UNIT));
		assertEquals(List.of("failed 70001"), failures("unknown-unit"));

		Listener listener = new Listener();
		IFLYBannerAdView banner = loadBanner(UNIT, listener);
		banner.loadAd(listener);
		// The second loadAd fails with 70002 before the first request's receive arrives. A third
		// call, made after the ad has come but before showAd, fails the same way.
		assertEquals(List.of("failed 70002", "receive"), listener.await(2));
		banner.loadAd(listener);
		assertEquals(List.of("failed 70002", "receive", "failed 70002"), listener.await(3));

		server.stop();
		// AdGlobals.adServerUrl still names the stopped server, so this request cannot connect.
		assertEquals(List.of("failed 70006"), failures("unit-of-a-silent-server"));
	}

	private List<String> failures(String unit) throws InterruptedException {
		Listener listener = new Listener();
		loadBanner(unit, listener);
		return listener.await(1);
	}
}
