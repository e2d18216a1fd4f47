/*
 * Shows one row per SignInModel with the person's name, phone number and sex, reusing row views
 * through a holder stored in the row's tag. The phone icon appears only when a number exists.
 * Tapping the number text opens the dialer through ActivityNavigator, and does nothing when the
 * number is empty.
 */
package com.veldania.souyue.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.ActivityNavigator;

import java.util.ArrayList;

/**
 * 签到详情的adapter
 */

public final class SignInDetailAdapter extends BaseAdapter {
    // 列表中含有的员工变量
    ArrayList<SignInModel> items;
    Context                context;

    public SignInDetailAdapter(Context context, ArrayList<SignInModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Holds a row's child views so a recycled row needs no new lookups.
     */
    final class SignInDetailViewHolder {
        TextView  nameTv;
        ImageView sexIcon;
        TextView  sexTv;
        TextView  phoneTv;
        ImageView phoneIcon;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SignInDetailViewHolder holder = null;
        if (null == convertView) {
            holder = new SignInDetailViewHolder();
            convertView = LinearLayout
                    .inflate(context, R.layout.ydy_sign_in_list_detail_none_layout, null);
            holder.nameTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_name_tv);
            holder.sexIcon = (ImageView)convertView.findViewById(R.id.ydy_sign_in_sex_icon_iv);
            holder.sexTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_sex_tv);
            holder.phoneTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_phone_tv);
            holder.phoneIcon = (ImageView)convertView.findViewById(R.id.ydy_sign_in_phone_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (SignInDetailViewHolder)convertView.getTag();
        }
        holder.nameTv.setText(items.get(position).name);
        holder.phoneTv.setText(items.get(position).mobile);

        // Reset to visible first, because a recycled row may still be GONE from an entry that had
        // no number.
        holder.phoneIcon.setVisibility(View.VISIBLE);
        String phone = items.get(position).mobile;
        if (phone == null || phone.length() == 0) {
            holder.phoneIcon.setVisibility(View.GONE);
        }
        holder.phoneTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read from the list at click time, not from the bound view.
                String phone = items.get(position).mobile;
                if (phone == null || phone.length() == 0) {
                } else {
                    ActivityNavigator.dialPhone(context, phone);
                }
            }
        });
        // sex must be non-null; any value other than "男", including an empty one, shows the female
        // icon and label.
        if (items.get(position).sex.equals("男")) {
            holder.sexIcon.setImageResource(R.drawable.ydy_sign_in_mail);
            holder.sexTv.setText("男");
        } else {
            holder.sexIcon.setImageResource(R.drawable.ydy_sign_in_femail);
            holder.sexTv.setText("女");
        }
        return convertView;
    }
}
