/*
 * Saves and reads the last refresh time text through SharedPreferencesUtils under one fixed key;
 * before any save, reading returns the default passed to the get call.
 */
package cn.com.pelberio.core.widget.pulltorefresh;

import android.content.Context;

import cn.com.pelberio.core.util.SharedPreferencesUtils;

/**
 * 类描述：保存/读取上次下拉刷新的时间文本
 */
public class RefreshTime {

    private static final String REFRESH_TIME = "refreshTime";

    public static void setRefreshTime(Context context, String time) {
        SharedPreferencesUtils.put(context, REFRESH_TIME, time);
    }

    public static String getRefreshTime(Context context) {
        return (String) SharedPreferencesUtils.get(context, REFRESH_TIME, "");
    }
}
