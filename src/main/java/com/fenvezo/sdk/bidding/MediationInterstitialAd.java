/*
 * Wraps one interstitial loader, forwarding its callbacks to listeners and to BiddingReporter, and
 * can show a timed chain of other loaded interstitials after itself. buildChain picks chain
 * members from a ranked list, gives each a slot key and registers this ad in
 * InterstitialAdRegistry. showAd then starts AdInterstitialActivity for this ad and posts delayed
 * starts on the main handler for the rest. The slot group settings getMinPrice and getMaxPrice
 * serve as the chain length and the interval in seconds. Clicks, early closes, the app going to
 * the background and reset all stop the remaining scheduled starts.
 */
package com.fenvezo.sdk.bidding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.sdk.bidding.api.IInterstitialAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.listener.InterstitialAdEventListener;
import com.fenvezo.sdk.bidding.listener.VideoAdEventListener;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.activity.AdInterstitialActivity;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MediationInterstitialAd extends BiddingAdWrapper<CustomMediationInterstitialLoader> implements IInterstitialAd, VideoAdEventListener2 {
    /**
     * Ads shown after this one. Only buildChain fills it, and reset clears it; an empty chain
     * makes showAd show this ad alone.
     */
    private final List<MediationInterstitialAd> adChain = new CopyOnWriteArrayList<>();
    /**
     * Stays empty until buildChain runs generateSlotKey; while empty, getShowOrder returns -1.
     */
    private String slotKey = "";
    private InterstitialAdEventListener interactionListener;
    private VideoAdEventListener videoListener;
    /**
     * Seconds since the epoch, set when a chain starts; callAdClose measures the close window from
     * it.
     */
    private long lastShowTime;
    private long biddingPrice;
    private boolean showing = false;
    private AdInterstitialActivity activity = null;
    /**
     * -1 means no chain position has been selected yet; selectAt and setShowIndex change it.
     */
    private final AtomicInteger showIndex = new AtomicInteger(-1);
    /**
     * showAd installs this as the process-wide lifecycle listener. Going to the background
     * mid-chain ends the chain and closes its activity.
     */
    private FenvezoInitProvider.ActivityCallback initProvider = new FenvezoInitProvider.ActivityCallback() {
        @Override
        public void onBackground() {
            if (showing) {
                // false keeps the activity reference, so the lines below can still finish it.
                reset(false);

                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }

                activity = null;
            }
        }

        @Override
        public void onForeground() {

        }
    };

    public MediationInterstitialAd(int slotIndex, FenvezoAdRequest request, AdSlotRequest slot, CustomMediationInterstitialLoader loader, Releasable recycle) {
        super(slotIndex, request, slot, loader, recycle);

        // Routes the loader's events to the call* methods of this class.
        adInstance.setActionCallback(this);
    }

    @Override
    public void callAdClick() {
        BiddingReporter.reportClick(this, adSourceType, adRequest, slotConfig);

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }

        if (slotConfig != null && slotConfig.getGroup() != null && slotConfig.getGroup().isEnabled()) {
            // Example: getMinPrice 3 with a chain of 2 gives min(2, 2) = 2 > 0, so a click cancels
            // the chain's pending starts. With getMinPrice 1 the value is 0 and nothing is
            // cancelled.
            int allowMinPrice = Math.min(slotConfig.getGroup().getMinPrice() - 1, adChain.size());
            if (allowMinPrice > 0) {
                removePendingShows();
            }
        }
    }

    @Override
    public void callAdClose() {
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The activity stays open only when both this ad's showIndex and the activity's own ad
            // index are 0.
            if (showIndex.get() != 0 || activity.getAdIndex() != 0) {
                activity.finish();
            }
        }

        if (slotConfig != null && slotConfig.getGroup() != null && slotConfig.getGroup().isEnabled()) {
            int allowMinPrice = Math.min(slotConfig.getGroup().getMinPrice() - 1, adChain.size());
            if (allowMinPrice > 0) {
                // Both sides are in seconds. Example: getMaxPrice 5 and a close 3 s after the
                // chain started gives 3 < 5, so the whole chain is reset and the activity
                // reference dropped.
                if (System.currentTimeMillis() / 1000 - lastShowTime < slotConfig.getGroup().getMaxPrice()) {
                    reset(true);
                }
            }
        }
    }

    @Override
    public void callAdError(int errorCode, String errorMsg) {
        // Every show failure is reported as -2012, with the adapter's own code and message
        // attached as the extra error.
        FenvezoError error = new FenvezoError(-2012, "Dsp ad show error!");
        error.setExtraError(errorCode, errorMsg);
        BiddingReporter.reportError(this, adSourceType, adRequest, slotConfig, error);

        if (interactionListener != null) {
            interactionListener.onAdError(error);
        }
    }

    @Override
    public void callAdShow() {
        BiddingReporter.reportView(this, adSourceType, adRequest, slotConfig);

        if (interactionListener != null) {
            interactionListener.onAdShow();
        }

        // Called after the view has been reported and the listener told.
        recycle();
    }

    @Override
    public void callProgressUpdate(long currentPosition, long duration) {
        if (videoListener != null) {
            videoListener.onProgressUpdate(currentPosition, duration);
        }
    }

    @Override
    public void callVideoAdComplete() {
        if (videoListener != null) {
            videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void callVideoAdStartPlay() {
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void callVideoError(int errorCode, String errorMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(errorCode, errorMsg);
        }
    }

    @Override
    public void callVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad();
        }
    }

    /**
     * Gives a 1-based position: showIndex -1 gives 0, index 0 gives 1. It returns -1 for an ad
     * that never got a slot key from buildChain.
     */
    public int getShowOrder() {
        if (!TextUtils.isEmpty(slotKey)) {
            return showIndex.get() + 1;
        }

        return -1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extraInfo = super.getExtraInfo();
        if (extraInfo != null) {
            // Adds slotConfig.expireTime to the map returned by the superclass, under the key
            // "ad_source".
            extraInfo.put("ad_source", slotConfig.expireTime);
        }

        return extraInfo;
    }

    public InterstitialAdEventListener getInteractionListener() {
        return interactionListener;
    }

    public CustomMediationInterstitialLoader getAdLoader() {
        return adInstance;
    }

    @Override
    public boolean isValid() {
        if (adInstance != null) {
            return adInstance.isValid();
        }

        return false;
    }

    public AdInterstitialActivity getShowActivity() {
        return activity;
    }

    public String getSlotKeyValue() {
        return slotKey;
    }

    public VideoAdEventListener getVideoListener() {
        return videoListener;
    }

    public void removePendingShows() {
        // Passing null removes every pending runnable and message on the shared main handler,
        // including any not posted by this class.
        ThreadUtil.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setInteractionListener(InterstitialAdEventListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setVideoAdEventListener(VideoAdEventListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (adInstance != null) {
            // Shows directly through the loader when grouping is off, no chain was built, or a
            // chain is already showing.
            if (slotConfig == null || slotConfig.getGroup() == null || !slotConfig.getGroup().isEnabled() || adChain.isEmpty() || showing) {
                adInstance.showAd(activity);
            } else {
                showing = true;

                // The start time is recorded only while no chain position is selected, so a
                // restarted chain keeps its first timestamp.
                if (showIndex.get() == -1) {
                    lastShowTime = System.currentTimeMillis() / 1000;
                }

                // The listener is a single static slot, so the chain started last receives the
                // background events.
                FenvezoInitProvider.lifecycleListener = initProvider;

                showChain(activity);
            }
        }
    }

    public MediationInterstitialAd selectAt(int index) {
        // Example with a chain of 2: selectAt(1) records 1 and returns the second chain ad. While
        // showIndex is -1, an out-of-range index returns this ad; after a position is selected, it
        // returns null.
        if ( 0 <= index &&  index < adChain.size()) {
            showIndex.set(index);
            return adChain.get(index);
        } else {
            if (showIndex.get() == -1) {
                return this;
            } else {
                return null;
            }
        }
    }

    public void setShowIndex(int showIndex) {
        this.showIndex.set(showIndex);
    }

    public void loadAd(Context context, ICustomMediationAdConfig adConfig, LoadCallback2 callback) {
        adInstance.loadInner(context, adRequest, adConfig, new LoadCallback2() {
            @Override
            public void callLoadFailed(int errCode, String errMsg) {
                callback.callLoadFailed(errCode, errMsg);
            }

            @Override
            public void callLoadSuccess() {
                // For bidding slots, the loader's bidding price is stored through setSlotIndex
                // before the caller's success callback runs, so the caller can read it.
                if (getSlotConfig(MediationInterstitialAd.this).isBidding()) {
                    setSlotIndex(MediationInterstitialAd.this, ((CustomMediationInterstitialLoader) getLoader(MediationInterstitialAd.this)).getBiddingPrice());
                }

                callback.callLoadSuccess();
            }
        });
    }

    public void showChain(Activity activity) {
        // Cleared so that the activity started below can register itself through setActivity or
        // setActivityOf.
        this.activity = null;

        int allowMinPrice = 0;
        int allowMaxDelay = 0;
        if (slotConfig != null && slotConfig.getGroup() != null && slotConfig.getGroup().isEnabled()) {
            allowMinPrice = slotConfig.getGroup().getMinPrice();
            // Seconds to milliseconds. Example: getMinPrice 3, getMaxPrice 5 and a chain of 2 post
            // starts for indexes 0 and 1 at 5000 ms and 10000 ms.
            allowMaxDelay =  slotConfig.getGroup().getMaxPrice() * 1000;
        }


        // Index -1 starts this ad itself as the head of the chain.
        AdInterstitialActivity.start(activity, slotKey, -1);
        // Drops starts still pending from an earlier chain before posting new ones.
        ThreadUtil.mainHandler.removeCallbacksAndMessages(null);
        final Activity activity2 = activity;
        // Each further ad of the chain is shown one interval after the previous one.
        for (int i=0;i<Math.min(allowMinPrice - 1, adChain.size());i++) {
            final int index = i;
            ThreadUtil.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // reset removes the registry entry, so a start that runs after reset cancels
                    // all remaining posts instead of showing.
                    if (InterstitialAdRegistry.getInstance().getAd(getSlotKey(MediationInterstitialAd.this)) != null) {
                        // Stores the current time in milliseconds in this ad's biddingPrice.
                        setLastShowTime(MediationInterstitialAd.this, System.currentTimeMillis());
                        // Prefers the activity now registered on the head ad as the launch
                        // context, falling back to the activity passed to showAd.
                        if (getActivity(InterstitialAdRegistry.getInstance().getAd(getSlotKey(MediationInterstitialAd.this))) != null) {
                            AdInterstitialActivity.start(getActivity(InterstitialAdRegistry.getInstance().getAd(getSlotKey(MediationInterstitialAd.this))), getSlotKey(MediationInterstitialAd.this), index);
                        } else {
                            AdInterstitialActivity.start(activity2, getSlotKey(MediationInterstitialAd.this), index);
                        }
                    } else {
                        removePendingShows();
                    }
                }
            }, (long) allowMaxDelay * (i+1));
        }
    }

    public static long setLastShowTime(MediationInterstitialAd ad, long timestamp){
        // Writes biddingPrice and returns the same timestamp.
        ad.biddingPrice = timestamp;
        return timestamp;
    }

    public void buildChain(List<IInterstitialAd> topList) {
        int allowMinPrice = 0;
        if (slotConfig != null && slotConfig.getGroup() != null && slotConfig.getGroup().isEnabled()) {
            allowMinPrice = slotConfig.getGroup().getMinPrice();
        }

        // With getMinPrice 1 or less no chain is built and the slot key stays empty.
        if (allowMinPrice <= 1) {
            return ;
        }

        generateSlotKey(0);
        if (topList != null) {
            // Registered under the key just generated, which is the key the scheduled starts in
            // showChain look up.
            InterstitialAdRegistry.getInstance().registerAd(this);
            adChain.clear();
            // topList must hold at least one element here. With one candidate, or a chain length
            // of one, the chain is just the first entry, whatever its loader.
            if (topList.size() == 1 || allowMinPrice == 2) {
                adChain.add((MediationInterstitialAd) topList.get(0));
                ((MediationInterstitialAd) topList.get(0)).generateSlotKey(adChain.size());
                ((MediationInterstitialAd) topList.get(0)).getAdLoader().getClass();

                return ;
            }

            int index = -1;
            boolean indexIsLast = false;
            // Scans every entry but the last, adding allowed loaders and noting the first
            // disallowed position. Example: getMinPrice 4 and [A ok, B not, C ok, D ok] adds A,
            // notes B at 1, adds C and then breaks.
            for (int i=0;i<topList.size()-1;i++) {
                IInterstitialAd ad = topList.get(i);
                if (ad instanceof MediationInterstitialAd) {
                    String adClazZName = ((MediationInterstitialAd) ad).getAdLoader().getClass().getSimpleName();
                    if (isAllowedLoader(adClazZName)) {
                        adChain.add((MediationInterstitialAd) ad);
                        ((MediationInterstitialAd) ad).generateSlotKey(adChain.size());
                    } else {
                        if (index == -1) {
                            index = i;
                        }
                    }

                    // Stops at getMinPrice - 2 members, leaving room for the ad added after the
                    // loop.
                    if (adChain.size() >= allowMinPrice - 2) {
                        break;
                    }
                }
            }

            // Fills the remaining place. In the example, D is skipped because the chain already
            // holds 2, and B at the noted index is added, giving A, C, B.
            if (adChain.size() < (allowMinPrice - 1)) {
                if (adChain.isEmpty()) {
                    if (isAllowedLoader(((MediationInterstitialAd) topList.get(0)).getAdLoader().getClass().getSimpleName())) {
                        adChain.add((MediationInterstitialAd) topList.get(0));
                        ((MediationInterstitialAd) topList.get(0)).generateSlotKey(adChain.size());

                        if (adChain.size() < (allowMinPrice - 2)) {
                            adChain.add((MediationInterstitialAd) topList.get(topList.size() - 1));
                            ((MediationInterstitialAd) topList.get(topList.size() - 1)).generateSlotKey(adChain.size());
                        }

                        return ;
                    }

                    // With no allowed ad found, the last entry is added when allowed and there is
                    // room, and then the first entry is always appended.
                    if (isAllowedLoader(((MediationInterstitialAd) topList.get(topList.size() - 1)).getAdLoader().getClass().getSimpleName())) {
                        if (adChain.size() < (allowMinPrice - 2)) {
                            adChain.add((MediationInterstitialAd) topList.get(topList.size() - 1));
                            ((MediationInterstitialAd) topList.get(topList.size() - 1)).generateSlotKey(adChain.size());
                        }
                    }

                    adChain.add((MediationInterstitialAd) topList.get(0));
                    ((MediationInterstitialAd) topList.get(0)).generateSlotKey(adChain.size());
                    ((MediationInterstitialAd) topList.get(0)).getAdLoader().getClass();
                } else {
                    // With no disallowed ad seen, the last entry becomes the final member;
                    // indexIsLast keeps it from being added twice.
                    if (index == -1) {
                        index = topList.size() - 1;
                        indexIsLast = true;
                    }

                    // Otherwise the last entry joins before the noted ad, but only when allowed
                    // and the chain is still below getMinPrice - 2.
                    if (!indexIsLast && isAllowedLoader(((MediationInterstitialAd) topList.get(topList.size() - 1)).getAdLoader().getClass().getSimpleName())
                            && adChain.size() < (allowMinPrice - 2)) {
                        adChain.add((MediationInterstitialAd) topList.get(topList.size() - 1));
                        ((MediationInterstitialAd) topList.get(topList.size() - 1)).generateSlotKey(adChain.size());
                    }

                    adChain.add((MediationInterstitialAd) topList.get(index));
                    ((MediationInterstitialAd) topList.get(index)).generateSlotKey(adChain.size());
                    ((MediationInterstitialAd) topList.get(index)).getAdLoader().getClass();
                }
            }
        }
    }

    private void generateSlotKey(int index) {
        if (this.slotConfig != null) {
            // The format is slotId_millis_index. The head uses index 0 and chain members use their
            // 1-based chain size at insertion, so keys made in the same millisecond still differ.
            slotKey = slotConfig.getSlotId() + "_" + System.currentTimeMillis() + "_" + index;
        } else {
            slotKey = "_" + System.currentTimeMillis() + "_" + index;
        }
    }

    // Baidu and Pangle interstitial loaders are kept out of the show chain.
    public boolean isAllowedLoader(String name) {
        if ("BaiduInterstitialAdLoader".equals(name)) {
            return false;
        } else if ("PangleInterstitialAdLoader".equals(name)) {
            return false;
        }

        return true;
    }

    public void reset(boolean resetActivity) {
        // Ends the chain completely: state, chain, listeners and registry entry are cleared, the
        // loader is destroyed, all pending main-handler posts are removed and the background
        // callback is dropped.
        showing = false;
        showIndex.set(-1);
        lastShowTime = 0;
        adChain.clear();
        this.interactionListener = null;
        this.videoListener = null;
        if (resetActivity) {
            this.activity = null;
        }
        // Removing the key makes any start already posted by showChain cancel instead of showing.
        InterstitialAdRegistry.getInstance().removeAd(slotKey);
        this.adInstance.destroy();
        removePendingShows();
        this.initProvider = null;
    }

    /**
     * Static accessors like this one let the runnables and callbacks above read and write the
     * fields of a given ad.
     */
    public static AdInterstitialActivity setActivityOf(MediationInterstitialAd ad, AdInterstitialActivity activity){
        ad.activity = activity;
        return activity;
    }

    public void setActivity(AdInterstitialActivity activity) {
        this.activity = activity;
    }

    public static boolean isShowing(MediationInterstitialAd ad){
        return ad.showing;
    }

    public static AdInterstitialActivity getActivity(MediationInterstitialAd ad){
        return ad.activity;
    }

    public static int setSlotIndex(MediationInterstitialAd ad, int index){
        // Stores the value in the inherited fixedPrice field; loadAd passes the loader's bidding
        // price here.
        ad.fixedPrice = index;
        return index;
    }

    public static AdSlotRequest getSlotConfig(MediationInterstitialAd ad){
        return ad.slotConfig;
    }

    public static String getSlotKey(MediationInterstitialAd ad){
        return ad.slotKey;
    }

    public static BiddingAdInstance getLoader(MediationInterstitialAd ad){
        return ad.adInstance;
    }
}
