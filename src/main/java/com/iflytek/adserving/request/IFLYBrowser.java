/*
 * Activity that shows a clicked ad's landing page in a full-window WebView, loading the URL from
 * the extra_url intent extra. It reads a flag from the static AdView.adView set by openBrowser, or
 * from its saved state after recreation, and keeps cookies synced while resumed. finish tears the
 * WebView down before the activity closes.
 */
package com.iflytek.adserving.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.iflytek.adserving.view.AdView;

import unnamed.AdLog;
import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;

public class IFLYBrowser extends Activity {
	private boolean canShowUrl = true;
	private AdView adView;
	LinearLayout layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// AdView.adView is the last ad that opened a browser; it can be null, for example in a new
		// process, so the flag then comes from the value stored in onSaveInstanceState.
		adView = AdView.adView;
		if (null != adView) {
			canShowUrl = adView.getCanShowUrl();
		} else {
			canShowUrl = savedInstanceState.getBoolean("canShowURLInBroswer");
		}
		Window window = getWindow();
        window.requestFeature(Window.FEATURE_PROGRESS);
        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.requestFeature(Window.FEATURE_PROGRESS);
        Intent intent = getIntent();
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView wv = new WebView(this);
        wv.getSettings().setDomStorageEnabled(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        lp.weight = 1;
        layout.addView(wv, lp);
        
        DisplayMetrics dm = new DisplayMetrics();  
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  
        wm.getDefaultDisplay().getMetrics(dm);  
        
        // The CookieSyncManager instance must exist before getInstance is used here and in onPause
        // and onResume.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.loadUrl(intent.getStringExtra("extra_url"));
        // The fixed id 101 lets finish find the WebView again without keeping a field for it.
        wv.setId(101);
        
        AdLog.logVerbose("Ad_Android_SDK", "Browser url:" + intent.getStringExtra("extra_url"));
        
        wv.setWebViewClient(new BrowserWebViewClient(this));		 
		wv.setWebChromeClient(new BrowserChromeClient(this));
		this.setContentView(layout);
	}
	
	@Override
	public void finish() {
		try {
			// Clearing, detaching and destroying the WebView before super.finish releases it; any
			// failure is ignored so the activity still closes.
			WebView wb = this.findViewById(101);
			wb.clearCache(false);
			wb.clearHistory();
			wb.removeAllViews();
			layout.removeView(wb);
			wb.destroy();
		} catch (Exception e) {
		}
		
		super.finish();
	}
	
	@Override
    protected void onPause() {
    	super.onPause();
    	CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	CookieSyncManager.getInstance().startSync();
    }
	
	 @Override
	protected void onSaveInstanceState(Bundle outState) {
	
		super.onSaveInstanceState(outState);
		// Saves the flag that onCreate falls back to when AdView.adView is null.
		outState.putBoolean("canShowURLInBroswer", canShowUrl);
	}
}
