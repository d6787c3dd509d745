/*
 * Extends BaseParseBean with a payload of type packageContentDetailBusinessData, held in one
 * field. getBusinessData returns null until setBusinessData has stored one.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class PackageContentDetailParseBean extends BaseParseBean {

	private packageContentDetailBusinessData businessData;

	public void setBusinessData(packageContentDetailBusinessData businessData) {
		this.businessData = businessData;
	}

	public packageContentDetailBusinessData getBusinessData() {
		return this.businessData;
	}

}
