/*
 * Process-wide singleton that lets components register BroadcastReceivers with IntentFilters and
 * delivers Intents to them on the main thread. sendBroadcast posts to a main-looper Handler. When
 * the post runs, it takes a snapshot of the registry and calls onReceive on each receiver whose
 * filter matches the intent's action, in registration order.
 */
package com.dorvozo.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.cr.util.AppUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用内广播：只在本进程内分发，在主线程回调
 */
public class LocalBroadcastCenter {
    private static LocalBroadcastCenter instance;
    /**
     * LinkedHashMap keeps registration order; registering the same receiver again replaces its
     * filter without changing its position.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<BroadcastReceiver, IntentFilter>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazy creation is synchronized, so concurrent first calls still end up with a single
     * instance.
     */
    public static synchronized LocalBroadcastCenter getInstance() {
        if (instance == null) {
            instance = new LocalBroadcastCenter();
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Returns at once from any thread; delivery happens later on the main thread, never on the
     * caller's stack.
     */
    public void sendBroadcast(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<BroadcastReceiver, IntentFilter> copy;
                synchronized (LocalBroadcastCenter.this) {
                    // Copies under the lock so receivers can register or unregister during
                    // dispatch without breaking the loop. A receiver removed mid-dispatch can
                    // still get this intent.
                    copy = new LinkedHashMap<BroadcastReceiver, IntentFilter>(receivers);
                }
                for (Map.Entry<BroadcastReceiver, IntentFilter> entry : copy.entrySet()) {
                    // Only the action is compared; the categories and data in the filter play no
                    // part here.
                    if (entry.getValue().matchAction(intent.getAction())) {
                        // Receivers get the application Context, not the one they registered from.
                        entry.getKey().onReceive(AppUtil.getContext(), intent);
                    }
                }
            }
        });
    }
}
