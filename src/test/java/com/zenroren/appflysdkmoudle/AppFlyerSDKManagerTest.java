/*
 * Tests AppFlyerSDKManager, taken from GetInstance, by reading what is logged rather than return
 * values. It reads the manager's messages under TAG and the AppsFlyerLib stub's messages under its
 * own tag. setUp gives UnityPlayer.currentActivity a live Activity. tearDown clears it and turns
 * the beta log back off. One test pulls the conversion listener out by reflection so it can feed
 * in data the stub never produces. The counts and list indexes below assume each test's log starts
 * empty.
 */
package com.zenroren.appflysdkmoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.AppsFlyerConversionListener;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppFlyerSDKManagerTest {
    private static final String TAG = "## AppFlyerSDK=>";
    private final AppFlyerSDKManager manager = AppFlyerSDKManager.GetInstance();

    @Before
    public void setUp() {
        // Unity hands its Activity over through UnityPlayer.currentActivity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // currentActivity is a static field, so without this the Activity would stay set for other
        // test classes in the same run.
        UnityPlayer.currentActivity = null;
        // Turns the beta log back off so the next test starts with it off, whatever this one set.
        manager.SetBetaLog(false);
    }

    /**
     * Keeps only the message text of the entries under one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initStartsWithTheUnityActivity() {
        // With an Activity set, the stub's first start succeeds and reports an organic install;
        // the manager is expected to log that as these three lines.
        manager.InitAppFlyerSdk("dev-key");
        List<String> logs = logs(TAG);
        assertTrue(logs.toString(), logs.contains("AppsFlyer Init onSuccess"));
        assertTrue(logs.toString(), logs.contains("Conversion: This is an organic install."));
        assertTrue(logs.toString(), logs.contains("Conversion attribute: af_status = Organic"));

        // With no Activity, the stub answers onError(10, "No context"), and the manager is
        // expected to log it with the description appended.
        UnityPlayer.currentActivity = null;
        manager.InitAppFlyerSdk("dev-key");
        assertTrue(logs(TAG).toString(), logs(TAG).contains("AppsFlyer Init onError No context"));
    }

    @Test
    public void eventsAreSentWithTheirValues() {
        // The AppsFlyerStandIn entries checked below appear only while the stub's debug log is on,
        // which this call is expected to switch on.
        manager.SetBetaLog(true);
        manager.AppFlyerSendEmptyEvent("level_start");
        manager.AppFlyerSendEventWithParameter("level_end", "level", "7");
        manager.AppFlyerSendPurchaseEvent("af_purchase", "USD", "0.99");
        assertEquals(3, logs(TAG).stream().filter("Event sent successfully"::equals).count());
        List<String> sdkLogs = logs("AppsFlyerStandIn");
        assertTrue(sdkLogs.toString(), sdkLogs.contains("event level_start {}"));
        assertTrue(sdkLogs.toString(), sdkLogs.contains("event level_end {level=7}"));
        // The purchase is the third entry because the stub logs each event once, in call order.
        // The order of its two values in the printed map is not fixed, so each is looked for
        // separately.
        String purchase = sdkLogs.get(2);
        assertTrue(purchase, purchase.startsWith("event af_purchase {")
                && purchase.contains("af_currency=USD") && purchase.contains("af_revenue=0.99"));

        manager.SetBetaLog(false);
        UnityPlayer.currentActivity = null;
        // Without a context the stub calls onError before it logs anything. So the manager's
        // fourth line is a failure and the stub's count stays at three.
        manager.AppFlyerSendEmptyEvent("level_start");
        assertTrue(logs(TAG).get(3).startsWith("Event failed to be sent"));
        assertEquals(3, logs("AppsFlyerStandIn").size());
    }

    @Test
    public void nonOrganicConversionTellsFirstLaunch() {
        // The listener the manager hands to init, read straight from its field so that Non-organic
        // data can be sent to it.
        AppsFlyerConversionListener listener = ReflectionHelpers.getField(manager, "conversionDataListener");
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        data.put("is_first_launch", true);
        // The same map is sent twice, first with is_first_launch true and then false, to reach
        // both outcomes of the non-organic case.
        listener.onConversionDataSuccess(data);
        data.put("is_first_launch", false);
        listener.onConversionDataSuccess(data);
        List<String> logs = logs(TAG);
        assertTrue(logs.toString(), logs.contains("Conversion: First Launch"));
        assertTrue(logs.toString(), logs.contains("Conversion: Not First Launch"));
    }

    @Test
    public void invokeMethodReachesUnity() {
        // InvokeMethod is expected to reach UnitySendMessage exactly once, which the stub records
        // as one line under UnityPlayer.
        manager.InvokeMethod();
        assertEquals(List.of("UnitySendMessage called"), logs("UnityPlayer"));
    }
}
