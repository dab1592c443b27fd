/*
 * Answers a web page's JavaScript alert, confirm and prompt calls with native non-cancelable
 * dialogs built on the ad view's activity. Each button gets a listener holding the JsResult, which
 * confirms or cancels it on click; the prompt's OK listener also reads the typed text. When
 * building or showing a dialog throws, the result is cancelled at once, so the page is not left
 * waiting. Each handler returns true, claiming the call for this client.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.iflytek.adserving.view.AdView;

public class JsDialogChromeClient extends WebChromeClient {
	
	final AdView adView;
	
	public JsDialogChromeClient(AdView view) {
		adView = view;
	}

	/** alert prompts */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(AdView.getActivity(adView))
			        .setTitle("Message：")
			        .setMessage(message)
			        .setPositiveButton(android.R.string.ok,
			                new JsAlertOkListener(this, result)
			        );
			// Non-cancelable, so a back press or outside tap can't dismiss the dialog without
			// settling the result.
			builder.setCancelable(false);
			builder.create();
			builder.show();
		} catch(Exception e) {
			result.cancel();
		}
		// True tells WebView that this client answers the result: through the dialog buttons, or by a cancel when no dialog shows.
		return true;
	}

	/** confirm prompts */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
						JsResult result) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(AdView.getActivity(adView));
			builder.setTitle("Confirm");
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok,
			        new JsConfirmOkListener(this, result)
			);
			builder.setNegativeButton(android.R.string.cancel,
			        new JsConfirmCancelListener(this, result)
			);
			builder.setCancelable(false);
			builder.create();
			builder.show();
		} catch(Exception e) {
			result.cancel();
		}
		return true;
	}

	/** prompt prompts */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
						String defaultValue, JsPromptResult result) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(AdView.getActivity(adView));
			builder.setTitle("Prompt").setMessage(message);

			// The field is built on the same activity and handed to the OK listener, which reads
			// its text on click.
			EditText text = new EditText(AdView.getActivity(adView));
			text.setSingleLine();
			text.setText(defaultValue);
			builder.setView(text);

			builder.setPositiveButton(android.R.string.ok,
			        new JsPromptOkListener(this, result, text)
			);

			// Cancel sits in the neutral slot here, but it still cancels the result.
			builder.setNeutralButton(android.R.string.cancel,
			        new JsPromptCancelListener(this, result)
			);

			builder.setCancelable(false);
			builder.create().show();
		} catch(Exception e) {
			result.cancel();
		}
		return true;
	}
	
		
}
