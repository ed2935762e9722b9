// Stand-in for the Mobile Ads SDK: what rewarded and interstitial ads share. A load answers on the
// main thread with an ad, or with a LoadAdError for a blank unit id. A show plays the ad at once:
// shown, impression, the reward (rewarded ads only), dismissed. An ad shows once; a second show
// fails with an AdError.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean played;

    public static <T> void load(String unitId, AdLoadCallback<T> loadCallback, T ad) {
        LoadAdError error = LoadAdError.forUnit(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) loadCallback.onAdFailedToLoad(error);
            else loadCallback.onAdLoaded(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void play(Runnable reward) {
        if (played) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has already been shown"));
            return;
        }
        played = true;
        // In the SDK these calls come as the user watches and then closes the ad; in this stub all
        // of them run before show returns.
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (reward != null) reward.run();
        callback.onAdDismissedFullScreenContent();
    }
}
