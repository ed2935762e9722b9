// Stand-in for the Mobile Ads SDK's full-screen callback: a clicked, b dismissed, c failed to
// show, d impression, e shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void c(AdError adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
