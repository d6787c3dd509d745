package cn.com.pelberio.model;

import cn.com.pelberio.entity.BodyEntity;

import java.util.List;

/**
 * Response wrapper for the user's height and weight records, null when the key is missing.
 */
public class FetchBodyModel extends BaseModel {
    private List<BodyEntity> data;

    public List<BodyEntity> getData() {
        return data;
    }

    public void setData(List<BodyEntity> data) {
        this.data = data;
    }
}
