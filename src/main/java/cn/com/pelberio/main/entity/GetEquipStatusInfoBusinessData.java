/*
 * Holds a String, two ints and three java.util.Date values, stored and returned as given; the
 * Dates are the caller's mutable objects, not copies.
 */
package cn.com.pelberio.main.entity;

import java.util.Date;

public class GetEquipStatusInfoBusinessData {
    private String Sn;//产品序号
    private Date dayDate;//同步日期
    private int voltage;//电压
    private int userId;//用户ID
    private Date updateTime;//反馈日期
    private Date FirstTime;

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        // Java names are case-sensitive, so Sn = sn assigns the field from the parameter; renaming
        // the parameter to Sn would turn this into a self-assignment and leave the field null.
        Sn = sn;
    }

    public Date getDayDate() {
        return dayDate;
    }

    public void setDayDate(Date dayDate) {
        this.dayDate = dayDate;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getFirstTime() {
        return FirstTime;
    }

    public void setFirstTime(Date firstTime) {
        FirstTime = firstTime;
    }
}
