// Stand-in for Play Games services' players client.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    /** The current player; a failed task while signed out or offline. */
    public Task<Player> a() {
        if (!PlayGames.signedIn || !PlayGames.online) return new Task<>(null, new IllegalStateException("not signed in"));
        return new Task<>(PlayGames.PLAYER, null);
    }
}
