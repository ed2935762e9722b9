/*
 * Manages AdMob ad units for a Cocos2d-x activity through one shared singleton that holds arrays
 * of banner, interstitial, rewarded and native ad wrappers built from a JSON config. init must run
 * first to store the activity. initAd then parses the config on the UI thread and starts the
 * Mobile Ads SDK; when the SDK reports completion, it marks setup finished and starts loading the
 * interstitial, reward and native wrappers. Each show call picks one wrapper through weighted
 * random selection in getAdIndex and returns a 1-based handle, which the matching hide call turns
 * back into an array index. Ready counters changed through interstitialStateChange and
 * rewardStateChange are sent to JavaScript as a single boolean.
 */
package com.pelneria.javascript;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMobManage implements PlantAdManage {
    /**
     * Created lazily by getInstance; the callbacks in initAd write their results into this same
     * instance.
     */
    private static AdMobManage mInstance = null;
    private static final String TAG = "AdMobManage";
    /**
     * Set only in the SDK completion callback; until then showBanner and showNativeManual return 0
     * and hideNativeManual does nothing.
     */
    private boolean isInitializeOver = false;

    /**
     * Static, so it is shared by every instance; init assigns it, and the initAd runnable and both
     * state-change methods read it.
     */
    private static AppActivity activity;
    /**
     * The number of load reports minus unload reports, never allowed below zero; only whether it
     * is above zero reaches JavaScript.
     */
    private int interstitialReadyNum = 0;
    private int rewardReadyNum = 0;

    /**
     * Each array stays null until initAd sees its key and keeps the order of the JSON array, so
     * handle n always refers to element n-1.
     */
    private AdMobBanner[] banner = null;
    private AdMobInterstitial[] interstitial = null;
    private AdMobReward[] reward = null;
    private AdMobNative[] nativeManual = null;

    public static AdMobManage getInstance(){
        if (mInstance == null){
            mInstance = new AdMobManage();
        }
        return mInstance;
    }

    @Override
    public void init(AppActivity activity) {
        Log.d(TAG, "init");
        this.activity = activity;
    }

    @Override
    public void initAd(final String json){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.d(TAG, json);
                    AdMobManage manager = AdMobManage.getInstance();

                    // Each section is an array of objects holding an "id" string and a "rate" int.
                    // A missing key throws JSONException, which the catch below handles, and the
                    // rest of setup is skipped, SDK initialization included.
                    JSONObject data =new JSONObject(json);
                    if(data.has("banner")){
                        JSONArray bannerIds = data.getJSONArray("banner");

                        // An empty JSON array gives a zero-length array, and getAdIndex then
                        // returns -1 for it.
                        manager.banner = new AdMobBanner[bannerIds.length()];
                        for(int i=0; i<bannerIds.length(); i++){
                            JSONObject idObject = bannerIds.getJSONObject(i);
                            manager.banner[i] = new AdMobBanner(activity, idObject.getString("id"), idObject.getInt("rate"));
                        }

                    }

                    if(data.has("interstitial")){
                        JSONArray interstitialIds = data.getJSONArray("interstitial");

                        manager.interstitial = new AdMobInterstitial[interstitialIds.length()];
                        for(int i=0; i<interstitialIds.length(); i++){
                            JSONObject idObject = interstitialIds.getJSONObject(i);
                            manager.interstitial[i] = new AdMobInterstitial(activity, idObject.getString("id"), idObject.getInt("rate"));
                        }
                    }

                    if(data.has("reward")){
                        JSONArray rewardIds = data.getJSONArray("reward");

                        manager.reward = new AdMobReward[rewardIds.length()];
                        for(int i=0; i<rewardIds.length(); i++){
                            JSONObject idObject = rewardIds.getJSONObject(i);
                            manager.reward[i] = new AdMobReward(activity, idObject.getString("id"), idObject.getInt("rate"));
                        }
                    }

                    if(data.has("manual")){
                        JSONArray nativeIds = data.getJSONArray("manual");

                        manager.nativeManual = new AdMobNative[nativeIds.length()];
                        for(int i=0; i<nativeIds.length(); i++){
                            JSONObject idObject = nativeIds.getJSONObject(i);
                            manager.nativeManual[i] = new AdMobNative(activity, idObject.getString("id"), idObject.getInt("rate"));
                        }
                    }


                    // Initialization is asynchronous; the wrappers built above only start loading
                    // inside this callback.
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Log.d(TAG, "Google AdMob initializeSdk complete");
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                Log.d("MyApp", String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.getDescription(), status.getLatency()));
                            }

                            manager.isInitializeOver = true;
                            // Banners are not loaded here.
                            if(manager.interstitial != null) {
                                for (int i = 0; i < manager.interstitial.length; i++) {
                                    manager.interstitial[i].loadAd();
                                }
                            }

                            if(manager.reward != null) {
                                for (int i = 0; i < manager.reward.length; i++) {
                                    manager.reward[i].loadAd();
                                }
                            }

                            if(manager.nativeManual != null) {
                                for (int i = 0; i < manager.nativeManual.length; i++) {
                                    manager.nativeManual[i].loadAd();
                                }
                            }
                        }
                    });

                    // In debug mode a test device id is registered and the ad inspector is opened;
                    // both calls come after the initialize request.
                    if(data.has("debug") && data.getBoolean("debug")){
                        List<String> testDeviceIds = Arrays.asList("302FFF7385372060EAAB60D779B5BFD5");
                        MobileAds.setRequestConfiguration(
                                new RequestConfiguration.Builder()
                                        .setTestDeviceIds(testDeviceIds)
                                        .build());
                        MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
                            @Override
                            public void onAdInspectorClosed(AdInspectorError error) {
                                Log.d(TAG, error.toString());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int showBanner(int x, int y, int width, int height){
        // A return of 0 means nothing was shown; any other value is the 1-based handle for
        // hideBanner.
        if(!isInitializeOver) return 0;
        if(banner == null) return 0;
        int index = getAdIndex(banner, false);
        if(index >= 0) {
            banner[index].show(x, y, width, height);
            return index + 1;
        }
        return 0;
    }

    @Override
    public void hideBanner(int id){
        if(banner == null) return;
        // Turns the handle back into an index, so 0 or any out-of-range value is ignored.
        id -= 1;
        if(id < 0 || id >= banner.length) return;
        banner[id].hide();
    }

    @Override
    public int showMrecs(int x, int y, int width, int height){
        return 0;
    }

    @Override
    public void hideMrecs(int id){
    }

    public void interstitialStateChange(boolean isLoad){
        if(isLoad){
            interstitialReadyNum += 1;
        }else if(interstitialReadyNum > 0){
            interstitialReadyNum -= 1;
        }
        // Example: two load reports followed by one unload report leave the count at 1, so
        // adInterstitialState(true) is sent.
        String js = "window.FnSdkNative.adInterstitialState("+(interstitialReadyNum > 0)+");";
        activity.runJs(js);
    }

    @Override
    public boolean showInterstitial(){
        if(interstitialReadyNum > 0){
            if(interstitial != null) {
                // Passing true means only wrappers whose isReady is set can be picked.
                int index = getAdIndex(interstitial, true);
                if(index >= 0) {
                    return interstitial[index].show();
                }
            }
        }

        return false;
    }

    public void rewardStateChange(boolean isReady){
        if(isReady){
            rewardReadyNum += 1;
        }else if(rewardReadyNum > 0){
            rewardReadyNum -= 1;
        }
        String js = "window.FnSdkNative.adRewardState("+(rewardReadyNum > 0)+");";
        activity.runJs(js);
    }

    @Override
    public boolean showReward(){
        if(rewardReadyNum > 0 && reward != null){
            int index = getAdIndex(reward, true);
            if(index >= 0) {
                return reward[index].show();
            }
        }

        return false;
    }

    @Override
    public int showNativeManual(int id, String data) {
        Log.d(TAG, "native show");
        if(!isInitializeOver) return 0;
        if(nativeManual == null) return 0;
        int index = getAdIndex(nativeManual, false);
        if(index >= 0) {
            // A negative id means the ad was picked but could not be shown.
            boolean flag = nativeManual[index].show(data);
            // Example: when index 2 is picked, this returns 3 on success and -3 on failure.
            return flag ? index + 1 : 0 - (index + 1);
        }
        return 0;
    }

    @Override
    public void hideNativeManual(int id) {
        if(!isInitializeOver) return;
        if(nativeManual == null) return;
        // Accepts the negative handles returned by showNativeManual, so both 3 and -3 hide element
        // 2.
        if(id < 0) id = 0 - id;
        id -= 1;
        if(id < 0 || id >= nativeManual.length) return;
        nativeManual[id].hide();
    }

    // Picks an unused (and, if required, ready) ad at random, weighted by its rate.
    private int getAdIndex(@NonNull AdMobBase[] ads, boolean isReady){
        // The first pass adds up the rates of the eligible ads: those not in use and, when isReady
        // is requested, already ready.
        int totalRate = 0;
        boolean flag;
        for(int i=0; i<ads.length; i++){
            AdMobBase ad = ads[i];
            flag = true;
            if(ad.isUse) flag = false;
            else if(isReady && !ad.isReady) flag = false;
            if(flag) totalRate += ad.rate;
        }

        if(totalRate > 0){
            // Example: eligible rates 1 and 3 give a total of 4, so randomNum is 0 to 3. A value
            // of 0 picks the first ad (1 > 0) and values 1 to 3 pick the second. Ads with rate 0
            // are never picked, and a total of 0 returns -1.
            int randomNum = new Random().nextInt(totalRate);
            int tempRate = 0;
            for(int i=0; i<ads.length; i++){
                AdMobBase ad = ads[i];
                flag = true;
                if(ad.isUse) flag = false;
                else if(isReady && !ad.isReady) flag = false;

                if(flag){
                    tempRate += ad.rate;
                    if(tempRate > randomNum) return i;
                }
            }
        }

        return -1;
    }
}
