/*
 * Base Activity that fixes the creation order for subclasses: inside onCreate, after super,
 * initData runs before initView. It also offers helpers for the shared title bar and for starting
 * or finishing activities.
 */
package com.dorvozo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvozo.R;

public abstract class BaseActivity extends Activity {
    /**
     * Always this Activity; assigned in onCreate and null before then.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initData runs before initView, and so before the setContentView that subclasses make
        // there, so it must not touch views.
        initData();
        initView(savedInstanceState);
    }

    protected abstract void initData();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置标题栏文字
     */
    protected void setActivityTitle(int resId) {
        ((TextView) findViewById(R.id.tv_activity_title)).setText(resId);
    }

    /**
     * 显示标题栏左侧返回按钮
     */
    protected View addBackButton() {
        // Needs img_activity_left in the current layout, so call it after setContentView. The view
        // is returned so the caller can attach its own click handling.
        View back = findViewById(R.id.img_activity_left);
        back.setVisibility(View.VISIBLE);
        return back;
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void closeActivity() {
        finish();
    }

    protected void intentTo(Intent intent) {
        startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with this requestCode.
     */
    protected void intentToResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
