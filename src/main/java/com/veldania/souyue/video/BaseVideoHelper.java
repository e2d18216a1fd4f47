/*
 * Base for video helpers: it keeps the owning activity, reads that activity's screen scale from
 * preferences, tracks a dismissed flag and debounces clicks across every helper.
 */
package com.veldania.souyue.video;

import android.app.Activity;

import com.veldania.souyue.utils.PreferenceUtils2;

public abstract class BaseVideoHelper
{
    public Activity activity;
    
    public BaseVideoHelper(Activity activity)
    {
        this.activity = activity;
    }
    
    private boolean locked;
    
    private boolean dismissed;
    
    /**
     * Static, so it is shared by all helpers.
     */
    private static long lastClickTime;
    
    public static boolean isRapidClick()
    {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so clicks at 0, 500 and 900 ms return
        // false, true and false.
        if (time - lastClickTime < 800)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
    public final float getScreenScale()
    {
        return PreferenceUtils2.getInstance().getScale(this.activity);
    }
    
    public final boolean isDismissed()
    {
        return this.dismissed;
    }
    
    public final void dismiss(boolean fromCommunity)
    {
        this.dismissed = true;
    }
    
    public final boolean isLocked()
    {
        return locked;
    }
}
