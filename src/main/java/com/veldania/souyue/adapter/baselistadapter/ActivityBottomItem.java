/*
 * Fills the footer of a hot-activity list row. createView inflates the layout, caches the tag,
 * text, channel keyword and divider views, and registers the keyword click. bindData runs after
 * the base class has loaded itemData. It writes the tag, a participant count and a countdown built
 * from the current clock and the item's begin and end times. The countdown is HTML, so only the
 * remaining time is drawn in red. createView must run first because bindData uses the cached
 * views.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.PictureUtil;
import com.veldania.souyue.video.VideoMarker;
import com.veldania.souyue.view.BorderTextView;

public final class ActivityBottomItem extends BaseBottomItem implements View.OnClickListener {

    private BorderTextView tagView;// 热点活动标签
    private TextView contentText;// 热点活动文本信息
    private View dividerView;// 分割线

    private TextView keywordText;

    public ActivityBottomItem(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public final View createView() {
        itemView = View.inflate(context, R.layout.listitem_bottom_6, null);

        tagView = (BorderTextView) itemView.findViewById(R.id.bottom6_tag);
        contentText = (TextView) itemView.findViewById(R.id.bottom6_text);
        keywordText = (TextView) itemView.findViewById(R.id.bottom6_keyword);
        dividerView = itemView.findViewById(R.id.bottom6_divider);

        keywordText.setOnClickListener(this);

        return super.createView();
    }

    @Override
    public final void bindData(final int position) {
        super.bindData(position);
        if (itemData != null) {
            // The adapter's listener decides on every bind whether this row shows its divider;
            // GONE also removes the divider's space.
            if (listener.isShowDivider()) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            tagView.setTagText(itemData.getTag());

            final long current = System.currentTimeMillis();
            long start = itemData.getBeginTime();
            long end = itemData.getEndTime();

            String timeText;
            // There are three cases: before the start the gap to the start is shown, after the end
            // a fixed ended text, otherwise the gap to the end. When the clock equals the start or
            // the end time, the last case applies.
            if (current < start) {
                timeText = String.format("还有<font color='#d73c3c'>%s</font>开始", formatRemaining(current, start));

            } else if (current > end) {
                timeText = "活动已结束";

            } else {
                timeText = String.format("还有<font color='#d73c3c'>%s</font>结束", formatRemaining(current, end));
            }

            // The participant count shown is the item's watch count.
            String peopleTxt = String.format("%d人参与", itemData.getWatchCount());

            // The two parts are joined with " | " and parsed as HTML, so the font tag colours only
            // the remaining-time span.
            Spanned text = Html.fromHtml(peopleTxt + " | " + timeText);
            contentText.setText(text);
            ListItemUtils.setTextOrHide(keywordText, itemData.getChannelName());
        }
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            if (listener instanceof VideoMarker) {
                if (v.getId() == keywordText.getId()) {
                    // 点击关键词暂不处理
                }
            } else {
                PictureUtil
                        .showToast(context, "IBottomInvoke6 error can not convert");
            }
        }
    }

    /**
     * Returns the gap in whole days; under a day it gives whole hours, and under an hour whole
     * minutes, each truncated. Example: 90,000,000 ms gives 1天, 5,400,000 ms (90 minutes) gives
     * 1小时, and 30,000 ms gives 0分钟.
     */
    private static String formatRemaining(long current, long time) {
        int temp = 0;
        String result = "";
        temp = (int) ((time - current) / (float) (1000 * 60 * 60 * 24));// 天
        if (temp == 0) {
            temp = (int) ((time - current) / (float) (1000 * 60 * 60));// 小时
            result = "" + temp + "小时";
            if (temp == 0) {
                temp = (int) ((time - current) / (float) (1000 * 60));// 分钟
                result = "" + temp + "分钟";
            }
        } else if (temp > 0) {
            result = "" + temp + "天";
        }
        return result;
    }
}
