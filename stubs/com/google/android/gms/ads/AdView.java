// Stand-in for the Mobile Ads SDK's banner view: a banner that loads shows as a plain solid box.
// A blank unit id loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String unitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id. */
    public void c(String unitId) {
        this.unitId = unitId;
    }

    /** Loads a banner. */
    public void a(AdRequest request) {
        if (LoadAdError.forUnit(unitId) != null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) setBackgroundColor(Color.rgb(46, 125, 50));
        });
    }

    /** Destroys the banner. */
    public void d() {
        destroyed = true;
    }
}
