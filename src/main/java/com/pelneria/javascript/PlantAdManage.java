/*
 * Lets AppActivity forward each script ad call to whichever platform it holds. init takes the
 * activity first; initAd then takes the JSON of slots, before any show.
 */
package com.pelneria.javascript;

import org.cocos2dx.javascript.AppActivity;

/**
 * An ad platform as the script sees it. Ids handed back are slot index + 1, 0 meaning none.
 */
public interface PlantAdManage {
    void init(AppActivity activity);

    void initAd(String json);

    int showBanner(int x, int y, int width, int height);

    void hideBanner(int id);

    int showMrecs(int x, int y, int width, int height);

    void hideMrecs(int id);

    boolean showInterstitial();

    boolean showReward();

    int showNativeManual(int id, String data);

    void hideNativeManual(int id);
}
