/*
 * Splash-format specialization of AdView whose hooks fix the splash choices: the shared slot name
 * that selects the cache folder, the boot flag and shared user agent, acceptance of only the
 * splash size, a full-screen centered layout, and refresh scheduling.
 */
package com.iflytek.adserving.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdSize;

import unnamed.AdGlobals;
import unnamed.AdType;
import unnamed.DeviceInfo;

/**
 * Splash ad view.
 *
 */
public class SplashAdView extends AdView {

	public SplashAdView(Context context, RelativeLayout container,
			String adUnitId, AdType adType) {
		super(context, container, adUnitId, adType);
	}

	@Override
	public void setAdTypeName() {
		// This writes shared AdGlobals state. FileCache builds its cache folder from this value,
		// so it must be set before any ad is cached.
		AdGlobals.slotName = "iflytek_ad_splash";
	}

	@Override
	public void configure() {
		setBoot(true);
		// DeviceInfo.getUserAgent reads this value later, so configure must run before a request
		// is built for the user-agent field to be filled.
		AdGlobals.userAgent = this.getSettings().getUserAgentString();
	}

	@Override
	public boolean isValidSize(IFLYAdSize adSize) {
		return adSize.equals(IFLYAdSize.SPLASH);
	}

	@Override
	public void layoutAd() {
		container.setGravity(Gravity.CENTER);
		
		// The size comes from the current display metrics in pixels, so the splash fills the whole
		// screen.
		layoutView(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
		attachToActivity();
	}

	@Override
	public void scheduleRefresh() {
		startRefresh();
	}
}
