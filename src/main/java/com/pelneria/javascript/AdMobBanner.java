/*
 * Both show and hide post their work to the UI thread, so adView is only touched there. isUse is
 * set at once on the caller's thread in show, but in hide it is cleared only later, when the
 * posted removal runs.
 */
package com.pelneria.javascript;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.javascript.AppActivity;

/**
 * One banner slot. A banner loads only when shown: show places a new banner view at x, y in the
 * content view and loads it; hide removes and destroys it. The slot is in use while shown.
 */
public class AdMobBanner extends AdMobBase {
    private static final String TAG = "AdMobBanner";
    /**
     * The view of the current showing, created anew by each show and set back to null by hide.
     */
    private AdView adView;

    public AdMobBanner(AppActivity this_tmp, String unitId, int rate) {
        this.this_tmp = this_tmp;
        this.unitId = unitId;
        this.rate = rate;
        isReady = false;
        isUse = false;
        isLoad = false;
        endTime = 0;
    }

    public void show(int x, int y, int width, int height) {
        Log.d(TAG, "show");
        // Set before the post, so the slot counts as taken as soon as show returns, before the
        // view exists.
        isUse = true;
        this_tmp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = this_tmp.findViewById(android.R.id.content);
                adView = new AdView(this_tmp);
                adView.setAdUnitId(unitId);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // Margins on FrameLayout params act as the top-left position: x=10, y=20 puts the
                // banner 10 px from the left and 20 px from the top of the content view.
                params.leftMargin = x;
                params.topMargin = y;
                content.addView(adView, params);
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void hide() {
        Log.d(TAG, "hide");
        this_tmp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when hide comes before any show or a second time; then only the in-use flag
                // is cleared.
                if (adView != null) {
                    ViewGroup content = this_tmp.findViewById(android.R.id.content);
                    content.removeView(adView);
                    adView.destroy();
                    adView = null;
                }
                // Cleared only after the view is gone, so the slot reads as in use until the
                // removal has run.
                isUse = false;
            }
        });
    }
}
