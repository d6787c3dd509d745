/*
 * Holds the current glucose as a String and an array of lists of
 * FullScreenSuperimpositionDataBean, each list one series of glucose-and-time points; setter and
 * getter pass the array by reference.
 */
package cn.com.pelberio.homepage.entity;

import java.util.List;

public class FullScreenSuperimpositionDataBusinessData {
	private List<FullScreenSuperimpositionDataBean>[] compareBloodList;

	public void setCompareBloodList(
			List<FullScreenSuperimpositionDataBean>[] compareBloodList) {
		this.compareBloodList = compareBloodList;
	}

	public List<FullScreenSuperimpositionDataBean>[] getCompareBloodList() {
		return compareBloodList;
	}

	private String nowGlucose;

	public void setNowGlucose(String nowGlucose) {
		this.nowGlucose = nowGlucose;
	}

	public String getNowGlucose() {
		return nowGlucose;
	}
}
