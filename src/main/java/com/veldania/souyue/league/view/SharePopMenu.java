/*
 * Shows a grid popup of share targets and carries out the one the user taps. Each cell's click
 * first goes to an optional listener that can take over. Otherwise it needs an SD card and a
 * network connection, then dispatches on the item's ShareType: to the app's own friend and
 * recommendation flows, which read shareContent, or to third-party helpers, which read content.
 * show sizes the grid at four cells per row, and removeType trims the target list before showing.
 * After a share path starts, the popup closes.
 */
package com.veldania.souyue.league.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.dialog.ShareToSouyueFriendsDialog;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.NetworkState;
import com.veldania.souyue.share.QQFriendShareHelper;
import com.veldania.souyue.share.QZoneShareHelper;
import com.veldania.souyue.share.SinaShareHelper;
import com.veldania.souyue.share.WeixinShareHelper;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.PictureUtil;
import com.veldania.souyue.uikit.ShareConfirmDialog;
import config.AppConfig;
import interest.InterestShareContent;
import http.RequestManager;
import popup.SharePopupWindow;
import share.ShareContent2;

import java.util.ArrayList;

public final class SharePopMenu {
    /**
     * Serves the items list directly, so after removeType calls notifyDataSetChanged the grid
     * shows the shorter list.
     */
    private final class ShareMenuAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ShareMenuAdapter(Context context) {

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int pos) {

            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {

            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {


            ViewHolder holder = new ViewHolder();
            // A recycled cell keeps its looked-up views in its tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sharemenu_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.share_way);
                holder.icon = (ImageView) convertView.findViewById(R.id.share_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShareItem item = (ShareItem) getItem(pos);
            holder.title.setText(item.name);
            holder.icon.setImageResource(item.icon);
            final SharePopMenu menu = SharePopMenu.this;
            final Activity activity = SharePopMenu.this.activity;
            // The click listener is set on every bind, so a recycled cell always acts on the item
            // now at pos.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A listener returning true ends the click here; a missing listener or false
                    // lets the share go ahead.
                    if (menu.listener == null || !menu.listener.onClick(item)) {
                        // The SD card check comes first and applies to every share type.
                        if (!PictureUtil.isSdcardExist()) {
                            Toast.makeText(MainApplication.getInstance(),
                                    activity.getString(R.string.sdcard_exist), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        if (RequestManager.isNetworkAvailable(MainApplication.getInstance())) {

                            // The role is read again on each click, and a new NetworkState bound
                            // to this menu is made for the share call.
                            userRole = UserManager.getInstance().getUserType();
                            shareRequest = new NetworkState(menu);
                            switch (item.type) {
                                case SOUYUE_FRIEND:
                                    // A non-null role other than "1" gets a confirmation dialog
                                    // before sharing; null or "1" shares immediately.
                                    if (userRole != null && !userRole.equals("1")) {
                                        new ShareConfirmDialog(activity,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {

                                                        SharePopMenu.this
                                                                .shareToSouyueFriends(shareContent.friendContent);
                                                    }
                                                }, AppConfig.SHARE_TIP, 1).showDialog();
                                    } else {
                                        menu.shareToSouyueFriends(shareContent.friendContent);
                                    }

                                    break;
                                case FRIEND_RECOMMEND:
                                    if (userRole != null && !userRole.equals("1")) {
                                        new ShareConfirmDialog(activity,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {

                                                        menu.share();
                                                    }
                                                }, AppConfig.SHARE_TIP, 0).showDialog();
                                    } else {
                                        menu.share();
                                    }

                                    break;
                                case SINA_WEIBO:
                                    SinaShareHelper.share(activity, menu.content);
                                    break;
                                case QQ:
                                    QQFriendShareHelper.getInstance().share(activity, content);
                                    break;
                                case QQ_ZONE:
                                    QZoneShareHelper.getInstance().share(activity, content);
                                    break;
                                // The second argument to the WeChat helper is false for a friend
                                // share and true for the moments feed.
                                case WEI_XIN:
                                    WeixinShareHelper.getInstance().share(content, false);
                                    break;
                                case WEI_XIN_CIRCLE:
                                    WeixinShareHelper.getInstance().share(content, true);
                                    break;
                                // TENCENT_WEIBO, REN_REN, EMAIL and SMS have no branch and are not
                                // in items, so they do nothing.
                                default:
                                    break;
                            }
                            // The popup closes right after dispatch, even while a confirmation
                            // dialog opened above is still waiting.
                            if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
                                menu.popupWindow.dismiss();
                            }
                        } else {
                            // With no network, a toast is shown and the popup stays open.
                            ToastHelper.makeText(activity,activity.getString(R.string.nonetworkerror),Toast.LENGTH_SHORT);
                            ToastHelper.show();
                        }
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Grid order comes from where the item sits in items; the constructor always sets position to
     * 0.
     */
    final class ShareItem {

        /** 显示的图标 */
        public int icon;
        /** 显示的文字 */
        public String name;
        /** 位置 */
        public int position;

        public ShareType type;

        public ShareItem(int ico, String label, int pos, ShareType stype) {

            icon = ico;
            name = label;
            position = 0;
            type = stype;
        }

    }

    /**
     * Only the first seven constants are offered by the constructor; the rest have no share
     * branch.
     */
    public static enum ShareType {
        /**
         * @description:搜悦好友
         */
        SOUYUE_FRIEND,

        /**
         * @description:网友推荐
         */
        FRIEND_RECOMMEND,

        /**
         * @description:QQ
         */
        QQ,

        /**
         * @description:qq空间
         */
        QQ_ZONE,

        /**
         * @description:新浪微博
         */
        SINA_WEIBO,

        /**
         * @description:微信好友
         */
        WEI_XIN,

        /**
         * @description:微信朋友圈
         */
        WEI_XIN_CIRCLE,

        /**
         * @description:腾讯微博
         */
        TENCENT_WEIBO,

        /**
         * @description:人人网
         */
        REN_REN,

        /**
         * @description:邮件
         */
        EMAIL,

        /**
         * @description:短信
         */
        SMS,
    }

    private static final class ViewHolder {

        TextView title;
        ImageView icon;
    }

    private View contentView;
    private Activity activity;

    private GridView gridView;

    private ShareMenuAdapter adapter;

    public interface OnShareItemClickListener {
        /**
         * @param item 当前点击的item
         * @return 返回true拦截事件不传递,返回false则分享事件继续进行
         */
        public boolean onClick(ShareItem item);
    }

    /**
     * Seven entries in display order: two app targets, then QQ, QQ Zone, WeChat friend, WeChat
     * moments and Weibo.
     */
    ArrayList<ShareItem> items = new ArrayList<ShareItem>();

    public SharePopupWindow popupWindow;

    /**
     * Asked first on every cell click when set; see OnShareItemClickListener for the return rule.
     */
    OnShareItemClickListener listener;

    /**
     * Used by the third-party share helpers.
     */
    ShareContent2 content;
    /**
     * Used by the friend and recommendation paths; the public constructor passes null here.
     */
    InterestShareContent shareContent = null;
    /**
     * share() calls this, so it relies on an item click having created it.
     */
    NetworkState shareRequest;

    String userRole;

    public SharePopMenu(Activity activity, ShareContent2 content) {

        this(activity, content, null);
    }

    private SharePopMenu(Activity activity, ShareContent2 content, InterestShareContent bcontent) {

        this.activity = activity;
        this.content = content;
        this.shareContent = bcontent;
        items.add(new ShareItem(R.drawable.ic_sy_friend_icon, "搜悦网友", 0,
                ShareType.SOUYUE_FRIEND));

        items.add(new ShareItem(R.drawable.ic_sy_digest_icon, "网友推荐区", 0,
                ShareType.FRIEND_RECOMMEND));
        items.add(new ShareItem(R.drawable.ic_tencent_qq_friend_icon, "QQ", 0, ShareType.QQ));
        items.add(new ShareItem(R.drawable.ic_tencent_qq_zone_icon, "QQ空间", 0,
                ShareType.QQ_ZONE));
        items.add(new ShareItem(R.drawable.ic_weix_icon, "微信好友", 0,
                ShareType.WEI_XIN));
        items.add(new ShareItem(R.drawable.ic_friends_quan_icon, "朋友圈", 0,
                ShareType.WEI_XIN_CIRCLE));
        items.add(new ShareItem(R.drawable.ic_sina_icon, "新浪微博", 0,
                ShareType.SINA_WEIBO));

        // Inflated with no parent, because the popup window, not a view tree, hosts this view.
        contentView = LayoutInflater.from(activity).inflate(R.layout.ydy_league_share_menu_pop,
                null);
        adapter = new ShareMenuAdapter(activity);
        gridView = (GridView) contentView.findViewById(R.id.share_gridview);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        popupWindow = new SharePopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(View anchorView) {

        // Rows are items / 4 rounded up, at 75dp each; for example, 7 items give 2 rows, so 150dp,
        // which is 450px at density 3, and 4 items give 75dp.
        double rows = Math.ceil(items.size() / 4d);
        double totalHeight = rows * 75 * activity.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight);
        gridView.setLayoutParams(params);
        popupWindow.active = true;
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.update();
    }

    /**
     * Removes only the first matching item; stopping right away also avoids changing the list
     * while the for-each is still iterating. An absent type changes nothing. Returning this allows
     * chaining such as removeType(QQ).show(anchor).
     */
    public SharePopMenu removeType(ShareType type) {

        for (ShareItem item : items) {
            if (type == item.type) {
                items.remove(item);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        return this;
    }



    /**
     * Copies keyword, srpId, title and description into a SearchResultItem and opens
     * ShareToSouyueFriendsDialog with it under "searchResultItem" and the text under "content".
     */
    private void shareToSouyueFriends(String content) {

        SearchResultItem resultItem = new SearchResultItem();
        resultItem.setKeyword(shareContent.keyword);
        resultItem.setSrpId(shareContent.srpId);
        resultItem.setKeyword(shareContent.keyword);
        resultItem.setTitle(shareContent.title);
        resultItem.setDescription(shareContent.content);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putSerializable("searchResultItem", resultItem);
        intent.setClass(activity, ShareToSouyueFriendsDialog.class);
        intent.putExtras(bundle);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    public void share() {

        // A positive blogId shares by id alone; otherwise the full fields are sent, with a null
        // imageUrl sent as "" and category turned into a string.
        if (shareContent.blogId > 0) {
            shareRequest.shareById(UserManager.getInstance().getToken(), shareContent.blogId);
        } else {
            shareRequest.share(UserManager.getInstance().getToken(), shareContent.type,   //shareContent.type 为类型；shareContent.title 为分享标题；shareContent.content 为内容
                    StringUtils.chooseTitle(shareContent.title, shareContent.content), shareContent.imageUrl == null
                            ? "" : shareContent.imageUrl.toString().trim(), shareContent.content, ""
                            + shareContent.category, shareContent.url, shareContent.keyword,
                    shareContent.srpId);
        }
    }
}
