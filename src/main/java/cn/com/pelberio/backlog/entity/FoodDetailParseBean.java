/*
 * Parse result for a food-detail response: extends BaseParseBean with a FoodDetailBusinessData
 * payload that is stored and returned unchanged through a plain setter and getter.
 */
package cn.com.pelberio.backlog.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 类描述：获取食物详情解析类
 */
public class FoodDetailParseBean extends BaseParseBean {
    private FoodDetailBusinessData businessData;

    public void setBusinessData(FoodDetailBusinessData businessData) {
        this.businessData = businessData;
    }

    public FoodDetailBusinessData getBusinessData() {
        return businessData;
    }
}
