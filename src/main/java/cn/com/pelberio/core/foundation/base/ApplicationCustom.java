/*
 * Custom Application that sets up logging, JPush and Umeng analytics at startup and keeps a
 * registry of open activities keyed by simple class name. BaseActivity and BaseFragmentActivity
 * add themselves in onCreate and drop themselves in onDestroy, which lets the finish* methods and
 * exit close every screen, or all but one named class, in one call. The static instance stored in
 * onCreate serves as the app-wide Context. exit also wipes most CommonConst preference keys before
 * it ends the process.
 */
package cn.com.pelberio.core.foundation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.com.pelberio.core.config.AppConf.CommonConst;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 类描述： 全局上下文
 */
public class ApplicationCustom extends Application {
    /**
     * Keyed by simple class name and kept in insertion order; registering a second activity of the
     * same class replaces the earlier entry under that key.
     */
    private Map<String, Activity> activityMap = new LinkedHashMap<String, Activity>();
    private static ApplicationCustom appInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the Umeng setup below reads it back through getAppContext().
        appInstance = this;
        //log4j日志相关
         Log4jUtils.createFolderPath(this);
         Log4jUtils.configure();
        //初始化极光
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MobclickAgent.setDebugMode(true);//显示调试日志(正式环境请去掉该配置)
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(ApplicationCustom.getAppContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    public static Context getAppContext() {
        return appInstance;
    }


    /**
     * Returns the instance stored by onCreate; only when none is stored yet does it build one,
     * which then becomes the shared instance.
     */
    public static ApplicationCustom getInstance(){
        if (appInstance == null){
            appInstance = new ApplicationCustom();
        }
        return appInstance;
    }

    /**
     * 添加Activity，用于统一关闭
     *
     * @param mActivityName
     */
    public void addActivity(String mActivityName, Activity mActivity) {
        activityMap.put(mActivityName, mActivity);
    }

    /**
     * 关闭指定的activity
     *
     * @param activityName
     */
    public void removeActivity(String activityName) {
        // Precondition: the name must be registered, because for an unknown name get returns null
        // and the finish call throws NullPointerException.
        Activity activity = activityMap.get(activityName);
        activity.finish();
        activityMap.remove(activityName);
    }

    /**
     * Drops the entry without finishing the activity; the base activities call this from
     * onDestroy.
     */
    public void removeActivityFromMap(String activityName) {
        activityMap.remove(activityName);
    }


    public Activity getTopActivity(String activityName) {
        if (activityMap.isEmpty()){
            return null;
        }
        // Also returns null when the map is not empty but has no entry under that name.
        return activityMap.get(activityName);
    }

    /**
     * 关闭所有的activity
     */
    public void finishAll() {
        // The live key set can be walked here because the base activities' finish() leaves the map
        // unchanged; entries are removed later, in onDestroy.
        Set<String> set = activityMap.keySet();
        Activity tempActivity = null;
        for (String key : set) {
            tempActivity = activityMap.get(key);
            if (!tempActivity.isFinishing()) {
                tempActivity.finish();
            }
        }
        MobclickAgent.onKillProcess(ApplicationCustom.getAppContext());//友盟统计 结束session
    }

    /**
     * 除了主界面以外，其他关闭
     */
    public void finishAllExceptHomePage() {
        Set<String> set = activityMap.keySet();
        Activity tempActivity = null;
        for (String key : set) {
            tempActivity = activityMap.get(key);
            // Keys are simple class names, so this spares the activity whose class is named
            // TabActivity.
            if (!tempActivity.isFinishing() && !"TabActivity".equals(key)) {
                tempActivity.finish();
            }
        }
    }
    /**
     * 除登录页面以外，其他关闭
     */
    public void finishAllExceptLogin() {
        Set<String> set = activityMap.keySet();
        Activity tempActivity = null;
        for (String key : set) {
            tempActivity = activityMap.get(key);
            if (!tempActivity.isFinishing() && !"LoginActivity".equals(key)) {
                tempActivity.finish();
            }
        }

    }
    public void exit() {
        // Preferences are cleared before any activity closes, and every registered activity is
        // finished with no isFinishing check; System.exit(0) then ends the process, so no code
        // after it runs.
        this.clearLocalData();
        Set<String> set = activityMap.keySet();
        Activity tempActivity = null;
        for (String key : set) {
            tempActivity = activityMap.get(key);
            tempActivity.finish();
        }
        MobclickAgent.onKillProcess(ApplicationCustom.getAppContext());//友盟统计 结束session

        System.exit(0);
    }

    public void clearLocalData(){
        // Removes 15 of the 16 preference keys in CommonConst, leaving PACKAGE_IS_CREATED; if one
        // removal throws, the rest are skipped and the error is logged.
        try{
            SharedPreferencesUtils.remove(appInstance, CommonConst.LOGIN_PHONENUM);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_SET_PASSWORD);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_INPUT_INFO);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_INVESTIGATED);

            SharedPreferencesUtils.remove(appInstance, CommonConst.ID_CODE);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_ADDED_ID_CODE);
            SharedPreferencesUtils.remove(appInstance, CommonConst.USER_ID);
            SharedPreferencesUtils.remove(appInstance, CommonConst.SELECTED_MONTH);
            SharedPreferencesUtils.remove(appInstance, CommonConst.SELECTED_YEAR);

            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_FIRST_TO_HOME);
            SharedPreferencesUtils.remove(appInstance, CommonConst.UNREAD_MSG_ID);
            SharedPreferencesUtils.remove(appInstance, CommonConst.UNREAD_MSG_TIME);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_BACKLOG);
            SharedPreferencesUtils.remove(appInstance, CommonConst.IS_FIRST_TO_SET_ALARM);

            SharedPreferencesUtils.remove(appInstance, CommonConst.DOCTOR_ADVICE_ID);
        }catch (Exception e){
            Log4jUtils.error(ApplicationCustom.getAppContext().getClass().getSimpleName(), "错误详情：" + e.getMessage());

        }

    }
}
