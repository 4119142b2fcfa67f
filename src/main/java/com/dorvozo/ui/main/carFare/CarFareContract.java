/*
 * Pairs the car-fare screen with a presenter whose one extra operation reports the driver's
 * location for an order.
 */
package com.dorvozo.ui.main.carFare;

import com.dorvozo.common.BasePresenter;
import com.dorvozo.common.BaseView;
import com.dorvozo.model.UserInfo;
import com.dorvozo.ui.map.GetGPS;

public class CarFareContract {
    interface Presenter extends BasePresenter {
        void insertDriverLocation(String orderId, UserInfo info, GetGPS getGPS, String locationStatus);
    }

    interface View extends BaseView<Presenter> {

    }
}
