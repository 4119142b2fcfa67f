/*
 * Picasso transformation that redraws each bitmap through ImageUtil.drawCircleWithRing with the
 * given width and target size, then recycles the source bitmap.
 */
package com.cr.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 圆形图片处理
 * 
 */
public class CircleImageTransForm implements Transformation {
	String url;
	int width;
	int targetSize;

	public CircleImageTransForm(String url, int width, int targetSize) {
		this.url = url;
		this.width = width;
		this.targetSize = targetSize;
	}

	@Override
	public String key() {
		// Widths of 1 or less share the key "cir" + url, so their results are cached as one.
		if (width > 1) {
			return "cir" + width + url;
		}

		return "cir" + url;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap newBitmap = ImageUtil.drawCircleWithRing(source, width, targetSize);
		if (source != null) {
			source.recycle();
		}

		return newBitmap;
	}
}
