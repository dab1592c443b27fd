/*
 * Shows a banner through AdTestSupport, then calls the WebView's clients by hand, since
 * Robolectric loads no pages. One test follows a link from the ad into the in-app browser activity
 * and then onward from inside it. The other answers JavaScript alert, confirm and prompt dialogs,
 * and checks which results reach the page's receiver.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.iflytek.adserving.request.IFLYBrowser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a person does in a shown ad: taps a link, answers the page's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest extends AdTestSupport {

	@Test
	public void linkOpensTheBrowser() throws Exception {
		Listener listener = new Listener();
		WebView ad = showBanner(listener);
		String landing = server.url("/landing.html");
		// The ad's client turns the link into a click callback and an activity start on the host.
		// The test reads that start back and launches the activity itself.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, landing);
		assertEquals(List.of("receive", "click"), listener.events);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(IFLYBrowser.class.getName(), intent.getComponent().getClassName());
		ActivityController<IFLYBrowser> controller = Robolectric.buildActivity(IFLYBrowser.class, intent).setup();
		IFLYBrowser browser = controller.get();
		// The browser's WebView, looked up by the id the test expects it to carry.
		WebView page = browser.findViewById(101);
		assertEquals(landing, shadowOf(page).getLastLoadedUrl());

		String next = landing + "?page=2";
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next);
		assertEquals(next, shadowOf(page).getLastLoadedUrl());
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// After that navigation, the saved state must carry canShowURLInBroswer set to true.
		assertTrue(state.getBoolean("canShowURLInBroswer"));

		String apk = server.url("/app.apk");
		// The ad's own client hands .apk links to the download service, but here the browser
		// passes the link to a viewer with ACTION_VIEW and finishes itself.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, apk);
		Intent viewer = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.parse(apk), viewer.getData());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void jsDialogsAnswerThePage() throws Exception {
		WebView ad = showBanner(new Listener());
		WebChromeClient chrome = shadowOf(ad).getWebChromeClient();
		List<JsResult> confirmed = new ArrayList<>();
		// Every JsResult that a dialog confirms is handed to this receiver, so the list records
		// which answers reached the page.
		JsResult.ResultReceiver page = confirmed::add;

		JsResult alert = new JsResult(page);
		chrome.onJsAlert(ad, null, "Hello", alert);
		tap(DialogInterface.BUTTON_POSITIVE);
		JsResult sure = new JsResult(page);
		chrome.onJsConfirm(ad, null, "Sure?", sure);
		tap(DialogInterface.BUTTON_POSITIVE);
		JsPromptResult typed = new JsPromptResult(page);
		// 18 is passed as the default value. The test then overwrites the dialog's text field, so
		// the confirmed result must be the typed 42.
		chrome.onJsPrompt(ad, null, "Your age?", "18", typed);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("42");
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(alert, sure, typed), confirmed);
		assertEquals("42", typed.getStringResult());

		// Robolectric's JsResult records a cancel instead of answering the receiver
		JsResult notSure = new JsResult(page);
		chrome.onJsConfirm(ad, null, "Sure?", notSure);
		tap(DialogInterface.BUTTON_NEGATIVE);
		JsPromptResult dismissed = new JsPromptResult(page);
		chrome.onJsPrompt(ad, null, "Your age?", "18", dismissed);
		tap(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(shadowOf(notSure).wasCancelled());
		assertTrue(shadowOf(dismissed).wasCancelled());
		// The count is still three, because the cancelled confirm and the prompt dismissed with
		// the neutral button added nothing.
		assertEquals(3, confirmed.size());
	}

	/** Taps a button of the dialog on the screen. */
	private static void tap(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// AlertDialog buttons deliver their click listener through a message on the main looper,
		// so the answer reaches the JsResult only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
