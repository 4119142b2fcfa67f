/*
 * Composes bitmaps on a Canvas: it renders a View into a bitmap, overlays that view bitmap on a
 * corner of an image, fans several photos into one stacked picture, and computes circle points and
 * a fixed curved path. getViewBitmap feeds the two overlay methods, and no other state is shared.
 */
package com.cr.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class DrawUtil {


    /**
     * 给Bitmap加View
     *
     * @param targetImg 要加图片上的View
     * @param img       图片
     * @return
     */
    public static Bitmap DrawOvalNum(TextView targetImg, Bitmap img) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        Bitmap result;
        if (targetImg != null) {
            // 要加图片上的View
            Bitmap Oval = getViewBitmap(targetImg);

            // The canvas grows by half the badge on the right and on the top, so the badge is
            // centred on the image's top-right corner. A 100x80 image and a 20x20 badge give a
            // 110x90 result, with the image at (0,10) and the badge at (90,0).
            int width = img.getWidth() + (Oval.getWidth() / 2);
            int height = img.getHeight() + (Oval.getHeight() / 2);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(img, 0, height - img.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(Oval, width - Oval.getWidth(), 0, paint);
            return result;
        } else {
            // Without a view, the input bitmap itself is returned, not a copy.
            return img;
        }
    }

    public static Bitmap drawRightViewBitmap(Bitmap originalBitmap, View targetView) {
        // A mutable copy leaves the caller's bitmap untouched, and the view bitmap is drawn into
        // the copy's bottom-right corner.
        Bitmap result = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap markBm = getViewBitmap(targetView);
        Canvas draw = new Canvas(result);
        draw.drawBitmap(markBm, result.getWidth() - markBm.getWidth(), result.getHeight() - markBm.getHeight(), new Paint());
        return result;
    }

    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so descent - top is the full glyph span, which is rounded up and padded
        // by 2 pixels.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 把View转换成Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take the size it wants, and layout applies that size
        // before the cache is rendered. The result is the view's own drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /*
     * 拉照片
     */
    public static Bitmap drawPhotos(ArrayList<Bitmap> bmpList, int width, int height, int imgWidth, int imgHeight) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint pt = new Paint();
        pt.setAntiAlias(true);
        int startX = (width - imgWidth) / 2;
        int startY = (height - imgHeight) / 2;
        if (bmpList.size() == 0)
            return null;
        else if (bmpList.size() == 1) {
            Matrix m = new Matrix();
            m.setTranslate(startX, startY);
            canvas.drawBitmap(bmpList.get(0), m, pt);
        } else {
            // Integer math: 4 photos give angle 6, so the photos turn 6, 3, 0 and -3 degrees in
            // list order.
            int angle = bmpList.size() * 3 / 2;
            for (int i = 0; i < bmpList.size(); i++) {
                // From the second photo on, DST_OVER draws each photo behind what is already
                // there, so the first list item ends on top.
                if (i > 0)
                    pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                Matrix m = new Matrix();
                int x, y;
                // Odd indexes shift left and down and even ones shift right and up, growing with
                // i: photo 1 moves by (-15, +5) and photo 2 by (+30, -10) from the centred start.
                if (i % 2 == 1) {
                    x = startX + 15 * i * -1;
                    y = startY + 5 * i;
                } else {
                    x = startX + 15 * i;
                    y = startY + 5 * i * -1;
                }
                // The rotation pivots on the photo's centre, and the translate then moves the
                // photo without rotating the offset.
                m.postRotate(angle - i * 3, imgWidth / 2, imgHeight / 2);
                m.postTranslate(x, y);
                canvas.drawBitmap(bmpList.get(i), m, pt);
            }

        }
        return result;
    }

    /*
     *圆周上算一个点
     * p 圆心坐标
     * r 半径
     * agree 角度,起始点在12时位置
     */
    private static Point getCirPoint(Point p, int r, int agree) {
        // Angles run clockwise from 12 o'clock because screen y grows downward: r 10 and agree 90
        // give (p.x + 10, p.y).
        int x = p.x + (int) (r * Math.sin(Math.toRadians(agree)));
        int y = p.y - (int) (r * Math.cos(Math.toRadians(agree)));
        return new Point(x, y);
    }


    /**
     * 画曲线
     *
     * @param p
     */
    public static void drawCurve(Point p, Canvas canvas, Paint pt) {
        Path path = new Path();
        //路径起始
        path.moveTo(p.x, p.y);
        //二阶贝塞尔曲线
        path.quadTo(p.x + 37, p.y - 40, p.x + 50, p.y - 100);
        // Each segment ends 50 to the right and 100 higher than the last, reaching (p.x + 150, p.y
        // - 300).
        path.quadTo(p.x + 63, p.y - 175, p.x + 100, p.y - 200);
        path.quadTo(p.x + 138, p.y - 225, p.x + 150, p.y - 300);
        canvas.drawPath(path, pt);
    }
}
