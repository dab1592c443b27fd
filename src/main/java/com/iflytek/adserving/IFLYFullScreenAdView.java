/*
 * Public full-screen container that keeps one shared FullScreenAdView in static fields. Each
 * public construction first destroys any earlier ad, then stores a fresh private instance as a
 * marker and builds the ad view hosted in the new layout. Every forwarding method acts on that
 * static view, so a newer wrapper takes over what older wrappers control.
 */
package com.iflytek.adserving;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.view.FullScreenAdView;

import unnamed.AdType;

/**
 * 全屏广告&包含广告内容的WebView
 * 提供授权码动态加载和释放，广告内容展示，广告状态回调支持
 * 
 */
public class IFLYFullScreenAdView extends RelativeLayout {
	private static IFLYFullScreenAdView instance = null;
	private static FullScreenAdView adView;

	private IFLYFullScreenAdView(Context context) {
		super(context);
	}

	public IFLYFullScreenAdView(Context context, String adUnitId) {
		super(context);
		// The class lock keeps two constructions from interleaving between the destroy and the
		// reassignment of the static fields.
		synchronized (IFLYFullScreenAdView.class) {
			if (null != instance) {
				destroy();
			}
			if (null == instance) {
				// The marker is a separate object that is only tested for null, while the ad view
				// is hosted in this layout.
				instance = new IFLYFullScreenAdView(context);
				adView = new FullScreenAdView(context, this, adUnitId, AdType.AD_FULLSCREEN);
			}
		}
	}

	public void setAdSize(IFLYAdSize adSize) {
		adView.setAdSize(adSize);
	}

	public void setDisplayTime(int time) {
		adView.setDisplayTime(time);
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
