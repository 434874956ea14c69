/*
 * Parses the server's slot-config response, keeps it in memory and stores it in SharedPreferences.
 * Lookups fall back to the stored copy when memory is empty. saveConfig builds fresh maps and sets
 * off to the side, writes them through one long-lived Editor after clearing it, and then swaps the
 * four in-memory fields together. getString, isFillSlot, getExpireTime and getAdnInfoMap each load
 * their own piece lazily from preferences until saveConfig has filled it. Channel CallPath entries
 * are written as a JSON array by adnInfoToJson and read back by parseAdnInfo.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.util.dt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the ad-slot config from the server in memory and mirrors it into one private
 * SharedPreferences file, encoded through dt.
 */
class AdnConfigCache {

    /**
     * Slot configs are stored under their own slotId as the key, in the same file as the four
     * fixed keys below.
     */
    private static final String CACHE_NAME = "fenvezo_bidding_sdk_setting";
    private static final String CACHE_ADN_INFO = "adn_info";
    private static final String CACHE_PRELOAD_SLOT = "p_cache";
    private static final String CACHE_ADN_SLOT = "a_cache";
    private static final String CACHE_EXPIRE_AT = "expireAt";

    private Map<String, String> slotCache = new HashMap<>();
    /**
     * -1 means not yet read; getExpireTime then reads the stored value, which is 0 when none was
     * saved.
     */
    private long expireTime = -1;
    private Set<String> cacheSlotIds = null;
    private Set<String> fillSlotIds = null;
    /**
     * Maps channel id to CallPath; null until getAdnInfoMap loads it or saveConfig replaces it.
     */
    private Map<Long, CallPath> adnInfoMap;

    private Context context;
    private SharedPreferences prefs;
    /**
     * One Editor is reused for every write: saveConfig and parseSlot stage changes on it, and only
     * saveConfig's apply commits them.
     */
    private SharedPreferences.Editor editor;

    public AdnConfigCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public long getExpireTime() {
        if (expireTime == -1) {
            expireTime = prefs.getLong(CACHE_EXPIRE_AT, 0);
        }
        return expireTime;
    }

    /**
     * Returns true only for a response with code 200, a data object and a positive expiredAt. In
     * any other case, including a parse error, it returns false and leaves the in-memory fields as
     * they were.
     */
    public boolean saveConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            int code = json.optInt("code");
            if (code != 200) {
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return false;
            }
            long expiredAt = data.optLong("expiredAt", -1);
            if (expiredAt > 0) {
                // Clearing drops every stored key, old slot entries included, so slots missing
                // from this response disappear from storage once apply runs.
                editor.clear();
                expireTime = expiredAt;
                editor.putLong(CACHE_EXPIRE_AT, expiredAt);

                Map<Long, CallPath> tempAdnInfoMap = new HashMap<>();
                // When data.adnInfo has a list, the channel map comes only from it and parseSlot
                // gets null, so the slots' bidding and adSlot entries are not merged. Without such
                // a list, channels are collected from the slots.
                boolean hasAdnList = false;
                JSONObject adnInfo = data.optJSONObject("adnInfo");
                if (adnInfo != null && adnInfo.has("list")) {
                    JSONArray list = adnInfo.optJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject adnJson = list.optJSONObject(i);
                        CallPath callPath = CallPath.parseFromJson(adnJson);
                        if (callPath != null) {
                            tempAdnInfoMap.put(callPath.getId(), callPath);
                        }
                    }
                    hasAdnList = true;
                }

