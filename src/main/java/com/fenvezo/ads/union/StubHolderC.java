package com.fenvezo.ads.union;

public abstract class StubHolderC {
   public static void noop() {
   }
}
