/*
 * Decides every link the ad page tries to follow and returns true each time, so the WebView never
 * leaves the ad by itself. Only a URL ending exactly in .apk goes to the download service; a query
 * string after .apk sends it to the browser instead. Every finished page load asks the ad view to
 * schedule a refresh.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.adserving.common.IFLYDownloadService;
import com.iflytek.adserving.view.AdView;

/**
 * The ad view's WebViewClient: a tapped link opens the in-app browser, an .apk link starts the download service.
 */
public class AdWebViewClient extends WebViewClient {

	final AdView adView;

	public AdWebViewClient(AdView view) {
		adView = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.endsWith(".apk")) {
			Intent intent = new Intent(adView.context, IFLYDownloadService.class);
			intent.putExtra(AdGlobals.apkUrlKey, url);
			adView.context.startService(intent);
		} else {
			adView.openBrowser(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adView.scheduleRefresh();
	}
}
