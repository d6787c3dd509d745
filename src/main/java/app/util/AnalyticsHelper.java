/*
 * Reports named user actions to the MobclickAgent analytics SDK through one lazily created shared
 * instance. initContext stores the application context taken from PelberioApplication, and each
 * event method passes that stored context, an event id and a label string to
 * MobclickAgent.onEvent. initContext therefore has to run before any event is reported.
 */
package app.util;

import android.content.Context;

import cn.com.pelberio.PelberioApplication;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class AnalyticsHelper {
    private String className = AnalyticsHelper.class.getSimpleName();

    private static AnalyticsHelper instance;

    private  Context context;

    private AnalyticsHelper(){

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the context
     * it holds stays null until initContext runs.
     */
    public static AnalyticsHelper getInstance(){
        if(instance==null){
            instance = new AnalyticsHelper(  );
        }
        return instance;
    }


    /**
     * 获取设备Id列表
     */
    private String[] getDeviceIds(Context context) {
        // The array always has two slots. Both stay null when the context is null or when either
        // DeviceConfig lookup throws, because the assignments come after both lookups and the
        // exception is swallowed.
        String[] ids = new String[2];
        if (context != null) {
            try {
                String id1 = DeviceConfig.getDeviceIdForGeneral(context);
                String id2 = DeviceConfig.getMac(context);
                ids[0] = id1;
                ids[1] = id2;
            } catch (Exception e) {
            }
        }
        return ids;
    }

    /**
     * 初始化context
     */
    public void initContext(){
        if(context==null){
            context = PelberioApplication.getInstance().getApplicationContext();
        }
    }

    public void onLoginEvent(){
        MobclickAgent.onEvent(context,"login","\u767b\u5f55");

    }

    public void onChartShowEvent(){
        MobclickAgent.onEvent(context, "MainHomeChartShow", "\u9996\u9875\u76d1\u6d4b\u754c\u9762\u56fe\u8868\u5c55\u793a");
    }

    public void onHomeDataConnectEvent(){
        MobclickAgent.onEvent(context,"mainPelberioConnet","\u9996\u9875\u8840\u7cd6\u6570\u636e\u8fde\u63a5");
    }

    public void onHighLowSettingEvent(){
        MobclickAgent.onEvent(context,"userFragmentHightLow","\u9ad8\u4f4e\u8840\u7cd6\u63d0\u9192\u503c\u8bbe\u7f6e");
    }

    public void onTargetRangeEvent(){
        MobclickAgent.onEvent(context,"userFragment2","\u8fbe\u6807\u8303\u56f4\u8bbe\u7f6e");
    }
}
