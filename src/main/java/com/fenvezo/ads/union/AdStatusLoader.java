package com.fenvezo.ads.union;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdStatusLoader {

   public void fetchStatusAsync(Callable primarySupplier, Callable fallbackSupplier) {
      Map params = new HashMap();
      params.put("appkey", AdConfig.getAppKey());
      params.put("status", "0");
      params.put("deviceId", AdConfig.getDeviceId());
      StatusResponseHandler callback = new StatusResponseHandler(this, primarySupplier, fallbackSupplier);
      Thread task = new Thread(new StatusRequestTask(this, params, callback));
      task.start();
   }

   public void fetchUnreadCount(UnreadCountCallback unreadCallback) {
      UnreadCountResponseHandler callback = new UnreadCountResponseHandler(this, unreadCallback);
      Map params = new HashMap();
      params.put("appkey", AdConfig.getAppKey());
      params.put("deviceId", AdConfig.getDeviceId());
      Thread task = new Thread(new UnreadCountTask(this, params, callback));
      task.start();
   }
}
