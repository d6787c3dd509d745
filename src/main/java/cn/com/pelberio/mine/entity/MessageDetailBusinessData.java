/*
 * Holds one message's dialog as a list of AdviceDialogDataBean objects, a type reused from the
 * main module's entity package.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.main.entity.AdviceDialogDataBean;

import java.util.List;

/**
 * 消息详情
 * 
 */
public class MessageDetailBusinessData {

	private List<AdviceDialogDataBean> dialogData;

	public void setDialogData(List<AdviceDialogDataBean> dialogData) {
		this.dialogData = dialogData;
	}

	public List<AdviceDialogDataBean> getDialogData() {
		return this.dialogData;
	}

}
