/*
 * Extends BaseParseBean with a ContrastDietBusinessData payload. The getter returns null until
 * setBusinessData has stored one.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class ContrastDietParseBean extends BaseParseBean {

	private ContrastDietBusinessData businessData;

	public void setBusinessData(ContrastDietBusinessData businessData) {
		this.businessData = businessData;
	}

	public ContrastDietBusinessData getBusinessData() {
		return this.businessData;
	}

}
