/*
 * Extends BaseParseBean with a MyPackageBusinessData payload. The getter returns null until
 * setBusinessData has been called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class MyPackageParseBean extends BaseParseBean {

	private MyPackageBusinessData businessData;

	public void setBusinessData(MyPackageBusinessData businessData) {
		this.businessData = businessData;
	}

	public MyPackageBusinessData getBusinessData() {
		return this.businessData;
	}

}
