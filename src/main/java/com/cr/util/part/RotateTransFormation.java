/*
 * Picasso transformation that rotates each loaded bitmap by a fixed angle, keyed by angle and URL.
 */
package com.cr.util.part;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * 旋转图片
 * 
 */
public class RotateTransFormation implements Transformation {
	String url;
	int rotation;

	public RotateTransFormation(String url, int rotation) {
		this.url = url;
		this.rotation = rotation;
	}

	@Override
	public String key() {
		// Picasso caches transformed results under this key, so it must differ for each angle and
		// image.
		return "rotate" + rotation + url;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// Picasso expects the source to be recycled when a new bitmap is returned; if the same
		// object comes back, it must stay alive.
		if (newBitmap != source) {
			source.recycle();
		}

		return newBitmap;
	}
}
