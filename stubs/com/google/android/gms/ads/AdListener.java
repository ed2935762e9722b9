// Stand-in for the Mobile Ads SDK's ad listener: e closed, g failed to load, h impression,
// j loaded, t opened, D swipe-clicked, onAdClicked clicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void D() {
    }

    public void e() {
    }

    public void g(LoadAdError loadAdError) {
    }

    public void h() {
    }

    public void j() {
    }

    public void t() {
    }

    public void onAdClicked() {
    }
}
