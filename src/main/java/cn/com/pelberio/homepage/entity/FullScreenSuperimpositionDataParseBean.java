/*
 * Extends BaseParseBean with a FullScreenSuperimpositionDataBusinessData, through which the
 * compared glucose series and the current glucose are read.
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class FullScreenSuperimpositionDataParseBean extends BaseParseBean {

	private FullScreenSuperimpositionDataBusinessData businessData;

	public void setBusinessData(FullScreenSuperimpositionDataBusinessData businessData) {
		this.businessData = businessData;
	}

	public FullScreenSuperimpositionDataBusinessData getBusinessData() {
		return businessData;
	}

}
