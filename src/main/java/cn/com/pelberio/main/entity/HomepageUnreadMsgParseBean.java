/*
 * Extends BaseParseBean with one HomepageUnreadMsgBusinessData payload; getBusinessData returns
 * null until setBusinessData has stored a value.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class HomepageUnreadMsgParseBean extends BaseParseBean {
    private HomepageUnreadMsgBusinessData businessData;

    public void setBusinessData(HomepageUnreadMsgBusinessData businessData) {
        this.businessData = businessData;
    }

    public HomepageUnreadMsgBusinessData getBusinessData() {
        return businessData;
    }
}
