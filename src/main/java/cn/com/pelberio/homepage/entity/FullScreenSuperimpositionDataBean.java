/*
 * One point of a compared glucose series: a float glucose value and its time, kept as a String.
 */
package cn.com.pelberio.homepage.entity;

public class FullScreenSuperimpositionDataBean {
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
