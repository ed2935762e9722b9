/*
 * Signs the player into Play Games and passes the result to the game's JavaScript through the
 * activity's runJs. init(AppActivity) stores the activity, and the static init() then initializes
 * the Play Games SDK with it, so both must precede login. When the player is signed in, login can
 * request a server auth code for the web client id taken from resources. It then fetches the
 * current player and calls updateUI with the code, or null, and the player ID. When the player is
 * not signed in, login launches interactive sign-in and calls itself again on success. Every
 * failure branch, including an exception thrown while the flow is being set up, tells the script
 * to fall back to a guest login.
 */
package com.pelneria.javascript;

import android.util.Log;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.javascript.AppActivity;

public class GoogleGame {
    private static final String TAG = "GoogleGame";
    private static GoogleGame mInstance = null;
    /**
     * Shared by the static methods; null until init(AppActivity) runs.
     */
    private static AppActivity this_tmp;

    public static GoogleGame getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleGame();
        }
        return mInstance;
    }

    /**
     *
     * update ui
     *
     * @param serverAuthCode
     * @param playerId
     */
    private void updateUI(String serverAuthCode, String playerId) {
        // Update the user interface, passing the server auth code and player ID.
        Log.d(TAG, "updateUI.");
        // Concatenating a null serverAuthCode yields the text null inside the quotes, so the
        // script receives googleGameLogin("null", "<id>") when no code was obtained.
        String script = "window.FnSdkNative.googleGameLogin(\"" + serverAuthCode + "\", \"" + playerId + "\");";
        this_tmp.runJs(script);
    }

    public static void login() {
        Log.d(TAG, "login");
        try {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this_tmp);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                        // A failed check counts as not authenticated and goes to the sign-in
                        // branch.
                        boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());

                        LogUtils.writeToFile(TAG, "login check");

                        if (isAuthenticated) {
                            String web_client_id = this_tmp.getString(R.string.web_client_id);
                            Log.d(TAG, "web_client_id" + web_client_id);
                            // An empty web_client_id skips the server-side access request and goes
                            // straight to the player lookup.
                            if (!web_client_id.isEmpty()) {
                                // false is the forceRefreshToken flag, so no refresh token is
                                // requested.
                                gamesSignInClient.requestServerSideAccess(web_client_id, false)
                                        .addOnCompleteListener(task1 -> {
                                            if (task1.isSuccessful()) {
                                                String serverAuthCode = task1.getResult();
                                                LogUtils.writeToFile(TAG, "serverAuthToken is " + serverAuthCode);
                                                PlayGames.getPlayersClient(this_tmp).getCurrentPlayer().addOnCompleteListener(task2 -> {
                                                    if (task2.isSuccessful()) {
                                                        String playerId = task2.getResult().getPlayerId();
                                                        LogUtils.writeToFile(TAG, "player id is " + playerId);
                                                        GoogleGame.getInstance().updateUI(serverAuthCode, playerId);
                                                    } else {
                                                        LogUtils.writeToFile(TAG, "get player id error");
                                                        this_tmp.runJs("window.FnSdkNative.noLoginUseGuest();");
                                                    }
                                                });
                                            } else {
                                                LogUtils.writeToFile(TAG, "get token error");
                                                // A failed token request still reports the player
                                                // ID, with a null auth code.
                                                PlayGames.getPlayersClient(this_tmp).getCurrentPlayer().addOnCompleteListener(task2 -> {
                                                    if (task2.isSuccessful()) {
                                                        String playerId = task2.getResult().getPlayerId();
                                                        LogUtils.writeToFile(TAG, "player id is " + playerId);
                                                        GoogleGame.getInstance().updateUI(null, playerId);
                                                    } else {
                                                        LogUtils.writeToFile(TAG, "get player id error");
                                                        this_tmp.runJs("window.FnSdkNative.noLoginUseGuest();");
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                PlayGames.getPlayersClient(this_tmp).getCurrentPlayer().addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {
                                        String playerId = task1.getResult().getPlayerId();
                                        LogUtils.writeToFile(TAG, "player id is " + playerId);
                                        GoogleGame.getInstance().updateUI(null, playerId);
                                    } else {
                                        LogUtils.writeToFile(TAG, "get player id error");
                                        this_tmp.runJs("window.FnSdkNative.noLoginUseGuest();");
                                    }
                                });
                            }
                        } else {
                            LogUtils.writeToFile(TAG, "no login");
                            // Not signed in yet: ask the player to sign in and retry on success.
                            gamesSignInClient.signIn().addOnCompleteListener(task1 -> {
                                if (task1.isSuccessful() && task1.getResult().isAuthenticated()) {
                                    // Re-runs the check from the start, so the authenticated
                                    // branch then handles the code and player lookup.
                                    login();
                                } else {
                                    LogUtils.writeToFile(TAG, "more login error");
                                    this_tmp.runJs("window.FnSdkNative.noLoginUseGuest();");
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            // Only exceptions thrown while the flow is being started land here; failures inside
            // the listeners are handled in their own branches.
            LogUtils.writeToFile(TAG, "game login error");
            this_tmp.runJs("window.FnSdkNative.noLoginUseGuest();");
        }

    }

    /**
     * Uses this_tmp, so init(AppActivity) must run before this.
     */
    public static void init() {
        Log.d(TAG, "init login");
        PlayGamesSdk.initialize(this_tmp);
    }

    public void init(AppActivity app) {
        Log.d(TAG, "init");
        this_tmp = app;
    }
}
