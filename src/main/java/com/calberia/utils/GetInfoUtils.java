/*
 * Reads device identifiers from the platform: the wlan0 hardware address as colon-separated
 * uppercase hex (or the fixed fallback address when none is found), and the Bluetooth adapter
 * address (or an empty string). getDeviceInfo and getAppInfo both return exactly what
 * getMacAddress returns, so the login and heartbeat values are always equal.
 */
package com.calberia.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取设备信息
 */
public class GetInfoUtils {
    /**
     * Android 6.0 起系统对应用返回的固定 MAC
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * 设备标识（登录时作为 phoneMac 上传）
     */
    public static String getDeviceInfo(Context context) {
        return getMacAddress(context);
    }

    /**
     * 心跳上传的 phoneMac，与上传APP信息时的 appPhoneMac 相同
     */
    public static String getAppInfo(Context context) {
        return getMacAddress(context);
    }

    /**
     * WLAN 网卡 MAC 地址
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0, in any letter case, with a non-null hardware address
            // is formatted; the first match returns.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte as its unsigned value, so -1 becomes "FF"; bytes {0x1A,
                    // -1} build "1A:FF:" before the trailing colon is cut.
                    sb.append(String.format("%02X:", b));
                }
                // An empty address array makes this substring(0, -1), which throws into the catch,
                // so the fallback address is returned.
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }

    /**
     * 蓝牙 MAC 地址，没有蓝牙或没有权限时为空
     */
    public static String getBluetoothMac() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.getAddress() != null) {
                return adapter.getAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
