/*
 * Checks the library's dialogs and toast inside a bare Robolectric activity: each dialog shows the
 * given text, buttons dismiss it and fire the matching callback, and whether it can be cancelled
 * follows the show overload used. ShadowDialog and ShadowToast return only the latest dialog or
 * toast, so each read comes right after the show it checks.
 */
package com.cr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cr.R;
import com.cr.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

    /**
     * A plain activity taken through its lifecycle, which is enough to host the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads a TextView's text by id; fails with an exception if the view is missing or is not a
     * TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogConfirmAndCancelCallBack() {
        final List<String> calls = new ArrayList<>();
        ConfirmMsgDialog.CallBack callBack = new ConfirmMsgDialog.CallBack() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // A fresh dialog for each button: the first is confirmed and the second cancelled, so
        // calls records them in that order.
        for (int button : new int[]{R.id.confirm, R.id.cancel}) {
            ConfirmMsgDialog.showDialog(activity, "确认接单？", callBack);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("确认接单？", text(dialog, R.id.message));
            dialog.findViewById(button).performClick();
            // Either button also dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void alertLoadingAndToastShow() {
        // A null callback is allowed, and confirm still closes the dialog.
        AlertMsgDialog.showDialog(activity, "请开启拨打电话权限", null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("请开启拨打电话权限", text(alert, R.id.msg));
        alert.findViewById(R.id.confirm).performClick();
        assertFalse(alert.isShowing());

        LoadingProgressDialog loading = LoadingProgressDialog.show(activity, "正在上传...");
        assertTrue(loading.isShowing());
        assertEquals("正在上传...", text(loading, R.id.msg));
        // The two-argument show gives a dialog that cannot be cancelled; passing true makes it
        // cancelable.
        assertFalse(shadowOf(loading).isCancelable());
        assertTrue(shadowOf(LoadingProgressDialog.show(activity, "正在操作...", true)).isCancelable());
        loading.dismiss();
        assertFalse(loading.isShowing());

        // shortShow is called without any context argument.
        ToastUtil.shortShow("接单成功");
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }
}
