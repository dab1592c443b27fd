/*
 * Four fixed ad sizes, reachable only as these constants because the constructor is private.
 * FULLSCREEN and SPLASH hold equal numbers but are separate instances, so comparing them with ==
 * tells them apart.
 */
package com.iflytek.adserving.request;

/**
 * 广告尺寸，单位为像素
 * 
 */
public class IFLYAdSize {
	// 横幅广告
	public static final IFLYAdSize BANNER = new IFLYAdSize(640, 100);

	// 插屏广告
	public static final IFLYAdSize INTERSTITIAL = new IFLYAdSize(600, 500);

	// 全屏广告
	public static final IFLYAdSize FULLSCREEN = new IFLYAdSize(640, 960);

	// 开屏广告
	public static final IFLYAdSize SPLASH = new IFLYAdSize(640, 960);

	private final int width;
	private final int height;

	private IFLYAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
