/*
 * One glucose reading: a float value and its time as a String, the same fields as
 * FullScreenSuperimpositionDataBean.
 */
package cn.com.pelberio.homepage.entity;

public class FullScrrenBloodInfoBean {

	private float glucose;
	private String time;

	public void setGlucose(float glucose) {
		this.glucose = glucose;
	}

	public float getGlucose() {
		return glucose;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

}
