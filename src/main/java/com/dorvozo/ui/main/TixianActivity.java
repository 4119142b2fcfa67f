/*
 * Shows a withdrawal screen with the chosen bank card, the wallet balance and the amount that can
 * be paid out. Each action that needs the stored "sing" value first checks singTime with
 * UIUtils.juageSingTime and fetches a new value through SingUtil when that check fails, showing a
 * network toast if the fetch fails. Request helpers put the driver or union id and the sing value
 * into JSON under the "data" key of EncryptRequestParams. Card and income values come from the
 * static blist and from driverInfoModel.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.http.EncryptRequestParams;
import com.cr.util.StringUtil;
import com.cr.util.ToastUtil;
import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.model.BankList;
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

public class TixianActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout1,tixian_sucess;
	private TextView	name1, bank1, province1;
	/**
	 * Static, so the selected card is shared by every instance and outlives this screen.
	 */
	private static BankList blist;
	private LoadingProgressDialog dialog1;
	private Gson gson = new GsonBuilder().create();
	Type driverInfo = new TypeToken<WXLoginUserInfo>() {
	}.getType();
	Type listb = new TypeToken<List<BankList>>() {
	}.getType();
	List<BankList> list;
	private WXLoginUserInfo driverInfoModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		initView();
		// The stored sign is used directly while juageSingTime accepts it against the current
		// time; otherwise a new one is fetched and the lookup runs only after that succeeds.
		if (UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())) {
			setlectDriverInfo();
		} else {
			SingUtil.getSing(new SingUtil.GetSingInterface() {
				@Override
				public void sucess() {
					setlectDriverInfo();
				}

				@Override
				public void faild() {
					ToastUtil.shortShow("网络故障，请检查您的网络连接");
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void initView() {
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		findViewById(R.id.queren1).setOnClickListener(this);
		layout1.setOnClickListener(this);
		name1 = (TextView) findViewById(R.id.name1);
		bank1 = (TextView) findViewById(R.id.bank1);
		province1 = (TextView) findViewById(R.id.province1);
		findViewById(R.id.toBack).setOnClickListener(this);
		tixian_sucess = (RelativeLayout) findViewById(R.id.tixian_sucess);
		// This listener is set on the success overlay too, though onClick has no case for its id.
		findViewById(R.id.tixian_sucess).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	private void setlectDriverInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("unionId", UserUtil.getUID());
		params.put("sing", UserSPManager.getVlaueByKey("sing"));
		EncryptRequestParams requestParams = new EncryptRequestParams();
		// The parameters are serialized to JSON and placed under the single "data" key.
		requestParams.put("data", gson.toJson(params));
	}

	private void setlectDriveBankrList() {
		// The dialog is created once and shown again on later calls.
		if (dialog1 == null) {
			dialog1 = LoadingProgressDialog.show(this, "正在操作...", true);
		} else {
			dialog1.show();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("driverId", UserUtil.getLoginUID());
		params.put("sing", UserSPManager.getVlaueByKey("sing"));
		EncryptRequestParams requestParams = new EncryptRequestParams();
		requestParams.put("data", gson.toJson(params));
	}

	private void inflateView() {
		String backcardNumber = blist.getBackcardNumber();
		// Only the last four characters of the card number are shown, for example
		// "6222001234567890" becomes "7890". A shorter number is shown whole.
		String
				backcardNumber1 =
				blist.getBackcardNumber().length() >= 4 ? blist.getBackcardNumber()
						.substring(blist.getBackcardNumber().length() - 4) : backcardNumber;
		name1.setText(blist.getBankName() + "（" + backcardNumber1 + ")");
		String tempNum = "";
		if (StringUtil.isEmpty(driverInfoModel.getDriverIncome())) {
			// An empty income is treated as "0" so that parsing works.
			tempNum = "0";
		} else {
			tempNum = driverInfoModel.getDriverIncome();
		}
		if(driverInfoModel.getDriverIncome()==null){
			bank1.setText("￥钱包金额：0元");
			province1.setText("￥提现金额：" + 0 + "元");
		}else{
		// A non-numeric income string makes parseFloat throw a NumberFormatException here.
		float price = Float.parseFloat(tempNum);
		// The payout is 78 % of the income, rounded to cents. For example, 12.34 gives 1234 × 0.78
		// = 962.52, which rounds to 963 and divides to 9.63.
		float f = (float) Math.round((price * 100) * 0.78) / 100;
		bank1.setText("￥钱包金额：" + driverInfoModel.getDriverIncome() + "元");
		province1.setText("￥提现金额：" + f + "元");
		}
	}

	private void tiXian() {
		// With no card selected, the request is never built and the user is told to add a card.
		if (blist == null) {    //还没有银行卡信息
			ToastUtil.shortShow("请先添加银行卡");
			return;
		}

		if (dialog1 == null) {
			dialog1 = LoadingProgressDialog.show(this, "正在操作...", true);
		} else {
			dialog1.show();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		// The card is identified by its autoId, together with the logged-in driver id.
		params.put("bankcardId", blist.getAutoId());
		params.put("driverId", UserUtil.getLoginUID());
		params.put("sing", UserSPManager.getVlaueByKey("sing"));

		EncryptRequestParams requestParams = new EncryptRequestParams();
		requestParams.put("data", gson.toJson(params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			Intent dialIntent1 = new Intent();
			dialIntent1.setClass(this, BankInfo.class);
			dialIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			TixianActivity.this.intentTo(dialIntent1);
			break;
		case R.id.toBack:
			this.closeActivity();
			break;
		case R.id.queren1:
			// Same sign check as in onCreate, so the withdrawal always uses a fresh or still-valid
			// sign.
			if (UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())) {

				tiXian();
			} else {
				SingUtil.getSing(new SingUtil.GetSingInterface() {
					@Override
					public void sucess() {
						tiXian();
					}

					@Override
					public void faild() {
						ToastUtil.shortShow("网络故障，请检查您的网络连接");
					}
				});
			}
			break;
		case R.id.confirm:
			// The overlay is hidden before this screen is closed, and the next screen opens with
			// CLEAR_TOP and SINGLE_TOP so an existing instance is reused.
			tixian_sucess.setVisibility(View.GONE);
			Intent dialIntent = new Intent();
			dialIntent.setClass(this, WXTiXianActivity.class);
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			TixianActivity.this.intentTo(dialIntent);
			TixianActivity.this.closeActivity();
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
