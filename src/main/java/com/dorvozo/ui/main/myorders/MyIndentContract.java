/*
 * Pairs the order screen's view callbacks (full order JSON, reassignment outcome, load failure)
 * with a presenter that loads all orders and submits reassignment requests.
 */
package com.dorvozo.ui.main.myorders;

import com.dorvozo.common.BasePresenter;
import com.dorvozo.common.BaseView;

public class MyIndentContract {
    //View接口
    interface View extends BaseView<Presenter> {
        void showAllData(String string);

        void ressigningSuccess(String msg);

        void ressigningFail(String msg);

        void FailData();
    }

    interface Presenter extends BasePresenter {
        //拉取所有订单信息
        void getAllData();

        //申请改派
        void applyGaoPai(int orderId, double applyPrice);
    }
}
