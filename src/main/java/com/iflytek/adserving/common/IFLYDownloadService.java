/*
 * Downloads an APK from the URL in the intent extra into the SDK download directory. It resumes
 * from an existing partial file with an HTTP Range request and shows progress in a notification
 * while running in the foreground. When the transfer ends it makes the file readable, turns the
 * notification into a tap-to-install entry and starts the package installer. IntentService handles
 * intents one at a time on its worker thread, so the notification fields serve one download at a
 * time.
 */
package com.iflytek.adserving.common;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AdGlobals;
import unnamed.AdLog;
import unnamed.DownloadDirectory;
import unnamed.NotificationBuilder;

/**
 * app下载服务
 * 
 */
public class IFLYDownloadService extends IntentService {
	private NotificationManager notificationManager;
	private NotificationBuilder notificationBuilder;

	public IFLYDownloadService() {
		super("DownloadService");
	}

	protected void onHandleIntent(Intent intent) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationBuilder = new NotificationBuilder(this);
		// Makes the service a foreground service before any network work; this notification uses
		// id 1 while progress and completion updates use id 0.
		startForeground(1, notificationBuilder.build());
		AdLog.logErrorVerbose("Ad_Android_SDK", "startForeground");

		String appName = getString(getApplicationInfo().labelRes);
		int icon = getApplicationInfo().icon;
		notificationBuilder.setTitle(appName).setSmallIcon(icon);

		String apkUrl = intent.getStringExtra(AdGlobals.apkUrlKey);// apk下载地址
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			File fileDir = DownloadDirectory.getDirectory(this);
			AdLog.logVerbose("Ad_Android_SDK", "download dir:" + fileDir);
			// The file name is the last path segment of the URL, so a URL ending in /files/app.apk
			// saves app.apk; resolveInDirectory rejects names that resolve outside the directory.
			String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
			File apkFile = resolveInDirectory(fileDir, fileName);

			// 断点下载，断开连接重连时候用
			long range = 0;
			if (apkFile.isFile() && apkFile.exists()) {
				range = apkFile.length();
			}
			// A partial file of, say, 4000 bytes sends Range: bytes=4000-, asking only for the
			// remaining bytes.
			if (range > 0) {
				conn.setRequestProperty("Range", "bytes=" + range + "-");
			}

			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");

			conn.connect();
			long totalSize = 0;
			int lastPercent = 0;
			// A 200 reply means the server ignored the range and sends the whole file, so the
			// offset is reset and the file is overwritten instead of appended.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				range = 0;// 服务器不支持断点时返回整个文件，从头写
			}
			// HTTP 416 means the requested range starts at or past the end of the resource, taken
			// here as an already complete file, so nothing is read and the install steps still
			// run.
			if (conn.getResponseCode() != 416) {
				// The content length covers only the bytes sent, so the resumed offset is added:
				// 6000 remaining plus 4000 on disk gives 10000.
				totalSize = conn.getContentLength() + range;
				lastPercent = 0;
				long totalRead = range;// 总共下载的字节数
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile, range > 0);
				byte[] buffer = new byte[10240];
				int oneTimeRead = 0;
				while ((oneTimeRead = is.read(buffer)) != -1) {
					totalRead += oneTimeRead;
					fos.write(buffer, 0, oneTimeRead);
					// Percent of the whole file: after 1000 more bytes, totalRead 5000 of 10000
					// gives 50.
					int progress = (int) (totalRead * 100 / totalSize);
					if (progress != lastPercent) {// 进度未变时不更新通知
						updateProgress(progress);
					}
					lastPercent = progress;
				}
			} else {
				Log.d("Ad_Android_SDK", "file has been download");
			}

			notificationBuilder.setContentText("download success!").setProgress(0, 0, false);

			// chmod 644 lets the installer process read the file; the process is started but not
			// waited for.
			new ProcessBuilder("chmod", "644", apkFile.toString()).start();

			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Tapping the finished notification reopens the installer; FLAG_UPDATE_CURRENT
			// replaces the extras of any existing PendingIntent with request code 0.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pendingIntent);
			Notification notification = notificationBuilder.build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0, notification);

			// The installer also opens right away; NEW_TASK is required because a service has no
			// activity task to start into.
			startActivity(installIntent);
		} catch (Exception e) {
			AdLog.logThrowable("Ad_Android_SDK", "download apk file error", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Canonical paths resolve dot segments and links, so a name that escapes dir fails the prefix
	 * check and throws, which the caller logs and which ends the download.
	 */
	private File resolveInDirectory(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.startsWith(dirPath + File.separator)) {
			throw new IOException("invalid file name: " + name);
		}
		return file;
	}

	private void updateProgress(int progress) {
		// The progress bar is determinate, with a maximum of 100, so the value is the percent
		// computed by the caller.
		notificationBuilder.setContentText("download progress:" + progress + "%").setProgress(100, progress, false);
		// 在构造Intent时，需要注意的是，如果是直接在Notification的通知中进行跳转，intent必须通过PendingIntent进行跳转。
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);// 这里直接使用空的intent，所以获取的也是一个空的PendingIntent
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(0, notificationBuilder.build());// 相同id的通知会被覆盖，只保留最新一条
	}
}
