/*
 * Persists app settings and per-user readings as key/value pairs in the app's default
 * SharedPreferences, through one process-wide instance. Callers get that instance with getInstance
 * and must call initPreferences with a Context once before any read or write. After that they use
 * the typed getters and setters. Each setter goes through a generic put method that opens its own
 * editor and applies it, and each getter returns a fixed default when the key is absent. Many keys
 * are a string prefix with a user id, period id or both appended, so entries for different users
 * share one file.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.WearManager;

public class PreferenceStore {
    /**
     * Stays null until initPreferences runs, and every access goes through getPreferences, which
     * throws while it is still null. A later initPreferences call replaces it with the default
     * preferences for the new Context.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Installs already hold values under these exact literal keys, so changing any key string,
     * even its spelling, leaves earlier saved values unreachable and the getter falls back to its
     * default.
     */
    private static final String PERIOD_ID = "period_id";
    /**
     * Suffixed with a period id, not a user id; period 3 gives the key "device_info_3".
     */
    private static final String DEVICE_INFO_PREFIX = "device_info_";
    private static final String DEVICE_ID = "device_id";
    private static final String CAN_CONNECT_DEVICE_PREFIX = "fingertip_can_connet_device_";
    private static final String FIRST_DISCONNECT_TIME_KEY = "fingertip_first_disconnet_time_";
    /**
     * User id and period id are appended back to back with no separator, so user 7 with period 3
     * reads and writes "fingertip_blood_sugar_list_73".
     */
    private static final String BLOOD_SUGAR_LIST_PREFIX = "fingertip_blood_sugar_list_";
    private static final String LAST_BLOOD_SUGAR_VALUE_PREFIX = "fingertip_last_blood_sugar_value_";
    private static final String LAST_BLOOD_SUGAR_TIME_PREFIX = "fingertip_last_blood_sugar_time_";
    private static final String APP_MAX_BLOOD_SUGAR_ID_PREFIX = "fingerip_app_max_bloodSug_id_";
    private static final String BLOOD_SUGAR_VALUE_PREFIX = "fingertip_blood_sugar_value_";
    private static final String BLOOD_SUGAR_TIME_PREFIX = "fingertip_blood_sugar_time_";
    private static final String BLOOD_SUGAR_STATE_PREFIX = "fingertip_blood_sugar_state_";
    private static final String BLOOD_SUGAR_RATIO_PREFIX = "fingertip_blood_sugar_ratio_";
    /**
     * Used as a complete key with nothing appended, so this time is shared by all users despite
     * the prefix name.
     */
    private static final String NEW_BLOOD_SUGAR_TIME_PREFIX = "fingertip_type_new_blood_sugar_time_";
    private static final String KEY_APP_USER_AGREES_TO_PRIVACY_RIGHTS = "KEY_APP_USER_AGREES_TO_PRIVACY_RIGHTS";
    private static final String APP_SET_START = "fingerip_app_set_start";
    private static final String APP_VERSION = "fingerip_app_version";
    private static final String LAST_VALID_CURRENT_PREFIX = "last_valid_current_";
    private static final String SHOW_DEVICE_INFO = "show_device_info";
    private static final String USER_INFO = "user_info";

    private static final String CONTINUOUS_INVALID_CURRENT_COUNT_PREFIX = "continuous_invalid_current_count_";
    //设置变化提醒后的临时变更纠错值
    private static final String MISTAKE_CURRENT_VALUE_PREFIX = "fingertip_mistake_current_value_";
    //本地血糖时间戳
    private static final String LOCAL_BS_TIME_VALUE_PREFIX = "local_bs_time_value_";
    //记录用户设置迟发提醒的时间:"fingertip_latey_work_time_"+userId
    private static final String LATE_WORK_TIME_PREFIX = "fingertip_latey_work_time_";
    //是否显示迟发提醒
    private static final String LATE_WORK_REMIND_SHOW = "fingertip_latey_work_remind_show";
    //当日主动提醒弹出消息时间
    private static final String TODAY_REMIND_TIME_PREFIX = "fingertip_today_remind_time_";
    /**
     * Has no trailing underscore, so the appended user id joins the text directly: user 7 gives
     * "fingertip_today_remind_restore_push7".
     */
    private static final String TODAY_REMIND_RESTORE_PUSH = "fingertip_today_remind_restore_push";
    //图表类型:"ffingerip_chart_type"+userId
    private static final String CHART_TYPE_PREFIX = "ffingerip_chart_type";
    private static final String ADMESSAGE = "adMessage";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_ID_KEY = "user_id";
    /**
     * 旧的血糖时间
     */
    private static final String BLOOD_SUGAR_TIME_OLD_PREFIX = "fingertip_blood_sugar_time_old_";

    /**
     * Used alone as a whole key by the risk time methods, with nothing appended after the trailing
     * underscore.
     */
    private static final String RISK_BLOOD_SUGAR_TIME = "key_risk_blood_sugar_time_";
    private static final String RISK_BLOOD_SUGAR_TIME_LENGTH = "key_risk_blood_sugar_time_length_";//预警最大时长
    private static final String RISK_BLOOD_SUGAR_SWITCH = "key_risk_blood_sugar_switch";//预警开关
    private static final String RISK_HIGH_BLOOD_SUGAR_VALUE = "risk_high_blood_sugar_value";//预警高血糖值
    private static final String RISK_LOW_BLOOD_SUGAR_VALUE = "risk_low_blood_sugar_value";//预警低血糖值
    private static final String BLOOD_SUGAR_SPEED_CHANGE_VALUE = "key_blood_sugar_speed_change_value";//血糖变化速度值
    //是否晚间应用开启
    public boolean isLateAppNightStatus(){
        // Reads a constant declared further down; a static final field can be referenced from a
        // method body before its declaration. Returns false until the flag is first set.
        return  getBoolean(LATE_APP_NIGHT_STATUS,false);
    }

    //键：晚间应用开启
    private static final String LATE_APP_NIGHT_STATUS = "key_late_app_night_statu";
    public void setLateAppNightStatus(boolean status) {
        putBoolean(LATE_APP_NIGHT_STATUS, status);
    }

    /**
     * The holder class is initialized by the JVM on the first call, so the single instance is
     * created lazily and class initialization makes that creation thread-safe without explicit
     * locking.
     */
    public static PreferenceStore getInstance() {
        return SingletonHolder.getInstance();
    }

    // 延迟加载单例模式
    public static final class SingletonHolder {
        /**
         * Created with no preferences attached; initPreferences must still run before any getter
         * or setter.
         */
        private static final PreferenceStore INSTANCE = new PreferenceStore();

        private SingletonHolder() {
        }

        public static PreferenceStore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so the holder is the only place an instance is made; it does not touch storage,
     * which is why initialization is a separate step.
     */
    private PreferenceStore() {
    }

    // 初始化 SharedPreferences
    public void initPreferences(Context context) {
        // The default preferences file is chosen per application package, so any Context from the
        // same app resolves to the same stored values.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 获取 SharedPreferences 实例，如果未初始化则抛出异常
    private SharedPreferences getPreferences() {
        // Fails fast with an unchecked exception instead of letting a later call dereference null,
        // so a missed initPreferences shows up at the first read or write.
        if (sharedPreferences == null) {
            throw new RuntimeException("SharedPreferences is null, please check your code.");
        }
        return sharedPreferences;
    }

    // 应用编辑器更改的方法
    public void applyEditor(SharedPreferences.Editor editor) {
        // apply updates the in-memory map at once, so an immediate get sees the new value, while
        // the disk write happens later and reports no success or failure to the caller.
        editor.apply();//使用 apply 异步写入数据
    }

    // Boolean 操作
    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens and applies its own editor, so two setters called in a row are two
        // separate writes, not one atomic change.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        applyEditor(editor);
    }

    // Int 操作
    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        applyEditor(editor);
    }

    // Float 操作
    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(key, value);
        applyEditor(editor);
    }

    /**
     * Unlike the other types, the long setter has a different name, putLongValue, and takes a
     * boxed Long.
     */
    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    //long类型 封装
    public void putLongValue(String key, Long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The Long argument is unboxed here, so passing null throws NullPointerException and
        // nothing is written.
        editor.putLong(key, value);
        applyEditor(editor);
    }

    // String 操作
    public String getString(String key, String defaultValue) {
        // The named getters in this class pass "" as the default, so an unset string key yields an
        // empty string rather than null.
        return getPreferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        applyEditor(editor);
    }
    public void setBloodSugarSpeedChangeValue(float changeValue) {
        putFloat(BLOOD_SUGAR_SPEED_CHANGE_VALUE, changeValue);
    }

    public float getBloodSugarSpeedChangeValue() {
        // Returns 0.5 until a value is stored for this setting.
        return getFloat(BLOOD_SUGAR_SPEED_CHANGE_VALUE, 0.5f);
    }
    public void setCanConnectDevice(int userId, boolean isCan) {
        // Suffixed with the user id, so user 7 uses "fingertip_can_connet_device_7"; an unknown
        // user reads as false.
        putBoolean(CAN_CONNECT_DEVICE_PREFIX+userId, isCan);
    }

    public boolean isCanConnectDevice(int userId) {
        return getBoolean(CAN_CONNECT_DEVICE_PREFIX+userId, false);
    }

    //首次由连接到断开的时间
    public void setFirstDisconnectTime(long time) {
        // A single key with no user id appended, so this time is shared across users.
        putLongValue(FIRST_DISCONNECT_TIME_KEY,time);
    }

    public long getFirstDisconnectTime() {
        return getLong(FIRST_DISCONNECT_TIME_KEY,0);
    }

    public void setDeviceId(String deviceId) {
        putString(DEVICE_ID,deviceId);
    }

    public String getDeviceId() {
        return getString(DEVICE_ID,"");
    }

    public void setBloodSugarList(int userId,int periodId,String bloodSugarList) {
        // Overwrites the whole stored string for that user and period; any list encoding is left
        // to the caller.
        putString(BLOOD_SUGAR_LIST_PREFIX+userId+periodId,bloodSugarList);
    }

    public String getBloodSugarList(int userId,int periodId) {
        return getString(BLOOD_SUGAR_LIST_PREFIX+userId+periodId,"");
    }

    public void setBloodSugarValue(int userId,float bloodSugarValue) {
        // Keyed per user, e.g. user 7 uses "fingertip_blood_sugar_value_7"; reads default to 0.0
        // when nothing was saved.
        putFloat(BLOOD_SUGAR_VALUE_PREFIX+userId,bloodSugarValue);
    }

    public float getBloodSugarValue(int userId) {
        return getFloat(BLOOD_SUGAR_VALUE_PREFIX+userId,0.0f);
    }

    public void setBloodSugarTime(int userId,long bloodSugarTime) {
        putLongValue(BLOOD_SUGAR_TIME_PREFIX+userId,bloodSugarTime);
    }

    public long getBloodSugarTime(int userId) {
        return getLong(BLOOD_SUGAR_TIME_PREFIX+userId,0);
    }

    public void setBloodSugarState(int userId,String bloodSugarState) {
        putString(BLOOD_SUGAR_STATE_PREFIX+userId,bloodSugarState);
    }

    public String getBloodSugarState(int userId) {
        return getString(BLOOD_SUGAR_STATE_PREFIX+userId,"");
    }

    public void setBloodSugarRatio(int userId,float bloodSugarRatio) {
        putFloat(BLOOD_SUGAR_RATIO_PREFIX+userId,bloodSugarRatio);
    }

    public float getBloodSugarRatio(int userId) {
        return getFloat(BLOOD_SUGAR_RATIO_PREFIX+userId,0.0f);
    }

    //上次记录的血糖值
    public void setLastBloodSugarValue(int userId,float lastBloodSugarValue) {
        putFloat(LAST_BLOOD_SUGAR_VALUE_PREFIX+userId,lastBloodSugarValue);
    }

    public float getLastBloodSugarValue(int userId) {
        return getFloat(LAST_BLOOD_SUGAR_VALUE_PREFIX+userId,0.0f);
    }

    //上次保存血糖值时间
    public void setLastBloodSugarTime(int userId,long lastBloodSugarTime) {
        putLongValue(LAST_BLOOD_SUGAR_TIME_PREFIX+userId,lastBloodSugarTime);
    }

    public long getLastBloodSugarTime(int userId) {
        return getLong(LAST_BLOOD_SUGAR_TIME_PREFIX+userId,0);
    }

    public void setPeriodId(int periodId) {
        //发送给手表端
        WearManager.getInstance().sendPeriodId(String.valueOf(periodId));
        putInt(PERIOD_ID,periodId);
    }

    public int getPeriodId() {
        // Returns 0 when no period has been stored, which callers cannot tell apart from a stored
        // period 0.
        return getInt(PERIOD_ID,0);
    }

    public void setUserId(int userId) {
        putInt(USER_ID_KEY,userId);
    }

    public int getUserId() {
        // Returns 0 when no user id has been saved.
        return getInt(USER_ID_KEY,0);
    }

    public void setUserToken(String userToken) {
        putString(USER_TOKEN,userToken);
    }

    public String getUserToken() {
        return getString(USER_TOKEN,"");
    }

    public void setUserInfo(String userInfo) {
        putString(USER_INFO,userInfo);
    }

    public String getUserInfo() {
        return getString(USER_INFO,"");
    }

    public void setAppMaxBloodSugarId(int userId,int appMaxBloodSugarId) {
        putInt(APP_MAX_BLOOD_SUGAR_ID_PREFIX+userId,appMaxBloodSugarId);
    }

    public int getAppMaxBloodSugarId(int userId) {
        return getInt(APP_MAX_BLOOD_SUGAR_ID_PREFIX+userId,0);
    }

    //类型-新血糖时间
    public void setNewBloodSugarTime(long bloodSugarTime) {
        // Writes the same unsuffixed key for every caller, so the last value stored wins.
        putLongValue(NEW_BLOOD_SUGAR_TIME_PREFIX,bloodSugarTime);
    }

    public long getNewBloodSugarTime() {
        return getLong(NEW_BLOOD_SUGAR_TIME_PREFIX,0);
    }

    public void setAppSetStart(boolean isStart) {
        putBoolean(APP_SET_START,isStart);
    }

    public boolean isAppSetStart() {
        return getBoolean(APP_SET_START,false);
    }

    public void setUserAgreesPrivacy(boolean isAgree){
        putBoolean(KEY_APP_USER_AGREES_TO_PRIVACY_RIGHTS,isAgree);
    }

    public boolean isUserAgreesPrivacy() {
        return getBoolean(KEY_APP_USER_AGREES_TO_PRIVACY_RIGHTS,false);
    }

    public void setAppVersion(int appVersion) {
        putInt(APP_VERSION,appVersion);
    }

    public int getAppVersion(){
        return getInt(APP_VERSION,0);
    }

    /*
     包含：开始时间，持续时长
     */
    public void setRiskBloodSugarTime(long time) {
        // Despite the block comment, only the start time goes here; the duration is stored
        // separately under its own key.
        putLongValue(RISK_BLOOD_SUGAR_TIME,time);
    }

    public long getRiskBloodSugarTime() {
        return getLong(RISK_BLOOD_SUGAR_TIME,0);
    }

    public void setRiskBloodSugarTimeLength(long time) {
        putLongValue(RISK_BLOOD_SUGAR_TIME_LENGTH,time);
    }

    public long getRiskBloodSugarTimeLength() {
        // Defaults to 180 when no duration was ever stored.
        return getLong(RISK_BLOOD_SUGAR_TIME_LENGTH,180L);
    }

    public void setRiskHighBloodSugarValue(float riskHighBloodSugarValue) {
        putFloat(RISK_HIGH_BLOOD_SUGAR_VALUE,riskHighBloodSugarValue);
    }

    public float getRiskHighBloodSugarValue() {
        // The high and low risk thresholds both read 0.0 until they are set.
        return getFloat(RISK_HIGH_BLOOD_SUGAR_VALUE,0.0f);
    }

    public void setRiskLowBloodSugarValue(float riskLowBloodSugarValue) {
        putFloat(RISK_LOW_BLOOD_SUGAR_VALUE,riskLowBloodSugarValue);
    }

    public float getRiskLowBloodSugarValue() {
        return getFloat(RISK_LOW_BLOOD_SUGAR_VALUE,0.0f);
    }

    public void setRiskBloodSugarSwitch(boolean riskBloodSugarSwitch) {
        putBoolean(RISK_BLOOD_SUGAR_SWITCH,riskBloodSugarSwitch);
    }

    public boolean isRiskBloodSugarSwitch() {
        // Defaults to true, so the switch reads as on before the user ever changes it, unlike the
        // other flags here, which default to false.
        return getBoolean(RISK_BLOOD_SUGAR_SWITCH,true);
    }

    public void setLastValidCurrent(int userId, int lastValidCurrent) {
        // Stored per user, e.g. user 7 uses "last_valid_current_7"; reads default to 0.
        putInt(LAST_VALID_CURRENT_PREFIX+userId,lastValidCurrent);
    }

    public int getLastValidCurrent(int userId) {
        return getInt(LAST_VALID_CURRENT_PREFIX+userId,0);
    }

    public void setContinuousInvalidCurrentCount(int userId, int count) {
        // Holds a count the caller maintains; this class only stores whatever value it is given
        // and reads 0 when unset.
        putInt(CONTINUOUS_INVALID_CURRENT_COUNT_PREFIX+userId,count);
    }

    public int getContinuousInvalidCurrentCount(int userId) {
        return getInt(CONTINUOUS_INVALID_CURRENT_COUNT_PREFIX+userId,0);
    }

    public void setDeviceInfo(int periodId,String deviceInfo) {
        // Keyed by period id rather than user id, so two users with the same period id share one
        // entry.
        putString(DEVICE_INFO_PREFIX+periodId,deviceInfo);
    }

    public String getDeviceInfo(int periodId) {
        return getString(DEVICE_INFO_PREFIX+periodId,"");
    }

    public void setShowDeviceInfo(boolean showDeviceInfo) {
        putBoolean(SHOW_DEVICE_INFO,showDeviceInfo);
    }

    public boolean isShowDeviceInfo() {
        // A single global flag, not per user; reads false until set.
        return getBoolean(SHOW_DEVICE_INFO,false);
    }

    public void setChartType(int userId, int chartType) {
        putInt(CHART_TYPE_PREFIX+userId,chartType);
    }

    public int getChartType(int userId) {
        // Returns 2 when the user has no saved chart type.
        return getInt(CHART_TYPE_PREFIX+userId, 2);
    }

    //设置变化提醒后的临时变更纠错值
    public void setMistakeCurrentValue(int userId,int mistakeCurrentValue) {
        // Stored per user under the prefix plus the id; reads 0 when unset.
        putInt(MISTAKE_CURRENT_VALUE_PREFIX+userId,mistakeCurrentValue);
    }

    public int getMistakeCurrentValue(int userId) {
        return getInt(MISTAKE_CURRENT_VALUE_PREFIX+userId,0);
    }

    public void setLocalBsTimeValue(int userId,long localBsTime) {
        putLongValue(LOCAL_BS_TIME_VALUE_PREFIX+userId,localBsTime);
    }

    public long getLocalBsTimeValue(int userId) {
        return getLong(LOCAL_BS_TIME_VALUE_PREFIX+userId,0);
    }

    public void setLateWorkTime(int userId,long lateWorkTime) {
        // Per-user late-work time, e.g. user 7 uses "fingertip_latey_work_time_7"; reads 0 until
        // set.
        putLongValue(LATE_WORK_TIME_PREFIX+userId,lateWorkTime);
    }

    public long getLateWorkTime(int userId) {
        return getLong(LATE_WORK_TIME_PREFIX+userId,0);
    }

    public void setLateWorkRemindShow(boolean isShow) {
        putBoolean(LATE_WORK_REMIND_SHOW,isShow);
    }

    public boolean isLateWorkRemindShow() {
        // A single flag shared by all users, unlike the per-user late-work time.
        return getBoolean(LATE_WORK_REMIND_SHOW,false);
    }

    public void setTodayRemindTime(int userId,long todayRemindTime) {
        // Per-user time for today's reminder; reads 0 when nothing was saved.
        putLongValue(TODAY_REMIND_TIME_PREFIX+userId,todayRemindTime);
    }

    public long getTodayRemindTime(int userId) {
        return getLong(TODAY_REMIND_TIME_PREFIX+userId,0);
    }

    public void setTodayRemindRestorePush(int userId,boolean todayRestorePush) {
        // Stores under the key with the user id appended directly, as built from the constant
        // without an underscore.
        putBoolean(TODAY_REMIND_RESTORE_PUSH+userId,todayRestorePush);
    }

    public boolean isTodayRemindRestorePush(int userId) {
        return getBoolean(TODAY_REMIND_RESTORE_PUSH+userId,false);
    }

    /**
     * 旧的血糖时间
     * @param userId
     * @param bloodSugarTimeOld
     */
    public void setBloodSugarTimeOld(int userId,long bloodSugarTimeOld) {
        // Kept under its own prefix, separate from the current blood sugar time, so both values
        // can be held for the same user.
        putLongValue(BLOOD_SUGAR_TIME_OLD_PREFIX+userId,bloodSugarTimeOld);
    }
    public long getBloodSugarTimeOld(int userId) {
        return getLong(BLOOD_SUGAR_TIME_OLD_PREFIX+userId,0);
    }

    public void setAdMessage(String adMessage) {
        putString(ADMESSAGE,adMessage);
    }

    public String getAdMessage() {
        // Returns an empty string until a message has been stored.
        return getString(ADMESSAGE,"");
    }

    public void setNotifyNewPelberio(boolean status) {
        // Uses a key constant declared just below; the flag reads false until set.
        putBoolean(NOTIFY_NEW_PELBERIO, status);
    }

    public boolean isNotifyNewPelberio() {
        return getBoolean(NOTIFY_NEW_PELBERIO,false);
    }

    private static final String NOTIFY_NEW_PELBERIO = "key_notify_new_pelberio";

    //键：血糖变化通知
    private static final String NOTIFY_NEW_BLOOD_SUGAR_CHANGE = "key_notify_new_blood_sugar_change";
    public void setNotifyNewBloodSugarChange(boolean status) {
        // Global flag stored under one key for all users; reads false until set.
        putBoolean(NOTIFY_NEW_BLOOD_SUGAR_CHANGE, status);
    }

    public boolean isNotifyNewBloodSugarChange() {
        return getBoolean(NOTIFY_NEW_BLOOD_SUGAR_CHANGE,false);
    }

    //键：血糖速度变化通知
    private static final String NOTIFY_BLOOD_SUGAR_SPEED_CHANGE = "key_notify_blood_sugar_speed_change";

    public void setNotifyBloodSugarSpeedChange(boolean status) {
        // Reads false by default, separate from the stored speed threshold, which defaults to 0.5.
        putBoolean(NOTIFY_BLOOD_SUGAR_SPEED_CHANGE, status);
    }

    public boolean isNotifyBloodSugarSpeedChange() {
        return getBoolean(NOTIFY_BLOOD_SUGAR_SPEED_CHANGE,false);
    }

    public void setUserSwitchCompact(boolean switchCompact){
        // Stored under the key constant declared below the getter; a single global flag that reads
        // false until set.
        putBoolean(USER_SWITCH_COMPACT, switchCompact);
    }
    public boolean isUserSwitchCompact() {
        return getBoolean(USER_SWITCH_COMPACT,false);
    }
    //键：用户切换紧凑版
    private static final String USER_SWITCH_COMPACT = "key_user_switch_compact";
}
