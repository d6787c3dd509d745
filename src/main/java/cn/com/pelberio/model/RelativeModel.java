package cn.com.pelberio.model;

import cn.com.pelberio.entity.RelativeEntity;

import java.util.List;

/**
 * Response wrapper for the follow requests and followers of the user, null when the key is missing.
 */
public class RelativeModel extends BaseModel {
    private List<RelativeEntity> data;

    public List<RelativeEntity> getData() {
        return data;
    }

    public void setData(List<RelativeEntity> data) {
        this.data = data;
    }
}
