/*
 * Plays, in order, the calls a game script makes at start, as a runnable demo rather than a check;
 * nothing fails it unless a call throws.
 */
package com.pelneria.javascript;

import com.android.billingclient.api.a_2;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: Robolectric launches AppActivity as Android would, then this plays the game
 * script's calls at start and prints each with what it returned, then the scripts that came back.
 * Run with: mvn -B test -Dtest=ScriptExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptExample extends StartedApp {
    private static void call(String call, Object returned) {
        // idle first so work the call posted, and any scripts it caused, are done before printing;
        // a null value prints the call alone.
        idle();
        System.out.println(call + (returned == null ? "" : " -> " + returned));
    }

    @Test
    public void playTheGameScript() throws Exception {
        // The store's console lists what the game sells.
        a_2.addProduct("gem_small", "$0.99", "USD");
        a_2.addProduct("gem_big", "$4.99", "USD");
        // Products are listed before start, so start-up and the later queryPrice see them.
        start();
        call("Common.getMemInfo()", Common.getMemInfo());
        call("Common.getSystem()", Common.getSystem());
        // Gives getId's ad-id fetch time to finish, as CommonTest polls for.
        Thread.sleep(200);
        call("Common.getId()", Common.getId());
        // init before login, the order GoogleGameTest also uses.
        GoogleGame.init();
        call("GoogleGame.init()", null);
        GoogleGame.login();
        call("GoogleGame.login()", null);
        GooglePay.queryPrice("[\"gem_small\",\"gem_big\"]");
        call("GooglePay.queryPrice('[\"gem_small\",\"gem_big\"]')", null);
        // This flow is answered unpaid, since payNextFlow was not called.
        GooglePay.pay("order-1", "gem_small");
        call("GooglePay.pay('order-1', 'gem_small')", null);
        // initAd before any show; a show before it returns 0.
        AppActivity.initAd("{\"banner\":[{\"id\":\"banner-1\",\"rate\":1}],\"interstitial\":[{\"id\":\"inter-1\",\"rate\":1}],"
                + "\"reward\":[{\"id\":\"reward-1\",\"rate\":1}],\"manual\":[{\"id\":\"native-1\",\"rate\":1}]}");
        call("AppActivity.initAd(one slot of each kind)", null);
        // Each show is evaluated before call idles, so it sees the state left by the previous
        // call's idle, with the initAd loads already done.
        call("AppActivity.showBanner(0, 0, 320, 50)", AppActivity.showBanner(0, 0, 320, 50));
        call("AppActivity.showInterstitial()", AppActivity.showInterstitial());
        call("AppActivity.showReward()", AppActivity.showReward());
        call("AppActivity.showNativeManual(1, {600x300 at 0,100})",
                AppActivity.showNativeManual(1, "{\"width\":600,\"height\":300,\"x\":0,\"y\":100}"));
        System.out.println("\nScripts the game received:");
        for (String script : scripts()) System.out.println("  " + script);
    }
}
