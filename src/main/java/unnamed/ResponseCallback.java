/*
 * Callback for AdRequestSender: the progress method receives the body read so far after each
 * chunk, and the complete method receives the full body once.
 */
package unnamed;

public interface ResponseCallback {
	public void onResponseComplete(byte[] bytes);
	
	public void onResponseProgress(byte[] bytes);
}
