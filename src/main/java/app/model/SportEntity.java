/*
 * Maps one sport record between JSON and Java through Gson, with @SerializedName binding the
 * server keys to the fields. The fields without the annotation (id, status and calorie) use their
 * own names as keys under Gson's default naming.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 运动数据实体
 */
public class SportEntity {
    /**
     * Has no annotation, so under default naming its JSON key is id; it is separate from serverId,
     * which reads motionrecord_id.
     */
    private int id;

    @SerializedName("motionrecord_id")
    private int serverId; // 服务端的ID

    @SerializedName("type_name")
    private String type_name;

    @SerializedName("uid")
    private int userId;  //用户ID

    @SerializedName("bind_id")
    private int periodId; //设备周期ID

    @SerializedName("is_push")
    private int isPush; // 是否已推送

    @SerializedName("is_restore")
    private int isRestore; // 是否已恢复

    @SerializedName("motion_time")
    private long time;     // 发生的时间，单位秒

    @SerializedName("motion_duration")
    private int duration; // 持续时间

    private int status; // 状态
    /**
     * Serialized under its own name; 0 until set.
     */
    private float calorie; // 卡路里

    public float getCalorie() {
        return calorie;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getIsRestore() {
        return isRestore;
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

    public long getTime() {
        return time;
    }

    /**
     * Reads the type_name field, so the accessor name differs from the JSON key.
     */
    public String getType() {
        return type_name;
    }

    public int getUserId() {
        return userId;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsRestore(int isRestore) {
        this.isRestore = isRestore;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type_name = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
