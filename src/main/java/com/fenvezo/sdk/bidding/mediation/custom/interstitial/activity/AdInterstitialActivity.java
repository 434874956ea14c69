/*
 * Full-screen activity that shows one interstitial ad taken from InterstitialAdRegistry by key and
 * index. start launches it with those values as extras and then finishes any page already showing
 * an ad under the same key, destroying that page's ad loader first. onCreate gives itself to the
 * registry entry, picks the ad by index and wraps the entry's interaction and video listeners, so
 * events reach them through this activity. On close it detaches the wrappers, resets the entry and
 * finishes. onDestroy drops all listener references.
 */
package com.fenvezo.sdk.bidding.mediation.custom.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.InterstitialAdRegistry;
import com.fenvezo.sdk.bidding.MediationInterstitialAd;
import com.fenvezo.sdk.bidding.R;
import com.fenvezo.sdk.bidding.base.AbstractFenvezoAd;
import com.fenvezo.sdk.bidding.listener.InterstitialAdEventListener;
import com.fenvezo.sdk.bidding.listener.VideoAdEventListener;
import com.fenvezo.sdk.bidding.util.FenvezoError;

public class AdInterstitialActivity extends Activity {

    private InterstitialAdEventListener interactionListener;
    private VideoAdEventListener videoListener;
    private MediationInterstitialAd interstitialAd;
    private String adKey;
    private int adIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the same slide animation pair that start applies when it closes the previous ad
        // page.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onCreate(savedInstanceState);
        // configureWindow calls requestWindowFeature, which Android only accepts before content is
        // added, so it must stay ahead of any view setup.
        configureWindow();
        adKey = getIntent().getStringExtra("key_ad_key");
        // -1 marks a missing index; an ad found with index -1 is shown without setShowIndex and
        // without the wrapped listeners.
        adIndex = getIntent().getIntExtra("key_ad_index", -1);
        // With no registry entry for the key, the activity finishes at once and shows nothing.
        if(InterstitialAdRegistry.getInstance().getAd(adKey)!=null){
            InterstitialAdRegistry.getInstance().getAd(adKey).setActivity(this);
            interstitialAd = InterstitialAdRegistry.getInstance().getAdByIndex(adKey,adIndex);
            // Listeners are wired only when an ad exists and a real index was passed.
            if(interstitialAd!=null && adIndex!=-1){
                interstitialAd.setShowIndex(adIndex);
                // The entry's listeners are copied into fields, and the wrappers read them through
                // the static getters. Once onDestroy nulls these fields, the wrappers stop passing
                // on events.
                interactionListener = InterstitialAdRegistry.getInstance().getAd(adKey).getInteractionListener();
                videoListener = InterstitialAdRegistry.getInstance().getAd(adKey).getVideoListener();
                interstitialAd.setInteractionListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdShow() {
                        if(getInteractionListener(AdInterstitialActivity.this)!=null){
                            getInteractionListener(AdInterstitialActivity.this).onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if(getInteractionListener(AdInterstitialActivity.this)!=null){
                            getInteractionListener(AdInterstitialActivity.this).onAdClick();
                        }
                        // After a click, the entry's pending shows are removed, but the page stays
                        // open until close.
                        if(InterstitialAdRegistry.getInstance().getAd(getAdKey(AdInterstitialActivity.this))!=null){
                            InterstitialAdRegistry.getInstance().getAd(getAdKey(AdInterstitialActivity.this)).removePendingShows();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if(getInteractionListener(AdInterstitialActivity.this)!=null){
                            getInteractionListener(AdInterstitialActivity.this).onAdClose();
                        }
                        // The wrappers are detached and the entry is reset only while the entry
                        // still exists. The activity finishes in either case.
                        if(InterstitialAdRegistry.getInstance().getAd(getAdKey(AdInterstitialActivity.this))!=null){
                            getInterstitialAd(AdInterstitialActivity.this).setInteractionListener(null);
                            getInterstitialAd(AdInterstitialActivity.this).setVideoAdEventListener(null);
                            InterstitialAdRegistry.getInstance().getAd(getAdKey(AdInterstitialActivity.this)).reset(true);
                        }
                        AdInterstitialActivity.this.finish();
                    }

                    @Override
                    public void onAdError(@NonNull FenvezoError error) {
                        if(getInteractionListener(AdInterstitialActivity.this)!=null){
                            getInteractionListener(AdInterstitialActivity.this).onAdError(error);
                        }
                    }
                });

                interstitialAd.setVideoAdEventListener(new VideoAdEventListener() {
                    @Override
                    public void onVideoAdStartPlay() {
                        if(getVideoListener(AdInterstitialActivity.this)!=null){
                            getVideoListener(AdInterstitialActivity.this).onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        if(getVideoListener(AdInterstitialActivity.this)!=null){
                            getVideoListener(AdInterstitialActivity.this).onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoError(int code, String error) {
                        if(getVideoListener(AdInterstitialActivity.this)!=null){
                            getVideoListener(AdInterstitialActivity.this).onVideoError(code, error);
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long total) {
                        if(getVideoListener(AdInterstitialActivity.this)!=null){
                            getVideoListener(AdInterstitialActivity.this).onProgressUpdate(current, total);
                        }
                    }

                    @Override
                    public void onVideoLoad() {
                        if(getVideoListener(AdInterstitialActivity.this)!=null){
                            getVideoListener(AdInterstitialActivity.this).onVideoLoad();
                        }
                    }
                });
                interstitialAd.showAd(this);
            }else{
                if(interstitialAd!=null){
                    interstitialAd.showAd(this);
                }else{
                    finish();
                }
            }
        }else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the fields stops any late wrapper call from reaching the caller's listeners,
        // and detaching from the ad releases its references to this activity.
        interactionListener = null;
        videoListener = null;
        if(interstitialAd!=null){
            interstitialAd.setInteractionListener(null);
            interstitialAd.setVideoAdEventListener(null);
        }
        interstitialAd = null;
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Does nothing beyond the default, so a new intent delivered to a running instance does
        // not change the ad being shown.
        super.onNewIntent(intent);

    }

    private void configureWindow(){
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public int getAdIndex() {
        return adIndex;
    }

    public MediationInterstitialAd getCurrentAd() {
        return interstitialAd;
    }

    /**
     * The new page is started before the old one is finished. Errors while destroying the old
     * loader are printed and swallowed, so the old page is still finished.
     */
    public static void start(Context context, String adKey, int adIndex){
        Intent intent = new Intent(context, AdInterstitialActivity.class);
        intent.putExtra("key_ad_key", adKey);
        intent.putExtra("key_ad_index", adIndex);
        context.startActivity(intent);
        //关闭之前正在展示广告的页面
        if(InterstitialAdRegistry.getInstance().getAd(adKey)!=null){
            AdInterstitialActivity showActivity = InterstitialAdRegistry.getInstance().getAd(adKey).getShowActivity();
            if(showActivity!=null){
                try {
                    if(showActivity.getCurrentAd()!=null){
                        AbstractFenvezoAd loader = showActivity.getCurrentAd().getAdLoader();
                        if(loader!=null){
                            loader.destroy();
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                showActivity.finish();
                // Applies the slide animation to the page being closed, matching the one used when
                // a page opens.
                showActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    /**
     * These static accessors read the fields of the given instance; after onDestroy, the listener
     * and ad getters return null.
     */
    public static InterstitialAdEventListener getInteractionListener(AdInterstitialActivity adInterstitialActivity) {
        return adInterstitialActivity.interactionListener;
    }

    public static MediationInterstitialAd getInterstitialAd(AdInterstitialActivity adInterstitialActivity) {
        return adInterstitialActivity.interstitialAd;
    }

    public static VideoAdEventListener getVideoListener(AdInterstitialActivity adInterstitialActivity) {
        return adInterstitialActivity.videoListener;
    }

    public static String getAdKey(AdInterstitialActivity adInterstitialActivity) {
        return adInterstitialActivity.adKey;
    }
}
