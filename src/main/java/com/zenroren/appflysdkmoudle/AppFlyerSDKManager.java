/*
 * Wraps the AppsFlyer SDK for a Unity host. A singleton starts the SDK with a dev key, and its
 * methods then log named events, all reporting to one shared status listener. Every SDK call gets
 * its Activity by reading UnityPlayer.currentActivity through reflection, so it passes null when
 * that lookup fails. InitAppFlyerSdk calls init and then start; the event methods call neither.
 * The listeners only write to logcat and keep no state of their own.
 */
package com.zenroren.appflysdkmoudle;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AppFlyerSDKManager
{
    private  String AppFlyerSDKTag="## AppFlyerSDK=>";

    private  static AppFlyerSDKManager _instance;
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppFlyerSDKManager GetInstance()
    {
        if(_instance==null)
        {
            _instance=new AppFlyerSDKManager();
        }
        return _instance;
    }

    private   String AppFlyerDevKey;


    /**
     * Handed to init. The success path logs every attribute, then sorts the install by af_status:
     * "Non-organic" is split further on whether is_first_launch is the text "true", and any other
     * status, such as "Organic", is logged as organic.
     */
    private AppsFlyerConversionListener conversionDataListener=new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
            for (String attrName : map.keySet()) {
                Log.d(AppFlyerSDKTag, "Conversion attribute: " + attrName + " = " + map.get(attrName));
            }
            // A map with no af_status key throws NullPointerException here, after all attributes
            // have been logged; a missing is_first_launch does the same for non-organic data.
            String status = Objects.requireNonNull(map.get("af_status")).toString();
            if (status.equals("Non-organic")) {
                if (Objects.requireNonNull(map.get("is_first_launch")).toString().equals("true")) {
                    Log.d(AppFlyerSDKTag, "Conversion: First Launch");
                } else {
                    Log.d(AppFlyerSDKTag, "Conversion: Not First Launch");
                }
            } else {
                Log.d(AppFlyerSDKTag, "Conversion: This is an organic install.");
            }
        }

        @Override
        public void onConversionDataFail(String s) {
            Log.d(AppFlyerSDKTag, "error getting conversion data: " + s);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
            Log.d(AppFlyerSDKTag, "onAppOpenAttribution: This is fake call.");
        }

        @Override
        public void onAttributionFailure(String s) {

            Log.d(AppFlyerSDKTag, "error onAttributionFailure : " + s);
        }
    };

    /**
     * Passed to start; it reports only whether the start request succeeded, and logs the
     * description but not the code on error.
     */
    private AppsFlyerRequestListener appOpenDataListener = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            Log.d(AppFlyerSDKTag, "AppsFlyer Init onSuccess");
        }

        @Override
        public void onError(int errorCode, String errorDesc) {
            Log.d(AppFlyerSDKTag, "AppsFlyer Init onError " + errorDesc);
        }
    };

    /**
     * All three event methods share this listener, so its log lines do not say which event they
     * belong to.
     */
    private  AppsFlyerRequestListener customEventStatusListener=new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            Log.d(AppFlyerSDKTag, "Event sent successfully");
        }

        @Override
        public void onError(int i, String s) {
            Log.d(AppFlyerSDKTag, "Event failed to be sent:\n" +
                    "Error code: " + i + "\n"
                    + "Error description: " + s);
        }
    };

    /**
     * init registers the conversion listener and start then begins tracking. The Activity is
     * looked up separately for each of the two calls.
     */
    public void InitAppFlyerSdk(String devKey)
    {
        Log.d(AppFlyerSDKTag,"AppFlyer开始初始化！");
        AppFlyerDevKey=devKey;
        // The SDK version is available and logged before init runs.
        Log.d(AppFlyerSDKTag,"AppFlyerSDK版本 "+AppsFlyerLib.getInstance().getSdkVersion());
        AppsFlyerLib.getInstance().init(devKey,conversionDataListener,GetUnityActivity());
        AppsFlyerLib.getInstance().start(GetUnityActivity(),devKey,appOpenDataListener);
    }

    public void AppFlyerSendEmptyEvent(String eventName)
    {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // With an empty map the event is logged with no parameters. The outcome goes to
        // customEventStatusListener.
        AppsFlyerLib.getInstance().logEvent(GetUnityActivity(), eventName, eventValue,customEventStatusListener);
    }

    /**
     * Sends exactly one key/value pair, with the value kept as a String.
     */
    public void AppFlyerSendEventWithParameter(String eventName,String paramName,String paramValue)
    {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(paramName,paramValue);
        AppsFlyerLib.getInstance().logEvent(GetUnityActivity(), eventName, eventValue,customEventStatusListener);
    }

    /**
     * Currency and revenue go in under the library's standard parameter keys, and revenue is
     * passed as a String rather than a number.
     */
    public void AppFlyerSendPurchaseEvent(String eventName,String currency,String revenue)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(AFInAppEventParameterName.CURRENCY, currency);
        params.put(AFInAppEventParameterName.REVENUE, revenue);
        AppsFlyerLib.getInstance().logEvent(GetUnityActivity(), eventName, params,customEventStatusListener);
    }

    public  void SetBetaLog(boolean value)
    {
        // Switches the AppsFlyer SDK's own debug logging on or off.
        AppsFlyerLib.getInstance().setDebugLog(value);
    }

    /**
     * Resolves a no-argument UnitySendMessage on UnityPlayer by reflection, because a null
     * parameter list means no parameters. It then invokes it with the Class as receiver, and the
     * four listed reflection exceptions are caught and dropped.
     */
    public void InvokeMethod()
    {
        try
        {
            Class unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method unitySendMsg = unityPlayer.getMethod("UnitySendMessage",null);
            unitySendMsg.invoke(unityPlayer,null);
        }
        catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {

        }
    }

    // Reads UnityPlayer.currentActivity by reflection; null when Unity is not present.
    private Activity GetUnityActivity()
    {
        try
        {
            // The class is looked up again on each call; nothing is cached.
            Class unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Field currentActivityField = unityPlayer.getDeclaredField("currentActivity");
            // For a static field the object passed to get is ignored, so passing the Class itself
            // works.
            return (Activity) currentActivityField.get(unityPlayer);
        }
        catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e)
        {

        }
        return null;
    }

}
