// Stand-in for Unity's player, the host that loads this plug-in: only what the plug-in reaches.
// The host sets currentActivity; UnitySendMessage only logs that it was called.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity's version takes object, method and message strings; this one takes none.
     */
    public static void UnitySendMessage() {
        Log.d("UnityPlayer", "UnitySendMessage called");
    }
}
