/*
 * A static facade over PreferenceStore that holds the signed-in session: profile, token, device
 * record, latest blood sugar readings, fingertip records and assorted flags. Many accessors first
 * read the stored user id, and some read the stored period id, and use it as the storage key.
 * Because saveUserData and resetState rewrite those ids, they decide which slot later calls read
 * or write. Structured values are kept as Gson JSON text and parsed afresh on every read.
 * clearUserData wipes the current user's readings and device, while resetState wipes the global
 * identity.
 */
package app.user;

import android.text.TextUtils;

import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.model.AdvertisingModel;
import cn.com.pelberio.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.util.BloodSugarFormula;
import app.util.WearManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存类
 */
public final class SessionCache {


    /**
     * Never instantiated; all members are static.
     */
    private SessionCache() {
    }

    public static float getRiskLowBloodSugarValue() {
        return PreferenceStore.getInstance().getRiskLowBloodSugarValue();
    }

    public static boolean isRiskBloodSugarSwitch() {
        return PreferenceStore.getInstance().isRiskBloodSugarSwitch();
    }

    public static boolean isTodayRemindRestorePush() {
        // Keyed by whatever user id is stored at call time, which is 0 after resetState.
        return PreferenceStore.getInstance().isTodayRemindRestorePush(getUserId());
    }

    public static long getTodayRemindTime() {
        return PreferenceStore.getInstance().getTodayRemindTime(getUserId());
    }

    public static int getUserId() {
        return PreferenceStore.getInstance().getUserId();
    }

