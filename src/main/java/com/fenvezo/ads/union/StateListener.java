package com.fenvezo.ads.union;

public interface StateListener {
   void onChanged(int state);
}
