/*
 * Extends BaseParseBean with an ErpReportBusinessData payload. The getter returns null until
 * setBusinessData has been called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class ErpReportParseBean extends BaseParseBean {

	private ErpReportBusinessData businessData;

	public void setBusinessData(ErpReportBusinessData businessData) {
		this.businessData = businessData;
	}

	public ErpReportBusinessData getBusinessData() {
		return this.businessData;
	}

}
