// Stand-in for the Mobile Ads SDK's rewarded ad: b loads, c sets the callback, d shows.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void b(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(unitId, callback, new RewardedAd());
    }

    public void d(Activity activity, OnUserEarnedRewardListener listener) {
        play(() -> listener.b(new RewardItem()));
    }
}
