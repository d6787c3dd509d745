package cn.com.pelberio.model;

import cn.com.pelberio.entity.DeviceEntity;

/**
 * Response wrapper whose data is the bound device, null when the key is missing.
 */
public class DeviceModel extends BaseModel {
    private DeviceEntity data;

    public DeviceEntity getData() {
        return data;
    }

    public void setData(DeviceEntity data) {
        this.data = data;
    }
}
