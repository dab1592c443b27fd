/*
 * Shows page-load progress in the hosting activity's title bar.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iflytek.adserving.request.IFLYBrowser;

public class BrowserChromeClient extends WebChromeClient {
	
	final IFLYBrowser browser;
	
	public BrowserChromeClient(IFLYBrowser browser) {
		this.browser = browser;
	}
	
	public void onProgressChanged(WebView view, int progress) {
		// The WebView must have been created with an Activity context, or this cast fails.
		Activity parent = (Activity) view.getContext();
		parent.setTitle("Loading...");
		// Activity progress runs from 0 to 10000, so the WebView's 0 to 100 is scaled by 100. At
		// 100 the title switches to the page URL.
		parent.setProgress(progress * 100);
		if (progress == 100)
			parent.setTitle(view.getUrl());
	}
}
