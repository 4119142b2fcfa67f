/*
 * Shows the entry screen with the login, register, wxLogin and driver-agreement buttons, and
 * decides at startup whether a stored session can be reused. With a local user record, a non-empty
 * access token and an expiry more than an hour away, it asks the server for the driver and opens
 * IndentActivity when the reply is JSON. Otherwise clearLogin wipes the session and stops the
 * background services, and an update check is registered. A local broadcast receiver, registered
 * in initData and removed in onDestroy, lets other screens finish this one. Static helpers open a
 * store page and look up installed packages.
 */
package com.dorvozo.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.receiver.LocalBroadcastCenter;
import com.dorvozo.service.LocationService;
import com.dorvozo.service.NotifyService;
import com.dorvozo.service.SendDataService;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.ui.main.login.LoginActivity;
import com.dorvozo.util.Log;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance of this screen.
	 */
	public static LoadingProgressDialog loadingProgressDialog;
	public static int	TAG		= 0;
	private SharedPreferences sp;
	Gson gson = new Gson();
	private UserInfoDao userInfoDao;
	private UserInfo info;
	/**
	 * Holds the live instance from initData until onDestroy, and is null otherwise.
	 */
	public static Activity activity;

	@Override
	protected void initData() {
		// The static reference is set before anything else so that it exists as soon as data setup
		// starts.
		activity = this;
		sp = getSharedPreferences("config_upd", Context.MODE_PRIVATE);
		// Registered here and removed in onDestroy, so the finish broadcast only reaches this
		// screen while it exists.
		registerReceiver();
		userInfoDao = new UserInfoDao(mContext);
		 // May be null when no user is stored; initView then treats the session as absent.
		 info = userInfoDao.queryUserInfo();
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared first so it never points at a destroyed instance.
		activity = null;
		super.onDestroy();
		unRegisterReceiver();
	}

	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		// An empty string is the fallback when the package manager cannot find this app's own
		// package.
		return "";
	}

	private void checkVerison() {


		// Registers a non-forced update check that offers no retry after a failure and deletes
		// earlier downloaded APKs before checking.
		new PgyUpdateManager.Builder()
				.setForced(false)                //设置是否强制更新
				.setUserCanRetry(false)         //失败后是否提示重新下载
				.setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
				.register();

	}




	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.registerBtn).setOnClickListener(this);
		findViewById(R.id.wxLogin).setOnClickListener(this);

		TextView clickable = (TextView) findViewById(R.id.driverDeal);
		clickable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clickable.setOnClickListener(this);

		// The stored expiry is epoch milliseconds; after clearLogin it is 0.
		Long expiresTimeLong= UserSPManager.getLongValueByKey("expires_time_long");

		Calendar instance = Calendar.getInstance();//日历对象
		instance.setTime(new Date(expiresTimeLong));//设置日历时间
		// Moving the expiry back one hour makes a token that is about to expire count as expired.
		// For example, with an expiry of 10:00 and a current time of 9:30, the shifted 9:00 is not
		// later than now, so the session is cleared.
		instance.add(Calendar.HOUR, -1);//减一小时

		String token= UserSPManager.getVlaueByKey("access_token");
		String tokenType=UserSPManager.getVlaueByKey("token_type");
		// Any one of these conditions sends the app to a fresh login: no stored user, an expiry
		// within an hour (a cleared expiry of 0 always qualifies), or a missing or empty token.
		// The update check runs only on this path.
		if(null==info||instance.getTime().getTime()<=new Date().getTime()||token==null||token.isEmpty()){
			clearLogin();
			checkVerison();
		}else{
			// The request runs on the IO scheduler and its result is delivered on the main thread,
			// because the callbacks open activities and stop services.
			HttpInquiryManager.getDriver(tokenType,token)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ProgressSubscriber<String>(mContext, "正在登陆") {
						@Override
						public void onNext0(String driverInfo) {
							try {
								Log.i("Login", driverInfo);
								// 仅校验返回内容是否为合法 JSON
								new JSONObject(driverInfo);
								// Any reply that parses as a JSON object counts as a valid
								// session; its fields are not read.
								login();


							} catch (JSONException e) {
								// A reply that is not JSON is treated like an invalid token, so
								// the stored session is wiped.
								clearLogin();
								Log.i("Login", driverInfo);
								e.printStackTrace();
							}
						}



						@Override
						public void onError(Throwable e) {
							super.onError(e);
							// A network or server error also drops the session, so the next launch
							// always starts from the login path.
							clearLogin();
							Log.i("Login", e.toString());
						}


					});
		}



	}
	/**
	 * Removes the stored user and resets the token, token type and both expiry values to empty or
	 * 0, which makes the check in initView fail on later launches. It then stops the notify,
	 * send-data and location services. The location intent carries an explicit action as well,
	 * matching how that service is addressed.
	 */
	public void clearLogin(){
		userInfoDao.cleanByUserInfo();
		UserSPManager.saveVlaueByKey("access_token","");
		UserSPManager.saveVlaueByKey("token_type","");
		UserSPManager.saveVlaueByKey("expires_in",String.valueOf(0));
		UserSPManager.saveLongVlaueByKey("expires_time_long",0L);
		//停止服务
		Intent server = new Intent(this, NotifyService.class);
		stopService(server);
		Intent localServer = new Intent(this,SendDataService.class);
		stopService(localServer);
		Intent location = new Intent(this, LocationService.class);
		location.setAction("com.dorvozo.service.LocationService");
		stopService(location);
	}

	public void login(){
		openActivity(IndentActivity.class);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The wxLogin listener is set again on every resume, not only in initView.
		findViewById(R.id.wxLogin).setOnClickListener(this);
		MobclickAgent.onResume(this);
	}





	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtn:
			LoginActivity.start(this);
			break;
		case R.id.registerBtn:
			RegistActivity.start(this);
			break;
		case R.id.wxLogin:
			WXLogin();
			break;

		case R.id.driverDeal:
			Intent dialIntent = new Intent();
			dialIntent.setClass(SplashActivity.this, SevericeDealActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing agreement screen in the task instead of
			// stacking a second one.
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			SplashActivity.this.intentTo(dialIntent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void WXLogin(){
	}

	/**
	 * On API 23 and above, each permission that is not yet granted is requested in its own call
	 * with its own request code, from 200 to 1200, so that a result can be told apart by its code.
	 */
	private void requestPemission() {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

			{
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
				}

				if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
				}



				if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 900);
				}

				if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.CHANGE_WIFI_STATE}, 1000);
				}
				if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.WAKE_LOCK}, 1100);
				}
				if (checkSelfPermission(Manifest.permission.CHANGE_CONFIGURATION) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.CHANGE_CONFIGURATION}, 1200);
				}

			}
		}

	}


	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("jiechexia_broadcast_finish_splash");
		LocalBroadcastCenter.getInstance().registerReceiver(receiver, intentFilter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			LocalBroadcastCenter.getInstance().unregisterReceiver(receiver);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again because the receiver only acts on this one action.
			if ("jiechexia_broadcast_finish_splash".equals(intent.getAction())) {
				finish();
			}
		}
	};


	/**
	 * 启动到应用商店app详情界面
	 *
	 * @param appPkg    目标App的包名
	 * @param marketPkg 应用商店包名，为空时不指定应用商店
	 */
	public static void launchAppDetail(final Context context, final String appPkg, final String marketPkg) {
		// Any failure to start the store activity, such as no app handling the market URI, is
		// caught and printed, so callers get no error.
		try {
			if (TextUtils.isEmpty(appPkg))
				return;

			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Without a store package name, the system picks whichever app handles the market URI.
			if (!TextUtils.isEmpty(marketPkg)) {
				intent.setPackage(marketPkg);
			}
			// The new-task flag is needed because the given context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	//判断指定包名的应用是否已安装
	public static boolean isAvilible(Context context, String packageName) {
		//获取packagemanager

		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		//用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		//从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null) {
			// Gathers every installed package name first, then tests membership once. A null
			// package list yields false.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}

		return packageNames.contains(packageName);
	}

	/*判断微信是否安装*/
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				// Matches a single hard-coded package name and stops at the first hit. A null list
				// returns false.
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}


}
