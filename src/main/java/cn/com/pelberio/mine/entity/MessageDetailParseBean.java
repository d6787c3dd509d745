/*
 * Extends BaseParseBean with a MessageDetailBusinessData payload, which holds the dialog list. The
 * getter returns null until set.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class MessageDetailParseBean extends BaseParseBean {

	private MessageDetailBusinessData businessData;

	public void setBusinessData(MessageDetailBusinessData businessData) {
		this.businessData = businessData;
	}

	public MessageDetailBusinessData getBusinessData() {
		return this.businessData;
	}

}
