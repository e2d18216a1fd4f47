/*
 * Binds each SignInModel in the caller's list to one row of the sign-in list. A row shows the
 * activity name, a URL-decoded HTML description and a formatted time range. Organisers also get a
 * link to the attendee list. A round action button shows, through its text and drawable, whether
 * the user can sign in, can sign out, or has nothing to do. The row's state comes from comparing
 * the server-supplied curr_time with the activity's start and end times through the static helpers
 * at the bottom, which SignInSignedDetailAdapter also calls. A click on the button passes the
 * model to the WheelPicker callback, carrying the button label in a_desc for the length of that
 * call.
 */
package com.veldania.souyue.signin;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.league.wheel.WheelPicker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 签到主页面的adapter
 */
public final class SignInAdapter extends BaseAdapter {
    /**
     * The caller's list itself, stored by reference; getCount and getView read it on every call,
     * so changes to it appear once the list view redraws.
     */
    ArrayList<SignInModel> models;
    Context                context;
    /**
     * Receives the clicked row's model from the action button; see the a_desc swap in getView.
     */
    private WheelPicker.OnItemSelectListener callBack;

    public SignInAdapter(Context context, ArrayList<SignInModel> models, WheelPicker.OnItemSelectListener callBack) {
        this.context = context;
        this.models = models;
        this.callBack = callBack;
    }

    @Override
    public final int getCount() {
        return models.size();
    }

