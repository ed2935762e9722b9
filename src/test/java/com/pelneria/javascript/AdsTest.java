/*
 * Robolectric tests of the ad path, from AppActivity's static calls down to views and scripts.
 * Each test rebuilds the manager, starts the activity and feeds initAd slot JSON. It then checks
 * the ids returned, the views added to the content view and the scripts sent to the engine. idle()
 * drains the main looper so posted UI work and load callbacks finish before an assert.
 */
package com.pelneria.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends StartedApp {
    /**
     * One slot of each kind with rate 1, so every id handed back for a single slot is 1.
     */
    private static final String SLOTS = "{\"banner\":[{\"id\":\"banner-1\",\"rate\":1}],"
            + "\"interstitial\":[{\"id\":\"inter-1\",\"rate\":1}],"
            + "\"reward\":[{\"id\":\"reward-1\",\"rate\":1}],"
            + "\"manual\":[{\"id\":\"native-1\",\"rate\":1}]}";
    private AppActivity activity;

    @Before
    public void freshManager() throws Exception {
        // The manager is a singleton: each test starts from a new one, as a new process would.
        Field instance = AdMobManage.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // start runs onCreate, which fetches the manager again and so gets the fresh one.
        activity = start();
    }

    /**
     * Finds the first direct child of the content view with the given type, or null; nested views
     * are not searched.
     */
    private <T extends View> T inContent(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    @Test
    public void initAdLoadsSlots() {
        AppActivity.initAd(SLOTS);
        idle();
        // By now both full-screen slots have finished loading, which their ready scripts prove.
        assertTrue(scripts().contains("window.FnSdkNative.adInterstitialState(true);"));
        assertTrue(scripts().contains("window.FnSdkNative.adRewardState(true);"));
    }

    @Test
    public void bannerShowsAtItsPlaceAndHides() {
        // No slots before initAd, so no id.
        assertEquals(0, AppActivity.showBanner(10, 20, 300, 50));
        AppActivity.initAd(SLOTS);
        idle();
        // Id 1 is slot index 0 + 1.
        assertEquals(1, AppActivity.showBanner(10, 20, 300, 50));
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) inContent(AdView.class).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        // Ids 0 and 2 name no shown banner, so the view stays in place.
        AppActivity.hideBanner(0);
        AppActivity.hideBanner(2);
        assertTrue(inContent(AdView.class) != null);
        // Called on the main thread, runOnUiThread runs at once, so the removal is done without an
        // idle.
        AppActivity.hideBanner(1);
        assertNull(inContent(AdView.class));
    }

    @Test
    public void bannerWithRateZeroIsNeverPicked() {
        AppActivity.initAd("{\"banner\":[{\"id\":\"b-1\",\"rate\":0},{\"id\":\"b-2\",\"rate\":1}]}");
        // b-1 has rate 0 and is passed over: the first show gets b-2, id 2, and with b-2 in use
        // the second gets 0.
        assertEquals(2, AppActivity.showBanner(0, 0, 300, 50));
        assertEquals(0, AppActivity.showBanner(0, 0, 300, 50));
    }

    @Test
    public void interstitialPlaysAndReloads() {
        AppActivity.initAd(SLOTS);
        idle();
        ShadowLog.clear();
        // The first call shows the ready ad. The second finds isUse set, returns false and starts
        // a load.
        assertTrue(AppActivity.showInterstitial());
        assertFalse(AppActivity.showInterstitial());
        idle();
        List<String> scripts = scripts();
        // The clear dropped the init scripts, so the first left is the not-ready message from the
        // show; after idle the reload has made the slot ready again.
        assertEquals("window.FnSdkNative.adInterstitialState(false);", scripts.get(0));
        assertEquals("window.FnSdkNative.adInterstitialState(true);", lastScript());
    }

    @Test
    public void rewardPlaysRewardsAndReloads() {
        AppActivity.initAd(SLOTS);
        idle();
        ShadowLog.clear();
        assertTrue(AppActivity.showReward());
        idle();
        List<String> scripts = scripts();
        // Watching to the end sends adRewardOver; the reload then reports ready again as the last
        // script.
        assertTrue(scripts.contains("window.FnSdkNative.adRewardOver();"));
        assertEquals("window.FnSdkNative.adRewardState(true);", lastScript());
    }

    @Test
    public void nativeShowsItsPartsAndHides() {
        AppActivity.initAd(SLOTS);
        idle();
        int id = AppActivity.showNativeManual(1, "{\"width\":600,\"height\":300,\"x\":5,\"y\":6,"
                + "\"title\":{\"width\":400,\"height\":40,\"x\":0,\"y\":0,\"txtColor\":{\"a\":255,\"r\":0,\"g\":0,\"b\":0}}}");
        // Slot index 0 + 1.
        assertEquals(1, id);
        NativeAdView view = inContent(NativeAdView.class);
        // Only the title part is in the JSON and it is filled. The call-to-action and the body,
        // left out, stay invisible.
        assertFalse(((TextView) view.findViewById(R.id.ad_title)).getText().toString().isEmpty());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ad_cta).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ad_body).getVisibility());
        // hideNativeManual(-1) still removes the view, as the assert shows.
        AppActivity.hideNativeManual(-1);
        assertNull(inContent(NativeAdView.class));
    }

    @Test
    public void clickedNativeReloadsOnHide() {
        AppActivity.initAd(SLOTS);
        idle();
        assertEquals(1, AppActivity.showNativeManual(1, "{\"width\":600,\"height\":300,\"x\":0,\"y\":0}"));
        // Hidden without a click, the ad is kept, and the next show gets the same slot again.
        AppActivity.hideNativeManual(1);
        assertEquals(1, AppActivity.showNativeManual(1, "{\"width\":600,\"height\":300,\"x\":0,\"y\":0}"));
        inContent(NativeAdView.class).findViewById(R.id.ad_cta).performClick();
        ShadowLog.clear();
        AppActivity.hideNativeManual(1);
        // After a click, hide starts a new load: the second AdMobNative log after the clear is
        // "load ad".
        assertEquals("load ad", ShadowLog.getLogsForTag("AdMobNative").get(1).msg);
    }

    @Test
    public void blankUnitRetriesWithBackoffAndNeverReady() {
        // The blank unit's loads fail, so the slot backs off: loads at 0 s, 2 s and 2 + 4 s make
        // three "load ad" logs after idleFor(6).
        AppActivity.initAd("{\"interstitial\":[{\"id\":\"\",\"rate\":1}]}");
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("AdMobInterstitial").stream().filter(l -> l.msg.equals("load ad")).count());
        idleFor(2 + 4);
        assertEquals(3, ShadowLog.getLogsForTag("AdMobInterstitial").stream().filter(l -> l.msg.equals("load ad")).count());
        assertFalse(scripts().contains("window.FnSdkNative.adInterstitialState(true);"));
        // No ad was ever ready, so show gives false.
        assertFalse(AppActivity.showInterstitial());
    }
}
