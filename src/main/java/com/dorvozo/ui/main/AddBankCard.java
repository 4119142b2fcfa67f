/*
 * Screen where a driver enters bank card details: owner name, bank, city, branch, and the card
 * number typed twice. Tapping the queren view runs judageInfo, which checks each field in turn and
 * stops at the first problem with a toast. Only when all checks pass and UIUtils.juageSingTime
 * accepts the stored signing time does it go on to vopdateDriverInfo. That method shows a loading
 * dialog and packs the fields as JSON into request parameters. The confirm view opens
 * WXTiXianActivity and closes this screen; the back view only closes it.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.http.EncryptRequestParams;
import com.cr.util.StringUtil;
import com.cr.util.ToastUtil;
import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** 添加银行卡 */
public class AddBankCard extends BaseActivity implements View.OnClickListener{

	/**
	 * bankCodeRepeat2 is only compared with bankCode2 in judageInfo and is not put into the
	 * request map.
	 */
	private EditText  name2,bank2,province2 ,bankNet2 ,bankCode2 ,bankCodeRepeat2;
	private RelativeLayout add_sucess;

	/**
	 * One Gson instance is shared by every instance of this screen because it keeps no per-screen
	 * state.
	 */
	private static Gson gson = new GsonBuilder().create();
	private LoadingProgressDialog dialog;
	private TextView queren;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		initView();
	}

	private void initView() {
		
		name2 = (EditText) findViewById(R.id.name2);
		bank2 = (EditText) findViewById(R.id.bank2);
		province2 = (EditText) findViewById(R.id.province2);
		bankNet2 = (EditText) findViewById(R.id.bankNet2);
		bankCode2 = (EditText) findViewById(R.id.bankCode2);
		bankCodeRepeat2 = (EditText) findViewById(R.id.bankCodeRepeat2);
		queren = (TextView) findViewById(R.id.queren); 
		queren.setOnClickListener(this);
		add_sucess = (RelativeLayout) findViewById(R.id.add_sucess);
		findViewById(R.id.confirm).setOnClickListener(this);

		findViewById(R.id.toBack).setOnClickListener(this);
	}
	
	/**
	 * The map keys are the names used in the request JSON; for example, the card number goes out
	 * under backcardNumber. The sing value and driver id come from stored login data rather than
	 * from the form.
	 */
	private void vopdateDriverInfo(){
		dialog = LoadingProgressDialog.show(this, "正在上传...", true);
		Map<String, String> userDriver = new HashMap<String, String>();
		userDriver.put("sing", UserSPManager.getVlaueByKey("sing"));
		userDriver.put("driverId", UserUtil.getLoginUID());
		userDriver.put("cardOwnerName", name2.getText().toString().trim());
		userDriver.put("bankName", bank2.getText().toString().trim());
		userDriver.put("bankCity", province2.getText().toString().trim());
		userDriver.put("bankAddress", bankNet2.getText().toString().trim());
		userDriver.put("backcardNumber", bankCode2.getText().toString().trim());
		EncryptRequestParams requestParams = new EncryptRequestParams();
		// The whole map is serialized into one JSON string stored under the single parameter
		// "data".
		requestParams.put("data", gson.toJson(userDriver));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toBack:
			closeActivity();
			break;
		case R.id.queren:
			 judageInfo();
			break;
		case R.id.confirm:
			Intent it1 = new Intent();
			it1.setClass(AddBankCard.this,WXTiXianActivity.class);
			// SINGLE_TOP with REORDER_TO_FRONT brings an existing WXTiXianActivity forward instead
			// of stacking a new copy on the back stack.
			it1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intentTo(it1);
			closeActivity();
			break;
		default:
			break;
		}
	}
	/**
	 * Checks run in form order, so when both name and bank are empty only the name toast appears.
	 */
	private void judageInfo(){
		if(StringUtil.isBlank(name2.getText().toString().trim())){
			ToastUtil.shortShow("姓名不能为空");
			return;
		}
		
		if(StringUtil.isBlank(bank2.getText().toString().trim())){
			ToastUtil.shortShow("银行名称不能为空");
			return;
		}
		
		if(StringUtil.isBlank(province2.getText().toString().trim())){
			ToastUtil.shortShow("开航省市不能为空");
			return;
		}
		
		if(StringUtil.isBlank(bankNet2.getText().toString().trim())){
			ToastUtil.shortShow("开行网点不能为空");
			return;
		}
		
		if(StringUtil.isBlank(bankCode2.getText().toString().trim())){
			ToastUtil.shortShow("银行卡号不能为空");
			return;
		}
		
		// Both numbers are trimmed before comparing, so " 6222" and "6222" count as the same card
		// number.
		if(!bankCode2.getText().toString().trim().equals(bankCodeRepeat2.getText().toString().trim())){
			ToastUtil.shortShow("两次输入卡号不一致" );
			return;
		}
		
		// When the time check fails, no toast is shown and nothing is sent; the method simply
		// returns.
		if(UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())){
			vopdateDriverInfo();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can record how long this screen
		// was shown.
		MobclickAgent.onResume(this);    //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * These BaseActivity hooks are left empty; setup happens in the private initView called from
	 * onCreate.
	 */
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}
	
	

}
