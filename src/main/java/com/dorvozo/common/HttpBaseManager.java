/*
 * Builds the Authorization header value from the stored token type and access token joined by one
 * space; type T and token X give "T X".
 */
package com.dorvozo.common;

import com.dorvozo.sp.UserSPManager;

public class HttpBaseManager {

    /**
     * 请求头 Authorization：令牌类型 + 令牌
     */
    public static String getHeader() {
        return UserSPManager.getVlaueByKey(UserSPManager.TOKEN_TYPE) + " "
                + UserSPManager.getVlaueByKey(UserSPManager.ACCESS_TOKEN);
    }
}
