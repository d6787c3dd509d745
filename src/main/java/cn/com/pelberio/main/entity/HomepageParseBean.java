/*
 * Extends BaseParseBean with a single HomepageBusinessData payload, returned as the stored
 * reference and null until set.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class HomepageParseBean extends BaseParseBean {
    private HomepageBusinessData businessData;

    public void setBusinessData(HomepageBusinessData businessData) {
        this.businessData = businessData;
    }

    public HomepageBusinessData getBusinessData() {
        return businessData;
    }
}
