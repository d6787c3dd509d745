/*
 * Extends BaseParseBean with a single BacklogBusinessData payload, kept by reference and null
 * until setBusinessData stores one.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class BacklogParseBean extends BaseParseBean {
    private BacklogBusinessData businessData;

    public void setBusinessData(BacklogBusinessData businessData) {
        this.businessData = businessData;
    }

    public BacklogBusinessData getBusinessData() {
        return businessData;
    }
}
