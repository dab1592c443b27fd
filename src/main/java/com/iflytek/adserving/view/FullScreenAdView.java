/*
 * Full-screen ad view: accepts only IFLYAdSize.FULLSCREEN, fills the whole screen, and attaches
 * its container over the activity. It is the only shown type whose scheduleRefresh starts a
 * delayed refresh.
 */
package com.iflytek.adserving.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdSize;

import unnamed.AdGlobals;
import unnamed.AdType;
import unnamed.DeviceInfo;

public class FullScreenAdView extends AdView {

	public FullScreenAdView(Context context, RelativeLayout container,
			String adUnitId, AdType adType) {
		super(context, container, adUnitId, adType);
	}

	@Override
	public void setAdTypeName() {
		AdGlobals.slotName = "iflytek_ad_fullscreen";
	}
	
	public void setDisplayTime(int time) {
		// Overrides the inherited default of 3000.
		this.displayTime = time;
	}

	@Override
	public void configure() {
		this.setBoot(false);
		AdGlobals.userAgent = getSettings().getUserAgentString();
	}

	@Override
	public boolean isValidSize(IFLYAdSize adSize) {
		if (adSize.equals(IFLYAdSize.FULLSCREEN)) {
			return true;
		}
		return false;
	}

	@Override
	public void layoutAd() {
		container.setGravity(Gravity.CENTER);
		// The view is laid out before the container is attached, so the container already holds
		// the sized view when it is added to the activity.
		this.layoutView(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));		
		this.attachToActivity();
	}
	
	@Override
	public void scheduleRefresh() {
		this.startRefresh();
	}

}
