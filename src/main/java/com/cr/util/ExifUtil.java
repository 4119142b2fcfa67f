/*
 * Reads an image file's EXIF orientation tag and maps it to a rotation of 0, 90, 180 or 270
 * degrees.
 */
package com.cr.util;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifUtil {

	private ExifUtil() {

	}
	/***
	 * 获取相片旋转的角度
	 * @param filePath
	 * @return
	 */
	public static int getExifRotation(String filePath) {
		// Any failure, such as an unreadable file or a non-numeric tag, is swallowed and yields 0.
		int rotation = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			String orientation = exifInterface
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (!TextUtils.isEmpty(orientation)) {
				int value = Integer.parseInt(orientation);
				// Orientation values outside these four cases, such as flips, leave the rotation
				// at 0.
				switch (value) {
					case ExifInterface.ORIENTATION_NORMAL :
						rotation = 0;
						break;
					case ExifInterface.ORIENTATION_ROTATE_90 :
						rotation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180 :
						rotation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270 :
						rotation = 270;
						break;
				}
			}
		} catch (Exception e) {

		}
		return rotation;
	}
}
