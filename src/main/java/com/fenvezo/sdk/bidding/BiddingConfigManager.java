/*
 * Loads the ad source configuration for one slot, first from a locally cached bulk config and
 * otherwise from a realtime request, and turns the JSON into an AdSourceConfig for a
 * ConfigCallback. init builds the single instance, and its constructor calls refreshCache.
 * refreshCache posts CacheConfigTask on the handler once the cache's expire time has passed, and
 * that task downloads the bulk config into AdnConfigCache, retrying on a stepped schedule.
 * loadAdConfig works on a pool thread: it checks that the cache is fresh, applies
 * FreqControlManager limits to a cached hit, and falls back to requestBiddingConfig unless
 * localOnly is set. Both paths end in parsePolyConfigObject, which reads the waterfall settings
 * and the dsp lists.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.config.FenvezoTrafficSegmentInfo;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class BiddingConfigManager {


    /**
     * Source of the current time that refreshCache and loadAdConfig compare against the cache's
     * expire time.
     */
    private ServerClock timer;
    private Context context;
    private AdnConfigCache cacheManager;
    /**
     * Set when refreshCache posts a cache fetch and cleared in the cache callbacks, so a fetch
     * already in flight is not started again.
     */
    private volatile boolean requesting = false;
    /**
     * Indexed by retryCount, so a failing cache fetch runs at most five times: the first attempt,
     * then four retries after 3000, 9000, 20000 and 120000 ms.
     */
    private int[] retryIntervals = { 3000, 9000, 20000, 120000 }; // 失败重试间隔（单位毫秒）
    /**
     * One shared runnable instance, so removeCallbacks can cancel a pending delayed retry before a
     * new post.
     */
    private CacheConfigTask cacheTask = new CacheConfigTask();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that called
     * init; CacheConfigTask.run executes on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Number of retries already scheduled for the current cache fetch; it goes back to 0 on
     * success or after the last interval has been used.
     */
    private int retryCount = 0;

    private FenvezoBiddingInitConfig config;

    /**
     * Exposes the cache's CallPath map, keyed by Long id.
     */
    public Map<Long,CallPath> getAdnMap(){
        return cacheManager.getAdnInfoMap();
    }

    private static BiddingConfigManager instance;

    /**
     * Returns null until init has been called.
     */
    public static BiddingConfigManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces the instance and starts a new cache refresh through the constructor.
     */
    public static synchronized void init(Context context, FenvezoBiddingInitConfig config) {
        instance = new BiddingConfigManager(context, config);
    }

    private BiddingConfigManager(Context context, FenvezoBiddingInitConfig config) {
        this.context = context;
        this.config = config;
        this.cacheManager = new AdnConfigCache(context);
        this.timer = ServerClock.getInstance();
        // Starts a bulk config fetch right away if the cache has already expired.
        refreshCache();
    }

    public boolean hasCachedSlot(final String slotId) {
        return cacheManager.isFillSlot(slotId);
    }

    /**
     * Resolves the config for the request's slot and reports through callback from a pool task;
     * localOnly stops the fallback to the network when the cache cannot serve the slot.
     */
    public void loadAdConfig(final boolean localOnly, final String sdk, @NonNull final FenvezoAdRequest request, final int adType, final ConfigCallback callback) {
        // Runs on the caller's thread before the pool task, so an expired cache starts refetching
        // while this request is still being served.
        refreshCache();
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                AdSourceConfig guaConfig = null;
                FenvezoError err;

                long timeNow = timer.currentTimeSeconds();
                long expireTime = cacheManager.getExpireTime();

                String cachedPolyConfig = null;
                // A cached entry is used only while the clock is strictly before the expire time;
                // an empty string for the slot fails the same way as expiry, both with -1013.
                if (timeNow < expireTime) { // 缓存本地配置
                    cachedPolyConfig = cacheManager.getString(request.getSlotId());
                    if (!TextUtils.isEmpty(cachedPolyConfig)) {
                        guaConfig = new AdSourceConfig(adType, request.getSlotId(), sdk);
                        err = parsePolyConfigString(guaConfig, cachedPolyConfig);
                        if (err.isOk()) {
                            // A cached slot config takes its CallPath map from the shared cache,
                            // not from the slot entry.
                            guaConfig.callPathMap = cacheManager.getAdnInfoMap();
                        }
                    } else {
                        err = new FenvezoError(-1013, "Cached config is empty.");
                    }

                } else {
                    err = new FenvezoError(-1013, "Cached config is expired.");
                }

                // A parsed cache hit must still pass FreqControlManager: sortOrder and groupId
                // carry the daily and hourly limits, and adSlotIndex, a show interval in seconds,
                // is scaled to ms, so 30 becomes 30000.
                if (err.isOk()) {
                    //检测 频控 配置
                    FenvezoError freqError = FreqControlManager.getInstance().checkFrequencyLimit(sdk, request.getSlotId(),
                            guaConfig.sortOrder, guaConfig.groupId, guaConfig.adSlotIndex * 1000);

                    // The cached JSON is reported in both outcomes; when the slot is blocked, the
                    // frequency error replaces the parse result.
                    if (freqError.isOk()) {
                        BiddingReporter.reportResponse(0, request, cachedPolyConfig, err);
                        callback.onSuccess(guaConfig);
                    } else {
                        BiddingReporter.reportResponse(0, request, cachedPolyConfig, freqError);
                        callback.onError(freqError);
                    }
                    RtLog.info("[" + sdk + "]Cached config is valid: slotId=" + request.getSlotId() + ", return cached config, freqBlock=" + !freqError.isOk());

                } else {
                    //缓存配置不可用
                    if (localOnly) {
                        RtLog.info("[" + sdk + "]Cached config is invalid: slotId=" + request.getSlotId() + ", use local config only, so failed, " + err.toString());
                        callback.onError(err);
                    } else {
                        RtLog.info("[" + sdk + "]Cached config is invalid, request online instead(" + err.toString() + ")");
                        // The online fallback builds a request body for this slot and answers the
                        // same callback through requestBiddingConfig.
                        requestBiddingConfig(request, adType, sdk, callback);
                    }
                }


            }
        });
    }

    /**
     * Joins custom params into one flat array in a fixed order: init extra params, then traffic
     * segment info, then the request's extra params. request may be null, as CacheConfigTask
     * passes. An exception skips the remaining sources, but the entries already appended are still
     * returned.
     */
    private JSONArray buildExtraParams(FenvezoBiddingInitConfig initConfig, FenvezoAdRequest request) {
        JSONArray array = new JSONArray();
        try {
            // 渠道适配层配置 的自定义参数
            if (initConfig != null && initConfig.getExtraParam() != null) {
                JSONArray extraParamJsonArray = MapJsonConverter.toJsonArray(initConfig.getExtraParam());
                for (int i = 0; i < extraParamJsonArray.length(); i++) {
                    array.put(extraParamJsonArray.get(i));
                }
            }
            // 渠道适配层配置 流量分组信息
            if (initConfig != null && initConfig.getFenvezoTrafficSegmentInfo() != null) {
                JSONArray trafficSegmentInfoJsonArray =
                        FenvezoTrafficSegmentInfo.parse(initConfig.getFenvezoTrafficSegmentInfo());
                for (int i = 0; i < trafficSegmentInfoJsonArray.length(); i++) {
                    array.put(trafficSegmentInfoJsonArray.get(i));
                }
            }
            // 广告位配置
            if (request != null && request.getExtraParam() != null) {
                JSONArray extraParamJsonArray = MapJsonConverter.toJsonArray(request.getExtraParam());
                for (int i = 0; i < extraParamJsonArray.length(); i++) {
                    array.put(extraParamJsonArray.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Starts a bulk fetch only when the clock is past the expire time and no fetch is pending.
     * requesting stays true until the task succeeds or uses up its retries, so loadAdConfig calls
     * in that window post nothing.
     */
    private void refreshCache() {
        if (timer.currentTimeSeconds() > cacheManager.getExpireTime() && !requesting) {
            requesting = true;
            handler.removeCallbacks(cacheTask);
            handler.post(cacheTask);
        } else {
            cacheManager.getExpireTime();
        }
    }

    /**
     * Fetches this slot's config online and parses it into a fresh AdSourceConfig; parse errors
     * and transport failures both end in callback.onError.
     */
    private void requestBiddingConfig(@NonNull final FenvezoAdRequest request, final int adType, final String sdk,
                                      @NonNull final ConfigCallback callback) {
        String url = "/adn/bidding/v2";
        String requestBody = buildRequestBody(config, request);
        HttpRequestSender.postRequest(context, HttpClientHolder.getClient(), config.isDebug(),
                url, requestBody, new HttpRequestSender.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        AdSourceConfig adSourceConfig = new AdSourceConfig(adType, request.getSlotId(), sdk);
                        FenvezoError error = parseRealtimeAdSlotConfig(adSourceConfig, response);
                        if (error.isOk()) {
                            callback.onSuccess(adSourceConfig);
                        } else {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onFailure2(FenvezoError error) {
                        if (RtLog.isEnabled()) {
                            RtLog.error("polyConfigReqFailed[" + request.getSlotId() + "]: " + error);
                        }
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * Each section sits in its own try block, so a failure while building one leaves that key out
     * and the rest is still sent.
     */
    private String buildRequestBody(FenvezoBiddingInitConfig config, FenvezoAdRequest request) {
        JSONObject root = new JSONObject();
        // 1. App
        try {
            JSONObject app = AppInfoUtil.getAppInfo(context);
            root.put("app", app);
        } catch (Throwable ignore) {
        }
        try {
            JSONObject device = DeviceInfoCache.buildDeviceInfoJson();
            root.put("device", device);
        } catch (Throwable ignore) {
        }
        // 2. Imp
        try {
            JSONObject imp = new JSONObject();
            imp.put("appId", config.getAppId());
            imp.put("slotId", request.getSlotId());
            imp.put("sceneId", request.getScenarioId());
            root.put("imp", imp);
            // custom is added after imp has been put into root; it still appears in the body
            // because root holds the same imp object.
            imp.put("custom", buildExtraParams(this.config, request));
        } catch (Throwable ignore) {
        }
        // 3. Network
        try {
            JSONObject network = DeviceInfoUtil.buildInfo(context);
            root.put("network", network);
        } catch (Throwable ignore) {
        }
        return root.toString();
    }

    /**
     * Checks the realtime response in order: non-empty body, non-empty searchId, code 200, then a
     * data object. Each failure returns -1009, and a missing code reads as 0 and fails. The
     * searchId becomes extraInfo, which stops parsePolyConfigObject from generating a random one.
     */
    private FenvezoError parseRealtimeAdSlotConfig(AdSourceConfig config, String resp) {
        if (RtLog.isEnabled()) {
            RtLog.errorFormatted("parseRealtimeAdSlotConfig Success -->" + resp);
        }
        try {
            if (TextUtils.isEmpty(resp)) {
                return new FenvezoError(-1009, "Ad config is null or empty");
            }

            JSONObject json = new JSONObject(resp);
            String searchId = json.optString("searchId");
            if (TextUtils.isEmpty(searchId)) {
                return new FenvezoError(-1009, "Invalid searchId: " + searchId);
            }
            config.extraInfo = searchId;

            int code = json.optInt("code", 0);
            if (code != 200) {
                FenvezoError error = new FenvezoError(-1009, "Invalid code: " + code);
                // Keeps the server's own code and msg alongside the -1009 error.
                error.setExtraError(code, json.optString("msg", ""));
                return error;
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return new FenvezoError(-1009, "Invalid config body: null");
            }
            // parsePolyConfigObject reads these slot fields again from the same data object, so
            // both reads give the same values.
            config.fillMode = data.optInt("criteriaId");
            JSONObject slotConfig = data.optJSONObject("slotConfig");
            if (slotConfig != null) {
                config.refreshInterval = slotConfig.optInt("presentType");
                config.timeoutMs = slotConfig.optInt("groupId");
                config.priorityLevel = slotConfig.optInt("groupType");
                config.displayCount = slotConfig.optInt("detailId");
            }
            // 解析 adnInfo
            Map<Long,CallPath> adnMap = new HashMap<>();
            JSONObject adnInfoJson = data.optJSONObject("adnInfo");
            // When adnInfo.list is present, the CallPath map comes from it, keyed by each
            // CallPath's id; entries for which CallPath.parseFromJson returns null are skipped.
            if (adnInfoJson != null && adnInfoJson.has("list")) {
                JSONArray adnList = adnInfoJson.optJSONArray("list");
                for (int i = 0; i < adnList.length(); i++) {
                    JSONObject adnObj = adnList.optJSONObject(i);
                    CallPath callPath = CallPath.parseFromJson(adnObj);
                    if(callPath != null){
                        adnMap.put(callPath.getId(),callPath);
                    }
                }
            } else {
                // 无 adnInfo 时从 bidding 和 adSlot 中解析
                JSONArray biddingArray = data.optJSONArray("bidding");
                // Without adnInfo, CallPaths are built from the bidding and adSlot entries and
                // keyed by channel, which is -1 when absent. adSlot is read second, so an adSlot
                // entry with the same channel replaces the bidding one.
                if (biddingArray != null && biddingArray.length() > 0) {
                    for (int i = 0; i < biddingArray.length(); i++) {
                        JSONObject item = biddingArray.getJSONObject(i);
                        String url = item.optString("appId");
                        String slotId = item.optString("slotId");
                        long channel = item.optLong("channel", -1);
                        CallPath callPath = CallPath.create(channel,url,slotId,item.optInt("adCount",1));
                        if(null != callPath){
                            adnMap.put(channel,callPath);
                        }
                    }
                }
                JSONArray adSlotArray = data.optJSONArray("adSlot");
                if (adSlotArray != null && adSlotArray.length() > 0) {
                    for (int i = 0; i < adSlotArray.length(); i++) {
                        JSONObject item = adSlotArray.getJSONObject(i);
                        String url = item.optString("appId");
                        String slotId = item.optString("slotId");
                        long channel = item.optLong("channel", -1);
                        CallPath callPath = CallPath.create(channel,url,slotId,item.optInt("adCount",1));
                        if(null != callPath){
                            adnMap.put(channel,callPath);
                        }
                    }
                }
            }
            config.callPathMap = adnMap;

            // The same data object also carries waterfallFlow and the dsp lists, which
            // parsePolyConfigObject turns into the config's ad queues.
            FenvezoError error = parsePolyConfigObject(config, data);
            return error;

        } catch (Throwable e) {
            return new FenvezoError(-1009, StringUtil2.getThrowableSummary(e));
        }
    }

    /**
     * Cached slot strings are passed straight to parsePolyConfigObject, which reads the same keys
     * as in the realtime data object; malformed JSON returns -1009 with the exception summary.
     */
    private FenvezoError parsePolyConfigString(AdSourceConfig config, String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            return parsePolyConfigObject(config, json);
        } catch (Throwable e) {
            return new FenvezoError(-1009, StringUtil2.getThrowableSummary(e));
        }
    }

    /**
     * Fills config from a data object in this order: slot settings, waterfall timing with
     * defaults, frequency limits, then the bidding and adSlot dsp lists. If waterfallFlow is
     * absent, its first use throws, and the catch turns that into -1009, as it does for any other
     * exception.
     */
    private FenvezoError parsePolyConfigObject(AdSourceConfig config, JSONObject obj) {
        try {
            // 没有 searchId 时生成一个随机 id
            if (TextUtils.isEmpty(config.extraInfo)) {
                // 32 hex characters: the UUID without its dashes.
                config.extraInfo = UUID.randomUUID().toString().replace("-", "");
            }
            config.fillMode = obj.optInt("criteriaId");

            JSONObject slotConfig = obj.optJSONObject("slotConfig");
            if (slotConfig != null) {
                config.refreshInterval = slotConfig.optInt("presentType");
                config.timeoutMs = slotConfig.optInt("groupId");
                config.priorityLevel = slotConfig.optInt("groupType");
                config.displayCount = slotConfig.optInt("detailId");
            }


            JSONObject waterfallFlow = obj.optJSONObject("waterfallFlow");
            config.maxConcurrent = waterfallFlow.optInt("parallelism", 2);


            // A parallelNum of 0, a negative one or a missing one falls back to a retryLimit of 3.
            int retryLimit = waterfallFlow.optInt("parallelNum");
            config.retryLimit = retryLimit > 0 ? retryLimit : 3;

            // ms
            long intervalMs = (long)(waterfallFlow.optDouble("single") *1000);
            config.intervalMs = intervalMs > 0 ? intervalMs : 3000;

            long expireMs = (long)(waterfallFlow.optDouble("total") *1000);
            config.expireMs = expireMs > 0 ? expireMs : 10000;

            // delayMs reads the same single key with the same default as intervalMs, so the two
            // always hold the same value.
            long delayMs = (long)(waterfallFlow.optDouble("single") *1000);
            config.delayMs = delayMs > 0 ? delayMs : 3000;

            // biddingTime 2 gives 2000 ms; a missing or non-positive value gives 4000.
            long loadTimeout = (long)(waterfallFlow.optDouble("biddingTime") *1000);
            config.loadTimeoutMs = loadTimeout > 0 ? loadTimeout : 4000;

            config.loadLimit       = waterfallFlow.optInt("reservePrice");  // 底价
            config.renderMode      = waterfallFlow.optInt("isCache",2); // 默认 2
            config.fallbackMode   = waterfallFlow.optInt("isFill",2);   // 默认 2
            // isCache 或 isFill 为 1 时才读取 cacheMode，否则为 0
            config.biddingMode    = (config.renderMode == 1 || config.fallbackMode == 1 )?  waterfallFlow.optInt("cacheMode",1) : 0;

            // frequency control config
            config.sortOrder = waterfallFlow.optInt("dailyShowLimit", -1); //day
            // These limits default to -1, which checkFrequencyLimit treats as no limit; an
            // explicit 0 there blocks the slot outright.
            config.groupId = waterfallFlow.optInt("hourlyShowLimit", -1); //hour
            config.adSlotIndex = waterfallFlow.optInt("showIntervalSec");  //广告展示间隔(秒)
            config.enabledFlag = waterfallFlow.optInt("iCarouselSwitch"); // 轮播开关
            config.minPrice = waterfallFlow.optInt("iCarouselAdsNum"); //int 轮播广告数
            config.maxPrice = waterfallFlow.optInt("iCarouselInterval"); //int 轮播询问间隔 秒

            config.weight = waterfallFlow.optInt("adCount", 1);



            // Bidding entries go to pendingAds and adSlot entries to waitingAds, both through
            // parseDspConfig.
            JSONArray bArr = obj.optJSONArray("bidding");
            if (bArr != null && bArr.length() > 0) {
                for (int i = 0; i < bArr.length(); ++i) {
                    JSONObject b = bArr.getJSONObject(i);
                    parseDspConfig(config, b, true);
                }
            }


            JSONArray aArr = obj.optJSONArray("adSlot");
            if (aArr != null && aArr.length() > 0) {
                for (int i = 0; i < aArr.length(); ++i) {
                    JSONObject a = aArr.getJSONObject(i);
                    parseDspConfig(config, a, false);
                }
            }

            // The config fails when neither list gained an entry, for example when both arrays are
            // absent or every adSlot entry has a negative price.
            if (config.pendingAds.isEmpty() && config.waitingAds.isEmpty()) {
                return new FenvezoError(-1009, "All dsp configs are empty");
            }



        } catch (Throwable e) {
            return new FenvezoError(-1009, StringUtil2.getThrowableSummary(e));
        }
        return FenvezoError.SUCCESS;
    }

    /**
     * Adds one dsp entry to the queue chosen by bidding; adCount and forbidgmup default to 1 and
     * channel to -1. Any exception is swallowed, so a bad entry is simply left out.
     */
    private void parseDspConfig(AdSourceConfig config, JSONObject obj, boolean bidding) {
        try {
            String appId = obj.optString("appId");
            String slotId = obj.optString("slotId");
            long channel = obj.optLong("channel", -1);
            int adCount = obj.optInt("adCount", 1);
            int forbidDown =   obj.optInt("forbidgmup", 1);
            if (bidding) {
                AdSlotRequest req = new AdSlotRequest(config, appId, slotId, channel, "", forbidDown,adCount);
                config.pendingAds.add(req);
            } else {
                // A missing price reads as 0 and is kept; only a negative price drops the entry.
                int price = obj.optInt("price");
                if (price >= 0) {
                    AdSlotRequest req = new AdSlotRequest(config, appId, slotId, channel, price, "", forbidDown,adCount);
                    config.waitingAds.add(req);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Fetches the app-wide bulk config on the handler's thread, with no slot in the body, and
     * manages the retry state it shares with refreshCache.
     */
    public class CacheConfigTask implements Runnable {
        private CacheConfigTask() {
        }

        @Override
        public void run() {
            String url = "/adn/bidding/cache/v2";
            JSONObject root = new JSONObject();
            // 1. App
            try {
                JSONObject app = AppInfoUtil.getAppInfo(context);
                root.put("app", app);
            } catch (Throwable ignore) {
            }
            try {
                JSONObject device = DeviceInfoCache.buildDeviceInfoJson();
                root.put("device", device);
            } catch (Throwable ignore) {
            }
            // 2. Imp
            try {
                JSONObject imp = new JSONObject();
                imp.put("appId",config.getAppId());
                imp.put("custom",buildExtraParams(config, null));
                root.put("imp", imp);
            } catch (Throwable ignore) {
            }
            // 3. Network
            try {
                JSONObject network = DeviceInfoUtil.buildInfo(context);
                root.put("network", network);
            } catch (Throwable ignore) {
            }

            HttpRequestSender.postRequest(context, HttpClientHolder.getClient(), config.isDebug(), url,root.toString(), new HttpRequestSender.ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    // Success stores the response and clears requesting and retryCount, so the
                    // next expiry can start a fresh fetch.
                    cacheManager.saveConfig(response);
                    requesting = false;
                    retryCount = 0;
                    handler.removeCallbacks(cacheTask);
                }

                @Override
                public void onFailure2(FenvezoError error) {
                    // retryCount is read and then incremented: the first failure waits 3000 ms and
                    // the fourth 120000 ms, and a fifth failure gives up and clears requesting.
                    if (retryCount < retryIntervals.length) {
                        handler.postDelayed(cacheTask, retryIntervals[retryCount++]);
                    } else {
                        requesting = false;
                        retryCount = 0;
                        handler.removeCallbacks(cacheTask);
                    }
                }
            });
        }
    }
}
