/*
 * Extends BaseParseBean with a UserInfoBusinessData payload held in businessData, which is null
 * until setBusinessData runs; the class adds no other state or logic.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class UserInfoParseBean extends BaseParseBean {


    private UserInfoBusinessData businessData;

    public UserInfoBusinessData getBusinessData() {
        return businessData;
    }

    public void setBusinessData(UserInfoBusinessData businessData) {
        this.businessData = businessData;
    }
}
