/*
 * Worker thread that performs one ad request from start to finish. It builds the device JSON, lets
 * the view add its parameters, posts the request through the view's request helper, then maps the
 * result to a code and message for the view. The sender calls the view's callback before
 * postRequest returns, so view.adHtml already holds any response body when the switch runs. A 200
 * counts as success only when that body is non-empty and caching it yields a URL; every other
 * outcome is reported through sendErrorTo with a fixed code.
 */
package unnamed;

import android.text.TextUtils;

import com.iflytek.adserving.view.AdView;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AdRequestThread extends Thread {
	
	final AdView view;
	
	public AdRequestThread(AdView adView) {
		view = adView;
	}
	
	public void run() {
		int responseCode = 70006;
        
        try {
			// Any failure while building or sending ends the thread after a single unknown-error
			// report, so no status mapping follows.
			JSONObject requestJson = AdView.getRequestParams(
					view, DeviceInfo.buildRequestJson(view.context));
			AdLog.logVerbose("Ad_Android_SDK", "send:" + requestJson.toString());
			AdView.getRequestHelper(view).setRequest(view.callback, requestJson.toString().getBytes());
			responseCode = AdView.getRequestHelper(view).postRequest();
        } catch (Exception e) {
        	e.printStackTrace();
        	AdView.sendErrorTo(view, 70006, "unknown error");
			return;
		}
		
        try {
			switch(responseCode) {
			case HttpURLConnection.HTTP_OK:
				if (!TextUtils.isEmpty(view.adHtml)) {
					AdView.setCacheLoader(view, new AdCacheUrlLoader());
					AdView.setCurrentUrl(AdView.getCacheLoader(view)
							.cacheAndGetUrl(view.context, view.adHtml));
					
					if (AdView.getCurrentUrl() != null) {
						AdView.sendErrorTo(view, 0, "success");
						break;
					}
				}
				AdView.sendErrorTo(view, 70004, "no fill");
				break;
			case HttpURLConnection.HTTP_NO_CONTENT:
				AdView.sendErrorTo(view, 70004, "no fill");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				AdView.sendErrorTo(view, 70005, "requst number over limitation");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				AdView.sendErrorTo(view, 70001, "invalid ad unit id");
				break;
			case HttpURLConnection.HTTP_BAD_GATEWAY:
			// The gateway failures 502 and 504 share network-error code 70003 with a literal 70003
			// status.
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
			case 70003:
				AdView.sendErrorTo(view, 70003, "network error");
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				AdView.sendErrorTo(view, 71001, "interanl server error");
				break;
			default:
				AdView.sendErrorTo(view, 70006, "unknown error");
				break;
			}
		} catch (Exception e) {
			AdView.sendErrorTo(view, 70006, "unknown error");
			e.printStackTrace();
		}
	}
}
