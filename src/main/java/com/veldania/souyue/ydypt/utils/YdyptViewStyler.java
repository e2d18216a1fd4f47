/*
 * Applies configured styling to header, bottom bar, title and profile-header views. The flags and
 * colors come from AppConfig string resources, read once when the class loads. Each apply method
 * uses those flags to choose between a drawable background and a solid color. applyHeadBackground
 * also pins the header to a fixed height through applyFixedHeightLayout.
 */
package com.veldania.souyue.ydypt.utils;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.StringUtils;

import login.LoginChecker;
import config.AppConfig;

/**
 * ydypt view styler
 */
public final class YdyptViewStyler {

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; every other value,
     * including null, gives false and selects the color branch.
     */
    public static final Boolean homeHeadBgStatus = Boolean.parseBoolean(AppConfig.getString(R.string.home_head_bg_status));
    public static final Boolean homeBottomBgStatus = Boolean.parseBoolean(AppConfig.getString(R.string.home_bottom_bg_status));
    public static final Boolean mineHeadTopBgUnloginStatus = Boolean.parseBoolean(AppConfig.getString(R.string.mine_head_top_bg_unlogin_status));
    public static final Boolean mineHeadTopBgLoginStatus = Boolean.parseBoolean(AppConfig.getString(R.string.mine_head_top_bg_login_status));
    /**
     * One color-list setting feeds two colors: entry 0 for the title or tab bar and entry 1 for
     * the bottom bar, so the setting is read as holding at least two colors.
     */
    public static final int titleOrTabbarBackColor = StringUtils.parseColorList(
    		AppConfig.getString(R.string.YdyptTitleOrTabbarBackColor)).get(0);
    private static final int bottomBackColor = StringUtils.parseColorList(
    		AppConfig.getString(R.string.YdyptTitleOrTabbarBackColor)).get(1);

    public static void applyHeadBackground(View view) {
        if (view != null) {
            // Image mode resets the view's layout to full width and 48 dp height before setting
            // the drawable; color mode leaves the layout as it was.
            if (homeHeadBgStatus) {
                applyFixedHeightLayout(view);
                view.setBackgroundResource(R.drawable.home_head_bg);
            } else {
                view.setBackgroundColor(titleOrTabbarBackColor);
            }
        }
    }

    public static void applyMineHeadImage(ImageView headBgImg) {
        // Four outcomes: the login state picks the logged-in or logged-out flag, and that flag
        // picks a drawable or a color resource.
        if (LoginChecker.isLoggedIn()) {
            if (mineHeadTopBgLoginStatus) {
                headBgImg.setImageResource(R.drawable.circle_vcard_login_top_bg);
            } else {
                // Any bitmap set earlier is cleared before the color resource is applied.
                headBgImg.setImageBitmap(null);
                headBgImg.setImageResource(R.color.mine_head_login_background);
            }
        } else {
            if (mineHeadTopBgUnloginStatus) {
                headBgImg.setImageResource(R.drawable.circle_vcard_default_top_bg);
            } else {
                headBgImg.setImageBitmap(null);
                headBgImg.setImageResource(R.color.mine_head_unLogin_background);
            }
        }
    }

    public static void applyBottomBackground(View view) {
        if (view != null) {
            if (homeBottomBgStatus.booleanValue()) {
                view.setBackgroundResource(R.drawable.home_bottom_bg);
            } else {
                view.setBackgroundColor(bottomBackColor);
            }
        }
    }

    public static void applyTitleColor(View view) {
        if (view != null) {
            // Parsed on every call instead of once at class load like the other colors; only entry
            // 0 is used.
            int titleColor = StringUtils.parseColorList(
            		AppConfig.getString(R.string.ydyptTitleColor)).get(0);
            // A view that is neither type is left unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(titleColor);
            } else if (view instanceof Button) {
                ((Button) view).setTextColor(titleColor);
            }
        }
    }

    /**
     * 指定背景图片固定高度度
     */
    public static void applyFixedHeightLayout(View view) {
        // A view with no parent, such as a detached one, is left unchanged.
        ViewParent viewParent = view.getParent();
        View parentView = (View) viewParent;
        // Layout params must match the parent's type, so one of three concrete classes is built,
        // and other parent types keep their current params. The new params carry no margins,
        // weights or rules, so any the view had are dropped.
        if (parentView != null) {

            //相对布局
            if (parentView instanceof RelativeLayout) {
                // Width is MATCH_PARENT and height is 48 converted by DensityUtils.dip2px for the
                // current screen.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), 48));
                view.setLayoutParams(layoutParams);
            }

            //线性布局
            else if (parentView instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), 48));
                view.setLayoutParams(layoutParams);
            }

            //帧布局
            else if (parentView instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), 48));
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the same value as the public field homeHeadBgStatus.
     */
    public static Boolean getHomeHeadBgStatus() {
        return homeHeadBgStatus;
    }
}
