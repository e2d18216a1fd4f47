/*
 * Renders a community post row: avatar, nickname, role tag, circle name, title, body, up to nine
 * images and a footer with post time and comment count. createView inflates the layout, caches the
 * views with the nine grid images in slot order, and registers clicks on the avatar, nickname and
 * circle name. bindData reads the CommunityItemData at the position from the adapter and keeps it
 * and its posting state in fields that onClick later uses. Image cells are sized from the screen
 * width and, for a single image, from the item's image ratio.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.net.NetParams;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.StringUtils;
import config.AppConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CommunityItem extends BaseItemHolder {
	/** 作者信息 */
	private View authorInfoView;

	/** 头像 */
	private ZSImageView authorLogo;

	/** 昵称 */
	private TextView nicknameText;

	/** 发帖时间 */
	private TextView postsTimeText;
	
	/** 用户标签 */
	private TextView userTagText;

	/** 圈子名称 */
	private TextView circleNameText;

	/** 帖子标题 */
	private TextView titleText;

	/** 帖子内容 */
	private TextView contentText;

	/** 帖子图片集合 */
	private FrameLayout imagesFrame;
	/** 帖子图片列集合 */
	private ViewGroup imagesContainer;
	
	/** 帖子图片集合控件*/
	private List<ZSImageView> imageViews;
