/*
 * Holds the request parameters that the format-specific requests share: slot id, scenario, ad
 * count, pixel size, search, criteria and group ids, and extra params. A subclass builder extends
 * BaseAdRequestBuilder and collects values through chained with* calls. It then passes itself to
 * this constructor, which copies each field once. After that the request exposes only getters.
 */
package com.fenvezo.sdk.union.base;

import androidx.annotation.Keep;

import java.util.Map;

public class BaseAdRequest {


    //广告位ID
    private String mSlotId;
    // 媒体的场景id
    private String mScenarioId = "default";
    // 广告数
    private int mAdCount;
    // 广告宽
    protected int mAdWidthPx;
    // 广告高
    protected int mAdHeightPx;
    //请求唯一标识
    private String mSearchId;
    // 媒体上定义的策略id
    private String mCriteriaId;
    // 媒体上的分组类型
    private String mGroupType;
    // SDK调用参数
    private Map<String, Object> mExtraParams;


    /**
     * Copies the builder values field by field. The extraParams map is stored by reference, so
     * later changes to the caller's map show through getExtraParams.
     */
    public <T extends BaseAdRequestBuilder> BaseAdRequest(BaseAdRequestBuilder builder) {
        mSlotId = builder.slotId;
        mScenarioId = builder.scenarioId;
        mAdCount = builder.adNum;
        mAdWidthPx = builder.adWidthPx;
        mAdHeightPx = builder.adHeightPx;
        mSearchId = builder.searchId;
        mCriteriaId = builder.criteriaId;
        mGroupType = builder.groupType;
        mExtraParams = builder.extraParams;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getAdHeightPx() {
        return mAdHeightPx;
    }

    public int getAdWithPx() {
        return mAdWidthPx;
    }

    public String getCriteriaId() {
        return mCriteriaId;
    }

    public Map<String, Object> getExtraParams() {
        return mExtraParams;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public String getScenarioId() {
        return mScenarioId;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public String getSlotId() {
        return mSlotId;
    }

    @Keep
    public static class BaseAdRequestBuilder<T extends BaseAdRequestBuilder> {

        private String slotId;
        private String scenarioId;
        /**
         * Defaults to 1, so a request built without withAdNum asks for one ad.
         */
        private int adNum = 1;
        protected int adWidthPx;
        protected int adHeightPx;
        protected String searchId;
        protected String criteriaId;
        protected String groupType;
        protected Map<String, Object> extraParams;

        public BaseAdRequestBuilder(String slotId) {
            this.slotId = slotId;
        }


        public T withAdNum(int adNum) {
            this.adNum = adNum;
            return (T)this;
        }

        public T withAdSizeInPx(int adWidth, int adHeight) {
            this.adWidthPx = adWidth;
            this.adHeightPx = adHeight;
            return (T)this;
        }

        public T withCriteriaId(String criteriaId) {
            this.criteriaId = criteriaId;
            return (T)this;
        }

        public T withExtraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
            return (T)this;
        }

        public T withGroupType(String groupType) {
            this.groupType = groupType;
            return (T)this;
        }

        public T withScenarioId(String val) {
            scenarioId = val;
            return (T)this;
        }
        public T withSearchId(String val) {
            searchId = val;
            return (T)this;
        }
    }
}
