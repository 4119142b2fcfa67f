/*
 * Static screen that inflates a fixed layout with its title and reacts only to the back button,
 * which closes it; there is nothing to load, so initData stays empty.
 */
package com.dorvozo.ui.main;

import android.os.Bundle;
import android.view.View;

import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;

/**
 * 司机服务协议
 */
public class SevericeDealActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_severice_deal);
        setActivityTitle(R.string.deal_title);
        addBackButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_activity_left) {
            closeActivity();
        }
    }
}
