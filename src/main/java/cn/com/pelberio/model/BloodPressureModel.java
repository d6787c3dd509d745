package cn.com.pelberio.model;

import cn.com.pelberio.entity.BloodPressureEntity;

/**
 * Response of adding a blood-pressure record: data is the stored record with its server id.
 */
public class BloodPressureModel extends BaseModel {
    private BloodPressureEntity data;

    public BloodPressureEntity getData() {
        return data;
    }

    public void setData(BloodPressureEntity data) {
        this.data = data;
    }
}
