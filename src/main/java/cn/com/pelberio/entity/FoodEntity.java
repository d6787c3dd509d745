/*
 * Gson and Serializable model of one diet record. Keys such as foodrecord_id and diet_time are
 * mapped onto serverId and time. Pictures are kept as one comma-joined string, which getPicList
 * splits on demand.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FoodEntity implements Serializable {
    private int id;
    @SerializedName("uid")
    private int userId;
    @SerializedName("bind_id")
    private int periodId;
    /**
     * Filled from foodrecord_id; id remains a separate field.
     */
    @SerializedName("foodrecord_id")
    private int serverId;
    private String pics;
    private int status;
    private int type;
    private String content;
    @SerializedName("diet_time")
    private long time;
    @SerializedName("is_push")
    private int isPush;
    @SerializedName("is_restore")
    private int isRestore;

    public String getContent() {
        return content;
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

    /**
     * Splits on commas. "a,b" gives two entries, "a,,b" keeps an empty middle entry, and trailing
     * commas are dropped. Null or empty pics give null, not an empty list. The result is fixed
     * size, so add or remove throws.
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

    public int getType() {
        return type;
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

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsRestore(int isRestore) {
        this.isRestore = isRestore;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
