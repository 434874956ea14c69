/*
 * Describes how a native ad's views map onto a caller's layout: the Builder takes the layout
 * resource id up front and collects optional child view ids through chained setters, and build()
 * freezes them into an immutable FenvezoAdViewBinder exposed only through getters. Any id whose
 * setter was never called keeps the int default 0.
 */
package com.fenvezo.sdk.bidding.data;

/**
 * view binder of native AD
 */
public class FenvezoAdViewBinder {
    /**
     * Layout resource id; the only value the Builder requires at construction.
     */
    private final int layoutId;
    private final int titleId;
    /**
     * Filled from the Builder's descriptionTextId and read back through getDecriptionTextId.
     */
    private final int decriptionTextId;
    private final int callToActionId;
    private final int iconImageId;
    private final int mainImageId;
    private final int mediaViewId;
    private final int sourceId;
    private final int groupImage1Id;
    private final int groupImage2Id;
    private final int groupImage3Id;
    private final int logoLayoutId;

    /**
     * Copies every Builder field, so later changes to the Builder do not reach a binder already
     * built.
     */
    public FenvezoAdViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.decriptionTextId = builder.descriptionTextId;
        this.callToActionId = builder.callToActionId;
        this.iconImageId = builder.iconImageId;
        this.mainImageId = builder.mainImageId;
        this.mediaViewId = builder.mediaViewId;
        this.sourceId = builder.sourceId;
        this.groupImage1Id = builder.groupImage1Id;
        this.groupImage2Id = builder.groupImage2Id;
        this.groupImage3Id = builder.groupImage3Id;
        this.logoLayoutId = builder.logoLayoutId;
    }

    public int getCallToActionId() {
        return this.callToActionId;
    }

    public int getDecriptionTextId() {
        return this.decriptionTextId;
    }

    public int getGroupImage1Id() {
        return this.groupImage1Id;
    }

    public int getGroupImage2Id() {
        return this.groupImage2Id;
    }

    public int getGroupImage3Id() {
        return this.groupImage3Id;
    }

    public int getIconImageId() {
        return this.iconImageId;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public int getLogoLayoutId() {
        return this.logoLayoutId;
    }

    public int getMainImageId() {
        return this.mainImageId;
    }

    public int getMediaViewId() {
        return this.mediaViewId;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public int getTitleId() {
        return this.titleId;
    }

    /**
     * Collects view ids before build(). Fields left unset stay 0, and each setter returns this so
     * calls can be chained in any order.
     */
    public static class Builder {
        private int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int callToActionId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;
        private int sourceId;
        private int groupImage1Id;
        private int groupImage2Id;
        private int groupImage3Id;
        private int logoLayoutId;

        /**
         * The layout id is the one mandatory value, which is why it is a constructor argument
         * rather than a setter.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Each call makes a new binder from the Builder's current values, so one Builder can
         * produce several binders with different ids.
         */
        public FenvezoAdViewBinder build() {
            return new FenvezoAdViewBinder(this);
        }

        public FenvezoAdViewBinder.Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public FenvezoAdViewBinder.Builder descriptionTextId(int descriptionTextId) {
            this.descriptionTextId = descriptionTextId;
            return this;
        }

        public FenvezoAdViewBinder.Builder groupImage1Id(int groupImage1Id) {
            this.groupImage1Id = groupImage1Id;
            return this;
        }

        public FenvezoAdViewBinder.Builder groupImage2Id(int groupImage2Id) {
            this.groupImage2Id = groupImage2Id;
            return this;
        }

        public FenvezoAdViewBinder.Builder groupImage3Id(int groupImage3Id) {
            this.groupImage3Id = groupImage3Id;
            return this;
        }

        public FenvezoAdViewBinder.Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public FenvezoAdViewBinder.Builder logoLayoutId(int logoLayoutId) {
            this.logoLayoutId = logoLayoutId;
            return this;
        }

        public FenvezoAdViewBinder.Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        /**
         * Sets the media view id that getMediaViewId returns; the setter name keeps the doubled
         * suffix as declared.
         */
        public FenvezoAdViewBinder.Builder mediaViewIdId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public FenvezoAdViewBinder.Builder sourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public FenvezoAdViewBinder.Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }
    }
}
