/*
 * Lazily holds one DeviceInfoBean with the device's Wi-Fi MAC and IMEI for the whole app.
 * getDeviceInfo collects on first use; collect reads both values again and replaces the stored
 * bean. Either value is null when it cannot be read.
 */
package com.ralnolor.home.lib.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralnolor.home.lib.model.bean.DeviceInfoBean;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Collects the device's info once (after the phone-state permission is answered) and hands it
 * out for the device-service request.
 */
public class DeviceInfoCollector {
    private static DeviceInfoCollector instance;
    private final Context context;
    private DeviceInfoBean deviceInfo;

    private DeviceInfoCollector(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context);
        }
        return instance;
    }

    /**
     * Reads again on every call, for example once permission has been granted, and replaces what
     * getDeviceInfo returns.
     */
    public DeviceInfoBean collect() {
        deviceInfo = new DeviceInfoBean.Builder().setMac(readMac()).setImei(readImei()).build();
        return deviceInfo;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo != null ? deviceInfo : collect();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String readImei() {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Null when there is no telephony service; the catch also gives null when the
            // phone-state permission is denied.
            return manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    private String readMac() {
        try {
            // Only the interface named "wlan0" counts; its bytes become two-digit lowercase hex
            // joined by colons, e.g. bytes 0x0a and 0x1b give "0a:1b".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equals(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no network interfaces to read
        }
        // Reached when no wlan0 interface with an address exists or the interfaces cannot be
        // listed.
        return null;
    }
}
