/*
 * One point on a comparison curve: a float glucose reading and an int measure time. It has the
 * same shape as ContrastBloodValueRightBean.
 */
package cn.com.pelberio.mine.entity;

public class ContrastBloodValueLeftBean {

	/**
	 * 测量的血糖值
	 */
	private float glucose;
	/**
	 * 测量的时间
	 */
	private int measureTime;

	public void setGlucose(float glucose) {
		this.glucose = glucose;
	}

	public float getGlucose() {
		return this.glucose;
	}

	public void setMeasureTime(int measureTime) {
		this.measureTime = measureTime;
	}

	public int getMeasureTime() {
		return this.measureTime;
	}

}
