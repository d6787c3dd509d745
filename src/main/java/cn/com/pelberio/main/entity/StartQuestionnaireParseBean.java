/*
 * Extends BaseParseBean with one StartQuestionnaireBusinessData payload; getBusinessData returns
 * null until setBusinessData has stored a value.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class StartQuestionnaireParseBean extends BaseParseBean {
    private StartQuestionnaireBusinessData businessData;

    public void setBusinessData(StartQuestionnaireBusinessData businessData) {
        this.businessData = businessData;
    }

    public StartQuestionnaireBusinessData getBusinessData() {
        return businessData;
    }
}
