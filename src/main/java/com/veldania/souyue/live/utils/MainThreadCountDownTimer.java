package com.veldania.souyue.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a time in the future, with a tick at each interval on the main thread. Unlike
 * android.os.CountDownTimer it tells whether it runs, and onFinish may be left out.
 */
public abstract class MainThreadCountDownTimer {

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime ignores wall-clock changes and keeps counting during deep sleep.
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                // Cleared before onFinish, so onFinish can call start again.
                running = false;
                onFinish();
                return;
            }
            onTick(left);
            // Never waits past stopTime: with a 1000 ms interval and 300 ms left, the next run
            // comes in 300 ms.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public MainThreadCountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public final synchronized MainThreadCountDownTimer start() {
        // Dropping a pending tick first means a restart never leaves two loops running.
        handler.removeCallbacks(tick);
        running = true;
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public abstract void onTick(long millisUntilFinished);

    public void onFinish() {
    }
}
