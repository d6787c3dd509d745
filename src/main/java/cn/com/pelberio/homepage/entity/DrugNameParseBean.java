/*
 * Extends BaseParseBean with a DrugNameBusinessData, so the medicine list is read through
 * getBusinessData().getCommonMedicines().
 */
package cn.com.pelberio.homepage.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 常用药物名称列表
 */
public class DrugNameParseBean extends BaseParseBean {
	private DrugNameBusinessData businessData;

	public void setBusinessData(DrugNameBusinessData businessData) {
		this.businessData = businessData;
	}

	public DrugNameBusinessData getBusinessData() {
		return businessData;
	}

}
