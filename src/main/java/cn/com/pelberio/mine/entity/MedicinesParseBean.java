/*
 * Extends BaseParseBean with a MedicinesBusinessData payload. The getter returns null until
 * setBusinessData is called.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class MedicinesParseBean extends BaseParseBean {

	private MedicinesBusinessData businessData;

	public MedicinesBusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(MedicinesBusinessData businessData) {
		this.businessData = businessData;
	}

}
