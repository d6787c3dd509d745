/*
 * Extends BaseParseBean with a WarningValueBusinessData payload; businessData is null until
 * setBusinessData is called, and the class adds nothing else.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class WarningValuearseBean extends BaseParseBean {


    private WarningValueBusinessData businessData;

    public void setBusinessData(WarningValueBusinessData businessData) {
        this.businessData = businessData;
    }

    public WarningValueBusinessData getBusinessData() {
        return businessData;
    }


}
