/*
 * Shows a loading dialog with a spinning image and a tip line, styled by _LoadingDialog.
 * showDialog starts the anim_dialog_load animation before showing, and closeDialog clears it
 * before dismissing, so the two are meant to be used as a pair.
 */
package com.dorvozo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvozo.R;

public class HuiProgressDialog extends Dialog {
    private Context context;
    private ImageView ivProgress;
    private TextView tvInfo;

    public HuiProgressDialog(Context context) {
        super(context, R.style._LoadingDialog);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.view_loading_dialog);
        ivProgress = (ImageView) findViewById(R.id.img);
        tvInfo = (TextView) findViewById(R.id.tv_tip);
    }

    public void setTextTip(String tip){
        tvInfo.setText(tip);
    }
    
    /**
     * true makes the dialog cancelable and hides the tip; false blocks cancelling and shows the
     * tip.
     */
    public void isSearch(boolean isSearch) {
        setCancelable(isSearch);
        tvInfo.setVisibility(isSearch ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.anim_dialog_load);
        ivProgress.startAnimation(mAnim);
        show();
    }

    public void closeDialog() {
        ivProgress.clearAnimation();
        dismiss();
    }
}
