/*
 * Blocks the running thread for displayTime milliseconds, then clears the ad; an interrupt skips
 * the clearing.
 */
package unnamed;

import com.iflytek.adserving.view.AdView;

public class AdDelayRunnable implements Runnable {

	final AdView adView;
	
	public AdDelayRunnable(AdView adView) {
		this.adView = adView;
	}

	public void run() {
		try {
			Thread.sleep(adView.displayTime);
			adView.clearAd();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
