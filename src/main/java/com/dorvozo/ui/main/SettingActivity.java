/*
 * Drives a screen where the logged-in driver chooses an order-taking window: a start time, an end
 * time, repeat weekdays, and an on/off switch sent as ifAuto. Each button routes through the
 * single onClick switch. Two overlay panels, the time picker and the week chooser, share the
 * fields hour, minute, isDays and flag with the commit code. commitSet turns that state into a
 * Gson-encoded map carrying the stored sing value. Each network step first checks the stored
 * singTime, or waits for SingUtil.getSing to succeed, before it builds its request.
 */
package com.dorvozo.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.http.EncryptRequestParams;
import com.cr.util.NetworkUtil;
import com.cr.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.model.DriverSetModel;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.SingUtil;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;
import com.dorvozo.widget.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * minute_pv lists hours 00–23 and writes hour; second_pv lists minutes 00–59 and writes
	 * minute.
	 */
	private PickerView minute_pv, second_pv;
	List<String> data = new ArrayList<String>();
	List<String> seconds = new ArrayList<String>();
	private RelativeLayout timePicker;
	private TextView beginTime, endTime;
	private DriverSetModel model;
	private ImageView swich;
	Gson gson = new GsonBuilder().create();
	Type modelType = new TypeToken<DriverSetModel>() {
	}.getType();
	/**
	 * Both stay "00" until a picker reports a selection, so confirming right away yields "00:00".
	 */
	private String hour = "00";
	private String minute = "00";
	/**
	 * Says which time the picker edits: -1 before any choice, 0 for the start time, 1 for the end
	 * time.
	 */
	private int TAG = -1;
	/**
	 * Indices 0–6 are Monday to Sunday and 7 is the every-day row; isDays uses the same layout.
	 */
	private ImageView[] isChoosed = new ImageView[8];
	private boolean[] isDays = new boolean[]{false,false,false,false,false,false,false,false};
	/**
	 * 1 means the switch is on and 0 means off; commitSet sends it as ifAuto.
	 */
	private int flag = 0;
	/**
	 * 1 while the week chooser is showing, so back and confirmCommit close that panel instead of
	 * acting on the screen.
	 */
	private int TAG_REPTER = 0;
	private RelativeLayout weekChoose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Views must be bound before the picker and default setup run, since those touch the bound
		// widgets.
		initView();
		initTimePicker();
		defauletSetting();
		// A stored sing that juageSingTime accepts is used directly; otherwise a fresh one is
		// fetched and getData runs only on success, while failure shows a toast.
		if (UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())) {
			getData();
		} else {
			SingUtil.getSing(new SingUtil.GetSingInterface() {
				
				@Override
				public void sucess() {
					getData();
				}
				
				@Override
				public void faild() {
					ToastUtil.shortShow("网络故障，请检查您的网络连接");
				}
			});
		}
		
	}

	private void defauletSetting() {
		SharedPreferences sp = getSharedPreferences("jsx_ini", Context.MODE_PRIVATE);
		// The flag defaults to true, so a fresh install takes the first-run path.
		Boolean first = sp.getBoolean("FIRST", true);
		if(first){
			if (UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())) {
				// Pushes the defaults. If fetching a sing fails, FIRST stays true and the next
				// launch tries again.
				commitSetFirst();
			}else {
				SingUtil.getSing(new SingUtil.GetSingInterface() {
					
					@Override
					public void sucess() {
						commitSetFirst();
					}
					
					@Override
					public void faild() {
						ToastUtil.shortShow("网络故障，请检查您的网络连接");
					}
				});
			}
		}
		
	}

	private void initDays() {
		for (int i = 0; i < isDays.length; i++) {
			isDays[i] = true;
		}
	}

	/**
	 * Fills the hour and minute pickers with two-digit values.
	 */
	private void initTimePicker() {
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		second_pv = (PickerView) findViewById(R.id.second_pv);
		for (int i = 0; i < 24; i++) {
			// Zero-pads single digits, for example i = 5 gives "05", so values always have two
			// digits.
			data.add("" + (i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			seconds.add("" + (i < 10 ? "0" : "") + i);
		}
		minute_pv.setData(data);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				hour = text;
			}
		});
		second_pv.setData(seconds);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				minute = text;
			}
		});
		minute_pv.setSelected(0);
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("driverId", UserUtil.getLoginUID());
		map.put("sing", UserSPManager.getVlaueByKey("sing"));
		map.put("sing", UserSPManager.getVlaueByKey("sing"));
		EncryptRequestParams params = new EncryptRequestParams();
		// The map is serialized with Gson and stored under the single "data" key of the encrypted
		// params.
		params.put("data", gson.toJson(map));
	}

	private void inflateView() {
		beginTime.setText(model.getStartTime());
		endTime.setText(model.getEndTime());
		// Takes the minutes from an "HH:mm" end time, for example "23:59" gives "59".
		minute = model.getEndTime().substring(3);
		String days = model.getWhichDay();
		// "7" marks every day and checks all eight rows. Any other value is a comma list, for
		// example "1,3,0" becomes "130" and checks Monday, Wednesday and Sunday.
		if ("7".equals(model.getWhichDay())) {
			for (int i = 0; i < isDays.length; i++) {
				isDays[i] = true;
				isChoosed[i].setImageResource(R.mipmap.right);
			}
		} else {
			days = days.replace(",", "");
			for (int i = 0; i < days.length(); i++) {
				setDays(days.charAt(i));
			}
		}
		// Only the exact string "1" turns the switch on; any other value shows it off.
		if ("1".equals(model.getIfAuto())) {
			swich.setImageResource(R.mipmap.on);
			flag = 1;
		} else {
			swich.setImageResource(R.mipmap.off);
			flag = 0;
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("接单设置");
		weekChoose = (RelativeLayout) findViewById(R.id.weekChoose);
		findViewById(R.id.toBack).setOnClickListener(this);
		findViewById(R.id.begin).setOnClickListener(this);
		findViewById(R.id.bg).setOnClickListener(this);
		findViewById(R.id.end).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.monday).setOnClickListener(this);
		findViewById(R.id.tuesday).setOnClickListener(this);
		findViewById(R.id.wensday).setOnClickListener(this);
		findViewById(R.id.thursday).setOnClickListener(this);
		findViewById(R.id.friday).setOnClickListener(this);
		findViewById(R.id.saterday).setOnClickListener(this);
		findViewById(R.id.sunday).setOnClickListener(this);
		findViewById(R.id.everyDay).setOnClickListener(this);
		findViewById(R.id.confirmCommit).setOnClickListener(this);
		findViewById(R.id.queDing).setOnClickListener(this);
		timePicker = (RelativeLayout) findViewById(R.id.timePiker);
		beginTime = (TextView) findViewById(R.id.beginTime);
		endTime = (TextView) findViewById(R.id.endTime);
		isChoosed[0] = (ImageView) findViewById(R.id.mondayOk);
		isChoosed[1] = (ImageView) findViewById(R.id.tuesdayOk);
		isChoosed[2] = (ImageView) findViewById(R.id.wensdayOk);
		isChoosed[3] = (ImageView) findViewById(R.id.thursdayOk);
		isChoosed[4] = (ImageView) findViewById(R.id.fridayOk);
		isChoosed[5] = (ImageView) findViewById(R.id.saterdayOk);
		isChoosed[6] = (ImageView) findViewById(R.id.sundayOk);
		isChoosed[7] = (ImageView) findViewById(R.id.everyDayOk);
		findViewById(R.id.repeat).setOnClickListener(this);
		findViewById(R.id.systemTips).setOnClickListener(this);
		swich = (ImageView) findViewById(R.id.swich);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Checks only the seven weekday entries, skipping index 7, and updates the every-day icon to
	 * match. For example, with Tuesday unchecked it returns false and shows the icon unchecked.
	 */
	private boolean everyDayIsOk() {
		boolean flag = true;
		for (int i = 0; i < isDays.length - 1; i++) {
			if (!isDays[i]) {
				isChoosed[7].setImageResource(R.mipmap.uncheck);
				flag = false;
				break;
			}
		}
		if (flag) {
			isChoosed[7].setImageResource(R.mipmap.right);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toBack:
			// Back leaves the screen only from the main view. With the week chooser open, it
			// closes that panel if at least one day is checked.
			if (TAG_REPTER == 0) {
				closeActivity();
			} else {
				if (Arrays.equals(new boolean[]{false,false,false,false,false,false,false,false}, isDays)) {
					ToastUtil.shortShow("请设置接单日期");
				}else{
					TAG_REPTER = 0;
					weekChoose.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.confirm:

			// A new start time is always taken. If judgeTwoTime rejects it against the current
			// end, the end is reset to "23:59".
			if (TAG == 0) {
				if (UIUtils.judgeTwoTime(hour + ":" + minute, endTime.getText().toString())) {
					beginTime.setText(hour + ":" + minute);
				} else {
					beginTime.setText(hour + ":" + minute);
					endTime.setText("23:59");
				}
				beginTime.setText(hour + ":" + minute);
			} else if (TAG == 1) {
				// A new end time is taken only if judgeTwoTime accepts it after the current start;
				// otherwise a toast appears and the old end stays.
				if (UIUtils.judgeTwoTime(beginTime.getText().toString(), hour + ":" + minute)) {
					endTime.setText(hour + ":" + minute);
				} else {
					ToastUtil.shortShow("结束时间应大于开始时间");
				}
			}
			timePicker.setVisibility(View.GONE);
			break;
		case R.id.cancle:
			timePicker.setVisibility(View.GONE);
			break;
		case R.id.begin:
			TAG = 0;
			timePicker.setVisibility(View.VISIBLE);
			break;
		case R.id.end:
			TAG = 1;
			timePicker.setVisibility(View.VISIBLE);
			break;

		// The seven day cases share one pattern: flip the day and its icon, then recompute the
		// every-day entry from the seven weekdays.
		case R.id.monday:
			if (isDays[0]) {
				isDays[0] = false;
				isChoosed[0].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[0] = true;
				isChoosed[0].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.tuesday:
			if (isDays[1]) {
				isDays[1] = false;
				isChoosed[1].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[1] = true;
				isChoosed[1].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.wensday:
			if (isDays[2]) {
				isDays[2] = false;
				isChoosed[2].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[2] = true;
				isChoosed[2].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.thursday:
			if (isDays[3]) {
				isDays[3] = false;
				isChoosed[3].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[3] = true;
				isChoosed[3].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.friday:
			if (isDays[4]) {
				isDays[4] = false;
				isChoosed[4].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[4] = true;
				isChoosed[4].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.saterday:
			if (isDays[5]) {
				isDays[5] = false;
				isChoosed[5].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[5] = true;
				isChoosed[5].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.sunday:
			if (isDays[6]) {
				isDays[6] = false;
				isChoosed[6].setImageResource(R.mipmap.uncheck);
			} else {
				isDays[6] = true;
				isChoosed[6].setImageResource(R.mipmap.right);
			}
			isDays[7] = everyDayIsOk();
			break;
		case R.id.everyDay:
			// Every-day flips all eight entries together, based on its own current state.
			if (isDays[7]) {
				for (int i = 0; i < isDays.length; i++) {
					isDays[i] = false;
					isChoosed[i].setImageResource(R.mipmap.uncheck);
				}
			} else {
				for (int i = 0; i < isDays.length; i++) {
					isDays[i] = true;
					isChoosed[i].setImageResource(R.mipmap.right);
				}
			}
			break;
		case R.id.confirmCommit:
			// From the main view this submits the settings once a network is available and the
			// sing is valid or refreshed. With the week chooser open, it only closes the panel and
			// skips the empty-day check that queDing makes.
			if (TAG_REPTER == 0) {
				if (NetworkUtil.isNetworkConnected()) {
					if (UIUtils.juageSingTime(UserSPManager.getLongValueByKey("singTime"), System.currentTimeMillis())) {
						commitSet();
					}else {
						SingUtil.getSing(new SingUtil.GetSingInterface() {
							
							@Override
							public void sucess() {
								commitSet();
							}
							
							@Override
							public void faild() {
								ToastUtil.shortShow("网络故障，请检查您的网络连接");
							}
						});
					}
				} else {
					ToastUtil.shortShow("请连接网络才可以提交当前设置");
				}
			} else {
				TAG_REPTER = 0;
				weekChoose.setVisibility(View.GONE);
			}
			break;
		case R.id.queDing:
			if (Arrays.equals(new boolean[]{false,false,false,false,false,false,false,false}, isDays)) {
				ToastUtil.shortShow("请设置接单日期");
			}else{
				TAG_REPTER = 0;
				weekChoose.setVisibility(View.GONE);
			}
			break;
		case R.id.repeat:
			TAG_REPTER = 1;
			weekChoose.setVisibility(View.VISIBLE);
			break;
		// Toggles the switch that commitSet sends as ifAuto.
		case R.id.systemTips:
			if (flag == 0) {
				flag = 1;
				swich.setImageResource(R.mipmap.on);
			} else {
				flag = 0;
				swich.setImageResource(R.mipmap.off);
			}
			break;
		}
	}

	/**
	 * Builds the comma-separated day list: Monday..Saturday are 1..6,
	 * Sunday is 0, and "7" stands for every day.
	 */
	private String getDays() {
		StringBuilder sb = new StringBuilder("");
		// With every day checked, this returns "7". Otherwise it appends each checked day with a
		// trailing comma, for example Monday, Wednesday and Sunday give "1,3,0," and then "1,3,0".
		if(isDays[7]){
			sb.append(7);
		}else {
			for (int i = 0; i < isDays.length - 1; i++) {
				if (isDays[i]) {
					if (i == isDays.length - 2) {
						sb.append("0");
						sb.append(",");
					} else {
						sb.append(i + 1);
						sb.append(",");
					}
				}
			}
		}
		// A one-character builder can only be the "7" branch, since each day adds a digit and a
		// comma.
		if (sb.toString().length() == 1) {
			return "7";
		}
		if (sb.length() == 0) {    //没有选择日期
			return "";
		}
		// Removes the trailing comma.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * The reverse of getDays: '0' is Sunday at index 6, '1' to '6' are Monday to Saturday at
	 * indices 0–5, and other characters are ignored. It does not update index 7.
	 */
	private void setDays(char c) {
		switch (c) {
		case '0':
			isChoosed[6].setImageResource(R.mipmap.right);
			isDays[6] = true;
			break;
		case '1':
			isChoosed[0].setImageResource(R.mipmap.right);
			isDays[0] = true;
			break;
		case '2':
			isChoosed[1].setImageResource(R.mipmap.right);
			isDays[1] = true;
			break;
		case '3':
			isChoosed[2].setImageResource(R.mipmap.right);
			isDays[2] = true;
			break;
		case '4':
			isChoosed[3].setImageResource(R.mipmap.right);
			isDays[3] = true;
			break;
		case '5':
			isChoosed[4].setImageResource(R.mipmap.right);
			isDays[4] = true;
			break;
		case '6':
			isChoosed[5].setImageResource(R.mipmap.right);
			isDays[5] = true;
			break;
		}
	}


	private void commitSet() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("driverId", UserUtil.getLoginUID());
		// The times are read back from the labels, so they are whatever confirm last wrote there.
		map.put("endTime", endTime.getText().toString().trim());
		map.put("startTime", beginTime.getText().toString().trim());
		map.put("whichDay", getDays());
		map.put("ifAuto", String.valueOf(flag));
		map.put("sing", UserSPManager.getVlaueByKey("sing"));
		EncryptRequestParams params = new EncryptRequestParams();
		params.put("data", gson.toJson(map));
	}
	
	
	private void commitSetFirst() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("driverId", UserUtil.getLoginUID());
		// First-run defaults are the whole day 00:00–23:59, every day ("7"), with the switch on.
		map.put("endTime", "23:59");
		map.put("startTime", "00:00");
		map.put("whichDay", "7");
		map.put("ifAuto", "1");
		map.put("sing", UserSPManager.getVlaueByKey("sing"));
		EncryptRequestParams params = new EncryptRequestParams();
		params.put("data", gson.toJson(map));
		// Clears FIRST so later launches skip the defaults; commit() writes synchronously.
		getSharedPreferences("jsx_ini", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause below, so the analytics library sees each period the
		// screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}


}
