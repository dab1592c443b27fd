package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** OnClickListener for the OK button of the js alert dialog. */
class JsAlertOkListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;
	final JsResult result;
	
	JsAlertOkListener(final JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	
    public void onClick(DialogInterface dialog, int which) {
        // Confirming releases the page's alert call; chromeClient is held but not used here.
        result.confirm();
    }
}
