/*
 * Keeps one process-wide manager that creates mediation initializers reflectively from a class
 * name and caches them by mediation id. init builds the single instance once. Its constructor
 * posts a worker task that merges the call paths known to BiddingConfigManager with those in the
 * init config and initializes each one. initMediation reuses or creates an initializer, then hands
 * it the app id, the debug flag and a copy of the extra-info map with an OAID supplier added.
 * setPersonalRecommend changes a static flag and pushes it to every cached initializer once an
 * instance exists.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.config.FenvezoMediationConfig;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.data.CustomMediationInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

class MediationInitManager {
    /**
     * Static so it can be set before init runs; each initializer created later takes its current
     * value in initMediation.
     */
    private static boolean personalRecommend = true;
    private static MediationInitManager instance;
    /**
     * Keyed by mediation id. It is written from the worker task in preInitMediations and from any
     * thread that calls initMediation, hence the concurrent map.
     */
    private Map<Long, CustomMediationInitializer> initializers = new ConcurrentHashMap<>();
    private Context context;
    private FenvezoBiddingInitConfig config;

    private MediationInitManager(@NonNull Context context, @NonNull FenvezoBiddingInitConfig config) {
        this.context = context;
        this.config = config;

        // The initializer map is still empty at this point, so new initializers get the flag in
        // initMediation instead.
        applyPersonalRecommend();

        preInitMediations();
    }

    private void preInitMediations() {
        // Runs off the calling thread, so class loading and adapter start-up do not block init.
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                // A local map, so merging config entries never changes the map owned by
                // BiddingConfigManager.
                Map<Long, CallPath> adnMap = new HashMap<>();

                Map<Long, CallPath> nCaches = BiddingConfigManager.getInstance().getAdnMap();
                if (nCaches != null) {
                    adnMap.putAll(nCaches);
                }

                FenvezoMediationConfig fenvezoMediationConfig = config.getMediationConfig();
                if (fenvezoMediationConfig != null && fenvezoMediationConfig.getMediationInfoList() != null && !fenvezoMediationConfig.getMediationInfoList().isEmpty()) {
                    for (AdRequestInfo adInfo : fenvezoMediationConfig.getMediationInfoList()) {
                        // Entries from BiddingConfigManager win: a config entry whose
                        // getTimeoutInMillis value is already a key is skipped.
                        if (!adnMap.containsKey(adInfo.getTimeoutInMillis())) {
                            CallPath callPath = CallPath.create(adInfo.getTimeoutInMillis(), adInfo.getRequestId(), adInfo.getSlotId(), adInfo.getAdCount());
                            // CallPath.create can return null; such entries are dropped rather
                            // than stored.
                            if (callPath != null) {
                                adnMap.put(adInfo.getTimeoutInMillis(), callPath);
                            }
                        }
                    }
                }

                for (Map.Entry<Long, CallPath> entry : adnMap.entrySet()) {
                    CallPath callPath = entry.getValue();
                    if (callPath != null) {
                        BiddingLog.logError("preInitStart: " + callPath.getId() + ", aid=" + callPath.getAppId());
                        // getFirstPath is passed as the initializer class name. The listener only
                        // logs, so one failed adapter does not stop the others.
                        initMediation(callPath.getId(), callPath.getAppId(), callPath.getFirstPath(), new LoadListener() {
                            @Override
                            public void onSuccess() {
                                BiddingLog.logError("preInitSuccess: mid=" + callPath.getId() + ", aid=" + callPath.getAppId());
                            }

                            @Override
                            public void onFailed(FenvezoError error) {
                                BiddingLog.logError("preInitFailed: mid=" + callPath.getId() + ", aid=" + callPath.getAppId() + ", reason=" + error.toString());
                            }
                        });
                    }
                }
            }
        });
    }

    private void applyPersonalRecommend() {
        for (Map.Entry<Long, CustomMediationInitializer> entry : initializers.entrySet()) {
            CustomMediationInitializer initializer = entry.getValue();
            if (initializer != null) {
                initializer.setPersonalRecommendAd(personalRecommend);
            }
        }
    }

    /**
     * Synchronized so concurrent calls cannot build two instances. Calls after the first are
     * ignored, along with their context and config.
     */
    public static final synchronized void init(@NonNull Context context, @NonNull FenvezoBiddingInitConfig config) {
        if (null != instance) {
            return;
        }

        instance = new MediationInitManager(context, config);
    }

    /**
     * Returns null until init has been called.
     */
    public static MediationInitManager getInstance() {
        return instance;
    }

    /**
     * The listener gets onFailed with code -1007 when the class name is empty or the initializer
     * cannot be created; otherwise the result comes from the initializer itself. A later call with
     * the same id reuses the cached initializer even if initClassName differs.
     */
    public void initMediation(long mediationId, String mediationAppId, String initClassName, @NonNull LoadListener loadListener) {
        if (TextUtils.isEmpty(initClassName)) {
            loadListener.onFailed(new FenvezoError(-1007, "Empty mediation path!"));
            return ;
        }

        CustomMediationInitializer initializer = this.initializers.get(mediationId);
        if (initializer == null) {
            Pair<FenvezoError, CustomMediationInitializer> pair = createInitializer(initClassName);
            // createInitializer never returns a null first element; when it is not ok, second is
            // null.
            if (!pair.first.isOk()) {
                loadListener.onFailed(pair.first);
                return ;
            }
            initializer = pair.second;

            initializer.setPersonalRecommendAd(personalRecommend);
            this.initializers.put(mediationId, initializer);
        }

        Map<String, Object> extraMap;
        if (config.getMediationConfig() != null && config.getMediationConfig().getExtraInfoMap() != null) {
            // Copies the map, so adding the OAID entry below leaves the config's own map
            // unchanged.
            extraMap = new HashMap<>(config.getMediationConfig().getExtraInfoMap());
        } else {
            extraMap = new HashMap<>();
        }

        // A Callable, so the adapter reads the OAID when it needs it rather than at init time.
        extraMap.put("__fenvezo_oaid_provider", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return DeviceInfoCache.getOaid();
            }
        });

        initializer.initialize(context,
                new CustomMediationInitConfig(
                        mediationAppId,
                        config.isDebug(),
                        extraMap),
                loadListener);
    }

    /**
     * Needs a no-argument constructor; setAccessible lets private ones work too. Any Throwable
     * (class not found, no such constructor, constructor failure) becomes a -1007 error whose
     * message is the exception's, or this.toString() when that is null.
     */
    private Pair<FenvezoError, CustomMediationInitializer> createInitializer(String clazzName) {
        try {
            Class<?> clazz = Class.forName(clazzName);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            Object obj = constructor.newInstance();
            // The class loaded but does not implement CustomMediationInitializer.
            if (!(obj instanceof CustomMediationInitializer)) {
                FenvezoError error = new FenvezoError(-1007, "Class type error");
                return new Pair<>(error, null);
            }

            return new Pair<>(FenvezoError.SUCCESS, (CustomMediationInitializer)obj);
        } catch (Throwable e) {
            String errorMessage = e.getMessage() == null ? this.toString() : e.getMessage();
            FenvezoError error = new FenvezoError(-1007, errorMessage);
            return new Pair<>(error, null);
        }
    }

    /**
     * Acts only when the value changes. Without an instance, the new value is applied to
     * initializers as initMediation creates them.
     */
    public static void setPersonalRecommend(boolean recommend) {
        if (personalRecommend != recommend) {
            personalRecommend = recommend;

            if (instance != null) {
                instance.applyPersonalRecommend();
            }
        }
    }
}
