/*
 * Gson-mapped height and weight record, Serializable so it can be placed whole in an Intent or
 * Bundle. The annotations map the server's snake_case keys onto the Java names, while height,
 * weight and status map from keys of the same name.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Height and weight record. The add response carries the server's id in heightweight_id; a listed
 * record carries it in id, which the fetch copies into serverId.
 */
public class BodyEntity implements Serializable {
    /**
     * Unannotated, so it takes the JSON key id and stays separate from serverId.
     */
    private int id;
    @SerializedName("uid")
    private int userId;
    @SerializedName("bind_id")
    private int periodId;
    @SerializedName("heightweight_id")
    private int serverId;
    private int height;
    private int weight;
    private int status;
    /**
     * A long filled from report_time, kept in whatever unit the server sends.
     */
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

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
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

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
