/*
 * Pairs the order-pool screen with its presenter: the Presenter loads the pool and accepts orders,
 * and the View gets the raw JSON strings back.
 */
package com.dorvozo.ui.main.orderPool;

import com.dorvozo.common.BasePresenter;
import com.dorvozo.common.BaseView;

/**
 * Class：OrderPoolContract
 * 订单池
 */

public class OrderPoolContract {

    interface View extends BaseView<Presenter> {
        void onSuccess(String result);

        void onFail();

        void acceptSuccOrFail(String result);
    }

    interface Presenter extends BasePresenter {
        //订单池
        void getOrderPool();

        //接单
        void getAcceptOrder(String orderid);
    }
}
