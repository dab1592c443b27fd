/*
 * Click handler that clears the held interstitial ad on any click of the view it is attached to;
 * the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.adserving.view.InterstitialAdView;

public class InterstitialCloseListener implements OnClickListener {

	final InterstitialAdView interstitialView;
	
	public InterstitialCloseListener(InterstitialAdView view) {
		this.interstitialView = view;
	}
	
	public void onClick(View view) {
		interstitialView.clearAd();
	}

}
