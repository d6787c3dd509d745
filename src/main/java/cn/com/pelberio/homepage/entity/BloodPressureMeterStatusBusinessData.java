/*
 * Holds one BloodPressureMeterStatus under deviceInfo, as the business data wrapped by
 * BloodPressureMeterStatusParseBean.
 */
package cn.com.pelberio.homepage.entity;

public class BloodPressureMeterStatusBusinessData {
	private BloodPressureMeterStatus deviceInfo;

	public void setDeviceInfo(BloodPressureMeterStatus deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public BloodPressureMeterStatus getDeviceInfo() {
		return deviceInfo;
	}

}
