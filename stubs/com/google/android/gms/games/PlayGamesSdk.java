// Stand-in for Play Games services' SDK start. Each application it starts for is a new process on
// the device: the account is there and signed out.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (PlayGames.sdkContext != app) {
            PlayGames.sdkContext = app;
            PlayGames.setAccount(true);
        }
    }
}
