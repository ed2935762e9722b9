// Stand-in for the Mobile Ads SDK's interstitial ad: b loads, c sets the callback, d shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void b(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(unitId, callback, new InterstitialAd());
    }

    public void d(Activity activity) {
        play(null);
    }
}
