/*
 * Gson and Serializable model of one medication record. medicationrecord_id fills serverId and
 * report_time fills time; the other fields use their own names.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MedicineEntity implements Serializable {
    private int id;
    @SerializedName("uid")
    private int userId;
    @SerializedName("bind_id")
    private int periodId;
    @SerializedName("medicationrecord_id")
    private int serverId;
    private String pics;
    private int status;
    private String content;
    @SerializedName("report_time")
    private long time;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getPeriodId() {
        return periodId;
    }

    /**
     * Same split as the food record: comma-joined pics become a fixed-size list, and null or empty
     * pics give null rather than an empty list.
     */
    public List<String> getPicList() {
        if (pics != null && pics.length() > 0) {
            return Arrays.asList(pics.split(","));
        }
        return null;
    }

    public String getPics() {
        return pics;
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

    public int getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setPics(String pics) {
        this.pics = pics;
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

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
