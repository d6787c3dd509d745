/*
 * Extends BaseParseBean with a single int msgCode rather than a business-data object; it reads 0
 * until setMsgCode is called.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class VerifyCodeParseBean extends BaseParseBean {
    private int msgCode;

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public int getMsgCode() {
        return msgCode;
    }
}
