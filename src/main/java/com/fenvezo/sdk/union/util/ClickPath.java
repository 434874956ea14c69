/*
 * Holds one click's press and lift coordinates plus the ad's size. The constructor clones each
 * array, so later changes to the caller's arrays do not alter the stored path.
 */
package com.fenvezo.sdk.union.util;

/**
 * 一次点击的按下/抬起坐标（相对广告View与屏幕）及广告尺寸
 */
public class ClickPath {

    public float[] mPressXY;
    public float[] mLiftXY;
    public float[] mPressRawXY;
    public float[] mLiftRawXY;
    public int mAdWidth;
    public int mAdHeight;

    public ClickPath(float[] pressXY, float[] liftXY, float[] pressRawXY, float[] liftRawXY, int adWidth, int adHeight) {
        mPressXY = pressXY.clone();
        mLiftXY = liftXY.clone();
        mPressRawXY = pressRawXY.clone();
        mLiftRawXY = liftRawXY.clone();
        mAdWidth = adWidth;
        mAdHeight = adHeight;
    }
}
