/*
 * Adapter that maps each list item to one of twenty row types and builds the matching holder.
 * getItemViewType turns the item's data view type into a row type. createRender uses that row type
 * to pick the holder class and passes the item's foot type as the holder's bottom type.
 * createBottomRender maps the same foot type to a bottom render. The add, remove and clear methods
 * change the item list in place.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.database.DataSetObserver;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.video.VideoItemHolder;

import java.util.ArrayList;
import java.util.List;

import feedback.FeedbackViewHolder;
import feedback.FootViewHolder;
import reply.ReplyFootViewHolder;
import reply.ReplyViewHolder;

public final class ListAdapter2 extends BaseListAdapter {

    /**
     * Passed to every holder and bottom render this adapter creates.
     */
    private Context context;
    /**
     * Not null after construction, since a null list is replaced by a new empty one; setItems can
     * later replace it with any list.
     */
    List items;

    public ListAdapter2(Context context, List objects) {
        super(context, objects);
        this.items = objects == null ? new ArrayList() : objects;
        this.context = context;
    }

    @Override
    public final int getViewTypeCount() {
        // Android requires every row type to be below this count. Types here run from 0 to 19, so
        // a new type above 19 needs this raised.
        return 20;
    }

    @Override
    public final int getItemViewType(int position) {
        // The cast assumes every item is a BaseListData. A code without a case, for example 99,
        // keeps type 0 and renders as a default row; codes 11 and 81 share type 2.
        BaseListData baseBean = (BaseListData) getItem(position);
        int type = 0;
        switch (baseBean.getViewType()) {
            case 90:
                type = 14;
                break;
            case 10:
                type = 5;
                break;
            case 19:
                type = 1;
                break;
            case 20:
                type = 8;
                break;
            case 11:
            case 81:
                type = 2;
                break;
            case 13:
                type = 3;
                break;
            case 82:
                type = 12;
                break;
            case 83:
                type = 13;
                break;
            case 70:
                type = 15;
                break;
            case 40:
                type = 4;
                break;
            case 1:
                type = 0;
                break;
            case 80:
                // 视频
                type = 7;
                break;
            case 50:
                // 笑话
                type = 6;
                break;
            case 61:
                type = 9;
                break;
            case 62:
                type = 10;
                break;
            case 63:
                type = 11;
                break;
            case 84:
                type = 16;
                break;
            case 89:
                type = 18;
                break;
            case 92:
                type = 19;
                break;
            case 87:
                type = 17;
                break;
        }
        return type;
    }

    @Override
    public final BottomRender createBottomRender(int position) {
        // A foot type of 0 returns null, meaning no bottom area. Foot types 5 and 7, and any other
        // value without a case, fall to the default render; foot type 9, for example, gives
        // SearchAuthorBottomItem.
        int bottomType = ListItemUtils.getFootViewType(getItem(position));
        BaseBottomItem bottomView = null;
        switch (bottomType) {
            case 0:
                bottomView = null;
                break;
            case 1:
                bottomView = new DefaultBottomRender(context, bottomType, this);
                break;
            // 圈子
            case 2:
                bottomView = new CircleBottomRender(context, bottomType, this);
                break;
            case 3:
                bottomView = new ChannelBottomRender(context, bottomType, this);
                break;
            case 6:
                bottomView = new ActivityBottomItem(context, bottomType, this);
                break;
            // 投票
            case 4:
                bottomView = new VoteBottomItem(context, bottomType, this);
                break;
            case 9:
                bottomView = new SearchAuthorBottomItem(context, bottomType, this);
                break;
            default:
                bottomView = new DefaultBottomRender(context, bottomType, this);
                break;
        }
        return bottomView;
    }

    @Override
    public final ItemRender createRender(int position) {
        // Both values come from the same item. The foot type becomes the holder's bottomType,
        // which BaseItemHolder.createView uses to choose its own bottom render.
        int viewType = getItemViewType(position);
        int footViewType = ListItemUtils.getFootViewType(getItem(position));
        BaseItemHolder holder = null;
        switch (viewType) {
            // The reply, foot and feedback holders take only the context and this adapter, so they
            // receive no row or foot type.
            case 18:
                holder = new ReplyFootViewHolder(context, this);
                break;
            case 19:
                holder = new ReplyViewHolder(context, this);
                break;
            case 17:
                holder = new FootViewHolder(context, this);
                break;
            case 5:
                holder = new SubscribeViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 11:
                holder = new DividerItem(context,
                        viewType, footViewType, this);
                break;
            case 13:
                holder = new FeedbackViewHolder(context, this);
                break;
            case 10:
                holder = new SearchResultViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 14:
                holder = new HotRecommendItem(context,
                        viewType, footViewType, this);
                break;
            case 15:
                holder = new CommunityItem(context,
                        viewType, footViewType, this);
                break;
            case 6:
                holder = new JokeViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 1:
                holder = new FocusImageItem(context,
                        viewType, footViewType, this);
                break;
            case 2:
                holder = new OneImageViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 3:
                holder = new ThreeImageViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 4:
                holder = new SpecialViewHolder(context,
                        viewType, footViewType, this);
                break;
            case 8:
                holder = new BannerItemRender(context,
                        viewType, footViewType, this);
                break;
            case 0:
                holder = new DefaultItem(context,
                        viewType, footViewType, this);
                break;
            case 7:
                holder = new VideoItemHolder(context,
                        viewType, footViewType, this);
                break;
            case 9:
                holder = new Bottom5Item(context,
                        viewType, footViewType, this);
                break;
            // Row types 12 and 16, and any other value without a case, build a DefaultItem.
            default:
                holder = new DefaultItem(context,
                        viewType, footViewType, this);
                break;
        }
        return holder;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public final long getItemId(int position) {

        // Ids are positions, so an item's id changes when rows are inserted above it, for example
        // by addItemsToTop.
        return position;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public final void setItems(List objects) {
        // Keeps the caller's list object itself, so later edits through either reference show in
        // the adapter. A null list makes getCount return 0, but the add, remove and clear methods
        // then throw.
        items = objects;
    }

    /**
     * These methods only change the list; none of them calls notifyDataSetChanged, so the caller
     * must do that for the view to refresh.
     */
    public final void addItems(List data) {
        items.addAll(data);
    }

    public final void addItemsToTop(List data) {
        // Inserts the whole batch at index 0 in its given order, so adding [a, b] to [c] gives [a,
        // b, c].
        items.addAll(0, data);
    }

    public final void removeItem(Object data) {
        // Removes only the first element equal to data; an absent item leaves the list unchanged.
        items.remove(data);
    }

    /**
     * Returns the live list, cast unchecked to BaseListData; getItemList returns the same list
     * untyped.
     */
    public final List<BaseListData> getItems() {
        return items;
    }

    public final List getItemList() {
        return items;
    }

    public final void clearItems() {
        this.items.clear();
    }

}
