// Stand-in for the Mobile Ads SDK's native ad: fixed texts, a plain solid icon and media.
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

    public void destroy() {
    }

    /**
     * Every asset is always present in this stub; in the SDK these getters, advertiser and icon
     * among them, may return null.
     */
    public String getAdvertiser() {
        return "Stand-in advertiser";
    }

    public String getBody() {
        return "A stand-in native ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** An image asset. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
