// Stand-in for Play Games services' players client.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    /** A failed task while signed out or offline. */
    public Task<Player> getCurrentPlayer() {
        if (!PlayGames.signedIn || !PlayGames.online) return new Task<>(null, new IllegalStateException("not signed in"));
        return new Task<>(PlayGames.PLAYER, null);
    }
}
