/*
 * Declares what an ad exposes: text, image and action fields, a source, extra data as an object
 * and as JSON, auto-play and click flags, plus a settable tag and integer mode.
 */
package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * An ad's display data; AdInfo is the one kind.
 */
public interface AdModel {
    void setTag(String status);

    void setMode(int style);

    String getType();

    String getLabel();

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getButtonText();

    String getActionUrl();

    String getSource();

    Object getExtra();

    boolean isAutoPlay();

    JSONObject getExtraJson();

    boolean isClickable();

    String getTag();

    JSONObject getParamsJson();

    int getMode();
}
