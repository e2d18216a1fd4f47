package com.veldania.souyue.league.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	/** 取得绘制Item */
    View getItem(int index, View convertView, ViewGroup parent);
    /** 取得空的绘制Item */
    View getEmptyItem(View convertView, ViewGroup parent);
    /** 取得总数 */
    int getCount();
    /** 注册监听者 */
    void registerObserver(DataSetObserver observer);
    /** 注销监听者 */
    void unregisterObserver(DataSetObserver observer);  
}
