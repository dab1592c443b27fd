package com.iflytek.adserving.view;

import android.view.Gravity;

import com.iflytek.adserving.request.IFLYAdSize;

import unnamed.AdGlobals;
import unnamed.DeviceInfo;

/**
 * Splash ad view.
 *
 */
public class SplashAdView extends AdView {

	@Override
	public void setAdTypeName() {
		AdGlobals.slotName = "iflytek_ad_splash";
	}

	@Override
	public void configure() {
		setBoot(true);
		AdGlobals.userAgent = this.getSettings().getUserAgentString();
	}

	@Override
	public boolean isValidSize(IFLYAdSize adSize) {
		return adSize.equals(IFLYAdSize.SPLASH);
	}

	@Override
	public void layoutAd() {
		container.setGravity(Gravity.CENTER);
		
		layoutView(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
		attachToActivity();
	}

	@Override
	public void scheduleRefresh() {
		startRefresh();
	}
}
