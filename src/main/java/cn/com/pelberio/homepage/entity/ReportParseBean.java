/*
 * Extends BaseParseBean with one ReportBusinessData field, which stays null until setBusinessData
 * assigns it.
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class ReportParseBean extends BaseParseBean {

	private ReportBusinessData businessData;

	public ReportBusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(ReportBusinessData businessData) {
		this.businessData = businessData;
	}

}
