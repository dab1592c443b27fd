/*
 * Abstract WebView that fetches and renders one ad of a given type inside a host RelativeLayout.
 * loadAd checks the network, the unit id, an in-flight flag and a 20-second per-unit interval,
 * then starts a request thread. That thread and the response listener use the static accessors at
 * the end to read request parameters, clear the requesting flag and record the request time.
 * showAd renders the stored HTML and asks the subclass to lay itself out. Errors reach the
 * listener through a message handler, and clicks open IFLYBrowser.
 */
package com.iflytek.adserving.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.request.IFLYBrowser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheUrlLoader;
import unnamed.AdDelayRunnable;
import unnamed.AdCloseRunnable;
import unnamed.AdLog;
import unnamed.AdMessageHandler;
import unnamed.AdRequestSender;
import unnamed.AdRequestThread;
import unnamed.AdResponseListener;
import unnamed.AdStatePrefs;
import unnamed.AdType;
import unnamed.AdWebViewClient;
import unnamed.DeviceInfo;
import unnamed.FileCache;
import unnamed.JsDialogChromeClient;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;

public abstract class AdView extends WebView {
	public Context context;
	private Activity activity;
	public RelativeLayout container;
	
	private int width = 0;
	private int height = 0;
	private boolean boot = false;
	private boolean interstitial = false;
	private String adUnitId = "";
	
	public AdType adType = AdType.AD_BANNER;
	
	private IFLYAdListener listener;
	
	private static boolean canShowUrl = true;
	/**
	 * Starts true and is cleared in initWebView; an invalid size or a failed interval check sets
	 * it again, and while it is true loadAd and showAd do nothing.
	 */
	private boolean requestBlocked = true;
	private boolean invalidSize = false;
	public String adHtml = "";
	/**
	 * True from the start of a request until setRequesting clears it; while true, new loads are
	 * refused and ad clicks are ignored.
	 */
	private boolean requesting = false;	
	/**
	 * Default display time; FullScreenAdView.setDisplayTime overrides it.
	 */
	public int displayTime = 3000;
	
	private static String currentUrl = null;
	
	private AdCacheUrlLoader cacheLoader;
	
	private AdRequestSender requestHelper;
	/**
	 * Static reference to the last ad that opened the browser, read by IFLYBrowser.onCreate.
	 */
	public static AdView adView;
	
	public ResponseCallback callback = new AdResponseListener(this);
	
	private Handler handler = new AdMessageHandler(this);

	protected AdView(Context context, RelativeLayout container, String adUnitId, AdType adType) {
		super(context);
		this.context = context;
		activity = (Activity) context;
		this.container = container;
		this.adType = adType;
		// Field initializers run right after super(context), so both clients exist when
		// initWebView installs them; setAdTypeName and configure, both subclass hooks, run inside
		// this constructor.
		this.initWebView();
		this.setAdUnitId(adUnitId);
		this.configure();
	}
	
	WebViewClient webViewClient = new AdWebViewClient(this);
	
	WebChromeClient webChromeClient = new JsDialogChromeClient(this);
	
	private void initWebView() {
		this.setScrollContainer(false);
		this.requestFocus(View.FOCUS_DOWN);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.getSettings().setLoadWithOverviewMode(true);
		this.setBackgroundColor(Color.WHITE);
		this.getSettings().setJavaScriptEnabled(true);
		this.setWebViewClient(webViewClient);
		this.setWebChromeClient(webChromeClient);
		
		requestHelper = new AdRequestSender(context);
		this.requestBlocked = false;
		
		this.setAdTypeName();
	}
	
	public abstract void setAdTypeName();
	public abstract void configure();
	public abstract boolean isValidSize(IFLYAdSize adSize);
	public abstract void layoutAd();
	
	public void scheduleRefresh() {
		
	}
	
	public void setAdSize(IFLYAdSize adSize) {
		// A rejected size blocks requests and keeps the previous width and height; a later valid
		// size clears invalidSize, and the block lifts at the next loadAd through
		// updateRequestState.
		invalidSize = !this.isValidSize(adSize);
		if (invalidSize) {
			requestBlocked = true;
			AdLog.logError("Ad_Android_SDK", "incorrect ad size, please reset！");
			return;
		}
		this.setAdWidth(adSize.getWidth());
		this.setAdHeight(adSize.getHeight());
	}
	
