/*
 * Extends BaseParseBean with one DietImageBusinessData field, which stays null until
 * setBusinessData assigns it.
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class DietImageParseBean extends BaseParseBean {

	private DietImageBusinessData businessData;

	public DietImageBusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(DietImageBusinessData businessData) {
		this.businessData = businessData;
	}

}
