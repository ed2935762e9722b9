/*
 * Robolectric tests of the Play Games login. After start and GoogleGame.init, login sends
 * googleGameLogin with an auth code and the player id, or noLoginUseGuest on any failure. The
 * PlayGames stub's account and online flags choose which path is taken.
 */
package com.pelneria.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.PlayGames;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameTest extends StartedApp {
    private static final String GUEST = "window.FnSdkNative.noLoginUseGuest();";

    @Test
    public void loginSignsInAndSendsCodeAndPlayer() {
        AppActivity activity = start();
        GoogleGame.init();
        GoogleGame.login();
        idle();
        String playerId = PlayGames.getPlayersClient(activity).getCurrentPlayer().getResult().getPlayerId();
        String login = lastScript();
        // The code must be 36 lowercase hex digits and dashes, the length of a UUID string, and
        // the id must be the stub's current player.
        assertTrue(login, login.matches("window\\.FnSdkNative\\.googleGameLogin\\(\"[0-9a-f-]{36}\", \"" + playerId + "\"\\);"));
    }

    @Test
    public void loginWithoutAccountFallsBackToGuest() {
        start();
        GoogleGame.init();
        PlayGames.setAccount(false);
        GoogleGame.login();
        idle();
        assertEquals(GUEST, lastScript());
    }

    @Test
    public void loginFallsBackToGuestWhenATaskFails() {
        start();
        GoogleGame.init();
        try {
            // Signed out and offline: the sign-in prompt fails.
            PlayGames.setOnline(false);
            GoogleGame.login();
            idle();
            assertEquals(GUEST, lastScript());

            PlayGames.setOnline(true);
            GoogleGame.login();
            idle();
            // Signed in: the auth code comes, then the network drops before the player fetch.
            GoogleGame.login();
            // runOneTask runs only the next main-thread task, which delivers the auth code before
            // the network drops.
            shadowOf(Looper.getMainLooper()).runOneTask();
            PlayGames.setOnline(false);
            idle();
            assertEquals(GUEST, lastScript());
        } finally {
            // Reset in finally because the flag is set through a static method and would leak into
            // later tests.
            PlayGames.setOnline(true);
        }
    }

    @Test
    public void loginBeforeInitFallsBackToGuest() {
        start();
        // No init before login; the guest fallback covers that case too.
        GoogleGame.login();
        idle();
        assertEquals(GUEST, lastScript());
    }
}
