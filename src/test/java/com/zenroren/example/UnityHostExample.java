/*
 * Drives the plug-in in the order a Unity game would. It sets the Activity, turns on the beta log,
 * initialises, sends events, reads device data and finally starts the review flow. Printed lines
 * and Android log lines both go to standard out, so they appear together.
 */
package com.zenroren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenroren.appflysdkmoudle.AppFlyerSDKManager;
import com.zenroren.yysyutilsmoudle.DataCommon;
import com.zenroren.yysyutilsmoudle.DeviceInfo;
import com.zenroren.yysyutilsmoudle.GooglePlayCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. Robolectric is the Android host; the game's C# calls
 * are made here in Java. Not a test: it asserts nothing and `mvn test` leaves it out. Run it with
 * `mvn -q test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Without this, Robolectric keeps log lines in memory only, and nothing logged through Log
        // would reach the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before InitAppFlyerSdk; while it is null, init and every event fail with No
        // context.
        UnityPlayer.currentActivity = activity;

        AppFlyerSDKManager appsFlyer = AppFlyerSDKManager.GetInstance();
        // Set before init so that the lines logged while starting appear as well.
        appsFlyer.SetBetaLog(true);
        appsFlyer.InitAppFlyerSdk("example-dev-key");
        appsFlyer.AppFlyerSendEmptyEvent("game_start");
        appsFlyer.AppFlyerSendEventWithParameter("level_end", "level", "3");
        appsFlyer.AppFlyerSendPurchaseEvent("af_purchase", "USD", "1.99");
        appsFlyer.InvokeMethod();

        DeviceInfo info = DataCommon.getDeviceInfo(activity);
        System.out.println("device: " + info.strManufacturer + " " + info.strModel + ", SDK " + info.sdk);
        System.out.println("channel: " + DataCommon.getChannel(activity));
        System.out.println("uuid: " + DataCommon.getUUID(activity));
        System.out.println("screen: " + DataCommon.getScreenSize(activity));
        System.out.println("language: " + DataCommon.getLanguage(activity));
        System.out.println("application: " + DataCommon.getApplicationName(activity));

        // The outcome arrives through this listener from tasks queued on the main looper, not
        // during the call itself.
        GooglePlayCore.launchGooglePlay(activity, new GooglePlayCore.GooglePlayFlowListener() {
            @Override
            public void OnCompleteListener() {
                System.out.println("review flow: complete");
            }

            @Override
            public void OnErrorListener() {
                System.out.println("review flow: error");
            }
        });
        // Runs the queued main-looper tasks so one of the two review lines prints before the
        // method returns; without it neither prints.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
