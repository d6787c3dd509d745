/*
 * Holds a list of fingertip blood records and a separate string. The accessor names differ in case
 * from the fields, for example setFingertipblood and getNewfingertipblood, so callers must use
 * exactly these spellings.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class FingerTipBloodBusinessData {

	private List<FingerTipBloodBean> fingertipBlood;// 指尖血
	private String newfingertipBlood;// 是否有新指尖数据
	

	public void setFingertipblood( List<FingerTipBloodBean> fingerTipBlood) {
		this.fingertipBlood = fingerTipBlood;
	}

	public List<FingerTipBloodBean> getFingertipblood() {
		return this.fingertipBlood;
	}

	public void setNewFingerTipBlood( String newFingerTipBlood) {
		this.newfingertipBlood = newFingerTipBlood;
	}

	public String getNewfingertipblood() {
		return this.newfingertipBlood;
	}

}