                Map<String, String> tempSlotCache = new HashMap<>();
                Set<String> tempCacheSlotIds = new HashSet<String>();
                Set<String> tempFillSlotIds = new HashSet<String>();
                JSONArray list = data.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject slot = list.optJSONObject(i);
                        parseSlot(slot, hasAdnList ? null:tempAdnInfoMap, tempSlotCache, tempCacheSlotIds, tempFillSlotIds);
                    }
                }

                // The flagged ids are joined with commas before encoding. For example, slots a and
                // b with isCache 1 give a,b or b,a, since HashSet order is not defined.
                editor.putString(CACHE_PRELOAD_SLOT, dt.e(StringUtil2.joinWithSeparator(tempCacheSlotIds, ",")));
                editor.putString(CACHE_ADN_SLOT, dt.e(StringUtil2.joinWithSeparator(tempFillSlotIds, ",")));
                // Channels are stored in the form adnInfoToJson builds, which loadAdnInfoMap reads
                // back in a later process.
                JSONArray storeAdnInfoList = new JSONArray();
                Iterator<Map.Entry<Long, CallPath>> it = tempAdnInfoMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Long, CallPath> entry = it.next();
                    JSONObject adnJson = adnInfoToJson(entry.getValue());
                    if (adnJson != null) {
                        storeAdnInfoList.put(adnJson);
                    }
                }
                String rawAdnList = dt.e(storeAdnInfoList.toString());
                editor.putString(CACHE_ADN_INFO, rawAdnList);
                editor.apply();

                // 到这里已经基本可以覆盖缓存存储
                synchronized (AdnConfigCache.this) {
                    // The four fields are replaced together while holding this object's monitor,
                    // the same one getAdnInfoMap locks on.
                    slotCache = tempSlotCache;
                    cacheSlotIds = tempCacheSlotIds;
                    fillSlotIds = tempFillSlotIds;
                    adnInfoMap = tempAdnInfoMap;
                }
                return true;
            }
        } catch (Throwable e) {
            // Ignore
        }
        return false;
    }

    /**
     * Returns the live map, not a copy. On first use it is filled from the stored adn_info list,
     * and an empty map stands for nothing stored or nothing readable.
     */
    public synchronized Map<Long, CallPath> getAdnInfoMap() {
        if (adnInfoMap == null) {
            adnInfoMap = loadAdnInfoMap();
        }
        return adnInfoMap;
    }

    @Nullable
    public String getString(String key) {
        try {
            // containsKey separates an id cached as null, meaning already looked up and missing,
            // from an id never looked up. A missing id is not read from preferences again until
            // saveConfig replaces slotCache.
            if (slotCache.containsKey(key)) {
                String val = slotCache.get(key);
                return val;
            } else {
                String val = prefs.getString(key, "");
                if (TextUtils.isEmpty(val)) {
                    slotCache.put(key, null);
                    return null;
                }
                val = dt.d(val);
                slotCache.put(key, val);
                return val;
            }
        } catch (Throwable e) {
            // A stored value that fails to decode is also cached as null.
            slotCache.put(key, null);
            return null;
        }
    }

    public boolean isFillSlot(String slotId) {
        // Loaded from the a_cache entry only while saveConfig has not yet set the field in this
        // process.
        if (fillSlotIds == null) {
            String val = prefs.getString(CACHE_ADN_SLOT, "");
            String content = TextUtils.isEmpty(val) ? "" : dt.d(val);
            fillSlotIds = StringUtil2.splitToSet(content, ",");
        }

        return fillSlotIds.contains(slotId);
    }

    /**
     * 解析广告位配置并把加载的channel合并到adnInfoMap中
     */
    private boolean parseSlot(JSONObject slot, Map<Long, CallPath> adnInfoMap, Map<String, String> slotCache, Set<String> cacheSlotIds, Set<String> fillSlotIds) {
        // Returns false for a null slot or one without a slotId; saveConfig ignores the result.
        if (slot == null) return false;
        try {
            String slotId = slot.optString("slotId");
            if (TextUtils.isEmpty(slotId)) return false;
            // The raw slot JSON is cached before waterfallFlow is read, so a slot without
            // waterfallFlow stays in slotCache but ends in the catch before its preference entry
            // is staged.
            slotCache.put(slotId, slot.toString());

            JSONObject adSlotObj = slot.optJSONObject("waterfallFlow");
            // Only a value of exactly 1 adds the slot to the cache or fill set; a missing key
            // reads as 0.
            int isCache = adSlotObj.optInt("isCache");
            if (isCache == 1) {
                cacheSlotIds.add(slotId);
            }
            int isFill = adSlotObj.optInt("isFill");
            if (isFill == 1) {
                fillSlotIds.add(slotId);
            }
            FreqControlManager.getInstance().syncShowTimes(slotId, adSlotObj);

            // Entries are first-come: a channel already in the map, whether from an earlier slot
            // or from this slot's bidding list, is not replaced.
            if (adnInfoMap != null) {
                JSONArray listBidding = slot.optJSONArray("bidding");
                if (listBidding != null) {
                    for (int i = 0; i < listBidding.length(); i++) {
                        JSONObject objS = listBidding.optJSONObject(i);
                        String appId = "";
                        try {
                            appId = objS.optString("appId");
                            long adnId = objS.optLong("channel", -1);
                            String slotId_ = objS.optString("slotId");
                            int repeat = objS.optInt("adCount", 1);
                            // A bidding entry needs a non-empty appId, a non-empty slotId and a
                            // channel of 0 or more.
                            if (!TextUtils.isEmpty(appId) && adnId > -1 && !adnInfoMap.containsKey(adnId) && !TextUtils.isEmpty(slotId_)) {
                                CallPath adnInfo = CallPath.create(adnId, appId, slotId_, repeat);
                                if (adnInfo != null) {
                                    adnInfoMap.put(adnId, adnInfo);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                }

                JSONArray array = slot.optJSONArray("adSlot");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obj = array.optJSONObject(i);
                            String appId_Net2 = obj.optString("appId");
                            long adnId_Net2 = obj.optLong("channel", -1);
                            String slotId_Net2 = obj.optString("slotId");
                            int repeat_Net2 = obj.optInt("adCount", 1);
                            // Unlike bidding, an adSlot entry needs a channel above 0 and may have
                            // an empty slotId; adCount defaults to 1 in both lists.
                            if (!TextUtils.isEmpty(appId_Net2) && adnId_Net2 > 0 && !adnInfoMap.containsKey(adnId_Net2)) {
                                CallPath path = CallPath.create(adnId_Net2, appId_Net2, slotId_Net2, repeat_Net2);
                                if (path != null) {
                                    adnInfoMap.put(adnId_Net2, path);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }

            // Only staged here; the entry is written when saveConfig calls apply.
            String encodeVal = dt.e(slot.toString());
            editor.putString(slotId, encodeVal);
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    @Nullable
    private JSONObject adnInfoToJson(CallPath vo) {
        if (vo == null) return null;
        try {
            JSONObject json = new JSONObject();
            json.put("id", vo.getId());
            json.put("appId", vo.getAppId());
            // Paths become an array of objects with type and data. A CallPath without paths is
            // written with no paths key and reads back with an empty set.
            SparseArray<String> paths = vo.getPaths();
            if (paths != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < paths.size(); i++) {
                    JSONObject child = new JSONObject();
                    child.put("type", paths.keyAt(i));
                    child.put("data", paths.valueAt(i));
                    array.put(child);
                }
                json.put("paths", array);
            }
            return json;
        } catch (Throwable e) {
        }
        return null;
    }
    /**
     * Never returns null: a missing entry gives an empty map, and a decode or JSON error keeps
     * whatever entries were parsed before it.
     */
    @NonNull
    private Map<Long, CallPath> loadAdnInfoMap() {
        Map<Long, CallPath> tempMap = new HashMap<>();
        try {
            String rawAdnList = prefs.getString(CACHE_ADN_INFO, "");
            if (!TextUtils.isEmpty(rawAdnList)) {
                rawAdnList = dt.d(rawAdnList);

                JSONArray array = new JSONArray(rawAdnList);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    CallPath callPath = parseAdnInfo(object);
                    if (callPath != null) {
                        tempMap.put(callPath.getId(), callPath);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return tempMap;
    }

    /**
     * Returns null unless id is 0 or more and appId is non-empty. Path entries with a negative
     * type or empty data are skipped, so {type:-1} or {type:2,data:""} are dropped.
     */
    @Nullable
    private CallPath parseAdnInfo(JSONObject json) {
        if (json == null) return null;
        try {
            long id = json.optLong("id", -1);
            String appId = json.optString("appId");
            if (id > -1 && !TextUtils.isEmpty(appId)) {
                SparseArray<String> paths = new SparseArray<>();
                JSONArray array = json.optJSONArray("paths");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject child = array.optJSONObject(i);
                        if (child != null) {
                            int type = child.optInt("type", -1);
                            String data = child.optString("data");
                            if (type >= 0 && !TextUtils.isEmpty(data)) {
                                paths.put(type, data);
                            }
                        }
                    }
                }
                return new CallPath(id, appId, paths);
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
