/*
 * Shows a help screen whose main action places a direct phone call to a fixed service number.
 * onCreate lays out the view, wires the call and back buttons to onClick, and on Android 6.0 (API
 * 23) and later asks once for the CALL_PHONE runtime permission. A tap on call checks the
 * permission again at that moment. If it is missing, a dialog asks the user to enable it;
 * otherwise an ACTION_CALL intent dials at once. Umeng analytics is told of each resume and pause.
 */
package com.dorvozo.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cr.widget.AlertMsgDialog;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助
 */

public class NeedHelpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The "tel:" scheme is what lets ACTION_CALL treat the rest of the URI as a number to dial.
     */
    private static final String SERVER_PHONE = "tel:10000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);
        initView();
        requestStroagePermission();
    }

    /**
     * Below API 23 the permission is granted at install, so nothing is asked. Request code 200 is
     * passed, but onRequestPermissionsResult only delegates to super, so the grant is read later
     * in onClick rather than here.
     */
    private void requestStroagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("调度中心");
        findViewById(R.id.callPhone).setOnClickListener(this);
        findViewById(R.id.toBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callPhone:
                // On API 23 and later the user can revoke the permission at any time, so it is
                // checked on every tap instead of relying on the request made in onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //验证是否许可权限
                    int result = this.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        AlertMsgDialog.showDialog(NeedHelpActivity.this, "请开启拨打电话权限", null);
                    } else if (result == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(SERVER_PHONE));
                        startActivity(intent);
                    }
                } else {
                    // Before API 23, CALL_PHONE is held from install time, so the call starts
                    // without a check.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(SERVER_PHONE));
                    startActivity(intent);
                }


                break;
            case R.id.toBack:
                closeActivity();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume and onPause are paired so Umeng can time each visit to this
        // screen.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
