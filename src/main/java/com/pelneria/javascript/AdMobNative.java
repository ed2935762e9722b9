/*
 * Wraps a single AdMob native ad unit. The AdLoader built in the constructor fetches a NativeAd,
 * and its listener tracks load state, retries failed loads with growing delays and schedules a
 * reload once the ad is thirty minutes old. show inflates the ad_unified layout on the UI thread,
 * fills it from the loaded ad, places each asset using a JSON layout string and adds the view over
 * the activity content. hide removes and destroys that view, then reloads when the ad is stale or
 * has been shown enough times. The inherited flags isLoad, isReady and isUse keep at most one
 * request in flight and at most one view showing.
 */
package com.pelneria.javascript;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMobNative extends AdMobBase {
    private static final String TAG = "AdMobNative";
    private AdLoader nativeAdLoader;
    /**
     * Holds the latest loaded ad; the load callback destroys the previous ad before replacing it.
     */
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    /**
     * Counts shows since the last successful load. A click sets it to 6, which passes the limit of
     * 5 checked in hide and forces a reload at the next hide.
     */
    private int showNum;
    /**
     * Counts consecutive failed loads, sets the retry delay and is reset to 0 on success.
     */
    private int retryAttempt;

    public AdMobNative(AppActivity activity, String unitId, int rate){
        Log.d(TAG, "cons");
        this.this_tmp = activity;
        this.unitId = unitId;
        this.rate = rate;
        this.retryAttempt = 0;
        this.isReady = false;
        this.isLoad = false;
        this.isUse = false;
        this.endTime = 0;

        // Only the loader is built here; no request is sent until loadAd is called.
        this.nativeAdLoader = new AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d(TAG, "close");
                    }

                    @Override
                    public void onAdSwipeGestureClicked() {
                        super.onAdSwipeGestureClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, loadAdError.toString());
                        // Clearing isLoad lets the delayed loadAd below get past its guard.
                        isLoad = false;
                        retryAttempt++;
                        // Example: attempts 1 to 6 wait 2, 4, 8, 16, 32 and 64 seconds; every
                        // attempt after the sixth also waits 64 seconds.
                        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAd();
                            }
                        }, delay);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d(TAG, "load success");
                        // The load is finished, so the ad becomes showable and both counters start
                        // over.
                        isLoad = false;
                        isReady = true;
                        retryAttempt = 0;
                        showNum = 0;

                        // The delayed check reloads only if the ad is not showing and endTime has
                        // passed. If a later load moved endTime forward, an older timer does
                        // nothing.
                        long delay = TimeUnit.MINUTES.toMillis(30);
                        endTime = System.currentTimeMillis() + delay;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isUse && System.currentTimeMillis() > endTime){
                                    loadAd();
                                }
                            }
                        }, delay);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.d(TAG, "show");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d(TAG, "click");
                        showNum = 6;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
    }

    public void loadAd(){
        // Prevents overlapping requests. Clearing isReady makes show refuse this wrapper until the
        // new load succeeds.
        if(isLoad) return;
        Log.d(TAG, "load ad");
        isReady = false;
        isLoad = true;
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean show(String data){
        Log.d(TAG, "show "+data);
        // A show requires the wrapper to be unused, ready and holding an ad; otherwise the code
        // falls through and may start a load.
        if(!isUse && isReady && nativeAd != null) {
            // isUse is set before the UI work is queued, so a second call made before that work
            // runs is refused.
            isUse = true;
            this_tmp.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showNum += 1;
                        ViewGroup content = this_tmp.findViewById(android.R.id.content);

                        //create a ads view
                        LayoutInflater inflater = (LayoutInflater) content.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with attachToRoot set to false; the view is added further down
                        // with its computed layout params.
                        nativeAdView = (NativeAdView) inflater.inflate(R.layout.ad_unified, content, false);
                        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_title));
                        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_cta));
                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
                        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

                        // Set other ad assets.
                        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

                        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                        // These assets aren't guaranteed to be in every native ad, so it's important to
                        // check before trying to display them.
                        if (nativeAd.getBody() == null) {
                            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                        }

                        if (nativeAd.getCallToAction() == null) {
                            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }

                        if (nativeAd.getIcon() == null) {
                            nativeAdView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (nativeAd.getAdvertiser() == null) {
                            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }


                        // The layout JSON needs width, height, x and y. If width or height is
                        // missing, the params stay null and the view is added with default layout.
                        // A key missing after that keeps whatever params were already set, and any
                        // asset sections not yet reached keep their inflated layout.
                        FrameLayout.LayoutParams nativeAdViewParams = null;
                        try {
                            JSONObject adData = new JSONObject(data);
                            nativeAdViewParams = new FrameLayout.LayoutParams(adData.getInt("width"), adData.getInt("height"));
                            nativeAdViewParams.leftMargin = adData.getInt("x");
                            nativeAdViewParams.topMargin = adData.getInt("y");

                            // The same params object is passed to both the media view and the
                            // shadow view, so the margins set after setLayoutParams apply to both.
                            if(adData.has("media")){
                                JSONObject mediaData = adData.getJSONObject("media");
                                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaData.getInt("width"), mediaData.getInt("height"));
                                View mediaView = nativeAdView.findViewById(R.id.ad_media);
                                mediaView.setLayoutParams(mediaParams);
                                mediaParams.leftMargin = mediaData.getInt("x");
                                mediaParams.topMargin = mediaData.getInt("y");

                                View shadowView = nativeAdView.findViewById(R.id.ad_media_shadow);
                                shadowView.setLayoutParams(mediaParams);
                            }else{
                                // With no media section only the shadow is hidden; the media view
                                // keeps its inflated layout.
                                View shadowView = nativeAdView.findViewById(R.id.ad_media_shadow);
                                shadowView.setVisibility(View.INVISIBLE);
                            }

                            if(adData.has("cta")){
                                JSONObject ctaData = adData.getJSONObject("cta");

                                JSONObject bgColor = ctaData.getJSONObject("bgColor");
                                JSONObject txtColor = ctaData.getJSONObject("txtColor");

                                Button ctaView = nativeAdView.findViewById(R.id.ad_cta);
                                // Colors are built with Color.argb from "a", "r", "g" and "b" ints
                                // in the range 0 to 255.
                                ctaView.setBackgroundColor(Color.argb(bgColor.getInt("a"), bgColor.getInt("r"), bgColor.getInt("g"), bgColor.getInt("b")));
                                ctaView.setTextColor(Color.argb(txtColor.getInt("a"), txtColor.getInt("r"), txtColor.getInt("g"), txtColor.getInt("b")));

                                FrameLayout.LayoutParams ctaParams = new FrameLayout.LayoutParams(ctaData.getInt("width"), ctaData.getInt("height"));
                                ctaParams.leftMargin = ctaData.getInt("x");
                                ctaParams.topMargin = ctaData.getInt("y");
                                ctaView.setLayoutParams(ctaParams);
                            }else{
                                View ctaView = nativeAdView.findViewById(R.id.ad_cta);
                                // A missing section hides the view, overriding the visibility set
                                // earlier from the ad's own content.
                                ctaView.setVisibility(View.INVISIBLE);
                            }

                            if(adData.has("icon")) {
                                JSONObject iconData = adData.getJSONObject("icon");
                                ImageView iconView = nativeAdView.findViewById(R.id.ad_icon);
                                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconData.getInt("width"), iconData.getInt("height"));
                                iconParams.leftMargin = iconData.getInt("x");
                                iconParams.topMargin = iconData.getInt("y");
                                iconView.setLayoutParams(iconParams);
                            }else{
                                View iconView = nativeAdView.findViewById(R.id.ad_icon);
                                iconView.setVisibility(View.INVISIBLE);
                            }

                            if(adData.has("title")) {
                                JSONObject titleData = adData.getJSONObject("title");
                                JSONObject txtColor = titleData.getJSONObject("txtColor");
                                TextView titleView = nativeAdView.findViewById(R.id.ad_title);
                                titleView.setTextColor(Color.argb(txtColor.getInt("a"), txtColor.getInt("r"), txtColor.getInt("g"), txtColor.getInt("b")));

                                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(titleData.getInt("width"), titleData.getInt("height"));
                                titleParams.leftMargin = titleData.getInt("x");
                                titleParams.topMargin = titleData.getInt("y");
                                titleView.setLayoutParams(titleParams);
                            }else{
                                View titleView = nativeAdView.findViewById(R.id.ad_title);
                                titleView.setVisibility(View.INVISIBLE);
                            }

                            if(adData.has("body")) {
                                JSONObject bodyData = adData.getJSONObject("body");
                                JSONObject txtColor = bodyData.getJSONObject("txtColor");
                                TextView bodyView = nativeAdView.findViewById(R.id.ad_body);
                                bodyView.setTextColor(Color.argb(txtColor.getInt("a"), txtColor.getInt("r"), txtColor.getInt("g"), txtColor.getInt("b")));

                                FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(bodyData.getInt("width"), bodyData.getInt("height"));
                                bodyParams.leftMargin = bodyData.getInt("x");
                                bodyParams.topMargin = bodyData.getInt("y");
                                bodyView.setLayoutParams(bodyParams);
                            }else{
                                View bodyView = nativeAdView.findViewById(R.id.ad_body);
                                bodyView.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Binds the ad to the view once every asset view has been assigned and
                        // laid out.
                        nativeAdView.setNativeAd(nativeAd);
                        if(nativeAdViewParams != null) {
                            content.addView(nativeAdView, nativeAdViewParams);
                        }else{
                            content.addView(nativeAdView);
                        }
                    }catch (Exception ex){
                    }
                }
            });
            // True means the view was queued for the UI thread, not that it has already been
            // added.
            return true;
        }

        // When the ad could not be shown, a load is started if none is running, so a later call
        // can succeed.
        if(!isLoad) loadAd();
        return false;
    }

    public void hide(){
        Log.d(TAG, "hide");
        this_tmp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view is removed and destroyed only if one exists, but isUse is cleared
                    // in every case.
                    if (isUse && nativeAdView != null) {
                        ViewGroup content = this_tmp.findViewById(android.R.id.content);
                        content.removeView(nativeAdView);
                        nativeAdView.destroy();
                        nativeAdView = null;
                    }
                    isUse = false;

                    // Example: after the sixth show, or after any click, showNum is above 5 and
                    // hiding triggers a new load; otherwise a load happens only once the
                    // thirty-minute endTime has passed.
                    if(showNum > 5 || System.currentTimeMillis() > endTime){
                        loadAd();
                    }
                }catch (Exception ex){
                }
            }
        });
    }
}
