/*
 * Builds JSON bidding events (request, error, click, view and req) and posts each one to the
 * bidding report path on a pooled thread. Each public report method builds a base object through
 * getEventJsonWithConfig, adds event data from getBidJson, getAdResultJson, getBidResults or
 * getTimingJson, and hands the serialized string to report, which sends it with the shared
 * OkHttpClient. The static context and init config set by init are read by every event, so init
 * must run before the first report. The response listeners only write the outcome to RtLog and
 * never resend the event.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价上报
 */

public class BiddingReporter {

    /**
     * Created lazily by getHttpClient and shared by every report call.
     */
    private static OkHttpClient httpClient;
    /**
     * context and config are set together by init and read on pool threads by every event builder
     * and by report.
     */
    private static Context context;
    private static FenvezoBiddingInitConfig config;

    /**
     * Replaces both fields on each call, so a report whose task has not yet run picks up the newer
     * values.
     */
    public static final synchronized void init(@NonNull Context cxt, FenvezoBiddingInitConfig ad) {
        context = cxt;
        config = ad;
    }

    public static FenvezoBiddingInitConfig getInitConfig(){
        return config;
    }

    /**
     * The config parameter here is an AdSourceConfig and hides the static init config, which
     * getEventJson reaches by class name instead.
     */
    public static void reportRequest(final int type, final FenvezoAdRequest adRequest, @Nullable final AdSlotRequest cache, final AdSourceConfig config, final AdRequestSession session) {
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                // All JSON is built inside the pool task, so the session's timings and bid states
                // are read when the task runs, not when reportRequest was called.
                final JSONObject json = getEventJson(type, "request", adRequest, config);
                try {
                    // true adds the cached request's group extraInfo as cacheSearchId; a null
                    // cache gives null and the cacheHit key is left out.
                    JSONObject cacheJson = BiddingReporter.getBidJson(true, cache);
                    if (cacheJson != null) {
                        json.put("cacheHit", cacheJson);
                    }
                    // If a put here throws, the rest of this block is skipped but the event is
                    // still sent with the keys already added.
                    json.put("data", BiddingReporter.getBidResults(session));
                    json.put("extInfo", BiddingReporter.getTimingJson(session));
                } catch (Throwable e) {
                }
                final String msg = json.toString();
                // getInitConfig().isDebug() dereferences the init config, so a report made before
                // init throws inside the pool task and nothing is posted.
                report("reportEvent>>>request ", BiddingReporter.getInitConfig().isDebug(), msg, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The event string is logged with the outcome only when RtLog is enabled.
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted("Success --> " + msg);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted(error.toString() + " --> " + msg);
                        }
                    }
                });
            }
        });
    }

    public static void reportError(final BiddingAdWrapper wrapper,final int type, final FenvezoAdRequest adRequest, final AdSlotRequest req, final FenvezoError error) {
        // Captured on the caller's thread so it marks the error itself rather than when the pool
        // task runs; it is used for both reqTime and resTime in the data entry.
        final long time = System.currentTimeMillis();
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                // When the wrapper reports isDone the parent group's fields fill the header,
                // otherwise the request's own group; a null group leaves out criteriaId and the
                // other group keys and gets a fresh searchId.
                final JSONObject json = getEventJsonWithConfig(type, "error", config, adRequest, wrapper.isDone() ? req.getParentGroup() : req.getGroup());
                try {
                    json.put("adId", wrapper.getRequestId());
                    // adIndex is added only for interstitial wrappers whose show order is above
                    // zero.
                    if (wrapper instanceof MediationInterstitialAd && ((MediationInterstitialAd) wrapper).getShowOrder() > 0){
                        json.put("adIndex", ((MediationInterstitialAd)wrapper).getShowOrder());
                    }
                } catch (Throwable e) {
                }
                // Kept in a separate try so a failure building the data entry still leaves the
                // header and adId in the posted event.
                try {
                    JSONArray array = new JSONArray();
                    // The given error supplies fenvezoCode, and its extra error, when present,
                    // supplies code and msg.
                    array.put(BiddingReporter.getAdResultJson(wrapper, req, time, error));
                    json.put("data", array);
                } catch (Throwable throwable) {
                }
                final String msg = json.toString();
                report("reportEvent>>>error ", BiddingReporter.getInitConfig().isDebug(), msg, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted("Success --> " + msg);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted(error.toString() + " --> " + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same layout as reportError, with FenvezoError.SUCCESS as the result.
     */
    public static void reportClick(final BiddingAdWrapper wrapper, final int type, final FenvezoAdRequest adRequest, final AdSlotRequest req) {
        final long time = System.currentTimeMillis();
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = getEventJsonWithConfig(type, "click", config, adRequest, wrapper.isDone() ? req.getParentGroup() : req.getGroup());
                try {
                    json.put("adId", wrapper.getRequestId());
                    if (wrapper instanceof MediationInterstitialAd && ((MediationInterstitialAd) wrapper).getShowOrder() > 0){
                        json.put("adIndex", ((MediationInterstitialAd)wrapper).getShowOrder());
                    }
                } catch (Throwable e) {
                }
                try {
                    JSONArray array = new JSONArray();
                    array.put(BiddingReporter.getAdResultJson(wrapper, req, time, FenvezoError.SUCCESS));
                    json.put("data", array);
                } catch (Throwable throwable) {
                }
                final String msg = json.toString();
                report("reportEvent>>>click ", BiddingReporter.getInitConfig().isDebug(), msg, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted("Success --> " + msg);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted(error.toString() + " --> " + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same layout as reportClick; after the event is handed to report, a show for the slot is also
     * recorded for frequency control.
     */
    public static void reportView(final BiddingAdWrapper wrapper,final int type, final FenvezoAdRequest adRequest, final AdSlotRequest req) {
        final long time = System.currentTimeMillis();
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = getEventJsonWithConfig(type, "view", config, adRequest, wrapper.isDone() ? req.getParentGroup() : req.getGroup());
                try {
                    json.put("adId", wrapper.getRequestId());
                    if (wrapper instanceof MediationInterstitialAd && ((MediationInterstitialAd) wrapper).getShowOrder() > 0){
                        json.put("adIndex", ((MediationInterstitialAd)wrapper).getShowOrder());
                    }
                } catch (Throwable e) {
                }
                try {
                    JSONArray array = new JSONArray();
                    array.put(BiddingReporter.getAdResultJson(wrapper, req, time, FenvezoError.SUCCESS));
                    json.put("data", array);
                } catch (Throwable throwable) {
                }
                final String msg = json.toString();
                report("reportEvent>>>view ", BiddingReporter.getInitConfig().isDebug(), msg, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted("Success --> " + msg);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted(error.toString() + " --> " + msg);
                        }
                    }
                });
                // Runs in the pool task outside the listener callbacks; a null adRequest records
                // nothing.
                if (adRequest != null) {
                    FreqControlManager.getInstance().recordShow(adRequest.getSlotId());
                }
            }
        });
    }

    /**
     * data must be a JSON object string; it is parsed in the same try as extInfo, so unparsable
     * data leaves out both keys.
     */
    public static void reportResponse(final int type, final FenvezoAdRequest request, final String data, final FenvezoError error){
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                // No AdSourceConfig is passed, so each req event gets a newly generated searchId.
                final JSONObject json = getEventJson(type, "req", request, null);
                try {
                    json.put("data", new JSONObject(data));
                    // extInfo carries the result code only for a non-null error that is not ok.
                    if (error != null && !error.isOk()){
                        JSONObject ext = new JSONObject();
                        ext.put("resCode", error.getCode());
                        ext.put("resMsg", error.getMsg());
                        json.put("extInfo", ext);
                    }
                } catch (Throwable throwable) {
                }
                final String msg = json.toString();
                report("reportEvent>>>req ", BiddingReporter.getInitConfig().isDebug(), msg, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted("Success --> " + msg);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.errorFormatted(error.toString() + " --> " + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every event goes to the same path through the shared client, whose interceptors rewrite the
     * request and the response.
     */
    private static void report(String tag, boolean debug, String msg, HttpRequestSender.ResponseListener listener) {
        HttpRequestSender.postRequest(context, getHttpClient(), debug, "/adn/bidding/report/v2", msg, listener);
    }

    /**
     * Uses the static init config, reached by class name because the parameter named config is an
     * AdSourceConfig.
     */
    private static JSONObject getEventJson(int type, String eventId, FenvezoAdRequest request, AdSourceConfig config) {
        return getEventJsonWithConfig(type, eventId, BiddingReporter.config, request, config);
    }

    /**
     * Each section has its own try, so a failure in app, device or network info does not stop the
     * others; eventId is set last and separately so it is present even when the id block throws.
     */
    private static JSONObject getEventJsonWithConfig(int type, String eventId, FenvezoBiddingInitConfig biddingConfig, FenvezoAdRequest request, @Nullable AdSourceConfig config) {
        JSONObject result = new JSONObject();
        try {
            result.put("app", AppInfoUtil.getAppInfo(context));
        } catch (Throwable throwable) {}
        try {
            result.put("device", DeviceInfoCache.buildDeviceInfoJson());
        } catch (Throwable throwable) {}
        try {
            result.put("network", DeviceInfoUtil.buildInfo(context));
        } catch (Throwable throwable) {}
        // A null biddingConfig or request throws here and skips every later key in this block,
        // including searchId.
        try {
            result.put("appId", biddingConfig.getAppId());
            result.put("slotId", request.getSlotId());
            result.put("sceneId", request.getScenarioId());
            result.put("requestType", type);
            if (config != null) {
                // An empty extraInfo is filled with a 32-character hex id and written back, so
                // later events built from the same AdSourceConfig share one searchId.
                if (TextUtils.isEmpty(config.extraInfo)) {
                    config.extraInfo = UUID.randomUUID().toString().replace("-", "");
                }
                result.put("searchId", config.extraInfo);
                result.put("criteriaId", config.fillMode);
                result.put("groupId", config.timeoutMs);
                result.put("groupType", config.priorityLevel);
                result.put("detailId", config.displayCount);
            } else {
                // Without a source config every event gets its own id.
                result.put("searchId", UUID.randomUUID().toString().replace("-", ""));
            }
        } catch (Throwable throwable) {}
        try {
            result.put("eventId", eventId);
        } catch (Throwable throwable) {}
        return result;
    }

    /**
     * Copies the session's four timestamps; resCode and resMsg appear only when the session holds
     * an error, and a throw partway keeps the keys already added.
     */
    private static JSONObject getTimingJson(AdRequestSession session) {
        JSONObject result = new JSONObject();
        try {
            result.put("configReqTime", session.getRequestTime());
            result.put("configResTime", session.getLoadFinishTime());
            result.put("reqTime", session.getStartTime());
            result.put("resTime", session.getResultTime());
            FenvezoError error = session.getError();
            if (error != null) {
                result.put("resCode", error.getCode());
                result.put("resMsg", error.getMsg());
            }
        } catch (Throwable throwable) {}
        return result;
    }

    @Nullable
    private static JSONObject getBidJson(boolean cache, @Nullable AdSlotRequest request) {
        // Null tells callers to skip this entry: reportRequest leaves out cacheHit and
        // getBidResults adds nothing.
        if (request == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        AdSlotRequest.AdState state = request.getState();
        // params and result are built in separate tries, so a failure in one does not drop the
        // other.
        try {
            JSONObject params = new JSONObject();
            params.put("sourceAppId", request.requestId);
            params.put("sourceSlotId", request.slotId);
            params.put("channel", request.expireTime);
            params.put("reqTime", state.showTime);
            params.put("price", request.getFirstAdId());
            params.put("reqAdNum", state.showType);
            result.put("params", params);
        } catch (Throwable throwable) {}
        try {
            JSONObject response = new JSONObject();
            // cacheSearchId is written only when called with cache true, which reportRequest does
            // for its cached request.
            if (cache && request.getGroup() != null) {
                response.put("cacheSearchId", request.getGroup().extraInfo);
            }
            response.put("resTime", state.loadTime);
            response.put("price", request.getFirstAdId());
            response.put("bidding", request.getState().isFinished());
            response.put("rtnAdNum", state.loadedCount);
            response.put("trackExt", request.getState().extraInfo);
            // The load error's own code is used only when the ad was rendered or the load was not
            // ok; otherwise DSP_AD_NOT_RETURNED_ERROR is sent without code or msg. Example: an ok,
            // rendered load with no extra error gives the load error's code, code 0 and msg ok.
            if (state.loadError != null) {
                // a successful load that was never rendered is reported as "not returned"
                if (!request.getState().rendered && state.loadError.isOk()) {
                    FenvezoError error = FenvezoError.DSP_AD_NOT_RETURNED_ERROR;
                    response.put("fenvezoCode", error.getCode());
                    response.put("fenvezoMsg", error.getMsg());
                } else {
                    response.put("fenvezoCode", state.loadError.getCode());
                    response.put("fenvezoMsg", state.loadError.getMsg());
                    ResultCode resultCode = state.loadError.getExtraError();
                    if (resultCode != null) {
                        response.put("code", resultCode.getCode());
                        response.put("msg", resultCode.getMessage());
                    } else {
                        response.put("code", 0);
                        response.put("msg", "ok");
                    }
                }
            } else {
                // A null loadError is reported the same way as an unrendered ok load.
                FenvezoError error = FenvezoError.DSP_AD_NOT_RETURNED_ERROR;
                response.put("fenvezoCode", error.getCode());
                response.put("fenvezoMsg", error.getMsg());
            }
            result.put("result", response);
        } catch (Throwable throwable) {}
        return result;
    }

    /**
     * Builds one data entry for a viewed, clicked or failed ad; the wrapper supplies the price,
     * and resTime is the caller's captured time, used for both reqTime and resTime.
     */
    private static JSONObject getAdResultJson(BiddingAdWrapper wrapper,AdSlotRequest request, long resTime, FenvezoError error) {
        JSONObject result = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("sourceAppId", request.requestId);
            params.put("sourceSlotId", request.slotId);
            params.put("channel", request.expireTime);
            params.put("reqTime", resTime);
            params.put("price", wrapper.getPrice());
            result.put("params", params);
        } catch (Throwable throwable) {}
        try {
            JSONObject response = new JSONObject();
            // cacheSearchId is added only when the wrapper reports isDone and the request has a
            // group.
            if (wrapper.isDone() && request.getGroup() != null) {
                response.put("cacheSearchId", request.getGroup().extraInfo);
            }
            response.put("resTime", resTime);
            response.put("price", wrapper.getPrice());
            response.put("bidding", request.getState().isFinished());
            response.put("trackExt", request.getState().extraInfo);
            // A non-null error also writes code and msg, falling back to 0 and ok without an extra
            // error; a null error writes only the SUCCESS code and message.
            if (error != null) {
                response.put("fenvezoCode", error.getCode());
                response.put("fenvezoMsg", error.getMsg());
                ResultCode resultCode = error.getExtraError();
                if (resultCode != null) {
                    response.put("code", resultCode.getCode());
                    response.put("msg", resultCode.getMessage());
                } else {
                    response.put("code", 0);
                    response.put("msg", "ok");
                }
            } else {
                FenvezoError error1 = FenvezoError.SUCCESS;
                response.put("fenvezoCode", error1.getCode());
                response.put("fenvezoMsg", error1.getMsg());
            }
            result.put("result", response);
        } catch (Throwable throwable) {}
        return result;
    }

    /**
     * Lists the session's flat ad list first, then each grouped list in ascending key order, since
     * SparseArray keeps keys sorted; null or empty groups add nothing.
     */
    private static JSONArray getBidResults(AdRequestSession session) {
        JSONArray array = new JSONArray();
        for (AdSlotRequest request : session.getAdList()) {
            JSONObject obj = getBidJson(false, request);
            if (obj != null) {
                array.put(obj);
            }
        }
        SparseArray<List<AdSlotRequest>> groupedAds = session.getGroupedAds();
        for (int i = 0; i < groupedAds.size(); i++) {
            List<AdSlotRequest> source = groupedAds.get(groupedAds.keyAt(i));
            if (source != null && !source.isEmpty()) {
                for (AdSlotRequest request : source) {
                    JSONObject obj = getBidJson(false, request);
                    if (obj != null) {
                        array.put(obj);
                    }
                }
            }
        }
        return array;
    }

    /**
     * Double-checked creation builds one client with 3 second connect, write and read timeouts.
     * Application interceptors run in the order added, so BiddingRequestInterceptor rewrites the
     * request before ServerTimeInterceptor sees it and gets the response after it.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (BiddingReporter.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(3000L, TimeUnit.MILLISECONDS)
                            .readTimeout(3000L, TimeUnit.MILLISECONDS)
                            .addInterceptor(new BiddingRequestInterceptor())
                            .addInterceptor(new ServerTimeInterceptor())
                            .build();
                }
            }
        }
        return httpClient;
    }

}
