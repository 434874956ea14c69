package com.fenvezo.ads.union;

public abstract class StubHolderI0 {
   public static void noop() {
   }
}
