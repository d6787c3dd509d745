package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A follow request or follower. status is 1 while the request waits for approval and 5 once
 * approved. type and title are set on the device: type 1 marks a group title row, type 0 a person.
 */
public class RelativeEntity implements Serializable {
    private int id;
    @SerializedName("nickname")
    private String nickName;
    private String avatar;
    @SerializedName("create_time")
    private long time;
    private int status;
    private int type;
    private String title;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
