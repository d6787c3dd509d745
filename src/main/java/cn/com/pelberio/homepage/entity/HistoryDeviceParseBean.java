/*
 * Extends BaseParseBean with a HistoryDeviceBusinessData, so the equipment records are reached
 * through getBusinessData().getHistoryEquipment().
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 更换仪器历史
 */
public class HistoryDeviceParseBean extends BaseParseBean {
	private HistoryDeviceBusinessData businessData;

	public void setBusinessData(HistoryDeviceBusinessData businessData) {
		this.businessData = businessData;
	}

	public HistoryDeviceBusinessData getBusinessData() {
		return businessData;
	}

}
