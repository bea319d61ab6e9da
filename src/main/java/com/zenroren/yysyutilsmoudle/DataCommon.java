/*
 * Static helpers that read app and device facts from a Context: package version, the Android ID
 * padded to fixed widths, the IMSI, a channel stored in a private file, Build constants, addresses
 * and screen data. Most methods are independent lookups. getDeviceInfo is the aggregate path: it
 * fills a DeviceInfo from the version, channel and Android ID helpers plus Build fields, logging
 * each value. The only shared state is the cached channel string, which getChannel guards by
 * synchronizing. Handling of a null Context varies: some methods return "" or null, others
 * dereference it.
 */
package com.zenroren.yysyutilsmoudle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class DataCommon {

    /**
     * Pad widths: getUUID and getIMEI left-pad with '0' to UUID_LENGTH, getUUIDForCloud3 to
     * UUID_LENGTH_CLOUD3, and getIMSI to IMSI_LENGTH. Longer values are never truncated.
     */
    public static final int IMEI_LENGTH = 20;
    public static final int IMSI_LENGTH = 20;
    public static final int UUID_LENGTH = 32;
    public static final int UUID_LENGTH_CLOUD3 = 16;
    private static final String TAG = "DataCommon";

    /**
     * Returns versionCode as decimal text. For a null Context or a failed package lookup it
     * returns "", never null.
     */
    public static String getVersionCode(Context pContext) {
        if(pContext == null)
            return "";
        PackageInfo pi;
        try
        {
            pi = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
            if (pi != null)
                return Integer.toString(pi.versionCode);
        }
        catch (NameNotFoundException e) {
        }

        return "";

    }

    /**
     * Unlike getVersionCode, this returns null rather than "" for a null Context or a failed
     * lookup. It also returns null when the package has no versionName.
     */
    public static String getVersionName(Context pContext) {
        if(pContext == null)
            return null;

        String version = null;
        try {
            PackageInfo pi = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
            version = pi.versionName;
        } catch (NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Left-pads the Android ID with '0' to 16 characters, so a 12-character ID gets four leading
     * zeros. An ID of 16 or more characters comes back unchanged, and a null or empty ID yields
     * sixteen zeros.
     */
    public static String getUUIDForCloud3(Context pContext) {

        if(pContext == null)
            return null;

        String sRet = getAndroidId(pContext);
        int isize = 0;
        if (TextUtils.isEmpty(sRet) == false) {
            isize = sRet.length();
        }

        StringBuilder builder = new StringBuilder();

        if (UUID_LENGTH_CLOUD3 > isize)
            for (int i = 0; i < (UUID_LENGTH_CLOUD3 - isize); i++)
                builder.append('0');

        if (TextUtils.isEmpty(sRet) == false)
            builder.append(sRet);

        return builder.toString();
    }

    /**
     * Pads like getUUID to 32 characters but catches any exception, for example from a null
     * Context inside getAndroidId, and returns 32 zeros instead. The failing call comes before any
     * append, so the builder is still empty when the zeros are added.
     */
    public static String getIMEI(Context pContext) {
        StringBuilder builder = new StringBuilder();
        try {
            String sRet = getAndroidId(pContext);
            int length = 0;
            if (TextUtils.isEmpty(sRet) == false)
                length = sRet.length();

            if (length < UUID_LENGTH) {
                for (int i = 0; i < (UUID_LENGTH - length); i++)
                    builder.append('0');
            }
            if (TextUtils.isEmpty(sRet) == false)
                builder.append(sRet);
        } catch (Exception e) {
            for (int i = 0; i < UUID_LENGTH; i++)
                builder.append('0');
        }

        return builder.toString();
    }

    /**
     * A 16-character ID gets 16 zeros prepended, giving 32 characters. A null Context returns null
     * instead of zeros.
     */
    public static String getUUID(Context pContext) {
        if(pContext == null)
            return null;

        String sRet = getAndroidId(pContext);
        int isize = 0;

        if (TextUtils.isEmpty(sRet) == false)
            isize = sRet.length();

        StringBuilder builder = new StringBuilder();
        if (UUID_LENGTH > isize)
            for (int i = 0; i < (UUID_LENGTH - isize); i++)
                builder.append('0');
        if (TextUtils.isEmpty(sRet) == false)
            builder.append(sRet);
        return builder.toString();
    }

    /**
     * Pads the subscriber ID with leading zeros to 20 characters, and an absent ID gives 20 zeros.
     * No exception from the TelephonyManager calls is caught here.
     */
    public static String getIMSI(Context pContext) {
        if(pContext == null)
            return "";
        TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        StringBuilder builder = new StringBuilder();
        int isize = 0;
        if (TextUtils.isEmpty(imsi) == false)
            isize = imsi.length();

        for (int i = 0; i < (IMSI_LENGTH - isize); i++)
            builder.append('0');

        if (TextUtils.isEmpty(imsi) == false)
            builder.append(imsi);

        return builder.toString();
    }

    /**
     * Returns the raw subscriber ID with no padding; null and empty both become "".
     */
    public static String getOriginalIMSI(Context pContext) {
        if(pContext == null)
            return "";
        TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            return "";
        } else {
            return imsi;
        }
    }

    /**
     * "0" marks the channel as not yet resolved. getChannel rereads the file while the cache holds
     * "0" or null, so a file whose first line is "0" or that is empty is read on every call.
     */
    private static String mChanelNum = "0";

    /**
     * Synchronized so the cache check and the file read or write happen as one step across
     * threads.
     */
    public static synchronized String getChannel(Context context) {
        if (mChanelNum == null || "0".equals(mChanelNum))
            mChanelNum = getChannelInFile(context);

        return mChanelNum;
    }

    // Reads the channel from Chanel.dat; on first run the file is created with the application code.
    private static String getChannelInFile(Context context) {
        String sRet = "0";
        if (context == null || null == context.getFilesDir())
            return sRet;

        // The file sits at <filesDir>/Chanel.dat.
        String sPath = context.getFilesDir().getAbsolutePath() + File.separatorChar + "Chanel.dat";
        File f = new File(sPath);
        if (f.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(f));
                // Only the first line is kept. An empty file makes readLine return null, which
                // leaves the cache unresolved.
                sRet = reader.readLine();
                reader.close();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        // Closing an already closed reader does nothing, so this second close
                        // after the one in the try is harmless.
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            OutputStream os = null;

            try {
                // The code is written without a newline, so a later readLine returns the same
                // text. If opening the file throws, sRet stays "0"; if only the write or flush
                // fails, the code is still returned.
                byte[] by = getApplicationCode(context);
                os = new FileOutputStream(f);

                sRet = new String(by);
                os.write(by, 0, by.length);

                os.flush();
            } catch (IOException e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e1) {
                    }
                }
            }

        }
        return sRet;
    }

    /**
     * Reads the integer manifest meta-data "channel". A missing key gives 0 from getInt, and with
     * no meta-data bundle at all the resulting exception is caught and also gives "0".
     */
    public static String getAppInfoChanel(final Context context) {
        String result = "0";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            result = String.valueOf(appInfo.metaData.getInt("channel"));
        } catch (Exception e) {
            result = String.valueOf(0);
        }
        return result;
    }

    /**
     * Returns the bytes of the digits "10001"; this is what a newly created Chanel.dat receives.
     */
    public static byte[] getApplicationCode(Context context) {
        try {
            return String.valueOf(10001).getBytes();
        } catch (Exception e) {
            return "0".getBytes();
        }
    }

    /**
     * Fills the fields in the order shown. strImei is the raw, unpadded Android ID, and
     * strAppFlags and strDebug are fixed as "0" and "false". String.valueOf turns a null into the
     * text "null" only for the log line; the field itself still holds null.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.strVersionCode = getVersionCode(context);
        Log.d("##获取设备信息strVersionCode：",deviceInfo.strVersionCode);
        deviceInfo.strVersionName = getVersionName(context);
        Log.d("##获取设备信息strVersionName：",String.valueOf(deviceInfo.strVersionName));
        deviceInfo.strChannel = getChannel(context);
        Log.d("##获取设备信息strChannel：",String.valueOf(deviceInfo.strChannel));
        deviceInfo.strAppFlags = String.valueOf(0);
        Log.d("##获取设备信息strAppFlags：",deviceInfo.strAppFlags);
        deviceInfo.strDebug = String.valueOf(false);
        Log.d("##获取设备信息strDebug：",deviceInfo.strDebug);
        deviceInfo.strImei = getAndroidId(context);
        Log.d("##获取设备信息strImei：",String.valueOf(deviceInfo.strImei));
        deviceInfo.strBoard = Build.BOARD;
        Log.d("##获取设备信息strBoard：",deviceInfo.strBoard);
        deviceInfo.strBrand = Build.BRAND;
        Log.d("##获取设备信息strBrand：",deviceInfo.strBrand);
        deviceInfo.strCpuAbi = Build.CPU_ABI;
        Log.d("##获取设备信息strCpuAbi：",deviceInfo.strCpuAbi);
        deviceInfo.strDevice = Build.DEVICE;
        Log.d("##获取设备信息strDevice：",deviceInfo.strDevice);
        deviceInfo.strDisplay = Build.DISPLAY;
        Log.d("##获取设备信息strDisplay：",deviceInfo.strDisplay);
        deviceInfo.strFingerprint = Build.FINGERPRINT;
        Log.d("##获取设备信息strFingerprint：",deviceInfo.strFingerprint);
        deviceInfo.strHost = Build.HOST;
        Log.d("##获取设备信息strHost：",deviceInfo.strHost);
        deviceInfo.strNid = Build.ID;
        Log.d("##获取设备信息strNid：",deviceInfo.strNid);
        deviceInfo.strManufacturer = Build.MANUFACTURER;
        Log.d("##获取设备信息Manufacturer：",deviceInfo.strManufacturer);
        deviceInfo.strModel = Build.MODEL;
        Log.d("##获取设备信息strModel：",deviceInfo.strModel);
        deviceInfo.strProduct = Build.PRODUCT;
        Log.d("##获取设备信息strProduct：",deviceInfo.strProduct);
        deviceInfo.strTags = Build.TAGS;
        Log.d("##获取设备信息strTags：",deviceInfo.strTags);
        deviceInfo.strType = Build.TYPE;
        Log.d("##获取设备信息strType：",deviceInfo.strType);
        deviceInfo.strUser = Build.USER;
        Log.d("##获取设备信息strUser：",deviceInfo.strUser);
        deviceInfo.strCodeName = Build.VERSION.CODENAME;
        Log.d("##获取设备信息strCodeName：",deviceInfo.strCodeName);
        deviceInfo.strIncremental = Build.VERSION.INCREMENTAL;
        Log.d("##获取设备信息strIncremental：",deviceInfo.strIncremental);
        deviceInfo.strRelease = Build.VERSION.RELEASE;
        Log.d("##获取设备信息strRelease：",deviceInfo.strRelease);
        deviceInfo.strSdk = Build.VERSION.SDK;
        Log.d("##获取设备信息strSdk：",deviceInfo.strSdk);
        deviceInfo.sdk = Build.VERSION.SDK_INT;
        Log.d("##获取设备信息sdk：",String.valueOf(deviceInfo.sdk));
        getInfoByApi(deviceInfo);

        return deviceInfo;
    }

    /**
     * Copies four more Build constants into the given object; in this file only getDeviceInfo
     * calls it.
     */
    static void getInfoByApi(DeviceInfo deviceInfo) {
        deviceInfo.strBootLoader = Build.BOOTLOADER;
        deviceInfo.strCpuAbi2 = Build.CPU_ABI2;
        deviceInfo.strHardware = Build.HARDWARE;
        deviceInfo.strRadio = Build.RADIO;
    }
    /**
     * Resolves a host name with a blocking lookup and returns null when resolution fails. A
     * literal IP string is returned without any DNS query.
     */
    public static String getHostIP(String url) {
        String ip = null;
        InetAddress address = null;
        try {
            address = InetAddress.getByName(url);
        } catch (UnknownHostException e) {
        }
        if (address != null) {
            ip = address.getHostAddress();
        }
        return ip;
    }

    /**
     * Returns null when the package lookup fails.
     */
    public static String getApplicationName(Context context) {
        String applicationName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (NameNotFoundException e) {

        }
        return applicationName;
    }

    /**
     * A null Context throws here, so the callers that handle null must check it before calling.
     */
    public static String getAndroidId(Context context) {
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Formats width x height in pixels, for example 1080x2340. Locale.US keeps the digits ASCII on
     * every locale.
     */
    public static String getScreenSize(Context context) {
        String screenSize = "";
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (null != displayMetrics) {
            screenSize = String.format(Locale.US, "%dx%d", displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return screenSize;
    }

    /**
     * Returns milliseconds since the epoch of the first install, or 0 when the package cannot be
     * found.
     */
    public static long firstInstallTime(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (NameNotFoundException e) {
            e.printStackTrace();

        }
        return 0;
    }


    public static int getOrientation(Context context) {
        Configuration cf = context.getResources().getConfiguration();
        // Returns one of the Configuration.ORIENTATION_* values.
        return cf.orientation;
    }

    /**
     * True only when getPackageInfo returns for pkg; any exception, not just
     * NameNotFoundException, counts as absent.
     */
    public static boolean isApplicationExsit(Context context, String pkg) {
        if (context == null || pkg == null)
            return false;

        boolean isExsit = false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            isExsit = true;
        } catch (Exception e) {
        }
        return isExsit;
    }

    /**
     * When no MAC is reported this returns the four-letter text "null", not a null reference.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        String mac = null;
            if (wifiInfo.getMacAddress() != null) {
                mac = wifiInfo.getMacAddress();
            } else {
                mac = "null";
            }

        return mac;
    }

    /**
     * Returns null when the device has no Bluetooth adapter.
     */
    public static String getBluetoothMacAddress() {
        String mac = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null)
            mac = adapter.getAddress();

        return mac;
    }

    /**
     * Reads the process's output away, so that it can't block on a full pipe, then waits for it to
     * exit and returns true whatever its exit code. Returns false only when exec, the read or
     * waitFor throws.
     */
    public static boolean runCommand(String cmd) {
        Process process = null;
        try {
            // exec(String) splits cmd on whitespace and runs it without a shell, so pipes, quotes
            // and redirects are not interpreted.
            process = Runtime.getRuntime().exec(cmd);
            InputStream output = process.getInputStream();
            byte[] buffer = new byte[4096];
            while (output.read(buffer) != -1) {
            }
            process.waitFor();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
