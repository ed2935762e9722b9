/*
 * Keeps one rewarded ad loaded and ready to show, and reports each readiness change to
 * AdMobManage. loadAd requests an ad through RewardedAd.load. A failed load reschedules itself
 * with exponential backoff. A successful load marks the ad ready, schedules a 30-minute expiry
 * check, and registers full-screen callbacks that reset state and load again once the ad is
 * dismissed or fails to show. show hands the ad to the activity's UI thread and, when the user
 * earns the reward, runs a script in the game's JavaScript; if no ad is usable it starts a load
 * instead. The flags isLoad, isReady and isUse, shared by all these callbacks, keep loads from
 * overlapping and stop an ad being shown twice.
 */
package com.pelneria.javascript;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

public class AdMobReward extends AdMobBase {
    private final static String TAG = "AdMobReward";
    /**
     * Count of consecutive failed loads; it sets the backoff delay in onAdFailedToLoad and is
     * reset to 0 on a successful load.
     */
    private int retryAttempt;

    /**
     * Starts with every flag cleared and endTime at 0, so the first loadAd call goes through.
     */
    public AdMobReward(AppActivity this_tmp, String unitId, int rate) {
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

    /**
     * The loaded ad; null before the first load and after a dismissal or a failed show. show
     * checks it before use.
     */
    private RewardedAd adView;

    public void loadAd() {
        // 避免重复load
        if (isLoad) return;
        // 记录load
        Log.d(TAG, "load ad");
        // Set before the request, so any further loadAd call returns early until a load callback
        // clears it. This includes the call made by show.
        isLoad = true;
        // load
        RewardedAd.load(
                this_tmp,
                unitId,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, loadAdError.toString());
                        //失败重载
                        retryAttempt++;
                        // Cleared before the retry is scheduled, so the delayed loadAd is not
                        // turned away by the guard.
                        isLoad = false;
                        // The delay doubles with each failure and is capped at 2^6 seconds:
                        // retryAttempt 1 gives 2 s, 3 gives 8 s, and 6 or more gives 64 s.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        // A Handler built with no looper argument posts to the looper of the
                        // thread running this callback, so the retry runs on that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdMobReward.this.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        Log.d(TAG, "load success");
                        isLoad = false;
                        adView = rewardedAd;
                        retryAttempt = 0;//标记成功
                        // Only a load that arrives while the ad is not ready announces readiness
                        // and starts an expiry timer. A load that lands while isReady is still
                        // true just replaces adView and its callbacks.
                        if (!isReady){
                            AdMobManage.getInstance().rewardStateChange(true);
                            isReady = true;
                            //可用期过后重新加载
                            long delayMillis = TimeUnit.MINUTES.toMillis(30);
                            // The delayed check compares against endTime to confirm that the 30
                            // minutes have actually passed before it discards the ad.
                            endTime = System.currentTimeMillis() + delayMillis;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // While the ad is being shown (isUse), the expiry does
                                    // nothing, because dismissal or a show failure will reload it.
                                    // Otherwise the ad is marked unready, the manager is told, and
                                    // a fresh load starts.
                                    if (!isUse){
                                        if (System.currentTimeMillis() > endTime){
                                            isReady = false;
                                            AdMobManage.getInstance().rewardStateChange(false);
                                            AdMobReward.this.loadAd();
                                        }
                                    }
                                }
                            }, delayMillis);
                        }
                        //注册回调
                        adView.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        Log.d(TAG, "click");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d(TAG, "Dismissed");
                                        //重载
                                        adView = null;
                                        isReady = false;
                                        isUse = false;
                                        isLoad = false;
                                        AdMobManage.getInstance().rewardStateChange(false);
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.d(TAG, "show fail");
                                        //重载
                                        adView = null;
                                        isReady = false;
                                        isUse = false;
                                        isLoad = false;
                                        AdMobManage.getInstance().rewardStateChange(false);
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        Log.d(TAG, "show");
                                        // Readiness is withdrawn as soon as the ad appears. isUse
                                        // stays true until dismissal or failure, so show refuses a
                                        // second call in the meantime.
                                        isReady = false;
                                        AdMobManage.getInstance().rewardStateChange(false);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }
                                });
                    }
                });
    }

    /**
     * Returns true only when an unused, ready ad exists and its display has been queued on the UI
     * thread. Otherwise it starts a load, unless one is already running, and returns false.
     */
    public boolean show() {
        //判断广告是否加载
        if (!isUse && isReady && adView != null) {
            // 标记广告已被使用，不可重复使用
            isUse = true;
            // isUse is set on the calling thread before the runnable is posted, so a second show
            // call made before the ad actually appears is rejected.
            this_tmp.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.show(this_tmp, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d(TAG, "show reward over");
                            //下发奖励
                            this_tmp.runJs("window.FnSdkNative.adRewardOver();");
                        }
                    });
                }
            });
            return true;
        } else {
            //重新加载
            if (!isLoad) this.loadAd();
            return false;
        }
    }

}
