package cn.com.pelberio.model;

import cn.com.pelberio.entity.BodyEntity;

/**
 * Response of adding a height and weight record: data is the stored record with its server id.
 */
public class BodyModel extends BaseModel {
    private BodyEntity data;

    public BodyEntity getData() {
        return data;
    }

    public void setData(BodyEntity data) {
        this.data = data;
    }
}
