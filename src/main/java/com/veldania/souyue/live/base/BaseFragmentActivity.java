/*
 * Lets fragment activities close on the app-wide exit signal. onCreate registers a receiver,
 * limited to senders holding AppContext.EXIT_PERMISSION, that finishes this activity on
 * "bd_sxb_exit", and onDestroy unregisters it.
 */
package com.veldania.souyue.live.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.veldania.souyue.live.AppContext;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    private BroadcastReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("bd_sxb_exit")) {
                    // Only this activity finishes here; unlike BaseActivity, AppContext.exitApp is
                    // not called.
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("bd_sxb_exit");
        filter.setPriority(200);
        registerReceiver(exitReceiver, filter, AppContext.EXIT_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        try {
            // A failed unregister is swallowed so super.onDestroy still runs.
            unregisterReceiver(exitReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
