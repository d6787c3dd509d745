/*
 * Gson-mapped glycated haemoglobin record, Serializable so it can be placed whole in an Intent or
 * Bundle. The annotations map the server's snake_case keys onto the Java names; val, content and
 * status map from keys of the same name.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Glycated haemoglobin (糖化) record; val is the percentage. The add response carries the
 * server's id in glycosylated_id; a listed record carries it in id, which the fetch copies into
 * serverId.
 */
public class TangHuaEntity implements Serializable {
    /**
     * Unannotated, so it takes the JSON key id and stays separate from serverId.
     */
    private int id;
    @SerializedName("uid")
    private int userId;
    @SerializedName("bind_id")
    private int periodId;
    @SerializedName("glycosylated_id")
    private int serverId;
    /**
     * Stored as an int, so only whole-number values fit.
     */
    private int val;
    private String content;
    private int status;
    @SerializedName("report_time")
    private long time;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getVal() {
        return val;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
