/*
 * Reads a bundled XML asset once into a lazily created shared instance and sorts its string-array
 * groups into a list of title tabs, a list of tab-bar tabs and a map of ball styles. Each item's
 * string children are copied into a new entity by reflection: the first attribute of a string
 * element names the field, and toSetterName turns it into a setter that receives the element text.
 * getInstance parses only on its first call, and the getters hand out the live collections.
 * getTabByType then searches tab-bar entries before title entries.
 */
package com.veldania.souyue.ydypt.module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Xml;

import com.veldania.souyue.DontObfuscateInterface;
import com.veldania.souyue.MainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 顶部和底部元素的配置bean
 * 
 */
public final class CloudingConfigBean {
    
    /** 和标题相关属性的配置list */
    private ArrayList<CloudingTab> titleConfigList;
    /** 和tab bar 相关属性的配置list */
    private ArrayList<CloudingTab> tabBarConfigList;
    /** 和ball 相关属性的配置map */
    private HashMap<String, BallStyle> ballConfigMap;
 
    /** 配置文件和实体类的对应关系 */
    public class BallStyle implements DontObfuscateInterface{
        private String backColor;
        private String backImage;
        private String showStyle;
        private String clickBeforeColor;
        private String clickAfterColor;
        private String titleStyle;
        /**
         * Every field holds the raw text from the XML, including this flag, which is kept as a
         * String and not parsed.
         */
        private String isHome;
		public String getIsHome() {
			return isHome;
		}
		public void setIsHome(String isHome) {
			this.isHome = isHome;
		}
		public String getTitleStyle() {
			return titleStyle;
		}
		public void setTitleStyle(String titleStyle) {
			this.titleStyle = titleStyle;
		}
		public String getClickAfterColor() {
			return clickAfterColor;
		}
		public void setClickAfterColor(String clickAfterColor) {
			this.clickAfterColor = clickAfterColor;
		}
		public String getClickBeforeColor() {
			return clickBeforeColor;
		}
		public void setClickBeforeColor(String clickBeforeColor) {
			this.clickBeforeColor = clickBeforeColor;
		}
		public String getBackColor() {
			return backColor;
		}
		public void setBackColor(String backColor) {
			this.backColor = backColor;
		}
		public String getBackImage() {
			return backImage;
		}
		public void setBackImage(String backImage) {
			this.backImage = backImage;
		}
		public String getShowStyle() {
			return showStyle;
		}
		public void setShowStyle(String showStyle) {
			this.showStyle = showStyle;
		}
        
    }
    
    /** 配置文件和实体类的对应关系 */
    public class CloudingTab implements DontObfuscateInterface{
        private String tabName;
        private String tabType;
        private String tabImage;
        private String tabUUID;
        private String tabUrl;
        /**
         * These setter names are found by reflection, so they must match the XML field name with
         * only its first letter capitalised, e.g. interest_keyword becomes setInterest_keyword;
         * renaming a setter stops that value from loading without any error.
         */
        private String interest_keyword;
        private String interest_srpId;
        private String interest_type;
        private String widget_md5;
		private String invoke_type;
		public String getInvoke_type() {
			return invoke_type;
		}
		public void setInvoke_type(String invoke_type) {
			this.invoke_type = invoke_type;
		}
		public String getTabName() {
			return tabName;
		}
		public void setTabName(String tabName) {
			this.tabName = tabName;
		}
		public String getTabType() {
			return tabType;
		}
		public void setTabType(String tabType) {
			this.tabType = tabType;
		}
		public String getTabImage() {
			return tabImage;
		}
		public void setTabImage(String tabImage) {
			this.tabImage = tabImage;
		}
		public String getTabUUID() {
			return tabUUID;
		}
		public void setTabUUID(String tabUUID) {
			this.tabUUID = tabUUID;
		}
		public String getTabUrl() {
			return tabUrl;
		}
		public void setTabUrl(String tabUrl) {
			this.tabUrl = tabUrl;
		}

