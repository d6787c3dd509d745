/*
 * Extends BaseParseBean with a businessData field holding the plan list. getBusinessData returns
 * null until setBusinessData is called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class AllPackagesParseBean extends BaseParseBean {

	private AllPackagesBusinessData businessData;

	public void setBusinessData(AllPackagesBusinessData businessData) {
		this.businessData = businessData;
	}

	public AllPackagesBusinessData getBusinessData() {
		return this.businessData;
	}

}
