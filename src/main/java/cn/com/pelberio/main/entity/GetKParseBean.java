/*
 * Extends BaseParseBean with one GetKBusinessData payload, stored and returned by reference and
 * null until setBusinessData is called.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class GetKParseBean extends BaseParseBean {
    private GetKBusinessData businessData;

    public void setBusinessData(GetKBusinessData businessData) {
        this.businessData = businessData;
    }

    public GetKBusinessData getBusinessData() {
        return businessData;
    }
}
