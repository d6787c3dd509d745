package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipBsEntity;

/**
 * Response wrapper for the latest fingertip calibration reading, null when there is none.
 */
public class FingertipBsModel extends BaseModel {
    private FingertipBsEntity data;

    public FingertipBsEntity getData() {
        return data;
    }

    public void setData(FingertipBsEntity data) {
        this.data = data;
    }
}
