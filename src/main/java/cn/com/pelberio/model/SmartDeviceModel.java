/*
 * Response wrapper holding a list of SmartDeviceEntity; the setter replaces the list reference
 * without copying it.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.SmartDeviceEntity;

import java.util.List;

public class SmartDeviceModel extends BaseModel {
    private List<SmartDeviceEntity> data;

    public List<SmartDeviceEntity> getData() {
        return data;
    }

    public void setData(List<SmartDeviceEntity> data) {
        this.data = data;
    }
}
