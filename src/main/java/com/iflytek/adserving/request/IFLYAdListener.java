package com.iflytek.adserving.request;

/**
 * 对外回调接口IFLYAdListener。
 * 
 **/
public interface IFLYAdListener {
	// 正常加载
	public void onAdReceive();

	// 出现错误
	public void onAdFailed(int errorNo, String msg);

	// 用户点击广告链接，展示详情页面
	public void onAdClick();

	// 用户关闭广告
	public void onAdClose();
}
