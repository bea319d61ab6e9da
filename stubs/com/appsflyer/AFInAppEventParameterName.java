// Stand-in for the AppsFlyer SDK (an ad-attribution service that can't be reached here): only the
// event parameter names that AppFlyerSDKManager uses.
package com.appsflyer;

public interface AFInAppEventParameterName {
    String CURRENCY = "af_currency";
    String REVENUE = "af_revenue";
}
