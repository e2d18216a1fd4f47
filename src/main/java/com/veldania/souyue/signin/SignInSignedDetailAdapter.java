/*
 * Renders one person's sign-in and sign-out record. The top of the row holds the nickname, phone
 * and sex. Below it are two copies of one included block, the upper for sign-in and the lower for
 * sign-out; each shows a status or HH:mm time, an address, a remark such as late, and a connector
 * line. sign_status drives the sign-in block. The sign-out block is filled only when a sign-out
 * time exists and then follows sign_out_status, with SignInAdapter.isEnded deciding whether a
 * pending sign-out counts as missed. Rows are recycled through a tagged holder, so a visibility
 * set in one branch stays on the view until another branch sets it.
 */
package com.veldania.souyue.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.ActivityNavigator;

import java.util.ArrayList;

public final class SignInSignedDetailAdapter extends BaseAdapter {
    // 列表中含有的员工变量
    ArrayList<SignInModel> items;
    Context                context;

    public SignInSignedDetailAdapter(Context context, ArrayList<SignInModel> items) {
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
     * The signin and signout fields point into two instances of the same included layout;
     * signoutView is the whole lower block, kept so it can be hidden as a unit.
     */
    final class SignInSignedDetailViewHolder {
        TextView  nameTv;
        ImageView sexIcon;
        TextView  sexTv;
        TextView  phoneTv;
        ImageView phoneIcon;

        TextView  signinIncludeTv;
        TextView  signinDescTv;
        TextView  signinDescOutTv;
        TextView  signinLocationTv;
        TextView signinDownLine;
        RelativeLayout signinOutView;
        
        View signoutView;
        TextView  signoutIncludeTv;
        TextView signoutDownLine;
        TextView  signoutDescTv;
        TextView  signoutDescOutTv;
        TextView  signoutLocationTv;
        RelativeLayout signoutOutView;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SignInSignedDetailViewHolder holder = null;
        if (null == convertView) {
            holder = new SignInSignedDetailViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.ydy_sign_in_list_detail_signin_layout,
                    null);
            holder.nameTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_name_tv);
            holder.sexIcon = (ImageView)convertView.findViewById(R.id.ydy_sign_in_sex_icon_iv);
            holder.sexTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_sex_tv);
            holder.phoneTv = (TextView)convertView.findViewById(R.id.ydy_sign_in_phone_tv);
            holder.phoneIcon = (ImageView)convertView.findViewById(R.id.ydy_sign_in_phone_icon_iv);

            // Both blocks use identical child ids, so each lookup is made from its own block root;
            // a search from convertView would return the first match for both.
            View signin_view = convertView.findViewById(R.id.ydy_gign_in_detail_signin_view);
            holder.signinIncludeTv = (TextView)signin_view.findViewById(R.id.ydy_sign_in_include_tv);
            holder.signinDescTv = (TextView)signin_view.findViewById(R.id.ydy_sign_in_desc_in_tv);
            holder.signinDownLine = (TextView)signin_view.findViewById(R.id.ydy_sign_in_down_line);
            holder.signinDescOutTv = (TextView)signin_view.findViewById(R.id.ydy_sign_in_desc_out_tv);
            holder.signinLocationTv = (TextView)signin_view.findViewById(R.id.ydy_sing_in_location_tv);
            holder.signinOutView =  (RelativeLayout)signin_view.findViewById(R.id.ydy_sign_in_out_view);

            View signout_view = convertView.findViewById(R.id.ydy_gign_in_detail_signout_view);
            holder.signoutView = convertView.findViewById(R.id.ydy_gign_in_detail_signout_view);
            holder.signoutIncludeTv = (TextView)signout_view.findViewById(R.id.ydy_sign_in_include_tv);
            holder.signoutDownLine = (TextView)signout_view.findViewById(R.id.ydy_sign_in_down_line);
            holder.signoutDescTv = (TextView)signout_view.findViewById(R.id.ydy_sign_in_desc_in_tv);
            holder.signoutDescOutTv = (TextView)signout_view.findViewById(R.id.ydy_sign_in_desc_out_tv);
            holder.signoutLocationTv = (TextView)signout_view.findViewById(R.id.ydy_sing_in_location_tv);
            holder.signoutOutView =  (RelativeLayout)signout_view.findViewById(R.id.ydy_sign_in_out_view);

