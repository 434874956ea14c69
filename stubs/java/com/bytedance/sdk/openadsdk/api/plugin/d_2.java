package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the Pangle plug-in context (obfuscated name kept): the plug-in's own context over
 * the app's.
 */
public class d_2 extends ContextWrapper {
    public d_2(Context base) {
        super(base);
    }
}