/** 设置间距 */
	private int padding = 12;

	/** 默认列数 */
	private int columnCount = 3;

	/** 图片区域总宽度 */
	private int imageWidth;
	/** 帖子评论统计 */
	private TextView commentCountText;

	/**
	 * Replaced by every bindData, so onClick always acts on the post most recently bound to this
	 * holder.
	 */
	private CommunityItemData itemData;

	/**
	 * Rebuilt on every bind for the avatar; the radius of 150 makes RoundedBitmapDisplayer round
	 * the avatar's corners.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * State 0 counts as posted and is required before a tap on the author opens the person page.
	 */
	private int postingState;


	public CommunityItem(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_community, null);

		authorInfoView = itemView.findViewById(R.id.community_author_info);

		authorLogo = (ZSImageView) itemView.findViewById(R.id.author_logo);
		nicknameText = (TextView) itemView.findViewById(R.id.author_nickname);
		postsTimeText = (TextView) itemView.findViewById(R.id.posts_time);
		userTagText = (TextView) itemView.findViewById(R.id.community_user_tag);
		circleNameText = (TextView) itemView.findViewById(R.id.author_circle_name);
		titleText = (TextView) itemView.findViewById(R.id.community_posts_title);
		contentText = (TextView) itemView.findViewById(R.id.community_posts_content);
		imagesFrame = (FrameLayout) itemView.findViewById(R.id.community_images);
		
		// The list order matches grid slots 1 to 9, and bindData fills view i from image i, so
		// this order must be kept.
		imageViews = new ArrayList<ZSImageView>();		
		// 九宫格图片控件
		ZSImageView image1 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_1);
		ZSImageView image2 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_2);
		ZSImageView image3 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_3);
		ZSImageView image4 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_4);
		ZSImageView image5 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_5);
		ZSImageView image6 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_6);
		ZSImageView image7 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_7);
		ZSImageView image8 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_8);
		ZSImageView image9 = (ZSImageView) itemView.findViewById(R.id.comm_nine_image_9);
		
		imageViews.add(image1);
		imageViews.add(image2);
		imageViews.add(image3);
		imageViews.add(image4);
		
		imageViews.add(image5);
		imageViews.add(image6);
		imageViews.add(image7);
		imageViews.add(image8);

		imageViews.add(image9);

		commentCountText=(TextView)itemView.findViewById(R.id.tv_comment_count);

		// -------------------注册点击事件----------------------------------------
		authorLogo.setOnClickListener(this);
		circleNameText.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		
		imagesContainer=(ViewGroup)itemView.findViewById(R.id.images_container);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		
		itemData=(CommunityItemData)adapter.getItem(position);
		postingState = itemData.getPostingState();
		int loadingImg = 0;
		// States 0 and 1 use the same placeholder; any other state leaves loadingImg at 0.
		if(postingState==0){	//发帖成功
			loadingImg = R.drawable.news_default_img_c;
		}else if(postingState==1){  //发帖等待中
			loadingImg = R.drawable.news_default_img_c;
		}
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).showImageOnLoading(loadingImg).showImageForEmptyUri(loadingImg).showImageOnFail(loadingImg).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(150)).build();
		
		//圈名或圈子图标为空时不显示圈名
		if(StringUtils.isEmpty(itemData.getKeyword()) || StringUtils.isEmpty(itemData.getCommunityLogo())){
			// INVISIBLE, unlike GONE, keeps the circle name's space in the layout.
			circleNameText.setVisibility(View.INVISIBLE);
		}else{
			circleNameText.setVisibility(View.VISIBLE);
			circleNameText.setText(itemData.getKeyword());
		}
		
		PhotoUtils.showImage(PhotoUtils.UriType.HTTP, itemData.getUserLogo(),
				authorLogo, imageOptions);
		
		
		String nickName="";
		// A post without a nickname shows its numeric user id instead.
		if(StringUtils.isEmpty(itemData.getNickname())){
			nickName=String.valueOf(itemData.getUserId());
		}else{
			nickName=itemData.getNickname();
		}
		nicknameText.setText(nickName);
		
		//用户标签
		String userTag = itemData.getRoleName();
		if(StringUtils.isEmpty(userTag)){
			userTagText.setVisibility(View.GONE);
			// The text is cleared as well as hidden, so no earlier post's tag stays in the view.
			userTagText.setText("");
		}else{
			userTagText.setVisibility(View.VISIBLE);
			userTagText.setText(userTag);
		}
		
		
		// With the app setting on, an empty title hides the title view; otherwise
		// StringUtils.setTitleWithIcon draws the title icon and display text.
		if(AppConfig.isHideEmptyTitle() && StringUtils.isEmpty(itemData.getTitle())){
			/**标题为空隐藏标题栏**/
			titleText.setVisibility(View.GONE);
			
		}else{
			StringUtils.setTitleWithIcon(itemData.getTitleIcon(), getDisplayText(itemData), titleText);
		}
		// The body shows only for a non-null, non-empty description.
		if(itemData.getDesc()!=null && itemData.getDesc().length()>0){
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(itemData.getDesc());
		}else{
			contentText.setVisibility(View.GONE);
		}
		
		
		double imgRatio =0;
		// The stored ratio is divided by 100 and rounded to two decimals, so 150 becomes 1.50.
		// Locale.US keeps a period as the decimal mark so Double.parseDouble can read it back. A
		// ratio of zero or below falls back to 1.00, a square cell.
		if(itemData.getImgRatio()>0){
			DecimalFormat decimalFormat=new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
			imgRatio = Double.parseDouble(decimalFormat.format(itemData.getImgRatio()*1.0/100));
		}else{
			imgRatio = 1.00;
		}
		// The image area is the screen width minus 84 dp, that is twice the 12 dp padding plus 60
		// dp.
		imageWidth = NetParams.getScreenWidth() - DensityUtils.dip2px(context, padding*2 + 60);
		
		List<String> imageList=itemData.getImage();
		
		if(imageList!=null){
			
			// Normally each cell is a square one third of the area wide. A single image is two
			// columns wide and its height comes from the ratio. Example: a 900 px area gives 300
			// px cells, and one image with ratio 1.5 becomes 600 by 400 px.
			int lineHeight=imageWidth / columnCount;
			int cellWidth =lineHeight;
			if(imageList.size()==1){
				cellWidth = lineHeight*2;
				lineHeight = (int) (cellWidth/imgRatio);				
			}
			
			
			// 显示前几张图片，其余隐藏
			for(int i =0;i<imageViews.size();i++){

				// The loop runs over the nine views, so images past the ninth are not shown and
				// slots past the list size are hidden.
				if(i<imageList.size()){
					ZSImageView imageView =imageViews.get(i);
					imageView.setVisibility(View.VISIBLE);
					// New layout params on every bind let a holder that showed one wide image
					// shrink back to grid cells for a later post.
					imageView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, lineHeight));
					loadImage(imageView, imageList.get(i),R.drawable.default_small,null);
				}else{
					imageViews.get(i).setVisibility(View.GONE);
				}
			}
		}else{
			// A null image list hides all nine views.
			for(int i =0;i<imageViews.size();i++){
				imageViews.get(i).setVisibility(View.GONE);
			}
		}
		FootItemBean footView =itemData.getFootView();
		// When the item carries a footer bean, its time and comment count take the place of the
		// post's own values.
		if(footView ==null){
			postsTimeText.setText(StringUtils.formatTime(itemData.getCtime()+""));
			commentCountText.setText(String.format(context.getString(R.string.default_posts_comment_count), itemData.getCommentCount()));
		}else{			
			postsTimeText.setText(StringUtils.formatTime(footView.getCtime()+""));
			commentCountText.setText(String.format(context.getString(R.string.default_posts_comment_count), footView.getCommentCount()));
		}
		
	} // end bindData


	

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == circleNameText.getId()) {
			
			// The circle page opens with the srp id from the item's invoke and the keyword as its
			// name; the other arguments are passed as empty strings or zero.
			InCommunityActivity.invoke(context, itemData.getInvoke().getSrpId(), itemData.getKeyword(), "", "", "", "", 0L);
		} else if(id == authorLogo.getId() || id == nicknameText.getId()){	//作者及头像
			long userId = itemData.getUserId();
			// The author page opens only for a positive user id and a post in state 0, so taps on
			// posts still waiting are ignored.
			if(userId>0 && postingState==0){
				PersonPageParam param = new PersonPageParam();
				param.setViewerUid(userId);
				param.setSrp_id(itemData.getSrpId());
				param.setFrom(1);
				CircleHelper.toPersonPage(context, param);
			}
		}
	}
}
