/*
 * Pairs the current glucose, kept as a String, with a list of FullScrrenBloodInfoBean readings,
 * each holding a float glucose and a String time.
 */
package cn.com.pelberio.homepage.entity;

import java.util.List;

public class FullScreenDataBusinessData {
	private String nowGlucose;

	public void setNowGlucose(String nowGlucose) {
		this.nowGlucose = nowGlucose;
	}

	public String getNowGlucose() {
		return nowGlucose;
	}

	private List<FullScrrenBloodInfoBean> bloodInfo;

	public void setBloodInfo(List<FullScrrenBloodInfoBean> bloodInfo) {
		this.bloodInfo = bloodInfo;
	}

	public List<FullScrrenBloodInfoBean> getBloodInfo() {
		return bloodInfo;
	}

}
