/*
 * Parse result for a stock response: extends BaseParseBean with a StockDetailBusinessData payload,
 * stored and returned unchanged through plain accessors.
 */
package cn.com.pelberio.backlog.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 类描述：添加食物解析bean
 */
public class StockDetailParseBean extends BaseParseBean {
    private StockDetailBusinessData businessData;

    public void setBusinessData(StockDetailBusinessData businessData) {
        this.businessData = businessData;
    }

    public StockDetailBusinessData getBusinessData() {
        return businessData;
    }
}
