/*
 * Banner ad view: accepts only IFLYAdSize.BANNER and lays out at the width of the screen's short
 * side, keeping the ad's aspect ratio, centered in its container.
 */
package com.iflytek.adserving.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdSize;

import unnamed.AdGlobals;
import unnamed.AdType;
import unnamed.DeviceInfo;

public class BannerAdView extends AdView {
	
	public BannerAdView(Context context, RelativeLayout container, String adUnitId, AdType adType) {
		super(context, container, adUnitId, adType);
	}
	
	@Override
	public void setAdTypeName() {
		// Writes a global slot name, so the most recently constructed ad view of any type decides
		// its value.
		AdGlobals.slotName = "iflytek_ad_banner";
	}
	
	@Override
	public void configure() {
		this.setBoot(false);
		AdGlobals.userAgent = getSettings().getUserAgentString();
	}
	
	@Override
	public boolean isValidSize(IFLYAdSize adSize) {
		if (adSize.equals(IFLYAdSize.BANNER)) {
			return true;
		}
		return false;
	}
	
	@Override
	public void layoutAd() {
		int adWidth = DeviceInfo.getScreenWidth(context) > DeviceInfo.getScreenHeight(context) ? DeviceInfo.getScreenHeight(context) : DeviceInfo.getScreenWidth(context);
		// Scales the height to the width: a 640 by 100 size on a 1080 by 1920 screen gives 1080 *
		// 100 / 640 = 168 pixels, with integer division.
		int adHeight = adWidth * this.getAdHeight() / this.getAdWidth();
		container.setGravity(Gravity.CENTER);
		this.layoutView(adWidth, adHeight);
	}
}
