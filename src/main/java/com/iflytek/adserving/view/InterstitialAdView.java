/*
 * Interstitial ad view: accepts only IFLYAdSize.INTERSTITIAL and lays out a centered ad 40 pixels
 * narrower than the screen's short side. It adds a close image near the top right and attaches the
 * container over the activity. Clicks on that image go to InterstitialCloseListener.
 */
package com.iflytek.adserving.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdSize;

import unnamed.AdGlobals;
import unnamed.AdType;
import unnamed.DeviceInfo;
import unnamed.InterstitialCloseListener;
import unnamed.ResourceIdLookup;

public class InterstitialAdView extends AdView {

	public InterstitialAdView(Context context, RelativeLayout container,
			String adUnitId, AdType adType) {
		super(context, container, adUnitId, adType);
	}

	@Override
	public void setAdTypeName() {
		AdGlobals.slotName = "iflytek_ad_interstitial";
	}

	@Override
	public void configure() {
		this.setBoot(false);
		AdGlobals.userAgent = getSettings().getUserAgentString();
	}

	@Override
	public boolean isValidSize(IFLYAdSize adSize) {
		if (adSize.equals(IFLYAdSize.INTERSTITIAL)) {
			return true;
		}
		return false;
	}

	@Override
	public void layoutAd() {
		int defaultWidth = DeviceInfo.getScreenWidth(context) > DeviceInfo.getScreenHeight(context) ? DeviceInfo.getScreenHeight(context) : DeviceInfo.getScreenWidth(context);
		int adWidth = defaultWidth - 40;
		// For example, a 1080 pixel short side gives 1040 wide, and the height keeps the ad's own
		// ratio with integer division.
		int adHeight = adWidth * this.getAdHeight() / this.getAdWidth();
		container.setGravity(Gravity.CENTER);
		this.layoutView(adWidth, adHeight);
		// The close button is added to this view's parent, so layoutView must first place this
		// view in the container.
		this.addCloseButton();
		this.attachToActivity();
	}

	// 在广告右上角添加关闭按钮
	public void addCloseButton() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();  
		float density = dm.density;
		int shortSide;
		if (dm.widthPixels > dm.heightPixels) {
			shortSide = dm.heightPixels;
		} else {
			shortSide = dm.widthPixels;
		}
		int adWidth = shortSide - 40;
		int buttonSize = (int) (25 * density);
		int margin = (int) (0.3 * buttonSize);
		// With density 3, buttonSize is 75 and margin 22; on a 1080 pixel short side, x = 1040 -
		// 75 - 22 = 943 and y = 22, measured in the parent container.
		float x = adWidth - buttonSize - margin;
		float y = margin;
		ImageView adClose = new ImageView(context);
		adClose.setImageResource(ResourceIdLookup.getResourceId(context, "drawable", "close_button"));
		adClose.setX(x);
		adClose.setY(y);
		((ViewGroup)this.getParent()).addView(adClose, buttonSize, buttonSize);
		adClose.setOnClickListener(new InterstitialCloseListener(this));		
	}	
}
