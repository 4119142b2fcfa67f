/*
 * Two static getSing overloads share one callback slot: a non-null callback replaces the stored
 * one, while null reuses whichever was stored last. The one-argument form assembles an
 * EncryptRequestParams holding unionId, sing and openPlatformId as JSON. The Context form logs in
 * with the stored phone number and password on an IO thread and handles the reply on the main
 * thread. There it parses access_token, token_type and expires_in, saves them through
 * UserSPManager, then reports sucess; a missing field or any request error reports faild instead.
 */
package com.dorvozo.util;

import android.content.Context;

import com.cr.http.EncryptRequestParams;
import com.google.gson.Gson;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.sp.UserSPManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingUtil {
	static Gson gson = new Gson();
	
	/**
	 * Read once when the class loads; the Context overload reads both again before each login so
	 * that later changes are used.
	 */
	private static String phoneNumber = UserSPManager.getVlaueByKey("phoneNumber");
	private static String passWord = UserSPManager.getVlaueByKey("passWord");

	/**
	 * 组装签名请求参数
	 * @param getSingInterface
	 */
	public static void getSing(final GetSingInterface getSingInterface) {
		if(getSingInterface != null){
			SingUtil.getSingInterface = getSingInterface;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("unionId", UserUtil.getUID());
		map.put("sing", UserSPManager.getVlaueByKey("sing"));
		map.put("openPlatformId", UserSPManager.getVlaueByKey("openid"));
		EncryptRequestParams requestParams = new EncryptRequestParams();
		requestParams.put("data", gson.toJson(map));
	};
	
	/**
	 * 更新token
	 * @param getSingInterface
	 */
	public static void getSing(Context context, final GetSingInterface getSingInterface) {
		if(getSingInterface != null){
			SingUtil.getSingInterface = getSingInterface;
		}
		// Captured now so the asynchronous reply reaches the callback current at call time, even
		// if a later call replaces the shared one. A callback must have been passed now or
		// earlier, since both outcomes call it.
		final GetSingInterface callback = SingUtil.getSingInterface;
		phoneNumber = UserSPManager.getVlaueByKey("phoneNumber");
		passWord = UserSPManager.getVlaueByKey("passWord");
		
		HttpInquiryManager.loginByHash(phoneNumber, passWord).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>(context, false){
			
			@Override
			public void onNext0(String json) {
				
				try {
					JSONObject object = new JSONObject(json);
					String access_token = object.getString("access_token");
					String token_type = object.getString("token_type");
					// expires_in is read as a number but saved as its decimal string, so 7200
					// becomes "7200".
					int expires_in = object.getInt("expires_in");
					
					UserSPManager.saveVlaueByKey("access_token", access_token);
					UserSPManager.saveVlaueByKey("token_type", token_type);
					UserSPManager.saveVlaueByKey("expires_in", String.valueOf(expires_in));
					
				} catch (JSONException e) {
					e.printStackTrace();
					callback.faild();
					// Returning here keeps sucess from being called after faild.
					return;
				}
				callback.sucess();
			}
			
			@Override
			protected void onAllError(Throwable e) {
				super.onAllError(e);
				callback.faild();
			}

		});
	}

	private static GetSingInterface getSingInterface = null;

	/**
	 * 获取签名结果的回调
	 */
	public interface GetSingInterface {
		public void sucess();

		public void faild();
	}
}
