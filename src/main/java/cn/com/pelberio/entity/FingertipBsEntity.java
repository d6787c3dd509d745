/*
 * Holds one fingertip blood sugar value as a Serializable object that Gson binds to JSON, reading
 * fb_val, create_time and uid into renamed fields and type under its own name.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FingertipBsEntity implements Serializable{

  /**
   * A float, so a decimal reading from fb_val keeps its fraction.
   */
  @SerializedName("fb_val")
  public float bloodSugar;
  @SerializedName("create_time")
  public long time;
  public int type;
  @SerializedName("uid")
  public int userId;

  public float getBloodSugar() {
    return bloodSugar;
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

  public void setBloodSugar(float bloodSugar) {
    this.bloodSugar = bloodSugar;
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
