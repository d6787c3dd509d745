/*
 * Maps UUID strings to display names; the static block fills the map once when the class loads,
 * and lookup returns the mapped name or the caller's default.
 */
package cn.com.pelberio.homepage.utils;

import java.util.HashMap;

public class SampleGattAttributes {
	/**
	 * Keys match only as exact strings, so a UUID written in upper case or in another format
	 * misses, and lookup falls back to the default.
	 */
	private static HashMap<String, String> attributes = new HashMap<String, String>();
	public static String DEVICE_DATA = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";// 血糖仪设备信息
	public static String UPDATE_DATA = "00001530-1212-efde-1523-785feabcd123";// 升级信息

	public static String UNKNOWN_SERVICE = "00001800-0000-1000-8000-00805f9b34fb";
	public static String UNKNOWN_SERVICE2 = "00001801-0000-1000-8000-00805f9b34fb";

	public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

	static {
		attributes.put(DEVICE_DATA, "血糖仪设备信息");
		attributes.put(UPDATE_DATA, "升级信息");
		attributes.put(UNKNOWN_SERVICE, "血糖仪未知Service1");
		attributes.put(UNKNOWN_SERVICE2, "血糖仪未知Service2");

		attributes.put("00002a00-0000-1000-8000-00805f9b34fb", "Service1中未知的Char");
		attributes.put("00002a01-0000-1000-8000-00805f9b34fb", "Service1中未知的Char2");
		attributes.put("00002a04-0000-1000-8000-00805f9b34fb", "Service1中未知的Char3");

		attributes.put("00002a05-0000-1000-8000-00805f9b34fb", "Service2中未知的Char");

		// This is the same string as DEVICE_DATA, so this put replaces the name stored for
		// DEVICE_DATA above, because a HashMap keeps the last value put for a key.
		attributes.put("6e400003-b5a3-f393-e0a9-e50e24dcca9e", "血糖仪设备信息1");
		attributes.put("6e400002-b5a3-f393-e0a9-e50e24dcca9e", "血糖仪设备信息2");

		attributes.put("00001532-1212-efde-1523-785feabcd123", "升级信息1");
		attributes.put("00001531-1212-efde-1523-785feabcd123", "升级信息2");
		attributes.put("00001534-1212-efde-1523-785feabcd123", "升级信息3");

	}

	// 按uuid查找名称，找不到时返回默认名称
	public static String lookup(String uuid, String defaultName) {
		// HashMap.get returns null both for a missing key and for a null uuid, and either case
		// yields defaultName.
		String name = attributes.get(uuid);
		return name == null ? defaultName : name;
	}
}
