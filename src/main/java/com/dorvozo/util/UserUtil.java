/*
 * User helpers. They read the stored union id and the logged-in driver's id, and map order status
 * codes to the text labels set on a TextView.
 */
package com.dorvozo.util;

import android.content.Context;
import android.widget.TextView;

import com.cr.util.AppUtil;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.model.UserInfo;
import com.dorvozo.sp.UserSPManager;

public class UserUtil {

    /**
     * 微信 unionid
     */
    public static String getUID() {
        return UserSPManager.getVlaueByKey(UserSPManager.UNIONID);
    }

    /**
     * 当前登录司机的 id
     */
    public static String getLoginUID() {
        UserInfo info = new UserInfoDao(AppUtil.getContext()).queryUserInfo();
        // With no stored user the result is "" instead of an id.
        return info == null ? "" : String.valueOf(info.getDriverId());
    }

    /**
     * 订单进行状态
     */
    public static void getDriverOrderStatus(Context context, String state, TextView textView) {
        String text;
        // Comparing against literals keeps a null state safe. Codes outside "1" to "9" clear the
        // text view.
        if ("1".equals(state)) {
            text = "已接单";
        } else if ("2".equals(state)) {
            text = "已确认";
        } else if ("3".equals(state)) {
            text = "待服务";
        } else if ("4".equals(state)) {
            text = "前往上车点";
        } else if ("5".equals(state)) {
            text = "已到达上车点";
        } else if ("6".equals(state)) {
            text = "乘客已上车";
        } else if ("7".equals(state)) {
            text = "已完成";
        } else if ("8".equals(state)) {
            text = "已取消";
        } else if ("9".equals(state)) {
            text = "待确认";
        } else {
            text = "";
        }
        textView.setText(text);
    }
}
