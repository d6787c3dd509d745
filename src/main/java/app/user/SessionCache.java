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


    private SessionCache() {
    }

    public static float getCalibrationFactor() {
        return PreferenceStore.getInstance().getRiskLowBloodSugarValue();
    }

    public static boolean isRegistered() {
        return PreferenceStore.getInstance().isRiskBloodSugarSwitch();
    }

    public static boolean isAlertEnabled() {
        return PreferenceStore.getInstance().isTodayRemindRestorePush(getUserId());
    }

    public static long getLastSyncTime() {
        return PreferenceStore.getInstance().getTodayRemindTime(getUserId());
    }

    public static int getUserId() {
        return PreferenceStore.getInstance().getUserId();
    }

    /**
     * Never returns null. An empty preference, or JSON that parses to null, yields a fresh
     * DataEntity with default fields. Malformed JSON is not caught here, so Gson's
     * JsonSyntaxException reaches the caller.
     */
    public static UserModel.DataEntity getUserInfo() {
        String json = PreferenceStore.getInstance().getUserInfo();
        UserModel.DataEntity cacheInfo = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            cacheInfo = gson.fromJson(json, UserModel.DataEntity.class);
        }
        if (cacheInfo == null) {
            cacheInfo = new UserModel.DataEntity();
        }
        return cacheInfo;
    }

    public static String getToken() {
        return PreferenceStore.getInstance().getUserToken();
    }

    public static long getStartTime() {
        return PreferenceStore.getInstance().getLastBloodSugarTime(getUserId());
    }

    public static float getTargetValue() {
        return PreferenceStore.getInstance().getLastBloodSugarValue(getUserId());
    }

    public static int getPeriodSetting() {
        return PreferenceStore.getInstance().getMistakeCurrentValue(getUserId());
    }

    public static boolean isNotifyEnabled() {
        return PreferenceStore.getInstance().isCanConnectDevice(getUserId());
    }

    /**
     * Because getUserInfo never returns null, a cleared cache reaches this check as a default
     * entity and fails it through its token, mobile or infoType.
     */
    public static boolean isLoginComplete() {
        UserModel.DataEntity dataEntity = getUserInfo();
        return isUserSessionValid(dataEntity) && !TextUtils.isEmpty(dataEntity.getMobile()) && dataEntity.getInfoType() != 0;
    }

    /**
     * Expiration is compared in seconds. For example, 1_700_000_000_123 ms becomes 1_700_000_000
     * s, and the session stays valid up to and including that second. A null entity or an empty
     * token is never valid.
     */
    public static boolean isUserSessionValid(UserModel.DataEntity data) {
        if (data == null) {
            return false;
        }
        long expirationTime = data.getExpirationTime();
        String token = data.getToken();
        long currentTime = System.currentTimeMillis() / 1000;
        return currentTime <= expirationTime && !TextUtils.isEmpty(token);
    }


    public static boolean isDeviceConnected() {
        return PreferenceStore.getInstance().isShowDeviceInfo();
    }


    /**
     * Run this before resetState. Every per-user key below is addressed by the current user id, so
     * once that id is zeroed these calls would clear the slots for user 0 instead.
     */
    public static void clearUserData() {
        BloodSugarFormula.reset();
        int userId = getUserId();
        PreferenceStore.getInstance().setDeviceInfo(userId, "");
        setCalibrationValue(0f);
        setLastTime(0);
        setConnectState("");
        setBindTime(0);
        setFingertipBloodLevel(0);
        setSessionId(0);

        // The unit must be read here, before saveUserData below writes period id 0. Otherwise the
        // list cleared would be the one for unit 0 rather than the active unit.
        int type = getCurrentUnit();
        PreferenceStore.getInstance().setBloodSugarList(userId, type, "");
        UserModel.DataEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setFingertipBlood(0);
            userInfo.setPeriodId(0);
            saveUserData(userInfo);
        }
        // saveDeviceEntity ignores null, so the device record is actually cleared by the empty
        // string written at the top of this method.
        saveDeviceEntity(null);
    }

    public static void saveAdvertisingList(List<AdvertisingModel.DataBean> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        PreferenceStore.getInstance().setAdMessage(json);
    }

    /**
     * Shares its key with isNotifyEnabled.
     */
    public static void setAlertAllowed(boolean isCan) {
        PreferenceStore.getInstance().setCanConnectDevice(getUserId(), isCan);
    }

    public static void saveDeviceEntity(DeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return;
        }
        int userId = getUserId();
        //缓存设备号
        Gson gson = new Gson();
        String s = gson.toJson(deviceEntity);
        PreferenceStore.getInstance().setDeviceInfo(userId, s);
    }

    public static void saveErrorCode(int codeState) {
        PreferenceStore.getInstance().setAppVersion(codeState);
    }

    public static void setSampleRate(float sampling) {
        PreferenceStore.getInstance().setBloodSugarSpeedChangeValue(sampling);
    }

    public static void saveBloodType(int bloodType) {
        PreferenceStore.getInstance().setChartType(getUserId(), bloodType);
    }

    /**
     * Shares its key with getUnitIndex, which is per unit, not per user.
     */
    public static void saveTypeCode(int typeCode) {
        PreferenceStore.getInstance().setContinuousInvalidCurrentCount(getCurrentUnit(), typeCode);
    }

    /**
     * Shares its key with getSugarThreshold.
     */
    public static void setFingertipBloodLevel(float level) {
        PreferenceStore.getInstance().setBloodSugarRatio(getUserId(), level);
    }

    /**
     * Shares its key with getCachedJson.
     */
    public static void setConnectState(String bindState) {
        PreferenceStore.getInstance().setBloodSugarState(getUserId(), bindState);
    }

    /**
     * Shares its key with getSyncTimestamp.
     */
    public static void setLastTime(long time) {
        PreferenceStore.getInstance().setBloodSugarTime(getUserId(), time);
    }

    /**
     * Shares its key with getHighThreshold, and saveUserData writes the same key.
     */
    public static void setCalibrationValue(float value) {
        PreferenceStore.getInstance().setBloodSugarValue(getUserId(), value);
    }


    /**
     * The notification is posted first because notifyConnectStatus reads the current unit, and
     * that unit is zeroed below.
     */
    public static void resetState() {
        NotificationHelper.getInstance().notifyConnectStatus("示例助手", "示例动态血糖仪");
        PreferenceStore.getInstance().setUserInfo("");
        PreferenceStore.getInstance().setUserToken("");
        PreferenceStore.getInstance().setUserId(0);
        PreferenceStore.getInstance().setPeriodId(0);
    }

    /**
     * This appends to the list stored for the current user and unit. If nothing is stored, or the
     * stored text is the empty string written by clearUserData (which Gson parses to null), a new
     * one-element list is started instead.
     */
    public static void addFingertipRecord(FingertipBsEntity fingertipBsEntity) {
        int type = getCurrentUnit();

        String list = PreferenceStore.getInstance().getBloodSugarList(getUserId(), type);
        if (list != null) {
            Gson gson = new Gson();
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

    /**
     * An empty preference gives an empty list. Malformed JSON is logged and gives null, so callers
     * must handle both.
     */
    public static List<AdvertisingModel.DataBean> getAdvertisingList() {
        String msg = PreferenceStore.getInstance().getAdMessage();
        List<AdvertisingModel.DataBean> list = null;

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

    /**
     * A null or empty list is ignored, so this cannot clear the history. Clearing writes the empty
     * string directly through setBloodSugarList.
     */
    public static void saveFingertipRecords(List<FingertipBsEntity> fingertipBsEntities) {
        if (fingertipBsEntities == null || fingertipBsEntities.isEmpty()) {
            return;
        }
        int type = getCurrentUnit();
        Gson gson = new Gson();
        String json = gson.toJson(fingertipBsEntities);
        PreferenceStore.getInstance().setBloodSugarList(getUserId(), type, json);
    }

    public static int getMode() {
        return PreferenceStore.getInstance().getAppVersion();
    }

    public static void setSyncTime(long time) {
        PreferenceStore.getInstance().setFirstDisconnectTime(time);
    }

    public static float getSampleValue() {
        return PreferenceStore.getInstance().getBloodSugarSpeedChangeValue();
    }

    /**
     * Shares its key with getAdvertisingIndex.
     */
    public static void setStatusCode(int bs_count) {
        PreferenceStore.getInstance().setLastValidCurrent(getCurrentUnit(), bs_count);
    }


    public static int getBindState() {
        return PreferenceStore.getInstance().getChartType(getUserId());
    }

    public static void setNotifyStatus(boolean update) {
        PreferenceStore.getInstance().setLateAppNightStatus(update);
    }

    public static int getUnitIndex() {
        return PreferenceStore.getInstance().getContinuousInvalidCurrentCount(getCurrentUnit());
    }

    public static void setShowFlag(boolean isShow) {
        PreferenceStore.getInstance().setLateWorkRemindShow(isShow);
    }

    public static String getDeviceAddress() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceAddress();
        }
        return null;
    }


    /**
     * Shares its key with getStartTimestamp.
     */
    public static void setRecordTime(long deviceOffline) {
        PreferenceStore.getInstance().setLateWorkTime(getUserId(), deviceOffline);
    }

    public static int getDeviceBattery() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceBattery();
        }
        return 0;
    }

    /**
     * Shares its key with getEndTimestamp.
     */
    public static void setBindTime(long needPressExit) {
        PreferenceStore.getInstance().setLocalBsTimeValue(getUserId(), needPressExit);
    }

    public static long getBindTimestamp() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getBindTime();
        }
        return 0;
    }

    public static void setDeviceId(int deviceId) {
        PreferenceStore.getInstance().setAppMaxBloodSugarId(getUserId(), deviceId);
    }


    /**
     * Returns null when no device is stored. The device getters below fall back to null for the
     * address and name, 0 for battery and bind time, and 1 for the keep-alive flag.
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


    public static void setDebugMode(boolean enable) {
        PreferenceStore.getInstance().setShowDeviceInfo(enable);
    }

    public static String getDeviceName() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getDeviceName();
        }
        return null;
    }

    public static void setRestoreFlag(boolean isReplay) {
        PreferenceStore.getInstance().setTodayRemindRestorePush(getUserId(), isReplay);
    }

    public static float getSugarThreshold() {
        return PreferenceStore.getInstance().getBloodSugarRatio(getUserId());
    }

    public static void setLastUploadTime(long time) {
        PreferenceStore.getInstance().setTodayRemindTime(getUserId(), time);
    }

    public static String getCachedJson() {
        return PreferenceStore.getInstance().getBloodSugarState(getUserId());
    }

    /**
     * A null entity is ignored. The JSON goes to the wearable first and is then persisted. The
     * token, user id and period id written here become the keys that later per-user and per-unit
     * calls use.
     */
    public static void saveUserData(final UserModel.DataEntity data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String info = gson.toJson(data);
        WearManager.getInstance().sendUser(info);
        PreferenceStore.getInstance().setUserInfo(info);
        PreferenceStore.getInstance().setUserToken(data.getToken());
        PreferenceStore.getInstance().setUserId(data.getId());
        PreferenceStore.getInstance().setPeriodId(data.getPeriodId());
        // This is written under the entity's own id rather than getUserId(), so it lands in the
        // new user's slot even though the id was only just stored.
        PreferenceStore.getInstance().setBloodSugarValue(data.getId(), data.getFingertipBlood());
        // Any non-zero alert switch counts as on. The alert limits are global, not per user.
        // isRegistered, getCalibrationTarget and getCalibrationFactor read them back.
        PreferenceStore.getInstance().setRiskBloodSugarSwitch(data.getAlertSwitch() != 0);
        PreferenceStore.getInstance().setRiskHighBloodSugarValue(data.getAlertHigh());
        PreferenceStore.getInstance().setRiskLowBloodSugarValue(data.getAlertLow());
    }

    public static long getSyncTimestamp() {
        return PreferenceStore.getInstance().getBloodSugarTime(getUserId());
    }

    public static void setPeriodStart(long startTime) {
        PreferenceStore.getInstance().setLastBloodSugarTime(getUserId(), startTime);
    }

    public static float getHighThreshold() {
        return PreferenceStore.getInstance().getBloodSugarValue(getUserId());
    }

    public static void setFingertipThreshold(float calibrationValue) {
        PreferenceStore.getInstance().setLastBloodSugarValue(getUserId(), calibrationValue);
    }

    /**
     * Returns null when nothing is stored or the stored text parses to null. Otherwise the records
     * come back in ascending time order, and equal times keep their stored order because
     * Collections.sort is stable.
     */
    public static List<FingertipBsEntity> getFingertipHistory() {
        int type = getCurrentUnit();

        String list = PreferenceStore.getInstance().getBloodSugarList(getUserId(), type);
        if (list != null) {
            Gson gson = new Gson();
            List<FingertipBsEntity> arrayList = gson.fromJson(list, new TypeToken<List<FingertipBsEntity>>() {
            }.getType());
            if (arrayList != null) {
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

    /**
     * Shares its key with getPeriodSetting.
     */
    public static void setSessionId(int sessionId) {
        PreferenceStore.getInstance().setMistakeCurrentValue(getUserId(), sessionId);
    }

    public static long getLastAlertTime() {
        return PreferenceStore.getInstance().getFirstDisconnectTime();
    }

    public static int getKeepAliveFlag() {
        DeviceEntity deviceEntity = getDeviceEntity();
        if (deviceEntity != null) {
            return deviceEntity.getIsKeepAlive();
        }
        return 1;
    }

    public static int getAdvertisingIndex() {
        return PreferenceStore.getInstance().getLastValidCurrent(getCurrentUnit());
    }


    public static boolean isPrivacyAccepted() {
        return PreferenceStore.getInstance().isLateAppNightStatus();
    }

    public static boolean isNotificationSet() {
        return PreferenceStore.getInstance().isLateWorkRemindShow();

    }

    public static long getStartTimestamp() {
        return PreferenceStore.getInstance().getLateWorkTime(getUserId());
    }

    public static long getEndTimestamp() {
        return PreferenceStore.getInstance().getLocalBsTimeValue(getUserId());
    }

    public static int getDataType() {
        return PreferenceStore.getInstance().getAppMaxBloodSugarId(getUserId());
    }

    /**
     * This is the global period id, not a per-user value. saveUserData and resetState both
     * overwrite it, and the fingertip list, saveTypeCode and setStatusCode are keyed by it.
     */
    public static int getCurrentUnit() {
        return PreferenceStore.getInstance().getPeriodId();
    }

    public static float getCalibrationTarget() {
        return PreferenceStore.getInstance().getRiskHighBloodSugarValue();
    }


}
