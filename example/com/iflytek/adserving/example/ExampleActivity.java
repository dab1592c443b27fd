/*
 * Builds a vertical layout with a text line above a banner, asks the banner for an ad, and shows
 * the ad as soon as onAdReceive arrives; the other callbacks only log. The banner is attached and
 * sized before loadAd is called. It is destroyed in onDestroy before the activity's own teardown.
 */
package com.iflytek.adserving.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.adserving.IFLYBannerAdView;
import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;

/** A host app's screen with a banner ad under its content. */
public class ExampleActivity extends Activity {
	public static final String AD_UNIT_ID = "example-banner";

	/**
	 * Package-private so that BannerExample can count the banner's children.
	 */
	IFLYBannerAdView banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(this);
		content.setText("Host app content");
		layout.addView(content);
		banner = new IFLYBannerAdView(this, AD_UNIT_ID);
		layout.addView(banner);
		setContentView(layout);

		banner.setAdSize(IFLYAdSize.BANNER);
		banner.loadAd(new IFLYAdListener() {
			public void onAdReceive() {
				System.out.println("onAdReceive");
				banner.showAd();
			}

			public void onAdFailed(int errorNo, String msg) {
				System.out.println("onAdFailed: " + errorNo + " " + msg);
			}

			public void onAdClick() {
				System.out.println("onAdClick");
			}

			public void onAdClose() {
				System.out.println("onAdClose");
			}
		});
	}

	@Override
	protected void onDestroy() {
		banner.destroy();
		super.onDestroy();
	}
}
