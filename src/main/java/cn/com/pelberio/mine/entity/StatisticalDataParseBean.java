/*
 * Extends BaseParseBean with a StatisticalDataBusinessData payload; businessData is null until
 * set, so callers reading the summary must handle that case.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class StatisticalDataParseBean extends BaseParseBean {

    private StatisticalDataBusinessData businessData;

    public void setBusinessData(StatisticalDataBusinessData businessData) {
        this.businessData = businessData;
    }

    public StatisticalDataBusinessData getBusinessData() {
        return businessData;
    }
}
