package cn.com.pelberio.model;

import cn.com.pelberio.entity.TangHuaEntity;

import java.util.List;

/**
 * Response wrapper for the user's glycated haemoglobin records, null when the key is missing.
 */
public class FetchSugarModel extends BaseModel {
    private List<TangHuaEntity> data;

    public List<TangHuaEntity> getData() {
        return data;
    }

    public void setData(List<TangHuaEntity> data) {
        this.data = data;
    }
}
