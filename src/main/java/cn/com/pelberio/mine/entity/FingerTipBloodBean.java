/*
 * Holds one fingertip blood sugar reading: its id, the time and the glucose value as text, exposed
 * read-only.
 */
package cn.com.pelberio.mine.entity;

/**
 * One fingertip blood sugar record.
 */
public class FingerTipBloodBean {
	private int id;
	private String time;
	private String glucose;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getGlucose() {
		return glucose;
	}
}
