/*
 * Builds a horizontally scrolling row of category radio buttons and keeps one checked at a time by
 * hand, since the buttons sit in separate inflated items and no RadioGroup links them.
 * bindCategories inflates one item per category and picks one of three looks from the string
 * resource category_show_type; "0" and "1" style the button, and any other value draws an
 * underline sized to the text. A tap tells the listener and unchecks the rest, while
 * selectCategory checks a button by category id without telling the listener. The categories list,
 * the radioButtons list and the container's children share indexes.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveValueBean.LiveCategroyListBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.ViewStyles;

import java.util.ArrayList;
import java.util.List;

public class LiveScrollCateLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Child i is the item inflated for categories.get(i), whose button is radioButtons.get(i).
     */
    LinearLayout container;
    private HorizontalScrollView scrollView;
    private View contentView;
    private Context context;
    private List<LiveCategroyListBean> categories;
    OnCategoryClickListener clickListener;
    List<RadioButton> radioButtons;
    /**
     * Null until bindCategories gets a non-empty list; selectCategory and the click handlers read
     * it, so they need a bind first.
     */
    String categoryShowType;

    public interface OnCategoryClickListener {
        void onCategoryClick(LiveCategroyListBean tag, int pos);
    }

    public LiveScrollCateLayout(Context context) {
        super(context);
        init();
    }

    public LiveScrollCateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveScrollCateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The context field is still null on the first call, so it always comes from getContext().
        if (context == null) {
            context = getContext();
        }
        // Inflates straight into this frame, so contentView is this layout itself.
        contentView = View.inflate(context, R.layout.value_scroll_view, this);
        scrollView = (HorizontalScrollView) contentView.findViewById(R.id.live_scroll_view);
        container = (LinearLayout) contentView.findViewById(R.id.live_scroll_container);
        this.radioButtons = new ArrayList<RadioButton>();
    }

    public void bindCategories(List<LiveCategroyListBean> cloudCateList) {
        // A null or empty list returns early and leaves the earlier buttons and categories in
        // place.
        if (cloudCateList == null || cloudCateList.size() == 0) {
            return;
        }
        // Both lists are cleared together so their indexes stay aligned with the new data.
        radioButtons.clear();
        container.removeAllViews();
        this.categories = cloudCateList;
        for (int index = 0; index < cloudCateList.size(); ++index) {
            final int pos = index;
            final LiveCategroyListBean tagData = cloudCateList.get(index);
            View item = View.inflate(context, R.layout.item_value_cate, null);
            final RadioButton rb = (RadioButton) item.findViewById(R.id.live_scroll_item);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtils.dip2px(getContext(), 6);
            lp.rightMargin = DensityUtils.dip2px(getContext(), 6);
            item.setLayoutParams(lp);

            rb.setText(tagData.getCategory());
            categoryShowType = getContext().getString(R.string.category_show_type);
			/*类型 0：胶囊型，1：长方形，2：直线型*/
            if (categoryShowType.equals("0")) {
                rb.setBackground(ViewStyles.createStateDrawable(ViewStyles.createCornerDrawable(Color.WHITE, Color.GRAY, 3), ViewStyles.createCornerDrawable(ViewStyles.getBarCenterTitleColor(getContext()), ViewStyles.getBarCenterTitleColor(getContext()), 10)));
                rb.setTextColor(ViewStyles.createTextColorStates(Color.GRAY, Color.WHITE, Color.WHITE));
            } else {
                if (categoryShowType.equals("1")) {
                    rb.setBackground(ViewStyles.createStateDrawable(ViewStyles.createCornerDrawable(Color.WHITE, Color.GRAY, 3), ViewStyles.createCornerDrawable(Color.WHITE, ViewStyles.getBarCenterTitleColor(getContext()), 10)));
                } else {
                    // Measuring with UNSPECIFIED gives the text's natural width before layout, so
                    // the underline matches the button.
                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    rb.measure(measureSpec, measureSpec);
                    int measuredWidth = rb.getMeasuredWidth();
                    View line = item.findViewById(R.id.cate_bg_line);
                    line.getLayoutParams().width = measuredWidth;
                    line.setBackgroundColor(ViewStyles.getBarCenterTitleColor(getContext()));
                    // The button was just inflated, so this reflects the checked state set in the
                    // item layout.
                    if (rb.isChecked()) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.INVISIBLE);
                    }
                }
                rb.setTextColor(ViewStyles.createTextColorStates(Color.GRAY, ViewStyles.getBarCenterTitleColor(getContext()), ViewStyles.getBarCenterTitleColor(getContext())));
            }
            radioButtons.add(rb);
            container.addView(item);
            // With no listener set, no callback runs and no underline is shown, but the other
            // buttons are still unchecked.
            rb.setOnClickListener(new OnClickListener() {
                                      public void onClick(View v) {
                                          if (LiveScrollCateLayout.this.clickListener != null) {
                                              LiveScrollCateLayout.this.clickListener.onCategoryClick(tagData, pos);
                                              if (categoryShowType.equals("2")) {//直线型
                                                  // Relies on each item being a FrameLayout whose
                                                  // child 1 is a RelativeLayout holding the line at
                                                  // child 1; another item layout makes these casts
                                                  // fail.
                                                  View child = ((FrameLayout) container.getChildAt(pos)).getChildAt(1);
                                                  View line = ((RelativeLayout) child).getChildAt(1);//line
                                                  line.setVisibility(View.VISIBLE);
                                              }
                                          }
                                          for (int i = 0; i < radioButtons.size(); i++) {
                                              RadioButton temp = radioButtons.get(i);
                                              if (temp != rb) {
                                                  temp.setChecked(false);
                                                  if (categoryShowType.equals("2")) {//直线型
                                                      View child = ((FrameLayout) container.getChildAt(i)).getChildAt(1);
                                                      View line = ((RelativeLayout) child).getChildAt(1);//line
                                                      // Hidden lines become GONE here although binding hid
                                                      // them as INVISIBLE.
                                                      line.setVisibility(View.GONE);
                                                  }
                                              }
                                          }
                                      }
                                  });
        }
    }

    public void clearViews() {

        container.removeAllViews();
    }

    /**
     * Linear search by cate id. With ids 5, 8, 9 and opsId 8 the index is 1; with no match it
     * falls back to index 0, the first category.
     */
    public void selectCategory(int opsId) {
        int index2Selected = 0;
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            LiveCategroyListBean category = categories.get(i);
            int cateId = category.getCateId();
            if (opsId == cateId) {
                index2Selected = i;
                break;
            }
        }
        // Throws if categories and radioButtons are out of step or empty, so bindCategories must
        // have run with data.
        RadioButton rb = radioButtons.get(index2Selected);
        rb.setChecked(true);
        for (RadioButton temp : radioButtons) {
            if (temp != rb) {
                temp.setChecked(false);
            }
            if (categoryShowType.equals("2")) {//直线型
                // Assumes the button's parent is the RelativeLayout whose child 1 is the
                // underline. Only the selected one shows.
                RelativeLayout parent = (RelativeLayout) temp.getParent();
                View line = parent.getChildAt(1);//line
                line.setVisibility(temp == rb ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
