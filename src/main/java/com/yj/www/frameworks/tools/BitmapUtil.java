/*
 * Saves a bitmap as a full-quality JPEG under the app's folder on external storage and returns the
 * new file, or null when writing fails. saveBitmap checks that storage is mounted, creates the
 * images directory if needed and names the file with createTempFileName.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class BitmapUtil {

	public static File saveBitmap(Context ctx, Bitmap bitmap) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Throws instead of returning null when storage is not mounted, so callers must handle
			// both outcomes.
			throw new IllegalStateException();
		}
		File path = new File(Environment.getExternalStorageDirectory(),
				"Android" + File.separator + "data" + File.separator
						+ ctx.getPackageName() + File.separator + "files"
						+ File.separator + "images" + File.separator);
		// Locking on the class keeps concurrent saves from racing on the directory check and
		// creation.
		synchronized (BitmapUtil.class) {
			if (!path.exists()) {
				path.mkdirs();
			}
		}

		File file = null;
		FileOutputStream out = null;
		try {
			file = new File(path, createTempFileName());
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A failed open or write returns null, even if a partial file was left behind.
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * Builds JPEG- plus a 14-digit timestamp to the second, a dash and one random digit from 0 to
	 * 9; names made within the same second differ only by that digit, and no file extension is
	 * added.
	 */
	private static String createTempFileName() {
		return "JPEG-"
				+ new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date())
				+ "-"
				+ new Random().nextInt(10);
	}
}
