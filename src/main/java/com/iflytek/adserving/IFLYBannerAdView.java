/*
 * Public banner container: a RelativeLayout that creates a BannerAdView hosted in itself and
 * forwards size, load, show and clear calls to that inner view.
 */
package com.iflytek.adserving;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.view.BannerAdView;

import unnamed.AdType;

/**
 * 横幅广告&包含广告内容的WebView
 * 提供了授权码动态加载和释放，广告内容展示，广告状态回调支持
 * 
 */
public class IFLYBannerAdView extends RelativeLayout {
	private BannerAdView adView;

	public IFLYBannerAdView(Context context, String adUnitId) {
		super(context);
		adView = new BannerAdView(context, this, adUnitId, AdType.AD_BANNER);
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

	public void destroy() {
		try {
			adView.destroyAd();
			// Dropping the reference makes destroy final, because every other method dereferences
			// adView, so none of them may be called afterwards.
			adView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
