/*
 * Holds one medical report record that Gson binds to JSON, with its pictures kept as one
 * comma-joined string in pics. getPicList splits that string each time it is called, so the list
 * always follows the current pics value.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ReportEntity implements Serializable{

  public int id;
  @SerializedName("uid")
  public int userId;
  @SerializedName("bind_id")
  public int periodId;
  public String pics;
  @SerializedName("create_time")
  public long time;
  @SerializedName("medicalreport_id")
  public int serverId;
  public int status;

  public int getId() {
    return id;
  }

  public int getPeriodId() {
    return periodId;
  }

  /**
   * Returns null, not an empty list, when pics is null or empty, so callers must check. For
   * "a.jpg,b.jpg" it returns [a.jpg, b.jpg]. The list comes from Arrays.asList and is fixed-size,
   * so add and remove throw.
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
