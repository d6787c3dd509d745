/*
 * Extends BaseParseBean with an AppVersionBusinessData payload, which carries the version info,
 * through a single accessor pair.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class AppVersionParseBean extends BaseParseBean {

	private AppVersionBusinessData businessData;

	public void setBusinessData(AppVersionBusinessData businessData) {
		this.businessData = businessData;
	}

	public AppVersionBusinessData getBusinessData() {
		return this.businessData;
	}

}
