/*
 * Collects device identifiers: three vendor build properties and a hashed chip id, each cached in
 * a static field once a non-blank value is found. getChipId tries four sources in turn: a rid read
 * from a system binder service or a shell command, a SoC serial file, an efuse dump, and a global
 * setting. The first non-empty result is upper-cased and hashed. Property reads go through
 * getPropertyOrDefault, which uses a cached reflective SystemProperties.get on SDK 28 and up and a
 * fresh reflective call below that. Shell output and binder replies are turned into text through
 * bytesToHex or line parsing, and every failure falls back to an empty string.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfoUtil2 {
    /**
     * Empty means not yet known, so a getter keeps rereading the property until it returns a
     * non-blank value.
     */
    private static String customerNo = "";
    private static String channelNo = "";
    private static String customerBranch = "";
    /**
     * Stays null until a non-blank id has been found, and then holds the hashed form rather than
     * the raw id.
     */
    private static String chipId = null;
    /**
     * Looked up on first use; if the lookup fails it stays null and is tried again on the next
     * call.
     */
    private static Method getSystemPropertyGetter;

    public DeviceInfoUtil2() {
    }

    public static String getChannelNo() {
        // The result is stored even when empty, so a property that is missing is read again on
        // every call.
        if (!StringUtil2.isNotBlank(channelNo)) {
            channelNo = readSystemProperty("ro.build.freemeos_channel_no");
        }

        return channelNo;
    }

    public static String getCustomerNo() {
        if (!StringUtil2.isNotBlank(customerNo)) {
            customerNo = readSystemProperty("ro.build.freemeos_customer_no");
        }

        return customerNo;
    }

    public static String getCustomerBranch() {
        if (!StringUtil2.isNotBlank(customerBranch)) {
            customerBranch = readSystemProperty("ro.build.freemeos_customer_br");
        }

        return customerBranch;
    }

    /**
     * Returns "" when the property is absent or reflection throws, never null. Only the branch
     * below SDK 28 runs its own reflective call.
     */
    private static String readSystemProperty(String key) {
        String propertyValue = "";

        try {
            Object val = null;
            if (Build.VERSION.SDK_INT >= 28) {
                val = getPropertyOrDefault(key, "");
            } else {
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                // SystemProperties.get is invoked through an instance created here, not with a
                // null receiver as in getSystemPropertyReflect.
                Object spClzObj = spClz.newInstance();
                Method method = spClz.getMethod("get", String.class);
                val = method.invoke(spClzObj, key);
            }

            return val != null ? val.toString() : propertyValue;
        } catch (Exception e) {
            e.printStackTrace();
            return propertyValue;
        }
    }

    /**
     * Expects decimal text and returns it as lowercase hex, e.g. "255\n" gives "ff". A nonzero
     * exit code or non-numeric text gives "".
     */
    private static String readSocSerial() {
        String socSerialVal = "";
        InputStream is = null;

        try {
            Process process = null;
            process = Runtime.getRuntime().exec("cat /sys/devices/soc0/serial_number");
            if (process.waitFor() != 0) {
                return socSerialVal;
            } else {
                is = process.getInputStream();
                // The buffer is sized from available() after the process has exited, and a single
                // read fills it.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                socSerialVal = new String(buffer, "UTF-8");
                socSerialVal = socSerialVal.replace("\n", "");
                Long serialNumber = Long.parseLong(socSerialVal);
                socSerialVal = Long.toHexString(serialNumber);
                return socSerialVal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return socSerialVal;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each of the first two lines loses a five-character prefix and is parsed as hex. If there are
     * fewer than two lines, the raw command output is returned unchanged and getChipId treats it
     * as an id.
     */
    private static String readEfuseChipId() {
        String res = "";

        try {
            // runCommand has already dropped any output line containing "efuse", so only the other
            // lines reach the split.
            res = runCommand("cat sys/class/misc/sprd_efuse_otp/dump");
            if (TextUtils.isEmpty(res)) {
                res = runCommand("cat sys/class/misc/sprd_otp_ap_efuse/dump");
            }

            String[] lines = res.split("\n");
            if (lines.length >= 2) {
                String chipid0 = lines[0];
                String chipid1 = lines[1];
                chipid0 = chipid0.substring(5);
                chipid1 = chipid1.substring(5);
                long chipid0Long = Long.parseLong(chipid0, 16);
                long chipid1Long = Long.parseLong(chipid1, 16);
                // Splits the two efuse words into bit fields: six become characters, three stay numbers
                int e1 = (int)((chipid0Long & 16515072L) >> 18);
                int e2 = (int)((chipid0Long & 258048L) >> 12);
                int e3 = (int)((chipid0Long & 4032L) >> 6);
                int e4 = (int)(chipid0Long & 63L);
                int e5 = (int)((chipid1Long & 2113929216L) >> 25);
                int e6 = (int)((chipid1Long & 33030144L) >> 19);
                int e7 = (int)((chipid1Long & 507904L) >> 14);
                int e8 = (int)((chipid1Long & 16265L) >> 7);
                int e9 = (int)(chipid1Long & 127L);
                // Adding 48 moves each of the first six fields onto characters counted from '0'.
                e1 += 48;
                e2 += 48;
                e3 += 48;
                e4 += 48;
                e5 += 48;
                e6 += 48;
                // The three numeric fields are zero-padded: e7=5, e8=12, e9=7 give "05012007"
                // after the six characters.
                res = String.format("%s%s%s%s%s%s%02d%03d%03d", (char)e1, (char)e2, (char)e3, (char)e4, (char)e5, (char)e6, e7, e8, e9);
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    @Nullable
    public static String getChipId(Context context) {
        // A cached hash is returned at once; an empty result is never cached, so the whole chain
        // runs again next time.
        if (StringUtil2.isNotBlank(chipId)) {
            return chipId;
        } else {
            String id = readRid();
            if (TextUtils.isEmpty(id)) {
                id = readSocSerial();
            }

            if (TextUtils.isEmpty(id)) {
                id = readEfuseChipId();
            }

            if (TextUtils.isEmpty(id)) {
                try {
                    id = Settings.Global.getString(context.getContentResolver(), "security_chipid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (StringUtil2.isNotBlank(id)) {
                // Locale.ROOT keeps the upper-casing the same on every device locale, so the same
                // id always hashes to the same value.
                id = id.toUpperCase(Locale.ROOT);
                chipId = HashUtil.sha256Sanitized(id);
            }

            // Returns "" rather than null when every source came up empty, despite the @Nullable
            // annotation.
            return chipId == null ? "" : chipId;
        }
    }

    /**
     * SystemProperties.get is static, so it is invoked with a null receiver. Any reflective
     * failure gives null, which getPropertyOrDefault turns into its default.
     */
    private static String getSystemPropertyReflect(String key) {
        if (getSystemPropertyGetter == null) {
            try {
                getSystemPropertyGetter = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            }
        }

        if (getSystemPropertyGetter != null) {
            try {
                return (String)getSystemPropertyGetter.invoke((Object)null, key);
            } catch (IllegalArgumentException e) {
                return null;
            } catch (IllegalAccessException e) {
                return null;
            } catch (InvocationTargetException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Looks up a binder by name through the hidden ServiceManager and sends the command string in
     * one transaction. It returns "" if the service is missing, and whatever hex was already built
     * if the transaction throws partway.
     */
    private static String queryFttService(String command) {
        IBinder fttService = null;

        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Object serviceManagerObj = serviceManager.newInstance();
            Method getService = serviceManager.getMethod("getService", String.class);
            Object[] args = new Object[]{new String("FttService")};
            fttService = (IBinder)getService.invoke(serviceManagerObj, args);
        } catch (Exception e) {
        }

        if (fttService == null) {
            return "";
        } else {
            String result = "";
            Parcel data = null;
            Parcel reply = null;

            try {
                data = Parcel.obtain();
                reply = Parcel.obtain();
                data.writeString(command);
                // This value is passed as the transaction code, the first argument of transact.
                int authToken = 3;
                if (fttService.transact(authToken, data, reply, 0)) {
                    // The reply is a series of length-prefixed byte arrays, appended as hex
                    while(reply.dataPosition() < reply.dataSize()) {
                        // readByteArray reads the length word itself, so the length is peeked here
                        // and the position rewound before the real read.
                        int readASizeStart = reply.dataPosition();
                        int msgDataLen = reply.readInt();
                        reply.setDataPosition(readASizeStart);
                        byte[] bytes = new byte[msgDataLen];
                        if (msgDataLen != 0) {
                            reply.readByteArray(bytes);
                        } else {
                            // A zero-length entry still takes up a length word; reading it moves
                            // the position on, so the loop does not stall.
                            reply.readInt();
                        }

                        // Entries are joined with no separator, e.g. entries {0xAB} and {0xCD,
                        // 0x01} give "ABCD01".
                        result = result + bytesToHex(bytes);
                    }
                }

                return result;
            } catch (Throwable e) {
                return result;
            } finally {
                if (data != null) {
                    data.recycle();
                }

                if (reply != null) {
                    reply.recycle();
                }

            }
        }
    }

    /**
     * Both paths hex-encode the raw bytes, so the same rid gives the same string on either side of
     * SDK 28.
     */
    private static String readRid() {
        if (Build.VERSION.SDK_INT >= 28) {
            return queryFttService("cat proc/rid");
        } else {
            String ridVal = "";
            InputStream is = null;

            try {
                Process process = null;
                process = Runtime.getRuntime().exec("cat proc/rid");
                if (process.waitFor() != 0) {
                    return ridVal;
                } else {
                    is = process.getInputStream();
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    ridVal = bytesToHex(buffer);
                    return ridVal;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return ridVal;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public static String getPropertyOrDefault(String key, String def) {
        try {
            String value = getSystemPropertyReflect(key);
            // Both null and "" count as missing here, so def is returned in either case.
            if (!TextUtils.isEmpty(value)) {
                def = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return def;
    }

    /**
     * Keeps every line that does not contain "efuse", each ending with '\n'. A nonzero exit code
     * or an interrupt is only logged and the collected text is still returned. The outer loop
     * always runs exactly once.
     */
    private static String runCommand(String command) throws IOException {
        Process pro = Runtime.getRuntime().exec(command);
        InputStream is = pro.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader wbr = new BufferedReader(isr);
        StringBuilder valueBuilder = new StringBuilder("");

        while(true) {
            String line;
            while((line = wbr.readLine()) != null) {
                if (!line.contains("efuse")) {
                    valueBuilder.append(line);
                    valueBuilder.append('\n');
                }
            }

            try {
                int ret = pro.waitFor();
                if (ret != 0) {
                    System.err.println("exit value = " + pro.exitValue());
                }
            } catch (InterruptedException e) {
                System.err.println(e);
            }

            return valueBuilder.toString();
        }
    }

    private static String bytesToHex(byte[] bytes) {
        String stmp = "";
        String retStr = "";

        for(int n = 0; n < bytes.length; ++n) {
            // Masking with 255 turns a negative byte into 0 to 255, so -1 gives "ff" rather than a
            // sign-extended value.
            stmp = Integer.toHexString(bytes[n] & 255);
            // A single hex digit gets a leading zero, e.g. 10 gives "0a", and the result is
            // upper-cased to "0A" at the end.
            if (stmp.length() == 1) {
                retStr = retStr + "0" + stmp;
            } else {
                retStr = retStr + stmp;
            }
        }

        return retStr.toUpperCase();
    }
}
