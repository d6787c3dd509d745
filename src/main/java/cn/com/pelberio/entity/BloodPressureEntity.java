/*
 * Holds one blood pressure reading as a Serializable data object that Gson binds to JSON. Each
 * field marked with @SerializedName uses the JSON key given there, and the other fields use their
 * own names. The getters and setters only read and write the public fields, so both routes see the
 * same state.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BloodPressureEntity implements Serializable{

  public int id;
  @SerializedName("uid")
  public int userId;
  @SerializedName("bind_id")
  public int periodId;
  @SerializedName("bloodpressure_id")
  public int serverId;
  /**
   * Paired with diastole and read from the s_pressure key.
   */
  @SerializedName("s_pressure")
  public int shrinkValue;
  @SerializedName("d_pressure")
  public int diastole;
  /**
   * A long rather than an int, so values beyond the int range, such as epoch milliseconds, still
   * fit.
   */
  @SerializedName("report_time")
  public long time;
  public String content;
  public int status;

  public String getContent() {
    return content;
  }

  public int getDiastole() {
    return diastole;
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

  public int getShrinkValue() {
    return shrinkValue;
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

  public void setDiastole(int diastole) {
    this.diastole = diastole;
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

  public void setShrinkValue(int shrinkValue) {
    this.shrinkValue = shrinkValue;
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
