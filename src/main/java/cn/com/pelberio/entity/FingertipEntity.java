/*
 * Gson and Serializable model of one fingertip blood reading. It maps snake_case JSON keys such as
 * bind_id and fb_val onto the fields. Besides plain accessors, it offers three checks that
 * classify targetLevel.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 指尖血实体类
 */
public class FingertipEntity implements Serializable {
    private int id;
    @SerializedName("uid")
    private int userId;
    /**
     * The JSON key bind_id is exposed as periodId in the getters and setters.
     */
    @SerializedName("bind_id")
    private int periodId;
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("target_level")
    private int targetLevel;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("update_time")
    private long updateTime;
    /**
     * The measured value, read from the JSON key fb_val.
     */
    @SerializedName("fb_val")
    private float value;
    /**
     * type, status, serverId and isShowTitle have no SerializedName, so Gson fills them only from
     * keys with these exact names.
     */
    private int type;
    private int status;
    private int serverId;
    private boolean isShowTitle;

    public FingertipEntity() {
    }

    public int getBrandId() {
        return brandId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public int getType() {
        return type;
    }

    /**
     * The int is widened to float for the compare, so this is true exactly when targetLevel is 5.
     * The low and normal checks work the same way with -5 and 0. Any other level makes all three
     * checks false.
     */
    public boolean isVerifyTargetHigh() {
        return targetLevel == 5.0F;
    }

    public boolean isVerifyTargetLow() {
        return targetLevel == -5.0F;
    }

    public boolean isVerifyTargetNormal() {
        return targetLevel == 0.0F;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public float getValue() {
        return value;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }


    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Writes the isShowTitle field. Gson uses that field name, not this setter's name.
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
