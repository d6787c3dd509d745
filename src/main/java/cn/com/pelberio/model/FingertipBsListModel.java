package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipBsEntity;

import java.util.List;

/**
 * Response wrapper for the fingertip calibration readings, null when the key is missing.
 */
public class FingertipBsListModel extends BaseModel {
    private List<FingertipBsEntity> data;

    public List<FingertipBsEntity> getData() {
        return data;
    }

    public void setData(List<FingertipBsEntity> data) {
        this.data = data;
    }
}
