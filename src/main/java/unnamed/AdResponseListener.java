/*
 * ResponseCallback that decodes the finished body as UTF-8 and stores it in the view's adHtml,
 * which the request thread reads after posting. A null body leaves the previous adHtml in place,
 * and partial progress data is ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.iflytek.adserving.view.AdView;

import org.apache.http.util.EncodingUtils;

public class AdResponseListener implements ResponseCallback {
	
	final AdView adView;
	
	public AdResponseListener(AdView view) {
		adView = view;
	}
	
	public void onResponseComplete(byte[] response) {
		try{
	         if (response != null) {
	        	adView.adHtml = EncodingUtils.getString(response, "utf-8");
	            if(TextUtils.isEmpty(adView.adHtml)) {
	            	//nothing
	            }
	         }
	      }catch(Exception e){
	         e.printStackTrace();
	      }
	}
	
	public void onResponseProgress(byte[] response) {
		
	}
}
