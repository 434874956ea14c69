package com.fenvezo.ads.union;

public abstract class StubHolderD0 {
}
