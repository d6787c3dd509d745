/*
 * Extends BaseParseBean with one SetPasswordBusinessData payload, which getBusinessData returns as
 * stored, or null before any set.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class SetPasswordParseBean extends BaseParseBean {
    private SetPasswordBusinessData businessData;

    public void setBusinessData(SetPasswordBusinessData businessData) {
        this.businessData = businessData;
    }

    public SetPasswordBusinessData getBusinessData() {
        return businessData;
    }
}
