// Stand-in for Play Games services' sign-in client, on the one account of PlayGames.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(PlayGames.signedIn), null);
    }

    /** False when the device has no account, a failed task when it is offline. */
    public Task<AuthenticationResult> signIn() {
        if (!PlayGames.online) return new Task<>(null, new IllegalStateException("network error"));
        // No sign-in screen is shown, unlike Play Games, and with the account present the player
        // is signed in at once.
        if (PlayGames.hasAccount) PlayGames.signedIn = true;
        return new Task<>(new AuthenticationResult(PlayGames.signedIn), null);
    }

    /** A new server auth code for a signed-in player and a non-empty client id. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (!PlayGames.signedIn || !PlayGames.online || serverClientId.isEmpty()) {
            return new Task<>(null, new IllegalStateException("no server auth code"));
        }
        return new Task<>(UUID.randomUUID().toString(), null);
    }
}
