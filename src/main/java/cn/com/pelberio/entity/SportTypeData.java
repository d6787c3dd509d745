/*
 * Groups sports into three lists by exercise level. Each entry is a Serializable Entity that
 * carries a sport's id, name, exertion value and a type value, and the two constants give the
 * values defined for that type.
 */
package cn.com.pelberio.entity;

import java.io.Serializable;
import java.util.List;

public class SportTypeData implements Serializable{

  /**
   * Nothing in this class checks that Entity.type holds one of these two values.
   */
  public static final int TYPE_TITLE = 1;
  public static final int TYPE_DATA = 0;

  /**
   * There are no setters for these three lists, so they are filled only by direct field assignment
   * or by reflection-based deserialization.
   */
  public List<Entity> intensiveExiercise;
  public List<Entity> mildExercise;
  public List<Entity> moderateExercise;

  public List<Entity> getIntensiveExiercise() {
    return intensiveExiercise;
  }

  public List<Entity> getMildExercise() {
    return mildExercise;
  }

  public List<Entity> getModerateExercise() {
    return moderateExercise;
  }

  public static class Entity implements Serializable{

    public int sportExertion;
    public int sportId;
    public String sportName;
    public int type;

    public int getSportExertion() {
      return sportExertion;
    }

    public int getSportId() {
      return sportId;
    }

    public String getSportName() {
      return sportName;
    }

    public int getType() {
      return type;
    }

    public void setSportExertion(int sportExertion) {
      this.sportExertion = sportExertion;
    }

    public void setSportId(int sportId) {
      this.sportId = sportId;
    }

    public void setSportName(String sportName) {
      this.sportName = sportName;
    }

    public void setType(int type) {
      this.type = type;
    }
  }
}
