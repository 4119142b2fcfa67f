/*
 * Shows a loading dialog with a spinning image and a tip line. It blocks cancelling for the first
 * 5 seconds and offers immediate or 1-second-delayed closing. Every delayed step runs through one
 * Handler, and both close methods clear its pending posts.
 */
package com.dorvozo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.util.StringUtil;

public class LoadingDialog extends Dialog {
    private Context context;
    private ImageView ivProgress;
    private TextView tvInfo;
    /**
     * new Handler() binds to the constructing thread's Looper, so the dialog must be built on a
     * looper thread such as the main thread.
     */
    private Handler mHandler;
    private String mContent;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        initDialog();
    }

    //自定义 加载框文字内容
    public LoadingDialog(Context context, String content) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        mContent = content;
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.view_loading_dialog);
        ivProgress = (ImageView) findViewById(R.id.img);
        tvInfo = (TextView) findViewById(R.id.tv_tip);
        // mContent is set only by the second constructor before this runs; otherwise the layout's
        // default text stays.
        if (StringUtil.isNotEmpty(mContent)) {
            tvInfo.setText(mContent);
        }
        mHandler = new Handler();
    }

    public void showDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.anim_dialog_load);
        ivProgress.startAnimation(mAnim);
        show();
        // After 5000 ms back and outside taps can close it. cancelDialog removes this post if it
        // runs sooner.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);

            }
        }, 5000);
    }

    /**
     * Closes after 1000 ms and then removes every remaining post, including a pending 5-second
     * unlock.
     */
    public void cancelDialogDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivProgress.clearAnimation();
                cancel();
                mHandler.removeCallbacksAndMessages(null);
            }
        }, 1000);
    }

    /**
     * Removes pending posts before cancel, so a later unlock cannot act on the closed dialog.
     */
    public void cancelDialog() {
        ivProgress.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
        cancel();
    }

    public void setTipContent(String content){
        tvInfo.setText(content);
    }

    public void setTipContentVisibility(int visibility){
        tvInfo.setVisibility(visibility);
    }
}
