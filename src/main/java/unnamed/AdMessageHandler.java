/*
 * Receives request results on the handler's thread and forwards them to the view's ad listener.
 * Every message first clears the view's requesting flag. A what of 0 is success: it calls
 * onAdReceive and records the request time. Any other value reads error_code and error_description
 * from the data bundle and passes them to onAdFailed. A missing listener is logged, but the flag
 * is still reset and the result is still logged.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iflytek.adserving.view.AdView;

public class AdMessageHandler extends Handler {
	
	final AdView adView;
	
	public AdMessageHandler(AdView view) {
		adView = view;
	}
	
    public synchronized void handleMessage(Message msg) {
    	if(null == AdView.getAdListener(adView)) {
    		AdLog.logError("Ad_Android_SDK", "ad listener is not valid!");
    	}
    	
    	Bundle bundle = msg.getData();
		AdView.setRequesting(adView, false);
		
		if(msg.what == 0) {
			if(null != AdView.getAdListener(adView)) {
				AdView.getAdListener(adView).onAdReceive();
			}
			AdView.recordRequestTime(adView);
			
			AdLog.logDebug("Ad_Android_SDK", "ad desire success");
		} else {
			int errorCode = bundle.getInt("error_code");
			String errorDescription = bundle.getString("error_description");
			if(null != AdView.getAdListener(adView)) {
				AdView.getAdListener(adView).onAdFailed(errorCode, errorDescription);
			}
			
			AdLog.logError("Ad_Android_SDK", "ad desire failed, error:" + errorDescription);
		}
		
        super.handleMessage(msg);
    }
}
