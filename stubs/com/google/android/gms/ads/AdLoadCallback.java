// Stand-in for the Mobile Ads SDK's load callback of full-screen ads: a failed, b loaded.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void a(LoadAdError loadAdError) {
    }

    public void b(T ad) {
    }
}
