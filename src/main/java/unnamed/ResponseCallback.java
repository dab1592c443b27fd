package unnamed;

public abstract interface ResponseCallback {
	public abstract void onResponseComplete(byte[] bytes);
	
	public abstract void onResponseProgress(byte[] bytes);
}
