/*
 * Extends BaseParseBean with one QuestionnaireBusinessData payload, which getBusinessData returns
 * as stored, or null before any set.
 */
package cn.com.pelberio.main.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class QuestionnaireParseBean extends BaseParseBean {
    private QuestionnaireBusinessData businessData;

    public void setBusinessData(QuestionnaireBusinessData businessData) {
        this.businessData = businessData;
    }

    public QuestionnaireBusinessData getBusinessData() {
        return businessData;
    }
}
