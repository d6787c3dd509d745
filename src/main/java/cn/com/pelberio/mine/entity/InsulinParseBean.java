/*
 * Extends BaseParseBean with an InsulinBusinessData payload. The getter returns null until
 * setBusinessData is called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class InsulinParseBean extends BaseParseBean {

	private InsulinBusinessData businessData;

	public void setBusinessData(InsulinBusinessData businessData) {
		this.businessData = businessData;
	}

	public InsulinBusinessData getBusinessData() {
		return this.businessData;
	}

}
