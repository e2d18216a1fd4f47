/*
 * Static helpers for list rows. One maps an item's foot type to a bottom type. The others set a
 * TextView's text or hide the view based on a count, time, text or flag, treating -1 and 0 as
 * absent for counts and times.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListItemUtils {

    /**
     * Throws a ClassCastException for items that are not BaseListData. Foot types 1 to 7 and 9
     * pass through unchanged; a null foot or any other value, such as 8, gives 0, meaning no
     * bottom area.
     */
    public static int getFootViewType(Object object) {
        FootItemBean foot = ((BaseListData) object).getFootView();
        int footType = 0;
        if (foot != null) {
            switch (foot.getFootType()) {
                case 1:
                    footType = 1;
                    break;
                case 2:
                    footType = 2;
                    break;
                case 3:
                    footType = 3;
                    break;
                case 4:
                    footType = 4;
                    break;
                case 7:
                    footType = 7;
                    break;
                case 5:
                    footType = 5;
                    break;
                case 6:
                    footType = 6;
                    break;
                case 9:
                    footType = 9;
                    break;
            }
        }
        return footType;
    }

    /**
     * 构建带间距的标题文字
     */
    public static String buildSpacedTitle(Context context, Map<String, String> tags, String title) {

        // With null tags the title is returned unchanged. Otherwise only the lengths of the tag
        // keys count, and the values are ignored.
        if (tags != null) {
            StringBuffer buffer = new StringBuffer();
            if (tags != null) {
                // 缩进一个字符 半个字符用一个空格替代
                String space = context.getString(R.string.space);
                // 缩进的个数等于所有标签文字长度之和
                int total = 0;
                Set<String> keys = tags.keySet();
                for (String key : keys) {
                    total += key.length();
                }
                // Each key character adds one copy of the space string, and i / 2 == 0 holds only
                // for i of 0 and 1, so those two iterations add a second copy. For example, keys
                // "AB" and "CD" give a total of 4 and 4 + 2 = 6 copies before the title.
                for (int i = 0; i < total; i++) {
                    buffer.append(space);
                    if (i / 2 == 0) {
                        buffer.append(space);
                    }
                }
            }
            buffer.append(title);
            return buffer.toString();
        }
        return title;

    }

    // 设置数量文字，超过四位时以"w"为单位显示
    public static void setCountText(TextView view, int count, String zeroText) {
        StringBuilder sb = new StringBuilder();
        // -1 always hides the view. 0 shows zeroText when it is non-empty and hides otherwise.
        if (count == -1) {
            view.setVisibility(View.GONE);
        } else if (count == 0) {
            if (StringUtils.isEmpty(zeroText)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                sb.append(zeroText);
                view.setText(sb.toString());
            }
        } else {
            view.setVisibility(View.VISIBLE);

            // t is 4 minus the digit count. For example, 12345 has 5 digits, so t = -1 and 1.2345
            // formats as "1.2w"; 123456 gives t = -2 and "12w". Seven or more digits give the
            // fixed 百万 text, and up to four digits print as they are.
            int t = 4 - String.valueOf(count).length();
            if (t < 0) {
                double tenThousands = (double) count / 10000;
                if (t == -1) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    sb.append(df.format(tenThousands));
                    sb.append("w");
                } else if (t == -2) {
                    DecimalFormat df = new DecimalFormat("##");
                    sb.append(df.format(tenThousands));
                    sb.append("w");
                } else {
                    sb.append("百万");
                }
            } else {
                sb.append(count);
            }

            view.setText(sb.toString());
        }
    }

    public static boolean setVisibilityByCount(View v, int count) {
        // Returns true only when the view was made visible.
        if (count == -1 || count == 0) {
            v.setVisibility(View.GONE);
            return false;
        } else {
            v.setVisibility(View.VISIBLE);
            return true;
        }
    }

    public static void setCount(TextView view, int count) {
        // Uses the same hiding rule as setVisibilityByCount, but a positive count shows as a plain
        // number with no w unit, so 12345 stays "12345".
        if (count == -1 || count == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        }
    }

    public static boolean setTextOrHide(TextView view, String text) {
        if (StringUtils.isEmpty(text)) {
            // Text that StringUtils.isEmpty reports as empty hides the view and returns false;
            // otherwise the text is set and true is returned.
            view.setVisibility(View.GONE);
            return false;
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
        return true;
    }

    public static void setTimeText(TextView view, long time) {
        if (time == -1 || time == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The timestamp is passed to formatTime as its decimal string.
            view.setText(StringUtils.formatTime(String.valueOf(time)));
        }
    }

    /** Shows the menu button when the row asks for it; returns whether it shows. */
    public static boolean setMenuVisibility(View view, boolean showMenu) {
        view.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        return showMenu;
    }

    public static boolean isListEmpty(List items) {

        // Treats null the same as an empty list.
        return items == null || items.isEmpty();
    }

}
