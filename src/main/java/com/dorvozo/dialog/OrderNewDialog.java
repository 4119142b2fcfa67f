/*
 * Untitled dialog whose only content is a centered TextView built in code, telling the user a new
 * order has arrived.
 */
package com.dorvozo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * 新订单提示框
 */
public class OrderNewDialog extends Dialog {

    public OrderNewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv = new TextView(context);
        // Converts 20dp to pixels; at density 2.0 this gives 40px of padding on each side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText("您有新的订单，请及时查看");
        setContentView(tv);
    }
}
