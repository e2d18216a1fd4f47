/*
 * Gives activities a shared lifecycle. onCreate registers a receiver that, on a "bd_sxb_exit"
 * broadcast from a sender holding AppContext.EXIT_PERMISSION, calls AppContext.exitApp and then
 * finishes; it also builds a main-thread Handler that routes messages to handleMessage and
 * registers with UserSession. onStart and onStop register and unregister the session again, and
 * onDestroy removes the receiver and any pending handler work.
 */
package com.veldania.souyue.live.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.veldania.souyue.live.AppContext;

import core.UserSession;

/**
 * Activity基类 一级
 */
public class BaseActivity extends FragmentActivity implements Handler.Callback {

    private BroadcastReceiver exitReceiver;

    public Context context;

    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        exitReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("bd_sxb_exit")) {
                    AppContext.exitApp(BaseActivity.this.context);
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("bd_sxb_exit");
        filter.setPriority(200);
        // The null scheduler makes onReceive run on the main thread.
        registerReceiver(exitReceiver, filter, AppContext.EXIT_PERMISSION, null);

        handler = new Handler(this);
        UserSession.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch this follows the onCreate call, so register runs twice in a row.
        UserSession.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserSession.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Each teardown step has its own try, so one failure cannot skip the later steps,
        // including super.onDestroy.
        try {
            unregisterReceiver(exitReceiver);
        } catch (Exception e) {
        }
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message to Handler's own handleMessage; subclasses override
        // this to act on messages.
        return false;
    }
}
