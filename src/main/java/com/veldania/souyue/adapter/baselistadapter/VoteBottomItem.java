/*
 * Drives a footer bar with up, down and comment counts plus favorite and share icons. bindData
 * fills the counts and the up, down and favorite states from itemData. setListeners sends taps on
 * the three count areas and the two icons to onClick, which passes them to the adapter's listener
 * with the row position. The listener receives this holder, so after a vote or favorite it can
 * call the state setters and refresh methods to redraw just this bar.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.ui.ToastHelper;

public final class VoteBottomItem extends BaseBottomItem implements View.OnClickListener {
	
	/** 底部1 */
	public TextView goodText, downText, followText;
	public ImageView likeIcon,shareIcon;
	
	public VoteBottomItem(Context context, int bottomType, BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_bottom_4, null);	
		goodText =(TextView) itemView.findViewById(R.id.tv_cricle_good);
		downText=(TextView)itemView.findViewById(R.id.tv_cricle_down);
		followText=(TextView)itemView.findViewById(R.id.tv_cricle_follow);
		likeIcon=(ImageView)itemView.findViewById(R.id.tv_cricle_like);
		shareIcon=(ImageView)itemView.findViewById(R.id.tv_cricle_share);
		return super.createView();
	}

	

	@Override
	public final void bindData(final int position) {
		super.bindData(position);
		if (itemData != null) {
			ListItemUtils.setCountText(goodText, itemData.getUpCount(), context.getString(R.string.up_text));
			ListItemUtils.setCountText(downText, itemData.getDownCount(), context.getString(R.string.down_text));
			ListItemUtils.setCountText(followText, itemData.getCommentCount(), context.getString(R.string.comment_text));
			// Each clickable view stores the row position as its tag, so code that receives only
			// the view can find the row.
			goodText.setTag(position);
			downText.setTag(position);
			followText.setTag(position);	
			likeIcon.setTag(position);
			shareIcon.setTag(position);
			// A flag of 1 means the user already did the action; any other value draws the normal
			// state.
			setUpState(itemData.getIsUp() == 1);
			setDownState(itemData.getIsDown() == 1);
			setFavoriteState(itemData.getIsFavorator() == 1);
		}
	}
	
	
	// 设置收藏状态
	public final void setFavoriteState(boolean isFavorite) {
		// Switches the favorite icon between the pressed and normal drawables; unlike the vote
		// states, it leaves text colour alone.
		Drawable favoriteDrawable=null;
		if(isFavorite){
			favoriteDrawable=context.getResources().getDrawable(R.drawable.btn_fav_pre);//有收藏图片
		}else{
			favoriteDrawable=context.getResources().getDrawable(R.drawable.btn_fav_nor);	
		}
		likeIcon.setImageDrawable(favoriteDrawable);
	}

	/**
	 * 设置点过赞的状态（图标和文字颜色）
	 * 
	 * @param isUp
	 * @return void
	 */
	public final void setUpState(boolean isUp) {
		int colorId;
		Drawable upDrawable;
		if (isUp) {
			upDrawable = context.getResources().getDrawable(R.drawable.btn_up_pre);
			colorId = R.color.text_red;
		} else {
			upDrawable = context.getResources().getDrawable(R.drawable.btn_up_nor);
			colorId = R.color.cricle_source_date_color;
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
		// minimum width and height.
		upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
		goodText.setCompoundDrawables(upDrawable,null,null,null);
		goodText.setTextColor(context.getResources().getColor(colorId));
	}

	/**
	 * 设置过踩的状态（图标和文字颜色）
	 * 
	 * @param isDown
	 * @return void
	 */
	public final void setDownState(boolean isDown) {
		int colorId;
		Drawable downDrawable;
		if (isDown) {
			downDrawable = context.getResources().getDrawable(R.drawable.btn_down_pre);
			colorId = R.color.text_red;
		} else {
			downDrawable = context.getResources().getDrawable(R.drawable.btn_down_nor);
			colorId = R.color.cricle_source_date_color;
		}
		// Same bounds step as for the up icon, needed before setCompoundDrawables.
		downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
		downText.setCompoundDrawables(downDrawable,null,null,null);
		downText.setTextColor(context.getResources().getColor(colorId));
	}
	

	
	@Override
	public final void setListeners() {
		super.setListeners();
		// Taps on the lay1, lay2 and lay3 containers, not just their text views, trigger up, down
		// and comment.
		itemView.findViewById(R.id.lay1).setOnClickListener(this);	
		itemView.findViewById(R.id.lay2).setOnClickListener(this);
		itemView.findViewById(R.id.lay3).setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);	
	}
	

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			if (v.getId() == R.id.lay1) {
				// A vote the user already made shows a toast and returns, so the listener is not
				// asked to vote twice; down works the same way.
				if (itemData.getIsUp() == 1) {
					ToastHelper.makeText(context, R.string.detail_have_ding, Toast.LENGTH_SHORT);
					ToastHelper.show();
					return;
				}
				// The holder is passed so the listener can later call setUpState and
				// refreshUpCount on this bar.
				listener.onUpClick(this, v, position);				
			} else if (v.getId() ==R.id.lay2) {
				if (itemData.getIsDown() == 1) {
					ToastHelper.makeText(context, R.string.detail_have_cai, Toast.LENGTH_SHORT);
					ToastHelper.show();
					return;
				}
				listener.onDownClick(this, position);
			}else if(v.getId()==R.id.lay3){
				listener.onCommentClick(position);
			}else if(v.getId()==likeIcon.getId()){
				//收藏
				listener.onFavoriteClick(this, position);
			}else if(v.getId()==shareIcon.getId()){
				//分享
				listener.onShareClick(position);				
			}
		}		
	}	
	
	/**
	 * 刷新点赞后的数字显示
	 * 
	 * @return void
	 */
	public final void refreshUpCount() {
		// Reads the count from itemData again, so the listener must update the data before calling
		// this.
		ListItemUtils.setCountText(goodText, itemData.getUpCount(), context.getString(R.string.up_text));
	}
	/**
	 * 刷新点踩后的数字显示
	 * 
	 * @return void
	 */
	public final void refreshDownCount() {
		// Same as refreshUpCount, for the down count and the down text.
		ListItemUtils.setCountText(downText, itemData.getDownCount(), context.getString(R.string.down_text));
	}

}
