/*
 * User response model. DataEntity gathers profile fields, alert thresholds, a target range,
 * calibration values (b_value, k_value, finger_blood and its list), a device id and a nested
 * CloudControl of tuning parameters. Gson annotations map snake_case JSON keys to camelCase
 * fields, and unannotated fields use their own names as keys. Setters exist only for a subset,
 * mainly alerts, targets, sleep times and calibration values. The remaining fields can be filled
 * only by deserialization and are read-only afterwards.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipBsEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserModel extends BaseModel {
    /**
     * data is null unless the response carried a data object, so getData results need a null check
     * before use.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Marked Serializable so Java object serialization can write it. Each field is filled from the
     * key named in its annotation or, when there is no annotation, from the field name itself.
     */
    public static class DataEntity implements Serializable{
        /**
         * This uses the same max_bloodsugar_id key as UserDeviceConnetModel.DataBean, so both
         * models expose that id through getMaxBloodsugarId.
         */
        @SerializedName("max_bloodsugar_id")
        private int maxBloodsugarId;
        /**
         * 激活时间
         */
        @SerializedName("bs_time")
        private long bsTime;
        /**
         * b_value is an int while k_value is a float, so Gson cannot parse a fractional b_value
         * into this field.
         */
        @SerializedName("b_value")
        private int bValue;
        @SerializedName("k_value")
        private float kValue;
        /**
         * As in PeriodModel.PeriodData, the device_id key is stored under the name periodId.
         */
        @SerializedName("device_id")
        private int periodId;
        /**
         * 血糖峰值阀值
         */
        @SerializedName("alert_high")
        private float alertHigh;
        /**
         * 最低血糖阀值
         */
        @SerializedName("alert_low")
        private float alertLow;
        /**
         * finger_blood is a single float value, kept apart from finger_blood_list below, which
         * holds FingertipBsEntity objects.
         */
        @SerializedName("finger_blood")
        private float fingertipBlood;

        /**
         * 用户标志 token
         */
        private String token;

        /**
         * 血糖过期时间
         */
        @SerializedName("expiration_time")
        private long expirationTime;

        /**
         * 微信绑定
         * openId
         */
        @SerializedName("kf_openid")
        private String kfOpenId;

        /**
         * 绑定模式
         */
        @SerializedName("info_type")
        private int infoType;
        /**
         * 校准后，后续校准数据
         */
        private List<FingertipBsEntity> finger_blood_list;

        /**
         * mode has no annotation, so its JSON key is mode. No allowed values are checked here.
         */
        private String mode;

        /**
         * 昵称
         */
        @SerializedName("nickname")
        private String nickName;

        /**
         * unionid, like kfOpenId, is a plain string with no validation, and either may be null
         * when its key is missing.
         */
        private String unionid;


        /**
         * age, id and avatar use their Java names as keys. A missing key leaves age and id at 0
         * and avatar at null.
         */
        private int age;
        private int id;
        private String avatar;

        /**
         * 开关是否打开
         */
        @SerializedName("alert_switch")
        private int alertSwitch;

        /**
         * 是否默认
         */
        @SerializedName("is_default")
        private int isDefault;

        /**
         * mobile and sex have getters only, so after parsing they cannot be changed through this
         * class.
         */
        private String mobile;

        private int sex;

        /**
         * suffer_type is an int code whose values are not interpreted anywhere in this class.
         */
        @SerializedName("suffer_type")
        private int sufferType;

        /**
         * 糖尿病持续时间
         */
        @SerializedName("suffer_time")
        private long sufferTime;
        /**
         * target_high and target_low are stored apart from alertHigh and alertLow. Nothing here
         * checks that the low value stays below the high one in either pair.
         */
        private float target_high;
        private float target_low;
        /**
         * 控制数据
         */
        private CloudControl cloud_control;

        /**
         * Both times are kept as raw strings with no format parsed or enforced, so the getters
         * return whatever was deserialized.
         */
        private String sleep_time,wakeup_time;

        /**
         * Getters return stored values directly. For primitive fields a missing key yields 0 or
         * 0.0, not a marker of absence.
         */
        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }


        public float getAlertHigh() {
            return alertHigh;
        }

        public int getAlertSwitch() {
            return alertSwitch;
        }

        public int getInfoType() {
            return infoType;
        }

        public float getAlertLow() {
            return alertLow;
        }

        public float getFingertipBlood() {
            return fingertipBlood;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        /**
         * Returns the list reference rather than a copy, so caller edits change this object's
         * list.
         */
        public List<FingertipBsEntity> getFingerBloodList() {
            return finger_blood_list;
        }

        public int getId() {
            return id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public int getSufferType() {
            return sufferType;
        }

        public long getSufferTime() {
            return sufferTime;
        }

        public float getTarget_high() {
            return target_high;
        }

        public float getTarget_low() {
            return target_low;
        }

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }

        public long getBsTime() {
            return bsTime;
        }

        public CloudControl getCloud_control() {
            return cloud_control;
        }

        /**
         * The lowercase b in getbValue and setbValue follows the field name bValue. Gson reads
         * fields, not accessors, so renaming these methods would not change parsing.
         */
        public int getbValue() {
            return bValue;
        }

        public float getkValue() {
            return kValue;
        }

        public int getMaxBloodsugarId() {
            return maxBloodsugarId;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getKfOpenId() {
            return kfOpenId;
        }

        public String getMode() {
            return mode;
        }

        public int getPeriodId() {
            return periodId;
        }

        public String getSleep_time() {
            return sleep_time;
        }

        public String getWakeup_time() {
            return wakeup_time;
        }

        /**
         * Each setter overwrites one field with no range or null check. For example,
         * setAlertLow(10) followed by setAlertHigh(5) is accepted as is.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFingertipBlood(float fingertipBlood) {
            this.fingertipBlood = fingertipBlood;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setTarget_low(float target_low) {
            this.target_low = target_low;
        }

        public void setWakeup_time(String wakeup_time) {
            this.wakeup_time = wakeup_time;
        }

        public void setTarget_high(float target_high) {
            this.target_high = target_high;
        }

        public void setSleep_time(String sleep_time) {
            this.sleep_time = sleep_time;
        }

        /**
         * Replaces the CloudControl reference; passing null leaves later getCloud_control calls
         * returning null.
         */
        public void setCloud_control(CloudControl cloud_control) {
            this.cloud_control = cloud_control;
        }

        public void setMaxBloodsugarId(int maxBloodsugarId) {
            this.maxBloodsugarId = maxBloodsugarId;
        }

        public void setAlertHigh(float alertHigh) {
            this.alertHigh = alertHigh;
        }

        public void setAlertLow(float alertLow) {
            this.alertLow = alertLow;
        }

        public void setAlertSwitch(int alertSwitch) {
            this.alertSwitch = alertSwitch;
        }

        public void setBsTime(long bsTime) {
            this.bsTime = bsTime;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setPeriodId(int periodId) {
            this.periodId = periodId;
        }

        public void setbValue(int bValue) {
            this.bValue = bValue;
        }

        public void setkValue(float kValue) {
            this.kValue = kValue;
        }
    }

    /**
     * Holds numeric tuning parameters named by their JSON keys. Unannotated fields keep their
     * snake_case names, while fluctuate_rate and diff_rate map to camelCase fields. Values are
     * only stored and returned; nothing in this class computes with them.
     */
    public static class CloudControl{
        /**
         * b_ratio is the only double here; the other fractional values are float.
         */
        private double b_ratio;
        /**
         * init_time, last_bag and lose_bag are plain ints whose units are not fixed here, and a
         * missing key leaves each at 0.
         */
        private int init_time,last_bag,lose_bag;
        private int peak_smooth_point,peak_correct_point,peak_correct_packagenum;
        private int tremble_optimize;
        private float tremble_optimize_scope,tremble_optimize_interval,y_ratio;
        /**
         * high_peak_correct_rate is kept as a String, unlike the float low_peak_correct_rate, so
         * any numeric use of it needs a conversion by the caller.
         */
        private String high_peak_correct_rate;
        private float low_peak_correct_rate;
        /**
         * 低谷修正值
         */
        private float low_peak_correct_value=5;

        /**
         * 波动频率
         */
        @SerializedName("fluctuate_rate")
        private int fluctuateRate;
        /**
         * diff_rate and fluctuate_rate fall back to 0 when absent, unlike low_peak_correct_value.
         */
        @SerializedName("diff_rate")
        private int diffRate;

        public double getB_ratio() {
            return b_ratio;
        }

        public int getDiffRate() {
            return diffRate;
        }

        public int getFluctuateRate() {
            return fluctuateRate;
        }

        public int getInit_time() {
            return init_time;
        }

        public int getLast_bag() {
            return last_bag;
        }

        public int getLose_bag() {
            return lose_bag;
        }

        public int getPeak_correct_packagenum() {
            return peak_correct_packagenum;
        }

        public int getPeak_correct_point() {
            return peak_correct_point;
        }

        public int getPeak_smooth_point() {
            return peak_smooth_point;
        }

        public int getTremble_optimize() {
            return tremble_optimize;
        }

        public float getTremble_optimize_interval() {
            return tremble_optimize_interval;
        }

        public float getTremble_optimize_scope() {
            return tremble_optimize_scope;
        }

        public float getY_ratio() {
            return y_ratio;
        }

        public String getHigh_peak_correct_rate() {
            return high_peak_correct_rate;
        }

        public float getLow_peak_correct_rate() {
            return low_peak_correct_rate;
        }

        public void setB_ratio(double b_ratio) {
            this.b_ratio = b_ratio;
        }

        public void setDiffRate(int diffRate) {
            this.diffRate = diffRate;
        }

        public void setFluctuateRate(int fluctuateRate) {
            this.fluctuateRate = fluctuateRate;
        }

        public void setHigh_peak_correct_rate(String high_peak_correct_rate) {
            this.high_peak_correct_rate = high_peak_correct_rate;
        }

        public void setInit_time(int init_time) {
            this.init_time = init_time;
        }

        public void setLast_bag(int last_bag) {
            this.last_bag = last_bag;
        }

        public void setLose_bag(int lose_bag) {
            this.lose_bag = lose_bag;
        }

        public void setLow_peak_correct_rate(float low_peak_correct_rate) {
            this.low_peak_correct_rate = low_peak_correct_rate;
        }

        /**
         * Returns 5 when the JSON omits low_peak_correct_value. The field initializer runs when
         * Gson builds the object through the implicit no-arg constructor, and Gson overwrites only
         * the keys it finds.
         */
        public float getLow_peak_correct_value() {
            return low_peak_correct_value;
        }

        public void setPeak_correct_packagenum(int peak_correct_packagenum) {
            this.peak_correct_packagenum = peak_correct_packagenum;
        }

        public void setPeak_correct_point(int peak_correct_point) {
            this.peak_correct_point = peak_correct_point;
        }

        public void setPeak_smooth_point(int peak_smooth_point) {
            this.peak_smooth_point = peak_smooth_point;
        }

        public void setTremble_optimize(int tremble_optimize) {
            this.tremble_optimize = tremble_optimize;
        }

        /**
         * Apart from parsing, this setter is the only way to move low_peak_correct_value off its
         * default of 5.
         */
        public void setLow_peak_correct_value(float low_peak_correct_value) {
            this.low_peak_correct_value = low_peak_correct_value;
        }

        public void setTremble_optimize_interval(float tremble_optimize_interval) {
            this.tremble_optimize_interval = tremble_optimize_interval;
        }

        public void setTremble_optimize_scope(float tremble_optimize_scope) {
            this.tremble_optimize_scope = tremble_optimize_scope;
        }

        public void setY_ratio(float y_ratio) {
            this.y_ratio = y_ratio;
        }
    }

}
