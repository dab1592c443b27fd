/*
 * Sends one JSON payload by HTTP POST and hands the response body to a ResponseCallback.
 * setRequest must run first: it stores the callback, replaces the payload list with the new bytes
 * and builds the URL from the shared server address. postRequest then blocks on the network, so it
 * belongs on a worker thread. It calls the callback's progress and complete methods on that same
 * thread before it returns the status.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class AdRequestSender {
	
	private URL url;
	private ArrayList<byte[]> payloads;
	private ResponseCallback listener;
    
	
    public AdRequestSender(Context con) {
    	listener = null;
    	payloads = new ArrayList<>();
	}

	public int postRequest() {
		// 70006 is the code reported upstream as unknown error. It remains the result if any step
		// throws, including when url is still null because setRequest never succeeded.
		int status = 70006;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Both the connect and the read time out after 20000 ms.
			conn.setConnectTimeout(20000); 
			conn.setReadTimeout(20000); 
			conn.setRequestProperty("Charset","utf-8");  
			conn.setRequestProperty("Content-Type", "application/json"); 
			
			OutputStream outStream = conn.getOutputStream();
			// Only the first payload is sent, and setRequest keeps the list at a single entry.
			outStream.write(payloads.get(0));
			outStream.flush();
			outStream.close();
			
			status = conn.getResponseCode();
			AdLog.logDebug("Ad_Android_SDK", "responseCode = " + status);
			
			// For a non-200 status the body is not read and the callback is never called, so the
			// caller sees only the status code.
			if (status != HttpURLConnection.HTTP_OK) {
				return status;
			}
			
			InputStream inputStream = conn.getInputStream();
            byte[] data = readStream(inputStream);
            deliverResponse(data);
            
            inputStream.close();
            conn.disconnect();
		} catch(Exception e) {
			e.printStackTrace();
			status = 70006;
		}
		
		return status;
	}
    
	public void setRequest(ResponseCallback callback, byte[] dataToWrite) {
		if(null == callback) {
			AdLog.logError("Ad_Android_SDK", "invalid listener");
			return;
		}
		
		// Either failed check returns early and leaves the previous callback, payload and URL in
		// place.
		if(null == dataToWrite || TextUtils.isEmpty(dataToWrite.toString())) {
			AdLog.logError("Ad_Android_SDK", "invalid upload data");
			return;
		}
		
		this.listener = callback;
		this.payloads.clear();
		
		this.addPayload(dataToWrite);
		
		try {
			url = new URL(AdGlobals.adServerUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    }
	
	private void addPayload(byte[] dataToWrite) {
		if(null != dataToWrite) {
			payloads.add(dataToWrite);
		}
    }
    
    private void deliverResponse(byte[] response) {
    	if(null == listener) {
    		return;
    	}
		listener.onResponseComplete(response);
	}
    
    private byte[] readStream(InputStream is) throws IOException {
        BufferedInputStream input = new BufferedInputStream(is);
        ByteArrayBuffer bab = new ByteArrayBuffer(1024);
        byte[] buffer = new byte[1024];
        int current = 0;
        
        // Reads 1 KB at a time and reports the whole body so far after each read. For example,
        // reads of 1024, 1024 and 452 bytes give the progress callback 1024, then 2048, then 2500
        // bytes.
        while ((current = input.read(buffer, 0, buffer.length)) != -1) {
			bab.append(buffer, 0, current);
			if (null != listener) {
				listener.onResponseProgress(bab.toByteArray());
			}
		}
        
        return bab.toByteArray();
     }
}
