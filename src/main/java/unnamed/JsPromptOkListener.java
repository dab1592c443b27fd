/*
 * OK-button handler for the prompt dialog: when clicked it reads the text field's current content
 * and confirms the prompt result with it, so the page's prompt call returns that string.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/** OnClickListener for the OK button of the js prompt dialog. */
class JsPromptOkListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;
	final JsPromptResult result;
	final EditText text;
	JsPromptOkListener(final JsDialogChromeClient chromeClient, JsPromptResult result, EditText text) {
		this.chromeClient = chromeClient;
		this.result = result;
		this.text = text;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        String value = text.getText().toString();
        result.confirm(value);
    }
}
