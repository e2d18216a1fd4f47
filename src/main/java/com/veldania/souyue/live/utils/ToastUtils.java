/*
 * Shows short toasts in several styles, each backed by one static Toast that is built lazily on
 * first use with its own inflated layout and gravity, then reused with only its text replaced.
 * makeToast and makeWhiteToast fill their toast and record it as pendingToast, which
 * showPendingToast then displays; showToast and showResourceToast make exactly that pair of calls
 * in order. The live, top and white-resource paths show their own toast directly.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;

/**
 * 统一管理的toast工具类.
 */
public final class ToastUtils {

    /**
     * Cached toasts; each is created once and keeps the context and layout from its first call.
     */
    private static Toast toast = null;
    private static Toast liveToast = null;
    private static Toast topToast = null;
    private static Toast whiteToast = null;
    /**
     * Last toast prepared by makeToast or makeWhiteToast; it stays null until one of them runs.
     */
    private static Toast pendingToast = null;

    public static void showToast(final Context context, final String txt) {
        // A null context or empty text shows nothing and leaves pendingToast unchanged.
        if (null != context && !TextUtils.isEmpty(txt)) {
            makeToast(context, txt, Toast.LENGTH_SHORT);
            showPendingToast();
        }
    }

    /**
     * 直播toast
     *
     * @param context
     * @param txt
     */
    public static void showLiveToast(final Context context, final String txt) {
        if (null != context && !TextUtils.isEmpty(txt)) {
            if (null == liveToast) {
                // Built on the application context, while its view is inflated from the caller's
                // context.
                liveToast = new Toast(AppContext.getContext());
                // 实例化Toast的视图
                View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.sxb_toast, null);

                // 为Toast设置视图
                liveToast.setView(toastView);
                // 设置Toast显示的位置，这里设置居中显示
                liveToast.setGravity(Gravity.CENTER, 0, 0);
            }

            // Because the instance is reused, a second call replaces the text of the same toast.
            TextView toastTxt = (TextView) liveToast.getView().findViewById(R.id.toast_tv);
            toastTxt.setText(txt);
            liveToast.setDuration(Toast.LENGTH_SHORT);
            if (null != liveToast) {
                liveToast.show();
            }
        }
    }

    public static void showResourceToast(final Context context, final int resId) {
        if (null != context) {
            // There is no empty-text check here; getString throws Resources.NotFoundException for
            // an unknown id.
            String txt = context.getResources().getString(resId);
            makeToast(context, txt, Toast.LENGTH_SHORT);
            showPendingToast();
        }
    }

    public static void showTopToast(final Context context, final int resId) {
        if (null != context) {
            String txt = context.getResources().getString(resId);
            if (null == topToast) {
                topToast = new Toast(context);
                // 实例化Toast的视图
                View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.sxb_top_toast, null);

                // 为Toast设置视图
                topToast.setView(toastView);
                // 设置Toast显示的位置，这里设置顶部显示
                topToast.setGravity(Gravity.TOP, 0, 0);
            }

            TextView toastTxt = (TextView) topToast.getView().findViewById(R.id.toast_tv);
            toastTxt.setText(txt);
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // The text view is sized to the display width, so the message area spans the full
            // width; its height wraps the text.
            int width = display.getWidth();
            toastTxt.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            topToast.setDuration(Toast.LENGTH_SHORT);
            if (null != topToast) {
                topToast.show();
            }
        }
    }

    /**
     * 直播白色toast
     *
     * @param context
     * @param resId
     */
    public static void showLiveResourceToast(final Context context, final int resId) {
        if (null != context) {
            String txt = context.getResources().getString(resId);
            // Shows whiteToast directly, not through pendingToast, although makeWhiteToast has
            // also set pendingToast to it.
            makeWhiteToast(context, txt, Toast.LENGTH_SHORT);
            if (null != whiteToast) {
                whiteToast.show();
            }
        }
    }

    public static ToastUtils makeToast(final Context context, final CharSequence txt,
                                        final int timeShowCode) {
        if (null == toast) {
            // Created with the first caller's context; later calls reuse it even when they come
            // from another context.
            toast = new Toast(context);
            // 实例化Toast的视图
            View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.sxb_toast, null);

            // 为Toast设置视图
            toast.setView(toastView);
            // 设置Toast显示的位置，这里设置居中显示
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        TextView toastTxt = (TextView) toast.getView().findViewById(R.id.toast_tv);
        toastTxt.setText(txt);
        toast.setDuration(Toast.LENGTH_SHORT);
        // This only prepares the toast; nothing appears until showPendingToast runs, and a later
        // makeWhiteToast replaces this pending entry.
        pendingToast = toast;
        // The returned instance holds no state; all effects are in the static fields.
        return new ToastUtils();
    }

    public static ToastUtils makeWhiteToast(final Context context, final CharSequence txt,
                                             final int timeShowCode) {
        if (null == whiteToast) {
            whiteToast = new Toast(context);
            // 实例化Toast的视图
            View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.live_white_toast, null);

            // 为Toast设置视图
            whiteToast.setView(toastView);
            // 设置Toast显示的位置，这里设置居中显示
            whiteToast.setGravity(Gravity.CENTER, 0, 0);
        }

        // The white layout uses toast_msg, not toast_tv, for its text.
        TextView toastTxt = (TextView) whiteToast.getView().findViewById(R.id.toast_msg);
        toastTxt.setText(txt);
        whiteToast.setDuration(Toast.LENGTH_SHORT);
        pendingToast = whiteToast;
        return new ToastUtils();
    }

    /**
     * Shows whatever makeToast or makeWhiteToast prepared last. Does nothing before the first.
     */
    public static void showPendingToast() {
        if (null != pendingToast) {
            pendingToast.show();
        }
    }
}
