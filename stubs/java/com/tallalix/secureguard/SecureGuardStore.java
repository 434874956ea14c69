// Stand-in for the stored account state of the host account app (package com.tallalix.secureguard):
// the device's signed-in account, VIP per package, the host's privacy flag and the ad-dialog close time.
// Like a billing stand-in it holds no VIP and approves no app signature; only a test's own call to
// setVip grants VIP.
package com.tallalix.secureguard;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SecureGuardStore {
    private final SharedPreferences prefs;

    public SecureGuardStore(Context context) {
        prefs = context.getSharedPreferences("secureguard_host", Context.MODE_PRIVATE);
    }

    public boolean isSignedIn() {
        return prefs.getBoolean("signed_in", false);
    }

    /** Signs the device account in, creating it on first sign-in. */
    public void signIn() {
        SharedPreferences.Editor editor = prefs.edit().putBoolean("signed_in", true);
        if (prefs.getString("open_id", null) == null) {
            String openId = UUID.randomUUID().toString().replace("-", "");
            editor.putString("open_id", openId)
                    .putString("account_id", openId.substring(0, 12))
                    .putString("display_name", "用户" + openId.substring(0, 4));
        }
        editor.commit();
    }

    public String openId() {
        return prefs.getString("open_id", "");
    }

    public void signOut() {
        prefs.edit().putBoolean("signed_in", false).commit();
    }

    public String loginInfoJson() {
        try {
            JSONObject json = new JSONObject();
            boolean in = isSignedIn();
            json.put("displayName", in ? prefs.getString("display_name", "") : "");
            json.put("openID", in ? prefs.getString("open_id", "") : "");
            json.put("headPictureUrl", "");
            json.put("email", "");
            json.put("isReceiveVip", in && prefs.getBoolean("received_vip", false) ? "1" : "0");
            json.put("isNotifyMealExpire", true);
            json.put("accountID", in ? prefs.getString("account_id", "") : "");
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The meal record of the package: the account's when signed in, else the device's. */
    public String mealExpireJson(String pkg) {
        try {
            long now = System.currentTimeMillis();
            long expire = isSignedIn() ? prefs.getLong("vip_expire_" + pkg, -1L) : -1L;
            JSONObject json = new JSONObject();
            json.put("id", 1);
            json.put("openId", isSignedIn() ? prefs.getString("open_id", "") : "");
            json.put("appId", pkg);
            json.put("mealType", 0);
            json.put("tryoutTime", -1L);
            json.put("vipExpireTime", expire);
            json.put("createdAt", now);
            json.put("updatedAt", now);
            json.put("serverNowTime", now);
            json.put("isReceiveVip", isSignedIn() && prefs.getBoolean("received_vip", false) ? 1 : 0);
            json.put("vipType", expire > 0 ? 1 : 0);
            json.put("packageNames", new JSONArray().put(pkg));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasReceivedVip() {
        return prefs.getBoolean("received_vip", false);
    }

    /** Test-only: grants the signed-in account VIP for pkg until expireTime (ms). */
    public void setVip(String pkg, long expireTime) {
        prefs.edit().putLong("vip_expire_" + pkg, expireTime).putBoolean("received_vip", true).commit();
    }

    public boolean isSignatureApproved(String sign) {
        return false;
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean("privacy_agreed", false);
    }

    public Long getClientTime(String key) {
        return prefs.contains("client_time_" + key) ? prefs.getLong("client_time_" + key, -1L) : null;
    }

    public void putClientTime(String key, long value) {
        prefs.edit().putLong("client_time_" + key, value).commit();
    }
}
