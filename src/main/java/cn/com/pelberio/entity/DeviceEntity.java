/*
 * Plain Gson and Serializable holder for one bound device, with getters and setters only.
 * SerializedName maps JSON keys that differ from the field names: status fills bindStatus and
 * battery fills deviceBattery. id and total have no annotation and are matched by field name.
 */
package cn.com.pelberio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceEntity implements Serializable {
    /**
     * No SerializedName, so Gson reads it from the JSON key id.
     */
    private int id;
    /**
     * The JSON key status is stored under the name bindStatus.
     */
    @SerializedName("status")
    private int bindStatus;
    @SerializedName("bind_time")
    private long bindTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("is_keep_alive")
    private int isKeepAlive;
    @SerializedName("device_address")
    private String deviceAddress;
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("battery")
    private int deviceBattery;
    /**
     * Has a getter but no setter, so only deserialisation fills it.
     */
    private int total;


    public int getBindStatus() {
        return bindStatus;
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsKeepAlive() {
        return isKeepAlive;
    }

    public int getTotal() {
        return total;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsKeepAlive(int isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }
}
