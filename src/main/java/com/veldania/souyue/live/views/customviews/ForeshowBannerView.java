/*
 * Controls a banner strip of upcoming live shows that cross-fades between two text slots, a front
 * and a back. attachTo must run first: it inflates the layout and caches the slots and count label
 * that setData, the handler and the timer all use. setData loads the list into both slots and
 * resets the roll position. startRolling then starts a single-thread timer whose task only posts
 * message 0. The handler, on the thread that built this object, rebinds the hidden slot with the
 * next banner and swaps sides, so showingSide and rollIndex carry the state from one tick to the
 * next.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.RollImgList;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.ViewStyles;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 直播间预告banner栏目视图控制器
 */
public final class ForeshowBannerView {
    /** 预告banner数据 */
    private List banners; 
    /** 预告banner栏目视图 */
    private View foreshowView;
    /** 正面区域 */
    private LinearLayout frontLayout;
    /** 反面区域 */
    private LinearLayout backLayout;
    /** 正面文字 */
    private TextView frontText;
    /** 反面文字*/
    private TextView backText;
    /** 本栏目视图显示区域的布局参数 */
    private LinearLayout.LayoutParams itemLayoutParams;
    
    /** 显示场次数量 */
    private int foreshowCount;
    /** 显示场次数量文字 */
    private TextView countText;
    
    /** 上下文对象 */
    private Context context;
    /** 淡入动画 */
    private Animation fadeInAnim;
    /** 淡出动画 */
    private Animation fadeOutAnim;
    /** 当前显示区域标志，1表示正面，2表示反面 */
    private int showingSide = 1;
    
