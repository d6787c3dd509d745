/*
 * Holds the message list as MyMessageListBean entries, exposed through one getter and setter.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class MyMessageBusinessData {

	private List<MyMessageListBean> informations;

	public void setInformations(List<MyMessageListBean> informations) {
		this.informations = informations;
	}

	public List<MyMessageListBean> getInformations() {
		return this.informations;
	}

}
