package cn.com.pelberio.model;

import cn.com.pelberio.entity.BloodPressureEntity;

import java.util.List;

/**
 * Response wrapper for the user's blood-pressure records, null when the key is missing.
 */
public class FetchBpModel extends BaseModel {
    private List<BloodPressureEntity> data;

    public List<BloodPressureEntity> getData() {
        return data;
    }

    public void setData(List<BloodPressureEntity> data) {
        this.data = data;
    }
}
