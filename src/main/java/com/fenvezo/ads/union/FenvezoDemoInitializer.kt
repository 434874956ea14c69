/*
 * Builds the init configuration for the bidding SDK and then starts the SDK with it. The setup
 * enables personal recommendation and registers mediation app IDs keyed by numeric IDs. It also
 * attaches a channel and sub-channel with their own string map, plus a general extra-parameter
 * map, and turns on debug mode.
 */
package com.fenvezo.ads.union

import android.content.Context
import com.fenvezo.sdk.bidding.FenvezoBidding
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig
import com.fenvezo.sdk.bidding.config.FenvezoMediationConfig
import com.fenvezo.sdk.bidding.config.FenvezoTrafficSegmentInfo
import java.util.HashMap

object FenvezoDemoInitializer {
    fun initSdk(context: Context) {
        FenvezoBidding.setPersonalRecommend(true)
            
        // Each addMediation pairs a numeric key with an app ID string, and these pairs go into the
        // init config below.
        val mediationConfig = FenvezoMediationConfig.Builder()
            .addMediation(32, "YOUR_MEDIATION_APP_ID_32")
            .addMediation(34, "YOUR_MEDIATION_APP_ID_34")
            .addMediation(57, "YOUR_MEDIATION_APP_ID_57")
            .addMediation(85, "YOUR_MEDIATION_APP_ID_85")
            .addMediation(0, "YOUR_APP_ID")
            .build()
            
        // This map accepts any value type but is filled with strings, so "3" is passed as text,
        // not as a number.
        val extraParam = HashMap<String, Any>()
        extraParam["testKey"] = "testValue"
        extraParam["numberKey"] = "3"
        
        // Holds string values only; this map goes to the traffic segment info, not to the init
        // config.
        val extraParamMap = HashMap<String, String>()
        extraParamMap["testKey1"] = "testValue1"
        extraParamMap["numberKey1"] = "1"
        
        val fenvezoTrafficSegmentInfo = FenvezoTrafficSegmentInfo().apply {
            setChannel("channel_test")
            setSubChannel("sub_channel_test")
            setExtraParam(extraParamMap)
        }
        
        val config = FenvezoBiddingInitConfig.Builder()
            .setAppId("YOUR_APP_ID")
            .setDebug(true)
            .setExtraParam(extraParam)
            .setMediationConfig(mediationConfig)
            .setFenvezoTrafficSegmentInfo(fenvezoTrafficSegmentInfo)
            .build()
            
        // Runs last, after the personal-recommend flag is set and the config is fully built.
        FenvezoBidding.initialize(context, config)
    }
}
