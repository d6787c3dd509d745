/*
 * Wraps one FoodDetailBean as the business-data payload of a food-detail response, through plain
 * accessors.
 */
package cn.com.pelberio.backlog.entity;

/**
 * 类描述：获取食物详情业务数据类
 */
public class FoodDetailBusinessData {

    private FoodDetailBean foodDetail;

    public void setFoodDetail(FoodDetailBean foodDetail) {
        this.foodDetail = foodDetail;
    }

    public FoodDetailBean getFoodDetail() {
        return foodDetail;
    }
}
