/*
 * Extends BaseParseBean with a SportsBusinessData, through which the three exercise lists are
 * read.
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 运动
 */
public class SportsParseBean extends BaseParseBean {
	private SportsBusinessData businessData;

	public SportsBusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(SportsBusinessData businessData) {
		this.businessData = businessData;
	}

}
