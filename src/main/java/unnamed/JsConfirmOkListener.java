package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** OnClickListener for the OK button of the js confirm dialog. */
class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;
	final JsResult result;
	
	JsConfirmOkListener(final JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

    public void onClick(DialogInterface dialog, int which) {
        // Confirm makes the page's confirm() call return true; the which argument is ignored.
        result.confirm();
    }
}
