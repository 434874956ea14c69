/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bykv.vk.openvk.api.proto;

/** A mediation bidder object inside a loaded ad. */
public interface Bridge {
}
