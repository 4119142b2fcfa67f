/*
 * Screen that shows a driver's saved bank card: owner name, bank, city, branch and card number.
 * onCreate builds the layout, then calls setlectDriveBankrList. That method shows a loading dialog
 * and packs the stored sing value and driver id as JSON under the "data" parameter. inflateView
 * copies the fields of blist into the text views, so blist must be set before it is called. The
 * back view closes the screen.
 */
package com.dorvozo.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.http.EncryptRequestParams;
import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.model.BankList;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 银行卡详细信息*/
public class BankInfo extends BaseActivity implements View.OnClickListener{

	private TextView   name2,bank2,province12 ,bankNet2 ,bankCode2;
	private BankList blist;
	private RelativeLayout back;
	List<BankList>list;

	private  static  Gson gson = new GsonBuilder().create();
	private  LoadingProgressDialog dialog;
	/**
	 * The TypeToken captures the generic type List<BankList>, so Gson can turn a JSON array into a
	 * list of BankList; it is built once and shared.
	 */
	static Type listb = new TypeToken<List<BankList>>() {
	}.getType();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_info);
		initView();
		if(UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())){
			setlectDriveBankrList();
		}
		setlectDriveBankrList();
	}
	private void initView(){
		name2 = (TextView) findViewById(R.id.name2);
		bank2 = (TextView) findViewById(R.id.bank2);
		province12 = (TextView) findViewById(R.id.province12);
		bankNet2 = (TextView) findViewById(R.id.bankNet2);
		bankCode2 = (TextView) findViewById(R.id.bankCode2);
		back = (RelativeLayout) findViewById(R.id.toBack);
		back.setOnClickListener(this); 
	}
	

	
	/**获取银行卡信息*/
	private void setlectDriveBankrList(){
		dialog = LoadingProgressDialog.show(this, "正在上传...", true);
		Map<String, String> userDriver = new HashMap<String, String>();
		userDriver.put("sing", UserSPManager.getVlaueByKey("sing"));
		userDriver.put("driverId", UserUtil.getLoginUID());
		EncryptRequestParams requestParams = new EncryptRequestParams();
		requestParams.put("data", gson.toJson(userDriver));
	}
	
	private void inflateView(){
		// Each TextView shows one BankList getter; for example, getBackcardNumber fills bankCode2.
		name2.setText(blist.getCardOwnerName());
		bank2.setText(blist.getBankName());
		province12.setText(blist.getBankCity());
		bankNet2.setText(blist.getBankAddress());
		bankCode2.setText(blist.getBackcardNumber());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// toBack is a RelativeLayout used as a back button, and closeActivity comes from
		// BaseActivity.
		case R.id.toBack:
			closeActivity();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);    //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}
	
}
