/*
 * Registers two receivers with the shared LocalBroadcastCenter under different actions and records
 * every delivery in one list. It then sends matching, unmatched and post-unregister broadcasts and
 * checks which deliveries were made and in what order. Each batch of sends is followed by idling
 * the main looper, so the checks read deliveries only after the looper has run.
 */
package com.dorvozo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastCenterTest {

    @Test
    public void deliversOnlyToMatchingFilters() {
        final List<String> got = new ArrayList<>();
        LocalBroadcastCenter center = LocalBroadcastCenter.getInstance();
        BroadcastReceiver a = receiver(got, "a"), b = receiver(got, "b");
        center.registerReceiver(a, new IntentFilter("test.finish_splash"));
        center.registerReceiver(b, new IntentFilter("test.other"));
        center.sendBroadcast(new Intent("test.finish_splash"));
        center.sendBroadcast(new Intent("test.none"));
        // Runs the queued deliveries while a is still registered, so a's handling of the first
        // test.finish_splash happens before a is removed below.
        shadowOf(Looper.getMainLooper()).idle();
        center.unregisterReceiver(a);
        center.sendBroadcast(new Intent("test.finish_splash"));
        center.sendBroadcast(new Intent("test.other"));
        shadowOf(Looper.getMainLooper()).idle();
        center.unregisterReceiver(b);
        // a is expected once, for the first test.finish_splash, and b once, for test.other.
        // test.none matches no filter, and the second test.finish_splash comes after a was
        // unregistered.
        assertEquals("[a test.finish_splash, b test.other]", got.toString());
    }

    private static BroadcastReceiver receiver(final List<String> got, final String name) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The " no context" suffix is added only when the Context is null, so the expected
                // strings also show that every delivery carried a context.
                got.add(name + " " + intent.getAction() + (context == null ? " no context" : ""));
            }
        };
    }
}
