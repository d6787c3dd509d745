/*
 * Extends BaseParseBean with one FullScreenDataBusinessData, through which the current glucose and
 * the list of blood readings are read.
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class FullScreenDataParseBean extends BaseParseBean {

	private FullScreenDataBusinessData businessData;

	public void setBusinessData(FullScreenDataBusinessData businessData) {
		this.businessData = businessData;
	}

	public FullScreenDataBusinessData getBusinessData() {
		return businessData;
	}

}
