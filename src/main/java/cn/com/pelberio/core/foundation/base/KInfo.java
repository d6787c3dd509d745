/*
 * Holds one calibration record: the K value, the blood-sugar reading used with it and the Date.
 * All three are set once in the constructor and exposed only through getters.
 */
package cn.com.pelberio.core.foundation.base;

import java.util.Date;

/**
 * 类描述：校准K值(电流/采血血糖)及其采血血糖和时间
 */
public class KInfo {
	private double K;
	private double bloodSugar;
	private Date date;

	public KInfo(double K, double bloodSugar, Date date) {
		this.K = K;
		this.bloodSugar = bloodSugar;
		this.date = date;
	}

	public double getK() {
		return K;
	}

	public double getBloodSugar() {
		return bloodSugar;
	}

	public Date getDate() {
		return date;
	}
}
