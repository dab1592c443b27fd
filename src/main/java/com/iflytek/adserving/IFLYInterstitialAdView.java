/*
 * Public interstitial container that holds one shared InterstitialAdView in static fields. Each
 * public construction destroys any earlier ad before building a new one hosted in this layout. It
 * forwards size, load, show and clear calls to that static view, so the newest wrapper's ad is the
 * one all wrappers control.
 */
package com.iflytek.adserving;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.view.InterstitialAdView;

import unnamed.AdType;

/**
 * 插屏广告&包含广告内容的WebView
 * 提供授权码动态加载和释放，广告内容展示，广告状态回调支持
 * 
 */
public class IFLYInterstitialAdView extends RelativeLayout {
	private static IFLYInterstitialAdView instance = null;
	private static InterstitialAdView adView;

	private IFLYInterstitialAdView(Context context) {
		super(context);
	}

	public IFLYInterstitialAdView(Context context, String adUnitId) {
		super(context);
		// The lock is the full-screen wrapper's class object, so constructions here and there are
		// serialized together.
		synchronized (IFLYFullScreenAdView.class) {
			if (null != instance) {
				destroy();
			}
			if (null == instance) {
				instance = new IFLYInterstitialAdView(context);
				adView = new InterstitialAdView(context, this, adUnitId, AdType.AD_INTERSTITIAL);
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

	public void clearAd() {
		adView.clearAd();
	}

	/**
	 * Clears both statics, so the next construction builds from scratch; calling any method before
	 * then dereferences null.
	 */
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
