/*
 * Pairs the login screen with its presenter: the presenter takes the credentials, and the view
 * receives the profile text or a failure.
 */
package com.dorvozo.ui.main.login;

import com.dorvozo.common.BasePresenter;
import com.dorvozo.common.BaseView;

import org.json.JSONException;

/**
 * 登录view和presenter接口
 */
public class LoginContract {
    interface Presenter extends BasePresenter {
        void login(String username, String password);
    }

    interface View extends BaseView<Presenter> {
        void onSuccess(String s) throws JSONException;
        void loginFail();
    }
}
