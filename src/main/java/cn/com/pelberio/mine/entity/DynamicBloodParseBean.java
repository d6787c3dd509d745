/*
 * Extends BaseParseBean with a DynamicBloodBusinessData payload. The getter returns null until
 * setBusinessData has been called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class DynamicBloodParseBean extends BaseParseBean {

	private DynamicBloodBusinessData businessData;

	public void setBusinessData(DynamicBloodBusinessData businessData) {
		this.businessData = businessData;
	}

	public DynamicBloodBusinessData getBusinessData() {
		return this.businessData;
	}

}
