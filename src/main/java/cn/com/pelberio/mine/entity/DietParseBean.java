/*
 * Extends BaseParseBean with a DietBusinessData payload. The getter returns null until
 * setBusinessData is called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class DietParseBean extends BaseParseBean {

	private DietBusinessData businessData;

	public void setBusinessData(DietBusinessData businessData) {
		this.businessData = businessData;
	}

	public DietBusinessData getBusinessData() {
		return this.businessData;
	}

}
