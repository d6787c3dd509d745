/*
 * Holds the device name, address and polarization start time needed to reconnect after a Bluetooth
 * drop; all three are set in the constructor and only read afterwards.
 */
package cn.com.pelberio.homepage.utils;

import java.util.Date;

/**
 * 类描述：断开后恢复蓝牙连接所需的信息(设备名、地址、极化开始时间)
 */
public class ResumeBluetoothConnectionInformation {
	private String deviceName;
	private String deviceAddress;
	/**
	 * The given Date object itself is kept and returned, so changes to it are shared.
	 */
	private Date startPolarityTime;

	public ResumeBluetoothConnectionInformation(String deviceName, String deviceAddress, Date startPolarityTime) {
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		this.startPolarityTime = startPolarityTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public Date getStartPolarityTime() {
		return startPolarityTime;
	}
}
