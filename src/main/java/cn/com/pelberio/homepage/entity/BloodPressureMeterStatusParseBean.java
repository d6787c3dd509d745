/*
 * Adds a BloodPressureMeterStatusBusinessData to BaseParseBean, so the status itself sits one
 * level deeper, under getBusinessData().getDeviceInfo().
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 血压计状态使用情况
 */
public class BloodPressureMeterStatusParseBean extends BaseParseBean {
	private BloodPressureMeterStatusBusinessData businessData;

	public void setBusinessData(BloodPressureMeterStatusBusinessData businessData) {
		this.businessData = businessData;
	}

	public BloodPressureMeterStatusBusinessData getBusinessData() {
		return businessData;
	}

}
