/*
 * Tears down an ad view: empties it, loads a blank page, stops loading, clears and hides its
 * parent, then tells any set listener that the ad closed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.adserving.view.AdView;

public class AdCloseRunnable implements Runnable {

	final AdView adView;
	
	public AdCloseRunnable(AdView view) {
		adView = view;
	}


	public void run() {
		try {
			adView.removeAllViews();
			adView.loadUrl("about:blank");
			
			ViewGroup container = (ViewGroup) adView.getParent();
			adView.stopLoading();
			
			// A detached view has no parent, so this step is skipped.
			if(null != container) {
				container.removeAllViews();
				container.setVisibility(View.GONE);
			}
			
			if (null != AdView.getAdListener(adView)) {
				AdView.getAdListener(adView).onAdClose();
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
