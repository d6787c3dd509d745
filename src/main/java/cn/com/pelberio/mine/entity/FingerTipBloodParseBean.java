/*
 * Extends BaseParseBean with a FingerTipBloodBusinessData payload. Its setter is spelled
 * setBusinessdata while the getter is getBusinessData, so callers must use both as written.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class FingerTipBloodParseBean extends BaseParseBean {

	private FingerTipBloodBusinessData businessData;

	public void setBusinessdata( FingerTipBloodBusinessData businessData) {
		this.businessData = businessData;
	}

	public FingerTipBloodBusinessData getBusinessData() {
		return this.businessData;
	}

}
