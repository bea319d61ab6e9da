/*
 * Checks DataCommon's static readers of app and device data against what Robolectric's shadows are
 * made to report. The sources are Settings, TelephonyManager, the package manager, WifiManager,
 * the Bluetooth adapter and the resource configuration. Many tests read a value both before and
 * after changing a shadow, to show where it comes from. The channel is the one piece of state
 * shared between calls. It is cached in the static mChanelNum and kept in Chanel.dat under the
 * app's files directory, which is why setUp resets the field.
 */
package com.zenroren.yysyutilsmoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataCommonTest {
    /**
     * Package whose PackageInfo the helper below edits; it has to be the app's own for DataCommon
     * to see the changes.
     */
    private static final String PACKAGE = "com.zenroren.idlepocketfarm";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The channel cache lives as long as the process; each test starts unresolved.
        ReflectionHelpers.setStaticField(DataCommon.class, "mChanelNum", "0");
    }

    /**
     * Left padding for the expected ids, e.g. zeros(26) + "abc123" is 32 characters long.
     */
    private static String zeros(int count) {
        return "0".repeat(count);
    }

    private PackageInfo packageInfo() {
        // The shadow package manager's own PackageInfo, so edits to it show up in later
        // package-manager lookups.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE);
    }

    private File channelFile() {
        return new File(app.getFilesDir(), "Chanel.dat");
    }

    @Test
    public void versionComesFromTheManifest() {
        // The manifest gives code 1 and name 1.0. A null context gives an empty code but a null
        // name, so the two getters differ on null.
        assertEquals("1", DataCommon.getVersionCode(app));
        assertEquals("1.0", DataCommon.getVersionName(app));
        assertEquals("", DataCommon.getVersionCode(null));
        assertNull(DataCommon.getVersionName(null));
    }

    @Test
    public void idsArePaddedAndroidIds() {
        // ANDROID_ID abc123 has 6 characters: getUUID and getIMEI left-pad it with 26 zeros to 32,
        // getUUIDForCloud3 with 10 zeros to 16. A null context gives 32 zeros from getIMEI but
        // null from getUUID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", DataCommon.getAndroidId(app));
        assertEquals(zeros(26) + "abc123", DataCommon.getUUID(app));
        assertEquals(zeros(10) + "abc123", DataCommon.getUUIDForCloud3(app));
        assertEquals(zeros(26) + "abc123", DataCommon.getIMEI(app));
        assertEquals(zeros(32), DataCommon.getIMEI(null));
        assertNull(DataCommon.getUUID(null));
    }

    @Test
    public void imsiIsPaddedSubscriberId() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // With no subscriber id the padded form is 20 zeros and the raw form is empty. The
        // 15-digit id 310260000000001 gets 5 zeros to reach 20.
        assertEquals(zeros(20), DataCommon.getIMSI(app));
        assertEquals("", DataCommon.getOriginalIMSI(app));
        shadowOf(telephony).setSubscriberId("310260000000001");
        assertEquals("00000310260000000001", DataCommon.getIMSI(app));
        assertEquals("310260000000001", DataCommon.getOriginalIMSI(app));
    }

    @Test
    public void channelFileIsWrittenOnFirstCall() throws Exception {
        // With no file, the channel falls back to 10001, and exactly that text, with no newline,
        // is written to Chanel.dat.
        assertFalse(channelFile().exists());
        assertEquals("10001", DataCommon.getChannel(app));
        assertEquals("10001", new String(Files.readAllBytes(channelFile().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void channelIsFirstLineOfFileAndThenCached() throws Exception {
        // Only the text before the first newline counts, here 2077. Rewriting the file afterwards
        // changes nothing because the value is now held in mChanelNum.
        Files.write(channelFile().toPath(), "2077\nsecond".getBytes(StandardCharsets.UTF_8));
        assertEquals("2077", DataCommon.getChannel(app));
        Files.write(channelFile().toPath(), "3000".getBytes(StandardCharsets.UTF_8));
        assertEquals("2077", DataCommon.getChannel(app));
    }

    @Test
    public void appInfoChannelComesFromMetaData() {
        // Without meta-data the result is 0; an int 42 under the key channel comes back as the
        // string 42.
        assertEquals("0", DataCommon.getAppInfoChanel(app));
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 42);
        packageInfo().applicationInfo.metaData = metaData;
        assertEquals("42", DataCommon.getAppInfoChanel(app));
    }

    @Test
    public void deviceInfoIsFilledFromTheCalls() {
        // strImei is expected to be the raw Android id abc123, not the 32-character padded form
        // that getIMEI returns.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        DeviceInfo info = DataCommon.getDeviceInfo(app);
        assertEquals("1", info.strVersionCode);
        assertEquals("1.0", info.strVersionName);
        assertEquals("10001", info.strChannel);
        assertEquals("abc123", info.strImei);
        assertEquals(Build.MODEL, info.strModel);
        assertEquals(Build.VERSION.SDK_INT, info.sdk);
        assertEquals(Build.BOOTLOADER, info.strBootLoader);
        assertEquals(Build.HARDWARE, info.strHardware);
    }

    @Test
    public void deviceInfoLogsNoNullMessageForMissingValues() throws Exception {
        // A null versionName and an empty Chanel.dat give null fields. An empty file yields null,
        // not the 10001 fallback used when the file is missing.
        packageInfo().versionName = null;
        Files.write(channelFile().toPath(), new byte[0]);
        DeviceInfo info = DataCommon.getDeviceInfo(app);
        assertNull(info.strVersionName);
        assertNull(info.strChannel);
        assertNull(info.strImei);
        // Log.d on a device throws on a null message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each recorded entry, under any tag, is checked for a null message directly.
            assertNotNull(item.tag, item.msg);
        }
    }

    @Test
    public void hostIpResolvesKnownNamesOnly() {
        // localhost may resolve to IPv4 or IPv6 depending on the machine, so both forms pass. A
        // name under .invalid cannot resolve and gives null.
        String ip = DataCommon.getHostIP("localhost");
        assertTrue(ip, "127.0.0.1".equals(ip) || "0:0:0:0:0:0:0:1".equals(ip));
        assertNull(DataCommon.getHostIP("no-such-host.invalid"));
    }

    @Test
    public void applicationDataComesFromThePackage() {
        // The install time set on the PackageInfo comes back unchanged. isApplicationExsit is
        // false both for a package that is not installed and for a null name.
        packageInfo().firstInstallTime = 1700000000000L;
        assertEquals("Farm Game", DataCommon.getApplicationName(app));
        assertEquals(1700000000000L, DataCommon.firstInstallTime(app));
        assertTrue(DataCommon.isApplicationExsit(app, PACKAGE));
        assertFalse(DataCommon.isApplicationExsit(app, "com.example.missing"));
        assertFalse(DataCommon.isApplicationExsit(app, null));
    }

    @Test
    @Config(qualifiers = "fr-w640dp-h360dp-land-mdpi")
    public void displayDataComesFromConfiguration() {
        assertEquals("fr", DataCommon.getLanguage(app));
        assertEquals("640x360", DataCommon.getScreenSize(app));
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DataCommon.getOrientation(app));
    }

    @Test
    public void macAddressesComeFromTheAdapters() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        assertEquals("aa:bb:cc:dd:ee:ff", DataCommon.getMacAddress(app));
        shadowOf(wifiInfo).setMacAddress(null);
        // A null Wi-Fi MAC gives the four-letter string null, not a null reference.
        assertEquals("null", DataCommon.getMacAddress(app));

        // The default Bluetooth adapter starts with no address, so the result is null until the
        // shadow is given one.
        assertNull(DataCommon.getBluetoothMacAddress());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", DataCommon.getBluetoothMacAddress());
    }

    @Test
    public void runCommandTellsWhetherTheProcessRan() {
        // true is an ordinary command on the machine running the tests; a name that matches no
        // program makes the call return false.
        assertTrue(DataCommon.runCommand("true"));
        assertFalse(DataCommon.runCommand("no-such-command-here"));
    }
}
