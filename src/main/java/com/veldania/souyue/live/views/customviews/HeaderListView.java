/*
 * A ListView with a pull-to-refresh header, kept hidden above the first row by a negative top
 * padding equal to its measured height. The host passes in the first visible item and the scroll
 * state from its own scroll listener. onTouchEvent combines them with the finger's travel to move
 * between the done, pull, release and refreshing states. For each state, updateHeaderState shows
 * the arrow, its flip animation or the progress bar. Releasing past the threshold calls the
 * OnRefreshListener, and the header stays open until the host calls resetState.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.veldania.souyue.live.R;

/**
 * @Title: HeaderListView.java
 * @Description: 支持下拉刷新的ListView
 */
public class HeaderListView extends ListView {

    private String TAG = "HeaderListView";

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * STATE_DONE is 0, so a new view starts in it.
     */
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_DONE = 0;


    private int state;

    private OnRefreshListener refreshListener;

    private View headerView;
    private ProgressBar progressBar;
    private ImageView arrowImage;

    private RotateAnimation flipDownAnimation;
    private RotateAnimation flipUpAnimation;

    /**
     * Measured header height in pixels; its negative is the top padding that hides the header.
     */
    private int headerHeight;
    /**
     * The layout's own top padding, restored while refreshing so the header shows at its normal
     * size.
     */
    private int headerPaddingTop;

    /**
     * Y of the ACTION_DOWN that started a pull; offsets are measured from it.
     */
    private int touchStartY;
    /**
     * True only between a down event taken with the first row visible and the next up or cancel.
     */
    private boolean pulling;
    private int firstVisibleItem;
    private int scrollState;

    private LayoutInflater inflater;

    public HeaderListView(Context context) {
        super(context);
        init(context);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    private void init(Context context) {
        // The arrow rotates about its centre in 100 ms; fillAfter keeps it at the end angle until
        // clearAnimation.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);// ms
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);// ms
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so its layout params may be null; the measuring step below
        // handles that case.
        headerView = inflater.inflate(R.layout.pulltorefresh_header, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.refreshing);

        headerPaddingTop = headerView.getPaddingTop();

        // 预先测量 header，以取得其高度
        final View child = headerView;
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The header is measured before it is attached, because its height is needed to hide it. A
        // positive fixed height is used exactly; otherwise the header is measured with no height
        // limit to get its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);

        headerHeight = headerView.getMeasuredHeight();

        // Hides the header above the list before adding it.
        setHeaderPadding(-headerHeight);
        addHeaderView(headerView);
    }

    /**
     * @Title: resetState
     * @Description: 恢复状态
     */
    public final void resetState() {
        // Nothing else here leaves STATE_REFRESHING, so the host must call this once its refresh
        // is finished.
        state = HeaderListView.STATE_DONE;
        updateHeaderState();
    }

    /**
     * @Title: setFirstVisibleItem
     * @param firstVisibleItem 第一个显示的下标
     */
    public final void setFirstVisibleItem(int firstVisibleItem) {
        // A pull can only start while this is 0.
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * @Title: setScrollState
     * @param scrollState 滚动状态
     */
    public final void setScrollState(int scrollState) {
        // The pull becomes release-to-refresh only while this equals SCROLL_STATE_TOUCH_SCROLL.
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://0
                if (firstVisibleItem == 0) {
                    pulling = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE://2
                if (pulling) {
                    int currentY = (int) event.getY();

                    // Example with headerHeight 100: a 70 px drag gives padding -30, so the header
                    // is partly visible; a 130 px drag gives 30 and passes the threshold of 120.
                    final int offset = currentY - touchStartY;
                    int topPadding = offset - headerHeight;

                    switch (state) {
                        case STATE_DONE:
                            // The first downward move only changes the state; the padding follows
                            // from the next move.
                            if (offset > 0) {
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                            break;

                        case STATE_PULL_TO_REFRESH:
                            setHeaderPadding(topPadding);

                            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                if (offset > headerHeight + 20) {
                                    state = STATE_RELEASE_TO_REFRESH;
                                    updateHeaderState();
                                }
                            }
                            break;

                        case STATE_RELEASE_TO_REFRESH:
                            setHeaderPadding(topPadding);

                            // Moving back below the threshold returns to pull; moving back to or
                            // above the start point ends the pull and hides the header.
                            if (offset > 0 && offset < headerHeight + 20) {
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (offset <= 0) {
                                state = STATE_DONE;
                                updateHeaderState();
                            }
                            break;

                        case STATE_REFRESHING:
                        default:
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL://3
            case MotionEvent.ACTION_UP://1
                // Letting go before the threshold just hides the header again; letting go past it
                // starts the refresh.
                if (state == STATE_PULL_TO_REFRESH) {
                    state = STATE_DONE;
                    updateHeaderState();
                } else if (state == STATE_RELEASE_TO_REFRESH){
                    state = STATE_REFRESHING;
                    updateHeaderState();
                    /** 开始加载数据 刷新*/
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                }

                pulling = false;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so the list still scrolls during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * @Title: setHeaderPadding
     * @Description: 设置间隙
     */
    private void setHeaderPadding(int paddingTop) {
        // Only the top padding changes, which moves the header's content into or out of view.
        headerView.setPadding(headerView.getPaddingLeft(), paddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();
    }

    /**
     * @Title: updateHeaderState
     * @Description: 更新 header 状态
     */
    private void updateHeaderState() {
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                arrowImage.clearAnimation();
                arrowImage.setAnimation(flipDownAnimation);
                flipDownAnimation.start();
                break;
            case STATE_RELEASE_TO_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                arrowImage.clearAnimation();
                arrowImage.setAnimation(flipUpAnimation);
                flipUpAnimation.start();
                break;
            case STATE_REFRESHING:
                // Restores the layout padding so the header stays fully shown while refreshing.
                setHeaderPadding(headerPaddingTop);

                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_DONE:
                setHeaderPadding(-headerHeight);

                arrowImage.clearAnimation();
                // Resets the arrow image, because the flip animations only rotated it.
                arrowImage.setImageResource(R.drawable.pulltorefersh_arrow_down);
                progressBar.setVisibility(View.GONE);

                break;
            default:
        }
    }

}
