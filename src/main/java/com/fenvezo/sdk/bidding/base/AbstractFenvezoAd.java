/*
 * Base state for every ad object: a destroyed flag that guards a single call to the subclass
 * onDestroy hook, a shown flag, a creation time taken from elapsedRealtime for expiry checks, and
 * a mutable extra-info map.
 */
package com.fenvezo.sdk.bidding.base;

import android.os.SystemClock;

import com.fenvezo.sdk.bidding.api.IFenvezoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 所有ad的抽象父类
 * <p>
 */
public abstract class AbstractFenvezoAd implements IFenvezoAd {
    private boolean destroyed = false;
    private boolean adShown = false;

    private long createdTimeMillis;
    // 默认有效期30分钟
    private long lifeTimeMillis = 1800000L;

    protected  Map<String, Object> mExtraInfo = new HashMap<>();

    public AbstractFenvezoAd() {
        createdTimeMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Sets the flag before onDestroy runs, so repeated calls invoke the hook only the first time.
     */
    @Override
    public void destroy() {
        if (!isDestroyed()) {
            destroyed = true;
            onDestroy();
        }
    }

    public void putExtraInfo(String key, Object value){
        mExtraInfo.put(key, value);
    }

    public Map<String, Object> getExtraInfo() {
        return mExtraInfo;
    }

    public Object getExtraValue(String key){
        return mExtraInfo.get(key);
    }

    public abstract void onDestroy();

    public boolean hasAdShown() {
        return adShown;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Expired once the age reaches the lifetime: with the default 1800000 ms, an ad created at
     * 1000 ms counts as expired from 1801000 ms on, whatever the wall clock does.
     */
    public boolean isExpired() {
        return Math.abs(SystemClock.elapsedRealtime() - createdTimeMillis) >= lifeTimeMillis;
    }

    public void markAdShown() {
        adShown = true;
    }

    /**
     * Zero or negative values are ignored and the previous lifetime is kept.
     */
    public void setAdLifeTimeInMills(long lifeTimeMills) {
        if (lifeTimeMills > 0) {
            this.lifeTimeMillis = lifeTimeMills;
        }
    }
}
