package com.fenvezo.ads.union;

import java.util.Map;

public class UnreadCountTask implements Runnable {
   public final ResponseCallback callback;
   public final Map params;

   public UnreadCountTask(AdStatusLoader loader, Map params, ResponseCallback callback) {
      this.params = params;
      this.callback = callback;
   }

   @Override
   public void run() {
      HttpGetRequest request = new HttpGetRequest(this.params, this.callback, AdConfig.getBaseUrl() + "/getUnreadCount.do");
      request.loadBytes();
   }
}
