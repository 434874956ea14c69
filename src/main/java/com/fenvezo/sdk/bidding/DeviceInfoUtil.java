/*
 * Gathers network, carrier and device identifier values and packs them into a JSONObject through
 * buildInfo. The connection type comes from ConnectivityManager, is refined for cellular links
 * through TelephonyManager, and is then remapped to a compact code. The SIM operator is mapped to
 * a carrier number. The IMSI and a Bluetooth or wlan0 address are passed through HashUtil.md5 and
 * held in static fields, so later calls reuse them. Most lookups catch their own failures and fall
 * back to 0, 1 or an empty string.
 */
package com.fenvezo.sdk.bidding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONObject;

public class DeviceInfoUtil {

	/**
	 * After one full run this is non-null, even when empty, so later calls return it without
	 * probing again.
	 */
	private static String macAddress;
	/**
	 * Only a non-blank hash is kept here, so a missing or blank IMSI is looked up again on each
	 * call.
	 */
	private static String imsi;

	/**
	 * Only -1 counts as offline. A missing ACCESS_NETWORK_STATE permission (-3), an unrecognised
	 * type or an exception (-2) still report true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return getConnectionType(context) != -1;
	}

	// -3=无权限, -2=异常, -1=无网络, 0=WiFi, 1~5=蜂窝网络, 6=蓝牙
	private static int getConnectionType(Context context) {
		try {
			if (!PermissionUtil.hasPermission(context,
					Manifest.permission.ACCESS_NETWORK_STATE)) {
				return -3;
			}
			ConnectivityManager cm = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getActiveNetworkInfo();
			if (net == null || !net.isAvailable() || !net.isConnected()) {
				return -1;
			}
			// Types other than WiFi, mobile and Bluetooth, such as Ethernet, fall through to -2,
			// the same as an exception.
			int netType = net.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				return 0;
			}
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				return getCellularNetType(context);
			}
			if (netType == ConnectivityManager.TYPE_BLUETOOTH) {
				return 6;
			}
		} catch (Throwable ignored) {
			// ignored
		}
		return -2;
	}

	// 1=UNKNOWN, 2=2G, 3=3G, 4=4G, 5=5G
	private static int getCellularNetType(Context context) {
		try {
			// Without READ_PHONE_STATE the switch is skipped and 1 is returned.
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				int dataNet = tm.getDataNetworkType();
				switch (dataNet) {
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return 2;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						return 3;
					case TelephonyManager.NETWORK_TYPE_LTE:
						return 4;
					case TelephonyManager.NETWORK_TYPE_NR:
						return 5;
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					default:
						return 1;
				}
			}
		} catch (Throwable ignored) {
			// ignored
		}
		return 1; // UNKNOWN
	}

	/**
	 * Returns the first line of the sysfs address file, or an empty string if the file is missing,
	 * empty or unreadable.
	 */
	private static String getWlanMacFromFile() {
		String mac = "";
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader(new File("/sys/class/net/wlan0/address"))
			);
			String line = reader.readLine();
			mac = line != null ? line : mac;
		} catch (Exception ignored) {
			// ignored
		}
		return mac;
	}

	private static String getWlanMacFromInterface() {
		String mac = "";
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					// A wlan0 interface without a hardware address returns an empty string at
					// once.
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}
					StringBuilder macBuilder = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte becomes two uppercase hex digits and a colon, and negative
						// bytes print unsigned. For example, bytes 0x0A and 0x1B give "0A:1B:"
						// before the trailing colon is cut below.
						macBuilder.append(String.format("%02X:", b));
					}
					if (macBuilder.length() > 0) {
						macBuilder.deleteCharAt(macBuilder.length() - 1);
					}
					mac = macBuilder.toString();
					break;
				}
			}
		} catch (Exception ignored) {
			// ignored
		}
		return mac;
	}

	private static int getCarrierType(Context context) {
		int carrier = 0;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A blank or non-numeric operator string, or any code not listed, leaves carrier at 0.
		// getSystemService and getSimOperator sit outside the try, so a failure there reaches
		// buildInfo.
		String op = tm.getSimOperator();
		if (StringUtil2.isNotBlank(op)) {
			try {
				int opCode = Integer.parseInt(op);
				switch (opCode) {
					case 46000:
					case 46002:
					case 46007:
						carrier = 1; // mobile china
						break;
					case 46001:
					case 46006:
					case 46009:
						carrier = 2; // unicom china
						break;
					case 46003:
					case 46005:
					case 46011:
						carrier = 3; // telecom china
						break;
					case 46015:
						carrier = 4; // broadcast network
						break;
				}
			} catch (Throwable ignored) {
				// ignored
			}
		}
		return carrier;
	}

	private static String getImsi(Context context) {
		if (StringUtil2.isNotBlank(imsi)) {
			return imsi;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			try {
				String rawImsi = tm.getSubscriberId();
				if (StringUtil2.isNotBlank(rawImsi)) {
					// Only this hash is kept; the raw subscriber id is not stored.
					imsi = HashUtil.md5(rawImsi);
				}
			} catch (Throwable ignored) {
				imsi = "";
			}
		}
		return imsi == null ? "" : imsi;
	}

	private static String getMacAddress(Context context) {
		if (macAddress != null) {
			return macAddress;
		}
		String mac = "";
		try {
			String bluetoothMac = "";
			if (StringUtil2.isNotBlank(bluetoothMac)) {
				mac = bluetoothMac;
			} else {
				// Uses the secure setting "bluetooth_address" and falls back to the wlan0
				// interface when it is blank.
				bluetoothMac = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
				if (StringUtil2.isNotBlank(bluetoothMac)) {
					mac = bluetoothMac;
				} else {
					mac = getWlanMacFromInterface();
				}
			}
		} catch (Exception ignored) {
			// ignored
		}
		// buildInfo sends the hash, not the raw address, and a blank result is cached as an empty
		// string.
		if (StringUtil2.isNotBlank(mac)) {
			macAddress = HashUtil.md5(mac);
		} else {
			macAddress = "";
		}
		return macAddress;
	}

	/**
	 * Keys are put in the order type, cellular, imsi, mac. If one lookup throws, the catch leaves
	 * the later keys unset and still returns the object.
	 */
	public static final JSONObject buildInfo(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", getConnectionTypeCode(context));
			json.put("cellular", getCarrierType(context));
			json.put("imsi", getImsi(context));
			json.put("mac", getMacAddress(context));
		} catch (Throwable ignored) {
			// ignored
		}
		return json;
	}

	// 0=异常, 1=WiFi, 2=2G, 3=3G, 4=4G, 5=5G
	private static int getConnectionTypeCode(Context context) {
		// Maps the internal codes onto the reported scale. WiFi 0 becomes 1 and cellular 2 to 5
		// keep their value. Unknown cellular 1, Bluetooth 6, offline -1, error -2 and missing
		// permission -3 (through default) all become 0. For example, an LTE link gives 4 from
		// getCellularNetType and 4 here.
		switch (getConnectionType(context)) {
			case 0:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 1:
			case 6:
			case -2:
			case -1:
				return 0;
			default:
				return 0;
		}
	}
}