            convertView.setTag(holder);
        } else {
            holder = (SignInSignedDetailViewHolder)convertView.getTag();
        }
        // This list shows nickname, while SignInDetailAdapter shows name.
        holder.nameTv.setText(items.get(position).nickname);
        holder.phoneTv.setText(items.get(position).mobile);

        holder.phoneIcon.setVisibility(View.VISIBLE);
        String phone = items.get(position).mobile;
        if (phone == null || phone.length() == 0) {
            holder.phoneIcon.setVisibility(View.GONE);
        }
        final SignInSignedDetailViewHolder finalHolder = holder;
        holder.phoneTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty number at click time also hides the icon, the same check made when the
                // row was bound.
                String phone = items.get(position).mobile;
                if (phone == null || phone.length() == 0) {
                    finalHolder.phoneIcon.setVisibility(View.GONE);
                } else {
                    ActivityNavigator.dialPhone(context, phone);
                }
            }
        });
       
        // sex must be non-null; any value other than "男" shows the female icon and label.
        if (items.get(position).sex.equals("男")) {
            holder.sexIcon.setImageResource(R.drawable.ydy_sign_in_mail);
            holder.sexTv.setText("男");
        } else {
            holder.sexIcon.setImageResource(R.drawable.ydy_sign_in_femail);
            holder.sexTv.setText("女");
        }
        SignInModel signInModel = items.get(position);
        holder.signinDescTv.setText("签到");
        // Reset because a recycled row may still have it hidden by a pending sign-out below.
        holder.signinDownLine.setVisibility(View.VISIBLE);
        // Fallback text used when no sign-in address was recorded.
        String addr = signInModel.sign_address;
        if (addr == null || addr.length() == 0) {
            addr = "未获取到地址";
        }
        holder.signinLocationTv.setText(addr);
        // sign_status must be non-null. For "1" and "2", sign_time needs at least 16 characters in
        // yyyy-MM-dd HH:mm form, and characters 11-16 are shown, so a time ending in 08:05:00
        // displays 08:05.
        if (signInModel.sign_status.equals("0")) {
            // 未签到
            holder.signinIncludeTv.setText("未签到");
            holder.signinIncludeTv.setTextColor(context.getResources().getColor(R.color.ydy_sign_in_red));
            // INVISIBLE rather than GONE keeps the remark area's space in the layout.
            holder.signinOutView.setVisibility(View.INVISIBLE);
            
        } else if (signInModel.sign_status.equals("1")) {
            // 已签到
            holder.signinIncludeTv.setText(signInModel.sign_time.substring(11, 16));
            holder.signinIncludeTv.setTextColor(context.getResources().getColor(R.color.color_black_33));
            holder.signinDescOutTv.setVisibility(View.INVISIBLE);
            holder.signinOutView.setVisibility(View.VISIBLE);
            
        } else if (signInModel.sign_status.equals("2")) {
            // 迟到
            holder.signinIncludeTv.setText(signInModel.sign_time.substring(11, 16));
            // The late remark uses the out-text view that status "1" hides.
            holder.signinDescOutTv.setText("迟到");
            holder.signinIncludeTv.setTextColor(context.getResources().getColor(R.color.ydy_sign_in_red));
            holder.signinDescOutTv.setVisibility(View.VISIBLE);
            holder.signinOutView.setVisibility(View.VISIBLE);
            
        }
        
        // The sign-out block is filled only when a sign-out time is present; a null or empty time
        // goes to the final else branch.
        if (signInModel.sign_out_time != null && signInModel.sign_out_time.length() > 0) {
            holder.signoutDescTv.setText("签退");
            addr = signInModel.sign_out_address;
            if (addr == null || addr.length() == 0) {
                addr = "未获取到地址";
            }
            holder.signoutLocationTv.setText(addr);
            holder.signoutView.setVisibility(View.VISIBLE);
            // With status "0" the activity's day-level end decides. After the end day the sign-out
            // is shown as missed in red. Before it, the whole sign-out block and the sign-in
            // connector line are hidden, so the record stops at sign-in.
            if (signInModel.sign_out_status.equals("0")) {
                // 未签退
                if (SignInAdapter.isEnded(signInModel.a_end_time, signInModel.curr_time)) {
                    holder.signoutIncludeTv.setText("未签退");
                    holder.signoutIncludeTv.setTextColor(context.getResources().getColor(R.color.ydy_sign_in_red));
                    holder.signoutOutView.setVisibility(View.GONE);
                } else {
                    holder.signinDownLine.setVisibility(View.GONE);
                    holder.signoutView.setVisibility(View.GONE);
                }
            } else if (signInModel.sign_out_status.equals("1")) {
                // 已签退
                holder.signoutIncludeTv.setText(signInModel.sign_out_time.substring(11, 16));
                holder.signoutDescOutTv.setVisibility(View.INVISIBLE);
                holder.signoutIncludeTv.setTextColor(context.getResources().getColor(R.color.color_black_33));
                // For "1" and "2", sign_out_time needs the same 16-character form as sign_time,
                // and characters 11-16 are shown.
                holder.signoutOutView.setVisibility(View.VISIBLE);
                
            }  else if (signInModel.sign_out_status.equals("2")) {
                // 早退
                holder.signoutIncludeTv.setText(signInModel.sign_out_time.substring(11, 16));
                holder.signoutDescOutTv.setVisibility(View.VISIBLE);
                holder.signoutIncludeTv.setTextColor(context.getResources().getColor(R.color.ydy_sign_in_red));
                holder.signoutOutView.setVisibility(View.VISIBLE);
                
            }
        } else {
            // Without any sign-out time the label reads 未签退 and the remark area is removed.
            holder.signoutIncludeTv.setText("未签退");
            holder.signoutOutView.setVisibility(View.GONE);
        }
        // The sign-out block is the last in the row, so its connector line is always hidden;
        // INVISIBLE keeps its space.
        holder.signoutDownLine.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
