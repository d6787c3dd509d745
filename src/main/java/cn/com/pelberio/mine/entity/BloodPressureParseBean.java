/*
 * Extends BaseParseBean with a BloodPressureBusinessData payload. The getter returns null until
 * setBusinessData has been called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class BloodPressureParseBean extends BaseParseBean {

	private BloodPressureBusinessData businessData;

	public void setBusinessData(BloodPressureBusinessData businessData) {
		this.businessData = businessData;
	}

	public BloodPressureBusinessData getBusinessData() {
		return this.businessData;
	}

}
