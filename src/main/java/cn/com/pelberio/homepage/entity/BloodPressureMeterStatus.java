package cn.com.pelberio.homepage.entity;

/**
 * Whether the user's blood pressure meter is bound, and its number.
 */
public class BloodPressureMeterStatus {
	private boolean status;
	private String deviceNum;

	public boolean getStatus() {
		return status;
	}

	public String getDeviceNum() {
		return deviceNum;
	}
}
