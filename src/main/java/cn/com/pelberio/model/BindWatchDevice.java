/*
 * Response wrapper whose data holds one SmartDeviceEntity; the getter and setter only read and
 * replace that reference.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.SmartDeviceEntity;

public class BindWatchDevice extends BaseModel {
    private SmartDeviceEntity data;

    public SmartDeviceEntity getData() {
        return data;
    }

    public void setData(SmartDeviceEntity data) {
        this.data = data;
    }
}
