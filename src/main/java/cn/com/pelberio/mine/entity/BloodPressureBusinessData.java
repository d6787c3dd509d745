/*
 * Holds a list of BloodPressure records plus a separate newBloodPressure string stored
 * independently of the list. Neither field is checked or defaulted, so both stay null until set.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class BloodPressureBusinessData {

	private String newBloodPressure;
	
	private List<BloodPressure> bloodPressure;

	public void setBloodPressure(List<BloodPressure> bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	public List<BloodPressure> getBloodPressure() {
		return this.bloodPressure;
	}
	
	public void setNewBloodPressure(String newBloodPressure) {
		this.newBloodPressure = newBloodPressure;
	}

	public String getNewBloodPressure() {
		return this.newBloodPressure;
	}

}
