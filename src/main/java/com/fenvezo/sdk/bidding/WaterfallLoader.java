/*
 * Declares a GroupAdLoader subclass that adds no behaviour of its own. Its constructor passes the
 * context, init config, ad request, slot request list, session and callback unchanged to
 * GroupAdLoader, so all loading logic is GroupAdLoader's.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;

import java.util.List;

class WaterfallLoader extends GroupAdLoader {

    public WaterfallLoader(Context context,
                           FenvezoBiddingInitConfig initConfig,
                           FenvezoAdRequest adRequest,
                           List<AdSlotRequest> requestList,
                           AdRequestSession session,
                           AdLoadCallback2<BiddingAdWrapper> callback) {
        super(context, initConfig, adRequest, requestList, session, callback);
    }
}
