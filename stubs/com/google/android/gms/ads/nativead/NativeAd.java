// Stand-in for the Mobile Ads SDK's native ad: fixed texts, a plain solid icon and media.
// a destroys; b advertiser, c body, d call to action, e headline, f icon, g media content.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    final AdListener adListener;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(21, 101, 192)));
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.rgb(239, 108, 0)));

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a() {
    }

    public String b() {
        return "Stand-in advertiser";
    }

    public String c() {
        return "A stand-in native ad.";
    }

    public String d() {
        return "Install";
    }

    public String e() {
        return "Stand-in ad";
    }

    public Image f() {
        return icon;
    }

    public MediaContent g() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void a(NativeAd ad);
    }

    /** An image asset: a() is its Drawable. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }
}
