/*
 * Extends BaseParseBean with a UserReportBusinessData payload in businessData, which stays null
 * until set; the class adds nothing beyond its accessors.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class UserReportParseBean extends BaseParseBean {


    private UserReportBusinessData businessData;

    public void setBusinessData(UserReportBusinessData businessData) {
        this.businessData = businessData;
    }

    public UserReportBusinessData getBusinessData() {
        return businessData;
    }

}
