/*
 * Fetches ads from the bidding endpoint and turns each JSON ad into a subclass-defined type T.
 * loadAds checks the destroyed flag and the network, builds the body with AdRequestBuilder, posts
 * it asynchronously and passes the reply to parseAdResponse. parseAdResponse validates code, data
 * and ads, then calls createAd for each element. loadSingleAd wraps loadAds and forwards only the
 * first parsed ad. Setting destroyed stops new requests and silences replies that arrive
 * afterwards.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告拉取器的基类
 */
public abstract class BaseAdLoader<T> {

    protected Context appContext;
    protected Context context;
    protected SDKInitConfig config;
    /**
     * Checked before a request starts, when the HTTP reply or failure arrives, and at the start of
     * parsing, so a request in flight when this turns true ends with no callback.
     */
    public boolean destroyed;

    public BaseAdLoader(Context context, SDKInitConfig config) {
        this.destroyed = false;
        this.context = context;
        // The application context is used for the network check and request building, while
        // createAd receives the context passed in.
        this.appContext = context.getApplicationContext();
        this.config = config;
    }

    // 拉取单条广告，只回调第一条
    public void loadSingleAd(BaseAdRequest request, final AdLoadListener<T> loadListener) {
        // A success with a null or empty list becomes error -20008; with three ads, only
        // ads.get(0) reaches the listener.
        loadAds(request, new AdsLoadListener<T>() {
            @Override
            public void onAdLoadSuccess(List<T> ads) {
                if (loadListener != null) {
                    if (ads == null || ads.isEmpty()) {
                        Log.d("FENVEZO_POLY", "loadAdRawData: The ads response is empty!");
                        loadListener.onAdLoadFailed(new FenvezoError(-20008, "The ads response is empty!"));
                        return;
                    }
                    loadListener.onAdLoadSuccess(ads.get(0));
                }
            }

            @Override
            public void onAdLoadFailed(FenvezoError error) {
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(error);
                }
            }
        });
    }


    /**
     * 拉取广告列表
     *
     * @param request 请求对象
     */
    public void loadAds(final BaseAdRequest request, final AdsLoadListener<T> loadListener) {
        // Returns without any callback, so a listener passed after destroy is never called.
        if (destroyed) {
            return;
        }

        if (!com.fenvezo.sdk.union.util.NetworkUtil.isNetworkConnected(appContext)) {
            Log.d("FENVEZO_POLY", "loadAdRawData: Network not available!");
            // This failure is reported synchronously, before any HTTP work starts.
            loadListener.onAdLoadFailed(new FenvezoError(-20002, "Network not available!"));
            return;
        }

        JSONObject jsonObject = AdRequestBuilder.build(appContext, config, request);
        // A null body from the builder fails synchronously with -20005.
        if (jsonObject == null) {
            Log.d("FENVEZO_POLY", "loadAdRawData: The request parameter is empty!");
            loadListener.onAdLoadFailed(new FenvezoError(-20005, "The request parameter is empty!"));
            return;
        }

        String json = jsonObject.toString();
        HttpUtil.postDataAsync(config.isDebug(), "/adn/bidding/ads/v2", json, new HttpUtil.HttpCallListener() {
            @Override
            public void onSuccess(String content) {
                if (destroyed) {
                    return;
                }

                // Any exception escaping parseAdResponse is reported as -20003 with the exception
                // message.
                try {
                    parseAdResponse(content, config, request, loadListener);
                } catch (Throwable e) {
                    Log.d("FENVEZO_POLY", "loadAdRawData process catch err:" + e);
                    if (loadListener != null) {
                        loadListener.onAdLoadFailed(new FenvezoError(-20003, e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailed(FenvezoError error) {
                Log.d("FENVEZO_POLY", "loadAdRawData onFailed:" + error);
                if (loadListener != null && !destroyed) {
                    loadListener.onAdLoadFailed(error);
                }
            }
        });
    }


    /**
     * 解析返回的广告数据
     *
     * @param content 服务端返回的 JSON 字符串
     */
    private void parseAdResponse(String content, SDKInitConfig fenvezoConfig, BaseAdRequest request, AdsLoadListener<T> loadListener) {
        try {
            if (destroyed) {
                return;
            }

            // Outcomes: a code other than 200 (a missing code reads as -1) gives -20004, e.g.
            // {"code":500,"msg":"x"} yields "errorCode=500, errorMsg=x"; a missing data or ads
            // field gives -20008; no usable ad gives -20009; any thrown error gives -20010.
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.optInt("code", -1);
            if (code != 200) {
                String errorMessage = "errorCode=" + code + ", errorMsg=" + jsonObject.optString("msg", "unknown");
                Log.d("FENVEZO_POLY", "processAdResponseData err:" + errorMessage);
                loadListener.onAdLoadFailed(new FenvezoError(-20004, errorMessage));
                return;
            }

            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                Log.d("FENVEZO_POLY", "parseAdRawData err:The data response is null!");
                loadListener.onAdLoadFailed(new FenvezoError(-20008, "The data response is null!"));
                return;
            }

            JSONArray jsonArray = dataObject.optJSONArray("ads");
            if (jsonArray == null) {
                Log.d("FENVEZO_POLY", "parseAdRawData err:The ads response is null!");
                loadListener.onAdLoadFailed(new FenvezoError(-20008, "The ads response is null!"));
                return;
            }

            List<T> ads = new ArrayList<T>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for entries that are not objects, so createAd can
                // receive null; null results are skipped, e.g. three entries with one null result
                // give a list of two.
                JSONObject singleJsonObject = jsonArray.optJSONObject(i);
                T ad = createAd(context, singleJsonObject, config, request);
                if (ad != null) {
                    ads.add(ad);
                }
            }

            // An ads array that is empty, or whose every element was rejected, ends here with
            // -20009.
            if (ads.isEmpty()) {
                Log.d("FENVEZO_POLY", "parseAdRawData err:The parsed ads is empty!");
                loadListener.onAdLoadFailed(new FenvezoError(-20009, "The parsed ads is empty!"));
                return;
            }

            // An exception thrown from the listener here is caught below and reported as -20010;
            // the debug dump that follows runs only after delivery and only when the SDK log is in
            // debug mode.
            loadListener.onAdLoadSuccess(ads);

            if (!com.fenvezo.sdk.union.util.Log.isDebug()) {
                return;
            }

            for (int i = 0; i < ads.size(); i++) {
                // Only AdItem instances are dumped; platform and creative fields stay empty
                // strings when those objects are absent.
                if (!(ads.get(i) instanceof AdItem)) {
                    continue;
                }

                AdItem adobj = (AdItem) ads.get(i);
                String millCal = "";
                String millAgen = "";
                String mixAll = "";

                if (adobj.getPlatformInfo() != null) {
                    millCal = adobj.getPlatformInfo().getPlatformName();
                }
                if (adobj.getCreative() != null) {
                    mixAll = adobj.getCreative().getCreativeId();
                    millAgen = adobj.getCreative().getCreativeType();
                }

                Log.d("FENVEZO_POLY", i + " :" + adobj.getAdId() + " :" + adobj.getSlotId() + " :" + adobj.getAdType() + " :" + millCal + " :" + mixAll + " :" + millAgen);
            }
        } catch (Throwable e) {
            Log.d("FENVEZO_POLY", "parseAdRawData catch err:" + e);
            // Some throwables carry no message, so toString keeps the reported text non-null.
            String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
            loadListener.onAdLoadFailed(new FenvezoError(-20010, msg));
        }
    }


    /**
     * Returning null drops that element instead of failing the whole batch.
     */
    @Nullable
    public abstract T createAd(Context context, JSONObject singleJsonObject, SDKInitConfig fenvezoConfig, BaseAdRequest request);

}
