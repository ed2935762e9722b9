/*
 * On create it points LogUtils at log.txt in the app's files folder, starts Common, GoogleGame and
 * GooglePay with this activity, and stores AdMobManage's singleton as the ad platform. Each static
 * ad method then just forwards to that platform. runJs posts a script string for the engine to
 * evaluate on its GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.pelneria.javascript.AdMobManage;
import com.pelneria.javascript.Common;
import com.pelneria.javascript.GoogleGame;
import com.pelneria.javascript.GooglePay;
import com.pelneria.javascript.LogUtils;
import com.pelneria.javascript.PlantAdManage;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. It starts the bridge's parts, and its static methods are what the script
 * calls for ads, since the script reaches static methods only.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so the static bridge methods can reach it; it is replaced on each onCreate with
     * whatever AdMobManage.getInstance returns.
     */
    private static PlantAdManage adManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the other parts are started, so they can already write to the file.
        LogUtils.init(new File(getFilesDir(), "log.txt"));
        Common.getInstance().init(this);
        GoogleGame.getInstance().init(this);
        GooglePay.getInstance().init(this);
        // Assigned before init; a script call that comes before the first onCreate would find this
        // field null.
        adManage = AdMobManage.getInstance();
        adManage.init(this);
    }

    /** Hands a script to the engine, on its GL thread. */
    public void runJs(final String js) {
        // evalString runs on the engine's thread; the Runnable captures js, hence final.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * The JSON lists slots per kind, each with an id and a rate, as in the tests'
     * {"banner":[{"id":"banner-1","rate":1}]}.
     */
    public static void initAd(String json) {
        adManage.initAd(json);
    }

    /**
     * Before initAd there are no slots, so this gives 0, as AdsTest checks.
     */
    public static int showBanner(int x, int y, int width, int height) {
        return adManage.showBanner(x, y, width, height);
    }

    public static void hideBanner(int id) {
        adManage.hideBanner(id);
    }

    public static int showMrecs(int x, int y, int width, int height) {
        return adManage.showMrecs(x, y, width, height);
    }

    public static void hideMrecs(int id) {
        adManage.hideMrecs(id);
    }

    public static boolean showInterstitial() {
        return adManage.showInterstitial();
    }

    public static boolean showReward() {
        return adManage.showReward();
    }

    public static int showNativeManual(int id, String data) {
        return adManage.showNativeManual(id, data);
    }

    public static void hideNativeManual(int id) {
        adManage.hideNativeManual(id);
    }
}
