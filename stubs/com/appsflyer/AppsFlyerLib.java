// Stand-in for the AppsFlyer SDK, an ad-attribution service that can't be reached here. It sends
// nothing: start answers from the key that init kept, every install is organic, and an event is
// taken whenever there is a context. With the debug log on, it logs what it takes.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final int NO_CONTEXT = 10;
    private static final int NO_DEV_KEY = 11;
    private static final String TAG = "AppsFlyerStandIn";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog;
    private boolean launched;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Fixed text here; the real library reports its own release.
     */
    public String getSdkVersion() {
        return "stand-in 1.0";
    }

    /**
     * The context is ignored and nothing is returned here, while the real init returns the
     * AppsFlyerLib instance.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (context == null) {
            listener.onError(NO_CONTEXT, "No context");
            return;
        }
        if (devKey == null || devKey.isEmpty() || !devKey.equals(this.devKey)) {
            listener.onError(NO_DEV_KEY, "Dev key is missing or differs from init's");
            return;
        }
        debug("start " + context.getPackageName());
        listener.onSuccess();
        if (conversionListener != null) {
            Map<String, Object> conversion = new HashMap<>();
            conversion.put("af_status", "Organic");
            conversion.put("is_first_launch", !launched);
            launched = true;
            conversionListener.onConversionDataSuccess(conversion);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values,
                         AppsFlyerRequestListener listener) {
        if (context == null) {
            listener.onError(NO_CONTEXT, "No context");
            return;
        }
        debug("event " + eventName + " " + values);
        listener.onSuccess();
    }

    public void setDebugLog(boolean on) {
        debugLog = on;
    }

    private void debug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
