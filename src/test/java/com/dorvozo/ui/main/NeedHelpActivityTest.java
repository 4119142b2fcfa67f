/*
 * Denies CALL_PHONE and opens NeedHelpActivity, which must request that single permission during
 * setup. A tap on the call button then has to show a dialog and start no activity. Once the
 * permission is granted, the same tap must start an ACTION_CALL intent to a fixed tel: number.
 */
package com.dorvozo.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeedHelpActivityTest {

    @Test
    public void asksForCallPermissionThenCallsDispatchCentre() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(Manifest.permission.CALL_PHONE);
        NeedHelpActivity help = Robolectric.buildActivity(NeedHelpActivity.class).setup().get();

        // The request is made by setup alone, before any click, and it holds exactly one
        // permission.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(help).getLastRequestedPermission().requestedPermissions);
        // Empties the started-activity queue so that the null check below reflects only what the
        // denied tap started.
        app.clearNextStartedActivities();
        help.findViewById(R.id.callPhone).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        // The dialog's message is read from its R.id.msg view.
        assertEquals("请开启拨打电话权限", ((TextView) alert.findViewById(R.id.msg)).getText().toString());
        assertNull(shadowOf(help).getNextStartedActivity());

        // The permission is granted after the activity exists, so the second tap has to check the
        // permission again at click time rather than rely on the state seen at setup.
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.callPhone).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
    }
}
