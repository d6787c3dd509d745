/*
 * Extends BaseParseBean with a SportsBusinessData payload in businessData, which is null until
 * set; the class adds no logic of its own.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class SportsParseBean extends BaseParseBean {


    private SportsBusinessData businessData;

    public SportsBusinessData getBusinessData() {
        return businessData;
    }

    public void setBusinessData(SportsBusinessData businessData) {
        this.businessData = businessData;
    }
}