    @Override
    public final Object getItem(final int position) {
        return models.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    final class SignInViewHolder {
        TextView titleTv;
        TextView descTv;
        TextView timeTv;
        Button actionBtn;
        TextView finishTv;
        TextView checkTv;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SignInViewHolder holder = null;
        // convertView is null when the list has no recycled row to offer; otherwise its tag
        // already holds a holder built in this branch.
        if (null == convertView) {
            holder = new SignInViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.ydy_sign_in_adapter_layout, null);
            holder.titleTv = (TextView)convertView.findViewById(R.id.ydy_sing_in_title_tv);
            holder.descTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_desc_tv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_time_tv);
            holder.actionBtn = (Button)convertView.findViewById(R.id.ydy_sign_in_btn);
            holder.finishTv = (TextView)convertView.findViewById(R.id.sys_sign_in_finish_tv);
            holder.checkTv = (TextView)convertView.findViewById(R.id.sys_sign_in_check_tv);
            convertView.setTag(holder);
        } else {
            holder = (SignInViewHolder)convertView.getTag();
        }
        SignInModel model = models.get(position);
        holder.titleTv.setText(model.a_name);
        try {
            // a_desc arrives URL-encoded; it is decoded as UTF-8 first and the result is then
            // rendered as HTML markup.
            holder.descTv.setText(Html.fromHtml(URLDecoder.decode(model.a_desc, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        holder.timeTv.setText("活动时间：" + formatActivityTime(model.a_start_time, model.a_end_time));
        // 是否为组织者
        if (model.isAuthor.equals("0")) {
            holder.checkTv.setVisibility(View.GONE);
        } else {
            holder.checkTv.setVisibility(View.VISIBLE);
            // 查看签到列表详情
            holder.checkTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The model is looked up at click time and sent as an extra, which compiles
                    // only because SignInModel is Parcelable or Serializable.
                    context.startActivity(new Intent(context, SignInListDetailActivity.class)
                            .putExtra("SignInModel", models.get(position)));
                }
            });
        }

        // Labelled block: break statusCheck skips the sign-out checks once the sign-in rules have
        // settled the button. isEnded works on whole days, so the activity counts as ended only
        // from the day after its end date.
        statusCheck:
        if (isEnded(model.a_end_time, model.curr_time)) {
            // 已结束
            holder.finishTv.setVisibility(View.VISIBLE);
            holder.actionBtn.setText("");
            holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_grey);
        } else {
            // 未结束
            holder.finishTv.setVisibility(View.GONE);
            // Full-precision comparison: on the last day, a current time later than a_end_time
            // still shows the finished label even though isEnded is false.
            boolean isExpire = (parseTimeMillis(model.curr_time, "yyyy-MM-dd HH:mm:ss") > parseTimeMillis(
                    model.a_end_time, "yyyy-MM-dd HH:mm:ss"));
            if (isExpire) {
                holder.finishTv.setVisibility(View.VISIBLE);
            }
            // Not signed in yet: daysBetween(start, curr) below zero means today is before the
            // start day, e.g. a start two days ahead gives -2.
            if ("0".equals(model.sign_status)) {
                // 未签到
                if (daysBetween(model.a_start_time, model.curr_time) < 0) {
                    // 即将签到
                    holder.actionBtn.setText("");
                    holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_not_start);
                    break statusCheck;
                } else {
                    // Only this path shows the sign-in label; the expired case below has no break,
                    // so the sign-out checks after it may still replace its grey state.
                    if (!isExpire) {
                        holder.actionBtn.setText("签到");
                        holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_qing_selector);
                        break statusCheck;
                    }else{
                        holder.actionBtn.setText("");
                        holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_grey);
                    }
                }

            } else if ("1".equals(model.sign_status)) {
                // 已签到
            } else if ("2".equals(model.sign_status)) {
                // 迟到
            }
            // Reached for sign_status "1" or "2" and for an expired "0"; the sign-out status sets
            // the button last.
            if ("0".equals(model.sign_out_status)) {
                // 未签退
                if (daysBetween(model.a_end_time, model.curr_time) > 0) {
                    // 活动结束不能签退
                    holder.actionBtn.setText("");
                    holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_grey);
                } else {
                    holder.actionBtn.setText("签退");
                    holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_orange_selector);
                }
            } else if ("1".equals(model.sign_out_status)) {
                // 正常签退
                holder.actionBtn.setText("");
                holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_grey);
            } else if ("2".equals(model.sign_out_status)) {
                // 早退
                holder.actionBtn.setText("");
                holder.actionBtn.setBackgroundResource(R.drawable.ydy_sign_in_circle_grey);
            }
        }
        final SignInViewHolder finalHolder = holder;
        holder.actionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 首先判断是签退还是签到，然后判断点击是否有效
                String status = finalHolder.actionBtn.getText().toString();
                // The callback receives only the model, so the button label ("签到", "签退" or empty)
                // travels in a_desc during the call, and the description is restored afterwards; a
                // callback that keeps the model and reads a_desc later sees the description again.
                String desc = model.a_desc;
                model.a_desc = status;
                callBack.onItemSelected(model);
                model.a_desc = desc;
            }
        });
        return convertView;
    }
    /**
     * True only from the calendar day after endTime's date; both strings need at least a
     * yyyy-MM-dd prefix.
     */
    public static boolean isEnded(String endTime, String currentTime) {
        long res = daysBetween(endTime, currentTime);
        return res > 0;
    }
    /**
     * 获取两个日期的日期差
     * 
     * @param endTime Date format like: yyyy-MM-dd
     * @param currentTime Date format like: yyyy-MM-dd
     */
    public static long daysBetween(String endTime, String currentTime) {
        // DateFormat.parse(String) stops after the pattern, so only the yyyy-MM-dd prefix counts
        // and both values fall on local midnight; an end day two days before the current day
        // yields 2, and the same day yields 0.
        long end = parseTimeMillis(endTime, "yyyy-MM-dd");
        long curr = parseTimeMillis(currentTime, "yyyy-MM-dd");
        return (curr - end) / (1000 * 3600 * 24);
    }
    /**
     * Both arguments need at least 16 characters in yyyy-MM-dd HH:mm form: characters 0-10 are the
     * date and 11-16 the HH:mm. The same date gives "date 09:00-18:30"; otherwise the result is
     * the first 16 characters of each joined by "-".
     */
    public static String formatActivityTime(String a_start_time, String a_end_time) {
        String yearTxtBegin = a_start_time.substring(0, 10);
        String dateTxtBegin = a_start_time.substring(11, 16);
        String yearTxtEnd = a_end_time.substring(0, 10);
        String dateTxtEnd = a_end_time.substring(11, 16);
        if (yearTxtBegin.equals(yearTxtEnd)) {// 同一天
            return yearTxtBegin + " " + dateTxtBegin + "-" + dateTxtEnd;
        } else {
            return a_start_time.substring(0, 16) + "-" + a_end_time.substring(0, 16);
        }
    }
    /**
     * The second argument is the pattern. If parsing fails, the Calendar still
     * holds the current time, so the current time is returned.
     */
    public static long parseTimeMillis(String s, String pattern) {
        // A new formatter is made on every call, using the default locale and time zone, and it
        // parses leniently by default.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(f.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

}
