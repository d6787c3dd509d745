package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipEntity;

import java.util.List;

/**
 * Response wrapper for the user's fingertip readings, null when the key is missing.
 */
public class FetchFingertipModel extends BaseModel {
    private List<FingertipEntity> data;

    public List<FingertipEntity> getData() {
        return data;
    }

    public void setData(List<FingertipEntity> data) {
        this.data = data;
    }
}
