package cn.com.pelberio.model;

import cn.com.pelberio.entity.FoodEntity;

/**
 * Response of adding a diet record: data is the stored record with its server id.
 */
public class FoodModel extends BaseModel {
    private FoodEntity data;

    public FoodEntity getData() {
        return data;
    }

    public void setData(FoodEntity data) {
        this.data = data;
    }
}
