/*
 * Extends BaseParseBean with one AdviceBusinessData payload, which stays null until
 * setBusinessData is called and is returned as the same reference.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class AdviceParseBean extends BaseParseBean {
    private AdviceBusinessData businessData;

    public void setBusinessData(AdviceBusinessData businessData) {
        this.businessData = businessData;
    }

    public AdviceBusinessData getBusinessData() {
        return businessData;
    }
}
