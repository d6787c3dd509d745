/*
 * Extends BaseParseBean with a ContrastResultBusinessData payload, which holds both curves and
 * their summaries. The getter returns null until set.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class ContrastResultParseBean extends BaseParseBean {

	private ContrastResultBusinessData businessData;

	public void setBusinessData(ContrastResultBusinessData businessData) {
		this.businessData = businessData;
	}

	public ContrastResultBusinessData getBusinessData() {
		return this.businessData;
	}

}
