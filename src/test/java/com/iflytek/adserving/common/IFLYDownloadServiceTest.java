/*
 * Taps the .apk link in a shown banner and captures the service intent that the ad client starts.
 * It then calls the download service's onHandleIntent directly on the test thread three times
 * against the same file. A partial file must be completed and a complete one left intact, each
 * time followed by the installer. A server that ignores Range must overwrite the partial file
 * rather than add to it.
 */
package com.iflytek.adserving.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.iflytek.adserving.AdTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdGlobals;
import unnamed.DownloadDirectory;

@RunWith(RobolectricTestRunner.class)
public class IFLYDownloadServiceTest extends AdTestSupport {

	@Test
	public void apkLinkDownloadsResumingAPartialFileThenStartsTheInstaller() throws Exception {
		WebView ad = showBanner(new Listener());
		String apkUrl = server.url("/app.apk");
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, apkUrl);
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(IFLYDownloadService.class.getName(), intent.getComponent().getClassName());
		assertEquals(apkUrl, intent.getStringExtra(AdGlobals.apkUrlKey));

		byte[] apk = server.apkBytes();
		File file = new File(DownloadDirectory.getDirectory(activity), "app.apk");
		// This leaves the first 1000 of the package's 65536 bytes, so a ranged request from byte
		// 1000 would get a 206 with the other 64536.
		Files.write(file.toPath(), Arrays.copyOf(apk, 1000));
		IFLYDownloadService service = Robolectric.buildService(IFLYDownloadService.class, intent).create().get();
		service.onHandleIntent(intent);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Notification done = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("download success!", done.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertInstallerStarted(service, file);

		// The file is now complete, so a ranged request would start at 65536, which the server
		// answers with 416. The bytes must stay unchanged and the installer must still start.
		service.onHandleIntent(intent);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertInstallerStarted(service, file);

		// A server that ignores Range sends the whole package, which replaces the partial file.
		Files.write(file.toPath(), Arrays.copyOf(apk, 1000));
		// The same intent, pointed at the path that always answers 200 with the whole body.
		// Appending that body would leave 66536 bytes, so the byte comparison proves the file was
		// rewritten.
		service.onHandleIntent(new Intent(intent).putExtra(AdGlobals.apkUrlKey, server.url("/whole/app.apk")));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	private static void assertInstallerStarted(IFLYDownloadService service, File apk) {
		Intent installer = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}
}
