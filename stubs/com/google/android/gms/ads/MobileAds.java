// Stand-in for the Mobile Ads SDK's entry point: initialization completes at once with no
// adapters, and there is no ad inspector to open.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs on the calling thread before initialize returns, while the SDK calls
        // it later, once initialization ends.
        listener.onInitializationComplete(new InitializationStatus(new HashMap<>()));
    }

    /** The stand-in serves the same ads to every device, so the configuration changes nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(new AdInspectorError(0, "No ad inspector in this stand-in"));
    }
}
