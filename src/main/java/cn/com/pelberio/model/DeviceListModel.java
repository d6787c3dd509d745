package cn.com.pelberio.model;

import cn.com.pelberio.entity.DeviceEntity;

import java.util.List;

/**
 * Response wrapper whose data is the user's device bind history, null when the key is missing.
 */
public class DeviceListModel extends BaseModel {
    private List<DeviceEntity> data;

    public List<DeviceEntity> getData() {
        return data;
    }

    public void setData(List<DeviceEntity> data) {
        this.data = data;
    }
}
