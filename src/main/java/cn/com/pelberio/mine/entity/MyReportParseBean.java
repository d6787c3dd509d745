/*
 * Extends BaseParseBean with a MyReportBusinessData payload. The getter returns null until
 * setBusinessData has been called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class MyReportParseBean extends BaseParseBean {

	private MyReportBusinessData businessData;

	public void setBusinessData(MyReportBusinessData businessData) {
		this.businessData = businessData;
	}

	public MyReportBusinessData getBusinessData() {
		return this.businessData;
	}

}
