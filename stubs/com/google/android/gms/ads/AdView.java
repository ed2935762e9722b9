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

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request) {
        // A blank id just loads nothing in this stub, while the SDK's loadAd throws
        // IllegalStateException when no unit id has been set.
        if (LoadAdError.forUnit(unitId) != null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) setBackgroundColor(Color.rgb(46, 125, 50));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
