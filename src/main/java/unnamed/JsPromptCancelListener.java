package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/** OnClickListener for the cancel button of the js prompt dialog. */
class JsPromptCancelListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;
	final JsPromptResult result;
	
	JsPromptCancelListener(final JsDialogChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	public void onClick(DialogInterface dialog, int which) {
	    // Cancel makes the page's prompt() call return null instead of any typed text.
	    result.cancel();
	}
}
