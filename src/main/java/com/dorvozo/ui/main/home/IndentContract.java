/*
 * Pairs the home screen's view with its presenter. The presenter takes requests for login, income,
 * open orders, reassignment and a full data pull. Results come back to the view as raw String
 * payloads through success and failure callbacks.
 */
package com.dorvozo.ui.main.home;

import com.dorvozo.common.BasePresenter;
import com.dorvozo.common.BaseView;

/**
 * 首页view和presenter接口
 */
public class IndentContract {
    interface View extends BaseView<Presenter> {
        void onSuccess(String s);

        void loginFail();

        void getIncomeSuccess(String s);

        void getIncomeFail();

        void showDriverCarOrder(String s);

        void orderFail();

        void ressigningSuccess(String msg);

        void ressigningFail(String msg);

        void showAllData(String s);

        void FailData();
    }

    interface Presenter extends BasePresenter {
        void login(String username, String password);

        //今日订单数和收入
        void getDriverIncome(int DriverId);

        //未完成的订单
        void getDriverCarOrders();

        //申请改派
        void applyGaoPai(int TripOrderId, double Price);

        //拉取所有订单信息
        void getAllData();
    }
}
