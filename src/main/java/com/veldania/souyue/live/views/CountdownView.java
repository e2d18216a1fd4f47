/*
 * Shows a live countdown as two-digit day, hour, minute and second cells, driven by an Android
 * CountDownTimer that ticks once a second. Callers set colors and title, then call initViews() to
 * build the cells, then setTotalMillis() and start(). Each tick splits the remaining milliseconds
 * into the eight digit cells through updateDisplay, and the optional listener hears when the timer
 * finishes. stop() and reset() cancel the shared timer field.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.utils.DensityUtils;

public class CountdownView extends LinearLayout {

    public interface CountdownListener {
        public void onFinish();
    }

    /**
     * Optional; when null, the end of the countdown reaches no caller.
     */
    CountdownListener listener;
    /**
     * Duration that start() hands to a new timer; 0 until setTotalMillis() or reset() sets it.
     */
    private long totalMillis;
    private CountDownTimer timer;

    private TextView dayOnes;
    private TextView dayTens;
    private TextView hourOnes;
    private TextView hourTens;
    private TextView minuteOnes;
    private TextView minuteTens;
    private TextView secondOnes;
    private TextView secondTens;
    /**
     * Hex color without the leading '#', which createLabelView and the digit builder prepend or
     * take as given; read only when initViews() builds the views, so later changes need another
     * initViews().
     */
    private String strokeColor = "ffffff";
    private String textColor = "ffffff";
    private String title = "倒计时:";
    private Context context;

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Must run before start() or reset(), because updateDisplay writes to the digit fields that
     * stay null until here. Calling it again builds fresh cells with the current title and colors
     * in place of the old ones.
     */
    public void initViews() {

        setOrientation(HORIZONTAL);

        dayTens = createDigitView();
        dayOnes = createDigitView();
        hourTens = createDigitView();
        hourOnes = createDigitView();
        minuteTens = createDigitView();
        minuteOnes = createDigitView();
        secondTens = createDigitView();
        secondOnes = createDigitView();
        
        // Clears cells from any earlier call so the row is not doubled.
        removeAllViews();
        addView(createLabelView(title));
        addView(dayTens);
        addView(dayOnes);
        addView(createLabelView("天"));
        addView(hourTens);
        addView(hourOnes);
        addView(createLabelView("时"));
        addView(minuteTens);
        addView(minuteOnes);
        addView(createLabelView("分"));
        addView(secondTens);
        addView(secondOnes);
        addView(createLabelView("秒"));
    }

    private TextView createLabelView(String division) {
        TextView labelView = new TextView(context);
        // An empty or null label yields a blank TextView with no text set. A color that
        // Color.parseColor rejects is ignored, keeping the default text color.
        if (!TextUtils.isEmpty(division)) {
        	try {
        		labelView.setTextColor(Color.parseColor("#"+textColor));
			} catch (Exception e) {
			}
            labelView.setText(" " + division + " ");
        }
        return labelView;
    }

    private TextView createDigitView() {
        return new TextViewBuilder(context)//
                .setTextColor(textColor)
                .setStrokeColor(strokeColor).setSolidColor(null)//
                .setCornerRadius(DensityUtils.dip2px(context, 12))//
                .setStrokeWidth(DensityUtils.dip2px(context, 0.5f))//
                .build();
    }

    /**
     * Splits milliseconds into two-digit parts by repeated modulo and division. Example: 90061000
     * ms is 90061 s, giving 1 s and 1501 min, then 1 min and 25 h, then 1 h and 1 day, so every
     * pair shows "01".
     */
    private void updateDisplay(long millisUntilFinished) {

        String seconds;
        String minutes;
        String hours;
        String days;

        // Integer division drops any partial second.
        long totalSeconds = millisUntilFinished / 1000;

        seconds = "" + (int) (totalSeconds % 60);
        totalSeconds /= 60;

        minutes = "" + (int) (totalSeconds % 60);
        totalSeconds /= 60;

        hours = "" + (int) (totalSeconds % 24);
        totalSeconds /= 24;

        // Only two day digits fit, so 100 or more days wrap, e.g. 123 days shows as 23.
        days = "" + (int) (totalSeconds % 100);

        // Padding to two characters makes substring(0,1) and substring(1,2) safe for every value 0
        // to 99.
        if (days.length() == 1) {
            days = "0" + days;
        }

        if (hours.length() == 1) {
            hours = "0" + hours;
        }

        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }

        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }

        dayTens.setText("" + days.substring(0, 1));
        dayOnes.setText("" + days.substring(1, 2));

        hourTens.setText("" + hours.substring(0, 1));
        hourOnes.setText("" + hours.substring(1, 2));

        minuteTens.setText("" + minutes.substring(0, 1));
        minuteOnes.setText("" + minutes.substring(1, 2));

        secondTens.setText("" + seconds.substring(0, 1));
        secondOnes.setText("" + seconds.substring(1, 2));
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    /**
     * Cancels any earlier timer first so only one ever drives the display.
     */
    public void start() {

        if (null != timer) {
            timer.cancel();
        }

        timer = new CountDownTimer(this.totalMillis, 1000L) {
            public void onTick(long millisUntilFinished) {
                updateDisplay(millisUntilFinished);
            }

            // The cells are not updated here and keep the last ticked value.
            public void onFinish() {
                if (null != listener) {
                    listener.onFinish();
                }
            }

        };
        timer.start();
    }

    public void stop() {
        if (null != timer) {
            timer.cancel();
        }
    }

    public void reset(long totalMillis) {
        // Cancels a running timer, keeps the new total for the next start() and shows every cell
        // as 0.
        stop();
        this.totalMillis = totalMillis;
        updateDisplay(0);
    }

}
