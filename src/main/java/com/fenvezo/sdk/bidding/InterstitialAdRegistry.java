package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import com.fenvezo.sdk.bidding.mediation.custom.interstitial.activity.AdInterstitialActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of interstitial ads keyed by each ad's slot key, so other code such as an
 * activity can look up the ad for a slot, pick one entry by index, or drop it. The single instance
 * is created lazily through a holder class on first getInstance.
 */
public class InterstitialAdRegistry {
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which the JVM's class initialization makes
         * happen once.
         */
        private static final InterstitialAdRegistry INSTANCE = new InterstitialAdRegistry();

        public static InterstitialAdRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static InterstitialAdRegistry getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * ConcurrentHashMap rejects null keys, which is why every method checks the key before
     * touching the map.
     */
    private final Map<String, MediationInterstitialAd> interstitialMap = new ConcurrentHashMap<>();

    /**
     * Detaches the stored ad from its activity by passing null before removing the entry; an empty
     * or null slot id is ignored.
     */
    public void removeAd(String slotId) {
        if (TextUtils.isEmpty(slotId)) return;
        if (interstitialMap.get(slotId) != null) {
            interstitialMap.get(slotId).setActivity((AdInterstitialActivity) null);
        }
        interstitialMap.remove(slotId);
    }

    private InterstitialAdRegistry() {
        //prevent instantiation
    }

    /**
     * Ads with an empty slot key are not stored; a second ad with the same key replaces the first.
     */
    public void registerAd(MediationInterstitialAd mediationInterstitialAd) {
        String slotId4Key = mediationInterstitialAd.getSlotKeyValue();
        if (!TextUtils.isEmpty(slotId4Key)) {
            interstitialMap.put(slotId4Key, mediationInterstitialAd);
        }
    }

    public MediationInterstitialAd getAd(String slotId4Key) {
        if (slotId4Key != null) {
            return interstitialMap.get(slotId4Key);
        }
        return null;
    }

    /**
     * Returns null when no ad is stored for the key; otherwise the index is passed through to
     * selectAt unchecked.
     */
    public MediationInterstitialAd getAdByIndex(String slotId4Key, int index) {
        if (slotId4Key != null && interstitialMap.get(slotId4Key) != null) {
            return interstitialMap.get(slotId4Key).selectAt(index);
        }
        return null;
    }
}