		public String getInterest_keyword() {
			return interest_keyword;
		}
		public void setInterest_keyword(String interest_keyword) {
			this.interest_keyword = interest_keyword;
		}
		public String getInterest_srpId() {
			return interest_srpId;
		}
		public void setInterest_srpId(String interest_srpId) {
			this.interest_srpId = interest_srpId;
		}
		public String getInterest_type() {
			return interest_type;
		}
		public void setInterest_type(String interest_type) {
			this.interest_type = interest_type;
		}
		public String getWidget_md5() {
			return widget_md5;
		}
		public void setWidget_md5(String widget_md5) {
			this.widget_md5 = widget_md5;
		}
    }

    /**
     * Created on the first getInstance call; later calls reuse it and ignore their context
     * argument.
     */
    private static CloudingConfigBean instance;

    public static CloudingConfigBean getInstance(Context context) {
        if (null == instance) {
            instance = new CloudingConfigBean(context);
        }
        return instance;
    }
    
    /**
     * Leaves all three collections null, so the getters return null and getTabByType fails at
     * addAll on such an instance.
     */
    public CloudingConfigBean() {}

    /** 构造器 */
    private CloudingConfigBean(Context context) {
        // The collections are created before parsing, so a missing or broken asset still leaves
        // them empty but non-null.
        titleConfigList = new ArrayList<CloudingTab>();
        tabBarConfigList = new ArrayList<CloudingTab>();
        ballConfigMap = new HashMap<String, CloudingConfigBean.BallStyle>();
        loadConfig(context, titleConfigList, tabBarConfigList, ballConfigMap);
    }
    
    /**
     * Returns the shared list itself, so a caller's change is seen by every other user of the
     * instance.
     */
    public final ArrayList<CloudingTab> getTitleConfigList() {
        return titleConfigList;
    }
    
    public final ArrayList<CloudingTab> getTabBarConfigList() {
        return tabBarConfigList;
    }
    
    public final HashMap<String, BallStyle> getBallConfigMap() {
        return ballConfigMap;
    }
    
    /**
     * 通过Tab的类型，从配置文件数据中返回和它对应的配置信息
     * 
     */
    public final CloudingTab getTabByType(String tabType) {
        // Tab-bar entries are added before title entries and the first type match wins, so a type
        // in both lists resolves to the tab-bar entry; null comes back if nothing matches, and a
        // null tabType throws.
        CloudingTab configTab = null;
        ArrayList<CloudingTab> tabs = new ArrayList<CloudingTab>();
        tabs.addAll(tabBarConfigList);
        tabs.addAll(titleConfigList);
        
        for (CloudingTab tab : tabs) {
            if (tabType.equalsIgnoreCase(tab.getTabType())) {
                configTab = tab;
                break;
            }
        }
        return configTab;
    }

