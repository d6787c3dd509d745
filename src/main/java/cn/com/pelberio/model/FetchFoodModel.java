package cn.com.pelberio.model;

import cn.com.pelberio.entity.FoodEntity;

import java.util.List;

/**
 * Response wrapper for the user's diet records, null when the key is missing.
 */
public class FetchFoodModel extends BaseModel {
    private List<FoodEntity> data;

    public List<FoodEntity> getData() {
        return data;
    }

    public void setData(List<FoodEntity> data) {
        this.data = data;
    }
}