    /**
     * An empty stored string gives a fresh default entity. Malformed JSON makes Gson throw
     * JsonSyntaxException, which is not caught here, unlike in getAdvertisingList.
     */
    public static UserModel.DataEntity getUserInfo() {
        String json = PreferenceStore.getInstance().getUserInfo();
        UserModel.DataEntity cacheInfo = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            cacheInfo = gson.fromJson(json, UserModel.DataEntity.class);
        }
        // Gson yields null for the text "null"; that case also falls back to a default entity.
        if (cacheInfo == null) {
            cacheInfo = new UserModel.DataEntity();
        }
        return cacheInfo;
    }

    public static String getToken() {
        return PreferenceStore.getInstance().getUserToken();
    }

    public static long getLastBloodSugarTime() {
        return PreferenceStore.getInstance().getLastBloodSugarTime(getUserId());
    }

    public static float getLastBloodSugarValue() {
        return PreferenceStore.getInstance().getLastBloodSugarValue(getUserId());
    }

    public static int getMistakeCurrentValue() {
        return PreferenceStore.getInstance().getMistakeCurrentValue(getUserId());
    }

    public static boolean isCanConnectDevice() {
        return PreferenceStore.getInstance().isCanConnectDevice(getUserId());
    }

    public static boolean isLoginComplete() {
        UserModel.DataEntity dataEntity = getUserInfo();
        // True only when the session check passes, a mobile number is present and infoType is
        // non-zero.
        return isUserSessionValid(dataEntity) && !TextUtils.isEmpty(dataEntity.getMobile()) && dataEntity.getInfoType() != 0;
    }

    public static boolean isUserSessionValid(UserModel.DataEntity data) {
        if (data == null) {
            return false;
        }
        long expirationTime = data.getExpirationTime();
        String token = data.getToken();
        // Expiration is compared in whole seconds. Example: with expirationTime 1700, a clock of
        // 1700999 ms gives 1700 and the session is still valid; at 1701000 ms it gives 1701 and
        // the session has expired.
        long currentTime = System.currentTimeMillis() / 1000;
        return currentTime <= expirationTime && !TextUtils.isEmpty(token);
    }


    public static boolean isShowDeviceInfo() {
        return PreferenceStore.getInstance().isShowDeviceInfo();
    }


    public static void clearUserData() {
        // Clears the current user's cached readings and device record but keeps the profile and
        // token. The setters below all key on the same user id, and saveUserData later writes that
        // same id back from the stored profile.
        BloodSugarFormula.reset();
        int userId = getUserId();
        // The device record is cleared by writing an empty string directly, which getDeviceEntity
        // treats as no device.
        PreferenceStore.getInstance().setDeviceInfo(userId, "");
        setBloodSugarValue(0f);
        setBloodSugarTime(0);
        setBloodSugarState("");
        setLocalBsTimeValue(0);
        setBloodSugarRatio(0);
        setMistakeCurrentValue(0);

        // The period id must be read here, before saveUserData below writes period id 0. Otherwise
        // the list cleared would be the one for period 0 rather than the active period.
        int type = getPeriodId();
        PreferenceStore.getInstance().setBloodSugarList(userId, type, "");
        UserModel.DataEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setFingertipBlood(0);
            userInfo.setPeriodId(0);
            // Saving the profile also writes its fingertip value of 0 into the current blood sugar
            // key and sets the global period id to 0, so later per-period calls use period 0.
            saveUserData(userInfo);
        }
        saveDeviceEntity(null);
    }

    public static void saveAdvertisingList(List<AdvertisingModel.DataBean> list) {
        Gson gson = new Gson();
        // A null list is written as the JSON text "null", which getAdvertisingList reads back as
        // null.
        String json = gson.toJson(list);
        PreferenceStore.getInstance().setAdMessage(json);
    }

    public static void setCanConnectDevice(boolean isCan) {
        PreferenceStore.getInstance().setCanConnectDevice(getUserId(), isCan);
    }

    public static void saveDeviceEntity(DeviceEntity deviceEntity) {
        // A null device is ignored rather than clearing the record; clearing goes through
        // setDeviceInfo with an empty string, as clearUserData does.
        if (deviceEntity == null) {
            return;
        }
        int userId = getUserId();
        //缓存设备号
        Gson gson = new Gson();
        String s = gson.toJson(deviceEntity);
        PreferenceStore.getInstance().setDeviceInfo(userId, s);
    }

    public static void setAppVersion(int appVersion) {
        PreferenceStore.getInstance().setAppVersion(appVersion);
    }

    public static void setBloodSugarSpeedChangeValue(float changeValue) {
        PreferenceStore.getInstance().setBloodSugarSpeedChangeValue(changeValue);
    }

    public static void setChartType(int chartType) {
        PreferenceStore.getInstance().setChartType(getUserId(), chartType);
    }

    /**
     * Shares its key with getContinuousInvalidCurrentCount, which is per period, not per user.
     */
    public static void setContinuousInvalidCurrentCount(int count) {
        PreferenceStore.getInstance().setContinuousInvalidCurrentCount(getPeriodId(), count);
    }

    public static void setBloodSugarRatio(float bloodSugarRatio) {
        PreferenceStore.getInstance().setBloodSugarRatio(getUserId(), bloodSugarRatio);
    }

    public static void setBloodSugarState(String bloodSugarState) {
        PreferenceStore.getInstance().setBloodSugarState(getUserId(), bloodSugarState);
    }

    public static void setBloodSugarTime(long time) {
        PreferenceStore.getInstance().setBloodSugarTime(getUserId(), time);
    }

    /**
     * Shares its key with getBloodSugarValue, and saveUserData writes the same key.
     */
    public static void setBloodSugarValue(float value) {
        PreferenceStore.getInstance().setBloodSugarValue(getUserId(), value);
    }


    /**
     * The notification is posted first because notifyConnectStatus reads the current period id,
     * and that id is zeroed below.
     */
    public static void resetState() {
        NotificationHelper.getInstance().notifyConnectStatus("示例助手", "示例动态血糖仪");
        // Only these four global entries are written. Per-user values stay stored under the old
        // user id, and user id 0 becomes the key for later per-user calls.
        PreferenceStore.getInstance().setUserInfo("");
        PreferenceStore.getInstance().setUserToken("");
        PreferenceStore.getInstance().setUserId(0);
        PreferenceStore.getInstance().setPeriodId(0);
    }

    /**
     * This appends to the list stored for the current user and period. If nothing is stored, or the
     * stored text is the empty string written by clearUserData (which Gson parses to null), a new
     * one-element list is started instead.
     */
    public static void addFingertipRecord(FingertipBsEntity fingertipBsEntity) {
        // saveFingertipRecords reads the period id again, so the list is written back to the slot
        // it came from, provided the period does not change in between.
        int type = getPeriodId();

        String list = PreferenceStore.getInstance().getBloodSugarList(getUserId(), type);
        if (list != null) {
            Gson gson = new Gson();
            // Malformed stored text makes Gson throw JsonSyntaxException out of this method.
            List<FingertipBsEntity> fingertipEntities = gson.fromJson(list, new TypeToken<List<FingertipBsEntity>>() {
            }.getType());
            if (fingertipEntities != null) {
                fingertipEntities.add(fingertipBsEntity);
                saveFingertipRecords(fingertipEntities);
            } else {
                List<FingertipBsEntity> entities = new ArrayList<FingertipBsEntity>();
                entities.add(fingertipBsEntity);
                saveFingertipRecords(entities);
            }
        } else {
            List<FingertipBsEntity> entities = new ArrayList<FingertipBsEntity>();
            entities.add(fingertipBsEntity);
            saveFingertipRecords(entities);
        }
    }

    public static List<AdvertisingModel.DataBean> getAdvertisingList() {
        String msg = PreferenceStore.getInstance().getAdMessage();
        List<AdvertisingModel.DataBean> list = null;

        // Three outcomes: nothing stored gives an empty list; malformed text is printed and gives
        // null; stored "null" also gives null. Callers must therefore handle null.
        if (!TextUtils.isEmpty(msg)) {
            Gson gson = new Gson();
            try {
                list = gson.fromJson(msg, new TypeToken<List<AdvertisingModel.DataBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void saveFingertipRecords(List<FingertipBsEntity> fingertipBsEntities) {
        // Null or empty lists are skipped, so an empty list can never overwrite the stored
        // records.
        if (fingertipBsEntities == null || fingertipBsEntities.isEmpty()) {
            return;
        }
        int type = getPeriodId();
        Gson gson = new Gson();
        String json = gson.toJson(fingertipBsEntities);
        // Keyed by both the current user id and the current period id.
        PreferenceStore.getInstance().setBloodSugarList(getUserId(), type, json);
    }

    public static int getAppVersion() {
        return PreferenceStore.getInstance().getAppVersion();
    }

    public static void setFirstDisconnectTime(long time) {
        PreferenceStore.getInstance().setFirstDisconnectTime(time);
    }

    public static float getBloodSugarSpeedChangeValue() {
        return PreferenceStore.getInstance().getBloodSugarSpeedChangeValue();
    }

    public static void setLastValidCurrent(int lastValidCurrent) {
        PreferenceStore.getInstance().setLastValidCurrent(getPeriodId(), lastValidCurrent);
    }


    public static int getChartType() {
        return PreferenceStore.getInstance().getChartType(getUserId());
    }

    public static void setLateAppNightStatus(boolean status) {
        PreferenceStore.getInstance().setLateAppNightStatus(status);
    }

    public static int getContinuousInvalidCurrentCount() {
        // Keyed by period, not by user, matching setContinuousInvalidCurrentCount.
        return PreferenceStore.getInstance().getContinuousInvalidCurrentCount(getPeriodId());
    }

    public static void setLateWorkRemindShow(boolean isShow) {
        PreferenceStore.getInstance().setLateWorkRemindShow(isShow);
    }

    public static String getDeviceAddress() {
        // Each device accessor re-reads and re-parses the stored JSON through getDeviceEntity.
        // Without a record they return fixed fallbacks: null here and in getDeviceName, 0 for
        // battery and bind time, and 1 for the keep-alive flag.
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceAddress();
        }
        return null;
    }


    public static void setLateWorkTime(long time) {
        PreferenceStore.getInstance().setLateWorkTime(getUserId(), time);
    }

    public static int getDeviceBattery() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceBattery();
        }
        return 0;
    }

    public static void setLocalBsTimeValue(long time) {
        PreferenceStore.getInstance().setLocalBsTimeValue(getUserId(), time);
    }

    public static long getBindTimestamp() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getBindTime();
        }
        return 0;
    }

    public static void setAppMaxBloodSugarId(int appMaxBloodSugarId) {
        PreferenceStore.getInstance().setAppMaxBloodSugarId(getUserId(), appMaxBloodSugarId);
    }


    /**
     * Returns null when no record is stored for the current user. Each call parses a new object,
     * so edits to it persist only if it is passed to saveDeviceEntity.
     */
    public static DeviceEntity getDeviceEntity() {
        int userId = getUserId();
        String s = PreferenceStore.getInstance().getDeviceInfo(userId);
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            return gson.fromJson(s, DeviceEntity.class);
        }
        return null;
    }


    public static void setShowDeviceInfo(boolean enable) {
        PreferenceStore.getInstance().setShowDeviceInfo(enable);
    }

    public static String getDeviceName() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceName();
        }
        return null;
    }

    public static void setTodayRemindRestorePush(boolean isReplay) {
        PreferenceStore.getInstance().setTodayRemindRestorePush(getUserId(), isReplay);
    }

    public static float getBloodSugarRatio() {
        return PreferenceStore.getInstance().getBloodSugarRatio(getUserId());
    }

    public static void setTodayRemindTime(long time) {
        PreferenceStore.getInstance().setTodayRemindTime(getUserId(), time);
    }

    public static String getBloodSugarState() {
        return PreferenceStore.getInstance().getBloodSugarState(getUserId());
    }

    /**
     * A null entity is ignored. The JSON goes to the wearable first and is then persisted. The
     * token, user id and period id written here become the keys that later per-user and per-period
     * calls use.
     */
    public static void saveUserData(final UserModel.DataEntity data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String info = gson.toJson(data);
        // The profile JSON is handed to WearManager before it is stored locally.
        WearManager.getInstance().sendUser(info);
        PreferenceStore.getInstance().setUserInfo(info);
        PreferenceStore.getInstance().setUserToken(data.getToken());
        PreferenceStore.getInstance().setUserId(data.getId());
        PreferenceStore.getInstance().setPeriodId(data.getPeriodId());
        // The profile's fingertip value becomes the current blood sugar value under the new user
        // id; NotificationHelper.notifyCurrent reads this when a period is active.
        PreferenceStore.getInstance().setBloodSugarValue(data.getId(), data.getFingertipBlood());
        // Any non-zero alert switch counts as on. The alert limits are global, not per user.
        // isRiskBloodSugarSwitch, getRiskHighBloodSugarValue and getRiskLowBloodSugarValue read them back.
        PreferenceStore.getInstance().setRiskBloodSugarSwitch(data.getAlertSwitch() != 0);
        PreferenceStore.getInstance().setRiskHighBloodSugarValue(data.getAlertHigh());
        PreferenceStore.getInstance().setRiskLowBloodSugarValue(data.getAlertLow());
    }

    public static long getBloodSugarTime() {
        return PreferenceStore.getInstance().getBloodSugarTime(getUserId());
    }

    public static void setLastBloodSugarTime(long lastBloodSugarTime) {
        PreferenceStore.getInstance().setLastBloodSugarTime(getUserId(), lastBloodSugarTime);
    }

    public static float getBloodSugarValue() {
        return PreferenceStore.getInstance().getBloodSugarValue(getUserId());
    }

    public static void setLastBloodSugarValue(float lastBloodSugarValue) {
        PreferenceStore.getInstance().setLastBloodSugarValue(getUserId(), lastBloodSugarValue);
    }

    public static List<FingertipBsEntity> getFingertipHistory() {
        // Reads the list for the current user and period and returns it sorted by ascending time.
        // It returns null when nothing is stored or the text parses to null, such as the empty
        // string clearUserData writes.
        int type = getPeriodId();

        String list = PreferenceStore.getInstance().getBloodSugarList(getUserId(), type);
        if (list != null) {
            Gson gson = new Gson();
            List<FingertipBsEntity> arrayList = gson.fromJson(list, new TypeToken<List<FingertipBsEntity>>() {
            }.getType());
            if (arrayList != null) {
                // Compares rather than subtracts, so large time values cannot overflow the int
                // result. Example: records at times 30, 10 and 20 come back as 10, 20, 30.
                Collections.sort(arrayList, new Comparator<FingertipBsEntity>() {
                    @Override
                    public int compare(FingertipBsEntity o1, FingertipBsEntity o2) {
                        if (o1.getTime() > o2.getTime()) {
                            return 1;
                        } else if (o1.getTime() < o2.getTime()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                return arrayList;
            }
        }
        return null;
    }

    public static void setMistakeCurrentValue(int mistakeCurrentValue) {
        PreferenceStore.getInstance().setMistakeCurrentValue(getUserId(), mistakeCurrentValue);
    }

    public static long getFirstDisconnectTime() {
        return PreferenceStore.getInstance().getFirstDisconnectTime();
    }

    public static int getKeepAliveFlag() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getIsKeepAlive();
        }
        // Without a device record the flag defaults to 1.
        return 1;
    }

    public static int getLastValidCurrent() {
        // Keyed by period, the same key setLastValidCurrent writes.
        return PreferenceStore.getInstance().getLastValidCurrent(getPeriodId());
    }


    public static boolean isLateAppNightStatus() {
        return PreferenceStore.getInstance().isLateAppNightStatus();
    }

    public static boolean isLateWorkRemindShow() {
        return PreferenceStore.getInstance().isLateWorkRemindShow();

    }

    public static long getLateWorkTime() {
        return PreferenceStore.getInstance().getLateWorkTime(getUserId());
    }

    public static long getLocalBsTimeValue() {
        return PreferenceStore.getInstance().getLocalBsTimeValue(getUserId());
    }

    public static int getAppMaxBloodSugarId() {
        return PreferenceStore.getInstance().getAppMaxBloodSugarId(getUserId());
    }

    /**
     * This is the global period id, not a per-user value. saveUserData and resetState both
     * overwrite it, and the fingertip list, setContinuousInvalidCurrentCount and setLastValidCurrent are keyed by it.
     */
    public static int getPeriodId() {
        return PreferenceStore.getInstance().getPeriodId();
    }

    public static float getRiskHighBloodSugarValue() {
        return PreferenceStore.getInstance().getRiskHighBloodSugarValue();
    }


}
