package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** OnClickListener for the cancel button of the js confirm dialog. */
class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;
	final JsResult result;
	
	JsConfirmCancelListener(final JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        // Cancel makes the page's confirm() call return false, whichever button index arrives.
        result.cancel();
    }
}
