/*
 * Public splash container that keeps a single shared SplashAdView in static fields. Each new
 * construction destroys the previous ad, then builds a fresh one hosted in this layout. Size, load
 * and show calls are forwarded to that static view.
 */
package com.iflytek.adserving;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.view.SplashAdView;

import unnamed.AdType;

/**
 * 开屏广告
 * 
 */
public class IFLYSplashAdView extends RelativeLayout {
	private static IFLYSplashAdView instance = null;
	private static SplashAdView adView;

	private IFLYSplashAdView(Context context) {
		super(context);
	}

	public IFLYSplashAdView(Context context, String adUnitId) {
		super(context);
		// Held across destroy and rebuild, so two constructions cannot both see a null instance
		// and each create a view.
		synchronized (IFLYSplashAdView.class) {
			if (null != instance) {
				destroy();
			}
			if (null == instance) {
				instance = new IFLYSplashAdView(context);
				adView = new SplashAdView(context, this, adUnitId, AdType.AD_SPLASH);
			}
		}
	}

	public void setAdSize(IFLYAdSize adSize) {
		adView.setAdSize(adSize);
	}

	public void loadAd(IFLYAdListener listener) {
		adView.loadAd(listener);
	}

	public void showAd() {
		adView.showAd();
	}

	public void destroy() {
		try {
			adView.destroyAd();
			adView = null;
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