	public void setAdWidth(int width) {
		this.width = width;
	}
	
	public int getAdWidth() {
		return this.width;
	}
	
	public void setAdHeight(int height) {
		this.height = height;
	}
	
	public int getAdHeight() {
		return this.height;
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public String getAdUnitId() {
		return this.adUnitId;
	}
	
	public void setBoot(boolean flag) {
		this.boot = flag;
	}
	
	public boolean isBoot() {
		return this.boot;
	}
	
	public boolean isInterstitial() {
		return this.interstitial;
	}
	
	/**
	 * Adds the unit id as l, plus width, height and the interstitial and boot flags as strings of
	 * 1 or 0, to the caller's object, which is modified and returned.
	 */
	private JSONObject addRequestParams(JSONObject root) {		
		try {
			root.put("l", this.getAdUnitId());
			root.put("m_adw", String.valueOf(this.getAdWidth()));
			root.put("m_adh", String.valueOf(this.getAdHeight()));
			if (this.isInterstitial()) {
				root.put("m_int", "1");
			} else {
				root.put("m_int", "0");
			}
			if (this.isBoot()) {
				root.put("m_isboot", "1");
			} else {
				root.put("m_isboot", "0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return root;
	}
	
	public void loadAd(IFLYAdListener listener) {		
		
		// Stored before the checks so that the errors they send can reach this listener.
		this.listener = listener;
		
		
		if (!NetworkUtils.isNetworkAvailable(context)) {
			AdLog.logError("Ad_Android_SDK", "network error!");
			this.sendError(70003, "network error");
			return;
		}
		if (TextUtils.isEmpty(this.getAdUnitId())) {
			AdLog.logError("Ad_Android_SDK", "ad unit id is invalid!");
			this.sendError(70001, "invalid ad unit id");
			return;
		}
		if (this.requesting) {
			AdLog.logError("Ad_Android_SDK", "ad is requesting!");
			this.sendError(70002, "invalid request");
			return;
		}
		
		// The interval check may itself send 70002 and set the block; the interval is measured per
		// ad unit id.
		this.updateRequestState();
		if (this.requestBlocked) {
			return;
		}
		
		// Set before the thread starts so a second loadAd in between is refused.
		this.requesting = true;
		AdLog.logDebug("Ad_Android_SDK", "ad type: " + adType + "\n" + "ad id: " + this.getAdUnitId());
		AdRequestThread requestThread = new AdRequestThread(this);
		requestThread.start();
	}
	
	private void sendError(int errorCode, String errorDesc) {
		Bundle data = new Bundle();
		data.putInt("error_code", errorCode);
		data.putString("error_description", errorDesc);
		// The error code doubles as the message's what value; the code and text travel in the
		// Bundle to the handler's looper thread.
		Message msg = handler.obtainMessage(errorCode);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	/**
	 * Renders adHtml with a null base URL, still runs layoutAd when the HTML is empty, and always
	 * deletes the file that FileCache finds.
	 */
	public synchronized void showAd() {
		AdLog.logVerbose("Ad_Android_SDK", "" + adHtml);
		if (this.requestBlocked) {
			return;
		}
		
		try {			
			if (!TextUtils.isEmpty(adHtml)) {
				loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
			} else {
				AdLog.logErrorVerbose("Ad_Android_SDK", "ad load error, please try again!");
			}	
			this.layoutAd();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileCache.deleteFile(FileCache.findCachedFile(context));
		}
	}
	
	/**
	 * Replaces whatever the container held with this view at the given pixel size and makes the
	 * container visible.
	 */
	public void layoutView(int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		container.removeAllViews();
		container.addView(this, params);
		
		AdLog.logErrorVerbose("Ad_Android_SDK", "ad type:" + adType + ",width:" + width + ",height:" + height);
		container.setVisibility(View.VISIBLE);
	}
	
	public void attachToActivity() {
		// Adds the container over the activity's content only once; a container that already has a
		// parent stays where it is.
		if (null == container.getParent()) {
			activity.addContentView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public void clearAd() {
		// Closing runs on the UI thread so clearAd can be called from request or timer threads.
		activity.runOnUiThread(new AdCloseRunnable(this));
	}
	
	public void destroyAd() {
		this.clearAd();
		this.destroy();
		this.releaseResources();
	}
	
	private void releaseResources() {
		
	}
	
	public void startRefresh() {
		// No refresh happens while the container is not shown; otherwise AdDelayRunnable runs on a
		// new thread.
		if (!container.isShown()) {
			return;
		}
		
		new Thread(new AdDelayRunnable(this)).start();
	}
	
	private void updateRequestState() {
		if (this.isRequestAllowed() && !this.invalidSize) {
			this.requestBlocked = false;
		} else {
			this.requestBlocked = true;
		}
	}
	
	private boolean isRequestAllowed() {
		long ts = AdStatePrefs.loadLong(context, this.getAdUnitId() + "_ts");
    	// The last request time per unit is stored under the unit id plus _ts, and -1 is treated
    	// as never requested.
    	if (ts == -1) {
    		AdLog.logVerbose("Ad_Android_SDK", "first desire ad:" + this.getAdUnitId());
    		return true;
    	}
    	
    	long current = System.currentTimeMillis();
    	// For example, a last request at 100000 ms and a current time of 115000 ms differ by
    	// 15000, which is under 20000, so the request is refused with 70002.
    	if (current - ts < 20 * 1000) {
    		AdLog.logError("Ad_Android_SDK", "Ad request interval should longer than 20 seconds!");
    		this.sendError(70002, "invalid request");
    		return false;
    	}
    	return true;
	}
	
	private void saveRequestTime() {
		AdStatePrefs.saveLong(this.context, this.getAdUnitId() + "_ts", System.currentTimeMillis());
	}
	
	public void openBrowser(String url) {		
		if (requesting) {
			return;
		}
		
		if (null != listener) {
			listener.onAdClick();
		}

		// Published statically so IFLYBrowser, which only gets the URL in its intent, can reach
		// this view.
		adView = this;
		try {
			Intent intent = new Intent(this.getContext(), IFLYBrowser.class);
			intent.putExtra("extra_url", url);
			intent.putExtra("screenHeight", DeviceInfo.getScreenHeight(context));
			intent.putExtra("adType", adType);
			// NEW_TASK lets the start succeed from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getCanShowUrl() {
		return canShowUrl;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Full-screen ads consume every key, including back; other types return false.
		if (adType == AdType.AD_FULLSCREEN) {
			switch (keyCode) {
			default:
				return true;
			}
		}
		
		return false;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * These static accessors give the request and response helpers access to private state.
	 */
	public static JSONObject getRequestParams(AdView adView,
			JSONObject requestParams) {
		return adView.addRequestParams(requestParams);
	}

	public static AdRequestSender getRequestHelper(AdView adView) {
		return adView.requestHelper;
	}

	public static AdCacheUrlLoader setCacheLoader(AdView adView, AdCacheUrlLoader loader) {
		adView.cacheLoader = loader;
		return loader;
	}

	public static String setCurrentUrl(String url) {
		currentUrl = url;
		return currentUrl;
	}

	public static AdCacheUrlLoader getCacheLoader(AdView adView) {
		return adView.cacheLoader;
	}

	public static String getCurrentUrl() {
		return currentUrl;
	}

	public static void sendErrorTo(AdView adView, int errorCode, String errorDesc) {
		adView.sendError(errorCode, errorDesc);
	}

	public static IFLYAdListener getAdListener(AdView adView) {
		return adView.listener;
	}

	public static boolean setRequesting(AdView adView, boolean requesting) {
		adView.requesting = requesting;
		return requesting;
	}

	public static void recordRequestTime(AdView adView) {
		adView.saveRequestTime();
	}

	public static Activity getActivity(AdView adView) {
		return adView.activity;
	}
}
