/*
 * Holds a list of DynamicBloodBean records plus a separate newDynamicBlood string stored
 * independently of the list. Neither field is checked, so both stay null until set.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class DynamicBloodBusinessData {

	private String newDynamicBlood;
	
	private List<DynamicBloodBean> dynamicBlood;

	public void setDynamicBlood(List<DynamicBloodBean> dynamicBlood) {
		this.dynamicBlood = dynamicBlood;
	}

	public List<DynamicBloodBean> getDynamicBlood() {
		return this.dynamicBlood;
	}
	
	public void setNewDynamicBlood(String newDynamicBlood) {
		this.newDynamicBlood = newDynamicBlood;
	}

	public String getNewDynamicBlood() {
		return this.newDynamicBlood;
	}

}
