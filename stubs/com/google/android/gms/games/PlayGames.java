// Stand-in for Play Games services: one device with one Play Games account, whose player id is
// made once, at random. While the device is offline its network calls fail. The clients throw
// IllegalStateException until PlayGamesSdk.initialize has run.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public final class PlayGames {
    static final Player PLAYER = new Player(UUID.randomUUID().toString());
    static Context sdkContext;
    static boolean hasAccount;
    static boolean signedIn;
    static boolean online = true;

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        checkSdk(activity);
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        checkSdk(activity);
        return new PlayersClient();
    }

    /** For a test's own call: takes the device's account off, or puts it back, signed out. */
    public static void setAccount(boolean present) {
        hasAccount = present;
        signedIn = false;
    }

    /** For a test's own call: takes the device off the network, or puts it back. */
    public static void setOnline(boolean up) {
        online = up;
    }

    private static void checkSdk(Activity activity) {
        if (sdkContext != activity.getApplicationContext()) {
            throw new IllegalStateException("PlayGamesSdk is not initialized");
        }
    }
}
