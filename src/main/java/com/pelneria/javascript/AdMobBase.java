/*
 * Only fields, set by each slot's constructor; endTime is a System.currentTimeMillis value after
 * which a loaded, unused ad is dropped and reloaded.
 */
package com.pelneria.javascript;

import org.cocos2dx.javascript.AppActivity;

/**
 * The state of one ad slot, which AdMobManage reads to pick a slot. rate is its weight, isLoad
 * means a request is in flight, isReady that a loaded ad waits, isUse that it is being shown.
 */
public abstract class AdMobBase {
    protected AppActivity this_tmp;
    protected String unitId;
    protected int rate;
    protected boolean isReady;
    protected boolean isUse;
    protected boolean isLoad;
    protected long endTime;
}
