package com.fenvezo.ads.union;

import org.json.JSONObject;

public class AdInfo implements AdModel {
    public String title;
    public boolean clickable; //是否可点击
    public String description;
    public String imageUrl;
    public String buttonText;
    public String source;
    public String actionUrl;
    public String iconUrl;
    public String packageName;
    public String type;
    public String deepLink;
    public Object extra;
    public boolean autoPlay;
    public boolean enabled;
    public boolean preload;
    public String trackingId;
    public String label;

    @Override
    public void setTag(String status) {

    }

    @Override
    public void setMode(int style) {

    }

    public AdInfo(Builder builder) {
        title = Builder.getTitle(builder);
        clickable = Builder.isClickable(builder);
        description = Builder.getDescription(builder);
        imageUrl = Builder.getImageUrl(builder);
        buttonText = Builder.getButtonText(builder);
        source = Builder.getSource(builder);
        actionUrl = Builder.getActionUrl(builder);
        iconUrl = Builder.getIconUrl(builder);
        packageName = Builder.getPackageName(builder);
        type = Builder.getType(builder);
        deepLink = Builder.getDeepLink(builder);
        extra = Builder.getExtra(builder);
        autoPlay = Builder.isAutoPlay(builder);
        enabled = Builder.isEnabled(builder);
        preload = Builder.isPreload(builder);
        trackingId = Builder.getTrackingId(builder);
        label = Builder.getLabel(builder);
    }

    public AdInfo() {
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    public static final class Builder {

        public String title;
        public boolean clickable;
        public String description;
        public String imageUrl;
        public String buttonText;
        public String source;
        public String actionUrl;
        public String iconUrl;
        public String packageName;
        public String type;
        public String deepLink;
        public Object extra;
        public boolean autoPlay;
        public boolean enabled;
        public boolean preload;
        public String trackingId;
        public String label;

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static String getImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static String getTrackingId(Builder builder) {
            return builder.trackingId;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isPreload(Builder builder) {
            return builder.preload;
        }

        public static String getIconUrl(Builder builder) {
            return builder.iconUrl;
        }

        public static String getActionUrl(Builder builder) {
            return builder.actionUrl;
        }

        public static boolean isClickable(Builder builder) {
            return builder.clickable;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getDeepLink(Builder builder) {
            return builder.deepLink;
        }

        public static Object getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getButtonText(Builder builder) {
            return builder.buttonText;
        }

        public static boolean isAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
