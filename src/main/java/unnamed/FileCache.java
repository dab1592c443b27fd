/*
 * Stores ad content as files under a per-slot folder in the app's cache directory and looks them
 * up again. writeCacheFile can name a file after the MD5 of its content, so identical content
 * always maps to the same file, and writing it again overwrites that file. The folder path
 * includes AdGlobals.slotName, so the slot must be set before writing or reading, and changing it
 * switches to another folder.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache {
	
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Turns the 16-byte digest into 32 lowercase hex characters, high nibble first, so byte 0xA3
	 * becomes a3. The mask after the unsigned shift removes the sign bits that a negative byte
	 * gains when it is widened to int.
	 */
	private static String toHex(MessageDigest digest) {
		final byte[] md5bytes = digest.digest();
		char[] md5chars = new char[md5bytes.length * 2];
		
		int idx = 0;
		for (int i = 0; i < md5bytes.length; i++) {
			md5chars[idx++] = HEX_DIGITS[(md5bytes[i] >>> 4) & 0xf];
			md5chars[idx++] = HEX_DIGITS[md5bytes[i] & 0xf];
		}

		return new String(md5chars);
	}

	public static String writeCacheFile(Context con, String content, String prefix, boolean isHex) throws IOException {
		MessageDigest digest = null;
		if (isHex) {
			try {
				// If MD5 is unavailable, digest stays null and the file keeps the prefix as its
				// name.
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		
		String fileName = prefix;
		FileOutputStream cacheOutputStream = null;

		try {
			// The content is encoded with the platform default charset, and the hash is taken over
			// these same bytes.
			final byte[] bytes = content.getBytes();
			// the file is named after the MD5 hash of its content
			if (isHex) {
				if (digest != null) {
					digest.update(bytes);
					fileName = toHex(digest);
				}
			}

			cacheOutputStream = openCacheStream(getCacheDirectory(con), fileName);
			cacheOutputStream.write(bytes, 0, bytes.length);
			cacheOutputStream.flush();
		} finally {
			if (cacheOutputStream != null) {
				try {
					cacheOutputStream.close();
				} catch (Exception closeexception) {}
				cacheOutputStream = null;
			}
		}
		
		// The directory path is built a second time here, which also repeats the mkdirs call.
		return getCacheDirectory(con) + File.separator + fileName;
	}

	/**
	 * Get current cache directory.
	 * 
	 * @param con
	 *            current application's context.
	 * 
	 * @return current cache dir path.
	 */
	public static String getCacheDirectory(Context con) {
		String path = "";
		try {
			File base = con.getCacheDir();
			path = base.getPath() + File.separator + "IflytekAd" + File.separator + AdGlobals.slotName;
			// mkdirs creates any missing parent folders and does nothing when the folder already
			// exists; its result is not checked.
			new File(path).mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

	public static FileOutputStream openCacheStream(final String outDirPath, String name) throws FileNotFoundException {
		File destFile = new File(outDirPath, name);
		return new FileOutputStream(destFile);
	}
	
	/**
	 * Delete the given file if it exists.
	 * 
	 * @param f
	 *            the file to delete.
	 */
	public static void deleteFile(File f) {
		if(null != f) {
			if(f.exists()) {
				f.delete();
			}
		}
	}
	
	public static File findCachedFile(Context con) {
		File file = null;
		try {
			String path = getCacheDirectory(con);
			File adDir = new File(path);
			if(adDir.exists()) {
				 File[] files = adDir.listFiles();
				 // The first listed entry is returned. File.listFiles guarantees no order, so when
				 // there are several files any of them may come back.
				 if(files.length > 0) {
					 file = files[0];
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return file;
	}
}
