// Stand-in for the Mobile Ads SDK's load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error of a load for this unit id: only a blank id fails. */
    static LoadAdError forUnit(String unitId) {
        if (unitId == null || unitId.trim().isEmpty()) return new LoadAdError(1, "Invalid request: blank ad unit id");
        return null;
    }
}
