/*
 * Extends BaseParseBean with a ContrastSportsBusinessData payload holding the sport entries. The
 * getter returns null until set.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class ContrastSportsParseBean extends BaseParseBean {

	private ContrastSportsBusinessData businessData;

	public void setBusinessData(ContrastSportsBusinessData businessData) {
		this.businessData = businessData;
	}

	public ContrastSportsBusinessData getBusinessData() {
		return this.businessData;
	}

}
