/*
 * Wraps a single Notification.Builder whose setters return this, so calls can be chained. Because
 * the builder is kept, a later progress or text update keeps the title, icon and intent set
 * earlier. Each build call makes a new Notification from the current state.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * The download service's notification, kept up to date through one Notification.Builder.
 */
public class NotificationBuilder {

	private final Notification.Builder builder;

	public NotificationBuilder(Context con) {
		builder = new Notification.Builder(con);
	}

	public NotificationBuilder setTitle(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public NotificationBuilder setContentText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
		builder.setProgress(max, progress, indeterminate);
		return this;
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification build() {
		return builder.build();
	}
}
