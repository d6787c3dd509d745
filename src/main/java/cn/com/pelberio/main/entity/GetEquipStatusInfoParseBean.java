/*
 * Extends BaseParseBean with one GetEquipStatusInfoBusinessData payload; getBusinessData returns
 * null until setBusinessData has been called with a value.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class GetEquipStatusInfoParseBean extends BaseParseBean {
    private GetEquipStatusInfoBusinessData businessData;

    public void setBusinessData(GetEquipStatusInfoBusinessData businessData) {
        this.businessData = businessData;
    }

    public GetEquipStatusInfoBusinessData getBusinessData() {
        return businessData;
    }
}
