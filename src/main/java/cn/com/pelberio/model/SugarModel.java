package cn.com.pelberio.model;

import cn.com.pelberio.entity.TangHuaEntity;

/**
 * Response of adding a glycated haemoglobin record: data is the stored record with its server id.
 */
public class SugarModel extends BaseModel {
    private TangHuaEntity data;

    public TangHuaEntity getData() {
        return data;
    }

    public void setData(TangHuaEntity data) {
        this.data = data;
    }
}
