/*
 * Renders a carousel row. createView makes a BannerView the row's itemView and then hands off to
 * the base class. bindData gives the item's focus data to the banner and registers this render as
 * its click listener. Banner clicks are passed on to listManager when one is set.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.module.listmodule.CrouselItemBean;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.view.BannerView;

public final class BannerItemRender extends BaseItemHolder implements BannerView.BannerClickListener {
    
    private BannerView bannerView;
    
    public BannerItemRender(Context context, int itemType, int bottomType, BaseListAdapter adapter){
        super(context, itemType, bottomType, adapter);
    }
    
    @Override
    public View createView() {
        // itemView is set before super.createView() is called, and that call's result is what gets
        // returned.
        itemView = new BannerView(context);
        bannerView = (BannerView) itemView;
        return super.createView();
    }
    
    @Override
    public void bindData(int position) {
        super.bindData(position);
        // The adapter item at this position is cast to CrouselItemBean, so an item of any other
        // type throws ClassCastException here.
        CrouselItemBean crouselItemBean = (CrouselItemBean) adapter.getItem(position);
        bannerView.setFocusData(crouselItemBean.getFocus());
        bannerView.setBannerClickListener(this);
    }
    
    @Override
    public void onItemClick(SigleBigImgBean item, int position) {
        if(listManager != null){
            listManager.onBannerClick(item);
        }
    }
}
