/*
 * Collects a phone number and password, checks them locally and hands them to a LoginPressenter,
 * which calls back onSuccess or loginFail. On success the screen opens IndentActivity and closes
 * itself. The analytics agent is told of each resume and pause.
 */
package com.dorvozo.ui.main.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cr.util.NetworkUtil;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    private TextView ttsBtn;

    private EditText phoneNumberET;
    private EditText passwordET;
    private TextView loginBtn;

    private LoginContract.Presenter mPresenter;

    /**
     * A null activity is ignored rather than starting anything.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The presenter is given this Activity, which it also casts to Context.
        mPresenter = new LoginPressenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setActivityTitle(R.string.login_title);
        addBackButton().setOnClickListener(this);

        phoneNumberET = (EditText) findViewById(R.id.phoneNumberET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        loginBtn = (TextView) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);

        // Both fields start empty each time the view is built.
        phoneNumberET.setText("");
        passwordET.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_activity_left:
                finish();
                break;
            case R.id.loginBtn:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The checks run in order and stop at the first failure: empty phone number, then empty
     * password, then no network, each with its own short toast. The presenter starts the request
     * only when all of them pass.
     */
    private void login() {
        String phoneNumber = phoneNumberET.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShort(getApplicationContext(), R.string.phone_number_null);
            return;
        }

        String password = passwordET.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(getApplicationContext(), R.string.password_null);
            return;
        }

        if (NetworkUtil.isNetworkConnected() == false) {
            ToastUtil.showShort(getApplicationContext(), R.string.network_disconnect);
            return;
        }

        mPresenter.login(phoneNumber, password);
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        int driverId = jsonObject.getInt("DriverId");
        int carId = jsonObject.getInt("CarId");
        JSONObject car = jsonObject.getJSONObject("Car");
        String CarClass = car.getString("CarClass");
        String ServiceRegion = jsonObject.getString("ServiceRegion");
        String CarRentalCompanyId = jsonObject.getString("CarRentalCompanyId");
        openActivity(IndentActivity.class);
        closeActivity();//关闭当前界面
    }

    @Override
    public void loginFail(){
        // The presenter calls this for JSON, request and setup failures alike, so all of them show
        // the same toast.
        ToastUtil.show(this, getString(R.string.login_fail));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs so the analytics library can time
        // the page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
