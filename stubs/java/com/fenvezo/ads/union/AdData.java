package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * Stand-in for a Pangle SDK internal: an ad's settings and whether it may open the app from the
 * background.
 */
public class AdData {
    public JSONObject settings = new JSONObject();
    public boolean invokeAllowed;

    public boolean isInvokeAllowed() {
        return invokeAllowed;
    }
}
