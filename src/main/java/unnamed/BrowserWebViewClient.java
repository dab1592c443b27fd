/*
 * Navigation rules for the in-app ad browser. A load error shows a short toast with the error
 * description, and every link is handled here rather than by the WebView's default.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.iflytek.adserving.request.IFLYBrowser;

public class BrowserWebViewClient extends WebViewClient {
	
	final IFLYBrowser browser;
	
	public BrowserWebViewClient(IFLYBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(view.getContext(), "无法加载的广告：" + description, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		try {
			// A link ending in .apk is handed to the system through ACTION_VIEW and the browser
			// closes; any other link loads in this same view.
			if(url.endsWith(".apk")) {  
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				browser.startActivity(intent);  
				browser.finish();  
				return true;
			} else {
				view.loadUrl(url);
			}
		} catch (Exception e) {
			browser.finish();
			AdLog.logWarn("Ad_Android_SDK", "This phone's browser can't support the ad!");
		}
		
		// Returning true on every path keeps the WebView from loading the URL itself; the else
		// branch has already called loadUrl.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
