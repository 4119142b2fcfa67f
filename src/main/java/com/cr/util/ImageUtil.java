/*
 * Bitmap helpers that crop a bitmap to a circle with an optional white ring, and that decode image
 * files before rotating and JPEG-encoding them or scaling them to a width. Both file methods
 * decode twice. The first pass reads only the bounds, and the second decodes the pixels at the
 * power-of-two sample size that getSampleSize picks from those bounds.
 */
package com.cr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/**
	 * 圆形图片，外加白色圆环
	 * 
	 * @param ringWidth
	 *            圆环宽度
	 * @param size
	 *            目标边长，小于等于0时取原图短边
	 */
	public static Bitmap drawCircleWithRing(Bitmap source, int ringWidth, int size) {
		int min = Math.min(source.getWidth(), source.getHeight());
		if (size <= 0) {
			size = min;
		}

		Matrix matrix = new Matrix();
		// The scale makes the short side equal size, and the translation centers the long side.
		// For example, a 200x100 source with size 50 gets scale 0.5, which gives 100x50, and x
		// offset (50-100)/2 = -25, so the middle 50 columns show.
		float scale = (float) size / min;
		matrix.setScale(scale, scale);
		matrix.postTranslate((size - source.getWidth() * scale) / 2, (size - source.getHeight() * scale) / 2);
		// CLAMP edges never show, because the scaled image covers the whole square.
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		if (ringWidth > 0) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setColor(Color.WHITE);
			ring.setStrokeWidth(ringWidth);
			// A stroke is centered on its path, so radius r - ringWidth/2 keeps the whole ring
			// inside the bitmap; ringWidth 10 on size 100 paints from radius 40 to 50.
			canvas.drawCircle(r, r, r - ringWidth / 2f, ring);
		}
		return output;
	}

	/**
	 * 按宽高采样压缩图片，按相片角度旋转后以JPEG写入outPath
	 */
	public static File getCompressImage(String srcPath, int width, int height, String outPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// The sample size comes from the outWidth and outHeight that the bounds-only decode above
		// filled in.
		options.inSampleSize = getSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		// Null when the file is missing or not a decodable image; no output file is written in
		// that case.
		if (bitmap == null) {
			return null;
		}

		int rotation = ExifUtil.getExifRotation(srcPath);
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// Releases the unrotated pixels; from here on only the rotated bitmap is used.
			bitmap.recycle();
			bitmap = rotated;
		}

		File outFile = new File(outPath);
		try {
			FileOutputStream out = new FileOutputStream(outFile);
			// JPEG quality is 80 of 100. The finally block recycles the bitmap whether writing
			// succeeds or fails, so callers only ever get the File back.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			bitmap.recycle();
		}
		return outFile;
	}

	/**
	 * 读取图片文件并缩放到指定宽度（等比）
	 */
	public static Bitmap scaleImageFile(File file, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inSampleSize = getSampleSize(options, width, 0);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// The decoded bitmap is returned as is when decoding failed, when no target width is
		// given, or when subsampling already reached the width exactly.
		if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
			return bitmap;
		}

		// Keeps the aspect ratio with integer math: a 1000x750 decode with width 400 gives
		// 750*400/1000 = 300. Math.max keeps very wide images from getting height 0.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap may hand back the same object; in that case it is kept rather than
		// recycled.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * Doubles the sample size while one more halving still leaves both dimensions at or above the
	 * target, so the decoded image never drops below it. Example: 4000x3000 to 1000x1000 gives
	 * 2000x1500 (ok), then 1000x750 fails on height, so 2.
	 */
	private static int getSampleSize(BitmapFactory.Options options, int width, int height) {
		int sampleSize = 1;
		// A width of 0 or less means no target, so the full-size image is decoded; a height of 0
		// constrains only the width.
		if (width > 0) {
			while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}
}
