/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import com.fenvezo.stub.ads.StubAds;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** What every Baidu ad shares: its placement, its floor, its price and the bidding notices. */
abstract class BdAdBase {
    final String placeId;
    int bidFloor;

    BdAdBase(String placeId) {
        this.placeId = placeId;
    }

    /** Fills only when the placement has ads and its eCPM reaches the floor. */
    boolean fills() {
        return StubAds.fills(placeId) && StubAds.ecpm(placeId) >= bidFloor;
    }

    public void setBidFloor(int floor) {
        bidFloor = floor;
    }

    public String getECPMLevel() {
        return String.valueOf(StubAds.ecpm(placeId));
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) {
        StubAds.notice(placeId, true);
        if (l != null) l.onBiddingResult(true, "", new HashMap<>());
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) {
        StubAds.notice(placeId, false);
        if (l != null) l.onBiddingResult(true, "", new HashMap<>());
    }
}
