/*
 * Dialog that either tells the user an order cannot be reassigned or lets them pick one of three
 * prices and submit a reassignment request for the order, depending on a mode flag. The flag and
 * order come in through the constructor and are mirrored into the arguments bundle, so onCreate
 * can restore them after the system recreates the fragment. onCreateView binds the views, hooks
 * the clicks and calls initShow to reveal the panel for the flag. The confirm click runs
 * applyGaoPai, whose ProgressSubscriber callback swaps the price panel for a result panel.
 */
package com.dorvozo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.widget.AlertMsgDialog;
import com.dorvozo.R;
import com.dorvozo.common.EventMessage;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class OrderTipFragment extends DialogFragment implements View.OnClickListener{
	private TextView tv_cancle,tv_yes;
	private Context mContext;
	private int flag;
	private CarOrder order;
	private RelativeLayout rl_noReassignment;
	private TextView tv_noReaTitle;
	private TextView tv_noReaInfo;
	private TextView tv_iUnderStand;
	private RelativeLayout rl_tipFlag;
	private RadioGroup gaipai_type_select;
	/**
	 * Button checked when the view was built; applyGaoPai falls back to it when nothing is checked
	 * at submit time.
	 */
	private RadioButton radioButton;
	/**
	 * The system uses this constructor when recreating the fragment; the fields stay unset until
	 * onCreate restores them from the arguments.
	 */
	public OrderTipFragment() {
	}

	/**
	 * Sets the fields for immediate use and also stores flag and order in the arguments bundle,
	 * which survives recreation while the fields do not.
	 */
	public OrderTipFragment(Context mContext,int flag,CarOrder order) {
		super();
		this.mContext = mContext;
		this.flag = flag;
		this.order = order;
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putParcelable("order", order);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null order signals that the no-argument constructor was used; mContext then becomes
		// the host activity.
		if (order == null) {    //系统重建时从参数恢复
			mContext = getActivity();
			flag = getArguments().getInt("flag");
			order = getArguments().getParcelable("order");
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ordertip_dialog, container, false);
		tv_cancle = (TextView) v.findViewById(R.id.cancle);
		tv_yes = (TextView) v.findViewById(R.id.yes);
		rl_noReassignment = (RelativeLayout) v.findViewById(R.id.noReassignment);
		tv_noReaTitle = (TextView) v.findViewById(R.id.noReaTitle);
		tv_noReaInfo = (TextView) v.findViewById(R.id.noReaInfo);
		tv_iUnderStand = (TextView) v.findViewById(R.id.iUnderStand);
		rl_tipFlag = (RelativeLayout) v.findViewById(R.id.rl_tipFlag);
		gaipai_type_select = (RadioGroup) v.findViewById(R.id.gaipai_type_select);
		// Captures the button checked at first; if none is, the id is -1 and this lookup finds no
		// view.
		radioButton = (RadioButton) v.findViewById(gaipai_type_select.getCheckedRadioButtonId());
		tv_cancle.setOnClickListener(this);
		tv_yes.setOnClickListener(this);
		tv_iUnderStand.setOnClickListener(this);
		// Runs only after every view is bound, since initShow writes to these fields.
		initShow();
		return v;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Uses a translucent no-title style, blocks dismissal by an outside touch, and stretches
		// the window to full width, centered.
		Dialog dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ordertip_dialog);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wl);
		return dialog;
	}
	
	private void initShow() {
		// flag 1 shows the fixed no-reassignment notice and flag 2 shows the price panel; any
		// other value leaves both panels as the layout defines them.
		if(flag==1){
			tv_noReaInfo.setText("距离用车时间两小时内无法申请改派，请尽快前往约车地点完成服务。如需紧急改派，请联系客服中心。");
			rl_noReassignment.setVisibility(View.VISIBLE);
			tv_noReaTitle.setText("无法改派");
		}else if(flag==2){
			rl_tipFlag.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.yes:
			applyGaoPai();
			break;
		case R.id.iUnderStand:
			dismiss();
			// Posted after dismiss, so any subscriber on the default EventBus receives this
			// status-update message.
			EventBus.getDefault().post(new EventMessage("resassignment_status_updata"));
			break;
		}
	}
	
	public void applyGaoPai() {
		// Re-reads the selection at submit time; a null result keeps the button captured in
		// onCreateView.
		RadioButton checked = (RadioButton) gaipai_type_select.findViewById(gaipai_type_select.getCheckedRadioButtonId());
		if (checked != null) {
			radioButton = checked;
		}
		double price = 0;
		// Example: a checked tag of "2" gives price 50; any tag other than "1", "2" or "3" submits
		// 0.
		String price_select = (String) radioButton.getTag();
		if (price_select.equals("1")) {
			price = 30;
		}else if (price_select.equals("2")) {
			price = 50;
		}else if (price_select.equals("3")) {
			price = 100;
		}
		// The request runs on the io scheduler and its callbacks on the main thread, so the view
		// updates in onNext0 happen on the UI thread while the subscriber shows a submitting
		// progress dialog.
		HttpInquiryManager.applyGaoPai(order.CarOrderId, price)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<String>(mContext,"正在提交...") {
					@Override
					public void onNext0(String t) {
						try {
							JSONObject json = new JSONObject(t);
							// Both keys are read before any view changes, so a missing key throws
							// JSONException and leaves the dialog as it was.
							Boolean result = json.getBoolean("result");
							String message = json.getString("message");
							rl_tipFlag.setVisibility(View.GONE);
							if(result){
								tv_noReaInfo.setText("订单改派申请成功，请及时关注订单状态，若无其他司机接单，请及时赶往约车地点完成订单或重新申请改派。");
								rl_noReassignment.setVisibility(View.VISIBLE);
								tv_noReaTitle.setText("申请成功");
							}else{
								// On failure the server's message becomes the body text.
								tv_noReaInfo.setText(message);
								rl_noReassignment.setVisibility(View.VISIBLE);
								tv_noReaTitle.setText("申请失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onAllError(Throwable e) {
						// Reached from onError0 for every error except a 401; this alert comes on
						// top of any toast onError already showed.
						super.onAllError(e);
						AlertMsgDialog.showDialog(OrderTipFragment.this.mContext, "改派失败，请检查网络情况，稍后重试。", null);
					}

					@Override
					public void onSuccessToken() {
						// Called after a 401 led to a successful re-sign; repeats the whole
						// submission with the current selection.
						applyGaoPai();
					}
				});
	}
}
