/*
 * Loads the system messages for the logged-in driver and shows them, newest formatting aside, in a
 * list of time and text rows. initData reads the stored user and derives driverId, which getData
 * then uses with the rental company id to name the message queue. The reply is parsed as a JSON
 * array into the list field, and MyAdapter reads that field directly on every call.
 */
package com.dorvozo.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.SystemNewsModel;
import com.dorvozo.model.UserInfo;
import com.dorvozo.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemNewsActivity extends BaseActivity implements View.OnClickListener{
	private ListView systemNewsList;
	Gson gson = new GsonBuilder().create();
	/**
	 * A TypeToken keeps the generic element type, so Gson builds SystemNewsModel objects rather
	 * than maps.
	 */
	Type typeModel = new TypeToken<List<SystemNewsModel>>() {
	}.getType();
	List<SystemNewsModel> list = new ArrayList<>();
	private UserInfoDao userInfoDao;
	private UserInfo info;
	private String driverId;
	@Override
	protected void initData() {
		userInfoDao = new UserInfoDao(mContext);
		info = userInfoDao.queryUserInfo();
		// Requires a stored user; the driver id is kept as a string because it becomes part of the
		// queue name.
		driverId = String.valueOf(info.getDriverId());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_system_news);
		setActivityTitle(R.string.title_systemMsg);
		addBackButton().setOnClickListener(this);
		systemNewsList = (ListView)findViewById(R.id.systemNewsList);
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_activity_left:
				closeActivity();
				break;
		}

	}
	private void getData(){

		// The queue name joins the company and driver ids: company 7 and driver 42 give
		// "queue_7_42". The driver id is also sent as a separate argument.
		HttpInquiryManager.getSystemMsg("queue_" + info.getCarRentalCompanyId() + "_" + driverId,driverId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {

					@Override
					public void onNext0(String messages) {
						// The field is replaced wholesale by the parsed result, which can be null,
						// for example when the reply body is empty.
						list = gson.fromJson(messages, typeModel);
						inflateView();

					}

					@Override
					protected void onAllError(Throwable e) {
						super.onAllError(e);

					}

					@Override
					public void onSuccessToken() {
						super.onSuccessToken();
					}
				});

	}
	private void inflateView(){
		// A null list leaves the view without an adapter instead of making getCount fail.
		if(list!=null){
			systemNewsList.setAdapter(new MyAdapter());
		}
	}

	private class ViewHolder{
		TextView newsTime;
		TextView newsContent;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the current field every time, so the count follows whatever list is assigned
			// there.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when no recycled view is given, and its holder is stored
			// as the tag so that later reuse skips the findViewById lookups.
			if(convertView==null){
				convertView = View.inflate(SystemNewsActivity.this,R.layout.system_news_list_item,null);
				viewHolder = new ViewHolder();
				viewHolder.newsTime = (TextView)convertView.findViewById(R.id.newsTime);
				viewHolder.newsContent = (TextView)convertView.findViewById(R.id.newsContent);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			SystemNewsModel model = list.get(position);
			// The creation time goes through UIUtils.getTime for display.
			viewHolder.newsTime.setText(UIUtils.getTime(model.getCreateTime()));
			viewHolder.newsContent.setText(model.getMessage());
			return convertView;
		}
	}



}
