/*
 * Builds a reusable confirm dialog with an optional title, a message and up to two buttons, 80% of
 * the screen wide on a transparent window. The constructor inflates the views and wires both
 * buttons, so the chained setters can run straight after construction; each setter returns this.
 * Tapping either button runs its stored listener, if any, and then dismisses the dialog.
 */
package com.dorvozo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvozo.R;

public class HuiDialog extends Dialog {
    private Context mContext;
    private TextView tv_title, tv_content, tv_cancel, tv_ok;
    /**
     * Either may stay null; a tap on that button then only dismisses.
     */
    private View.OnClickListener mPositiveClickListener;
    private View.OnClickListener mNegativeClickListener;

    public HuiDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public void init() {
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_dialog, null);
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen: 1080 px gives 864 px; the cast truncates any fraction.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The listener runs before dismiss, so it can still read the dialog's views.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(view);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    /**
     * Setting a title always makes it visible; none of these setters hides it again.
     */
    public HuiDialog setTitleText(CharSequence title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public HuiDialog setTitleText(int titleId) {
        tv_title.setText(mContext.getString(titleId));
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public HuiDialog setContent(CharSequence content) {
        tv_content.setText(content);
        return this;
    }

    public HuiDialog setContent(int contentId) {
        tv_content.setText(mContext.getString(contentId));
        return this;
    }

    /**
     * Caps the message height through setMaxLines; longer text is cut off at that line count.
     */
    public HuiDialog setContentLines(int line) {
        tv_content.setMaxLines(line);
        return this;
    }


    public HuiDialog setPositiveButton(String text, View.OnClickListener listener) {
        tv_ok.setText(text);
        mPositiveClickListener = listener;
        return this;
    }

    public HuiDialog setPositiveButton(int textId, View.OnClickListener listener) {
        tv_ok.setText(mContext.getString(textId));
        mPositiveClickListener = listener;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param textId   按钮文本ID
     * @param color    文本颜色
     * @param listener 点击事件
     */
    public HuiDialog setPositiveButton1(int textId, int color, View.OnClickListener listener) {
        // color goes straight to setTextColor, so it must be a resolved colour value, not a
        // resource id.
        tv_ok.setText(mContext.getString(textId));
        tv_ok.setTextColor(color);
        mPositiveClickListener = listener;
        return this;
    }

    /**
     * Negative setters also make the cancel button visible; positive setters leave the ok button's
     * visibility alone.
     */
    public HuiDialog setNegativeButton(String text, View.OnClickListener listener) {
        tv_cancel.setText(text);
        tv_cancel.setVisibility(View.VISIBLE);
        mNegativeClickListener = listener;
        return this;
    }

    public HuiDialog setNegativeButton(int textId, View.OnClickListener listener) {
        tv_cancel.setText(mContext.getString(textId));
        tv_cancel.setVisibility(View.VISIBLE);
        mNegativeClickListener = listener;
        return this;
    }

    public HuiDialog setNegativeButton1(int textId, int color, View.OnClickListener listener) {
        tv_cancel.setText(mContext.getString(textId));
        tv_cancel.setTextColor(color);
        tv_cancel.setVisibility(View.VISIBLE);
        mNegativeClickListener = listener;
        return this;
    }

    /**
     * Gives callers the message view for changes no setter covers.
     */
    public TextView getContentTextView() {
        return tv_content;
    }

    public HuiDialog setContentGravity(int gravity) {
        tv_content.setGravity(gravity);
        return this;
    }

    public HuiDialog setContentColor(int color) {
        tv_content.setTextColor(color);
        return this;
    }

}
