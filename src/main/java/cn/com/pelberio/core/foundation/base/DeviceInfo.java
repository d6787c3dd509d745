/*
 * Holds one reading of one of two kinds: a blood-sugar value with its time, or a device packet's
 * current, voltage and packet number. getDeviceInfo parses a raw byte packet into the second kind
 * through the private constructor. Fields that a constructor does not supply keep -1 or null, so
 * -1 marks a value that was never set. isBloodSugarValid treats any non-positive blood sugar as
 * absent.
 */
package cn.com.pelberio.core.foundation.base;

import cn.com.pelberio.homepage.utils.BluetoothLeService;

import java.util.Date;

public class DeviceInfo {
	private int command;
	private int current;
	private int voitage;
	private double bloodSugar;
	private Date time;
	private boolean sent;
	private int packageNumber;
	private Date receiveTime;
	private int originalCurrent;
	private String data;
	
	
	/**
	 * Blood-sugar constructor: the device fields stay at -1 and data stays null.
	 */
	public DeviceInfo(double bloodSugar, Date time){
		command = -1;
		current = -1;
		voitage = -1;
		this.bloodSugar = -1;
		this.time = new Date();
		sent = false;
		packageNumber = -1;
		receiveTime = null;
		originalCurrent = -1;
		data = null;

		this.bloodSugar = bloodSugar;
		this.time = time;
	}
	
	/**
	 * 此构造函数仅供getDeviceInfo()使用
	 */
	private DeviceInfo(int command, int current, int voitage, int packageNumber, Date receiveTime, int originalCurrent, String data){
		// Blood sugar stays at -1 here and time is the moment of construction, so a packet-built
		// reading always reports isBloodSugarValid as false.
		this.command = -1;
		this.current = -1;
		this.voitage = -1;
		this.bloodSugar = -1;
		this.time = new Date();
		sent = false;
		this.packageNumber = -1;
		this.receiveTime = null;
		this.originalCurrent = -1;
		this.data = null;
		
		this.command = command;
		this.current = current;
		this.voitage = voitage;
		this.packageNumber = packageNumber;
		this.receiveTime = receiveTime;
		this.originalCurrent = originalCurrent;
		this.data = data;
	}
	
	public int getCommand() {
		return command;
	}
	
	public void setCommand(int command) {
		this.command = command;
	}
	
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public int getVoitage() {
		return voitage;
	}
	public void setVoitage(int voitage) {
		this.voitage = voitage;
	}
	public double getBloodSugar() {
		return bloodSugar;
	}
	public void setBloodSugar(double bloodSugar) {
		this.bloodSugar = bloodSugar;
	}
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	/**
	 * Reads up to data[9] without checking the length, so the array needs at least 10 bytes.
	 * Returns null when the first three bytes differ from the fixed header, or when the raw
	 * current is zero.
	 */
	public static DeviceInfo getDeviceInfo(byte[] data){
		DeviceInfo tempInfo = null;
		if(data[0] == (byte)0x5a &&
			data[1] == (byte)0xa5 &&
			data[2] == (byte)0x04){
			
			int command = 4;
			
			// Builds a hex dump of the whole packet, two uppercase digits and a space per byte,
			// which is kept as data.
			StringBuilder sb = new StringBuilder();
			
			for (byte byteChar : data)
                sb.append(String.format("%02X ", byteChar));
			
			
			int vol = data[9] & 0xff;

			// Current is a little-endian 16-bit value, with byte 7 low and byte 8 high. For
			// example, 0x34 and 0x12 give 0x1234, which is 4660. The 0xff masks stop sign
			// extension of negative bytes.
			int cur = (data[8] & 0xff) << 8;
			cur |= data[7] & 0xff;

			int packetNumber = (data[6] & 0xff) << 8;
			packetNumber |= data[5] & 0xff;
			
			int originalCur;
			if(cur != 0){
				originalCur = cur;
				// The raw value is kept as originalCur before BluetoothLeService.ReviseCurrent
				// replaces cur. The call uses the shared static now_PolBeginPackNum, which
				// DeviceInfoManager.addCurrent sets.
				cur = BluetoothLeService.ReviseCurrent(cur, BluetoothLeService.now_PolBeginPackNum , packetNumber, true);
				tempInfo = new DeviceInfo(command, cur, vol,packetNumber, new Date(), originalCur, sb.toString());
			}
			
		}
		return tempInfo;
	}
	
	public int getPackageNumber() {
		return packageNumber;
	}
	
	public void setPackageNumber(int packageNumber) {
		this.packageNumber = packageNumber;
	}
	
	public boolean isBloodSugarValid(){
		return this.bloodSugar > 0;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public int getOriginalCurrent() {
		return originalCurrent;
	}

	public void setOriginalCurrent(int originalCurrent) {
		this.originalCurrent = originalCurrent;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
