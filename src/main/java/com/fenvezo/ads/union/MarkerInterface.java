package com.fenvezo.ads.union;

public interface MarkerInterface {
}
