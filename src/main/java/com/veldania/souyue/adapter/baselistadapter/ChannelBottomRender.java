/*
 * Fills the bottom strip of a channel-style row from itemData: source, time, tag, channel name and
 * a menu button. It also shows a block of comment, up and visit counts, but only when neither the
 * channel name nor the menu button is visible. Views are looked up once in createView, and
 * bindData runs for each position. Clicks on the channel name or the menu button go to the
 * listener with the stored position.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.view.BorderTextView;

public final class ChannelBottomRender extends BaseBottomItem implements View.OnClickListener {
    
    private TextView sourceView;
    private TextView timeView;
    private View congratLayout;
    private ImageView upIcon;
    private TextView upCountView;
    private ImageView commentIcon;
    private TextView commentCountView;
    private ImageView visitIcon;
    private TextView visitCountView;
    private TextView channelView;
    private BorderTextView tagView;
    private ImageView addButton;
    
    public ChannelBottomRender(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }
    
    @Override
    public View createView() {
        // bindData and onClick use the fields filled below, so createView must run before them.
        itemView = View.inflate(context, R.layout.listitem_bottom_3, null);
        addButton = (ImageView) itemView.findViewById(R.id.home_wgd_ib_add);
        sourceView = (TextView) itemView.findViewById(R.id.home_wgd_tv_news);
        upIcon = (ImageView) itemView.findViewById(R.id.imageView2);
        commentIcon = (ImageView) itemView.findViewById(R.id.imageView3);
        visitIcon = (ImageView) itemView.findViewById(R.id.iv_visit);
        visitCountView = (TextView) itemView.findViewById(R.id.tv_visit);
        upCountView = (TextView) itemView.findViewById(R.id.home_wgd_tv_great);
        commentCountView = (TextView) itemView.findViewById(R.id.home_wgd_tv_comment);
        timeView = (TextView) itemView.findViewById(R.id.home_wgd_tv_time);
        tagView = (BorderTextView) itemView.findViewById(R.id.tv_home_bottom_spacial);
        channelView = (TextView) itemView.findViewById(R.id.home_wgd_tv_come);
        congratLayout = itemView.findViewById(R.id.home_wgd_tx_congraduation);
    
        // Both click listeners are attached once, when the views are built, and stay in place
        // across rebinding.
        channelView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        
        return super.createView();
    }
    
    @Override
    public void bindData(int position) {
        super.bindData(position);
        
        if (itemData != null) {
            
            // 来源
            ListItemUtils.setTextOrHide(sourceView, itemData.getSource());
            
            // 时间
            ListItemUtils.setTimeText(timeView, itemData.getCtime());
            
        	// tag
            tagView.setTagText(itemData.getTag());
            // The 10-pixel left margin is set only when a tag is present. A null tag leaves the
            // button's margins as they already were.
            if(itemData.getTag() != null){
            	// addButton跟tag之间的margin也加大
            	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            	params.setMargins(10, 0, 0, 0);
            	addButton.setLayoutParams(params);
            }
            
            // 频道:
            boolean channelVisible = ListItemUtils.setTextOrHide(channelView, itemData.getChannelName());
            
            // 菜单按钮
            boolean menuVisible = ListItemUtils.setMenuVisibility(addButton, itemData.getShowMenu());
            // The position stored on the button is what onClick passes to showItemMenu as the item
            // index.
            addButton.setTag(position);
            
            // congratulate layout containing comment count, visit count and so on.
            if(menuVisible == false && channelVisible == false){
            	congratLayout.setVisibility(View.VISIBLE);
                // 评论数和点赞数
                ListItemUtils.setVisibilityByCount(commentIcon, itemData.getCommentCount());
                ListItemUtils.setVisibilityByCount(upIcon, itemData.getUpCount());
                ListItemUtils.setCount(commentCountView, itemData.getCommentCount());
                ListItemUtils.setCount(upCountView, itemData.getUpCount());
                // 访问数
                if (config.AppConfig.isVisitCountHidden()) {
                    visitIcon.setVisibility(View.GONE);
                    visitCountView.setVisibility(View.GONE);
                } else {
                	ListItemUtils.setVisibilityByCount(visitIcon, itemData.getVisitCount());
                	ListItemUtils.setCount(visitCountView, itemData.getVisitCount());
                }
            }
            else{
            	congratLayout.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int viewID = v.getId();
            // Clicks are matched by view id against the two views given this listener in
            // createView.
            if (viewID == channelView.getId()) {
                listener.onChannelClick(position);
            } else if(viewID == addButton.getId()){
                // The button's Integer tag, set in bindData, is passed together with the inherited
                // position field.
                listener.showItemMenu(v, ((Integer) addButton.getTag()).intValue(), position);
            }
        }
    }
}
