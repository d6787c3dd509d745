/*
 * Summary figures for the upper comparison curve. It mixes float and String fields, so the numeric
 * values default to 0 and the text values to null when never set. Its layout matches
 * ContrastResultRightBean, which serves the lower curve.
 */
package cn.com.pelberio.mine.entity;

public class ContrastResultLeftBean {

	/**
	 * 峰值
	 */
	private float peakValue;
	/**
	 * 达到峰值时间
	 */
	private String peakTime;
	/**
	 * 平均血糖
	 */
	private String avgTime;
	/**
	 * 三餐平均血糖
	 */
	private float indexBefore;
	/**
	 * 餐后上升峰值
	 */
	private String compareRise;

	public void setPeakValue(float peakValue) {
		this.peakValue = peakValue;
	}

	public float getPeakValue() {
		return this.peakValue;
	}

	public void setPeakTime(String peakTime) {
		this.peakTime = peakTime;
	}

	public String getPeakTime() {
		return this.peakTime;
	}

	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}

	public String getAvgTime() {
		return this.avgTime;
	}

	public void setIndexBefore(float indexBefore) {
		this.indexBefore = indexBefore;
	}

	public float getIndexBefore() {
		return this.indexBefore;
	}

	public void setCompareRise(String compareRise) {
		this.compareRise = compareRise;
	}

	public String getCompareRise() {
		return this.compareRise;
	}

}
