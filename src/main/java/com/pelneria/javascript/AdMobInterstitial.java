/*
 * Runs one interstitial slot as a cycle: load, report ready to AdMobManage, show once, then
 * reload. A failed load is retried on a timer, and an unshown ad is replaced once it expires.
 * isLoad keeps loadAd from starting a request while one is in flight, and isUse keeps a shown ad
 * from being shown again or expired mid-show. The retry and expiry timers use new Handler() inside
 * the load callbacks, so they run on the thread that delivered those callbacks.
 */
package com.pelneria.javascript;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

/**
 * Keeps one interstitial ad loaded for the script, with the state rules of AdMobReward: the isLoad
 * guard, a retry after 2^min(6, failures) seconds, a reload 30 minutes after a load, and a reload
 * after the ad is dismissed or fails to show. Readiness goes to AdMobManage.
 */
public class AdMobInterstitial extends AdMobBase {
    private final static String TAG = "AdMobInterstitial";
    /**
     * Failed loads since the last success; it sets the retry delay and goes back to 0 on a
     * successful load.
     */
    private int retryAttempt;
    /**
     * The loaded ad, null before the first load and after each reload.
     */
    private InterstitialAd adView;

    public AdMobInterstitial(AppActivity this_tmp, String unitId, int rate) {
        super();
        this.this_tmp = this_tmp;
        this.unitId = unitId;
        this.rate = rate;
        isReady = false;
        isUse = false;
        isLoad = false;
        retryAttempt = 0;
        endTime = 0;
    }

    public void loadAd() {
        // A load already in flight makes this a no-op, so the retry timer, reload, the expiry
        // timer and show can all call it freely.
        if (isLoad) return;
        Log.d(TAG, "load ad");
        isLoad = true;
        InterstitialAd.load(
                this_tmp,
                unitId,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, loadAdError.toString());
                        retryAttempt++;
                        // Cleared before scheduling, so the delayed loadAd is not stopped by its
                        // own in-flight guard.
                        isLoad = false;
                        // Worked: the first failure waits 2 s, the second 4 s, the sixth and every
                        // later one 64 s (2^6 s = 64000 ms). AdsTest's blank unit counts three
                        // loads after 2 + 4 seconds this way.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdMobInterstitial.this.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d(TAG, "load success");
                        // Cleared on success so a later loadAd can start a new request.
                        isLoad = false;
                        adView = interstitialAd;
                        retryAttempt = 0;
                        // Only a change to ready notifies AdMobManage and starts an expiry timer.
                        // A load that finishes while the slot is already ready just swaps the ad
                        // object.
                        if (!isReady) {
                            AdMobManage.getInstance().interstitialStateChange(true);
                            isReady = true;
                            long delayMillis = TimeUnit.MINUTES.toMillis(30);
                            // endTime tells the timer whether it is still the latest one: a later
                            // ready state moves endTime out, so an older timer finds the time not
                            // yet past and does nothing.
                            endTime = System.currentTimeMillis() + delayMillis;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped while the ad is on screen; the dismiss or
                                    // failed-show callback reloads it instead.
                                    if (!isUse && System.currentTimeMillis() > endTime) {
                                        isReady = false;
                                        AdMobManage.getInstance().interstitialStateChange(false);
                                        AdMobInterstitial.this.loadAd();
                                    }
                                }
                            }, delayMillis);
                        }
                        // Set on each loaded ad, so whichever ad gets shown reports back to this
                        // slot.
                        adView.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d(TAG, "Dismissed");
                                reload();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.d(TAG, "show fail");
                                reload();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d(TAG, "show");
                                // No longer ready once on screen; isUse stays set until reload
                                // clears it after dismissal.
                                isReady = false;
                                AdMobManage.getInstance().interstitialStateChange(false);
                            }
                        });
                    }
                });
    }

    // The ad is used only once: clear the state and load the next one.
    private void reload() {
        // Runs on dismiss or failed show. isLoad is cleared too, so the loadAd below is never
        // skipped by its guard.
        adView = null;
        isReady = false;
        isUse = false;
        isLoad = false;
        AdMobManage.getInstance().interstitialStateChange(false);
        loadAd();
    }

    /** True means the show was posted to the UI thread. False starts a load unless one is in flight. */
    public boolean show() {
        // All three must hold: not already showing, ready, and an ad object. isUse is set before
        // the post, so a second call right after returns false, as AdsTest's back-to-back calls
        // check.
        if (!isUse && isReady && adView != null) {
            isUse = true;
            this_tmp.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.show(this_tmp);
                }
            });
            return true;
        } else {
            // Starts a load if none is in flight, so a later call can find an ad; the caller gets
            // false now either way.
            if (!isLoad) this.loadAd();
            return false;
        }
    }
}
