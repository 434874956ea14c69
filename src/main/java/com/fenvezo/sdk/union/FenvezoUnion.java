/*
 * Static entry point for the union SDK. initialize queues setup on a thread pool and, once every
 * step succeeds, publishes a FenvezoUnionImpl in a volatile field. The ad getters read that field
 * and either report -20000 or delegate to the impl, which builds and starts a loader.
 * mInitializing and the published impl are the shared state that keep initialize from running
 * twice at once or running again after success. Ad requests work only once that publish has
 * happened, which is just before onInitSuccess is called.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.api.IFenvezoUnion;
import com.fenvezo.sdk.union.api.IAdsLoader;
import com.fenvezo.sdk.union.banner.api.IBannerAd;
import com.fenvezo.sdk.union.banner.req.FenvezoBannerAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.downloader.DownloadListenerHub;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.interstitial.req.FenvezoInterstitialAdRequest;
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
import com.fenvezo.sdk.union.splash.api.ISplashAd;
import com.fenvezo.sdk.union.splash.req.FenvezoSplashAdRequest;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.DeviceUtil;
import com.fenvezo.sdk.union.util.Log;

public class FenvezoUnion {

    /**
     * Null until background init succeeds and never reset afterwards; it is volatile so getters on
     * any thread see the pool thread's write, and the check-then-call reads in each getter see the
     * same object.
     */
    private static volatile IFenvezoUnion mFenvezoUnionImpl;

    /**
     * True from the moment initialize accepts a call until its background work finishes either
     * way; it is volatile because the pool thread clears it outside the class lock.
     */
    private static volatile boolean mInitializing;

    /**
     * Private so the class is used only through its static methods.
     */
    private FenvezoUnion() {
    }

    public static String getVersion() {
        return BuildConfig.FENVEZO_UNION_VERSION;
    }

    /**
     * A call while an earlier one is running or after one has succeeded returns at once, even with
     * another config or listener, and its listener is never called; after a failure the next call
     * starts again.
     */
    public static synchronized void initialize(@NonNull final Context context, @NonNull final SDKInitConfig initConfig,
            @Nullable final SDKInitListener initListener) {
        if (mFenvezoUnionImpl != null || mInitializing) {
            return;
        }
        // Set while holding the class lock and before the work is queued, so a second caller
        // waiting on the lock sees it even if the pool thread has not started.
        mInitializing = true;

        // Published only once the background work has set it up, so ad requests made during init
        // or after a failed init fail the null check.
        final IFenvezoUnion impl = new FenvezoUnionImpl();

        // The listener is called from inside this Runnable, so it runs on the pool's thread, not
        // the caller's; initialize itself returns without waiting.
        CustomThreadUtil.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any throwable from these setup steps skips the publish below, leaving the
                    // impl unreachable so getters keep reporting -20000.
                    impl.initialize(context, initConfig);
                    DeviceUtil.init(context, initConfig);
                    FenvezoInitializer.init(context);
                    Log.init(context.getApplicationContext(), initConfig.isDebug());
                    // Published before the listener runs, so an ad request made inside
                    // onInitSuccess finds the impl.
                    mFenvezoUnionImpl = impl;
                    mInitializing = false;
                    if (initListener != null) {
                        initListener.onInitSuccess();
                    }
                    DownloadListenerHub.getInstance();//初始化下载监听
                    DownloadFileUtil.init();
                } catch (Throwable throwable) {
                    // Cleared on failure so a later initialize call can try again with a fresh
                    // impl; the failed impl is dropped.
                    mInitializing = false;
                    if (initListener != null) {
                        // The message comes from getMessage, which can be null for some
                        // throwables.
                        initListener.onInitFailed(new FenvezoError(-20001, throwable.getMessage()));
                    }

                }
            }
        });
    }

    /**
     * Every getter reports -20000 to the listener and returns null when initialize was never
     * called or has not yet succeeded.
     */
    public static IAdLoader<FenvezoBannerAdRequest,IBannerAd> getBannerAd(
            @NonNull FenvezoBannerAdRequest adRequest, AdLoadListener<IBannerAd> adLoadListener) {
        if(mFenvezoUnionImpl == null){
            if(adLoadListener != null){
                adLoadListener.onAdLoadFailed(new FenvezoError(-20000, "SDK not initialized!"));
            }
            return null;
        }
        // Each call gets a new loader from the impl, which has already called load on it before
        // returning.
        return mFenvezoUnionImpl.getBannerAd(adRequest, adLoadListener);
    }

    public static IAdLoader<FenvezoInterstitialAdRequest,IInterstitialAd> getInterstitialAd(
            @NonNull FenvezoInterstitialAdRequest adRequest, AdLoadListener<IInterstitialAd> adLoadListener) {
        if(mFenvezoUnionImpl == null){
            if(adLoadListener != null){
                adLoadListener.onAdLoadFailed(new FenvezoError(-20000, "SDK not initialized!"));
            }
            return null;
        }
        return mFenvezoUnionImpl.getInterstitialAd(adRequest, adLoadListener);
    }

    public static IAdsLoader<FenvezoNativeAdRequest,INativeExpressAd> getNativeExpressAd(
            @NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeExpressAd> adLoadListener) {
        if (mFenvezoUnionImpl == null) {
            if (adLoadListener != null) {
                adLoadListener.onAdLoadFailed(new FenvezoError(-20000, "SDK not initialized!"));
            }
            return null;
        }
        return mFenvezoUnionImpl.getNativeExpressAd(adRequest, adLoadListener);
    }

    public static IAdsLoader<FenvezoNativeAdRequest,INativeRenderAd> getNativeRenderAd(
            @NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeRenderAd> adLoadListener) {
        if(mFenvezoUnionImpl == null){
            if(adLoadListener != null){
                adLoadListener.onAdLoadFailed(new FenvezoError(-20000, "SDK not initialized!"));
            }
            return null;
        }
        return mFenvezoUnionImpl.getNativeRenderAd(adRequest, adLoadListener);
    }

    public static IAdLoader<FenvezoSplashAdRequest,ISplashAd> getSplashAd(
            Context activityContext, @NonNull FenvezoSplashAdRequest adRequest, AdLoadListener<ISplashAd> adLoadListener) {
        Log.e("getSplashAd");
        if(mFenvezoUnionImpl == null){
            if(adLoadListener != null){
                adLoadListener.onAdLoadFailed(new FenvezoError(-20000, "SDK not initialized!"));
            }
            return null;
        }

        // Unlike the other getters, here the splash loader is given the caller's context rather
        // than the application context kept at init.
        return mFenvezoUnionImpl.getSplashAd(activityContext, adRequest, adLoadListener);
    }
}
