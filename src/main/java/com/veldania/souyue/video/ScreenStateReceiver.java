/*
 * Wraps a broadcast receiver that listens for screen on, screen off and user present events and
 * passes only screen off to a listener. Call setScreenListener before register, and pair each
 * register with one unregister on the same context.
 */
package com.veldania.souyue.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ScreenStateReceiver
{
    
    private Context context;
    
    private ScreenReceiver receiver;
    
    public ScreenStateReceiver(Context context)
    {
        this.context = context;
        receiver = new ScreenReceiver();
    }
    
    public interface ScreenStateListener
    {
        public void onScreenOff();
    }
    
    private ScreenStateListener screenListener;
    
    public final void setScreenListener(ScreenStateListener screenListener)
    {
        this.screenListener = screenListener;
    }
    
    public final void register()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }
    
    public final void unregister()
    {
        // Android throws IllegalArgumentException if the receiver is not currently registered, so
        // this must follow register.
        context.unregisterReceiver(receiver);
    }
    
    private final class ScreenReceiver extends BroadcastReceiver
    {
        
        /**
         * Holds the last action received.
         */
        private String action = null;

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action))
            {
            }
            else if (Intent.ACTION_SCREEN_OFF.equals(action))
            {
                // The listener must be set by this point; screen on and user present are received
                // but ignored.
                screenListener.onScreenOff();
            }
            else if (Intent.ACTION_USER_PRESENT.equals(action))
            {
            }
            
        }
        
    }
    
}
