/*
 * Extends BaseParseBean with a MyMessageBusinessData payload. The getter returns null until
 * setBusinessData is called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class MyMessageParseBean extends BaseParseBean {

	private MyMessageBusinessData businessData;

	public MyMessageBusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(MyMessageBusinessData businessData) {
		this.businessData = businessData;
	}

}
