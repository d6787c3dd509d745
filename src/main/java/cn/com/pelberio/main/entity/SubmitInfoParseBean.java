/*
 * Extends BaseParseBean with one SubmitInfoBusinessData payload, which getBusinessData returns as
 * stored, or null before any set.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class SubmitInfoParseBean extends BaseParseBean {
    private SubmitInfoBusinessData businessData;

    public void setBusinessData(SubmitInfoBusinessData businessData) {
        this.businessData = businessData;
    }

    public SubmitInfoBusinessData getBusinessData() {
        return businessData;
    }
}
