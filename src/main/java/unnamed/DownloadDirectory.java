/*
 * Prefers the app's external Downloads folder and falls back to one under internal files when
 * getExternalFilesDir gives null. The folder is created before it is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folder in the app's own storage that downloaded apps are saved to.
 */
public class DownloadDirectory {

	public static File getDirectory(Context con) {
		File dir = con.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (null == dir) {
			dir = new File(con.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		dir.mkdirs();
		return dir;
	}
}
