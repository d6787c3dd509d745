/*
 * Extends BaseParseBean with one LoginBusinessData payload, kept by reference and null until
 * setBusinessData is called.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class LoginParseBean extends BaseParseBean {
    private LoginBusinessData businessData;

    public void setBusinessData(LoginBusinessData businessData) {
        this.businessData = businessData;
    }

    public LoginBusinessData getBusinessData() {
        return businessData;
    }
}
