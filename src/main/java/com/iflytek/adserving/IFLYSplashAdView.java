package com.iflytek.adserving;

import android.widget.RelativeLayout;

/**
 * 开屏广告
 * 
 */
public class IFLYSplashAdView extends RelativeLayout {
	private static IFLYSplashAdView instance = null;
}