    /**
     * 加载配置的xml
     * 
     * @param context
     */
    private void loadConfig(Context context, 
            final ArrayList<CloudingTab> titleConfigList, 
            final ArrayList<CloudingTab> tabBarConfigList, 
            final HashMap<String, BallStyle> ballConfigList) {
    	
    	// The asset is read through a context created for the application's own package name.
    	String currentPackageName = MainApplication.getInstance().getPackageName();
        try {
            Context hostContext = context.createPackageContext(currentPackageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            final AssetManager assetManager = hostContext.getAssets();
            try {
                final InputStream ips = assetManager.open("clouding-config.xml");
                final XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(ips, "utf-8");
                    // Three nested loops walk the file: this one the whole document, the middle
                    // one a string-array up to its end tag, and the inner one a single item up to
                    // the first end tag it meets.
                    int type = parser.getEventType();
                    // 遍历xml,注意！！！，现在文件中节点只用到这几种，如果增加或减少类型，这里的分类一定要对应调整
                    while (type != XmlPullParser.END_DOCUMENT) {
                        switch (type) {
                            // 标签开始
                        case XmlPullParser.START_TAG: {
                            if ("string-array".equalsIgnoreCase(parser.getName())) {
                                // 拿到配置的名字
                                final String configName = parser.getAttributeValue(0);
                                // This loop first sees the string-array start tag itself; since
                                // its name is not item, nothing is created and it just advances.
                                while (type != XmlPullParser.END_TAG) {
                                    switch (type) {
                                    case XmlPullParser.START_TAG: {
                                        CloudingTab configTab = null;
                                        BallStyle ballStyle = null;
                                        // Stays empty for non-ball items, which never use it.
                                        String elementTag = "";
                                        if ("item".equalsIgnoreCase(parser.getName())) {
                                            // 是ball
                                            if ("YdyptDataBallConfig".equalsIgnoreCase(configName)) {
                                                // 拿到ball在map中的key
                                                elementTag = parser.getAttributeValue(0);
                                                ballStyle = new BallStyle();
                                            }
                                            // 不是ball
                                            else {
                                                configTab = new CloudingTab();
                                            }
                                            // Ends at the first END_TAG, so the item must hold
                                            // only string elements; any other child's end tag
                                            // would end the item early.
                                            while (type != XmlPullParser.END_TAG) {
                                                switch (type) {
                                                case XmlPullParser.START_TAG: {
                                                    if ("string"
                                                            .equalsIgnoreCase(parser.getName())) {
                                                        // 对应的setter
                                                        final String fieldName = parser.getAttributeValue(0);
                                                        // Reflection failures, including an empty field name
                                                        // from toSetterName, are printed and skipped;
                                                        // nextText runs only after the setter is found.
                                                        try {
                                                            if ("YdyptDataBallConfig".equalsIgnoreCase(configName)) {
                                                                // 用反射把字符串放进去
                                                                final Method ballMethod = BallStyle.class.getMethod(
                                                                        toSetterName(fieldName), String.class);
                                                                // nextText returns the element text and leaves the
                                                                // parser on the string's end tag while type stays
                                                                // START_TAG, so the next() below steps past it
                                                                // without ending the item loop.
                                                                ballMethod.invoke(ballStyle, parser.nextText());
                                                            } else {
                                                                final Method method = CloudingTab.class.getMethod(
                                                                        toSetterName(fieldName), String.class);
                                                                method.invoke(configTab, parser.nextText());
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                    break;
                                                }
                                                type = parser.next(); // 继续读下一个节点
                                            }
                                            // An item is kept only if its array is one of these
                                            // three names, spelled exactly as the XML has them;
                                            // items of any other array are built and dropped.
                                            if ("YdyptTitleConfig".equalsIgnoreCase(configName)) {
                                                titleConfigList.add(configTab);
                                            }
                                            else if ("YqyptTabBarConfig".equalsIgnoreCase(configName)) {
                                                // An interactWeb tab gets Tab appended unless it is
                                                // the first tab-bar entry; e.g. entries home then
                                                // interactWeb are stored as home and interactWebTab,
                                                // so getTabByType("interactWeb") no longer finds the
                                                // second one there.
                                                if ("interactWeb".equalsIgnoreCase(configTab.getTabType())) {
                                                	if(tabBarConfigList.size() > 0){
                                                		configTab.setTabType("interactWeb" + "Tab");
                                                	}
                                                }
                                                tabBarConfigList.add(configTab);
                                            }
                                            else if ("YdyptDataBallConfig".equalsIgnoreCase(configName)) {
                                                // A repeated key replaces the earlier ball style.
                                                ballConfigList.put(elementTag, ballStyle);
                                            }
                                        }
                                        break;
                                    } // end : case XmlPullParser.START_TAG: {
                                    } // end : switch (type) {
                                    type = parser.next(); // 继续读下一个节点
                                } // end : while
                            } // end : if
                        }
                            break;
                        } // end : switch type
                        type = parser.next(); // 继续读下一个节点，
                    } // end : while (type != XmlPullParser.END_DOCUMENT)，读完为止
                    ips.close(); // 关闭流
                } catch (XmlPullParserException e) {
                    // Parse, I/O and package errors are only printed; entries added before the
                    // failure stay in the collections.
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 拼出映射的setterName */
    private static String toSetterName(final String name) {
        // Upper-cases only the first character, with Locale.CHINA: tabName gives setTabName and
        // widget_md5 gives setWidget_md5; an empty name throws StringIndexOutOfBoundsException.
        final StringBuilder sb = new StringBuilder();
        sb.append("set").append(String.valueOf(name.charAt(0)).toUpperCase(Locale.CHINA))
                .append(name.substring(1));
        return sb.toString();
    }

}
