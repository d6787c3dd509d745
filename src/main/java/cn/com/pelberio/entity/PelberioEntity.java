/*
 * Gson and Serializable model of one blood sugar reading. It keeps the final value alongside the
 * original data, current, voltage and other fields it arrived with. equals and hashCode depend
 * only on user, package number and period, so two readings that share those three are treated as
 * one whatever their values. The three-argument constructor builds a minimal reading with a
 * period, a time and a value.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PelberioEntity implements Serializable {
    private int id;
    /**
     * This field and k_value, b_value, changeValue, target_level, command, status, current,
     * voltage and periodId have no SerializedName, so Gson matches them by these exact field
     * names.
     */
    private int userId;
    @SerializedName("package_num")
    private int packageNumber;
    @SerializedName("blood_sugar")
    private float bloodSugar;
    private float k_value;
    private int b_value;
    private float changeValue;
    private int target_level;
    @SerializedName("original_blood_sugar")
    private float originalBloodSugar;
    private int command;
    private int status;
    @SerializedName("type")
    private int dataType;
    @SerializedName("original_data")
    private String originalData;
    @SerializedName("original_current")
    private int originalCurrent;
    private int current;
    private int voltage;
    /**
     * The JSON key app_time, read and written through getAppTime and setAppTime.
     */
    @SerializedName("app_time")
    private long app_time;
    @SerializedName("create_time")
    private long createTime;
    private int periodId;

    public PelberioEntity() {
    }

    /**
     * Leaves userId and packageNumber at 0, so all readings built this way for one period compare
     * equal.
     */
    public PelberioEntity(int periodId, long createTime, float bloodSugar) {
        this.createTime = createTime;
        this.bloodSugar = bloodSugar;
        this.periodId = periodId;
    }

    /**
     * Null or any other type gives false. bloodSugar, createTime and every other field are
     * ignored, so in a set or a contains check, a reading with the same user, package number and
     * period counts as already present.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PelberioEntity)) {
            return false;
        }
        PelberioEntity that = (PelberioEntity) o;
        boolean result = userId == that.getUserId()
                && packageNumber == that.getPackageNumber()
                && periodId == that.getPeriodId();
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal readings hash alike. For userId 1,
        // package 2 and period 3 the hash is (1*31+2)*31+3 = 1026; int overflow simply wraps.
        int result = userId;
        result = 31 * result + packageNumber;
        result = 31 * result + periodId;
        return result;
    }

    public long getAppTime() {
        return app_time;
    }

    public int getB_value() {
        return b_value;
    }

    public float getBloodSugar() {
        return bloodSugar;
    }

    public float getChangeValue() {
        return changeValue;
    }

    public int getCommand() {
        return command;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrent() {
        return current;
    }

    public int getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public float getK_value() {
        return k_value;
    }

    public float getOriginalBloodSugar() {
        return originalBloodSugar;
    }

    public int getOriginalCurrent() {
        return originalCurrent;
    }

    public String getOriginalData() {
        return originalData;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getStatus() {
        return status;
    }

    public int getTarget_level() {
        return target_level;
    }

    public int getUserId() {
        return userId;
    }

    public int getVoltage() {
        return voltage;
    }

    /**
     * target_level is compared as a float, so this is true only for 5. The low and normal checks
     * below use -5 and 0.
     */
    public boolean isVerifyTargetHigh() {
        return target_level == 5.0F;
    }

    public boolean isVerifyTargetLow() {
        return target_level == -5.0F;
    }

    public boolean isVerifyTargetNormal() {
        return target_level == 0.0F;
    }

    public void setAppTime(long appTime) {
        this.app_time = appTime;
    }

    public void setB_value(int b_value) {
        this.b_value = b_value;
    }

    public void setBloodSugar(float bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setChangeValue(float changeValue) {
        this.changeValue = changeValue;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setK_value(float k_value) {
        this.k_value = k_value;
    }

    public void setOriginalBloodSugar(float originalBloodSugar) {
        this.originalBloodSugar = originalBloodSugar;
    }

    public void setOriginalCurrent(int originalCurrent) {
        this.originalCurrent = originalCurrent;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget_level(int target_level) {
        this.target_level = target_level;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoltage(int voitage) {
        this.voltage = voitage;
    }

    /**
     * Omits id, k_value, b_value, changeValue, target_level, originalBloodSugar, originalCurrent
     * and app_time.
     */
    @Override
    public String toString() {
        return "userId:" + userId + " - command:" + command + " - packageNumber:" + packageNumber + " - bloodSugar:" + bloodSugar
                + " - current:" + current + " - voltage:" + voltage + " - dataType:" + dataType + " - originalData:" + originalData
                + " - status:" + status + " - createTime:" + createTime +"-periodId:"+periodId;
    }
}
