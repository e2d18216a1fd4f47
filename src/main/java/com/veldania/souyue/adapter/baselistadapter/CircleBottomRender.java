/*
 * Fills the bottom strip of a circle-style row with the nickname, the creation time, and up and
 * comment buttons whose text joins a count with a label. The up button's icon and text colour show
 * whether the item is already upped. Click listeners are added in setListeners, which the adapter
 * calls after createView, and clicks go to the listener. The up click also passes this render,
 * whose public setFavorState, refreshUpCount and playAddOneAnimation can then update the strip.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.veldania.souyue.R;

public final class CircleBottomRender extends BaseBottomItem implements View.OnClickListener {
    
    private TextView nicknameView;
    private TextView createTimeView;
    
    public TextView upView;
    
    public TextView followView;
    
    public TextView addOneView; // "+1" 动画效果
    
    public CircleBottomRender(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }
    
    @Override
    public View createView() {
        itemView = View.inflate(context, R.layout.listitem_bottom_2, null);
        createTimeView = (TextView) itemView.findViewById(R.id.tv_cricle_create_time);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_cricle_nickname);
        upView = (TextView) itemView.findViewById(R.id.tv_cricle_good);
        followView = (TextView) itemView.findViewById(R.id.tv_cricle_follow);
        addOneView = (TextView) itemView.findViewById(R.id.tv_add_one);
        return super.createView();
    }
    
    @Override
    public void setListeners() {
        super.setListeners();
        // These calls need the views found in createView, so setListeners must follow it, which is
        // the order the adapter uses.
        upView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }
    
    @Override
    public void bindData(int position) {
        super.bindData(position);
        if (itemData != null) {
            
            ListItemUtils.setTextOrHide(nicknameView, itemData.getSource());
            ListItemUtils.setTimeText(createTimeView, itemData.getCtime());
            
            // 点赞和添加评论
            ListItemUtils.setCountText(upView, itemData.getUpCount(), context.getString(R.string.up_text));
            ListItemUtils.setCountText(followView, itemData.getCommentCount(), context.getString(R.string.comment_text));
            
            // Position tags are rewritten on each bind, so a recycled strip always carries its
            // current row.
            upView.setTag(Integer.valueOf(position));
            followView.setTag(Integer.valueOf(position));
            
            // Only an isUp value of exactly 1 counts as upped; any other value shows the plain
            // icon and colour.
            setFavorState(itemData.getIsUp() == 1);// 点赞状态切换
        }
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int viewID = v.getId();
            
            if (viewID == upView.getId())
                listener.onUpClick(this, v, position);
            else if (viewID == followView.getId()) listener.onCommentClick(position);
        }
    }
    
    /**
     * 点赞
     */
    public void setFavorState(boolean isUp) {
        
        Drawable drawable = null;
        int textColorId;
        if (isUp) {
            drawable = context.getResources().getDrawable(R.drawable.cricle_list_item_good_press_icon);
            textColorId = R.color.text_red;
        } else {
            drawable = context.getResources().getDrawable(R.drawable.cricle_list_item_good_icon);
            textColorId = R.color.cricle_source_date_color;
        }
        // Bounds are required because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        upView.setCompoundDrawables(drawable, null, null, null);
        
        int color = context.getResources().getColor(textColorId);
        upView.setTextColor(color);
    }
    
    /**
     * +1 动画
     */
    public void playAddOneAnimation() {
        addOneView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.addone);
        addOneView.startAnimation(animation);
        // The view is hidden right after the animation starts. The parent still draws a child
        // whose animation is running, so the +1 plays once and then stays hidden.
        addOneView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * 刷新点赞数
     */
    public void refreshUpCount() {
        // This reads itemData's current up count, so the shown value changes only after itemData
        // itself has been updated. bindData must have run first.
        ListItemUtils.setCountText(upView, itemData.getUpCount(), context.getString(R.string.up_text));
    }
}
