/*
 * Reads device details: the wlan0 MAC address, the first non-loopback IPv4 address and the model
 * name. The two network lookups walk every network interface, log any exception through Log4jUtils
 * and return "" when nothing matches.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 类描述：手机信息工具类
 */
public class PhoneUtils {

    /**
     * 获取MAC地址(优先wlan0)，取不到时返回空串
     */
    public static String getMacAddress() {
        try {
            // Any exception while listing interfaces ends in the catch block, so the method
            // returns "" instead of throwing.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces without a hardware address, and every interface not named wlan0, are
                // skipped; with no wlan0 the result is "".
                if (mac == null || mac.length == 0 || !"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints each byte as two unsigned hex digits, e.g. bytes 0x0A and 0xFF
                    // become "0A:FF:".
                    sb.append(String.format("%02X:", b));
                }
                // Removes the trailing colon added after the last byte, turning "0A:FF:" into
                // "0A:FF".
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            Log4jUtils.error(PhoneUtils.class.getSimpleName(), "获取MAC地址错误：" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取本机IPv4地址(非回环)，取不到时返回空串
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address in enumeration order wins; IPv6
                    // addresses are skipped and no interface is preferred.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log4jUtils.error(PhoneUtils.class.getSimpleName(), "获取IP地址错误：" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneType() {
        // The model string comes straight from the build properties.
        return Build.MODEL;
    }
}
