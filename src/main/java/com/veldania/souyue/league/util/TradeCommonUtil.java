/*
 * Holds trade constants as two enums: user types map to the ints 1 to 3 and inquiry types map to
 * the strings "1" and "2". Callers read these codes through getValue.
 */
package com.veldania.souyue.league.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description:交易通用参数在这里
 */
public final class TradeCommonUtil {

    private static final Object BLOG_FROM = null;
    private static List<String> cache = new ArrayList<String>();

    /**
     * @description:用户枚举
     */
    public enum USER_TYPE_ENUM {

        USER_TYPE_SY(1),
        USER_TYPE_VS(2),
        USER_TYPE_HYZG(3);
        private int value;

        private USER_TYPE_ENUM(int value) {

            this.value = value;

        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * @description:询价单类型枚举
     */
    public enum INQUIRY_TYPE_ENUM {

        /**
         * These codes are strings, so comparisons need equals rather than ==.
         */
        HYZG("1"),
        VS("2");
        private String value;

        private INQUIRY_TYPE_ENUM(String value) {

            this.value = value;

        }

        public String getValue() {
            return this.value;
        }
    }
}
