/*
 * A single shared ticker that calls every registered callback on each step of one countdown,
 * passing the current time plus an offset. Callbacks are held weakly in a map keyed by id. The
 * countdown is started by the first addTimer and cancelled when removeTimer empties the map, by
 * clearTimers, or by stop.
 */
package com.veldania.souyue.live.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TimerManager
{
  private static TimerManager sInstance = new TimerManager();
  private HashMap<String, WeakReference<TimerCallback>> timers = new HashMap();
  private long startTime = System.currentTimeMillis();
  /**
   * Added to System.currentTimeMillis() on each tick; nothing here changes it from 0.
   */
  private long timeOffset = 0L;
  private final ManagerCountDownTimer countDownTimer = new ManagerCountDownTimer(this);

  private TimerManager() {}

  public final void stop()
  {
    this.countDownTimer.cancel();
  }

  /**
   * stop leaves the map intact, so resume restarts the countdown only if callbacks are still
   * registered.
   */
  public final void resume() {
    if (!this.timers.isEmpty()) {
      if (!this.countDownTimer.isRunning())
        this.countDownTimer.start();
    }
  }

  public static TimerManager getInstance() {
    return sInstance;
  }

  public final void addTimer(String id, TimerCallback timer) {
    if ((this.timers.isEmpty()) && (!this.countDownTimer.isRunning())) {
      this.countDownTimer.start();
    }

    // Adding an existing id replaces its callback. The map holds callbacks weakly, so one with no
    // other strong reference can be collected and is then skipped on ticks.
    this.timers.put(id, new WeakReference(timer));
  }

  public final void removeTimer(TimerCallback timer) {
    Iterator iter = this.timers.entrySet().iterator();

    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      // Matches by equals against the live referent and removes only the first match; timer must
      // be non-null.
      if (timer.equals(((WeakReference)entry.getValue()).get())) {
        iter.remove();
        break;
      }
    }

    if (this.timers.isEmpty())
      this.countDownTimer.cancel();
  }

  public final void clearTimers()
  {
    this.timers.clear();
    this.countDownTimer.cancel();
  }

  private static final class ManagerCountDownTimer extends MainThreadCountDownTimer {
    private final TimerManager manager;

    public ManagerCountDownTimer(TimerManager manager) {
      // 86,400,000 ms is 24 hours, with a 1,000 ms step.
      super(86400000L, 1000L);
      this.manager = manager;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
      // A copy, so a callback may add or remove timers from its own onTick.
      for (WeakReference<TimerCallback> timerRef : new ArrayList<WeakReference<TimerCallback>>(this.manager.timers.values())) {
        TimerManager.TimerCallback timer = timerRef.get();
        if (timer != null)
          timer.onTick(System.currentTimeMillis() + this.manager.timeOffset, timer.data);
      }
    }
  }

  public static abstract class TimerCallback<T>
  {
    T data;

    public TimerCallback(T data)
    {
      this.data = data;
    }

    public abstract void onTick(long currentTime, T data);
  }
}
