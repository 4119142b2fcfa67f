/*
 * A looping wheel drawn by hand. onDraw paints five rows around mSelected, shifted by the drag
 * offset, and onTouchEvent turns vertical drags into selection steps. Releasing the finger snaps
 * the offset back to zero and reports the centred item.
 */
package com.dorvozo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选中项（循环），松手时回调 onSelect
 */
public class PickerView extends View {
    private List<String> mData = new ArrayList<String>();
    private int mSelected;
    /**
     * Stays between minus and plus half a row during a drag, because larger offsets are turned
     * into selection steps.
     */
    private float mMoveLen;//拖动中的偏移
    private float mLastY;
    private final float mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private onSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Row height is 40 dp, scaled by screen density.
        mItemHeight = 40 * mDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // Keeps the caller's list and resets the selection to the first item.
        mData = data;
        mSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mSelected = selected;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mData.size();
        if (n == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            // Wraps the index in both directions, e.g. n = 3, mSelected = 0 and i = -2 give index
            // 1.
            String text = mData.get(((mSelected + i) % n + n) % n);
            float y = centerY + i * mItemHeight + mMoveLen;
            // Text shrinks and fades with distance from the centre, over three rows. The centre
            // row is 22 dp at alpha 255; a row two steps away is 12 + 10/3 ≈ 15.3 dp at alpha
            // about 138.
            float scale = 1 - Math.min(Math.abs(y - centerY) / (mItemHeight * 3), 1f);
            mPaint.setTextSize((12 + 10 * scale) * mDensity);
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent + descent centres the glyphs vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = mData.size();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // Example with a row of 80 px: a downward drag of 50 px pushes the offset past 40,
                // so the selection steps back one item and the offset becomes -30.
                while (n > 0 && mMoveLen > mItemHeight / 2) {
                    mSelected = (mSelected - 1 + n) % n;//向下拖，显示上一项
                    mMoveLen -= mItemHeight;
                }
                while (n > 0 && mMoveLen < -mItemHeight / 2) {
                    mSelected = (mSelected + 1) % n;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Fires on every release, including a tap with no movement, and reports the
                // current item. Nothing fires while the data is empty.
                if (mListener != null && n > 0) {
                    mListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        // Returning true claims the gesture, so the later MOVE and UP events keep coming here.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
