/*
 * Shows the driver's wallet screen. On every resume it fetches the income total from the server
 * and writes it into the money label. The withdrawal button is clickable only when the week-day
 * string equals "星期二"; otherwise it is greyed out. Clicks open the bill screen or the
 * service-attention screen, close the screen, or hide the tip banner. A withdrawal click first
 * checks the stored signature time and, if the signature has expired, refreshes it through
 * SingUtil before calling setlectDriverauto. getData reads info, which initView loads from the
 * local database, so info must be set before the first onResume.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.http.EncryptRequestParams;
import com.cr.util.DateUtil;
import com.cr.util.StringUtil;
import com.cr.util.ToastUtil;
import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.BankList;
import com.dorvozo.model.UserInfo;
import com.dorvozo.model.WXLoginUserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.SingUtil;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXTiXianActivity extends BaseActivity implements View.OnClickListener {
    private UserInfoDao userInfoDao;
    private UserInfo info;
    private List<BankList> list;
    private BankList blist;
    /**
     * Static Gson type token for List<BankList>; the anonymous TypeToken subclass keeps the
     * generic element type that plain class literals lose.
     */
    static Type listb = new TypeToken<List<BankList>>() {
    }.getType();

    @Override
    protected void initData() {

    }
    /**
     * Serializes the parameter map in setlectDriverauto.
     */
    Gson gson = new GsonBuilder().create();
    Type driverInfo = new TypeToken<WXLoginUserInfo>() {
    }.getType();


    private RelativeLayout imporTantTip;
    private TextView toSee, important, tipText, money;
    private LoadingProgressDialog dialog;
    private Map<String, String> map;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        setActivityTitle(R.string.mine_wallet);
        addBackButton().setOnClickListener(this);
        userInfoDao = new UserInfoDao(mContext);
        // Loaded once here and read by getData on every resume; if queryUserInfo returned null,
        // info.getDriverId() in getData would throw.
        info = userInfoDao.queryUserInfo();
        initView();

    }

    WXLoginUserInfo driverInfoModel;

    private void initView() {
        important = (TextView) findViewById(R.id.important);
        tipText = (TextView) findViewById(R.id.tipText);
        toSee = (TextView) findViewById(R.id.toSee);
        toSee.setOnClickListener(this);
        //关注微信公众号
        findViewById(R.id.attentionWX).setOnClickListener(this);
        TextView wxTiXian = (TextView) findViewById(R.id.WXTiXian);
        // Example: if getWeekOfDate returns "星期二", the button gets this activity as its listener;
        // any other value, including null, clears the listener and applies the gray background.
        String isWhatDay = DateUtil.getWeekOfDate();
        if ("星期二".equals(isWhatDay)) {
            findViewById(R.id.WXTiXian).setOnClickListener(this);//今天可以微信提现
        } else {
            findViewById(R.id.WXTiXian).setOnClickListener(null);//今天不可以微信提现
            findViewById(R.id.WXTiXian).setOnClickListener(null);//今天不可以微信提现
            wxTiXian.setBackgroundResource(R.drawable.common_circle_background_gray);

        }
        money = (TextView) findViewById(R.id.money);
        findViewById(R.id.myMoney).setOnClickListener(this);
        imporTantTip = (RelativeLayout) findViewById(R.id.imporTantTip);
        imporTantTip.setOnClickListener(this);
    }

    private int TAG = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on every resume, so the balance shown is current after returning from the
        // bill or withdrawal screens.
        getData();
        MobclickAgent.onResume(this);
    }

    private void getData() {
        // The driver id is turned into a String by concatenating it with ""; the request runs on
        // the io scheduler and results arrive on the main thread, which setText requires.
        HttpInquiryManager.getIncomeTotal(info.getDriverId() + "", "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>(mContext, "") {
            @Override
            public void onNext0(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getInt throws if "flag" is missing or not numeric; the catch below absorbs
                    // it and the label keeps its previous text.
                    Integer flag = object.getInt("flag");
                    if (flag == 1) {
                        String data = object.getString("data");
                        // Example: empty data shows "¥0.00"; otherwise the text is "¥" followed by
                        // whatever UIUtils.getPrice returns for data.
                        money.setText("¥" + (StringUtil.isEmpty(data) ? "0.00" : UIUtils.getPrice(data)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onAllError(Throwable throwable) {
                // Any request error closes the wallet screen before the base subscriber's own
                // error handling runs.
                WXTiXianActivity.this.closeActivity();
                super.onAllError(throwable);
            }

            @Override
            public void onSuccessToken() {
                super.onSuccessToken();
            }
        });
    }


    /**
     * 组装微信提现请求参数
     */
    private void setlectDriverauto() {
        // A local map that hides the field of the same name; the field is not touched here.
        Map<String, String> map = new HashMap<>();
        map.put("driverId", UserUtil.getLoginUID());
        map.put("sing", UserSPManager.getVlaueByKey("sing"));
        EncryptRequestParams params = new EncryptRequestParams();
        // The driver id and signature are sent as one JSON string under the "data" key.
        params.put("data", gson.toJson(map));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myMoney://跳到我的收益
                Intent myIndent = new Intent();
                myIndent.setClass(this, MyBillActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing bill screen forward instead
                // of stacking another copy.
                myIndent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intentTo(myIndent);
                break;
            case R.id.attentionWX:
                Intent attentionWX = new Intent();
                attentionWX.setClass(this, AttentionServiceActivity.class);
                attentionWX.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intentTo(attentionWX);
                break;
            case R.id.WXTiXian:
                long time = UserSPManager.getLongValueByKey("singTime");
                //判断签名是否仍然有效
                boolean falg = UIUtils.juageSingTime(time, System.currentTimeMillis());
                if (falg) {
                    setlectDriverauto();
                } else {
                    // The signature is refreshed over the network; success retries the parameter
                    // assembly and failure only shows a network-error toast.
                    SingUtil.getSing(new SingUtil.GetSingInterface() {
                        @Override
                        public void sucess() {
                            setlectDriverauto();
                        }

                        @Override
                        public void faild() {
                            ToastUtil.shortShow("网络故障，请检查您的网络连接");
                        }
                    });
                }

                break;
            // Id of the back button added by addBackButton.
            case R.id.img_activity_left:
                closeActivity();
                break;
            case R.id.toSee:
                // Hides the important-tip banner for the rest of this screen's life; it is not
                // shown again in the code here.
                imporTantTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so analytics can measure time on this screen.
        MobclickAgent.onPause(this);
    }


}
