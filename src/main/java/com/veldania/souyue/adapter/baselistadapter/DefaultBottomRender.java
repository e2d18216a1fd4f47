/*
 * Fills the default bottom strip with the source, the time, the comment, up and visit counts, a
 * tag, and an action button whose handling depends on itemViewType. Type 1 hides the button. Type
 * 5 shows it with a bubble image, lets the item's show-menu value decide whether it stays visible,
 * and sends its clicks to showBubbleMenu. Only for type 5 does createView attach the click
 * listener.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.view.BorderTextView;

/**
 * 默认的底部信息
 * 
 */
public final class DefaultBottomRender extends BaseBottomItem implements View.OnClickListener {
    
    private TextView sourceView;
    private TextView timeView;
    private LinearLayout congratLayout;
    private ImageView upIcon;
    private TextView upCountView;
    private ImageView commentIcon;
    private TextView commentCountView;
    private ImageView visitIcon;
    private TextView visitCountView;
    private BorderTextView tagView;
    private ImageView addButton;
    
    public DefaultBottomRender(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }
    
    @Override
    public View createView() {
        
        // Each view below is looked up once; bindData and onClick use these fields.
        itemView = View.inflate(context, R.layout.listitem_bottom_1, null);
        
        addButton = (ImageView) itemView.findViewById(R.id.home_wgd_ib_add);
        sourceView = (TextView) itemView.findViewById(R.id.home_wgd_tv_news);
        timeView = (TextView) itemView.findViewById(R.id.home_wgd_tv_time);
        congratLayout = (LinearLayout) itemView.findViewById(R.id.home_wgd_tx_congraduation);
        upIcon = (ImageView) itemView.findViewById(R.id.imageView2);
        commentIcon = (ImageView) itemView.findViewById(R.id.imageView3);
        visitIcon = (ImageView) itemView.findViewById(R.id.iv_visit);
        visitCountView = (TextView) itemView.findViewById(R.id.tv_visit);
        upCountView = (TextView) itemView.findViewById(R.id.home_wgd_tv_great);
        commentCountView = (TextView) itemView.findViewById(R.id.home_wgd_tv_comment);
        tagView = (BorderTextView) itemView.findViewById(R.id.tv_home_bottom_spacial);
        
        // itemViewType is read here, before any bind. Types other than 1 and 5 leave the button as
        // the layout defines it.
        if (itemViewType == 1) {
            addButton.setVisibility(View.GONE);
        } else if(itemViewType == 5){
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(this);
        }
        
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
            
            tagView.setTagText(itemData.getTag());
            if (itemViewType == 1) {
                addButton.setVisibility(View.GONE);
            } else if(itemViewType == 5){
                // The button is first forced to VISIBLE, then setMenuVisibility may hide it again
                // depending on getShowMenu.
                addButton.setImageResource(R.drawable.home_selector_bubble);
                addButton.setVisibility(View.VISIBLE);
                ListItemUtils.setMenuVisibility(addButton, itemData.getShowMenu());
            }
            // The stored position is what onClick passes as the item index to the menu callbacks.
            addButton.setTag(position);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The callback is chosen by the same itemViewType that set the button up in
            // createView.
            if (v.getId() == addButton.getId()) {
                if (itemViewType == 1)
                    listener.showItemMenu(v, ((Integer) addButton.getTag()).intValue(), position);
                else if (itemViewType == 5)
                    listener.showBubbleMenu(v, ((Integer) addButton.getTag()).intValue(), position);
            }
        }
    }
}
