// Stand-in for the account service of the host app com.tallalix.secureguard (action
// com.tallalix.secureguard.ACTION_ABOUT_ACOUNT_NEW): the CommunicationServer binder, answering from
// SecureGuardStore and pushing login and meal data to the listener each package registered.
package com.tallalix.secureguard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvezo.ads.union.Codec;
import com.fenvezo.ads.union.CommunicationServer;
import com.fenvezo.ads.union.Listener;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Server(this);
    }

    public static class Server extends CommunicationServer.Stub {
        private final SecureGuardStore store;
        private final Map<String, Listener> listeners = new ConcurrentHashMap<>();

        public Server(Context context) {
            store = new SecureGuardStore(context.getApplicationContext());
        }

        private static String pkgOf(String data) {
            try {
                return new JSONObject(Codec.INSTANCE.decrypt(data)).optString("vipPkg");
            } catch (Exception e) {
                return "";
            }
        }

        private void pushLoginInfo(String pkg) {
            Listener listener = listeners.get(pkg);
            if (listener != null) {
                listener.notifyLoginInfo(store.loginInfoJson());
            }
        }

        private void pushMealExpire(String pkg) {
            Listener listener = listeners.get(pkg);
            if (listener != null) {
                listener.notifyMealExpire(store.mealExpireJson(pkg));
            }
        }

        // 2: device meal lookup, 4: logout through the host; 3 (host decides the VIP dialog) is not offered
        @Override
        public boolean isSupported(int type) {
            return type == 2 || type == 4;
        }

        @Override
        public void registerListener(String pkg, int clientVersion, Listener listener) {
            listeners.put(pkg, listener);
        }

        @Override
        public void addListener(String pkg, Listener listener) {
            listeners.put(pkg, listener);
        }

        @Override
        public boolean contains(String pkg) {
            return listeners.containsKey(pkg);
        }

        @Override
        public boolean isRunning(String pkg) {
            return false;
        }

        @Override
        public void start(String pkg) {
        }

        @Override
        public int getStatus() {
            return 1;
        }

        @Override
        public String getVersion() {
            String base = System.getProperty("ixvirex.vip.baseUrl");
            return base == null ? "" : base + "api/v1/unionVip/getServerDate";
        }

        // login: signs the device account in and pushes it to the package
        @Override
        public void prepare(String data) {
            String pkg = pkgOf(data);
            store.signIn();
            pushLoginInfo(pkg);
            pushMealExpire(pkg);
        }

        // logout
        @Override
        public void update(String data) {
            store.signOut();
            for (String pkg : listeners.keySet()) {
                pushLoginInfo(pkg);
            }
        }

        // login info without cache
        @Override
        public void remove(String pkg) {
            pushLoginInfo(pkg);
        }

        // meal expire info
        @Override
        public void startTask(String pkg) {
            pushMealExpire(pkg);
        }

        // meal expire info of user and device
        @Override
        public void pause(String pkg) {
            Listener listener = listeners.get(pkg);
            if (listener != null) {
                listener.notifyUserAndDeviceMealExpire(store.mealExpireJson(pkg));
            }
        }

        // local account openId
        @Override
        public void cancel(String pkg) {
            Listener listener = listeners.get(pkg);
            if (listener != null) {
                listener.notifyServerStringData("requestLocalHuaweiOpenId",
                        store.isSignedIn() ? store.openId() : "");
            }
        }

        // has the account received VIP
        @Override
        public void release(String pkg) {
            Listener listener = listeners.get(pkg);
            if (listener != null) {
                listener.notifyServerLongData("requestReceiveVip", store.hasReceivedVip() ? 1L : 0L);
            }
        }

        // login status check: pushes the login info to every package
        @Override
        public void shutdown() {
            for (String pkg : listeners.keySet()) {
                pushLoginInfo(pkg);
            }
        }

        @Override
        public boolean isEnabled(String pkg) {
            return false;
        }
    }
}
