package com.fenvezo.ads.union;

import java.lang.ref.SoftReference;

public class ChainedTask implements Runnable {
   public int mode; // 0: 在主线程执行 1、2: 在后台线程执行
   public SoftReference callbackRef;
   public Object input;
   public Object result;

   public ChainedTask parent;
   public ChainedTask next;

   public ChainedTask(int mode, Transformer callback, Object input) {
      this.mode = mode;
      this.callbackRef = new SoftReference(callback);
      this.input = input;
   }

   public interface Transformer {
      Object transform(Object input);
   }

   public static ChainedTask of(Transformer callback, Object input) {
      return new ChainedTask(2, callback, input);
   }

   public ChainedTask chain(int mode, Transformer callback) {
      this.next = new ChainedTask(mode, callback, null);
      this.next.parent = this;
      return this.next;
   }

   public ChainedTask then(Transformer callback) {
      return this.chain(0, callback);
   }

   public void execute() {
      if (this.parent != null) {
         this.parent.execute();
      } else {
         this.run();
      }
   }

   public final Object getResult() {
      return this.result;
   }

   @Override
   public void run() {
      if (this.mode == 0 && !ThreadUtils.isMainThread()) {
         UiHandlerProvider.getInstance().getMainHandler().post(this);
      } else if (this.mode == 1 && ThreadUtils.isMainThread()) {
         BackgroundExecutor.getInstance().execute(this);
      } else if (this.mode == 2 && ThreadUtils.isMainThread()) {
         BackgroundExecutor.getInstance().executeSecondary(this);
      } else {
         if (this.input == null && this.parent != null) {
            this.input = this.parent.getResult();
         }

         Transformer callback = (Transformer)this.callbackRef.get();
         if (callback == null) {
            return;
         }

         this.result = callback.transform(this.input);

         if (this.next != null) {
            this.next.run();
         }
      }
   }
}