    /** 滚动定时器 */
    private ScheduledExecutorService rollExecutor;
    /** 滚动当前位置索引 */
    private int rollIndex = 0;
    /** 滚动步长 */
    private int rollStep = 1;
    /** 在主线程中执行轮播切换 */
    private Handler rollHandler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0) { // 轮播切换
                // An empty or unset list ends the tick without touching the views, while the timer
                // keeps posting until stopRolling.
                if(banners == null || banners.size() == 0) {
                    return false;
                }
                // 取得下一条预告的索引
                int len = banners.size();
                // Example with 3 banners and rollStep 1: rollIndex 0 gives idx 1, then 2, then 3 %
                // 3 = 0, so the hidden side cycles through 1, 2, 0 while rollIndex wraps the same
                // way below.
                int idx = (rollIndex + 1) * rollStep;
                idx = idx % len;
                // 挑选要显示的位置
                if(idx < len) {
                    // The next banner always goes into the side that is currently hidden, so its
                    // text is set before that side fades in.
                    if(showingSide == 1) { // 现在显示正面，那么我们使用反面显示下一个
                        bindBanner(backText, idx);
                    } else { // 现在显示反面，那么我们使用正面显示下一个
                        bindBanner(frontText, idx);
                    }
                }
                rollIndex++;
                rollIndex = rollIndex % len;
                // 显隐切换
                if(showingSide == 1) {
                    // setSideVisibility also flips showingSide, which decides which slot the next
                    // tick fills.
                    frontLayout.startAnimation(fadeOutAnim);
                    backText.startAnimation(fadeInAnim);
                    setSideVisibility(View.GONE, View.VISIBLE);
                } else {
                    frontText.startAnimation(fadeInAnim);
                    backLayout.startAnimation(fadeOutAnim);
                    setSideVisibility(View.VISIBLE, View.GONE);
                }
            }
            // Returning false lets the Handler run its own handleMessage as well, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    
    /**
     * 轮播定时任务
     */
    private final class RollTask implements Runnable{
        @Override
        public void run() {
            // Runs on the executor thread, so it only posts message 0 and leaves all view work to
            // the handler callback.
            Message rollMsg = rollHandler.obtainMessage(0);
            rollHandler.sendMessage(rollMsg);
        }
    }
    
    
    /**
     * 构造
     * 
     * @param context 上下文对象
     */
    public ForeshowBannerView(Context context) {
        // 初始化布局参数
        this.context = context;
        // The handler field is created during construction with the current thread's Looper, so
        // this object must be built on a thread that has one. Each strip is full width and 50dp
        // tall, converted to pixels.
        this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50.0F));
        this.fadeInAnim = AnimationUtils.loadAnimation(this.context, R.anim.anim_comm_fade_in);
        this.fadeOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.anim_comm_fade_out);
    }
    
    /**
     * 附加预告banner视图至父容器中
     * 
     * @param parent 父容器
     */
    public void attachTo(LinearLayout parent) {
        // 读取预告banner视图
        foreshowView = View.inflate(context, R.layout.live_more_forword, null);
        // 场次数量文字
        countText = (TextView) foreshowView.findViewById(R.id.more_forecast_count);
        // 获取主要的显示区域
        frontLayout = (LinearLayout) foreshowView.findViewById(R.id.ll_front);
        backLayout = (LinearLayout) foreshowView.findViewById(R.id.ll_back);
        // 获取文字内容区域
        frontText = (TextView) foreshowView.findViewById(R.id.tv_front);
        backText = (TextView) foreshowView.findViewById(R.id.tv_back);
        // 绑定点击事件
        foreshowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps anywhere on the strip reach the listener only once
                // setOnForeshowClickListener has set one; before that they are dropped.
                if(clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        ((TextView)foreshowView.findViewById(R.id.more_forecast_img)).setTextColor(ViewStyles.getBarCenterTitleColor(context));
        // 把预告banner视图添加进入父视图
        parent.addView(foreshowView, itemLayoutParams);
    }
    
    /**
     * 把banner栏目数据绑定在视图上
     * 
     * @param foreshowBannerList 预告banner数据
     * @param foreshowCount      场次数量
     */
    public void setData(List foreshowBannerList, int foreshowCount) {
        this.banners = foreshowBannerList;
        // 更新显示场次数量
        this.foreshowCount = foreshowCount;
        // countText exists only after attachTo, so setData must not be called earlier.
        countText.setText(this.foreshowCount + "场");
        // A null list still replaces banners, which makes later ticks and startRolling do nothing,
        // but leaves the old texts on screen.
        if(foreshowBannerList != null) {
            bindBanner(frontText, 0);
            // With a one-item list index 1 is out of range, so the back text is just cleared.
            bindBanner(backText, 1);
            // Every new data set starts on the front side, rolling on from its first banner.
            setSideVisibility(View.VISIBLE, View.GONE);
            // With rollIndex 0 the first tick shows index 1 on the back side.
            rollIndex = 0;
        }
    }
    
    /**
     * 把预告数据绑定到视图上
     * 
     * @param textView 显示预告标题的视图
     * @param index    要显示的预告banner索引
     */
    private void bindBanner(TextView textView, int index) {
        if(textView != null) {
            // Cleared first so an out-of-range index leaves an empty slot rather than stale text.
            textView.setText("");
            if(banners != null && banners.size() > index) {
                // 获取预告banner对象
                RollImgList banner = (RollImgList) banners.get(index);
                String content = banner.getTitle();
                // The slot's parent, which must be a LinearLayout, is hidden but keeps its space
                // when the title is empty.
                if(!TextUtils.isEmpty(content)) {
                    ((LinearLayout)textView.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout)textView.getParent()).setVisibility(View.INVISIBLE);
                }
                
                textView.setText(content);
            }
        }
    }
    
    /**
     * 设置正面反面视图的显隐状态
     * 
     * @param frontVal 正面区域的可见性
     * @param backVal  反面区域的可见性
     */
    private void setSideVisibility(int frontVal, int backVal) {
        frontLayout.setVisibility(frontVal);
        backLayout.setVisibility(backVal);
        // If both values are VISIBLE the back wins and showingSide ends as 2; if neither is,
        // showingSide keeps its old value.
        if(frontVal == View.VISIBLE) {
            showingSide = 1;
        }
        if(backVal == View.VISIBLE) {
            showingSide = 2;
        }
    }
    
    /**
     * 开始自动滚动
     */
    public void startRolling() {
        // Rolling needs at least two banners; a null list changes nothing, while zero or one
        // banner stops any running timer.
        if(banners != null && banners.size() > 1) {
            // A live executor is kept, so repeated calls do not stack timers; after stopRolling a
            // new one is created.
            if(rollExecutor == null || rollExecutor.isShutdown()) {
                rollExecutor = Executors.newSingleThreadScheduledExecutor();
                // First switch after 1 second, then every 4 seconds.
                rollExecutor.scheduleAtFixedRate(new RollTask(), 1L, 4L, TimeUnit.SECONDS);
            }
        } else if(banners != null && banners.size() <= 1) {
            stopRolling();
        }
    }
    
    /**
     * 停止滚动
     */
    public void stopRolling() {
        if(rollExecutor != null) {
            // shutdown stops further runs of the fixed-rate task; the reference stays, and
            // startRolling replaces it once isShutdown is true.
            rollExecutor.shutdown();
        }
    }
    
    /** 点击事件 */
    ForeshowClickListener clickListener;
    /**
     * 设置点击事件回调
     * 
     * @param onForeshowClick 点击事件回调
     */
    public void setOnForeshowClickListener(ForeshowClickListener onForeshowClick) {
        clickListener = onForeshowClick;
    }
    
    /**
     * 预告banner点击事件回调接口
     */
    public interface ForeshowClickListener {
        void onClick();
    }
    
    /**
     * 隐藏预告视图
     */
    public void hide() {
        // Both visibility methods do nothing before attachTo has inflated the view.
        if(foreshowView != null) {
            foreshowView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示预告视图
     */
    public void show() {
        if(foreshowView != null) {
            foreshowView.setVisibility(View.VISIBLE);
        }
    }
}
